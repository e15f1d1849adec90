package app.device;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import app.Engine;
import applog.AppLogCore;
import applog.AppLogInstance;
import network.HostSetting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event tracker behind the default AppLog instance. init builds the device header once from
 * the loaders, onEvent queues an event, and flush sends the queue with the header to the upload
 * server, keeping it when the send fails. When the app's UI is hidden a TrackerFlushTask flushes
 * in the background.
 */
public class TrackerCore implements AppLogCore, TrackerConfig {
    private static final String TAG = "TrackerCore";
    /** The upload server, without its scheme; the server setting points it elsewhere. */
    public static final String UPLOAD_URL = "applog.example/service/app_log";

    /** Uploads go over HTTPS, secured by the config's security. */
    public boolean encryptEnabled;
    /** Set once init has run. */
    public Engine engine;
    public AppLogInstance config;
    public Context context;
    /** The events not sent yet, oldest first. */
    public final List<JSONObject> events = new ArrayList<>();

    public void init(Context context, AppLogInstance config) {
        // Uses the application context, so the tracker keeps no activity alive.
        this.context = context.getApplicationContext();
        this.config = config;
        // This one store backs the settings, the session state and the id cache.
        SharedPreferences prefs = this.context.getSharedPreferences(config.storeName, Context.MODE_PRIVATE);
        SettingsManager settings = new SettingsManager(config, prefs);
        Engine engine = new Engine(new SessionState(prefs));
        DeviceParams params = new DeviceParams(new SensitiveInfoProvider(this.context, settings, new IdCache(prefs), engine));
        BaseLoader[] loaders = {new RomHeader(), new SensitiveDeviceInfoLoader(this.context, settings, params, engine)};
        // If the put fails, the error is logged and init goes on without aid or channel.
        try {
            engine.header.put("aid", config.appId).put("channel", config.channel);
        } catch (JSONException e) {
            Log.e(TAG, "header failed", e);
        }
        // Loaders run in order into the same header. A loader that throws JSONException is logged
        // and the rest still run.
        for (BaseLoader loader : loaders) {
            try {
                loader.collect(engine.header);
            } catch (JSONException e) {
                Log.e(TAG, loader.getName() + " failed", e);
            }
        }
        // engine is set only once the header is complete. Until then isStopped is true and flush
        // sends nothing.
        this.engine = engine;
        this.context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // The app's UI went to the background.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    // Each time the UI is hidden, a new thread starts. flush is synchronized, so
                    // these runs go one at a time.
                    new Thread(new TrackerFlushTask(TrackerCore.this), "TrackerFlush").start();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Each event carries its level and the local time in milliseconds.
     */
    public void onEvent(String name, JSONObject params, int level) {
        try {
            JSONObject event = new JSONObject().put("event", name).put("params", params).put("level", level)
                    .put("local_time_ms", System.currentTimeMillis());
            // events has its own lock, so onEvent never waits on a flush's network call.
            synchronized (events) {
                events.add(event);
            }
        } catch (JSONException e) {
            Log.e(TAG, "event " + name + " dropped", e);
        }
    }

    /**
     * Before init sets engine, events still queue but flush sends none.
     */
    public boolean isStopped() {
        return engine == null;
    }

    /**
     * Sends the queued events with the device header in one POST; they leave the queue only when
     * the server has taken them.
     */
    public synchronized void flush() {
        List<JSONObject> batch;
        synchronized (events) {
            if (isStopped() || events.isEmpty()) {
                return;
            }
            // The copy is taken under the lock. Events added during the upload stay queued behind
            // the batch.
            batch = new ArrayList<>(events);
        }
        try {
            byte[] body = new JSONObject().put("header", engine.header).put("events", new JSONArray(batch))
                    .toString().getBytes(StandardCharsets.UTF_8);
            // The scheme follows encryptEnabled. aid is URL-encoded; for example, "1 2" becomes
            // "1%202".
            String url = (encryptEnabled ? "https://" : "http://") + UPLOAD_URL + "?aid=" + Uri.encode(config.appId);
            // HostSetting may point the URL at another host.
            HttpURLConnection connection = (HttpURLConnection) new URL(HostSetting.resolve(context, url)).openConnection();
            // The configured socket factory applies only when the resolved URL is HTTPS.
            if (connection instanceof HttpsURLConnection && config.security != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(config.security.socketFactory);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200 keeps the whole batch for the next flush.
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "upload refused: " + status);
                return;
            }
            synchronized (events) {
                // onEvent only appends and only one flush runs at a time, so the first
                // batch.size() entries are exactly the batch sent. If 3 were sent and 2 arrived
                // meanwhile, those 2 remain.
                events.subList(0, batch.size()).clear();
            }
        } catch (IOException | JSONException e) {
            // On failure the batch stays queued and is sent again, together with newer events.
            Log.w(TAG, "upload failed, events kept", e);
        }
    }
}
