/*
 * Robolectric tests of the QR scanner screen, driven by Host commands that start activities and
 * feed camera frames. The first test signs in, opens the scanner, feeds a frame carrying a code
 * the account routes issued, then checks the login-by-QR request, the confirm dialog, the toast
 * and the state the server records. The second test scans while signed out and checks that no
 * request is sent and no dialog is shown.
 */
package com.lenovo.lsf.account.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;
import com.lenovo.lsf.lenovoid.SignInTest;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import server.AccountRoutes;
import server.LocalServer;
import start.Host;

/** QR login: a camera frame holding a QR code is read and sent as the web login's values. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        // Output goes to a null stream; the Host's server records the account requests checked
        // below.
        host = new Host(new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Opens the scanner; the device creates its preview surface, which opens the camera. */
    CaptureActivity openScanner() throws Exception {
        host.exec("start " + CaptureActivity.class.getName());
        // The scanner is taken as the activity on top, so the start command must leave it there.
        return (CaptureActivity) host.top();
    }

    LocalServer.Request last(String path) {
        // Only the latest request to that path under the authentication prefix, or null when none
        // has arrived.
        List<LocalServer.Request> got = host.server.received("/interserver/authen/1.2/" + path);
        return got.isEmpty() ? null : got.get(got.size() - 1);
    }

    @Test
    public void scannedCodeSignsInOnTheWebOnceConfirmed() throws Exception {
        host.exec("start " + PsLoginActivity.class.getName());
        SignInTest.signIn(host, SignInTest.USER, AccountRoutes.PASSWORD);
        CaptureActivity scanner = openScanner();

        String qr = AccountRoutes.issueQrValue();
        // A bare camera frame first, then one carrying the issued code.
        host.exec("camera");
        host.exec("camera " + qr);
        // The scanner answers asynchronously, so the test polls until a dialog shows before
        // checking that the request's values parameter equals the scanned code.
        SignInTest.await(host, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(qr, last("loginByQRCode").params().get("values"));

        // Pressing the positive button confirms; the server then records the code as confirmed by
        // the signed-in user, a toast shows and the scanner finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInTest.await(host, () -> host.top() == null);
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmed by " + SignInTest.USER, AccountRoutes.QR.get(qr));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scanWhileSignedOutAsksToSignInFirst() throws Exception {
        // Counted first, so the last check proves this scan sent no login-by-QR request.
        int before = host.server.received("/interserver/authen/1.2/loginByQRCode").size();
        openScanner();
        // Any code will do here, since the scanner asks for sign-in without contacting the server.
        host.exec("camera qr-login-8");
        SignInTest.await(host, () -> host.top() == null);
        assertEquals("Please sign in first, then scan again", ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.server.received("/interserver/authen/1.2/loginByQRCode").size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
