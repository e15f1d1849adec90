/*
 * Robolectric tests of signing in through the sign-in screen, getting service tickets, signing
 * out, and the QR login calls, all against the account routes the Host serves. The static signIn
 * and await helpers are shared with the QR and server-call tests. signIn types into the screen on
 * top and waits for a new toast, and await polls a condition while letting the host settle.
 * Tickets are read back through the auth store for the fixed test user.
 */
package com.lenovo.lsf.lenovoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AccountRoutes;
import start.Host;

/** Sign-in through the sign-in screen, service tickets, sign-out and QR login. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The test user's account name, shared with the other account tests.
     */
    public static final String USER = "13800138000";

    Host host;
    Context context;

    @Before
    public void setUp() throws Exception {
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        context = RuntimeEnvironment.getApplication();
    }

    /** Types into the sign-in screen on top and waits until it has answered. */
    public static void signIn(Host host, String account, String password) throws Exception {
        // The toast count before the click is the baseline; signIn relies on the screen showing a
        // toast for each answer, right or wrong.
        int toasts = ShadowToast.shownToastCount();
        host.exec("type et_account " + account);
        host.exec("type et_password " + password);
        host.exec("click bt_login");
        await(host, () -> ShadowToast.shownToastCount() > toasts);
    }

    public static void await(Host host, BooleanSupplier done) throws Exception {
        // At most 250 rounds of waitFor(20) and settle, stopping as soon as done holds; if it
        // still fails after that, the assertion fails with "timed out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            host.waitFor(20);
            host.settle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    String tgt() {
        // The ticket stored under TgtData for the test user; null once signed out.
        return AuthDataStorage.getInstance().getUserValue(context, "TgtData", USER);
    }

    @Test
    public void signInKeepsTheTicketAndARefusalKeepsNothing() throws Exception {
        host.exec("start " + PsLoginActivity.class.getName());
        // A wrong password leaves no signed-in user and keeps the sign-in screen on top.
        signIn(host, USER, "wrong");
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(NormalUserAuth.getUserName(context));
        assertTrue(host.top() instanceof PsLoginActivity);

        signIn(host, USER, AccountRoutes.PASSWORD);
        assertEquals(USER, NormalUserAuth.getUserName(context));
        // The stored ticket is one the server issued to the test user.
        assertEquals(USER, AccountRoutes.TICKETS.get(tgt()));
        assertEquals("10001", NormalUserAuth.getUserId(context));
        // A successful sign-in closes the screen, leaving no activity on top.
        assertTrue(host.top() == null);
    }

    @Test
    public void serviceTicketOpensSignInWhenSignedOutAndIsGivenAfterwards() throws Exception {
        host.exec("start android.app.Activity");
        Activity game = host.top();
        List<STInfo> got = new ArrayList<>();
        // Asked while signed out, the request opens the sign-in screen; each answer is added to
        // got.
        LenovoIDApi.getStDataInfoEx(game, "pcapp.example", got::add, null);
        host.settle();
        assertTrue(host.top() instanceof PsLoginActivity);

        // Backing out of sign-in answers the pending request with a failure whose error code is
        // USS-C0202.
        host.exec("back");
        await(host, () -> got.size() == 1);
        assertFalse(got.get(0).isStinfo());
        assertEquals("USS-C0202", got.get(0).getErrorCode());

        // Asked again, and this time the user signs in; the second answer holds a service ticket
        // the server maps back to that user.
        LenovoIDApi.getStDataInfoEx(game, "pcapp.example", got::add, null);
        host.settle();
        signIn(host, USER, AccountRoutes.PASSWORD);
        await(host, () -> got.size() == 2);
        assertTrue(got.get(1).isStinfo());
        assertEquals(USER, LenovoIdServerApi.getUserInfoByToken(context, got.get(1).getSt(), "pcapp.example").getUsername());

        // Once signed in, a third request is answered with an ST- ticket without opening any
        // screen, so the first activity stays on top.
        LenovoIDApi.getStDataInfoEx(game, "pcapp.example", got::add, null);
        await(host, () -> got.size() == 3);
        assertTrue(got.get(2).getSt().startsWith("ST-"));
        assertTrue(host.top() == game);
    }

    @Test
    public void logoutRemovesTheTicketsAndQrLoginNeedsOne() throws Exception {
        host.exec("start " + PsLoginActivity.class.getName());
        signIn(host, USER, AccountRoutes.PASSWORD);
        String qr = AccountRoutes.issueQrValue();
        // A code the server never issued gets an error code, while an issued one gets null,
        // meaning it was accepted.
        assertEquals("USS-0100", LenovoIdServerApi.loginByQRCode(context, "qr-never-issued", USER));
        assertNull(LenovoIdServerApi.loginByQRCode(context, qr, USER));
        // loginByQRState answers 400 for state 2 and 0 for state 0, and state 0 makes the server
        // record the code as cancelled by the user.
        assertEquals(400, LenovoIdServerApi.loginByQRState(context, qr, USER, "2"));
        assertEquals(0, LenovoIdServerApi.loginByQRState(context, qr, USER, "0"));
        assertEquals("cancelled by " + USER, AccountRoutes.QR.get(qr));

        // setLogout gives true when it signs someone out and false when nobody is signed in;
        // afterwards both QR calls fail, with USS-C0202 and -202.
        assertTrue(LenovoIDApi.setLogout(context));
        assertNull(NormalUserAuth.getUserName(context));
        assertNull(tgt());
        assertFalse(LenovoIDApi.setLogout(context));
        assertEquals("USS-C0202", LenovoIdServerApi.loginByQRCode(context, qr, USER));
        assertEquals(-202, LenovoIdServerApi.loginByQRState(context, qr, USER, "1"));
    }
}
