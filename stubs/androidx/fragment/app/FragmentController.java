// Stand-in for AndroidX FragmentController: mHost is the host callbacks that own the fragment manager.
package androidx.fragment.app;

public final class FragmentController {
    public final HostCallbacks mHost;

    FragmentController(HostCallbacks host) {
        this.mHost = host;
    }
}
