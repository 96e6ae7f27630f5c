// Stand-in for the app's API server: answers the form POSTs of V2rayHelper.fetchAppData and RequestTask on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * action=app_data answers the data file stubs/server/app_data.json (read from the working
 * directory, the repo root); action=contact keeps the form and answers ok; anything else is a 400.
 */
public final class AppApiServer {
    private static HttpServer server;
    private static final List<Map<String, String>> messages = new ArrayList<>();

    private AppApiServer() {
    }

    /** Starts with no contact messages. */
    public static synchronized void start(int port) throws IOException {
        messages.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api", AppApiServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** The contact messages received so far, oldest first. */
    public static synchronized List<Map<String, String>> messages() {
        return new ArrayList<>(messages);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String action = "POST".equals(exchange.getRequestMethod()) ? form.get("action") : null;
        if ("app_data".equals(action)) {
            answer(exchange, 200, new String(Files.readAllBytes(Paths.get("stubs", "server", "app_data.json")), StandardCharsets.UTF_8));
        } else if ("contact".equals(action) && form.containsKey("email") && form.containsKey("description")) {
            synchronized (AppApiServer.class) {
                messages.add(form);
            }
            answer(exchange, 200, "{\"status\":\"ok\",\"message\":\"Your message has been sent.\"}");
        } else if (action == null || "contact".equals(action)) {
            answer(exchange, 400, "{\"status\":\"error\",\"message\":\"A field is missing.\"}");
        } else {
            answer(exchange, 400, "{\"status\":\"error\",\"message\":\"Unknown action.\"}");
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
