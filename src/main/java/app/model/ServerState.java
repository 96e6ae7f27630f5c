package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class ServerState {
    /**
     * The end-time text Home shows while connected; the connection worker writes it.
     */
    public static CharSequence endTimeText = "";

    /**
     * A copy of the server with every key of defaults that the server lacks. With no defaults the
     * copy holds only the server's own keys.
     */
    public static JSONObject parse(JSONObject server, JSONObject defaults) throws JSONException {
        JSONObject parsed = new JSONObject(server.toString());
        if (defaults != null) {
            Iterator<String> keys = defaults.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!parsed.has(key)) {
                    parsed.put(key, defaults.get(key));
                }
            }
        }
        return parsed;
    }
}
