package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Stand-in for the content server, on this machine: GET /catalogue answers the app's catalogue
 * file, and any other GET path a file under the content folder (the catalogue's pictures and
 * videos). Anything else is 404.
 */
public final class ContentServer {

    public static HttpServer start(int port, Path catalogue, Path content) throws IOException {
        Path root = content.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = path.equals("/catalogue") ? catalogue : root.resolve(path.substring(1)).normalize();
            boolean found = exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file)
                    && (file == catalogue || file.startsWith(root));
            byte[] body = found ? Files.readAllBytes(file) : ("not found: " + path).getBytes();
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * Serves src/main/assets/catalogue.json and stubs/content from the project's root, on the port
     * given (8089, the app's content_server setting, when none is).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Paths.get("src/main/assets/catalogue.json"), Paths.get("stubs/content"));
        System.out.println("content server on http://localhost:" + port);
    }
}
