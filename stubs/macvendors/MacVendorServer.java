// Stand-in for the MAC vendor lookup service (https://api.macvendors.com/), for tests and CI only.
// It answers from the local table oui.txt and listens on the loopback address only.

package macvendors;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads tab-separated prefix and vendor lines (skipping # lines) into a map, then answers any path
 * by keeping its hex digits and looking up the first six: 200 with the vendor text, else 404 with
 * JSON.
 */
public final class MacVendorServer {

    private MacVendorServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); the caller stops it. */
    public static HttpServer start(int port, Path table) throws IOException {
        Map<String, String> vendors = new HashMap<>();
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            String[] parts = line.split("\t", 2);
            if (!line.startsWith("#") && parts.length == 2) {
                vendors.put(parts[0].trim().toUpperCase(), parts[1].trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String hex = exchange.getRequestURI().getPath().replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
            String vendor = hex.length() >= 6 ? vendors.get(hex.substring(0, 6)) : null;
            byte[] body = (vendor != null ? vendor : "{\"errors\":{\"detail\":\"Not Found\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(vendor != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path table = Paths.get(args.length > 1 ? args[1] : "stubs/macvendors/oui.txt");
        HttpServer server = start(port, table);
        System.out.println("MAC vendor stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
