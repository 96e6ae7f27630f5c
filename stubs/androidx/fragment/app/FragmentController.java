// Stand-in for AndroidX FragmentController: r is the host callbacks (u_2) that own the fragment manager.
package androidx.fragment.app;

public final class FragmentController {
    public final u_2 r;

    FragmentController(u_2 host) {
        this.r = host;
    }
}
