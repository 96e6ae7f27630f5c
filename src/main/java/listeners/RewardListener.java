package listeners;

import android.app.Activity;

import app.dialog.ConnectionTimeDialog;
import app.screens.ServerSwitchHandler;

import callbacks.ActionCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import handlers.AfterConnectHandler;

/**
 * Gets the outcome of the connection-time dialog's rewarded ad. An earned reward grants the
 * extended connection, and so does an ad that could not be had (no fill), so the user is never
 * left without the extension he asked for. Closing the ad before the reward grants nothing.
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    public ConnectionTimeDialog owner;
    public ActionCallback callback;
    public Activity activity;
    public ServerSwitchHandler handler;

    public RewardListener() {
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        finish();
    }

    /** Grants the extension as the after-connect path does. */
    public final void finish() {
        new AfterConnectHandler(owner, callback, activity, handler).run();
    }
}
