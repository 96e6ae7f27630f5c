/*
 * run does blocking network work, so it must run off the UI thread. It calls post, reduces the
 * JSON answer to a success flag and a message, and posts both to ApiCallback.onResult through
 * activity.runOnUiThread. The mode argument is accepted but not kept.
 */
package app.http;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends params to the app API as a form POST on the thread that runs it (mode 1, the only one
 * used), then hands the answer to the callback on the UI thread.
 */
public final class RequestTask implements Runnable {
    public final String url;
    public final HashMap params;
    public final FragmentActivity activity;
    public final ApiCallback callback;

    public RequestTask(String url, HashMap params, FragmentActivity activity, ApiCallback callback, int mode) {
        this.url = url;
        this.params = params;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success;
        String message;
        try {
            JSONObject response = post(url, params);
            // Only a status of exactly "ok" counts as success. An answer with no status, or with
            // "error", is a failure that still carries the server's message.
            success = "ok".equals(response.optString("status"));
            message = response.optString("message");
        } catch (Exception e) {
            Log.e("RequestTask", e.toString());
            success = false;
            message = e.toString();
        }
        // Copies into effectively final locals, because the lambda can't capture success and
        // message, which are assigned in two branches.
        final boolean ok = success;
        final String text = message;
        activity.runOnUiThread(() -> callback.onResult(ok, text));
    }

    /**
     * POSTs params url-encoded and returns the JSON answer. The API answers errors with a JSON body
     * too (status "error"), so that body is read from the error stream.
     */
    public static JSONObject post(String url, Map<?, ?> params) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        // Pairs follow HashMap iteration order, not insertion order. String.valueOf turns a null
        // value into the text "null". For example {name=A B} is sent as name=A+B.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For codes of 400 and up, getInputStream throws, so the body is read from the error
            // stream instead.
            try (InputStream input = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                // Copies the whole body in chunks of up to 4096 bytes until read reports the end
                // of the stream.
                for (int count; (count = input.read(buffer)) > 0; ) {
                    body.write(buffer, 0, count);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs on every path, including when writing, reading or parsing throws.
            connection.disconnect();
        }
    }
}
