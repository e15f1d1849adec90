package app.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A header part written as addRomInfo; it is collected like any other loader.
 */
public abstract class HeaderItem extends BaseLoader {

    public HeaderItem(boolean required, boolean optional) {
        super(required, optional);
    }

    public abstract boolean addRomInfo(JSONObject header) throws JSONException;

    @Override
    public boolean collect(JSONObject json) throws JSONException {
        // collect only delegates, so addRomInfo's result is what the loader reports.
        return addRomInfo(json);
    }
}
