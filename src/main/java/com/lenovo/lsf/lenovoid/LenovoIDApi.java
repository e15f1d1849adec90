package com.lenovo.lsf.lenovoid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.HttpException;
import com.lenovo.lsf.lenovoid.net.HttpResponse;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.ResJSON;
import com.lenovo.lsf.lenovoid.ui.Result;
import com.lenovo.lsf.lenovoid.ui.ResultCodeUtil;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.MapUtils;
import network.HttpMethod;

/**
 * The account SDK's entry: service tickets for the signed-in account (the sign-in screen when
 * nobody is signed in), sign-out, and the account checks and codes of the account screens.
 */
public class LenovoIDApi {
    /** The ticket request that waits for the sign-in screen to close. */
    public static String pendingRealm;
    /**
     * Only one request can wait at a time. A second request made before the sign-in screen closes
     * replaces the first.
     */
    public static OnSTInfoListener pendingListener;

    /**
     * Hands the listener, on the main thread, a service ticket of realm for the signed-in account;
     * with nobody signed in, opens the sign-in screen first.
     */
    public static void getStDataInfoEx(Activity activity, String realm, OnSTInfoListener listener,
                                       OnThirdLoginListener thirdLoginListener) {
        // The application context is used because deliverSt keeps it on a worker thread.
        Context context = activity.getApplicationContext();
        if (NormalUserAuth.getUserName(context) == null) {
            pendingRealm = realm;
            pendingListener = listener;
            activity.startActivity(new Intent(activity, PsLoginActivity.class));
            return;
        }
        deliverSt(context, realm, listener);
    }

    /** The sign-in screen closed: the waiting ticket request goes on, signed in or not. */
    public static void onLoginFinished(Context context) {
        // The listener is taken and cleared first, so a second onLoginFinished delivers nothing.
        OnSTInfoListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            // If the user is still not signed in, getSt hands the listener USS-C0202.
            deliverSt(context.getApplicationContext(), pendingRealm, listener);
        }
    }

    public static void deliverSt(final Context context, final String realm, final OnSTInfoListener listener) {
        // The network call runs on a worker thread, and the listener is always called on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final STInfo info = getSt(context, realm);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(info);
                    }
                });
            }
        }).start();
    }

    /** Asks the server for a service ticket of realm with the signed-in account's ticket. */
    public static STInfo getSt(Context context, String realm) {
        STInfo info = new STInfo();
        String name = NormalUserAuth.getUserName(context);
        // A missing signed-in name and a missing stored TgtData both give USS-C0202.
        String tgt = name == null ? null : AuthDataStorage.getInstance().getUserValue(context, "TgtData", name);
        if (tgt == null) {
            info.setErrorCode("USS-C0202");
            return info;
        }
        // Alternating key and value pairs.
        String[] params = {"lpsutgt", tgt, "realm", realm, "source", DeviceInfoUtil.getSource(context),
                "lang", DeviceInfoUtil.getLang(context)};
        try {
            HttpResponse response = LenovoIdServerApi.sendRequestWithRetry(context, HttpMethod.POST, ResourceHelper.getBaseUrl(context),
                    "authen/1.2/st/get", params, MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded"));
            // Any status other than 200, or a 200 without "data", is read as an error answer.
            String st = response.statusCode == 200 ? ResourceHelper.getDataValue(response) : null;
            if (st != null) {
                info.setSt(st);
                info.setStinfo(true);
            } else {
                info.setErrorCode(LenovoIdServerApi.handleErrorRetStr(response));
            }
        } catch (HttpException e) {
            LogUtils.error("LenovoIDApi", "getSt", e);
            // Code 1 maps to USS-C0250. Codes 2 and 3 map to USS-C0203.
            info.setErrorCode(e.getCode() == 1 ? "USS-C0250" : "USS-C0203");
        }
        return info;
    }

    /** Signs the signed-in account out, removing its tickets; false when nobody was signed in. */
    public static boolean setLogout(Context context) {
        String name = NormalUserAuth.getUserName(context);
        // removeAccount is not called when nobody is signed in.
        return name != null && DBDataStorage.removeAccount(context, name);
    }

    /**
     * Whether the account exists on the server, and if so sends it the code of the guard check
     * (CHECK_SUCCESS once sent), else the failure code and its text.
     */
    public static Result<String> accountCheck(String account, Context context) {
        int code = LenovoIdServerApi.isAccountExist(context, account);
        // The account must exist (code 0) before a code is sent. The code is sent with the
        // signed-in account's ticket.
        return code == 0 ? requestVerifyCode(NormalUserAuth.getUserName(context), account, context) : result(context, code, null);
    }

    /** Sends an SMS code for an operation of current to account; the data is [{errcode, message}]. */
    public static Result<String> requestVerifyCode(String current, String account, Context context) {
        String tgt = AuthDataStorage.getInstance().getUserValue(context, "TgtData", current);
        int code = LenovoIdServerApi.getVerifyCode(context, account, 1, AccountTypeUtil.getAreaCode(), tgt, null, null);
        return result(context, code, codeData(context, code));
    }

    /** Has account called with a voice code; the data is [{errcode, message}]. */
    public static Result<String> requestSpeechVerifyCode(String current, String account, Context context) {
        int code = LenovoIdServerApi.getVoiceCode(context, account, null, null, 1);
        return result(context, code, codeData(context, code));
    }

    /** Checks the code sent for an operation of current: SMS_VERIFY_SUCCESS, else the failure code. */
    public static int stAuthcode(String current, String code, String oper, Context context) {
        // oper must be a decimal integer, or parseInt throws NumberFormatException.
        int ret = LenovoIdServerApi.verifySendCode(context, current, Integer.parseInt(oper), code, AccountTypeUtil.getAreaCode());
        return ret == 0 ? ResultCodeUtil.EXECUTE_SUCCESS : ret;
    }

    /**
     * Code 0 becomes EXECUTE_SUCCESS with no message. Any other code keeps its number, with the
     * text from ResJSON.
     */
    public static Result<String> result(Context context, int code, String data) {
        if (code == 0) {
            return new Result<>(ResultCodeUtil.EXECUTE_SUCCESS, null, data);
        }
        return new Result<>(code, ResJSON.getErrorText(context, String.valueOf(code)), data);
    }

    /**
     * For code 0 this gives [{"errcode":"0","message":<common_msg_recode_send>}]. It gives null if
     * building the JSON fails.
     */
    public static String codeData(Context context, int code) {
        try {
            JSONObject item = new JSONObject().put("errcode", String.valueOf(code))
                    .put("message", code == 0 ? ResourceHelper.getString(context, "string", "common_msg_recode_send")
                            : ResJSON.getErrorText(context, String.valueOf(code)));
            return new JSONArray().put(item).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
