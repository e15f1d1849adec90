package com.lenovo.lps.reaper.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.backoff.ReportBackoff;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventCache;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.o.DeviceInfoProvider;
import com.lenovo.lps.reaper.sdk.task.TaskHandler;
import com.lenovo.lps.reaper.sdk.util.DetectType;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import server.AnalyticsRoutes;
import server.LocalServer;
import start.Host;

/** The analytics jobs from init, each through AnalyticsTracker as the app starts and calls it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        app = RuntimeEnvironment.getApplication();
        AnalyticsRoutes.setConfig("[]");
        newProcess();
    }

    /** The analytics singletons as a new process of the app has them. */
    static void newProcess() {
        AnalyticsTracker.instance = new AnalyticsTracker();
        ConfigManager.instance = new ConfigManager();
        ConfigStorage.instance = new ConfigStorage();
        DeviceInfoProvider.instance = null;
        ReportBackoff.getInstance().reset();
    }

    private void start() throws InterruptedException {
        AnalyticsTracker.getInstance().init(app);
        drain();
    }

    /** Waits until the task pools have run everything queued, including what the tasks queue. */
    static void drain() throws InterruptedException {
        TaskHandler h = TaskHandler.getInstance();
        ThreadPoolExecutor[] pools = {h.highPriorityPool, h.mediumPriorityPool, h.lowPriorityPool, h.idlePool};
        for (int idle = 0, i = 0; idle < 3 && i < 600; i++) {
            Thread.sleep(50);
            boolean done = true;
            for (ThreadPoolExecutor pool : pools) {
                done &= pool.getCompletedTaskCount() == pool.getTaskCount();
            }
            idle = done ? idle + 1 : 0;
        }
    }

    private static EventDbStorage storage() {
        return AnalyticsTracker.getInstance().storage;
    }

    /** The events the stats server received, from request number from on. */
    private List<JSONObject> reported(int from) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        List<LocalServer.Request> requests = host.server.received("/reaper/report");
        for (LocalServer.Request request : requests.subList(from, requests.size())) {
            JSONArray list = new JSONObject(AnalyticsRoutes.body(request)).getJSONArray("events");
            for (int i = 0; i < list.length(); i++) {
                events.add(list.getJSONObject(i));
            }
        }
        return events;
    }

    private static JSONObject find(List<JSONObject> events, String category) {
        for (JSONObject event : events) {
            if (category.equals(event.optString("category"))) {
                return event;
            }
        }
        return null;
    }

    private int reports() {
        return host.server.received("/reaper/report").size();
    }

    @Test
    public void trackingBeforeInitDoesNothingAndInitLoadsConfigBeforeTheCache() throws Exception {
        int before = reports();
        AnalyticsTracker.getInstance().trackEvent("pay", "login", "", 0, new ParamMap());
        assertFalse(AnalyticsTracker.getInstance().isPermitReportData());
        drain();
        assertEquals(before, reports());

        start();
        assertEquals("com.valrovio.wzx", ConfigManager.getInstance().getApplicationToken());
        assertEquals("lenovo", ConfigManager.getInstance().getChannel());
        assertSame(storage(), EventCache.getInstance().storage);
        assertEquals(1, storage().currentSession.getVisits());
        assertTrue(AnalyticsTracker.getInstance().isPermitReportData());
        assertEquals(null, find(reported(before), "pay"));
    }

    @Test
    public void eventsAreStoredThenReportedInABatchAndDeleted() throws Exception {
        start();
        int before = reports();
        for (int i = 0; i < 5; i++) {
            ParamMap params = new ParamMap();
            params.put(1, "param1", "Appid=" + i);
            AnalyticsTracker.getInstance().trackEvent("pay", "login", "", i, params);
            drain();
            // A level-1 event waits in the database until a batch (5 by default) is there.
            assertEquals(i < 4 ? i + 1 : 0, storage().countEvents());
        }
        List<JSONObject> events = reported(before);
        assertEquals(5, events.size());
        JSONObject event = find(events, "pay");
        assertEquals("login", event.getString("action"));
        assertTrue(event.getJSONObject("params").getJSONObject("1").getString("value").startsWith("Appid="));
        // Filled from the session as it was stored.
        assertEquals(storage().currentSession.getSessionId(), event.getInt("sid"));
    }

    @Test
    public void failedSendIsKeptAndBacksOff() throws Exception {
        start();
        AnalyticsTracker.getInstance().trackEvent("pay", "login", "", 0, null);
        drain();
        assertEquals(1, storage().countEvents());
        app.getApplicationInfo().metaData.putString("server.https", "https://localhost:1");
        AnalyticsTracker.getInstance().taskFactory.createReportTask(EventLevel.LV1, true).run();
        assertEquals(1, storage().countEvents());
        assertTrue(ReportBackoff.getInstance().getBackoffSeconds() > 0);

        app.getApplicationInfo().metaData.putString("server.https", host.server.httpsBase());
        int before = reports();
        AnalyticsTracker.getInstance().taskFactory.createReportTask(EventLevel.LV1, true).run();
        assertNotNull(find(reported(before), "pay"));
        assertEquals(0, storage().countEvents());
        assertEquals(0, ReportBackoff.getInstance().getBackoffSeconds());
    }

    @Test
    public void deviceIdIsAssignedByTheServerAndReadBackOnTheNextStart() throws Exception {
        start();
        String id = ConfigManager.getInstance().getDeviceId();
        List<LocalServer.Request> asked = host.server.received("/reaper/did");
        assertNotNull(id);
        LocalServer.Request request = asked.get(asked.size() - 1);
        assertEquals("com.valrovio.wzx", request.params().get("appkey"));
        assertEquals(ConfigManager.getInstance().getPrimaryDeviceToken(), request.params().get("did"));

        newProcess();
        start();
        assertEquals(id, ConfigManager.getInstance().getDeviceId());
        assertEquals(asked.size(), host.server.received("/reaper/did").size());
    }

    @Test
    public void serverConfigSetsPriorityNotSendAndSendTypeRules() throws Exception {
        AnalyticsRoutes.setConfig("[{\"EventNotSend\":\"game\\u0001quit\\u0001#Ignore#\"},"
                + "{\"EventPriority\":\"0\\u0001pay\\u0001login\"},{\"SendType\":\"1\"}]");
        start();
        int before = reports();
        AnalyticsTracker.getInstance().trackEvent("game", "quit", "", 0, null);
        AnalyticsTracker.getInstance().trackEvent("pay", "login", "", 0, null);
        drain();

        List<String> stored = new ArrayList<>();
        for (Event event : storage().loadEventsByPriority(EventLevel.LV0)) {
            stored.add(event.getCategory());
        }
        assertTrue(stored.contains("pay"));
        assertFalse(stored.contains("game"));
        assertEquals(0, storage().countByPriority(EventLevel.LV1));
        // Send type 1 sends at the next start only.
        assertEquals(before, reports());
    }

    @Test
    public void initialTrafficAndProbeEventsAreBuiltAndTracked() throws Exception {
        int before = reports();
        start();
        JSONObject traffic = find(reported(before), "__INITIAL__");
        assertNotNull(traffic);
        assertEquals(0, traffic.getInt("prio"));
        JSONObject extras = traffic.getJSONObject("params").getJSONObject("extras");
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), extras.getString("cc"));
        assertTrue(extras.has("tm"));

        String target = host.server.httpBase() + "/reaper/config";
        TaskHandler.getInstance().submitTask(1,
                AnalyticsTracker.getInstance().taskFactory.createDetectTask(target, null, DetectType.Http));
        drain();
        Event[] stored = storage().loadEventsByPriority(EventLevel.LV1);
        assertEquals(1, stored.length);
        assertEquals("__DETECT__", stored[0].getCategory());
        assertEquals("Http", stored[0].getAction());
        ParamMap params = stored[0].getParamMap();
        assertEquals(target, params.names[1]);
        assertTrue(Long.parseLong(params.values[1]) >= 0);
    }
}
