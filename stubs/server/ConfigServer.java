// Stand-in for the splash's config endpoint (ApiConfig): HTTPS on 127.0.0.1 with a self-signed
// certificate (config.p12), serving app_model.json to a GET that carries the one required header
// and refusing any other with 403; it also serves the house ad's image (ads.png).
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigServer {
    private static final String KEYSTORE = "stubs/server/config.p12";
    private static final String DATA = "stubs/server/app_model.json";
    private static final String IMAGE = "stubs/server/ads.png";
    private static final String PASSWORD = "changeit";
    private static HttpsServer server;

    /**
     * Starts the endpoint on the port, expecting the header name and value of the settings. It
     * also makes this JVM trust the certificate, so the app's default TLS managers accept it.
     */
    public static void start(int port, String headerName, String headerValue) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", new File(KEYSTORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/config", exchange -> {
            byte[] body;
            int code;
            if (headerValue.equals(exchange.getRequestHeaders().getFirst(headerName))) {
                body = Files.readAllBytes(Paths.get(DATA));
                code = 200;
            } else {
                body = "{\"status\":\"error\",\"message\":\"forbidden\"}".getBytes(StandardCharsets.UTF_8);
                code = 403;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/ads.png", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(IMAGE));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }
}
