/*
 * Stand-in for the servers this app talks to, which can't be had here: the pay server, the account
 * sign-in server, the analytics upload and config servers, the push statistics upload and the static
 * agreement pages. One JDK HttpServer (plain HTTP) and one HttpsServer (TLS with the self-signed
 * keystore localhost.p12 beside this file, which the start and the tests also trust) listen on
 * loopback. Each area's paths are registered by its own routes class; every request is stored, so
 * what a server received can be looked at.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {

    /** The keystore of the HTTPS side, relative to the project folder. */
    public static final String KEYSTORE = "stubs/server/localhost.p12";
    public static final String KEYSTORE_PASSWORD = "changeit";

    /** Where each request is echoed as it arrives; null keeps it quiet. */
    public static volatile PrintStream log;

    public interface Route {
        Reply handle(Request request) throws IOException;
    }

    /** One request as the server received it. */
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

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        /** The query and form-encoded body parameters together. */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            decode(query, params);
            String type = header("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                decode(bodyText(), params);
            }
            return params;
        }

        private static void decode(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    into.put(key, value);
                }
            }
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + bodyText();
        }
    }

    /** What a route answers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return json(200, json);
        }

        public static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static LocalServer instance;

    private final HttpServer http;
    private final HttpsServer https;
    private final Map<String, Route> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    /** The one server of this process, started on first use. */
    public static synchronized LocalServer get() throws IOException {
        if (instance == null) {
            instance = new LocalServer();
        }
        return instance;
    }

    private LocalServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        // Each area's paths, one line each: its routes class registers them here.
        AnalyticsRoutes.register(this);
        PayRoutes.register(this);
        TrackerRoutes.register(this);
        PushRoutes.register(this);
        AccountRoutes.register(this);
        PassportRoutes.register(this);
        http.createContext("/", this::serve);
        https.createContext("/", this::serve);
        http.start();
        https.start();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String httpBase() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public String httpsBase() {
        return "https://localhost:" + https.getAddress().getPort();
    }

    /**
     * Serves path with route; a path ending in "/" serves every path below it that has no route
     * of its own.
     */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The requests received on path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request request : received) {
                if (request.path.equals(path)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    private Route find(String path) {
        synchronized (routes) {
            Route route = routes.get(path);
            String best = null;
            if (route == null) {
                for (String key : routes.keySet()) {
                    if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                        best = key;
                    }
                }
                route = best == null ? null : routes.get(best);
            }
            return route;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body.toByteArray());
            received.add(request);
            PrintStream out = log;
            if (out != null) {
                out.println("[server] " + request.method + " " + request.path);
            }
            Route route = find(request.path);
            Reply reply = route == null ? Reply.text(404, "text/plain", "not found") : route.handle(request);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (RuntimeException | IOException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
