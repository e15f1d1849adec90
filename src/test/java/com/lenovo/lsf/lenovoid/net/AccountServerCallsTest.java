/*
 * Robolectric tests of the account server calls against the local account routes, and of how
 * server errors map to numbers and to the text shown to users. Most calls go straight through the
 * API classes rather than through screens. signIn uses the sign-in screen first wherever a stored
 * ticket is needed. One test swaps a route's reply and removes the override in finally. Another
 * test changes a user's alias on the server and clears it at the end.
 */
package com.lenovo.lsf.lenovoid.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.SignInTest;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.ResJSON;
import com.lenovo.lsf.lenovoid.ui.Result;
import com.lenovo.lsf.lenovoid.ui.ResultCodeUtil;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import server.AccountRoutes;
import server.LocalServer;
import start.Host;

/** The account server calls the account screens make, and how their errors map. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerCallsTest {
    static final String USER = SignInTest.USER;
    static final String DEMO = "demo@mail.example";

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

    /**
     * Builds a response with no server involved, setting the status and body bytes directly for
     * the error-mapping methods.
     */
    static HttpResponse response(int status, String body) {
        HttpResponse response = new HttpResponse();
        response.statusCode = status;
        HttpResponse.setBodyBytes(response, body.getBytes(StandardCharsets.UTF_8));
        return response;
    }

    @Test
    public void errorCodesMapToNumbersAndTexts() {
        // A refused password comes back as the string code USS-0101; handleStatusCodeRetInt turns
        // a 400 body carrying that code into 101.
        assertEquals("USS-0101", LenovoIdServerApi.getTgtData(context, USER, "wrong", false));
        assertEquals(101, LenovoIdServerApi.handleStatusCodeRetInt(response(400, "{\"Error\":{\"Code\":\"USS-0101\"}}")));
        // When the body has no code, or isn't JSON, the string form falls back to USS-H followed
        // by the HTTP status, e.g. USS-H502.
        assertEquals("USS-H502", LenovoIdServerApi.handleErrorRetStr(response(502, "{\"Error\":{}}")));
        assertEquals("USS-H500", LenovoIdServerApi.handleErrorRetStr(response(500, "down")));
        assertEquals("Wrong account or password", ResJSON.getErrorText(context, "USS-0101"));
        // SN_NOT_FOUND, passed as a string, maps to the same text as USS-0540.
        assertEquals(ResJSON.getErrorText(context, "USS-0540"), ResJSON.getErrorText(context, String.valueOf(ResultCodeUtil.SN_NOT_FOUND)));
        assertEquals("Sign-in failed, please try again", ResJSON.getErrorText(context, "USS-C0203"));
    }

    @Test
    public void anAccountCheckAnswerWithoutACodeOrABody() {
        String path = AccountRoutes.PREFIX + "accounts/1.4/getIsExistBtName";
        // Kept in a one-element array so the route lambda sees the reply swapped later in the
        // test.
        LocalServer.Reply[] reply = {LocalServer.Reply.json(400, "{\"Error\":{}}")};
        host.server.route(path, request -> reply[0]);
        try {
            // A 400 with an empty Error object gives the status itself; the 503 with an empty body
            // below gives -203.
            assertEquals(400, LenovoIdServerApi.isAccountExist(context, USER));
            reply[0] = new LocalServer.Reply(503, "text/plain", new byte[0]);
            LenovoIdServerApi.lastException = null; // no request has failed before
            assertEquals(-203, LenovoIdServerApi.isAccountExist(context, USER));
        } finally {
            // Removes the override even if an assertion fails.
            host.server.route(path, null);
        }
    }

    @Test
    public void accountInfoByTicket() throws Exception {
        signIn();
        // With a null ticket argument the call still answers for the signed-in user; a forged
        // ticket gives USS-0160, and an account with no stored ticket gives null.
        SubAccountInfo info = LenovoIdServerApi.getUserInfoByTgt(context, USER, null);
        assertEquals("10001", info.getAccountId());
        assertEquals("user@mail.example", info.getSubAccount().getName());
        assertEquals("USS-0160", LenovoIdServerApi.getUserInfoByTgt(context, USER, "TGT-forged").getError());
        assertNull(LenovoIdServerApi.getUserInfoByTgt(context, "nobody@mail.example", null));

        // A service ticket for the app feeds the four info calls that follow; a forged ticket
        // gives USS-0160.
        String st = LenovoIDApi.getSt(context, "pcapp.example").getSt();
        assertNull(LenovoIdServerApi.getUserExtraInfo(context, "pcapp.example", st).getError());
        assertEquals("Lei", LenovoIdServerApi.getUserNameInfo(context, "pcapp.example", st).getFirstName());
        assertEquals("lei", LenovoIdServerApi.getUkiUserInfo(context, "pcapp.example", st).getNickname());
        assertTrue(LenovoIdServerApi.getImageInfo(context, "pcapp.example", st).getUri().endsWith("/10001.png"));
        assertEquals("USS-0160", LenovoIdServerApi.getImageInfo(context, "pcapp.example", "ST-forged").getError());
    }

    @Test
    public void accountCheckAndCodesBySmsAndVoice() throws Exception {
        signIn();
        // The user's pending code is dropped, so checking one gives SN_NOT_FOUND.
        AccountRoutes.CODES.remove(USER);
        assertEquals(ResultCodeUtil.SN_NOT_FOUND, LenovoIDApi.stAuthcode(USER, "123456", "1", context));
        Result<String> missing = LenovoIDApi.accountCheck("13900000000", context);
        assertEquals(111, missing.getErrorCode());
        assertEquals("This account does not exist", missing.getFiled());

        Result<String> sent = LenovoIDApi.accountCheck("user@mail.example", context);
        assertEquals(ResultCodeUtil.CHECK_SUCCESS, String.valueOf(sent.getErrorCode()));
        // The check answer's data is a JSON array whose entry at index EXECUTE_FAILURE has errcode
        // 0.
        assertEquals("0", new JSONArray(sent.getData()).getJSONObject(ResultCodeUtil.EXECUTE_FAILURE).getString("errcode"));
        // A wrong code gives 104, while the code the server stored for the alias succeeds for the
        // user.
        assertEquals(104, LenovoIDApi.stAuthcode(USER, "wrong", "1", context));
        assertEquals(ResultCodeUtil.SMS_VERIFY_SUCCESS,
                String.valueOf(LenovoIDApi.stAuthcode(USER, AccountRoutes.CODES.get("user@mail.example"), "1", context)));

        assertEquals(ResultCodeUtil.EXECUTE_SUCCESS, LenovoIDApi.requestSpeechVerifyCode(USER, USER, context).getErrorCode());
        assertNotNull(AccountRoutes.CODES.get(USER));
        // Null arguments give 103.
        assertEquals(103, LenovoIdServerApi.getVoiceCode(context, null, null, null, 1));
    }

    @Test
    public void passwordChangeAndBindingANewPhone() {
        // The wrong old password gives 101 and the right one 0, after which a ticket can be had
        // with the new password.
        assertEquals(101, LenovoIdServerApi.setPasswdInfo(context, "wrong", "N3wPass", DEMO));
        assertEquals(0, LenovoIdServerApi.setPasswdInfo(context, AccountRoutes.PASSWORD, "N3wPass", DEMO));
        String tgt = LenovoIdServerApi.getTgtData(context, DEMO, "N3wPass", false);
        assertTrue(tgt.startsWith("TGT-"));

        assertEquals(0, LenovoIdServerApi.getVerifyCode(context, DEMO, 1, "+86", null, null, null));
        // modifyPassword refuses a code that was not issued with 104, then accepts the stored one
        // and sets the password back.
        assertEquals(104, LenovoIdServerApi.modifyPassword(context, DEMO, 1, "000000x", AccountRoutes.PASSWORD, null));
        String code = AccountRoutes.CODES.get(DEMO);
        assertEquals(0, LenovoIdServerApi.modifyPassword(context, DEMO, 1, code, AccountRoutes.PASSWORD, null));

        assertEquals(0, LenovoIdServerApi.getVoiceCode(context, "13911112222", null, null, 1));
        // The code sent to the new phone binds it, and the account's sub-account name then becomes
        // that number.
        assertEquals(0, LenovoIdServerApi.bindAccount(context, tgt, "13911112222", AccountRoutes.CODES.get("13911112222"), "+86"));
        assertEquals("13911112222", LenovoIdServerApi.getUserInfoByTgt(context, DEMO, tgt).getSubAccount().getName());
        // Clears the alias the binding set on the server, so the demo user is back as it was.
        AccountRoutes.USERS.get(DEMO).alias = null;
    }

    @Test
    public void captchaImageLoadsForTheKeyItWasAskedWith() throws Exception {
        host.exec("start android.app.Activity");
        ImgDialogUtils dialog = new ImgDialogUtils((Activity) host.top());
        dialog.show();
        // Waits until loadTask is null before the key and image are read.
        SignInTest.await(host, () -> dialog.loadTask == null);
        String key = ImgDialogUtils.getCaptchaKey(dialog);
        // The captcha key is 20 characters and matches the t parameter of the first getimage
        // request.
        assertEquals(20, key.length());
        assertEquals(key, host.server.received("/interserver/capt/1.2/getimage").get(0).params().get("t"));
        assertNotNull(ImgDialogUtils.getCaptchaImageView(dialog).getDrawable());
    }
}
