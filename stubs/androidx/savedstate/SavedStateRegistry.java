// Stand-in for AndroidX SavedState's SavedStateRegistry: the registered
// providers' bundles go into the activity's saved state.
package androidx.savedstate;

import android.os.Bundle;

import androidx.appcompat.app.CompatStateProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateRegistry {
    private final LinkedHashMap<String, CompatStateProvider> providers = new LinkedHashMap<>();

    public final void registerSavedStateProvider(String key, CompatStateProvider provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    /**
     * Only registered providers are saved; AndroidX also carries over restored state that nothing
     * has consumed.
     */
    public final void performSave(Bundle outState) {
        Bundle components = new Bundle();
        for (Map.Entry<String, CompatStateProvider> entry : providers.entrySet()) {
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
