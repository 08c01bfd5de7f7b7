// Stand-in for the ad server at http://ads.example/prank_adservice/, which is not rebuilt: on
// 127.0.0.1 port 80 it answers POST getadexitnew.php with the promoted apps of a data file (one a
// line: name, description, package, icon file beside the data file, split by tabs), serves those
// icons, and counts POST updatecount.php by clickedpackagename. The JVM setting
// -Djdk.net.hosts.file=stubs/host/hosts points ads.example at this machine.
package phone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {
    private static final String ICON_URL = "http://ads.example/prank_adservice/icons/";
    private final HttpServer server;
    private final Path dataFile;
    private final AtomicInteger fetches = new AtomicInteger();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();

    private AdServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/prank_adservice/getadexitnew.php", this::promotedApps);
        server.createContext("/prank_adservice/updatecount.php", this::countClick);
        server.createContext("/prank_adservice/icons/", this::icon);
        server.start();
    }

    public static AdServer start(Path dataFile) throws IOException {
        return new AdServer(dataFile);
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times the promoted apps were asked for. */
    public int fetches() {
        return fetches.get();
    }

    /** How many taps were counted for a package. */
    public int clicks(String packageName) {
        return clicks.getOrDefault(packageName, 0);
    }

    private void promotedApps(HttpExchange exchange) throws IOException {
        fetches.incrementAndGet();
        form(exchange);
        try {
            JSONArray data = new JSONArray();
            for (String line : Files.readAllLines(dataFile)) {
                String[] fields = line.split("\t");
                if (fields.length == 4) {
                    data.put(new JSONObject().put("app_name", fields[0]).put("app_desc", fields[1])
                            .put("package_name", fields[2]).put("app_icon", ICON_URL + fields[3]));
                }
            }
            JSONObject answer = new JSONObject().put("success", data.length() > 0 ? 1 : 0).put("data", data);
            send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void countClick(HttpExchange exchange) throws IOException {
        clicks.merge(form(exchange).get("clickedpackagename"), 1, Integer::sum);
        send(exchange, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        String name = Path.of(exchange.getRequestURI().getPath()).getFileName().toString();
        Path icon = dataFile.resolveSibling("icons").resolve(name);
        if (Files.isRegularFile(icon)) {
            send(exchange, "image/png", Files.readAllBytes(icon));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
