/*
 * Click handler for the connection time dialog's main button. Each click flips the stored
 * shouldShowRewarded flag and takes one of two paths: a RewardedRequest built with a filled-in
 * RewardListener, or a PlacementRunner for main_after_connect with an AfterConnectHandler. Either
 * way it then dismisses the dialog and starts the ActionCallback that it shared with the chosen
 * path.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.ads.PlacementRunner;
import androidx.fragment.app.FragmentActivity;

import app.screens.ServerSwitchHandler;

import callbacks.ActionCallback;

import handlers.AfterConnectHandler;

import listeners.RewardListener;

import storage.Preferences;

import rewarded.RewardedRequest;

import org.json.JSONException;

public final class ConnectionTimeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ConnectionTimeDialog owner;
    public final ServerSwitchHandler callback;

    public ConnectionTimeClickListener(ConnectionTimeDialog connectionTimeDialog, FragmentActivity fragmentActivity, ServerSwitchHandler serverSwitchHandler) {
        this.owner = connectionTimeDialog;
        this.activity = fragmentActivity;
        this.callback = serverSwitchHandler;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        ConnectionTimeDialog owner = this.owner;
        try {
            // keeps the JSONException handler valid for the callback setup
            if (false) {
                throw (JSONException) null;
            }
            ActionCallback actionCallback = new ActionCallback(activity, 12);
            // The flag defaults to true, so the first click takes the rewarded path and stores
            // false; the next click takes the placement path and stores true again, and later
            // clicks keep alternating.
            if (Preferences.getString("shouldShowRewarded", Boolean.TRUE.toString()).equals(Boolean.TRUE.toString())) {
                Preferences.putString("shouldShowRewarded", Boolean.FALSE.toString());
                RewardListener rewardListener = new RewardListener();
                // All four fields are set before the listener is handed to the RewardedRequest
                // constructor.
                rewardListener.owner = owner;
                rewardListener.callback = actionCallback;
                rewardListener.activity = activity;
                rewardListener.handler = this.callback;
                new RewardedRequest(activity, rewardListener);
            } else {
                Preferences.putString("shouldShowRewarded", Boolean.TRUE.toString());
                AfterConnectHandler afterConnectHandler = new AfterConnectHandler(owner, actionCallback, activity, this.callback);
                new PlacementRunner(activity, activity, "main_after_connect", false, afterConnectHandler);
            }
            owner.dialog.dismiss();
            actionCallback.start();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked so that onClick keeps the signature of
            // View.OnClickListener.
            throw new RuntimeException(e);
        }
    }
}
