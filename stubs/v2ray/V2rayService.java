// Stand-in for the VPN core library's service: it moves through connecting to connected and reports the state and duration, carrying no traffic.
package v2ray;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.v2rayng.NGConfig;
import com.v2rayng.NGConst;

import java.util.Locale;

/**
 * The start command sets connecting and posts a one-second tick on the main looper, which switches
 * to connected on its first run and then counts seconds, broadcasting the state and an HH:MM:SS
 * duration each time. A stop command or stop message cancels the tick, resets to disconnected and
 * stops the service.
 */
public class V2rayService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConnectionState state = ConnectionState.V2RAY_DISCONNECTED;
    public int seconds;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == ConnectionState.V2RAY_CONNECTING) {
                state = ConnectionState.V2RAY_CONNECTED;
                sendActivityMessage(NGConst.MSG_STATE_START_SUCCESS);
            } else {
                seconds++;
            }
            sendState();
            handler.postDelayed(this, 1000);
        }
    };
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SERVICE_COMMAND_INTENT".equals(intent.getAction())) {
                if (intent.getSerializableExtra("SERVICE_COMMAND") == ServiceCommand.STOP_SERVICE) {
                    stopCore();
                }
            } else if (intent.getIntExtra(NGConst.BC_ACTION, 0) == NGConst.MSG_STATE_STOP) {
                stopCore();
            } else if (intent.getIntExtra(NGConst.BC_ACTION, 0) == NGConst.MSG_REGISTER_CLIENT) {
                sendActivityMessage(state == ConnectionState.V2RAY_CONNECTED
                        ? NGConst.MSG_STATE_RUNNING : NGConst.MSG_STATE_NOT_RUNNING);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("SERVICE_COMMAND_INTENT");
        filter.addAction(NGConst.BROADCAST_ACTION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object command = intent == null ? null : intent.getSerializableExtra("COMMAND");
        Log.d(NGConfig.TAG, "command " + command);
        if (command == ServiceCommand.START_SERVICE) {
            handler.removeCallbacks(tick);
            seconds = 0;
            state = ConnectionState.V2RAY_CONNECTING;
            sendState();
            handler.postDelayed(tick, 1000);
        } else if (command == ServiceCommand.STOP_SERVICE) {
            stopCore();
        }
        return START_STICKY;
    }

    public void stopCore() {
        handler.removeCallbacks(tick);
        seconds = 0;
        state = ConnectionState.V2RAY_DISCONNECTED;
        sendState();
        stopSelf();
    }

    public void sendState() {
        Intent intent = new Intent("FARAN_V2RAY_CONNECTION_INFO");
        intent.setPackage(getPackageName());
        intent.putExtra("STATE", state);
        intent.putExtra("DURATION", String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
        sendBroadcast(intent);
    }

    public void sendActivityMessage(int message) {
        Intent intent = new Intent(NGConst.BROADCAST_ACTION_ACTIVITY);
        intent.setPackage(getPackageName());
        intent.putExtra(NGConst.BC_ACTION, message);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
