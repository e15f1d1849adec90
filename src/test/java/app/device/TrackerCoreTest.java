package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import applog.AppLogConfig;
import applog.AppLogInstance;
import crypto.CryptoProvider;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import server.TrackerRoutes;
import start.Host;

/** The tracker's jobs, run through TrackerCore as the game's Helper joins it. */
@RunWith(RobolectricTestRunner.class)
public class TrackerCoreTest {
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new Host(System.out).server;
        AppLogConfig.defaultInstance = new TrackerCore();
        AppLogConfig.initialized = false;
        SensitiveInfoProvider.sUdid = null;
        SensitiveInfoProvider.sUdidList = null;
        SensitiveInfoProvider.sSerialNumber = null;
        SensitiveInfoProvider.sSimSerialNumbers = null;
    }

    /** What Helper.appLogInit does, with its options; deviceIds turns MAC and IMEI collection on. */
    private TrackerCore appLogInit(String appId, String channel, boolean deviceIds) {
        AppLogInstance config = new AppLogInstance(appId, channel);
        config.security = CryptoProvider.defaultSecurity;
        config.imeiEnabled = deviceIds;
        config.autoTrackEnabled = true;
        config.macEnabled = deviceIds;
        config.autoStart = true;
        TrackerCore core = (TrackerCore) AppLogConfig.defaultInstance;
        core.encryptEnabled = true;
        if (ApkSigningUtil.hasValue(core.engine)) {
            ReportStub.post("update_config", new ConfigToggle(core, true));
        }
        synchronized (AppLogConfig.class) {
            if (!ApkSigningUtil.failIf(AppLogConfig.initialized, "Default AppLog is initialized")) {
                AppLogConfig.initialized = true;
                if (TextUtils.isEmpty(config.storeName)) {
                    config.storeName = "applog_stats";
                }
                core.init(app, config);
            }
        }
        return core;
    }

    private JSONObject lastUpload() throws Exception {
        List<LocalServer.Request> sent = server.received(TrackerRoutes.UPLOAD);
        return new JSONObject(sent.get(sent.size() - 1).bodyText());
    }

    @Test
    public void initTakesTheOptionsOnceAndRefusesASecondInit() {
        TrackerCore core = appLogInit("10001", "yxp", false);
        assertFalse(core.isStopped());
        assertEquals("applog_stats", core.config.storeName);
        assertEquals("yxp", core.engine.header.optString("channel"));

        appLogInit("20002", "other", false);
        assertEquals("10001", core.config.appId);
    }

    @Test
    public void eventCarriesTheHeaderWithoutTheOptedOutIds() throws Exception {
        // An earlier run stored a MAC and a udid, and the IMEI could be read now.
        app.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).edit()
                .putString("mac_address", "aa:bb:cc:dd:ee:ff").putString("udid", "860000000000001").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000002");
        TrackerCore core = appLogInit("10001", "yxp", false);

        core.onEvent("purchase", new JSONObject().put("content_id", "gem_60").put("is_success", "yes"), 1);
        core.flush();

        JSONObject batch = lastUpload();
        JSONObject header = batch.getJSONObject("header");
        assertEquals("10001", header.getString("aid"));
        assertTrue(header.has("rom"));
        assertTrue(header.has("serial_number"));
        assertFalse(header.has("mc"));
        assertFalse(header.has("udid"));
        assertFalse(header.has("udid_list"));
        JSONObject event = batch.getJSONArray("events").getJSONObject(0);
        assertEquals("purchase", event.getString("event"));
        assertEquals("gem_60", event.getJSONObject("params").getString("content_id"));
        assertEquals(1, event.getInt("level"));
    }

    @Test
    public void optedInIdsReachTheHeader() throws Exception {
        app.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).edit()
                .putString("mac_address", "aa:bb:cc:dd:ee:ff").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000002");

        JSONObject header = appLogInit("10001", "yxp", true).engine.header;

        assertTrue(header.has("mc"));
        assertEquals("860000000000002", header.getString("udid"));
    }

    @Test
    public void flushSendsTheQueueAndAFailedSendKeepsIt() throws Exception {
        TrackerCore core = appLogInit("10001", "yxp", false);
        core.onEvent("register", new JSONObject().put("method", "wechat"), 1);
        app.getApplicationInfo().metaData.putString("server.applog.example", "https://localhost:1");
        core.flush();
        assertEquals(1, core.events.size());

        app.getApplicationInfo().metaData.remove("server.applog.example");
        core.flush();
        assertEquals(0, core.events.size());
        assertEquals("register", lastUpload().getJSONArray("events").getJSONObject(0).getString("event"));
    }

    @Test
    public void hidingTheUiFlushesUnlessThePrefSaysNotTo() throws Exception {
        TrackerCore core = appLogInit("10001", "yxp", false);
        core.onEvent("level_up", new JSONObject(), 0);
        core.engine.sessionState.prefs.edit().putBoolean("enter_background_not_send", true).commit();
        new TrackerFlushTask(core).run();
        assertEquals(1, core.events.size());

        core.engine.sessionState.prefs.edit().putBoolean("enter_background_not_send", false).commit();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        for (int i = 0; i < 100 && !core.events.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(0, core.events.size());
        assertNotNull(lastUpload().getJSONObject("header"));
    }
}
