package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lsf.lenovoid.SignInTest;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import manager.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AccountRoutes;
import server.AnalyticsRoutes;
import server.LocalServer;
import start.Host;

/** The pay login and logout, through IntermodalClient as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PayLoginTest {

    @Test
    public void loginTakesTheTicketAsPayTokenAndTracksItAndLogoutSignsOut() throws Exception {
        Host host = new Host(new PrintStream(OutputStream.nullOutputStream()));
        host.exec("start android.app.Activity");
        Activity game = host.top();
        AnalyticsRoutes.setConfig("[{\"EventPriority\":\"0\\u0001User_action\\u0001Login\"}]");
        AnalyticsTracker.instance = new AnalyticsTracker();
        ConfigManager.instance = new ConfigManager();
        ConfigStorage.instance = new ConfigStorage();
        AnalyticsTracker.getInstance().init(game);
        PayManager.INIT.token = null;
        List<String> got = new ArrayList<>();

        IntermodalClient.doLogin(game, (ok, code) -> got.add("login " + ok));
        SignInTest.await(host, () -> host.top() instanceof PsLoginActivity);
        SignInTest.signIn(host, SignInTest.USER, AccountRoutes.PASSWORD);
        SignInTest.await(host, () -> PayManager.INIT.token != null);
        assertEquals("[login true]", got.toString());
        assertEquals(SignInTest.USER, AccountRoutes.TICKETS.get(PayManager.INIT.token));
        SignInTest.await(host, () -> {
            for (LocalServer.Request request : host.server.received("/reaper/report")) {
                try {
                    String body = AnalyticsRoutes.body(request);
                    if (body.contains("User_action") && body.contains("Lenovoid=10001")) {
                        return true;
                    }
                } catch (java.io.IOException e) {
                    return false;
                }
            }
            return false;
        });

        IntermodalClient.doLogout(game, (ok, code) -> got.add("logout " + ok));
        SignInTest.await(host, () -> got.size() == 2);
        assertEquals("[login true, logout true]", got.toString());
        assertNull(NormalUserAuth.getUserName(game));
    }
}
