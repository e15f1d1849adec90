/*
 * Drives TrackerCore through the game's Helper entry points inside a Host. Before each test the
 * Host is launched with its output discarded and sent click button1. The tests cover init, the
 * upload header and events, opt-in ids, keeping events after a failed send, and flushing on
 * leaving the game. Uploads are read back from the host's local server on TrackerRoutes.UPLOAD.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import applog.AppLogConfig;
import applog.AppLogInstance;

import com.cocos.game.Helper;

import java.io.OutputStream;
import java.io.PrintStream;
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

/** The tracker's jobs, run from the game's Helper calls as the game script makes them. */
@RunWith(RobolectricTestRunner.class)
public class TrackerCoreTest {
    private Application app;
    private Host host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh TrackerCore and a cleared flag undo any init from an earlier test, and clearing
        // the SensitiveInfoProvider statics makes ids be read again.
        AppLogConfig.defaultInstance = new TrackerCore();
        AppLogConfig.initialized = false;
        SensitiveInfoProvider.sUdid = null;
        SensitiveInfoProvider.sUdidList = null;
        SensitiveInfoProvider.sSerialNumber = null;
        SensitiveInfoProvider.sSimSerialNumbers = null;
        // An earlier run stored a MAC and a udid, and the IMEI can be read now.
        app.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).edit()
                .putString("mac_address", "aa:bb:cc:dd:ee:ff").putString("udid", "860000000000001").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The IMEI readable now differs from the stored udid, so optedInIdsReachTheHeader can tell
        // which one the header uses.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000002");
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        host.launch();
        host.exec("click button1");
    }

    private static TrackerCore core() {
        return (TrackerCore) AppLogConfig.defaultInstance;
    }

    private JSONObject lastUpload() throws Exception {
        List<LocalServer.Request> sent = host.server.received(TrackerRoutes.UPLOAD);
        // Takes the latest upload body; if none was received, get(-1) throws and the test fails.
        return new JSONObject(sent.get(sent.size() - 1).bodyText());
    }

    @Test
    public void initTakesHelpersOptionsOnceAndRefusesASecondInit() {
        Helper.appLogInit("10001", "yxp");
        assertFalse(core().isStopped());
        assertEquals("applog_stats", core().config.storeName);
        assertEquals("yxp", core().engine.header.optString("channel"));

        // The second init must not replace the first config, so appId stays 10001.
        Helper.appLogInit("20002", "other");
        assertEquals("10001", core().config.appId);
    }

    @Test
    public void eventCarriesTheHeaderWithoutTheOptedOutIds() throws Exception {
        Helper.appLogInit("10001", "yxp");
        Helper.appLogOnEventPurchase("gem", "60 gems", "gem_60", 1, "wechat", "CNY", true, 600);
        core().flush();

        JSONObject batch = lastUpload();
        JSONObject header = batch.getJSONObject("header");
        assertEquals("10001", header.getString("aid"));
        assertTrue(header.has("rom"));
        assertTrue(header.has("serial_number"));
        // A default Helper init leaves these ids out even though setUp stored a MAC.
        assertFalse(header.has("mc"));
        assertFalse(header.has("udid_list"));
        JSONObject event = batch.getJSONArray("events").getJSONObject(0);
        assertEquals("purchase", event.getString("event"));
        assertEquals("gem_60", event.getJSONObject("params").getString("content_id"));
        assertEquals(1, event.getInt("level"));
    }

    @Test
    public void optedInIdsReachTheHeader() {
        AppLogInstance config = new AppLogInstance("10001", "yxp");
        config.storeName = "applog_stats";
        config.macEnabled = true;
        config.imeiEnabled = true;
        core().init(app, config);

        assertTrue(core().engine.header.has("mc"));
        // With imeiEnabled, the header carries the IMEI read now, ending in 2, not the stored udid
        // ending in 1.
        assertEquals("860000000000002", core().engine.header.optString("udid"));
    }

    @Test
    public void aFailedSendKeepsTheEvents() throws Exception {
        Helper.appLogInit("10001", "yxp");
        Helper.appLogOnEventRegister("wechat");
        // HostSetting maps the upload host applog.example to localhost port 1, so this flush fails
        // and the one event stays queued.
        app.getApplicationInfo().metaData.putString("server.applog.example", "https://localhost:1");
        core().flush();
        assertEquals(1, core().events.size());

        app.getApplicationInfo().metaData.remove("server.applog.example");
        // With the redirect gone, the same event is sent and the queue empties.
        core().flush();
        assertEquals(0, core().events.size());
        assertEquals("register", lastUpload().getJSONArray("events").getJSONObject(0).getString("event"));
    }

    @Test
    public void leavingTheGameFlushesUnlessThePrefSaysNotTo() throws Exception {
        Helper.appLogInit("10001", "yxp");
        Helper.appLogOnEvent("level_up", "level", "3", "", "", "", "", "", "", "", "");
        core().engine.sessionState.prefs.edit().putBoolean("enter_background_not_send", true).commit();
        // Running the background flush directly while the pref is true must keep the event.
        new TrackerFlushTask(core()).run();
        assertEquals(1, core().events.size());

        core().engine.sessionState.prefs.edit().putBoolean("enter_background_not_send", false).commit();
        host.exec("call com.cocos.game.Helper closeLoadDialog");
        host.exec("back");
        // Leaving the game flushes away from the test thread, so this loop polls up to 100 times
        // at 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && !core().events.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(0, core().events.size());
        // The level value 3 passed to appLogOnEvent must arrive in the last upload.
        assertEquals("3", lastUpload().getJSONArray("events").getJSONObject(0).getJSONObject("params").getString("level"));
    }
}
