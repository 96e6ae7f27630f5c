// Stand-in for the consent SDK's internal lazy provider: get() makes the object once and then returns the same one.
package consent;

import java.util.function.Supplier;

public final class LazyProvider {
    private final Supplier<Object> factory;
    private Object instance;

    public LazyProvider(Supplier<Object> factory) {
        this.factory = factory;
    }

    public final synchronized Object get() {
        if (instance == null) {
            instance = factory.get();
        }
        return instance;
    }
}
