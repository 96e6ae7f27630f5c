// Stand-in for the registry provider that AndroidX Fragment.registerForActivityResult creates (obfuscated as n_2):
// it gives the host activity's activity-result registry.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultRegistry;

public final class n_2 {
    public final Fragment fragment;

    public n_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public final ActivityResultRegistry apply() {
        return fragment.I().getActivityResultRegistry();
    }
}
