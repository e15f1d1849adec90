/*
 * Base for JSON-serialized objects; toString renders whatever the subclass's toJson builds.
 */
package app.device;

import org.json.JSONObject;

public abstract class JsonEntity {
    public abstract JSONObject toJson();

    public abstract void fillJson(JSONObject json);

    @Override
    public String toString() {
        return toJson().toString();
    }
}
