/*
 * Stand-in for the remote servers the app talks to (VPN server list and profiles, ad config and
 * ad servers, event logs, offers, update check, diagnosis test pages). A small HTTP server on
 * 127.0.0.1 that answers each path with what the run or the test put there (gzipped for a request
 * that accepts gzip), and keeps every request it got. Settings (see
 * com.zalvilor.commonlibrary.utils.ServerSettings) point the app's addresses at it.
 */
package local;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * Serves canned answers over HTTP on loopback: handle records every request, then picks the answer
 * by exact path alone, so method and query never change the reply, and a path with no put or fail
 * gets 404 with an empty body.
 */
public final class StubServer {

    /** One request as it came in. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StubServer stub = new StubServer(http);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public StubServer put(String path, String contentType, byte[] body) {
        answers.put(path, new Answer(200, contentType, body));
        return this;
    }

    public StubServer put(String path, String text) {
        return put(path, text.trim().startsWith("{") || text.trim().startsWith("[")
                ? "application/json" : "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the path with an HTTP error. */
    public StubServer fail(String path, int status) {
        answers.put(path, new Answer(status, "text/plain", new byte[0]));
        return this;
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), body));
        Answer answer = answers.get(path);
        if (answer == null) {
            answer = new Answer(404, "text/plain", new byte[0]);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        byte[] sent = answer.body;
        String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (sent.length > 0 && accepted != null && accepted.contains("gzip")) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
                gzip.write(sent);
            }
            sent = packed.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        // A length of -1 tells the JDK server that no body follows, which is why empty answers,
        // fail ones included, skip gzip above.
        exchange.sendResponseHeaders(answer.status, sent.length == 0 ? -1 : sent.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(sent);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
