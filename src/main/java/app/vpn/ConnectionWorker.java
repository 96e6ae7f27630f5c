package app.vpn;

import androidx.fragment.app.FragmentActivity;

import app.config.RemoteConfig;
import app.dialog.ConnectionTimeDialog;
import app.model.ServerState;
import app.screens.ServerSwitchHandler;

import java.util.Locale;

import org.json.JSONObject;

import storage.Preferences;

import v2ray.ConnectionState;
import v2ray.ServiceConfig;

/**
 * The connection worker that HomeFragment.connectVpn starts. Its thread hands the config on
 * to the handler, then counts a limited session down while connected and opens
 * ConnectionTimeDialog at the limit. Setting stopped, or interrupting thread, ends it.
 */
public final class ConnectionWorker implements Runnable {
    public final FragmentActivity activity;
    public final ServerSwitchHandler handler;
    public final String config;
    public Thread thread;
    public volatile boolean stopped;

    public ConnectionWorker(FragmentActivity fragmentActivity, ServerSwitchHandler serverSwitchHandler, String config) {
        this.activity = fragmentActivity;
        this.handler = serverSwitchHandler;
        this.config = config;
        Thread thread = new Thread(this);
        this.thread = thread;
        thread.start();
    }

    @Override
    public final void run() {
        boolean canStart;
        try {
            new JSONObject(config);
            canStart = true;
        } catch (Exception e) {
            canStart = false;
        }
        // false makes the handler fall back to the default server and connect again.
        final boolean enabled = canStart;
        activity.runOnUiThread(() -> handler.handleServerChange(enabled));
        int left = RemoteConfig.settings.optInt("connection_time_limit", 0);
        if (!enabled || left <= 0) {
            return;
        }
        try {
            while (!stopped && left > 0) {
                Thread.sleep(1000);
                if (ServiceConfig.connectionState == ConnectionState.V2RAY_CONNECTED) {
                    left--;
                    ServerState.endTimeText = String.format(Locale.US, "%02d:%02d:%02d",
                            left / 3600, left / 60 % 60, left % 60);
                    handler.refreshStatus();
                }
            }
        } catch (InterruptedException e) {
            return;
        }
        if (!stopped && !Preferences.getString("IS_CONNECTION_ON_SUPER", "false").equals("true")) {
            activity.runOnUiThread(() -> new ConnectionTimeDialog(activity, handler));
        }
    }
}
