package com.ixveria.org;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the splash fetches its config from. The url and the header it sends come from the
 * settings (res/values/settings_config.xml); a base url stored by a "link" message replaces the
 * url.
 */
public class ApiConfig {

    public enum Route {start, question, answer}

    public static String getData(Route route) {
        switch (route) {
            case start:
                return Prefs.getString(AppKeys.baseUrlJson, AppClass.context.getString(R.string.config_url));
            case question:
                return AppClass.context.getString(R.string.config_header_name);
            default:
                return AppClass.context.getString(R.string.config_header_value);
        }
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String getRequestResult(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
