/*
 * Handles two HomeFragment events: the result of a permission request, registered as an activity
 * result callback, and a change of the selected server. The permission result always ends in
 * setState(100). A server change ends in either a config share or a parse, save and connect.
 * Exceptions are swallowed or shown as a toast, so a fragment without a context or activity does
 * not crash the app here.
 */
package app.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.json.JSONObject;

import app.config.AppConfig;
import app.config.RemoteConfig;
import app.model.ServerState;

import com.vpn.magnet.R;

public final class ServerSwitchHandler implements ActivityResultCallback<ActivityResult> {
    public final HomeFragment fragment;

    public ServerSwitchHandler(HomeFragment h) {
        this.fragment = h;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        String message = "";
        int code = result.resultCode;
        try {
            // -1 is Activity.RESULT_OK; any other code, cancel included, counts as not granted and
            // gets the longer toast.
            if (code == -1) {
                message = fragment.getResources().getString(R.string.permission_granted);
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                message = fragment.getResources().getString(R.string.permission_not_granted);
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
            }
            // State 100 is set whichever way the user answered.
            fragment.setState(100);
        } catch (Exception ignored) {
        }
    }


    public final void handleServerChange(boolean enabled) {
        String text = "Internet or server error.";
        // True shares the current config and stops there; false reparses the server from the
        // remote settings and connects.
        if (enabled) {
            fragment.shareServerConfig();
        }
        else {
            try {
                JSONObject server = RemoteConfig.settings.getJSONObject("server_setting_details");
                storage.Preferences.putString("selected_server",
                        (AppConfig.selectedServer = ServerState.parse(server, RemoteConfig.serverDefaults)).toString());

            } catch (Exception e1) {
                // A parse failure is logged and told, and no connect follows.
                Log.e("ChangeServerErr", e1.toString());
                fragment.refreshConnectionUi();
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // new Handler() binds to the calling thread's Looper, so this must run on a looper
                // thread or the catch below fires. The action-7 task updates the server info 200
                // ms after connectVpn has been called.
                new Handler().postDelayed(new FragmentTask(fragment,7), 200);
                fragment.connectVpn();
            } catch (Exception e) {
                fragment.refreshConnectionUi();
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_LONG).show();
            }

        }
    }

    public final void refreshStatus() {
        // The worker's thread outlives a Home whose view is gone, which then has no activity.
        try {
            fragment.requireActivity().runOnUiThread(new FragmentTask(fragment,3));
        } catch (Exception ignored) {
        }
    }
}
