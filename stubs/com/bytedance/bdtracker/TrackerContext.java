/*
 * Stand-in for the outside tracker's context (package com.bytedance.bdtracker, not served): the
 * holder of its device header, and the handler that app.device.OaidSender posts the OAID to
 * (message 17), which puts it into the header under "oaid".
 */
package com.bytedance.bdtracker;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerContext {

    public static class HeaderManager {
        private final JSONObject header;

        HeaderManager(JSONObject header) {
            this.header = header;
        }

        public JSONObject getHeader() {
            return header;
        }
    }

    public final HeaderManager headerManager;
    public final Handler handler;

    public TrackerContext(JSONObject header) {
        headerManager = new HeaderManager(header);
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what != 17 || headerManager.getHeader() == null) {
                return false;
            }
            try {
                headerManager.getHeader().put("oaid", new JSONObject((Map<?, ?>) msg.obj));
            } catch (JSONException e) {
                return false;
            }
            return true;
        });
    }
}
