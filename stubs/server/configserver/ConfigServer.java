// Stand-in for the config server http://config-server.example/, which can't be had here: a small HTTP
// server on 127.0.0.1 that answers from the data it is given. The app reaches it through the JVM's proxy
// setting (http.proxyHost, http.proxyPort), so it receives absolute URLs: their path and query count.
package configserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigServer {

    /** Path and query of each request, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    /**
     * @param confs     each package's bundles, a bundle being BundleData's fields by name
     * @param launchers the launcher list's plain values under Models' names (namemain, mainpack, pack1…pack4);
     *                  with none, the list answers 404
     */
    public ConfigServer(Map<String, List<Map<String, String>>> confs, Map<String, String> launchers) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/launcherconf.php", exchange -> {
            List<Map<String, String>> bundles = confs.get(parameter(exchange, "p"));
            if (bundles == null) {
                answer(exchange, 404, "{}");
            } else {
                answer(exchange, 200, gson.toJson(Collections.singletonMap("bundles", bundles)));
            }
        });
        server.createContext("/api/pack.php", exchange -> {
            if (launchers.isEmpty()) {
                answer(exchange, 404, "[]");
            } else {
                Map<String, String> encoded = new LinkedHashMap<>();
                launchers.forEach((name, value) ->
                        encoded.put(name, Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8))));
                answer(exchange, 200, gson.toJson(Collections.singletonList(encoded)));
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String parameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private void answer(HttpExchange exchange, int status, String json) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
