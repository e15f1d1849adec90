/*
 * Checks several small helpers under Robolectric by calling each one directly with literal inputs:
 * id generation, request-parameter merging, HTTP response decoding, database-path redirection and
 * validation of a withholding pay request. The response test uses two servers. The shared
 * LocalServer gives a reply that carries a length, and a JDK HttpServer on a free loopback port
 * gives a chunked reply. The pay test puts values in the static ReportUtil fields that checkParam
 * reads, then sets them back to null.
 */
package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lenovo.lps.reaper.sdk.db.storage.DatabaseContext;
import com.lenovo.lps.reaper.sdk.net.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.lenovo.intermodal.request.PayDkUnLoginRequest;

import idgen.IdGenerator;
import network.RequestParams;
import push.report.ReportUtil;
import server.LocalServer;

/** The rules of the first commit's files that build without any new class. */
@RunWith(RobolectricTestRunner.class)
public class FirstCommitRulesTest {

    @Test
    public void idsJoinTagSeedAndARisingCounter() {
        // The result must read tag, a dot, the seed, then digits, and two calls with the same
        // inputs must differ, so the trailing number changes between calls.
        String first = IdGenerator.createId("tag", "seed");
        String second = IdGenerator.createId("tag", "seed");
        assertTrue(first, first.matches("tag\\.seed\\d+"));
        assertNotEquals(first, second);
        // A null tag drops the tag and its dot, leaving only the seed and the number.
        assertTrue(IdGenerator.createId(null, "seed").matches("seed\\d+"));
    }

    @Test
    public void requestParamsDropNullsAndLetLaterValuesWin() {
        RequestParams params = new RequestParams();
        params.addParam("a", "1");
        // Adding null for a key that is already set leaves the earlier "1" in place rather than
        // removing it.
        params.addParam("a", null);
        assertEquals("1", params.params.get("a"));
        RequestParams more = new RequestParams();
        more.addParam("a", "2");
        more.addParam("b", "3");
        // addAll replaces "a" with the other map's "2" and adds "b". The null call after it must
        // be ignored without throwing.
        params.addAll(more);
        params.addAll(null);
        // The expected text lists a before b, so it relies on the map's iteration order.
        assertEquals("{a=2, b=3}", params.params.toString());
    }

    @Test
    public void responsesAreReadInTheirCharsetWithOrWithoutALength() throws Exception {
        LocalServer server = LocalServer.get();
        // The body has non-ASCII characters, so any charset other than the declared UTF-8 would
        // change the decoded text.
        server.route("/build/text", request -> LocalServer.Reply.text(200, "text/plain; charset=UTF-8", "grüße"));
        HttpResponse response = HttpResponse.readResponse(
                (HttpURLConnection) new URL(server.httpsBase() + "/build/text").openConnection());
        assertEquals(200, response.statusCode);
        assertEquals("grüße", response.getBody());
        // A chunked answer carries no Content-Length.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The server binds to loopback port 0, so the system picks a free port, which getAddress
        // reads back when the URL is built.
        chunked.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            // A length of 0 makes the JDK server send the body chunked, so readResponse gets no
            // Content-Length and has to read until the stream ends.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("grüße".getBytes(StandardCharsets.UTF_8));
            }
        });
        chunked.start();
        try {
            response = HttpResponse.readResponse((HttpURLConnection) new URL(
                    "http://localhost:" + chunked.getAddress().getPort() + "/").openConnection());
        } finally {
            // stop(0) runs in finally so the server's thread is shut down even when the read
            // throws.
            chunked.stop(0);
        }
        assertEquals(200, response.statusCode);
        assertEquals("grüße", response.getBody());
        // With no charset parameter in the content type, extractCharset falls back to ISO-8859-1.
        assertEquals("ISO-8859-1", HttpResponse.extractCharset("text/plain"));
        assertEquals("UTF-8", HttpResponse.extractCharset("text/plain; charset=UTF-8"));
    }

    @Test
    public void databasesGoUnderTheSetFolderOnlyWhenStorageIsThere() throws Exception {
        DatabaseContext context = new DatabaseContext(RuntimeEnvironment.getApplication());
        // Before setDbDir is called, the context returns the application's own database path
        // unchanged.
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("a.db"), context.getDatabasePath("a.db"));
        File dir = Files.createTempDirectory("db").toFile();
        // The folder string ends with a separator, and the expected result at the end is the file
        // a.db directly inside it.
        context.setDbDir(dir.getPath() + File.separator);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // While external storage is not mounted, the set folder is not used and the path is null.
        assertNull(context.getDatabasePath("a.db"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(new File(dir, "a.db"), context.getDatabasePath("a.db"));
        // The file exists right after the call, so getDatabasePath creates the file and does not
        // just build its path.
        assertTrue(new File(dir, "a.db").exists());
    }

    /** A withholding pay without login needs each of its own fields beside the pay's. */
    private static PayDkUnLoginRequest withholding(int period, String productId, String contract, String userId, String account) {
        PayDkUnLoginRequest request = new PayDkUnLoginRequest();
        // The pay's own fields get fixed valid values, so each case below fails only because of
        // the withholding argument it changes.
        request.mchNo("order-1").payAmount(600).goodsName("Gems").goodsCode("gem").payNotify("https://cp.example/n");
        request.deductionPeriod(period);
        request.productId(productId);
        request.contractUrl(contract);
        request.userId(userId).userAccount(account);
        return request;
    }

    @Test
    public void withholdingRequestsNeedTheirOwnFields() {
        // checkParam also needs the app id, merchant id and private key held in these static
        // fields, so they are set before any check.
        ReportUtil.appId = "app";
        ReportUtil.mchId = "mch";
        ReportUtil.privateKey = "key";
        assertTrue(withholding(30, "vip", "https://cp.example/c", "u1", "player").checkParam());
        // Each false case breaks one field: a zero period, an empty product id, a null contract,
        // an empty user id, a null account.
        assertFalse(withholding(0, "vip", "https://cp.example/c", "u1", "player").checkParam());
        assertFalse(withholding(30, "", "https://cp.example/c", "u1", "player").checkParam());
        assertFalse(withholding(30, "vip", null, "u1", "player").checkParam());
        assertFalse(withholding(30, "vip", "https://cp.example/c", "", "player").checkParam());
        assertFalse(withholding(30, "vip", "https://cp.example/c", "u1", null).checkParam());
        // The fields are reset so later tests in the same JVM find them unset.
        ReportUtil.appId = ReportUtil.mchId = ReportUtil.privateKey = null;
    }
}
