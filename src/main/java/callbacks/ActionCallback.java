package callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.config.AppConfig;
import app.dialog.ConnectFinishRunnable;
import app.model.ServerState;

import com.vpn.magnet.R;

import storage.Preferences;

import v2ray.ServiceCommand;

/**
 * 12: started when ConnectionTimeDialog closes; it marks the connection as extended and shows
 * Home's connected label. 13: the end of the "main_before_disconnect" placement; it stops the
 * service, then hands over to ConnectFinishRunnable on the main thread.
 */
public final class ActionCallback extends Thread {
    public final int selector;
    public final Object owner;
    public final Object activity;
    public final Object callback;

    public ActionCallback(Object activity, int selector) {
        this.selector = selector;
        this.owner = null;
        this.activity = activity;
        this.callback = null;
    }

    public ActionCallback(Object owner, Object activity, Object callback, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Activity activity = (Activity) this.activity;
        switch (this.selector) {
            case 12:
                Preferences.putString("IS_CONNECTION_ON_SUPER", "true");
                ServerState.endTimeText = AppConfig.connectedLabel;
                activity.runOnUiThread(() -> {
                    TextView endTimerText = activity.findViewById(R.id.fh_tv_timer_end);
                    if (endTimerText != null) {
                        endTimerText.setText(AppConfig.connectedLabel);
                    }
                });
                return;
            default:
                Context context = activity.getApplicationContext();
                Intent intent = new Intent("SERVICE_COMMAND_INTENT");
                intent.setPackage(context.getPackageName());
                intent.putExtra("SERVICE_COMMAND", ServiceCommand.STOP_SERVICE);
                context.sendBroadcast(intent);
                // No ad is ready, so ConnectFinishRunnable runs the callback and closes the dialog.
                new Handler(Looper.getMainLooper()).post(
                        new ConnectFinishRunnable(this, false, null, activity, (Runnable) this.callback));
        }
    }
}
