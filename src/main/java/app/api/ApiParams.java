package app.api;

import java.util.HashMap;

/**
 * The fields sent with every API request: the device info MainActivity publishes on a fresh start.
 */
public final class ApiParams {
    public static HashMap<String, String> params;

    private ApiParams() {
    }
}
