// Stand-in for the registry provider that AndroidX Fragment.registerForActivityResult creates:
// it gives the host activity's activity-result registry.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultRegistry;

public final class RegistryProvider {
    public final Fragment fragment;

    public RegistryProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    public final ActivityResultRegistry apply() {
        return fragment.requireActivity().getActivityResultRegistry();
    }
}
