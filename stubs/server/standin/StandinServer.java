// Stand-in for the app's own recipe server, the video search API and its thumbnail host, none of
// which can be had here. Plain JDK HTTP server; every answer is computed from the request and
// recipes.tsv.
// Run alone from the project root: java stubs/server/standin/StandinServer.java PORT
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class StandinServer {
    static final Path DIR = Path.of("stubs", "server");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/~recipesapp/recipesvideos/keralarecipes.php", ex -> {
            String image = "http://" + ex.getRequestHeaders().getFirst("Host") + "/image.png";
            List<String> data = new ArrayList<>();
            for (String[] r : rows("recipe")) {
                data.add("{\"source\":" + quote(image) + ",\"qsource\":" + quote(r[2]) + ",\"lang\":" + quote(r[1]) + "}");
            }
            send(ex, "{\"data\":[" + String.join(",", data) + "],\"topdata\":[],\"personaldata\":[]}");
        });
        server.createContext("/~recipesapp/recipes2/searchprediction.php", ex -> {
            String query = param(ex, "query").toLowerCase();
            List<String> data = new ArrayList<>();
            for (String[] r : rows("recipe")) {
                if (r[2].toLowerCase().contains(query)) data.add("{\"qsource\":" + quote(r[2]) + "}");
            }
            send(ex, "{\"data\":[" + String.join(",", data) + "]}");
        });
        server.createContext("/youtube/v3/search", ex -> {
            // Only q is read: maxResults, type, regionCode and the key are ignored, where the real
            // search API applies them and rejects a bad key.
            String[] words = param(ex, "q").toLowerCase().trim().split("\\s+");
            List<String> items = new ArrayList<>();
            for (String[] v : rows("video")) {
                boolean all = true;
                for (String word : words) all &= v[2].toLowerCase().contains(word);
                if (all) items.add("{\"id\":{\"videoId\":" + quote(v[1]) + "},\"snippet\":{\"title\":" + quote(v[2]) + "}}");
            }
            send(ex, "{\"items\":[" + String.join(",", items) + "]}");
        });
        // The same placeholder PNG answers every image path, whatever video id a thumbnail address
        // names.
        HttpHandler image = ex -> {
            byte[] png = Files.readAllBytes(DIR.resolve("placeholder.png"));
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        };
        server.createContext("/image.png", image);
        // video thumbnails, /vi/<id>/hqdefault.jpg
        server.createContext("/vi/", image);
        server.start();
        return server;
    }

    static List<String[]> rows(String kind) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("recipes.tsv"))) {
            String[] cols = line.split("\t");
            if (cols[0].equals(kind)) rows.add(cols);
        }
        return rows;
    }

    static String param(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on http://127.0.0.1:" + args[0]);
    }
}
