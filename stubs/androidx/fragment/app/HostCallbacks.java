// Stand-in for AndroidX FragmentActivity.HostCallbacks: mFragmentManager is the activity's fragment manager.
package androidx.fragment.app;

public final class HostCallbacks {
    public final FragmentManager mFragmentManager;

    HostCallbacks(FragmentActivity activity) {
        this.mFragmentManager = new FragmentManager(activity);
    }
}
