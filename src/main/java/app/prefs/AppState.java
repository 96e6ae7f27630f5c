package app.prefs;

import java.util.List;

import org.json.JSONObject;

/**
 * App-wide state: the fetched servers and the pre-connect flags.
 */
public final class AppState {
    /** The "servers" of the app data, in the order sent. */
    public static List<JSONObject> servers;
    public static boolean ready;
    /** True while an interstitial opens from PreConnectFragment; MainActivity then keeps the VPN on leave. */
    public static boolean pendingAd;

    private AppState() {
    }
}
