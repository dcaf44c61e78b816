// The API stand-in: the app's server cannot be had, so this answers the same calls on this
// machine, every answer computed from a folder of plain placeholder images:
//   data/slider/*            GET /slider
//   data/frames/<category>/* GET /categories (one per sub-folder, its first frame as picture)
//                            GET /frames?cat_id=<category>
//   data/wallpapers/*        GET /wallpapers
//   any of those files       GET /images/<path under data>
// JSON answers are {"data":[{"id":..,"imageURL":..}, ...]}, categories also with "name".
// Run: java stubs/server/ApiServer.java [port, default 8080; 0 = any free one] [data folder,
// default stubs/server/data]
// It prints the address it listens on as its first line.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ApiServer {

    private final File data;

    ApiServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(data.getCanonicalFile());
        server.createContext("/", api::handle);
        server.start();
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.startsWith("/images/")) {
                File file = new File(data, URLDecoder.decode(path.substring(8), "UTF-8")).getCanonicalFile();
                if (!file.toPath().startsWith(data.toPath()) || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            String json;
            switch (path) {
                case "/slider":
                    json = list(base, "slider", false);
                    break;
                case "/categories":
                    json = list(base, "frames", true);
                    break;
                case "/frames":
                    String category = query != null && query.startsWith("cat_id=")
                            ? URLDecoder.decode(query.substring(7), "UTF-8") : "";
                    // "frames/" alone holds only folders, so an unknown or unsafe id lists nothing.
                    json = list(base, "frames/" + (category.contains("/") || category.contains("..") ? "" : category), false);
                    break;
                case "/wallpapers":
                    json = list(base, "wallpapers", false);
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The entries of data/folder, sorted by name: files, or sub-folders as named categories with
     * their first file as picture. A missing folder gives an empty list.
     */
    private String list(String base, String folder, boolean categories) {
        File[] entries = new File(data, folder).listFiles();
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (entries != null) {
            Arrays.sort(entries);
            for (File entry : entries) {
                String picture = folder + "/" + entry.getName();
                if (categories) {
                    String[] frames = entry.list();
                    if (!entry.isDirectory() || frames == null || frames.length == 0) {
                        continue;
                    }
                    Arrays.sort(frames);
                    picture = picture + "/" + frames[0];
                } else if (!entry.isFile()) {
                    continue;
                }
                if (json.charAt(json.length() - 1) == '}') {
                    json.append(',');
                }
                json.append("{\"id\":\"").append(entry.getName()).append('"');
                if (categories) {
                    json.append(",\"name\":\"").append(entry.getName()).append('"');
                }
                json.append(",\"imageURL\":\"").append(base).append("images/").append(picture).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
