// Stand-in for the app's API server: answers the form POSTs of V2rayHelper.fetchAppData and RequestTask,
// the splash's IP lookup and the servers' flag images on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * action=app_data answers the data file stubs/server/app_data.json (read from the working
 * directory, the repo root); action=contact keeps the form and answers ok; anything else is a 400.
 * GET /json/ answers the caller's address ("query") and its "countryCode" from the ranges in
 * stubs/server/ip_countries.txt. GET /flags/NAME serves src/main/res/drawable-nodpi/NAME when the
 * data file names that flag url; any other name is a 404.
 */
public final class AppApiServer {
    private static final Path APP_DATA = Paths.get("stubs", "server", "app_data.json");
    private static HttpServer server;
    private static final List<Map<String, String>> messages = new ArrayList<>();

    private AppApiServer() {
    }

    /** Starts with no contact messages. */
    public static synchronized void start(int port) throws IOException {
        messages.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api", AppApiServer::handle);
        server.createContext("/json/", AppApiServer::lookup);
        server.createContext("/flags/", AppApiServer::flag);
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
            answer(exchange, 200, new String(Files.readAllBytes(APP_DATA), StandardCharsets.UTF_8));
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

    /** The country code of the first range (address/prefix length) in the data file that holds the caller's address. */
    private static void lookup(HttpExchange exchange) throws IOException {
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        BigInteger address = new BigInteger(1, caller.getAddress());
        int bits = caller.getAddress().length * 8;
        String countryCode = "";
        for (String line : Files.readAllLines(Paths.get("stubs", "server", "ip_countries.txt"))) {
            String[] range = line.trim().split("[/ ]+");
            if (range.length == 3 && !line.startsWith("#")) {
                byte[] network = InetAddress.getByName(range[0]).getAddress();
                int hostBits = bits - Integer.parseInt(range[1]);
                if (network.length * 8 == bits && new BigInteger(1, network).shiftRight(hostBits).equals(address.shiftRight(hostBits))) {
                    countryCode = range[2];
                    break;
                }
            }
        }
        answer(exchange, 200, "{\"status\":\"success\",\"query\":\"" + caller.getHostAddress() + "\",\"countryCode\":\"" + countryCode + "\"}");
    }

    private static void flag(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/flags/".length());
        Path image = Paths.get("src", "main", "res", "drawable-nodpi", name);
        if (new String(Files.readAllBytes(APP_DATA), StandardCharsets.UTF_8).contains("/flags/" + name + "\"") && Files.exists(image)) {
            answer(exchange, 200, "image/png", Files.readAllBytes(image));
        } else {
            answer(exchange, 404, "{\"status\":\"error\",\"message\":\"No such flag.\"}");
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        answer(exchange, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
