package com.lenovo.lps.reaper.sdk.report;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.info.SessionInfo;
import com.lenovo.lps.reaper.sdk.net.HttpRequest;
import com.lenovo.lps.reaper.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Uploads another app's data records, with the app they came from, to the stats server's upload
 * path, and when that fails to the same path on the first ServerIp. report answers -1 when there
 * is nothing to send, 0 when the upload failed, else the number sent.
 */
public class DataReporter {
    public static final String TAG = "DataReporter";

    /**
     * Answers -1 without building anything for null or empty records. Every later failure, whether
     * JSON or network, answers 0.
     */
    public int report(String[] records, SessionInfo appInfo) {
        if (records == null || records.length == 0) {
            return -1;
        }
        ConfigManager config = ConfigManager.getInstance();
        byte[] body;
        try {
            // A null appInfo leaves the body with no "app" key, because org.json's put removes a
            // key whose value is null.
            JSONObject app = appInfo == null ? null : new JSONObject().put("id", appInfo.getSourceId())
                    .put("pkg", appInfo.getPackageName()).put("source", appInfo.getSourceName())
                    .put("extra", appInfo.getExtra()).put("vname", appInfo.getVersionName())
                    .put("vcode", appInfo.getVersionCode()).put("format", appInfo.getFormatVersion());
            // The body is built once, before the URI loop, so the primary and secondary get the
            // same bytes. A JSON failure here answers 0 with no request made.
            body = new JSONObject().put("sv", config.getSdkVersion()).put("appkey", config.getApplicationToken())
                    .put("did", config.getDeviceId()).put("app", app).put("data", new JSONArray(Arrays.asList(records)))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error(TAG, "report fail.", e);
            return 0;
        }
        // The primary goes first. The secondary is tried only when the primary is null, throws or
        // answers other than 200. Unlike EventDispatcher.dispatch, no backoff changes here.
        for (URI uri : new URI[] {config.getUploadUri(), config.getSecondaryUploadUri()}) {
            try {
                if (uri != null && EventDispatcher.send(uri.toURL(), HttpRequest.POST, body,
                        ConfigStorage.getInstance().shouldCompress(records.length)).getStatusCode() == HttpURLConnection.HTTP_OK) {
                    return records.length;
                }
            } catch (Exception e) {
                Logger.warn(TAG, "upload fail: " + uri + ": " + e.getMessage());
            }
        }
        return 0;
    }
}
