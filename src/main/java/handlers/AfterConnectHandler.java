package handlers;

import android.app.Activity;

import app.config.AppConfig;
import app.dialog.ConnectionTimeDialog;
import app.screens.ServerSwitchHandler;

import callbacks.ActionCallback;

import storage.Preferences;

/**
 * Runs after the connection-time dialog's ad (placement "main_after_connect"): grants the
 * extended connection. It marks the connection as extended, shows Home's connected label in
 * place of the remaining time, then finishes the dialog's callback.
 */
public final class AfterConnectHandler implements Runnable {
    public final ConnectionTimeDialog owner;
    public final ActionCallback callback;
    public final Activity activity;
    public final ServerSwitchHandler handler;

    public AfterConnectHandler(ConnectionTimeDialog owner, ActionCallback callback, Activity activity, ServerSwitchHandler handler) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Preferences.putString("IS_CONNECTION_ON_SUPER", Boolean.TRUE.toString());
        handler.fragment.endTimerText.setText(AppConfig.connectedLabel);
        callback.run();
    }
}
