/*
 * Drives the code-entry screens through `Host`: binding a safe phone or mail, the two-step guard
 * check and step three of the rename. Each test types a code or clicks a resend link, then waits
 * on the screen's task fields or on the screen on top, with codes read from `AccountRoutes.CODES`.
 * Countdowns are driven by advancing the main looper's clock with `idleFor`, so the enabled state
 * and label of the resend link can be checked at set points. Records and codes that a test changes
 * in the static server maps are cleared or put back.
 */
package com.lenovo.lsf.lenovoid.ui;

import static com.lenovo.lsf.lenovoid.ui.AccountScreensTest.MAIL;
import static com.lenovo.lsf.lenovoid.ui.AccountScreensTest.PHONE;
import static com.lenovo.lsf.lenovoid.SignInTest.await;
import static com.lenovo.lsf.lenovoid.ui.AccountScreensTest.signIn;
import static com.lenovo.lsf.lenovoid.ui.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AccountRoutes;
import start.Host;

/** The code screens: binding a safe phone or mail, the guard check and renaming, step three. */
@RunWith(RobolectricTestRunner.class)
public class CodeScreensTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
    }

    /**
     * Types into a field and waits until `done` holds; typing a full code starts the check without
     * a click.
     */
    void type(String id, String text, BooleanSupplier done) throws Exception {
        host.exec("type " + id + " " + text);
        await(host, done);
    }

    void idleFor(long seconds) {
        // Advances the main looper's clock, so countdown callbacks due within that many seconds
        // run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aSafePhoneIsBoundWithTheCodeSentToIt() throws Exception {
        host.exec("start " + SetSafemailOrBindPhoneNumActivity.class.getName() + " current_account=" + PHONE);
        // For a phone account this screen changes the safe mail, so the input must be a mail
        // address.
        assertEquals("Change the safe mail", text(host, "tv_title"));
        host.exec("type et_common_input user@mail");
        host.exec("click bt_common_button");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        host.exec("back");

        signIn(host, MAIL);
        host.exec("start " + SetSafemailOrBindPhoneNumActivity.class.getName() + " current_account=" + MAIL);
        // For a mail account the same screen binds a phone, so the input must be a phone number.
        host.exec("type et_common_input 12ab");
        host.exec("click bt_common_button");
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        ((SetSafemailOrBindPhoneNumActivity) host.top()).lastClickTime = 0;
        // The double-tap guard is cleared first, so this click is not dropped after the last one.
        host.exec("type et_common_input 13900139000");
        host.exec("click bt_common_button");
        await(host, () -> host.top() instanceof SetSafemailOrBindPhoneNumConfirmActivity);
        assertEquals(MAIL, host.top().getIntent().getStringExtra("current_account"));
        // The confirmation shows the number with the +86 prefix added.
        assertEquals("A code was sent by SMS to +8613900139000", text(host, "tv_subtitle"));

        SetSafemailOrBindPhoneNumConfirmActivity confirm = (SetSafemailOrBindPhoneNumConfirmActivity) host.top();
        type("et_verify_code", "000000", () -> confirm.verifyTask == null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        try {
            // The server's code for the number closes the screen; the `finally` clears the alias
            // it set, even when an assertion fails.
            type("et_verify_code", AccountRoutes.CODES.get("13900139000"), () -> host.top() == null);
            assertTrue(host.top() == null);
            assertEquals("13900139000", AccountRoutes.USERS.get(MAIL).alias);
        } finally {
            AccountRoutes.USERS.get(MAIL).alias = null;
        }
    }

    @Test
    public void switchingToVoiceCodesAsksForTheCaptchaThenCalls() throws Exception {
        signIn(host, MAIL);
        host.exec("start " + SetSafemailOrBindPhoneNumConfirmActivity.class.getName()
                + " current_account=" + MAIL + " subAccount=13900139000");
        // Lets the first 60-second countdown end, so the resend link and the voice option show
        // their ready texts.
        idleFor(60);
        assertEquals("Send the code again", text(host, "tv_resend"));
        assertEquals("No SMS code? Get a voice code", text(host, "tv_voice_code"));
        host.exec("click tv_voice_code");
        assertEquals("You will get a call at +8613900139000 with the code", text(host, "tv_subtitle"));
        assertEquals("Get an SMS code", text(host, "tv_change_mode"));
        // Confirming the captcha sends the voice-code request to the server.
        host.exec("click bt_captcha_ok");
        await(host, () -> !host.server.received("/interserver/accounts1.2/1.4/sendRegLoginVoiceCode").isEmpty()
                && ((SetSafemailOrBindPhoneNumConfirmActivity) host.top()).smsTask == null);
        // The voice countdown is still running after 29 s and has ended by 31 s, when the link
        // reads "Call again".
        idleFor(29);
        assertFalse(host.find("tv_resend").isEnabled());
        idleFor(2);
        assertEquals("Call again", text(host, "tv_resend"));
        assertEquals("No call? Get an SMS code", text(host, "tv_voice_code"));
    }

    @Test
    public void theGuardCheckSendsAndVerifiesACodeThenOpensTheSecurityQuestions() throws Exception {
        // An account the server does not know is refused when the code is requested.
        host.exec("start " + IdAuthActivty.class.getName() + " current_account=13700000000");
        host.exec("click rl_info_safephone");
        await(host, () -> ((IdAuthActivty) host.top()).task == null);
        assertEquals("This account does not exist", ShadowToast.getTextOfLatestToast());
        host.exec("back");

        signIn(host, PHONE);
        String mail = "user@mail.example";
        // Removes any old code, so the check after the click proves a new code was sent.
        AccountRoutes.CODES.remove(mail);
        host.exec("start " + IdAuthActivty.class.getName() + " current_account=" + PHONE + " subUname=" + mail);
        assertEquals(mail, text(host, "tv_safemail_title"));
        host.exec("click rl_info_safemail");
        await(host, () -> host.top() instanceof IdAuthActivtySecond);
        IdAuthActivtySecond second = (IdAuthActivtySecond) host.top();
        assertEquals(mail, second.getIntent().getStringExtra("account"));
        assertTrue(AccountRoutes.CODES.containsKey(mail));
        // With every code gone, a well-formed code has nothing to match, so the server's no-code
        // dialog is shown.
        AccountRoutes.CODES.clear();

        // "12345x" is not six digits, so the screen reports it before asking the server.
        type("et_verify_code", "12345x", () -> second.verifyTask == null);
        assertEquals("Please enter the 6-digit code", ShadowToast.getTextOfLatestToast());
        type("et_verify_code", "123456", () -> second.verifyTask == null);
        AlertDialog noCode = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No code was sent, or it has expired. Please start again.", shadowOf(noCode).getTitle().toString());
        noCode.dismiss();

        // Waits out the 60-second countdown so the resend link can be clicked.
        idleFor(60);
        host.exec("click tv_resend");
        await(host, () -> second.sendTask == null && AccountRoutes.CODES.containsKey(mail));
        type("et_verify_code", "000000", () -> second.verifyTask == null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        type("et_verify_code", AccountRoutes.CODES.get(mail), () -> host.top() instanceof SafeQuestionActivity);
        assertTrue(host.top() instanceof SafeQuestionActivity);
        Intent question = host.top().getIntent();
        assertEquals(mail, question.getStringExtra("subUname"));
        assertEquals(mail, question.getStringExtra("account"));

        // Finishing the question screen with `RESULT_OK` also closes the guard screens, leaving
        // none on top.
        host.top().setResult(Activity.RESULT_OK);
        host.top().finish();
        host.settle();
        assertTrue(host.top() == null);
    }

    @Test
    public void theGuardCodeCanComeByVoiceWithItsOwnLinkAndCountdown() throws Exception {
        signIn(host, PHONE);
        host.exec("start " + IdAuthActivtySecond.class.getName() + " current_account=" + PHONE + " account=" + PHONE);
        // The voice link can only be used once the first countdown has ended.
        idleFor(60);
        host.exec("click tv_voice_code");
        assertTrue(ShadowToast.showedToast("Codes come by voice call now"));
        assertEquals("No call? Get an SMS code", text(host, "tv_voice_code"));
        IdAuthActivtySecond second = (IdAuthActivtySecond) host.top();
        await(host, () -> !host.server.received("/interserver/accounts1.2/1.4/sendRegLoginVoiceCode").isEmpty()
                && second.sendTask == null);
        // The voice countdown runs for more than 30 s, so 31 s are enough for "Call again".
        idleFor(31);
        assertEquals("Call again", text(host, "tv_resend"));
        host.exec("click tv_change_mode");
        assertTrue(ShadowToast.showedToast("Codes come by SMS now"));
        assertEquals(View.VISIBLE, host.find("tv_voice_code").getVisibility());
        // Going back to SMS sends a new code, and the test waits for that task to finish.
        await(host, () -> second.sendTask == null);
    }

    @Test
    public void stepThreeChecksTheCodeOfTheNewNameThenOpensStepFour() throws Exception {
        host.exec("start " + UpdateAccountNameActivityStepThird.class.getName()
                + " current_account=" + PHONE + " newAccountname=new@mail.example");
        assertEquals("A code was sent to new@mail.example", text(host, "tv_subtitle"));
        // A code counts as just sent on opening, so resend stays disabled until the 60 seconds
        // have passed.
        assertFalse(host.find("tv_resend").isEnabled());
        idleFor(60);
        assertEquals("Send the code again", text(host, "tv_resend"));
        host.exec("click tv_resend");
        UpdateAccountNameActivityStepThird third = (UpdateAccountNameActivityStepThird) host.top();
        await(host, () -> third.sendVerifyCodeTask == null);
        // After a resend the link shows its countdown again.
        assertTrue(text(host, "tv_resend").startsWith("Resend in"));
        type("et_verify_code", AccountRoutes.CODES.get("new@mail.example"),
                () -> host.top() instanceof UpdateAccountNameActivityStepForth);
        assertTrue(host.top() instanceof UpdateAccountNameActivityStepForth);
        Intent forth = host.top().getIntent();
        assertEquals("new@mail.example", forth.getStringExtra("newAccountname"));
        assertEquals(PHONE, forth.getStringExtra("current_account"));
        // The code that step three checked is passed on to step four as six digits.
        assertTrue(forth.getStringExtra("verifyCode").matches("\\d{6}"));
    }
}
