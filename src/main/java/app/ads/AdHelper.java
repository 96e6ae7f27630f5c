package app.ads;

import androidx.fragment.app.FragmentActivity;

/**
 * The native/banner ad helper of a screen (mode 14). Ads are never filled in this build, so there
 * is never an ad to show; the helper only keeps whether the screen let it run.
 */
public final class AdHelper {
    public final FragmentActivity activity;
    public final int mode;
    public boolean paused;

    public AdHelper(FragmentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** The screen went to the background. */
    public final void pause() {
        paused = true;
    }

    /** Another placement is about to run, so this helper stands aside. */
    public final void standAside() {
        paused = true;
    }

    /** The screen wants its ad shown. */
    public final void show() {
        paused = false;
    }
}
