package shared;

import app.screens.HomeFragment;

import com.dratanix.app.MainActivity;

/**
 * Runnable steps, where action picks the step. 23 runs after the "after_splash_ads" placement and
 * shows Home as the root screen.
 */
public final class TaskCallback implements Runnable {
    public final int action;
    public final Object target;

    public TaskCallback(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        if (action == 23) {
            ((MainActivity) target).replaceFragment(null, new HomeFragment(), "HomeFragment", true);
        }
    }
}
