/*
 * Sends push reports to the local server a Host starts and reads back the parameters of the
 * requests on the report path. One is a generic report with a type and a spec map; the other is a
 * message report carrying the message id, its type and the app id from meta-data.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import push.report.ReportUtil;
import server.LocalServer;
import server.PushRoutes;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class PushReportTest {

    /**
     * Polls up to 100 times, 100 ms apart, for count requests, then asserts exactly count and
     * returns the newest one's params. Counts start from before, since the server may already hold
     * reports.
     */
    private static Map<String, String> awaitReport(LocalServer server, int count) throws InterruptedException {
        List<LocalServer.Request> got = server.received(PushRoutes.REPORT);
        for (int i = 0; i < 100 && got.size() < count; i++) {
            Thread.sleep(100);
            got = server.received(PushRoutes.REPORT);
        }
        assertEquals(count, got.size());
        return got.get(count - 1).params();
    }

    @Test
    public void reportsReachTheStatisticsServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the Host's server is used; its log goes to System.out.
        LocalServer server = new Host(System.out).server;
        int before = server.received(PushRoutes.REPORT).size();
        HashMap<String, String> spec = new HashMap<>();
        spec.put("event", "click");
        // The request arrives after sendReport returns, so the test waits for it.
        assertTrue(ReportUtil.sendReport(3L, spec));
        Map<String, String> sent = awaitReport(server, before + 1);
        assertEquals("3", sent.get("type"));
        assertEquals("click", sent.get("event"));

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putInt("push.appId", 10086);
        assertTrue(ReportUtil.reportMessage(context, 42L, 5L));
        sent = awaitReport(server, before + 2);
        assertEquals("5", sent.get("type"));
        assertEquals("42", sent.get("messageID"));
        assertEquals("10086", sent.get("remoteAppId"));
    }
}
