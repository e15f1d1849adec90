package com.lenovo.lsf.lenovoid.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.net.HttpResponse;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

import java.lang.reflect.Method;

import org.json.JSONObject;
import network.HostSetting;

/**
 * Resources by name, the account server's address and the reading of its answers.
 */
public class ResourceHelper {
    /** The prefix the account resources carry; names are looked up with it first. */
    public static final String PREFIX = "com_lenovo_lsf_";

    /** The account server; the server setting (network.HostSetting) may point it elsewhere. */
    public static final String BASE_URL = "https://passport.example/interserver/";

    public static int getIdentifier(Context context, String type, String name) {
        String pkg = context.getPackageName();
        // Example: "camera_failure" tries "com_lenovo_lsf_camera_failure" first, then
        // "camera_failure". A name that already has the prefix is looked up once. The result is 0
        // if neither name is found.
        int id = name.startsWith(PREFIX) ? 0 : context.getResources().getIdentifier(PREFIX + name, type, pkg);
        return id != 0 ? id : context.getResources().getIdentifier(name, type, pkg);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getViewId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static String getString(Context context, String type, String name) {
        // An id of 0 makes getString throw Resources.NotFoundException.
        return context.getString(getIdentifier(context, type, name));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected active network counts. A null manager gives false.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Context context) {
        showToast(context, "string_no_net_work");
    }

    public static boolean isValidPhoneNumber(String text) {
        // An optional leading "+" followed by 5 to 15 digits. "+12345" passes; "1234" and "12-345"
        // fail.
        return text != null && text.matches("\\+?\\d{5,15}");
    }

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static void showPhoneNumberError(Context context) {
        showToast(context, "lenovouser_phonenumber_format_error");
    }

    public static void showEmailError(Context context) {
        showToast(context, "lenovouser_email_format_error");
    }

    public static void showTip(Context context, String name) {
        showToast(context, name);
    }

    public static void showToast(Context context, String name) {
        Toast.makeText(context, getIdentifier(context, "string", name), Toast.LENGTH_SHORT).show();
    }

    public static String getDefaultPageUrl(Context context) {
        return HostSetting.resolve(context, "https://passport.example/staticid/us/privacy.html");
    }

    /** 1: the KeyStore salt and IV encrypt the store; 2: the device key does. */
    public static void setEncryptType(Context context, int type) {
        // Written asynchronously by apply, under "encrypt_type" in the "keydata" preferences.
        context.getSharedPreferences("keydata", Context.MODE_PRIVATE).edit().putInt("encrypt_type", type).apply();
    }

    public static boolean hasMethod(Class<?> type, String name) {
        // Only public methods are checked, inherited ones included. The match is by name only, so
        // any overload counts.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The account server's base URL, ending in "/". */
    public static String getBaseUrl(Context context) {
        return HostSetting.resolve(context, BASE_URL);
    }

    /** The USS- code of an error answer, or null when it holds none. */
    public static String getErrorMessage(HttpResponse response) {
        String code = LenovoIdServerApi.parseErrorCode(response);
        // An empty code is returned as null.
        return TextUtils.isEmpty(code) ? null : code;
    }

    /** The ticket of a sign-in answer ({"data": ticket}), or null. */
    public static String getDataValue(HttpResponse response) {
        return field(response, "data");
    }

    /** The result of a binding answer ({"result": value}), or null. */
    public static String getResponseResult(HttpResponse response) {
        return field(response, "result");
    }

    public static String field(HttpResponse response, String key) {
        try {
            Object value = new JSONObject(response.getBody()).opt(key);
            // A missing key and JSON null both give null. Other values come back through toString,
            // for example 5 becomes "5". A null or non-JSON body also gives null.
            return value == null || JSONObject.NULL.equals(value) ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
