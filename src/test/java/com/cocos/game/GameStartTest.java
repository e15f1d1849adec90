/*
 * Runs the app through the Host the way a user would: launcher, privacy consent, then the game
 * activity. It then calls Helper's script-facing static methods with "call" lines. Results are
 * checked where they land: scripts recorded by CocosJavascriptJavaBridge, toasts and dialogs,
 * intents started, files written and the MediaStore. Consent is remembered, so after agreeing
 * once, a new Host launches straight into AppActivity. Some answers come from background work, so
 * those tests idle the main looper or use settleFor before asserting.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.cocos.game.PrivacyPolicy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import start.Host;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest extends GameTestBase {

    @Test
    public void consentIsAskedUntilGivenAndThenKept() throws Exception {
        host.launch();
        // Refusing (button2) finishes MainActivity and leaves no activity on top.
        host.exec("click button2");
        assertTrue(printed(), printed().contains("finished: " + MainActivity.class.getName()));
        assertEquals(null, host.top());

        play();
        assertTrue(host.top() instanceof AppActivity);
        // Agreeing opens AppActivity with its loading dialog showing.
        assertTrue(AppActivity.loadDialog.isShowing());

        Host again = new Host(new PrintStream(new java.io.ByteArrayOutputStream()));
        // A second Host, with its output thrown away, launches straight into the game, so the
        // earlier consent was stored.
        assertTrue(again.launch() instanceof AppActivity);
    }

    @Test
    public void deepLinkQueryReachesTheGame() throws Exception {
        play();
        // "view" delivers a deep-link intent. A parameter it lacks, such as seat, comes back as an
        // empty string, not null.
        host.exec("view wzx://open?room=42");
        assertEquals("42", call("com.cocos.game.Helper getQueryParameterFromIntent room"));
        assertEquals("", call("com.cocos.game.Helper getQueryParameterFromIntent seat"));
    }

    @Test
    public void messagesReachTheGameAndTheScreen() throws Exception {
        play();
        // The single quotes keep the argument together as one. In the cc.log script, its double
        // quotes arrive escaped with backslashes.
        call("com.cocos.game.Helper log 'say \"hi\"'");
        assertEquals("cc.log(\"say \\\"hi\\\"\")", lastScript());
        call("com.cocos.game.Helper tipShow hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        call("com.cocos.game.Helper showDialog careful");
        assertEquals("careful", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        call("com.cocos.game.Helper closeLoadDialog");
        assertFalse(AppActivity.loadDialog.isShowing());
    }

    @Test
    public void pushAndOaidIdsArriveAfterTheirCalls() throws Exception {
        play();
        Helper.initPushService();
        // Before the main looper runs, both ids read "unkown" and oaidInit returns an empty
        // string.
        assertEquals("unkown", Helper.getDeviceId());
        assertEquals("", Helper.oaidInit());
        assertEquals("unkown", Helper.getOaid());
        // Running the posted work fills the device id with 32 lowercase hex digits and gives the
        // OAID a real value.
        ShadowLooper.idleMainLooper();
        assertTrue(Helper.getDeviceId(), Helper.getDeviceId().matches("[0-9a-f]{32}"));
        assertTrue(Helper.getOaid(), Helper.getOaid().length() > 0 && !Helper.getOaid().equals("unkown"));
    }

    @Test
    public void filesAreWrittenAndSharedThroughTheFileProvider() throws Exception {
        play();
        assertEquals(true, call("com.cocos.game.Helper writeFile notes.txt abc"));
        // buildPdf base64-decodes its content before writing, as the file comparison below shows,
        // while writeFile stores the text as given.
        assertEquals(true, call("com.cocos.game.Helper buildPdf doc.pdf JVBERi0xLjQK"));
        File files = host.top().getFilesDir();
        assertEquals("abc", new String(Files.readAllBytes(new File(files, "notes.txt").toPath())));
        assertEquals("%PDF-1.4\n", new String(Files.readAllBytes(new File(files, "doc.pdf").toPath())));

        // This call drains the intents started so far, so the next lastStarted sees only what
        // shareFile starts.
        lastStarted();
        assertEquals(true, call("com.cocos.game.Helper shareFile doc.pdf"));
        Intent chooser = lastStarted();
        // shareFile starts a chooser. The wrapped send intent carries the PDF type and a content
        // URI from the app's file provider under files/.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valrovio.wzx.fileprovider/files/doc.pdf", stream.toString());
        // For a file that does not exist, no intent is started.
        call("com.cocos.game.Helper shareFile missing.pdf");
        assertEquals(null, lastStarted());
    }

    @Test
    public void outsideAppsAreOpened() throws Exception {
        play();
        Activity game = host.top();
        lastStarted();
        call("com.cocos.game.Helper openWeb https://example.com/a");
        assertEquals("https://example.com/a", lastStarted().getDataString());
        // An empty package returns false and opens the store page for the app's own id with no
        // target package set. A real package name returns true and targets that package.
        assertEquals(false, call("com.cocos.game.Helper openShopCurApp ''"));
        Intent market = lastStarted();
        assertEquals("market://details?id=com.valrovio.wzx", market.getDataString());
        assertEquals(null, market.getPackage());
        assertEquals(true, call("com.cocos.game.Helper openShopCurApp com.valrovio.wzx"));
        assertEquals("com.valrovio.wzx", lastStarted().getPackage());
        // V asks for sensor portrait and H for sensor landscape.
        call("com.cocos.game.Helper setOrientation V");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
        call("com.cocos.game.Helper setOrientation H");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());

        // No messaging app is installed in this environment, so the install check is false and
        // wxPay stops at a toast.
        assertEquals(false, call("com.cocos.game.Helper isInstallWechat"));
        call("com.cocos.game.Helper wxPay app partner prepay nonce 1 Sign=WXPay sign data");
        assertEquals("检测到未安装微信", ShadowToast.getTextOfLatestToast());
        call("com.cocos.game.Helper aliPay 'app_id=1&biz_content={}'");
        // aliPay finishes off the main thread. settleFor(300) lets it end and post its failure
        // toast before the check.
        settleFor(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wxScanLoginsOutcomeReachesTheGame() throws Exception {
        play();
        int before = scripts().size();
        call("com.cocos.game.Helper wxScanLogin wx0123456789abcdef snsapi_login n 1 s");
        // This loop polls up to 100 times, 100 ms apart, until the login outcome adds a script.
        for (int i = 0; i < 100 && scripts().size() == before; i++) {
            settleFor(100);
        }
        // WeChat's server can't be reached here (-2), or refuses the made-up app (-1)
        assertTrue(lastScript(), lastScript().matches("window\\.FMJava\\.wxScanLoginCb\\(-[12],\"\"\\)"));
    }

    @Test
    public void gettersAnswerForThisInstall() throws Exception {
        play();
        assertEquals("1.0", call("com.cocos.game.Helper getVersionName"));
        // Clearing ApkIdentifierReader's cache makes channel read the identifiers afresh, which
        // gives "test".
        app.device.ApkIdentifierReader.initialized = false;
        app.device.ApkIdentifierReader.cachedIds = new String[3];
        assertEquals("test", call("com.cocos.game.Helper channel"));
        // base64Encode returns its argument base64-encoded. An empty clipboard reads as an empty
        // string.
        assertEquals("5L2g5aW9", call("com.cocos.game.Helper base64Encode 你好"));
        assertEquals("", call("com.cocos.game.Helper getClipData"));
        call("com.cocos.game.Helper setClipData 'copied text'");
        assertEquals("copied text", call("com.cocos.game.Helper getClipData"));
        assertEquals("", call("com.cocos.game.Helper getImei"));
        // anonymousId gives the same value on repeated calls.
        assertEquals(call("com.cocos.game.Helper anonymousId"), call("com.cocos.game.Helper anonymousId"));
    }

    @Test
    public void bMethodExistMatchesTheScriptsTypeCodes() throws Exception {
        play();
        // bMethodExist takes a class, a method name and comma-separated type codes. Three codes
        // match saveScreenshot, two lowercase s codes match logJava, and '' matches a method with
        // no arguments.
        assertEquals(true, call("com.cocos.game.Helper bMethodExist com.cocos.game.Helper saveScreenshot I,I,S"));
        assertEquals(true, call("com.cocos.game.Helper bMethodExist com.cocos.game.Helper logJava s,s"));
        assertEquals(true, call("com.cocos.game.Helper bMethodExist com.cocos.game.Helper closeLoadDialog ''"));
        // Type codes that do not match, or an unknown class, give false.
        assertEquals(false, call("com.cocos.game.Helper bMethodExist com.cocos.game.Helper tipShow I"));
        assertEquals(false, call("com.cocos.game.Helper bMethodExist com.cocos.game.Nothing log S"));
        // A method that is found is cached in methodDic under class_method_codes.
        assertTrue(Helper.methodDic.containsKey("com.cocos.game.Helper_saveScreenshot_I,I,S"));
    }

    @Test
    public void screenshotIsSavedToTheAlbumOnceStorageIsGranted() throws Exception {
        play();
        // The first check returns false and asks for the permission. After the host grants it, the
        // same check returns true.
        assertEquals(false, call("com.cocos.game.Helper checkPermissions android.permission.CAMERA"));
        assertTrue(printed(), printed().contains("permissions granted: [android.permission.CAMERA]"));
        assertEquals(true, call("com.cocos.game.Helper checkPermissions android.permission.CAMERA"));

        // The 2x2 picture's four pixels are given as ARGB ints. Saving asks for storage permission
        // and then reports savePicCb(true).
        call("com.cocos.game.Helper saveScreenshot 2 2 -65536,-16711936,-16776961,-1");
        assertTrue(printed(), printed().contains("permissions granted: [android.permission.WRITE_EXTERNAL_STORAGE]"));
        assertEquals("window['FMJava'].savePicCb(true)", lastScript());
        // The saved picture is the first row in external images, id 1, and its file on disk is not
        // empty.
        try (android.database.Cursor saved = host.top().getContentResolver()
                .query(Uri.parse("content://media/external/images/media/1"), null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertTrue(new File(saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).length() > 0);
        }
    }

    @Test
    public void ocrRunsOnTheModelsCopiedFromAssets() throws Exception {
        play();
        // initPaddleLite copies the model, key and config files from assets into the files folder.
        // The loop checks that each copy is non-empty.
        assertEquals(true, call("com.cocos.game.Helper initPaddleLite"));
        for (String name : new String[]{"ch_PP-OCRv4_det_infer_nb_1.nb", "ch_PP-OCRv4_rec_v1_nb_10.nb",
                "ch_ppocr_mobile_v2.0_cls_infer_nb.nb", "ppocr_keys_v1.txt", "config.txt"}) {
            assertTrue(name, new File(host.top().getFilesDir(), name).length() > 0);
        }
        call("com.cocos.game.Helper orcBase64 data:image/png;base64,iVBORw0KGgo=");
        // This tiny image gives an empty text callback, yet the engine stays loaded in
        // AppActivity.context.paddle.
        assertEquals("window['FMJava'].orcBase64Cb(\"\")", lastScript());
        assertNotEquals(null, AppActivity.context.paddle);
    }
}
