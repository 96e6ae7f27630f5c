package app.config;

import org.json.JSONObject;

/**
 * The selected server and the labels of the app data.
 */
public final class AppConfig {
    /** The selected server: vpn_server_config (Base64), vpn_server_en_title, vpn_server_flag. */
    public static JSONObject selectedServer;
    public static String connectedLabel;
    public static String disconnectedLabel;
    /** When true, HomeFragment connects through the ConnectionWorker worker instead of starting V2Ray directly. */
    public static boolean useTunnel = false;

    private AppConfig() {
    }
}
