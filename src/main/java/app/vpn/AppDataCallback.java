package app.vpn;

/**
 * Told on the main thread whether V2rayHelper could load the app data.
 */
public interface AppDataCallback {
    void onAppData(boolean success);
}
