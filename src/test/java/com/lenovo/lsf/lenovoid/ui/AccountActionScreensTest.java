/*
 * Drives the account screens that each change one thing on the account server: the password, the
 * security question, the account name, the real name, activation and the forgotten-password reset.
 * Each test opens a screen through the `Host` command runner, types into and clicks its views,
 * then checks the toast text with `answer`. It also checks the records held in the static
 * `AccountRoutes` maps that the local server reads and writes. Because those maps outlive a test,
 * each test that changes a record puts it back, either itself or through `tearDown`.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.lenovo.lsf.lenovoid.SignInTest;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import server.AccountRoutes;
import start.Host;

/** The account screens that each do one action on the account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountActionScreensTest {
    static final String USER = SignInTest.USER;

    /**
     * Command runner that starts activities and types, clicks and waits on them; a fresh one is
     * built for each test.
     */
    Host host;
    Context context;

    @Before
    public void setUp() throws Exception {
        // The host's output goes to a null stream, so nothing it logs is printed during the tests.
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Security questions set by a test stay in the static map, so they are dropped here before
        // the next test runs.
        AccountRoutes.QUESTIONS.clear();
    }

    void signIn() throws Exception {
        host.exec("start " + PsLoginActivity.class.getName());
        SignInTest.signIn(host, USER, AccountRoutes.PASSWORD);
    }

    /** Runs the lines, then waits for the toast that answers them. */
    String answer(String... lines) throws Exception {
        // Counts the toasts shown so far, so the wait below ends only on a toast shown after these
        // lines, not on one left from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        for (String line : lines) {
            host.exec(line);
        }
        SignInTest.await(host, () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        host.exec("start " + ChangePasswordFirstActivity.class.getName() + " current_account=" + USER);
        // Only the current password is typed and the new one is still empty, so the screen stops
        // at the empty-password toast.
        assertEquals("Please enter a password", answer("type et_old_password " + AccountRoutes.PASSWORD, "click bt_change"));
        // The new password typed here stays in its field, so the next step only has to retype the
        // right current password.
        assertEquals("Wrong account or password", answer("type et_old_password wrong", "type et_new_password N3wPass", "click bt_change"));
        assertTrue(host.top() instanceof ChangePasswordFirstActivity);
        assertEquals("Your password was changed", answer("type et_old_password " + AccountRoutes.PASSWORD, "click bt_change"));
        // A null top means the screen closed itself after the change.
        assertNull(host.top());
        // Sets the password back to the shared one through the server API and expects 0, so later
        // tests can sign in as before.
        assertEquals(0, LenovoIdServerApi.setPasswdInfo(context, "N3wPass", AccountRoutes.PASSWORD, USER));
    }

    @Test
    public void guardCheckSetsTheSecurityQuestion() throws Exception {
        signIn();
        // Asks the server to send a code to the account, so that `AccountRoutes.CODES` holds the
        // code the question screen is started with.
        assertEquals(0, LenovoIdServerApi.getVerifyCode(context, USER, 1, "+86", null, null, null));
        host.exec("start " + SafeQuestionActivity.class.getName() + " current_account=" + USER + " verifyCode=" + AccountRoutes.CODES.get(USER));
        // The answer is still empty here, so saving is refused.
        assertEquals("The information was refused, please check it", answer("type et_question City?", "click bt_ok"));
        assertEquals("Saved", answer("type et_answer Paris", "click bt_ok"));
        // The server keeps the question and answer as a two-item array under the account name.
        assertArrayEquals(new String[]{"City?", "Paris"}, AccountRoutes.QUESTIONS.get(USER));
        assertNull(host.top());
    }

    @Test
    public void myAccountAsksTheSecurityQuestionBeforeARename() throws Exception {
        signIn();
        // Seeds the question on the server; `tearDown` removes it again.
        AccountRoutes.QUESTIONS.put(USER, new String[]{"City?", "Paris"});
        host.exec("start " + AccountInfoActivity.class.getName());
        AccountInfoActivity myAccount = (AccountInfoActivity) host.top();
        // My account learns from the server that a question exists and sets this flag; the row
        // click below depends on it.
        SignInTest.await(host, () -> myAccount.hasSecurityQuestion);
        // With a question set, this row opens the question screen rather than going straight to
        // the rename.
        host.exec("click rl_info_safephone");
        SignInTest.await(host, () -> AccountScreensTest.text(host, "tv_question").equals("City?"));
        assertEquals("Wrong answer", answer("type et_answer Rome", "click bt_ok"));
        host.exec("type et_answer Paris");
        host.exec("click bt_ok");
        SignInTest.await(host, () -> host.top() instanceof UpdateAccountNameActivityStepSecond);
        // Waits for My account's own server calls to finish before the test ends.
        SignInTest.await(host, () -> AccountScreensTest.idle(myAccount));
    }

    @Test
    public void renameGoesToTheCheckedNewNameOnceThePasswordIsGiven() throws Exception {
        String newName = "13911113333";
        signIn();
        host.exec("start " + UpdateAccountNameActivityStepSecond.class.getName() + " current_account=" + USER);
        // "12" does not pass as a phone number, so the screen stays and only shows a toast.
        assertEquals("Please enter a valid phone number", answer("type et_common_input 12", "click bt_common_button"));
        host.exec("type et_common_input " + newName);
        host.exec("click bt_common_button");
        SignInTest.await(host, () -> host.top() instanceof UpdateAccountNameActivityStepThird);
        // The server keeps the code it sent under the new name, not under the signed-in account.
        host.exec("type et_verify_code " + AccountRoutes.CODES.get(newName));
        SignInTest.await(host, () -> host.top() instanceof UpdateAccountNameActivityStepForth);
        try {
            assertEquals("Wrong account or password", answer("type et_common_input wrong", "click bt_common_button"));
            assertEquals("Your account name was changed", answer("type et_common_input " + AccountRoutes.PASSWORD, "click bt_common_button"));
            assertNull(host.top());
            // After the rename, the stored user name is the new one while the user id stays
            // "10001".
            assertEquals(newName, NormalUserAuth.getUserName(context));
            assertEquals("10001", NormalUserAuth.getUserId(context));
            assertEquals(newName, LenovoIdServerApi.getUserInfoByTgt(context, newName, null).getUsername());
        } finally {
            // The server record was moved under the new name; moving it back under `USER` keeps
            // the other tests working even if an assertion failed.
            AccountRoutes.USERS.put(USER, AccountRoutes.USERS.remove(newName));
        }
    }

    @Test
    public void realNameNeedsAnIdNumber() throws Exception {
        signIn();
        host.exec("start " + RealnameAuthActivity.class.getName());
        host.exec("type et_realname Li");
        // "123" is refused as an id number.
        assertEquals("The information was refused, please check it", answer("type et_idcard 123", "click bt_realname"));
        assertEquals("Your real name is verified", answer("type et_idcard 11010519491231002X", "click bt_realname"));
        assertTrue(AccountRoutes.USERS.get(USER).realName);
        // Resets the real-name flag on the shared record for later tests.
        AccountRoutes.USERS.get(USER).realName = false;
    }

    @Test
    public void activationChecksTheCodeSentToTheAccount() throws Exception {
        String mail = AccountScreensTest.MAIL;
        // Drops any earlier code, so the wait below only passes once opening the screen has sent a
        // new one.
        AccountRoutes.CODES.remove(mail);
        host.exec("start " + ActivationbyMailActivity.class.getName() + " current_account=" + mail);
        SignInTest.await(host, () -> AccountRoutes.CODES.get(mail) != null);
        // Seven zeros are checked and rejected as a code.
        assertEquals("Wrong verification code", answer("type et_common_input 0000000", "click bt_common_button"));
        assertEquals("Your account is activated", answer("type et_common_input " + AccountRoutes.CODES.get(mail), "click bt_common_button"));
        assertNull(host.top());
        assertTrue(AccountRoutes.USERS.get(mail).verified);
        // Sets the account back to not verified for later tests.
        AccountRoutes.USERS.get(mail).verified = false;
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentTheChosenWay() throws Exception {
        signIn();
        // Removes any old code for the mail address, so the wait below sees the one this screen
        // sends.
        AccountRoutes.CODES.remove("user@mail.example");
        host.exec("start " + ForgetPwdGainModeActivity.class.getName() + " current_account=" + USER + " account=user@mail.example");
        SignInTest.await(host, () -> AccountRoutes.CODES.get("user@mail.example") != null);
        // Nothing is typed yet, so the missing password is reported first.
        assertEquals("Please enter a password", answer("click bt_common_button"));
        host.exec("type et_common_input N3wPass");
        // The new password is in place, so this step fails only on the code.
        assertEquals("Wrong verification code", answer("type et_verify_code 000000x", "click bt_common_button"));
        assertEquals("Your password was reset, sign in with the new one",
                answer("type et_verify_code " + AccountRoutes.CODES.get("user@mail.example"), "click bt_common_button"));
        // Sets the password back from the new one to the shared one and expects 0.
        assertEquals(0, LenovoIdServerApi.setPasswdInfo(context, "N3wPass", AccountRoutes.PASSWORD, USER));
    }

    @Test
    public void accountInfoPageOpensWithAWebCodeOfTheAccount() throws Exception {
        signIn();
        host.exec("start " + AccountH5InfoActivity.class.getName());
        WebView page = (WebView) host.find("webview");
        SignInTest.await(host, () -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page is loaded from the local server with the account's web code as the `code` query
        // value.
        assertTrue(url.startsWith(host.server.httpsBase() + "/interserver/h5/accountInfo?code="));
        // The code is everything after "code=" (5 characters); for a URL ending "?code=abc" that
        // is "abc", which the server's ticket map must link to `USER`.
        assertEquals(USER, AccountRoutes.TICKETS.get(url.substring(url.indexOf("code=") + 5)));
    }
}
