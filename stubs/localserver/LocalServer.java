// Stand-in for the project's servers (song, level and guitar-bank files, song/skill lists, ad
// config, app config, update, login, pay, VIP, privacy, log upload, OSS): one small HTTP server on
// 127.0.0.1 that answers each path from the files under stubs/server/. Each base URL in the code
// is a setting (a system property with the code's URL as its default); pointSettings() points the
// settings listed in stubs/server/settings.properties at this server. In the JSON files it serves,
// "{server}" stands for its own base URL.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public final class LocalServer {
    private static HttpServer server;
    private static File root;

    private LocalServer() {
    }

    /** Starts the server once and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (server == null) {
            root = new File(System.getProperty("localserver.root", "stubs/server")).getAbsoluteFile();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", LocalServer::answer);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server and points each setting of settings.properties at its path here. */
    public static synchronized String pointSettings() {
        String base = start();
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(new File(root, "settings.properties"))) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : settings.stringPropertyNames()) {
            System.setProperty(key, base + settings.getProperty(key));
        }
        return base;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File file = new File(root, exchange.getRequestURI().getPath());
        if (file.isDirectory()) {
            file = new File(file, "index.json");
        } else if (!file.isFile()) {
            file = new File(file.getPath() + ".json");
        }
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            // A list names its files by absolute URL: "{server}" stands for this server's base.
            body = new String(body, StandardCharsets.UTF_8).replace("{server}", start())
                    .getBytes(StandardCharsets.UTF_8);
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type
                : file.getName().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
        // A HEAD request gets the file's length without the file (downloaders size their files so).
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
