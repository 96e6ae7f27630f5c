// Stand-in for the consent SDK's form-component builder: form is the data to build, component() gives the built
// component whose provider makes the consent form.
package forms;

import consent.FormData;
import consent.FormLoadTask;
import consent.LazyProvider;

public final class FormBuilder {
    public FormData form;

    public final FormComponent component() {
        FormData data = form;
        return new FormComponent(new LazyProvider(() -> new FormLoadTask(data)));
    }
}
