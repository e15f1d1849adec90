/*
 * Drives the game's pay calls end to end under Robolectric. Host runs script-style commands
 * against the started game activity, and the game's requests reach a local server whose routes
 * answer as the pay backend would. Answers to the game come back as JavaScript callback strings,
 * which the tests collect from Host.scripts() and read as code 1001 or 1002 with a message. Each
 * pay test first runs init, which has to reach initType 1 with the channels stored in preferences
 * before a pay shows the pay center. SDK state that outlives a single test is reset in setUp.
 */
package pay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.game.LenovoSdk;
import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.api.PayH5Activity;
import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.PayChannelResult;
import com.lenovo.intermodal.bean.QueryResultBean;
import com.lenovo.intermodal.request.PayDkUnLoginRequest;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import manager.PayManager;
import network.Prefs;
import network.RequestParams;
import network.SignUtil;
import push.report.ReportUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.PayRoutes;
import start.Host;

/** The pay jobs, from init through the pay center to the result, as LenovoSdk joins them. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private Host host;
    private Activity game;
    private PublicKey publicKey;
    /**
     * The private key as one-line Base64 of its encoded form, given to init as its signing key;
     * publicKey verifies what init signed with it.
     */
    private String privateKey;
    /**
     * Code and message of each pay(PayRequest) callback, in arrival order.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Size of Host.scripts() when the current result window began; result() returns only scripts
     * added after it.
     */
    private int scripts;

    @Before
    public void setUp() throws Exception {
        // Host's command log goes to a null stream, keeping it out of the test output.
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        host.exec("start com.cocos.game.AppActivity");
        host.exec("call com.cocos.game.Helper closeLoadDialog");
        game = host.top();
        // These are static and survive between tests, so each test starts with no init, no result
        // listener and no channel data.
        LenovoSdk._initType = 0;
        // Scripts emitted while the game started are left out of result().
        scripts = Host.scripts().size();
        PayActionActivity.resultListener = null;
        PayManager.INIT.channelData = null;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        publicKey = keys.getPublic();
        // NO_WRAP leaves out line breaks, so the key stays a single token on the exec command
        // line.
        privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
    }

    /** The game script's init, then its polling of initType (the channels are cached beside it). */
    private int init(String mchId) throws Exception {
        // Reset so the polling below waits for this call instead of seeing the previous init's
        // type.
        LenovoSdk._initType = 0;
        // mchId is quoted so an empty id still arrives as an argument.
        host.exec("call com.cocos.game.LenovoSdk init '" + mchId + "' app-1 " + privateKey);
        // && binds tighter than ||, so the loop waits while init is pending (0), or has succeeded
        // (1) with the channels not yet in preferences. It stops after at most 100 waits of 50 ms,
        // and a failure (2) ends it at once.
        for (int i = 0; i < 100 && (LenovoSdk.initType() == 0 || LenovoSdk.initType() == 1 && !cached()); i++) {
            host.exec("wait 50");
        }
        // After the 5-second limit this can still be 0, or 1 without stored channels.
        return LenovoSdk.initType();
    }

    private boolean cached() {
        // Prefs.get runs before the static Prefs.preferences is read.
        Prefs.get(game);
        return Prefs.preferences.contains("SP_MD_CHANNEL");
    }

    private static PayRequest order(PayRequest request, long amount) {
        // Every request built here has merchant order order-1, which the result messages repeat
        // before the &.
        return request.mchNo("order-1").goodsName("Gems").goodsCode("g1").payAmount(amount).payNotify("https://cp.example/notify");
    }

    private void pay(int amount, String goodsName) throws Exception {
        // The description and goodsName are quoted so an empty name still arrives as an argument;
        // the amount is in cents, since 1999 shows as ¥19.99.
        host.exec("call com.cocos.game.LenovoSdk payMbUnLogin order-1 extra '100 gems' '" + goodsName + "' g1 " + amount + " https://cp.example/notify");
        host.exec("wait 500");
    }

    private void pay(PayRequest request) throws Exception {
        // Goes around the script bridge, so the callback's code and message land in results
        // instead of Host.scripts().
        IntermodalClient.doPay(game, request, (code, msg, data, tradeNo) -> results.add(code + " " + msg));
        host.exec("wait 500");
    }

    /** What the game script got back since the test began. */
    private String result() throws Exception {
        // Waits up to 200 x 50 ms for at least one new script, then joins with spaces everything
        // added since scripts was set. Two callbacks already queued therefore come back together.
        for (int i = 0; i < 200 && Host.scripts().size() == scripts; i++) {
            host.exec("wait 50");
        }
        return String.join(" ", Host.scripts().subList(scripts, Host.scripts().size()));
    }

    private LocalServer.Request last(String path) {
        List<LocalServer.Request> list = host.server.received(path);
        // Newest request on that path; with none, get(-1) throws.
        return list.get(list.size() - 1);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Marks the package installed in the shadow package manager, which decides whether
        // charging opens a trade or shows an install toast.
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void initSignsWithTheGivenKeyAndFailsOnRefusalOrNoNetwork() throws Exception {
        // A key that cannot be parsed makes init fail with type 2.
        host.exec("call com.cocos.game.LenovoSdk init mch-1 app-1 not-a-key");
        host.exec("wait 1000");
        assertEquals(2, LenovoSdk.initType());
        pay(100, "Gems");
        // With init failed, a pay answers 1002 at once and opens no pay center.
        assertEquals("window.FMJava.lenovoPayCb(1002,\"Payment methods could not be loaded\")", result());
        assertSame(game, host.top());

        assertEquals(1, init("mch-1"));
        // The signed content is rebuilt from the params the authorize request carried, and its
        // sign is checked against the public half of the key init was given.
        Map<String, String> sent = last(PayRoutes.AUTHORIZE).params();
        RequestParams params = new RequestParams();
        params.params.putAll(sent);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(SignUtil.content(params).getBytes(UTF_8));
        assertTrue(verifier.verify(Base64.decode(sent.get("sign"), Base64.DEFAULT)));

        // An empty merchant id fails init.
        assertEquals(2, init(""));
        // Pointing the server meta-data at an address that cannot be reached makes init's request
        // fail, which also ends with 2.
        game.getApplicationInfo().metaData.putString("server.cloud-rest.example", "https://localhost:1");
        assertEquals(2, init("mch-1"));
    }

    @Test
    public void aPayTheServerLeavesUnpaidEndsWith1002() throws Exception {
        init("mch-1");
        install("com.tencent.mm");
        pay(1999, "Gems");
        assertEquals("¥19.99", ((TextView) host.find("com_lenovo_pay_tv_amount")).getText().toString());
        // With the app installed, the default channel opens the H5 page, and the trade is placed
        // with productCode WX_H5.
        host.exec("click com_lenovo_tv_pay_charge");
        host.exec("wait 1000");
        assertEquals(PayH5Activity.class, host.top().getClass());
        assertEquals("WX_H5", last(PayRoutes.TRADE).params().get("productCode"));

        // Backing out while the server still reports the trade unpaid answers 1002 with order-1&0
        // and returns to the game.
        host.exec("back");
        assertEquals("window.FMJava.lenovoPayCb(1002,\"order-1&0\")", result());
        assertSame(game, host.top());

        // Starts a new result window so the first pay's callback is not counted again.
        scripts = Host.scripts().size();
        pay(500, "Gems");
        // Item #3 is the QR code channel, as the next test's productCode shows, and it ends the
        // same way.
        host.exec("click com_lenovo_pay_item_channel#3");
        host.exec("click com_lenovo_tv_pay_charge");
        host.exec("wait 1000");
        host.exec("back");
        assertEquals("window.FMJava.lenovoPayCb(1002,\"order-1&0\")", result());
        assertSame(game, host.top());
    }

    @Test
    public void aTradeMarkedPaidEndsWith1001() throws Exception {
        init("mch-1");
        pay(500, "Gems");
        host.exec("click com_lenovo_pay_item_channel#3");
        host.exec("click com_lenovo_tv_pay_charge");
        host.exec("wait 1000");
        assertEquals("QR_CODE", last(PayRoutes.TRADE).params().get("productCode"));
        // The QR channel draws the code in place. Its top-right pixel is dark because a finder
        // pattern fills that corner when no blank margin is drawn.
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.find("com_lenovo_pay_iv_qr")).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, qr.getPixel(qr.getWidth() - 1, 0));

        // Marking the activity's own trade paid on the server lets the result arrive as 1001 while
        // result() polls.
        PayRoutes.markPaid(((PayActionActivity) host.top()).payRequest.getTradeNo());
        assertEquals("window.FMJava.lenovoPayCb(1001,\"order-1&1000\")", result());
    }

    @Test
    public void aRequestWithoutAmountOrGoodsIsRefusedAndReported() throws Exception {
        init("mch-1");
        // A zero amount and an empty goods name are each refused before any pay center opens; both
        // refusals fall in one result window.
        pay(0, "Gems");
        pay(100, "");
        assertEquals("window.FMJava.lenovoPayCb(1002,\"Check parameters\") window.FMJava.lenovoPayCb(1002,\"Check parameters\")", result());
        assertSame(game, host.top());

        // Clearing the key init stored makes the next pay throw, and exec surfaces the failure as
        // an InvocationTargetException.
        ReportUtil.privateKey = null;
        try {
            pay(100, "Gems");
            fail("a pay without the init's key went on");
        } catch (InvocationTargetException expected) {
        }
    }

    @Test
    public void withoutThePayAppNoTradeIsPlacedAndCloseOrBackEndsWith1002() throws Exception {
        init("mch-1");
        // Baseline for the count, since the server's log may already hold trades.
        int trades = host.server.received(PayRoutes.TRADE).size();
        pay(100, "Gems");
        host.exec("click com_lenovo_tv_pay_charge");
        // Without the app installed, charging shows a toast instead of placing a trade.
        assertEquals("Please install WeChat first", ShadowToast.getTextOfLatestToast());
        // The close button ends this pay; its 1002 is the one the script receives at the end.
        host.exec("click com_lenovo_pay_iv_center_back");

        // order returns PayRequest, hence the cast back to the deduction request type.
        PayDkUnLoginRequest dk = (PayDkUnLoginRequest) order(new PayDkUnLoginRequest(), 100);
        dk.deductionPeriod(30);
        dk.productId("vip");
        dk.contractUrl("https://cp.example/contract");
        // The deduction request, sent directly, asks for the other app and ends through back with
        // a callback into results.
        pay(dk.userId("u1").userAccount("player"));
        host.exec("click com_lenovo_tv_pay_charge");
        assertEquals("Please install Alipay first", ShadowToast.getTextOfLatestToast());
        host.exec("back");

        // Neither path placed a trade.
        assertEquals(trades, host.server.received(PayRoutes.TRADE).size());
        assertSame(game, host.top());
        assertEquals("[1002 order-1&0]", results.toString());
        assertEquals("window.FMJava.lenovoPayCb(1002,\"order-1&0\")", result());
    }

    @Test
    public void aTradeRefusedWithABlankMessageIsReportedAsFailed() throws Exception {
        init("mch-1");
        host.server.route(PayRoutes.TRADE, request -> LocalServer.Reply.json("{\"code\":40002,\"message\":\"\"}"));
        try {
            pay(100, "Gems");
            host.exec("click com_lenovo_pay_item_channel#3");
            host.exec("click com_lenovo_tv_pay_charge");
            host.exec("wait 1000");
            // The empty server message is replaced by the generic failure toast.
            assertEquals("Payment failed, please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so the server's standard trade route is back
            // afterwards.
            PayRoutes.register(host.server);
        }
    }

    @Test
    public void channelsAreFetchedAgainOnlyAfter24Hours() throws Exception {
        init("mch-1");
        int fetches = host.server.received(PayRoutes.CHANNELS).size();
        // Within the 24 hours after init's fetch, loading again sends no request.
        ChannelLoader.INIT.loadChannels(game);
        host.exec("wait 500");
        assertEquals(fetches, host.server.received(PayRoutes.CHANNELS).size());

        Prefs.get(game);
        // Back-dates the last fetch by 25 hours (90,000,000 ms); commit writes synchronously, so
        // loadChannels reads the new time.
        Prefs.preferences.edit().putLong("SP_GET_CHANNEL_TIME", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        ChannelLoader.INIT.loadChannels(game);
        host.exec("wait 500");
        assertEquals(fetches + 1, host.server.received(PayRoutes.CHANNELS).size());
    }

    @Test
    public void theJsonMapperFillsIntFields() {
        // The JSON key data fills the field dataX, and nested ints are filled too.
        PayChannelResult result = ReportUtil.fromJson(PayChannelResult.class,
                "{\"code\":10000,\"data\":[{\"dk\":1,\"channels\":[{\"platform\":2,\"productCode\":\"QR\"}]}]}");
        assertEquals(10000, result.code);
        // The first element is written back to JSON and parsed again, and its int fields survive
        // the round trip.
        PayChannelDataBean cached = ReportUtil.fromJson(PayChannelDataBean.class, ReportUtil.objectToJson(new JSONObject(), result.dataX.get(0)));
        assertEquals(1, cached.dk);
        assertEquals(2, cached.channels.get(0).platform);
        QueryResultBean query = ReportUtil.fromJson(QueryResultBean.class, "{\"data\":{\"payStatus\":1,\"tradeNo\":20240001,\"payAmount\":1999}}");
        assertEquals(1, query.data.payStatus);
        // Numeric JSON values also fill long fields.
        assertEquals(20240001L, query.data.tradeNo);
        assertEquals(1999L, query.data.payAmount);
    }
}
