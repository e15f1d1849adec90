package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lenovo.lsf.lenovoid.SignInTest;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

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

/** The account screens that each do one action on the account server (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class AccountActionScreensTest {
    static final String USER = SignInTest.USER;

    Host host;
    Context context;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        context = RuntimeEnvironment.getApplication();
    }

    void signIn() throws Exception {
        host.exec("start " + PsLoginActivity.class.getName());
        SignInTest.signIn(host, USER, AccountRoutes.PASSWORD);
    }

    /** Runs the lines, then waits for the toast that answers them. */
    String answer(String... lines) throws Exception {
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
        assertEquals("Wrong account or password", answer("type et_old_password wrong", "type et_new_password N3wPass", "click bt_change"));
        assertTrue(host.top() instanceof ChangePasswordFirstActivity);
        assertEquals("Your password was changed", answer("type et_old_password " + AccountRoutes.PASSWORD, "click bt_change"));
        assertNull(host.top());
        assertEquals(0, LenovoIdServerApi.setPasswdInfo(context, "N3wPass", AccountRoutes.PASSWORD, USER));
    }

    @Test
    public void guardCheckSetsTheSecurityQuestion() throws Exception {
        signIn();
        host.exec("start " + SafeQuestionActivity.class.getName() + " current_account=" + USER + " verifyCode=123456");
        assertEquals("The information was refused, please check it", answer("type et_question City?", "click bt_ok"));
        assertEquals("Saved", answer("type et_answer Paris", "click bt_ok"));
        assertArrayEquals(new String[]{"City?", "Paris"}, AccountRoutes.QUESTIONS.get(USER));
        assertNull(host.top());
    }
}
