// Stand-in for AndroidX FragmentActivity.HostCallbacks (obfuscated as u_2): N is the activity's fragment manager.
package androidx.fragment.app;

public final class u_2 {
    public final k0_2 N;

    u_2(FragmentActivity activity) {
        this.N = new k0_2(activity);
    }
}
