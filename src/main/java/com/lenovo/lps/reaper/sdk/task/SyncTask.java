/*
 * Loads every stored analysis record from the EventDbStorage given by setStorage and sends them
 * with the app key and device ID in a single JSON POST to the upload URL. setStorage must be
 * called before the task runs; otherwise the null storage throws and is only logged. Any failure
 * is only logged, so the records stay stored for a later run.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.db.Analysis;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.net.HttpRequest;
import com.lenovo.lps.reaper.sdk.net.HttpResponse;
import com.lenovo.lps.reaper.sdk.report.EventDispatcher;
import com.lenovo.lps.reaper.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Sends the stored analysis records to the stats server's analysis path; sent records are deleted
 * when deleteSent is set.
 */
public class SyncTask extends BaseTask {
    /**
     * When false, records stay stored after a successful send, and the next run sends them again.
     */
    public boolean deleteSent;
    public EventDbStorage storage;

    public SyncTask(boolean deleteSent) {
        this.deleteSent = deleteSent;
    }

    public void setStorage(EventDbStorage storage) {
        this.storage = storage;
    }

    @Override
    public void processHttpRequest() {
        try {
            Analysis[] analyses = storage.loadAnalyses();
            // With nothing stored, no request is made.
            if (analyses.length == 0) {
                return;
            }
            JSONArray list = new JSONArray();
            for (Analysis a : analyses) {
                list.put(new JSONObject().put("type", a.type).put("content", a.content).put("time", a.time));
            }
            ConfigManager config = ConfigManager.getInstance();
            String body = new JSONObject().put("appkey", config.getApplicationToken()).put("did", config.getDeviceId())
                    .put("analyses", list).toString();
            // The body goes uncompressed whatever its size, unlike event batches, whose
            // compression follows the Compress rule.
            HttpResponse response = EventDispatcher.send(config.getUploadUrl().toURL(), HttpRequest.POST,
                    body.getBytes(StandardCharsets.UTF_8), false);
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK && deleteSent) {
                // The array that was sent is passed, not a fresh load, so the deletion covers the
                // records in this request; a non-200 answer deletes nothing.
                storage.deleteAnalyses(analyses);
            }
        } catch (Exception e) {
            Logger.error("SyncTask", "sync fail.", e);
        }
    }
}
