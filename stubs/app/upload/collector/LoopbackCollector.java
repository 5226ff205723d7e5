/*
 * Stand-in for the event collector server: a loopback HTTP collector for the event uploader.
 * See README.
 */
package app.upload.collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics collector (outside server): an HTTP server on loopback that keeps
 * every request it receives and answers with status (200 unless set). Point
 * NetworkClient.urlConfig.sendUrls at url().
 */
public class LoopbackCollector {
    // request path with query, and body, of each request received
    public final List<String> paths = new CopyOnWriteArrayList<String>();
    public final List<String> bodies = new CopyOnWriteArrayList<String>();
    public volatile int status = HttpURLConnection.HTTP_OK;
    public final HttpServer server;

    public LoopbackCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            paths.add(exchange.getRequestURI().toString());
            bodies.add(new String(body, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
