package app.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.api.ApiParams;
import app.config.AppConfig;
import app.config.RemoteConfig;
import app.dialog.UpdateDialog;
import app.http.RequestTask;
import app.prefs.AppState;

import com.vpn.magnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.Preferences;

import v2ray.ServiceCommand;
import v2ray.V2rayService;

/**
 * Loads the app data (from the API or from the copy cached under "app_data") and starts the VPN
 * core.
 */
public final class V2rayHelper {

    private V2rayHelper() {
    }

    /**
     * POSTs action=app_data with the request params to apiUrls[URL_INDEX] on a new thread. On the
     * main thread the answer is kept and cached, then the callback hears whether that worked.
     */
    public static void fetchAppData(Context context, Activity activity, AppDataCallback callback) {
        Preferences.apiUrls = context.getResources().getStringArray(R.array.api_urls);
        String url = Preferences.apiUrls[Preferences.store.getInt("URL_INDEX", 0)];
        HashMap<String, String> params = new HashMap<>(ApiParams.params);
        params.put("action", "app_data");
        new Thread(() -> {
            JSONObject response = null;
            try {
                response = RequestTask.post(url, params);
            } catch (Exception e) {
                Log.e("V2rayHelper", "fetchAppData: " + e);
            }
            final JSONObject data = response;
            activity.runOnUiThread(() -> {
                boolean kept = data != null && keepAppData(data);
                if (kept) {
                    Preferences.putString("app_data", data.toString());
                }
                callback.onAppData(kept);
            });
        }).start();
    }

    /** The same as fetchAppData, from the cached copy; the callback runs from the main looper. */
    public static void loadCachedAppData(Context context, Activity activity, AppDataCallback callback) {
        Preferences.apiUrls = context.getResources().getStringArray(R.array.api_urls);
        String cached = Preferences.getString("app_data", null);
        boolean kept = false;
        try {
            kept = cached != null && keepAppData(new JSONObject(cached));
        } catch (JSONException e) {
            Log.e("V2rayHelper", "loadCachedAppData: " + e);
        }
        final boolean success = kept;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAppData(success));
    }

    /**
     * Keeps settings, servers, labels, the use_tunnel switch, the update url and the selected server:
     * the stored "selected_server" if there is one, else the first server. Answers false when the
     * API refused or a key is missing.
     */
    static boolean keepAppData(JSONObject data) {
        try {
            if (!"ok".equals(data.optString("status"))) {
                Log.e("V2rayHelper", "app data refused: " + data.optString("message"));
                return false;
            }
            JSONObject settings = data.getJSONObject("settings");
            JSONArray list = data.getJSONArray("servers");
            List<JSONObject> servers = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                servers.add(list.getJSONObject(i));
            }
            String selected = Preferences.getString("selected_server", null);
            AppConfig.selectedServer = selected != null ? new JSONObject(selected) : servers.get(0);
            AppConfig.connectedLabel = settings.getString("connected_label");
            AppConfig.disconnectedLabel = settings.getString("disconnected_label");
            AppConfig.useTunnel = settings.optBoolean("use_tunnel");
            UpdateDialog.updateUrl = settings.getJSONObject("version_details").getString("update_button_event_url");
            RemoteConfig.settings = settings;
            AppState.servers = servers;
            return true;
        } catch (JSONException e) {
            Log.e("V2rayHelper", "app data: " + e);
            return false;
        }
    }

    /** Starts the VPN core's service with the decoded config; blockedApps bypass the VPN. */
    public static void startV2ray(Context context, String remark, String config, ArrayList<String> blockedApps) {
        context.startService(new Intent(context, V2rayService.class)
                .putExtra("COMMAND", ServiceCommand.START_SERVICE)
                .putExtra("REMARK", remark)
                .putExtra("CONFIG", config)
                .putStringArrayListExtra("BLOCKED_APPS", blockedApps));
    }
}
