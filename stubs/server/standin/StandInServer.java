/*
 * Stand-in for the app's remote services, which cannot be had here: one small HTTP server on
 * 127.0.0.1 for the tests and the start launcher. It serves the data files in stubs/server/data,
 * with "{base}" in them replaced by its own address. It is not part of the app.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
    public static final File DATA = new File(System.getProperty("user.dir"), "stubs/server/data");
    public final HttpServer server;
    public final String baseUrl;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ads", exchange -> send(exchange, 200, "application/json", text("ads.json")));
        server.createContext("/files/", exchange -> {
            File file = new File(DATA, exchange.getRequestURI().getPath().substring(1));
            if (file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
    }

    public byte[] text(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
