package com.lenovo.lps.reaper.sdk.report;

import com.lenovo.lps.reaper.sdk.backoff.ReportBackoff;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.net.HttpRequest;
import com.lenovo.lps.reaper.sdk.net.HttpRequestBuilder;
import com.lenovo.lps.reaper.sdk.net.HttpResponse;
import com.lenovo.lps.reaper.sdk.net.HttpsRequester;
import com.lenovo.lps.reaper.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Posts a batch of events as JSON to the stats server's report path, gzipped when the server's
 * Compress rule says the batch is big enough for this network. dispatch answers -1 when there is
 * nothing to send, 0 when the send failed (the report backoff grows), else the number sent.
 */
public class EventDispatcher {
    public static final String TAG = "EventDispatcher";

    /**
     * -1 leaves the report backoff alone. Only a 200 resets it, and every other outcome (JSON
     * error, exception, non-200) grows it.
     */
    public int dispatch(Event[] events) {
        if (events == null || events.length == 0) {
            return -1;
        }
        ConfigManager config = ConfigManager.getInstance();
        try {
            JSONArray list = new JSONArray();
            for (Event e : events) {
                list.put(toJson(e));
            }
            JSONObject batch = new JSONObject().put("sv", config.getSdkVersion()).put("appkey", config.getApplicationToken())
                    .put("did", config.getDeviceId()).put("events", list);
            // Whether to gzip depends on the event count, not the body size.
            HttpResponse response = send(config.getReportUrl().toURL(), HttpRequest.POST,
                    batch.toString().getBytes(StandardCharsets.UTF_8), ConfigStorage.getInstance().shouldCompress(events.length));
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                ReportBackoff.getInstance().reset();
                return events.length;
            }
            // A non-200 falls through to the same failure path as an exception.
            Logger.warn(TAG, "dispatch fail, status code: " + response.getStatusCode());
        } catch (Exception e) {
            Logger.error(TAG, "dispatch fail.", e);
        }
        // Reached after both a non-200 answer and an exception.
        ReportBackoff.getInstance().increase();
        return 0;
    }

    /** One event as the stats server takes it. */
    public static JSONObject toJson(Event e) throws JSONException {
        // Keys are the server's field names. A null field drops its key, since org.json's put
        // removes it. The priority goes as its enum ordinal, so reordering that enum changes what
        // is sent. paramMap is re-parsed from its toString, so that text must be a JSON object or
        // the whole batch fails.
        return new JSONObject().put("pkg", e.pkg).put("appkey", e.appToken).put("category", e.category)
                .put("action", e.action).put("label", e.label).put("value", e.value)
                .put("did", e.devId).put("bid", e.backupId).put("prio", e.priority.ordinal())
                .put("params", e.paramMap == null ? null : new JSONObject(e.paramMap.toString()))
                .put("rand", e.randomVal).put("sid", e.sessionId).put("cur", e.sessionTimeCur)
                .put("first", e.sessionTimeFirst).put("pre", e.sessionTimePre).put("visits", e.visits)
                .put("net", e.networkStatus).put("subnet", e.netSubType).put("channel", e.appChannel)
                .put("vcode", e.appVersionCode).put("vname", e.appVersionName);
    }

    /**
     * One request to an analytics server with the server config's timeout and the
     * manifest's certificate pins; a body goes as JSON, gzipped when compress is set.
     */
    public static HttpResponse send(URL url, int method, byte[] body, boolean compress) throws IOException {
        HttpRequestBuilder builder = new HttpRequestBuilder().setMethod(method).setUrl(url)
                .setTimeout(ConfigStorage.getInstance().getHttpTimeout())
                .setContentType("application/json; charset=UTF-8");
        // A null body is never gzipped even with compress set, so a GET carries no
        // Content-Encoding.
        if (body != null && compress) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The gzip stream is closed before toByteArray because close writes the gzip trailer.
            // Reading the buffer earlier would send a truncated stream.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(body);
            }
            body = out.toByteArray();
            // The header is added only when the body really was replaced by gzip bytes.
            builder.addHeader("Content-Encoding", "gzip");
        }
        ConfigManager config = ConfigManager.getInstance();
        // The two certificate serials from the config go with every request, including the
        // fallback and config-server ones.
        return HttpsRequester.execute(new HttpRequest(builder.setBody(body)), config.getCertSn1(), config.getCertSn2());
    }
}
