package storage;

import android.content.SharedPreferences;

/**
 * The app's preferences: one SharedPreferences store, opened by MainApplication.
 */
public final class Preferences {
    public static SharedPreferences store;
    public static SharedPreferences.Editor editor;
    /** The installed version name, set by MainActivity on a fresh start. */
    public static String versionName;
    /** The app API's addresses (the api_urls setting), set by V2rayHelper before each app-data load. */
    public static String[] apiUrls;

    private Preferences() {
    }

    public static String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /** A dotted IPv4 address: four parts of 0-255. */
    public static boolean isValidIp(String text) {
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3 || !part.matches("[0-9]+") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
