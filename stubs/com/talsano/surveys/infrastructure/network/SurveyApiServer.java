// Stand-in for the Talsano survey API server: a JDK HttpServer on 127.0.0.1 (port 0) that takes
// POST /answers and POST /seen with a JSON object body, records each body and answers 200 {}.
// Other methods give 405, other paths 404, a body that isn't a JSON object 400; failNext(n, status)
// makes the next n requests fail with that status.
package com.talsano.surveys.infrastructure.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SurveyApiServer {

    private final Map<String, List<String>> bodies = new ConcurrentHashMap<>();
    private HttpServer server;
    private int failuresLeft;
    private int failureStatus;

    public SurveyApiServer start() throws IOException {
        bodies.put("/answers", new CopyOnWriteArrayList<>());
        bodies.put("/seen", new CopyOnWriteArrayList<>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies received on that path, in order. */
    public List<String> bodies(String path) {
        return new ArrayList<>(bodies.get(path));
    }

    public synchronized void failNext(int count, int status) {
        failuresLeft = count;
        failureStatus = status;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        List<String> received = bodies.get(exchange.getRequestURI().getPath());
        int status;
        synchronized (this) {
            if (failuresLeft > 0) {
                failuresLeft--;
                status = failureStatus;
            } else if (received == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                status = HttpURLConnection.HTTP_BAD_METHOD;
            } else if (!body.trim().startsWith("{")) {
                status = HttpURLConnection.HTTP_BAD_REQUEST;
            } else {
                received.add(body);
                status = HttpURLConnection.HTTP_OK;
            }
        }
        byte[] reply = (status == HttpURLConnection.HTTP_OK ? "{}" : "{\"error\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
