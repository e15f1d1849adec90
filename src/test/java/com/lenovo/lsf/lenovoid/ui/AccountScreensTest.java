/*
 * Checks the account settings entry, the My account screen, the avatar upload, logout and the
 * agreement pages against the local server driven through `Host`. `signIn`, `text` and `idle` are
 * static so that the other screen tests use them too. Most tests sign in as `PHONE`, open My
 * account with `myAccount`, which waits until its server calls have answered, and then follow the
 * screens each row opens. The last two tests build the activity directly with Robolectric and call
 * its static helpers, without the host.
 */
package com.lenovo.lsf.lenovoid.ui;

import static com.lenovo.lsf.lenovoid.SignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lenovo.lsf.account.PsUserSettingActivity;
import com.lenovo.lsf.lenovoid.SignInTest;
import com.lenovo.lsf.lenovoid.ui.widget.AvatarDrawable;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.DialogHelper;
import com.lenovo.lsf.lenovoid.utility.LenovoSetLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Scanner;

import server.AccountRoutes;
import start.Host;

/** Account settings, My account and the agreement page, as the start opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Accounts known to the local server; the other screen tests reuse them.
     */
    public static final String PHONE = "13800138000";
    public static final String MAIL = "demo@mail.example";

    Host host;
    Context context;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        context = RuntimeEnvironment.getApplication();
        // FileProvider keeps the files folder of the first test's app; each test has its own.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Opens the sign-in screen and signs in with the shared password.
     */
    public static void signIn(Host host, String account) throws Exception {
        host.exec("start " + PsLoginActivity.class.getName());
        SignInTest.signIn(host, account, AccountRoutes.PASSWORD);
    }

    /**
     * Reads the text of the view with the given id on the top screen; the view must be a
     * `TextView`.
     */
    public static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * Starts My account and returns it only after all of its start-up server calls have answered.
     */
    AccountInfoActivity myAccount() throws Exception {
        host.exec("start " + AccountInfoActivity.class.getName());
        AccountInfoActivity a = (AccountInfoActivity) host.top();
        await(host, () -> idle(a));
        return a;
    }

    /** Whether the server calls that My account starts on each resume have all answered. */
    public static boolean idle(AccountInfoActivity a) {
        // Checks six task fields; any task that has not yet finished keeps this false.
        return a.bindInfoTask == null && a.securityTask == null && a.realnameTask == null
                && a.portraitTask == null && a.refreshTask == null && a.accountInfoTask == null;
    }

    /** Clicks a row of My account as a user does, past its double-tap guard. */
    Intent click(AccountInfoActivity a, String id) throws Exception {
        // Clearing the last click time lets this click through even when it follows another one at
        // once.
        a.lastClickTime = 0;
        host.exec("click " + id);
        // Returns the intent of whatever screen is on top after the click, which is the screen the
        // row opened.
        return host.top().getIntent();
    }

    @Test
    public void settingsOpenSignInWhenSignedOutThenMyAccount() throws Exception {
        // Signed out, the settings entry forwards its extras to sign-in, and `appName` arrives
        // there as `CallPackageName`.
        host.exec("start " + PsUserSettingActivity.class.getName() + " rid=r1 appName=Game appPackageName=com.example.game appSign=ab12");
        Intent login = host.top().getIntent();
        assertTrue(host.top() instanceof PsLoginActivity);
        assertEquals("r1", login.getStringExtra("rid"));
        assertEquals("com.example.game", login.getStringExtra("appPackageName"));
        assertEquals("ab12", login.getStringExtra("appSign"));
        assertEquals("Game", login.getStringExtra("CallPackageName"));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // Leaves sign-in, signs in, and then the same entry opens My account for the signed-in
        // account.
        host.exec("back");
        signIn(host, PHONE);
        host.exec("start " + PsUserSettingActivity.class.getName() + " rid=r2");
        assertTrue(host.top() instanceof AccountInfoActivity);
        assertEquals(PHONE, host.top().getIntent().getStringExtra("current_account"));
        assertEquals("r2", host.top().getIntent().getStringExtra("rid"));
        AccountInfoActivity first = (AccountInfoActivity) host.top();
        host.exec("start " + PsUserSettingActivity.class.getName() + " rid=r3 source=game-1");
        // Clears the source that the third start passed in, so it does not stay set for later
        // tests.
        DeviceInfoUtil.recordSource(null);
        assertTrue(host.top() instanceof AccountInfoActivity);
        // Both My account instances run their own server calls, so the test waits for each of
        // them.
        await(host, () -> idle(first) && idle((AccountInfoActivity) host.top()));
    }

    @Test
    public void myAccountIsFilledFromTheServerAndItsRowsOpenTheirScreens() throws Exception {
        signIn(host, PHONE);
        AccountInfoActivity a = myAccount();
        // The phone is shown with its first three and last four digits kept and the four between
        // masked.
        assertEquals("138****8000", text(host, "tv_account"));
        assertEquals("lei", text(host, "tv_alias"));
        assertEquals("Medium", text(host, "tv_account_saferate"));
        assertEquals("138****8000", text(host, "tv_safephone_subtitle"));
        assertEquals("u***@mail.example", text(host, "tv_safemail_subtitle"));
        assertEquals("Change", text(host, "tv_safemail_state"));
        assertEquals("Verify now", text(host, "tv_realname_state"));
        assertEquals("Not set", text(host, "tv_guard_highlight"));
        assertEquals(View.GONE, a.activateButton.getVisibility());

        // No security question is known yet, so the safe mail row opens the guide screen with the
        // bound mail.
        Intent guide = click(a, "rl_info_safemail");
        assertTrue(host.top() instanceof PwdGuideActivity);
        assertEquals("user@mail.example", guide.getStringExtra("subUname"));
        host.exec("back");

        // Setting the flag by hand makes the same row open the question screen in modify mode
        // instead.
        a.hasSecurityQuestion = true;
        Intent question = click(a, "rl_info_safemail");
        assertTrue(question.getBooleanExtra("modify", false));
        // The question screen asks the server for the account's question; none is kept, so it is refused.
        await(host, () -> "The information was refused, please check it".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing the question screen with `RESULT_OK` makes My account go on to the bind screen
        // for the deputy mail.
        host.top().setResult(Activity.RESULT_OK);
        host.top().finish();
        host.settle();
        Intent bind = host.top().getIntent();
        assertTrue(host.top() instanceof SetSafemailOrBindPhoneNumActivity);
        assertEquals(PHONE, bind.getStringExtra("current_account"));
        assertEquals("user@mail.example", bind.getStringExtra("bindAccountName"));
        assertTrue(bind.getBooleanExtra("isBindDeputyAccount", false));
        host.exec("back");

        // The guard row opens the id check with the bound mail.
        Intent guard = click(a, "rl_info_guard");
        assertTrue(host.top() instanceof IdAuthActivty);
        assertEquals("user@mail.example", guard.getStringExtra("subUname"));
        host.exec("back");
        click(a, "rl_info_changepwd");
        assertTrue(host.top() instanceof ChangePasswordFirstActivity);
        // Waits for the calls that My account starts again when it resumes.
        await(host, () -> idle(a));
    }

    @Test
    public void aNewAvatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        signIn(host, PHONE);
        AccountInfoActivity a = myAccount();
        click(a, "account_logo");
        host.waitFor(600);
        host.exec("click gallery_info");
        // Three bytes are enough to stand for the picked picture; the check below compares only
        // the length.
        File picture = new File(context.getCacheDir(), "picture.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Result -1 is `RESULT_OK`; it carries the picture's URI as the gallery's answer.
        host.exec("result -1 " + android.net.Uri.fromFile(picture));
        // The picked picture is copied to `image/portrait_lenovoid.jpg` under the files folder
        // before it is cropped.
        assertEquals(3, new File(new File(context.getFilesDir(), "image"), "portrait_lenovoid.jpg").length());
        // This second result answers the crop step with no data, and the upload then starts.
        host.exec("result -1");
        await(host, () -> a.uploadTask == null);
        assertTrue(a.accountLogo.getDrawable() instanceof AvatarDrawable);
        // The server keeps portraits by user id, and "10001" is the id of the signed-in account.
        assertTrue(AccountRoutes.PORTRAITS.containsKey("10001"));
    }

    @Test
    public void logoutAfterItsConfirmationClosesTheAccountScreens() throws Exception {
        signIn(host, PHONE);
        AccountInfoActivity first = myAccount();
        // Two My account screens are open, so the test can check that logout closes both.
        AccountInfoActivity second = myAccount();
        click(second, "bt_logout");
        // `DialogHelper` keeps the last dialog it built in a static field, which is how the test
        // reaches the confirmation.
        AlertDialog dialog = DialogHelper.dialog;
        assertEquals("Log out of this account?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the positive button queued, which signs the user out.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NormalUserAuth.getUserName(context));
        assertTrue(first.isFinishing() && second.isFinishing());
        host.settle();

        host.exec("start " + AccountInfoActivity.class.getName());
        // Signed out, My account closes at once, so no screen is left on top.
        assertNull(host.top());
    }

    @Test
    public void theAgreementAndPrivacyPagesComeFromTheLocalServer() throws Exception {
        // `protocol=1` picks the user agreement; started without it, the screen shows the privacy
        // page.
        host.exec("start " + ServiceProtocolActivity.class.getName() + " protocol=1");
        await(host, () -> ((ServiceProtocolActivity) host.top()).loadTask == null);
        assertEquals("User agreement", text(host, "tv_item_title"));
        String url = shadowOf((WebView) host.find("webview")).getLastLoadedUrl();
        assertEquals(host.server.httpsBase() + "/staticid/en-US/rule.html", url);
        // The `\A` delimiter makes `next()` return the whole page as one token.
        try (Scanner page = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            assertTrue(page.next().contains("<h1>User agreement</h1>"));
        }
        host.exec("back");
        host.exec("start " + ServiceProtocolActivity.class.getName());
        await(host, () -> ((ServiceProtocolActivity) host.top()).loadTask == null);
        assertTrue(shadowOf((WebView) host.find("webview")).getLastLoadedUrl().endsWith("/staticid/en-US/privacy.html"));
    }

    @Test
    public void accountsAreMaskedByTheirLengthAndNotInLimitedMode() {
        AccountInfoActivity a = Robolectric.buildActivity(AccountInfoActivity.class).create().get();
        // A 6-character local part keeps 2 characters at each end ("ab" and "ef") with 2 stars
        // between; a 10-character one keeps 3 at each end with 5 stars.
        assertEquals("ab**ef@x.cn", AccountInfoActivity.getMaskedAccount(a, "abcdef@x.cn"));
        assertEquals("abc*****hij@x.cn", AccountInfoActivity.getMaskedAccount(a, "abcdefghij@x.cn"));
        // With nothing before the @ there is nothing to mask, and the text comes back unchanged.
        assertEquals("@x.cn", AccountInfoActivity.getMaskedAccount(a, "@x.cn"));
        // With the limited style on, the number is not masked; the `finally` turns the flag off
        // again so it does not stay set for later tests.
        LenovoSetLoader.loadConfig(a).show_oversea_style = true;
        try {
            assertEquals(PHONE, AccountInfoActivity.getMaskedAccount(a, PHONE));
        } finally {
            LenovoSetLoader.loadConfig(a).show_oversea_style = false;
        }
    }

    @Test
    public void theSafetyRatingNeedsBothABindingAndSecurityQuestions() {
        AccountInfoActivity a = Robolectric.buildActivity(AccountInfoActivity.class).create().get();
        // Gives `updateSafeRate` its own views to write the rating and tips into.
        a.safeRate = new TextView(a);
        a.safeRateTips = new TextView(a);
        a.hasBindInfo = true;
        a.hasSecurityQuestion = true;
        AccountInfoActivity.updateSafeRate(a);
        // Only both a binding and a question give "Strong"; neither gives "Weak".
        assertEquals("Strong", a.safeRate.getText().toString());
        a.hasBindInfo = false;
        a.hasSecurityQuestion = false;
        AccountInfoActivity.updateSafeRate(a);
        assertEquals("Weak", a.safeRate.getText().toString());
    }
}
