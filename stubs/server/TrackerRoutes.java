/*
 * Stand-in for the event tracker's upload server (app.device.TrackerCore.flush posts to it): it
 * takes a batch that holds the device header and a list of events and answers success, and refuses
 * anything else. LocalServer keeps each request, so a test or the start can see what was sent.
 */
package server;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerRoutes {
    public static final String UPLOAD = "/service/app_log";

    private TrackerRoutes() {
    }

    public static void register(LocalServer server) {
        server.route(UPLOAD, request -> {
            try {
                JSONObject batch = new JSONObject(request.bodyText());
                batch.getJSONObject("header");
                batch.getJSONArray("events");
                return LocalServer.Reply.json("{\"message\":\"success\"}");
            } catch (JSONException e) {
                return LocalServer.Reply.json(400, "{\"message\":\"not a batch of events\"}");
            }
        });
    }
}
