// Stand-in for the app's servers (news, user, gfq and recruit APIs): a small HTTP server with its
// state in memory, seeded from the data file backend/seed.json on the class path.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. Routes by the URL path only (the host is whatever the app's HTTP layer was
 * pointed at with -Dapp.backend), case-insensitively, GET and POST alike. Each feature registers
 * its endpoints with {@link #route(String, Handler)}; see AccountRoutes.
 * <pre>
 *   Backend backend = Backend.start(0);   // 0 = a free port
 *   System.setProperty("app.backend", backend.getBaseUrl());
 *   ...
 *   backend.stop();
 * </pre>
 */
public class Backend {

    private static final String SEED = "/backend/seed.json";

    private final Map<String, Handler> routes = new HashMap<>();
    private final State state;
    private HttpServer server;
    private ExecutorService executor;

    private Backend(JsonObject seed) {
        state = new State(seed);
        AccountRoutes.register(this, state);
        CvRoutes.register(this, state);
        BrandRoutes.register(this, state);
        NewsRoutes.register(this, state);
        MineRoutes.register(this, state);
        StartRoutes.register(this, state);
        RecruitRoutes.register(this, state);
        GfqRoutes.register(this, state);
    }

    /** Starts the server on the loopback interface; port 0 picks a free port. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(readSeed());
        backend.listen(port);
        return backend;
    }

    /** Starts it on the port given as the first argument (default 8080) and keeps it running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final Backend backend = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                backend.stop();
            }
        });
        System.out.println("Backend stand-in listening on " + backend.getBaseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:43210, the value for the app.backend setting. */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public State getState() {
        return state;
    }

    /** The complaints stored by api/Complain/AddComplain, oldest first. */
    public List<State.Complaint> getComplaints() {
        return state.getComplaints();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Registers the handler for a path such as "api/Complain/AddComplain". */
    void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, dispatch(exchange));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    private Reply dispatch(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(key(path));
            if (handler == null) {
                return Reply.httpError(404, "no such endpoint: " + path);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                if (!header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), headers, readAll(exchange.getRequestBody()));
            return handler.handle(request);
        } catch (Exception e) {
            return Reply.httpError(500, String.valueOf(e));
        }
    }

    private static void answer(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.httpStatus, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Lower case, no leading or trailing slash: "/api/complain/addcomplain/" -> "api/complain/addcomplain". */
    private static String key(String path) {
        String key = path.trim().toLowerCase();
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed data file not on the class path: " + SEED);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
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
