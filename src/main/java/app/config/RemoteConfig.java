package app.config;

import org.json.JSONObject;

/**
 * The "settings" object of the app data, kept by V2rayHelper.
 */
public final class RemoteConfig {
    public static JSONObject settings;
    /** Defaults that ServerState.parse fills into a server; none are sent, so it stays null. */
    public static JSONObject serverDefaults;

    private RemoteConfig() {
    }

    /** The settings object under key, or an empty object when it is absent. */
    public static JSONObject getJsonConfig(String key, boolean flag) {
        JSONObject config = settings.optJSONObject(key);
        return config == null ? new JSONObject() : config;
    }
}
