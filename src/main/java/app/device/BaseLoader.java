package app.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of the device header: collect puts its keys into the header and says whether it
 * could.
 */
public abstract class BaseLoader {

    /**
     * The two flags each loader is made with (both true, false here) change nothing in how the
     * tracker runs its loaders.
     */
    public BaseLoader(boolean required, boolean optional) {
    }

    /**
     * Returns whether the keys could be put. TrackerCore.init ignores the result and logs a
     * JSONException with getName.
     */
    public abstract boolean collect(JSONObject json) throws JSONException;

    public abstract String getName();
}
