package app.device;

import app.common.JsonPayload;

import org.json.JSONObject;

/**
 * Holds a JSONObject together with the config it belongs to.
 */
public class JsonPayloadHolder implements JsonPayload {

    public final TrackerConfig owner;
    public final JSONObject data;

    public JsonPayloadHolder(TrackerConfig owner, JSONObject data) {
        this.owner = owner;
        this.data = data;
    }
}
