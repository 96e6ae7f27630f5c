package handlers;

import android.app.Activity;

import app.dialog.ConnectionTimeDialog;
import app.screens.ServerSwitchHandler;

import callbacks.ActionCallback;

/**
 * Runs after the connection-time dialog's ad (placement "main_after_connect"): it finishes the
 * dialog's callback (ActionCallback 12), which grants the extended connection.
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
        callback.run();
    }
}
