// Stand-in for the consent SDK's form loader: pendingForm holds the form to build (none, since consent is not
// required) and builderSource provides the form builder.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    public final AtomicReference<FormData> pendingForm = new AtomicReference<>();
    public final LazyProvider builderSource;

    public FormLoader(LazyProvider builderSource) {
        this.builderSource = builderSource;
    }
}
