/*
 * Stand-in for the analytics servers, which can't be had here: the stats server (stats.example:
 * event reports, analysis records, other apps' data uploads and the device-id service) and the
 * config server (config-server.example: the server config). LocalServer keeps every request it
 * receives; this class answers them as the analytics code reads the answers.
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class AnalyticsRoutes {

    /** The server config the config path answers: a JSON array of one-key objects. */
    private static volatile String config = "[]";
    /** The id given to each device token. */
    private static final Map<String, String> deviceIds = new ConcurrentHashMap<>();

    private AnalyticsRoutes() {
    }

    public static void register(LocalServer server) {
        server.route("/reaper/config", request -> LocalServer.Reply.json(config));
        server.route("/reaper/did", request -> {
            String token = request.params().get("did");
            if (token == null || token.isEmpty()) {
                return LocalServer.Reply.json(400, "{\"error\":\"no did\"}");
            }
            String id = deviceIds.computeIfAbsent(token, t -> "R" + (100000 + deviceIds.size()));
            return LocalServer.Reply.json("{\"did\":\"" + id + "\"}");
        });
        // An upload is taken when its body can be read (unzipped when gzipped).
        LocalServer.Route upload = request -> body(request).isEmpty()
                ? LocalServer.Reply.json(400, "{\"error\":\"empty\"}") : LocalServer.Reply.json("{\"result\":0}");
        server.route("/reaper/report", upload);
        server.route("/reaper/analysis", upload);
        server.route("/reaper/upload", upload);
    }

    /** Sets the server config that the config server hands out from now on. */
    public static void setConfig(String json) {
        config = json;
    }

    /** The text of an upload, unzipped when it came gzipped. */
    public static String body(LocalServer.Request request) throws IOException {
        if (!"gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
            return request.bodyText();
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
