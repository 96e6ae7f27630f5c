package app.callback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.config.RemoteConfig;
import app.model.ServerState;
import app.screens.FragmentTask;
import app.screens.HomeFragment;
import app.screens.ServerSwitchHandler;
import app.screens.ServersFragment;

import com.dratanix.app.MainActivity;

import storage.Preferences;

/**
 * Mode 18: a server picked in the list becomes the selected server (kept as "selected_server"),
 * the list closes, Home shows the server, and a running connection moves to it.
 */
public final class ItemCallback {
    public final int mode;
    public final ServersFragment fragment;

    public ItemCallback(int mode, ServersFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onItemClick(JSONObject server) {
        try {
            AppConfig.selectedServer = ServerState.parse(server, RemoteConfig.serverDefaults);
        } catch (JSONException e) {
            Log.e("ItemCallback", e.toString());
            return;
        }
        Preferences.putString("selected_server", AppConfig.selectedServer.toString());

        ((MainActivity) fragment.mainActivity).navigateBack();

        // HomeFragment registered itself as the listener during its setup.
        ServerSwitchHandler listener = ServersFragment.serverSelectListener;
        listener.fragment.requireActivity().runOnUiThread(new FragmentTask(listener.fragment, 7));
        if (HomeFragment.connectionState == 101) {
            // Starts the core again with the new server's config.
            listener.handleServerChange(true);
        }
    }
}
