// Stand-in for the in-house ad server (the maker's server can't be had). A JDK HttpServer on
// http://localhost:8089 that serves the dialog and small ads listed in stubs/adserver/ads.tsv,
// the PNG images next to it, and answers click reports, which it records.
//   GET /dialog?package=..&account=N&lang=..  -> the first dialog ad of account N as a JSON object, 404 if none
//   GET /small?package=..&account=N&lang=..   -> the small ads of account N as a JSON array (maybe empty)
//   GET /click/<kind>/<ad id>                 -> "ok"
//   GET /images/<file>                        -> the image
// Start it with AdServer.start() (tests, start command) or `java adserver.AdServer` from the project root.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
    public static final int PORT = 8089;
    private static final String BASE = "http://localhost:" + PORT;
    private static final List<String> clicks = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        File dir = new File(System.getProperty("adserver.dir", "stubs/adserver"));
        // Columns: kind, account, ad id, package, title, description, image file.
        List<String[]> ads = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dir, "ads.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                ads.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/dialog", exchange -> {
            for (String[] ad : ads) {
                if (ad[0].equals("dialog") && ad[1].equals(account(exchange))) {
                    send(exchange, 200, "application/json", json(ad).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/small", exchange -> {
            List<String> found = new ArrayList<>();
            for (String[] ad : ads) {
                if (ad[0].equals("small") && ad[1].equals(account(exchange))) {
                    found.add(json(ad));
                }
            }
            send(exchange, 200, "application/json", ("[" + String.join(",", found) + "]").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/click/", exchange -> {
            clicks.add(exchange.getRequestURI().getPath());
            send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            File image = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Paths of the click reports received so far, e.g. /click/dialog/12.0. */
    public static List<String> clicks() {
        return clicks;
    }

    private static String account(HttpExchange exchange) {
        Matcher m = Pattern.compile("(?:^|&)account=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        return m.find() ? m.group(1) : "";
    }

    private static String json(String[] ad) {
        return "{\"id\":" + ad[2] + ",\"package\":" + quote(ad[3]) + ",\"title\":" + quote(ad[4])
                + ",\"description\":" + quote(ad[5]) + ",\"icon\":" + quote(BASE + "/images/" + ad[6])
                + ",\"image\":" + quote(BASE + "/images/" + ad[6]) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Ad server stand-in on " + BASE);
    }
}
