package actions;

import app.vpn.V2rayHelper;

import com.dratanix.app.MainActivity;

/**
 * MainActivity's delayed steps: 0 runs 200 ms after a fresh start and has nothing left to do; 1
 * fetches the app data again after a failed load.
 */
public final class MainTask implements Runnable {
    public final MainActivity activity;
    public final int action;

    public MainTask(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        if (action == 1) {
            V2rayHelper.fetchAppData(activity, activity, new MainCallback(activity, 3));
        }
    }
}
