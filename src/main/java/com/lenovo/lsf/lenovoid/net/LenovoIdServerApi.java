/*
 * Wraps each account-server call in one static method. The method gathers device and locale
 * values, builds a parameter array of alternating names and values, and POSTs it over HTTPS
 * relative to ResourceHelper.getBaseUrl. Calls go through sendRequest (one attempt) or
 * sendRequestWithRetry (up to two). Both load config and delegate to doHttpRequest, which returns
 * null on failure and leaves the cause in the static lastException for the sender to throw.
 * Account names travel in the URL query built by buildQueryString, other fields in a form-encoded
 * body, and most password fields as a doubleMd5 digest. Results come back as "USS-…" code strings,
 * negative ints such as -201, -202 and -203, or result objects carrying setError.
 */
package com.lenovo.lsf.lenovoid.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.AccountExtraInfo;
import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.CipherUtils;
import com.lenovo.lsf.lenovoid.utility.CryptoUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LenovoSetLoader;
import com.lenovo.lsf.lenovoid.utility.LogUtils;

import app.device.MapUtils;

import network.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

/**
 * Has no instance state. Every member is static, and the only shared field is lastException, which
 * each failed doHttpRequest replaces.
 */
public class LenovoIdServerApi {
    /**
     * Cause of the latest failed doHttpRequest. Code 1 is a TLS handshake failure, 2 an I/O
     * failure on a POST, and 3 anything else. sendRequest and sendRequestWithRetry throw it when
     * they receive a null response.
     */
    public static HttpException lastException;

    public static HttpResponse sendRequest(Context context, HttpMethod httpMethod, String server, String url, String param[], Map headers)  throws HttpException {
        // Logs the URL cut just after the account key. For "…?email=ab%40x" it keeps "email=" plus
        // two characters ("email=ab"). For msisdn, index plus 7 is exactly the key's length, so
        // only "msisdn=" is kept and none of the number is logged.
        LogUtils.info("HttpUtil", "accessing server url = " + server + (url.contains(("email=")) ? url.substring(0, url.indexOf("email=") + 8) : url.contains("msisdn=") ? url.substring(0, url.indexOf("msisdn=") + 7) : url));
        LenovoSetLoader.loadConfig(context);
        HttpResponse httpResponse = doHttpRequest(httpMethod, server, url, param, headers);
        // A null response means doHttpRequest recorded its cause in lastException; rethrowing it
        // lets callers handle transport failures as one HttpException type.
        if (httpResponse == null) {
            throw lastException;
        }
        return httpResponse;
    }

    /**
     * Makes at most two attempts. The second runs only if the first returned null or threw. A
     * non-null response of any status, including 4xx and 5xx, counts as done and is not retried.
     */
    public static HttpResponse sendRequestWithRetry(Context context, HttpMethod httpMethod, String server, String url, String param[], Map headers)  throws HttpException {
        LenovoSetLoader.loadConfig(context);
        HttpResponse httpResponse = null;
        try {
            LogUtils.info("HttpUtil", "accessing server url = " + server + (url.contains(("email=")) ? url.substring(0, url.indexOf("email=") + 8) : url.contains("msisdn=") ? url.substring(0, url.indexOf("msisdn=") + 7) : url));
            httpResponse = doHttpRequest(httpMethod, server, url, param, headers);
        } catch (Exception e) {
            LogUtils.info("HttpUtil", new StringBuilder("streamRequest exception = ").append(e.toString()).toString());
        }
        if (httpResponse == null) {
            try {
                LogUtils.info("HttpUtil", "accessing server url = " + server + (url.contains(("email=")) ? url.substring(0, url.indexOf("email=") + 8) : url.contains("msisdn=") ? url.substring(0, url.indexOf("msisdn=") + 7) : url));
                httpResponse = doHttpRequest(httpMethod, server, url, param, headers);
            } catch (Exception e) {
                LogUtils.info("HttpUtil", new StringBuilder("streamRequest exception = ").append(e.toString()).toString());
            }
        }
        // After two failures, lastException holds the cause set by the second attempt.
        if (httpResponse == null) {
            throw lastException;
        }
        return httpResponse;
    }

    /**
     * Reads the server's error envelope {"Error":{"Code":…}}. For a body
     * {"Error":{"Code":"USS-0101"}} it returns "USS-0101". It returns an empty string when Code is
     * absent, and null when the body is not JSON or has no Error object, because those exceptions
     * are only printed.
     */
    public static String parseErrorCode(HttpResponse response) {
        String result = null;
        try {
            String body = response.getBody();
            LogUtils.info("HttpJsonParser", "parseError:" + body);
            try {
                JSONObject err = new JSONObject(body).getJSONObject("Error");
                Object code = err.opt("Code");
                if (code != null) {
                    result = code.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reduces a response to an int. A 200 gives 0. Otherwise a code starting with "USS" in any
     * case is parsed from index 4 on, so "USS-0101" becomes 101. Any other error keeps the HTTP
     * status, such as 404.
     */
    public static int getErrorCodeInt(HttpResponse httpResponse) {
        int ret = httpResponse.statusCode;
        if (ret != 200) {
            String response = parseErrorCode(httpResponse);
            if (response != null && response.regionMatches(true, 0, "USS", 0, 3)) {
                ret = Integer.valueOf(response.substring(4));
            }
            LogUtils.info("HttpJsonParser", "parserIntError : ret = " + ret + ",response = " + response);
        } else {
            ret = 0;
        }
        return ret;
    }


    /**
     * Get user information (accountinfo).
     *
     * @return the account info, or null if no TGT is available
     */
    public static SubAccountInfo getUserInfoByTgt(Context context, String accountName, String tgt) {
        SubAccountInfo ai = new SubAccountInfo();

        // A null tgt falls back to the TGT stored for accountName under the "TgtData" key.
        if (tgt == null) {
            tgt = AuthDataStorage.getInstance().getUserValue(context, "TgtData", accountName);
        }

        if (tgt == null) {
            ai.setError("USS-C0202");
            return null;
        }

        String sub_url = "autheninfo/1.2/getuserinfobytgt";

        // Parameters alternate name and value; doHttpRequest form-encodes them into the POST body
        // as source=…&lang=…&lpsutgt=….
        String param[] = {"source", DeviceInfoUtil.getSource(context), "lang", DeviceInfoUtil.getLang(context), "lpsutgt", tgt};
        String server_url = ResourceHelper.getBaseUrl(context);
        HttpResponse httpResponse;
        try{
            // When both attempts fail, the transport error is reported on the result as
            // "USS-C0203".
            httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, param, null);
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi","getUserInfoByTgt", hre);
            ai.setError("USS-C0203");
            return ai;
        }

        int statusCode = httpResponse.statusCode;
        // Only a 200 is parsed as IdentityInfo. Any other status stores the server's error code,
        // or "USS-C0200" when parseErrorCode yields null or an empty string.
        if (statusCode == 200) {
            ai = parseUserInfo(httpResponse, ai);
        } else {
            String errMsg = parseErrorCode(httpResponse);
            LogUtils.error("LenovoIdServerApi","getUserInfoByTgt error = "+errMsg);
            if(TextUtils.isEmpty(errMsg)) {
                ai.setError("USS-C0200");
            } else {
                ai.setError(errMsg);
            }
        }
        return ai;

    }


    /**
     * Get user information (accountinfo).
     */
    public static SubAccountInfo getUserInfoByToken(Context context, String st, String realm) {
        // Same flow as getUserInfoByTgt, but it authenticates with the service ticket st for the
        // given realm instead of a stored TGT.
        String sub_url = "verifyst/1.2/getuserinfo";

        String param[] = {"lang", DeviceInfoUtil.getLang(context), "realm", realm, "lpsust", st};
        String server_url = ResourceHelper.getBaseUrl(context);
        Map<String, String> reqHeaders = new HashMap<String, String>();
        reqHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        SubAccountInfo ai = new SubAccountInfo();
        HttpResponse httpResponse;
        try {
            httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, param, null);
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi", "getUserInfoByToken", hre);
            ai.setError("USS-C0203");
            return ai;
        }

        int statusCode = httpResponse.statusCode;
        if (statusCode == 200) {
            ai = parseUserInfo(httpResponse, ai);
        } else {
            String errMsg = parseErrorCode(httpResponse);
            if(TextUtils.isEmpty(errMsg)) {
                ai.setError("USS-C0200");
            } else {
                ai.setError(errMsg);
            }
        }
        return ai;
    }

    /**
     * Returns the "result" and "realMobile" values joined by "_", or an error code.
     */
    public static String ifUserAuthenticated(Context context, String realm, String st) {
        String param[] = {"realm", realm, "deviceId", DeviceInfoUtil.getDeviceId(context), "lpsust", st};
        String server_url = ResourceHelper.getBaseUrl(context);
        HttpResponse httpResponse;
        try {
            httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, "user/ifUserAuthenticated", param, null);
        } catch (HttpException hre) {
            return "USS-C0203";
        }
        // A 200 body {"result":"1","realMobile":"x"} gives "1_x". A missing field becomes empty,
        // so {"result":"1"} gives "1_". An empty or non-JSON body gives "USS-C0203".
        if (httpResponse.statusCode == 200) {
            String body = httpResponse.getBody();
            if (TextUtils.isEmpty(body)) {
                return "USS-C0203";
            }
            try {
                JSONObject json = new JSONObject(body);
                Object result = json.opt("result");
                String resultStr = result != null ? result.toString() : "";
                Object realMobile = json.opt("realMobile");
                return resultStr + "_" + (realMobile != null ? realMobile.toString() : "");
            } catch (JSONException e) {
                return "USS-C0203";
            }
        }
        // Non-200 statuses return parseErrorCode's result directly, which may be null or empty.
        return parseErrorCode(httpResponse);
    }

    /**
     * @return null on success, otherwise an error code
     */
    public static String loginByQRCode(Context context, String values, String account) {
        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        // Both preconditions are checked before any request: no device id gives "USS-C0201", and
        // no TGT stored for account gives "USS-C0202".
        if (deviceId == null) {
            return "USS-C0201";
        }
        String tgt = AuthDataStorage.getInstance().getUserValue(context, "TgtData", account);
        if (tgt == null) {
            return "USS-C0202";
        }
        // The values argument is sent as-is under "values", next to the stored TGT and the device
        // identity fields.
        String param[] = {"values", values, "lpsutgt", tgt, "source", DeviceInfoUtil.getSource(context),
                "deviceidtype", DeviceInfoUtil.getDeviceIdType(context), "deviceid", deviceId};
        try {
            HttpResponse httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, "authen/1.2/loginByQRCode", param, reqHeaders);
            // A non-200 returns the text ResourceHelper.getErrorMessage extracts. A 200 returns
            // null, so callers test for null to detect success.
            if (httpResponse.statusCode != 200) {
                String errMsg = ResourceHelper.getErrorMessage(httpResponse);
                LogUtils.info("LenovoIdServerApi", "loginByQRCode failed = " + errMsg);
                return errMsg;
            }
            LogUtils.info("LenovoIdServerApi", "loginByQRCode ok");
            return null;
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "loginByQRCode", hre);
            return "USS-C0203";
        }
    }

    public static AccountExtraInfo getUserExtraInfo(Context context, String realm, String st) {
        // Each path fills either the parsed fields or the error on this object, never both.
        AccountExtraInfo extraInfo = new AccountExtraInfo();
        String param[] = {"realm", realm, "lpsust", st};
        String server_url = ResourceHelper.getBaseUrl(context);
        HttpResponse httpResponse;
        try {
            httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, "user/getUserExtraInfo", param, null);
        } catch (HttpException hre) {
            extraInfo.setError("USS-C0203");
            return extraInfo;
        }
        // Every field is read with opt, so a missing key becomes "" instead of failing; only a
        // body that is not a JSON object reaches the JSONException catch.
        if (httpResponse.statusCode == 200) {
            String body = httpResponse.getBody();
            if (TextUtils.isEmpty(body)) {
                extraInfo.setError("USS-C0203");
                return extraInfo;
            }
            try {
                JSONObject json = new JSONObject(body);
                Object uid = json.opt("uid");
                String uidStr = uid != null ? uid.toString() : "";
                Object thirdPartyName = json.opt("thirdPartyName");
                String thirdPartyNameStr = thirdPartyName != null ? thirdPartyName.toString() : "";
                Object isHalf = json.opt("isHalf");
                String isHalfStr = isHalf != null ? isHalf.toString() : "";
                Object userName = json.opt("userName");
                String userNameStr = userName != null ? userName.toString() : "";
                Object aliasName = json.opt("aliasName");
                String aliasNameStr = aliasName != null ? aliasName.toString() : "";
                Object enabled = json.opt("enabled");
                String enabledStr = enabled != null ? enabled.toString() : "";
                Object verified = json.opt("verified");
                String verifiedStr = verified != null ? verified.toString() : "";
                Object hasSafeQuestions = json.opt("hasSafeQuestions");
                String hasSafeQuestionsStr = hasSafeQuestions != null ? hasSafeQuestions.toString() : "";
                Object realNameAuthenticated = json.opt("realNameAuthenticated");
                String realNameAuthenticatedStr = realNameAuthenticated != null ? realNameAuthenticated.toString() : "";
                Object appkey = json.opt("appkey");
                String appkeyStr = appkey != null ? appkey.toString() : "";
                Object areacode = json.opt("areacode");
                String areacodeStr = areacode != null ? areacode.toString() : "";
                // Copies thirdPartyName, isHalf, userName, appkey, areacode and hasSafeQuestions
                // into the result as text; a JSON boolean true arrives as "true".
                extraInfo.setThirdPartyName(thirdPartyNameStr);
                extraInfo.setIsHalf(isHalfStr);
                extraInfo.setUserName(userNameStr);
                extraInfo.setAppKey(appkeyStr);
                extraInfo.setAreaCode(areacodeStr);
                extraInfo.setHasSafeQuestions(hasSafeQuestionsStr);
                return extraInfo;
            } catch (JSONException e) {
                extraInfo.setError("USS-C0203");
                return extraInfo;
            }
        }
        // A non-200 stores parseErrorCode's result as the error, which may be null or empty.
        String errMsg = parseErrorCode(httpResponse);
        LogUtils.debug("LenovoIdServerApi", "ifUserAuthenticated error = " + errMsg);
        extraInfo.setError(errMsg);
        return extraInfo;
    }

    public static String getAccountType(String account) {
        if (account != null && account.contains("@")) {
            return "email";
        }
        return "msisdn";
    }

    public static int setPasswdInfo(Context context, String oldPassword, String newPassword, String accountName) {
        // Both the old and new password are sent as doubleMd5 digests with passwordEncryptionType
        // 1. The account name goes in the URL query, not the form body.
        String accountType = getAccountType(accountName);
        String source = DeviceInfoUtil.getSource(context);
        String lang = DeviceInfoUtil.getLang(context);
        String areaCode = AccountTypeUtil.getAreaCode();
        LogUtils.error("LenovoIdServerApi", "setPasswdInfo areacode:" + areaCode);
        String param[] = new String[]{"source", source, "lang", lang, "password", doubleMd5(context, oldPassword),
                "newpassword", doubleMd5(context, newPassword), "areacode", areaCode, "passwordEncryptionType", "1"};
        String server_url = ResourceHelper.getBaseUrl(context);
        String sub_url = new StringBuilder("accounts/1.2/passwd/modify?").append(buildQueryString(new String[]{accountType, accountName})).toString();
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse response;
        try {
            // Uses a single attempt through sendRequest, so one dropped connection is reported at
            // once as -203.
            response = sendRequest(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi", "setPasswdInfo", hre);
            return -203;
        }
        // Returns 0 on 200, otherwise the number after "USS-" or the HTTP status, as
        // handleStatusCodeRetInt computes it.
        return handleStatusCodeRetInt(response);
    }

    /**
     * Fills info from the IdentityInfo object of a 200 body. AccountID, Username and verified are
     * required: get throws JSONException when one is missing, which sets "USS-C0200" but keeps any
     * fields already set.
     */
    public static SubAccountInfo parseUserInfo(HttpResponse ret, SubAccountInfo info) {
        try {
            String response = ret.getBody();
            JSONObject result = new JSONObject(response).getJSONObject("IdentityInfo");
            info.setAccountId(result.get("AccountID").toString());
            info.setUsername(result.get("Username").toString());
            if (result.has("DeviceID")) {
                String deviceId = result.get("DeviceID").toString();
            }
            // verified counts as true only when its text is "1"; a JSON number 1 also matches
            // because its toString is "1".
            String verified = result.get("verified").toString();
            if (verified != null && verified.equals("1")) {
                info.setVerified(true);
            } else {
                info.setVerified(false);
            }
            // location and Alias are optional. From the Alias array only element 0 is used, and
            // that element must carry AliasName and AliasVerified or the whole parse falls into
            // the catch.
            if (result.has("location")) {
                info.setLocation(result.get("location").toString());
            }
            if (result.has("Alias")) {
                JSONArray aliasArray = result.getJSONArray("Alias");
                LogUtils.info("HttpJsonParser", "HHHHHHHH jsonArray = " + aliasArray);
                if (aliasArray.length() > 0) {
                    LogUtils.info("HttpJsonParser", "HHHHHHHH jsonArray.length = " + aliasArray.length());
                    JSONObject aliasObject = aliasArray.getJSONObject(0);
                    AliasInfo alias = new AliasInfo();
                    alias.setAliasName(aliasObject.get("AliasName").toString());
                    alias.setAliasVerified(aliasObject.get("AliasVerified").toString());
                    info.setAlias(alias);
                }
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            info.setError("USS-C0200");
            return info;
        }
    }

    /**
     * @return 0 on success, -201 if the device id is unavailable, -202 if no TGT is stored,
     * -203 on network failure, otherwise the HTTP status code
     */
    public static int loginByQRState(Context context, String values, String account, String state) {
        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        // Returns -201 or -202 before any request when the device id or the stored TGT is missing.
        if (deviceId == null) {
            return -201;
        }
        String tgt = AuthDataStorage.getInstance().getUserValue(context, "TgtData", account);
        if (tgt == null) {
            return -202;
        }
        // Sends the same fields as loginByQRCode plus "state".
        String param[] = {"values", values, "lpsutgt", tgt, "source", DeviceInfoUtil.getSource(context),
                "deviceidtype", DeviceInfoUtil.getDeviceIdType(context), "deviceid", deviceId, "state", state};
        try {
            HttpResponse httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, "authen/1.2/loginByQRState", param, reqHeaders);
            int statusCode = httpResponse.statusCode;
            // A failure returns the HTTP status itself, such as 400; the server's error text is
            // only logged.
            if (statusCode != 200) {
                LogUtils.info("LenovoIdServerApi", "loginByQRState failed = " + ResourceHelper.getErrorMessage(httpResponse));
                return statusCode;
            }
            LogUtils.info("LenovoIdServerApi", "loginByQRState ok");
            return 0;
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "loginByQRState", hre);
            hre.printStackTrace();
            return -203;
        }
    }

    /**
     * Asks the server about an account name and returns getErrorCodeInt's reduction: 0 for 200,
     * the number after "USS-", the HTTP status, or -203 when both attempts fail.
     */
    public  static  int  isAccountExist(Context context,String mobile){
        String server_url = ResourceHelper.getBaseUrl(context);
        String accountType = getAccountType(mobile);
        String sub_url = new StringBuilder("accounts/1.4/getIsExistBtName?").append(buildQueryString(new String[]{accountType, mobile})).toString();
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        String sign = mobile.toLowerCase() + "lenovo.getIsExistBtName4sdk";
        String encrypt =  CryptoUtil.getInstance().encrypt(sign) ;
        String areacode = AccountTypeUtil.getAreaCode();
        LogUtils.error("LenovoIdServerApi","areacode by getIsExistBtName:" + areacode );
        String param[] = new String[]{"sign",encrypt,"areacode",areacode};

        int errCode = -1;
        try {
            HttpResponse response = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
            errCode = getErrorCodeInt(response);
            LogUtils.info("LenovoIdServerApi","isAccountExist exist = "+ errCode);
        } catch (HttpException e) {
            LogUtils.info("LenovoIdServerApi","isAccountExist", e);
            errCode = -203;
        }
        return errCode;
    }

    public  static String checkLoginState(Context context, String mobile, String password, String realm, String st){
        String result = null;
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        // With no device id, returns "USS-C0201" before any request is built.
        if (deviceId == null) {
            result = "USS-C0201";
            return result;
        }
        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String source = DeviceInfoUtil.getSource(context);
        String lang =  DeviceInfoUtil.getLang(context);
        String areaCode = AccountTypeUtil.getAreaCode();

        LogUtils.error("LenovoIdServerApi","checkLogState areacode:"+areaCode);
        // Sends both the service ticket and the password's doubleMd5 digest; the account name goes
        // in the query via buildQueryString.
        String param[] =  new String[] {"deviceid", deviceId, "deviceidtype", deviceIdType, "lpsust",st,"password",doubleMd5(context, password),"source",source,"lang",lang,"realm",realm,"areacode",areaCode,"passwordEncryptionType","1"};
        String ctGet = null;
        String accountType = getAccountType(mobile);
        String server_url = ResourceHelper.getBaseUrl(context);
        ctGet =  new StringBuilder("authen/1.2/user/checkLgState?").append(buildQueryString(new String[]{accountType, mobile})).toString();

        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse httpResponse;
        try {
            httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url,
                    ctGet, param, reqHeaders);
        } catch (HttpException e) {
            LogUtils.error("LenovoIdServerApi","checkLogState", e);
            return "USS-C0203";
        }
        int statusCode = httpResponse.statusCode;
        // Only a non-200 sets result, so a 200 returns null and that null is the success signal;
        // transport failure returns "USS-C0203".
        if (statusCode != 200) {
            result = handleErrorRetStr(httpResponse);
        }
        return result;
    }


    public static UserNameInfo getUserNameInfo(Context context, String realm, String st) {
        UserNameInfo info = new UserNameInfo();
        String lang = DeviceInfoUtil.getLang(context); 
        String source = DeviceInfoUtil.getSource(context);
        String sub_url = "userkeyinfo/1.1/get";
        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        String[] params = new String[]{"lpsust", st, "realm", realm, "source", source, "lang", lang };
        HttpResponse httpResponse;
        try {
            httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, params, reqHeaders);
            int statusCode = httpResponse.statusCode;

            // lastName and firstName are copied only when present, so a 200 body without them
            // leaves both unset and sets no error.
            if (statusCode == 200) {
                try {
                    JSONObject json = new JSONObject(httpResponse.getBody());
                    if(json.has("lastName")){
                        info.setLastName(json.get("lastName").toString());
                    }

                    if(json.has("firstName")){
                        info.setFirstName(json.get("firstName").toString());
                    }
                } catch (JSONException e) {
                    info.setError("USS-C0200");
                    e.printStackTrace();
                } catch (Exception e) {
                    info.setError("USS-C0200");
                    e.printStackTrace();
                }

            } else {
                // A non-200 stores the server's error code, or "USS-C0200" when parseErrorCode
                // yields null or empty.
                String errMsg = parseErrorCode(httpResponse);
                if(TextUtils.isEmpty(errMsg)) {
                    info.setError("USS-C0200");
                } else {
                    info.setError(errMsg);
                }
            }
        } catch (HttpException hre) {
            info.setError("USS-C0203");
        }
        return info;
    }


    /**
     * Yields a "USS…" string. If the server's message starts with "USS" in any case it is kept;
     * otherwise the result is "USS-H" plus the status, so a 502 with no usable message becomes
     * "USS-H502".
     */
    public  static String handleErrorRetStr(HttpResponse httpResponse){
        int ret = httpResponse.statusCode;
        String result = ResourceHelper.getErrorMessage(httpResponse);
        LogUtils.info("HttpUtil","handleErrorRetStr code : " + result);
        if (result == null || !result.substring(0, 3).equalsIgnoreCase("USS")) {
            result = "USS-H" + ret;
        }

        LogUtils.info("HttpUtil","handleErrorRetStr : " + result);
        return result;
    }

    /**
     * Hashes twice: MD5 of the text's bytes in the default charset, then MD5 of the hex text of
     * that first digest, returning the second digest's hex. Both rounds use
     * CipherUtils.bytesToHex, so a change in its letter case changes every password value sent.
     * Returns null if the MD5 algorithm is unavailable.
     */
    public static String doubleMd5(Context context, String asCodeString) {

        MessageDigest md5 = null;
        String digest1String = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(asCodeString.getBytes());
            digest1String = CipherUtils.bytesToHex(md5.digest());
            md5.reset();
            md5.update(digest1String.getBytes());
            String md5Str = CipherUtils.bytesToHex(md5.digest());
            return md5Str;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

    }

    /**
     * Sends an HTTP request to LPS and retrieves the result.
     *
     * @param httpMethod HTTP method
     * @param server     server address
     * @param url        the url to access
     * @param params     the list of parameters to send along with request, null if
     *                   no parameter is needed
     * @param headers    headers of HTTP request
     * @return the response, or null on failure (the cause is kept in lastException)
     */
    public static HttpResponse doHttpRequest(HttpMethod httpMethod,
                                              String server, String url, String[] params,
                                              Map headers) {
        // Declared outside the try so the finally block can disconnect it on every path, including
        // the early returns.
        HttpsURLConnection httpConn = null;
        String xquery = null;
        try {
            // Any method other than GET is sent as a POST with a form body; GET carries params in
            // the URL query instead.
            if (httpMethod != HttpMethod.GET) {
                // With null params, buildUrl only escapes '+' and '*' in url, so a query already
                // on url, such as "email=a%40b.c", passes through unchanged.
                xquery = buildUrl(server, url, null);
                URL reqUrl = new URL(xquery);
                // The cast requires an https server URL. An http URL yields a connection of
                // another type, and the resulting ClassCastException ends in the generic catch
                // with code 3.
                httpConn = (HttpsURLConnection) reqUrl.openConnection();
                // add headers

                if (headers != null) {
                    // Headers are added as given, and their values must be Strings, like the
                    // Content-Type map built by MapUtils.mapOf.
                    Iterator iterator = headers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        String key = (String) entry.getKey();
                        httpConn.addRequestProperty(key, (String) headers.get(key));
                    }
                }
                httpConn.setRequestMethod("POST");
                // Connecting and reading each wait at most 20 seconds before an IOException.
                httpConn.setConnectTimeout(20000);
                httpConn.setReadTimeout(20000);
                // send parameters
                httpConn.setDoOutput(true);

                StringBuffer str_params = new StringBuffer();
                // A params array of length 0 or 1 sends an empty body. An odd length of 3 or more
                // returns null before any connection is opened. Values are URL-encoded in UTF-8
                // but names are not, and a pair with a null name or value is dropped, so {"a","x
                // y","b",null} becomes "a=x+y".
                if (params != null && params.length >= 2) {
                    if (params.length % 2 != 0) {
                        return null;
                    }
                    for (int i = 0; i < params.length; i += 2) {
                        if(params[i]!=null && params[i+1]!=null){
                            str_params.append(params[i]).append("=").append(URLEncoder.encode(params[i + 1], "UTF-8")).append("&");
                        }
                    }
                    // Removes the trailing '&' left by the loop; it is skipped when every pair was
                    // dropped.
                    if (str_params.length() > 0) {
                        str_params.deleteCharAt(str_params.length() - 1);
                    }
                }

                LogUtils.debug("HttpUtil", "str_params length = "+str_params.length());

                // getOutputStream connects implicitly, so this path needs no connect() call; the
                // whole body is written and flushed before the status is read.
                httpConn.getOutputStream().write(str_params.toString().getBytes("UTF-8"));
                httpConn.getOutputStream().flush();
                // Overwrites every character of the sent form text with '*', so after sending the
                // buffer no longer holds values such as a ticket or password digest.
                for(int i=0;i<str_params.length();i++){
                    str_params.setCharAt(i,'*');
                }
                HttpResponse httpResp = new HttpResponse();
                // getResponseCode waits for the status line. Statuses of 400 and above are read
                // from the error stream, since getInputStream throws for them.
                httpResp.statusCode = httpConn.getResponseCode();
                LogUtils.debug("HttpUtil", "code = "+httpResp.statusCode);
                InputStream input;
                if(httpResp.statusCode >= 400) {
                    input = httpConn.getErrorStream();
                } else {
                    input = httpConn.getInputStream();
                }
                // A null stream, such as an error status with no body, is treated as a failure
                // with code 3 instead of as an empty response.
                if (input != null ) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int rc;
                    // Reads the body in 1024-byte chunks until end of stream and stores the raw
                    // bytes on the response through setBodyBytes.
                    byte[] buff = new byte[1024];
                    while ((rc = input.read(buff)) != -1) {
                        outputStream.write(buff, 0, rc);
                    }
                    input.close();
                    HttpResponse.setBodyBytes(httpResp, outputStream.toByteArray());
                }else{
                    lastException =new HttpException("HTTP_EXCEPTION",3);
                    return null;
                }
                return httpResp;
            } else {
                // For GET, buildUrl appends params as a query, which also skips pairs whose value
                // is null.
                xquery = buildUrl(server, url, params);

                URL reqUrl = new URL(xquery);
                httpConn = (HttpsURLConnection) reqUrl.openConnection();
                if (headers != null) {
                    Iterator iterator = headers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        String key = (String) entry.getKey();
                        httpConn.addRequestProperty(key, (String) headers.get(key));
                    }
                }
                httpConn.setConnectTimeout(20000);
                httpConn.setReadTimeout(20000);
                // The GET path requests no output stream, so the link is opened with an explicit
                // connect().
                httpConn.connect();
                InputStream input;
                HttpResponse httpResp = new HttpResponse();
                httpResp.statusCode = httpConn.getResponseCode();
                if(httpResp.statusCode >= 400) {
                    input = httpConn.getErrorStream();
                } else {
                    input = httpConn.getInputStream();
                }
                if (input != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int rc;
                    byte[] buff = new byte[1024];
                    while ((rc = input.read(buff)) != -1) {
                        outputStream.write(buff, 0, rc);
                    }
                    input.close();
                    HttpResponse.setBodyBytes(httpResp, outputStream.toByteArray());
                }else {
                    lastException =new HttpException("HTTP_EXCEPTION",3);
                    return null; 
                }
                return httpResp;
            }
        } catch (SSLHandshakeException e) {
            // A TLS handshake failure gets code 1, which getTgtData reports as "USS-C0250".
            LogUtils.debug("HttpUtil", e.toString());
            lastException =new HttpException("HTTP_EXCEPTION",1);
            return null; 
        } catch (IOException e) {
            LogUtils.debug("HttpUtil", e.toString());
            // GET requests report I/O failures with the generic code
            lastException =new HttpException("HTTP_EXCEPTION",httpMethod != HttpMethod.GET ? 2 : 3);
            return null; 
        } catch (Exception e) {
            // Anything else, such as the https cast failing, gets code 3.
            LogUtils.debug("HttpUtil", e.toString());
            lastException =new HttpException("HTTP_EXCEPTION",3);
            return null; 
        } finally {
            // Runs after each return above, once the body has already been copied into memory.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
    /**
     * Same pattern as getImageInfo. It requests the ';'-separated items list, parses a 200 body
     * with parseUkiInfo, stores the server code or "USS-C0200" for other statuses, and sets
     * "USS-C0203" when both attempts fail.
     */
    public static UserNameInfo getUkiUserInfo(Context context, String realm, String st)  {
        UserNameInfo info = new UserNameInfo();
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        if (deviceId == null) {
            info.setError("USS-C0201");
            return info;
        }
        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String server_url =  ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        String[] params = new String[]{"deviceidtype", deviceIdType, "deviceid", deviceId, "lpsust", st, "realm", realm, "items","username;sex;nickname;birthday;address"};
        try {
            HttpResponse response = sendRequestWithRetry(context, HttpMethod.POST, server_url, "uki/1.0/getukiuserinfohtml", params, reqHeaders);
            int statusCode = response.statusCode;
            if (statusCode == 200) {
                parseUkiInfo(response, info);
            } else {
                String errMsg = parseErrorCode(response);
                if(TextUtils.isEmpty(errMsg)) {
                    info.setError("USS-C0200");
                } else {
                    info.setError(errMsg);
                }
            }
        } catch (HttpException hre) {
            info.setError("USS-C0203");
        }
        return info;
    }

    /**
     * Parses the body whatever the HTTP status. It returns the "data" field's text, "" when that
     * field is absent, and null when both attempts fail or the body is not a JSON object, since
     * the catch covers HttpException too.
     */
    public static String getWauthenCode(Context context, String st){
        String param[] =  new String[] {"lpsust",st,"realm","auth-realm.example"};
        String server_url = ResourceHelper.getBaseUrl(context);
        try {
            HttpResponse httpResponse = sendRequestWithRetry(context, HttpMethod.POST, server_url, "wauthen2/sdk/code", param, null);
            LogUtils.error("LenovoIdServerApi", "getWauthenCode status = " + httpResponse.statusCode);

            JSONObject json = new JSONObject(httpResponse.getBody());
            Object data = json.opt("data");
            if(data!=null){
                return data.toString();
            }else {
                return "";
            }
        }catch (Exception e){
            LogUtils.error("LenovoIdServerApi", e.toString());
        }
        return null;
    }

    /**
     * Reads the INFO object of a 200 body. USERNAME and SEX must be present or JSONException sets
     * "USS-C0200". On info, it sets SEX and, when present, NICKNAME.
     */
    public static void parseUkiInfo(HttpResponse ret, UserNameInfo info) {
        try {
            String response = ret.getBody();
            JSONObject result = new JSONObject(response).getJSONObject("INFO");
            String userName = result.get("USERNAME").toString();
            info.setSex(result.get("SEX").toString());

            if (result.has("NICKNAME")) {
                info.setNickname(result.get("NICKNAME").toString());
            }

            if (result.has("ADDRESS")) {
                String address = result.get("ADDRESS").toString();
            }

            if (result.has("BIRTHDAY")) {
                String birthday = result.get("BIRTHDAY").toString();
            }
        } catch (JSONException e) {
            info.setError("USS-C0200");
            e.printStackTrace();
        }

    }
    /**
     * Exchanges account and password for the data value of a 200 response, or returns a "USS-…"
     * code. oneKeyPass sends the digest as "onekpass" to tgt/user/get2 with a retry. Otherwise it
     * goes as "password" to tgt/user/get in a single attempt. The remaining fields are the same in
     * both branches.
     */
    public static String getTgtData(Context context, String account, String password,boolean oneKeyPass) {
        String uissData = null;
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        // No device id returns "USS-C0201" before anything is hashed or sent.
        if (deviceId == null) {
            uissData = "USS-C0201";
            return uissData;
        }
        String accountType = getAccountType(account);
        String lang =  DeviceInfoUtil.getLang(context);
        String source = DeviceInfoUtil.getSource(context);
        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String deviceVendor = Build.MANUFACTURER;

        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String imsi = DeviceInfoUtil.getImsi(context);
        String md5Pwd = doubleMd5(context, password);
        String areaCode = AccountTypeUtil.getAreaCode();
        LogUtils.info("LenovoIdServerApi","areacode by getTgtData:" + areaCode );

        String param[] = null;
        String server_url = ResourceHelper.getBaseUrl(context);
        String sub_url = null;
        if(oneKeyPass) {
            param = new String[]{"lang", lang, "source", source, "deviceidtype", deviceIdType,
                    "deviceid", deviceId, "devicecategory", "unknown","devicevendor", deviceVendor,
                    "devicefamily", "unknown", "devicemodel", deviceModel, "osversion",osVersion,
                    "osname", "Android", "onekpass", md5Pwd, "imsi", imsi,"areacode",areaCode,"passwordEncryptionType","1"};
            sub_url = new StringBuilder("authen/1.2/tgt/user/get2?").append(buildQueryString(new String[]{accountType, account})).toString();
        } else {
            param = new String[]{"lang", lang, "source", source, "deviceidtype", deviceIdType,
                    "deviceid", deviceId, "devicecategory", "unknown", "devicevendor", deviceVendor,
                    "devicefamily", "unknown", "devicemodel", deviceModel, "osversion", osVersion,
                    "osname", "Android", "password", md5Pwd, "imsi", imsi,"areacode",areaCode,"passwordEncryptionType","1"};
            sub_url = new StringBuilder("authen/1.2/tgt/user/get?").append(buildQueryString(new String[]{accountType, account})).toString();
        }
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse response = null;
        try {
            if(oneKeyPass){
                response = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
            }else {
                response = sendRequest(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
            }
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi","getTgtData", hre);
            LogUtils.error("LenovoIdServerApi","getTgtData error:"+hre.getCode());
            // Code 1 comes from doHttpRequest's handshake catch and becomes "USS-C0250"; every
            // other transport failure becomes "USS-C0203".
            if(hre.getCode() == 1){
                uissData = "USS-C0250";
            } else {
                uissData = "USS-C0203";
            }
            return uissData;
        }

        int statusCode = response.statusCode;
        // A 200 whose data value ResourceHelper.getDataValue cannot supply becomes "USS-C0200". A
        // non-200 goes through handleErrorRetStr, so a 500 with no USS message gives "USS-H500".
        if (statusCode == 200) {
            uissData = ResourceHelper.getDataValue(response);
            if (uissData == null) {
                uissData = "USS-C0200";
            }
        } else {
            uissData = handleErrorRetStr(response);
        }
        return uissData;
    }

    /**
     * Needs both versionkey and uri inside INFO. If only uri is missing, versionKey stays set
     * while the error becomes "USS-C0200".
     */
    public static void parseImageInfo(HttpResponse ret, ImageInfo info) {
        try {
            String response = ret.getBody();
            JSONObject result = new JSONObject(response).getJSONObject("INFO");
            info.setVersionKey(result.get("versionkey").toString());
            info.setUri(result.get("uri").toString());
        } catch (JSONException e) {
            info.setError("USS-C0200");
            e.printStackTrace();
        }

    }
    /**
     * Builds "name=value" pairs joined by '&', URL-encoding both sides in UTF-8 and skipping pairs
     * whose value is null. An odd-length array throws IllegalArgumentException; any exception
     * while encoding, such as a null name, returns null instead.
     */
    public static String buildQueryString(String[] params)
    {
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Params must have an even number of elements.");
        }
        String queryStr = "";
        try {
            boolean first = true;
            for(int i=0; i<params.length; i+=2) {
                if (params[i+1] != null){
                    if (first) {
                        first = false;
                    }
                    else {
                        queryStr += "&";
                    }
                    queryStr += URLEncoder.encode(params[i], "UTF-8") +
                            "=" +URLEncoder.encode(params[i+1], "UTF-8");
                }
            }
            // URLEncoder leaves '*' as is, so it is escaped here: {"email","a*b@c"} gives
            // "email=a%2Ab%40c". Spaces stay as '+' until buildUrl turns them into %20.
            String tempQueryStr = queryStr.replace("*", "%2A");
            return tempQueryStr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins server and url, adding "?" plus the query from param when one is given. It then
     * escapes the url part: '+' becomes %20 and '*' becomes %2A, so "check?msisdn=a+b" becomes
     * "check?msisdn=a%20b". A real plus sign was already encoded as %2B by buildQueryString and is
     * unaffected. server is prefixed unchanged; any exception returns null.
     */
    public static String buildUrl(String server, String url, String param[])
    {
        String locateUrl = null;
        try {
            if (param != null && param.length > 0) {
                url = url + "?" + buildQueryString(param);
            }
            String tempUrl = url.replace("+", "%20");
            url = tempUrl.replace("*", "%2A");
        } catch (Exception e) {
            return null;
        }
        locateUrl =  server + url;
        return locateUrl;
    }

    /**
     * POSTs to thirdLoginBind for the account named by mobile, sending the password digest, the
     * TGT, realm and device identity in one attempt. A 200 returns
     * ResourceHelper.getResponseResult or "USS-C0200"; other statuses return parseErrorCode, which
     * can be null or empty.
     */
    public static String bindThirdPartyAccount(Context context,String mobile,String password,String appkey,String thirdPartyName,String tgt,String realm,String verifyCode) {
        String uissData = null;
        String deviceId = DeviceInfoUtil.getDeviceId(context);

        if (deviceId == null) {
            uissData = "USS-C0201";
            return uissData;
        }

        String accountType = getAccountType(mobile);
        String source = DeviceInfoUtil.getSource(context);
        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String deviceVendor = Build.MANUFACTURER;

        String deviceModel = Build.MODEL;

        String md5Pwd = doubleMd5(context, password);

        String param[] = null;
        String sub_url = new StringBuilder("user/account/thirdParty/thirdLoginBind?").append(buildQueryString(new String[]{accountType, mobile})).toString();
        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response = null;
        // A verifyCode equal to "unknow" means no code, and the verifyCode field is left out; all
        // other fields match the second branch.
        if (verifyCode.equals("unknow")) {

            param = new String[]{"password", md5Pwd, "thirdpartyname", thirdPartyName, "appkey", appkey,
                    "deviceid", deviceId, "deviceidtype", deviceIdType, "devicecategory", "unknown",
                    "devicemodel", deviceModel, "devicevendor", deviceVendor, "devicefamily", "unknown",
                    "source", source, "lpsutgt", tgt, "realm",realm,"passwordEncryptionType","1"};
        } else {

            param = new String[]{"password", md5Pwd, "thirdpartyname",
                    thirdPartyName, "appkey", appkey, "deviceid",
                    deviceId, "deviceidtype", deviceIdType, "devicecategory",
                    "unknown", "devicemodel", deviceModel, "devicevendor", deviceVendor, "devicefamily",
                    "unknown", "source", source, "lpsutgt", tgt,"realm",realm,
                    "verifyCode", verifyCode,"passwordEncryptionType","1"};
        }

        try {
            response = sendRequest(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi","bindingThirdPartyAccount", hre);
            uissData = "USS-C0203";
            return uissData;
        }

        int statusCode = response.statusCode;
        if (statusCode == 200) {
            uissData = ResourceHelper.getResponseResult(response);
            if (uissData == null) {
                uissData = "USS-C0200";
            }
        } else {
            uissData = parseErrorCode(response);
        }
        return uissData;
    }

    /**
     * isOneKeyPass picks one of two requests. The one-key form posts "onekpass" and "name" to
     * authen/1.4/tgt/user/get2 with one retry, reads getDataValue and maps errors through
     * handleErrorRetStr. The other posts "password" and "thirdpartyname" to
     * authenthird/1.0/thirdLoginBind in one attempt, reads getResponseResult and maps errors
     * through parseErrorCode.
     */
    public static String bindThirdPartyAccountExt(Context context,String mobile,String password,String appkey,String openid,String thirdPartyName,boolean isOneKeyPass,int isNewAccount) {

        String uissData = null;
        String deviceId = DeviceInfoUtil.getDeviceId(context);

        if (deviceId == null) {
            uissData = "USS-C0201";
            return uissData;
        }

        String accountType = getAccountType(mobile);
        String lang = DeviceInfoUtil.getLang(context);

        String source = DeviceInfoUtil.getSource(context);

        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String deviceVendor = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String imsi = DeviceInfoUtil.getImsi(context);

        String md5Pwd = doubleMd5(context, password);


        String sub_url = null;
        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response = null;
        String param[] = null;
        // add one key pass login
        if(isOneKeyPass) {
            // openid travels as "accesstoken" and isNewAccount as the decimal text of "regist", so
            // 1 is sent as "1".
            param = new String[]{"lang", lang, "source", source, "deviceidtype", deviceIdType,
                    "deviceid", deviceId, "devicecategory", "unknown","devicevendor", deviceVendor,
                    "devicefamily", "unknown", "devicemodel", deviceModel,"imsi", imsi,"onekpass", md5Pwd,
                    "name", thirdPartyName, "appkey", appkey,
                    "accesstoken", openid, "regist", String.valueOf(isNewAccount),"passwordEncryptionType","1"};
            sub_url = new StringBuilder("authen/1.4/tgt/user/get2?").append(buildQueryString(new String[]{accountType, mobile})).toString();
        } else {
            param = new String[]{"lang", lang, "source", source, "deviceidtype", deviceIdType,
                    "deviceid", deviceId, "devicecategory", "unknown", "devicevendor", deviceVendor,
                    "devicefamily", "unknown", "devicemodel", deviceModel,"imsi", imsi,"password", md5Pwd,
                    "thirdpartyname", thirdPartyName, "appkey", appkey,
                    "accesstoken", openid, "regist", String.valueOf(isNewAccount),"passwordEncryptionType","1"};
            sub_url = new StringBuilder("authenthird/1.0/thirdLoginBind?").append(buildQueryString(new String[]{accountType, mobile})).toString();
        }

        try {
            if(isOneKeyPass){
                response = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
            } else {
                response = sendRequest(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
            }
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi","bindingThirdPartyAccount", hre);
            uissData = "USS-C0203";
            return uissData;
        }

        int statusCode = response.statusCode;
        if (statusCode == 200) {
            if (isOneKeyPass) {
                uissData = ResourceHelper.getDataValue(response);
            } else {
                uissData = ResourceHelper.getResponseResult(response);
            }
            if (uissData == null) {
                uissData = "USS-C0200";
            }
        } else {
            if (isOneKeyPass) {
                uissData = handleErrorRetStr(response);
            } else {
                uissData = parseErrorCode(response);
            }
        }
        return uissData;
    }

    /**
     * Decodes the raw response bytes into a Drawable. A non-200 status, missing bytes, a network
     * failure, or bytes the platform cannot decode all give null.
     */
    public static Drawable getCaptchaImage(Context context,String captchaToken) {
        String param[] = {"source", DeviceInfoUtil.getSource(context), "lang", DeviceInfoUtil.getLang(context), "t", captchaToken, "type", "2"};
        String sub_url = "capt/1.2/getimage";
        String server_url = ResourceHelper.getBaseUrl(context);
        Drawable drawable = null;
        try {
            HttpResponse response = sendRequestWithRetry(context, HttpMethod.POST, server_url, sub_url, param, null);
            int statusCode = response.statusCode;

            if (statusCode == 200) {
                byte[] byteArray = response.getBytes();
                if (byteArray != null) {
                    InputStream bs = new ByteArrayInputStream(byteArray);
                    drawable = Drawable.createFromStream(bs, "");
                }
            }
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi","captGetImage", hre);
        }
        return drawable;
    }

    /**
     * @return 0 on success, -201 if the device id is unavailable, -203 on network
     * failure, otherwise the server's error code
     */
    public static int modifyPassword(Context context, String accountName, int etype, String verifyCode,
                                     String password, String oldPassword) {
        // Starts at -1, but each path below replaces it with -201, -203 or the reduced response
        // code.
        int ret = -1;
        String deviceId = DeviceInfoUtil.getDeviceId(context);

        if (deviceId == null) {
            ret = -201;
            return ret;
        }
        String accountType = getAccountType(accountName);
        String lang = DeviceInfoUtil.getLang(context);
        String source = DeviceInfoUtil.getSource(context);
        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String osVersion = Build.VERSION.RELEASE;

        String areaCode = AccountTypeUtil.getAreaCode();
        LogUtils.error("LenovoIdServerApi","modifyPassword areacode :" + areaCode);
        String newPassword = doubleMd5(context, password);

        // etype goes out as the decimal "type" field next to the verify code; the new password is
        // sent as its doubleMd5 digest.
        String param[] = new String[]{"type", String.valueOf(etype), "verifycode",
                verifyCode, "password", newPassword, "deviceidtype", deviceIdType,
                "deviceid", deviceId, "source", source,"areacode",areaCode,"osVersion", osVersion,
                "lang", lang, "passwordEncryptionType","1"};

        String server_url = ResourceHelper.getBaseUrl(context);
        String sub_url = new StringBuilder("accounts/1.4/mpwd?").append(buildQueryString(new String[]{accountType, accountName})).toString();
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response;
        try {
            // Single attempt through sendRequest, so a transport failure returns -203 without a
            // second try.
            response = sendRequest(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
        } catch (HttpException hre) {
            LogUtils.error("LenovoIdServerApi","modifyPassword", hre);
            ret = -203;
            return ret;
        }

        ret = handleStatusCodeRetInt(response);
        return ret;
    }

    public static SmsResult sendSmsCode(Context context, String registerName,
                                                   String serialKey, String captcha) {
        // Requests a type 1 code for registerName, with serialKey and captcha sent as "serialKey"
        // and "code" and the area code taken from AccountTypeUtil.
        String areaCode = AccountTypeUtil.getAreaCode();
        LogUtils.error("LenovoIdServerApi","sendSmsCode areaCode" + areaCode);
        String accountType = getAccountType(registerName);

        String lang =  DeviceInfoUtil.getLang(context);
        String deviceVendor = Build.MANUFACTURER;
        String param[] = new String[]{"type", String.valueOf(1), "lang", lang,
                "areacode",areaCode,"devicevendor",deviceVendor,"serialKey", serialKey, "code", captcha};
        LogUtils.error("LenovoIdServerApi","sendSmsCode lang:"+ lang );
        String subUrl = new StringBuilder("accounts/1.4/sendSmsCode?").append(buildQueryString(new String[]{accountType, registerName})).toString();

        String serverUrl = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response;
        try {
            response = sendRequestWithRetry(context, HttpMethod.POST, serverUrl, subUrl, param, reqHeaders);
        } catch (HttpException e) {
            LogUtils.info("LenovoIdServerApi", "getRegistByPhoneVC", e);
            return SmsResult.FAILED;
        }

        // SmsResult.parse receives the server's error text, or the HTTP status as text when there
        // is none, so a 200 with no error message gives "200".
        String errorCode = ResourceHelper.getErrorMessage(response);
        int httpStatus = response.statusCode;
        return SmsResult.parse(TextUtils.isEmpty(errorCode)?Integer.toString(httpStatus):errorCode);
    }

    /**
     * @return 0 on success, -203 on network failure, otherwise the server's error code
     */
    public static int verifySendCode(Context context, String registerName, int codeType,
                                     String soleCode, String areaCode) {
        // Posts soleCode as "code" with its codeType; unlike sendSmsCode, the area code comes from
        // the caller instead of AccountTypeUtil.
        String accountType = getAccountType(registerName);

        String param[] = new String[]{"type", String.valueOf(codeType), "code", soleCode, "areacode",areaCode};

        String server_url = ResourceHelper.getBaseUrl(context);
        String sub_url =  new StringBuilder("accounts/1.4/verifySendCode?").append(buildQueryString(new String[]{accountType, registerName})).toString();

        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response;
        try {
            response = sendRequestWithRetry(context, HttpMethod.POST, server_url,
                    sub_url, param, reqHeaders);
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "ValidVerifyCode", hre);
            return -203;
        }

        int ret = handleStatusCodeRetInt(response);
        return ret;
    }

    /**
     * Maps the arguments onto server fields: st is sent as "lpsutgt", accountName as "asaccount",
     * password as "ascode", and accountCode as "areacode".
     */
    public static int bindAccount(Context context, String st, String accountName, String password,
                                  String accountCode) {
        int ret = -1;
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        // With no device id, returns -201 before any request; a transport failure after both
        // attempts gives -203.
        if (deviceId == null) {
            ret = -201;
            return ret;
        }
        String lang = DeviceInfoUtil.getLang(context);
        String source = DeviceInfoUtil.getSource(context);
        String param[] = new String[]{"lpsutgt", st,
                "asaccount", accountName,
                "ascode", password, "deviceidtype",
                DeviceInfoUtil.getDeviceIdType(context),
                "deviceid", deviceId, "source",
                source, "areacode", accountCode,
                "lang", lang, "osversion",
                Build.VERSION.RELEASE};
        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response;
        try {
            response = sendRequestWithRetry(context, HttpMethod.POST, server_url, "accounts/1.4/bindAccount", param, reqHeaders);
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "bindAccount", hre);
            return -203;
        }

        ret = handleStatusCodeRetInt(response);
        return ret;
    }

    /**
     * Posts captcha as "code" together with device identity, areaCode, regLocation and the
     * password digest, in one attempt.
     */
    public static String regLogin(Context context, String mobile,
                                  String captcha, String areaCode, String regLocation,String password) {
        String resultStr = null;
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        if (deviceId == null) {
            resultStr = "USS-C0201";
            return resultStr;
        }

        String accountType = getAccountType(mobile);
        String lang = DeviceInfoUtil.getLang(context);

        String source = DeviceInfoUtil.getSource(context);

        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);
        String deviceVendor = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String imsi = DeviceInfoUtil.getImsi(context);

        String param[] = {"lang", lang, "code",
                captcha, "source", source, "deviceidtype",
                deviceIdType, "deviceid", deviceId,
                "devicecategory", "unknown",
                "devicevendor", deviceVendor, "devicefamily",
                "unknown", "devicemodel", deviceModel,
                "osversion", Build.VERSION.RELEASE, "imsi", imsi, "areacode", areaCode,"reglocation",regLocation,"password",doubleMd5(context,password),"passwordEncryptionType","1"};

        String server_url = ResourceHelper.getBaseUrl(context);
        String sub_url = new StringBuilder("accounts/1.4/regLogin?").append(buildQueryString(new String[]{accountType, mobile})).toString();

        Map reqHeaders = MapUtils.mapOf("Content-Type","application/x-www-form-urlencoded");
        HttpResponse response;
        try {
            response = sendRequest(context, HttpMethod.POST, server_url, sub_url, param, reqHeaders);
            LogUtils.info("LenovoIdServerApi","regLogin status = " + response.statusCode);

        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "regLogin", hre);
            return "USS-C0203";
        }

        int statusCode = response.statusCode;
        // A 200 returns getDataValue or "USS-C0200"; other statuses go through handleErrorRetStr,
        // such as "USS-H503" for a 503 with no USS message.
        if (statusCode == 200) {
            resultStr = ResourceHelper.getDataValue(response);
            if (resultStr == null) {
                resultStr = "USS-C0200";
            }
        } else {
            resultStr = handleErrorRetStr(response);
            LogUtils.info("LenovoIdServerApi","regLogin failed: "+resultStr);
        }
        return resultStr;
    }

    // The account screens' calls: real-name check, security question, account name change.

    /**
     * @return 0 when the server took the name and ID number, -203 on network failure, otherwise the
     * server's error code
     */
    public static int realNameAuth(Context context, String realm, String st, String realName, String idNumber) {
        // realName and idNumber go out as "realname" and "idcard"; the result is reduced by
        // postForStatus.
        return postForStatus(context, "user/realNameAuth", new String[]{"realm", realm, "lpsust", st,
                "realname", realName, "idcard", idNumber});
    }

    /** Sets the account's security question, with the code of the guard check. */
    public static int setSafeQuestion(Context context, String tgt, String question, String answer, String verifyCode) {
        return postForStatus(context, "user/safeQuestion/set", new String[]{"lpsutgt", tgt, "question", question,
                "answer", answer, "verifycode", verifyCode});
    }

    /** The account's security question, or an error code. */
    public static String getSafeQuestion(Context context, String tgt) {
        return postForField(context, "user/safeQuestion/get", new String[]{"lpsutgt", tgt}, "question");
    }

    /** "1" for the right answer, "0" for a wrong one, or an error code. */
    public static String checkSafeQuestion(Context context, String tgt, String answer) {
        return postForField(context, "user/safeQuestion/check", new String[]{"lpsutgt", tgt, "answer", answer}, "result");
    }

    /** Renames account to newAccountName, with the code sent to the new name and the password. */
    public static int updateAccountName(Context context, String account, String newAccountName, String verifyCode,
                                        String password) {
        // The old name selects the query key, so a rename from an email to a phone number still
        // sends "email=…" in the query.
        String subUrl = "accounts/1.4/updateAccountName?" + buildQueryString(new String[]{getAccountType(account), account});
        return postForStatus(context, subUrl, new String[]{"newaccount", newAccountName, "verifycode", verifyCode,
                "password", doubleMd5(context, password), "passwordEncryptionType", "1"});
    }

    /**
     * Posts params as a form with one retry and reduces the response to an int: 0 on 200, the
     * number after "USS-" or the HTTP status otherwise, and -203 when both attempts fail.
     */
    public static int postForStatus(Context context, String subUrl, String[] params) {
        try {
            return handleStatusCodeRetInt(sendRequestWithRetry(context, HttpMethod.POST, ResourceHelper.getBaseUrl(context),
                    subUrl, params, MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded")));
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", subUrl, hre);
            return -203;
        }
    }

    /**
     * Returns the text of field key from a 200 body as ResourceHelper.field reads it,
     * handleErrorRetStr's code for other statuses, and "USS-C0203" when both attempts fail.
     */
    public static String postForField(Context context, String subUrl, String[] params, String key) {
        try {
            HttpResponse response = sendRequestWithRetry(context, HttpMethod.POST, ResourceHelper.getBaseUrl(context),
                    subUrl, params, MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded"));
            return response.statusCode == 200 ? ResourceHelper.field(response, key) : handleErrorRetStr(response);
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", subUrl, hre);
            return "USS-C0203";
        }
    }

    /**
     * Same reduction as getErrorCodeInt, but the code comes from ResourceHelper.getErrorMessage. A
     * 200 gives 0. "USS-0540" gives 540, because the text from index 4 is parsed as an int and
     * leading zeros drop. Anything else keeps the HTTP status.
     */
    public static int handleStatusCodeRetInt(HttpResponse httpResponse) {
        int ret = httpResponse.statusCode;
        if (ret != 200) {
            String response = ResourceHelper.getErrorMessage(httpResponse);
            if (response != null
                    && response.substring(0, 3).equalsIgnoreCase(
                    "USS")) {
                ret = Integer.valueOf(response.substring(4));
            }
        } else {
            ret = 0;
        }
        LogUtils.info("HttpUtil", "handleStatusCodeRetInt : " + ret);
        return ret;
    }

    /**
     * Posts the ticket, realm and device identity to uki/1.0/getimageinfo and fills the result
     * with parseImageInfo on 200. Other statuses store the server code or "USS-C0200"; no device
     * id gives "USS-C0201".
     */
    public static ImageInfo getImageInfo(Context context, String realm, String st) {
        ImageInfo imageinfo = new ImageInfo();
        String deviceId = DeviceInfoUtil.getDeviceId(context);
        if (deviceId == null) {
            imageinfo.setError("USS-C0201");
            return imageinfo;
        }
        String deviceIdType = DeviceInfoUtil.getDeviceIdType(context);

        String server_url = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        String[] params = new String[]{"deviceidtype", deviceIdType, "deviceid",
                deviceId, "lpsust", st,"realm",realm};

        try {
            HttpResponse response = sendRequestWithRetry(context, HttpMethod.POST, server_url,
                    "uki/1.0/getimageinfo", params, reqHeaders);
            int statusCode = response.statusCode;
            if (statusCode == 200) {
                parseImageInfo(response, imageinfo);
            } else {
                String errMsg = parseErrorCode(response);
                if(TextUtils.isEmpty(errMsg)) {
                    imageinfo.setError("USS-C0200");
                } else {
                    imageinfo.setError(errMsg);
                }
            }
        } catch (HttpException hre) {
            imageinfo.setError("USS-C0203");
        }
        return imageinfo;
    }

    /**
     * @return 0 on success, -203 on network failure, otherwise the server's error code
     */
    public static int getVerifyCode(Context context, String name, int type,
                                    String areaCode, String lpsutgt, String serialKey, String code) {
        // Posts to the same sendSmsCode endpoint as sendSmsCode, but with the caller's type, area
        // code and TGT, and reports through handleStatusCodeRetInt instead of SmsResult.
        String accountType = getAccountType(name);
        String lang = DeviceInfoUtil.getLang(context);
        String deviceVendor = Build.MANUFACTURER;
        LogUtils.error("LenovoIdServerApi","sendSmsCode areaCode" + areaCode);
        String param[] = new String[]{"type", String.valueOf(type),"lang", lang,"areacode",areaCode,"lpsutgt",
                lpsutgt,"devicevendor",deviceVendor,"serialKey",serialKey,"code",code};
        LogUtils.error("LenovoIdServerApi","lang:"+ lang );
        String subUrl = new StringBuilder("accounts/1.4/sendSmsCode?").append(buildQueryString(new String[]{accountType, name})).toString();
        String serverUrl = ResourceHelper.getBaseUrl(context);
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");

        HttpResponse response;
        try {
            response = sendRequestWithRetry(context, HttpMethod.POST, serverUrl, subUrl, param, reqHeaders);
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "getVerifyCode", hre);
            return -203;
        }

        int ret = handleStatusCodeRetInt(response);
        return ret;
    }

    public static int getVoiceCode(Context context, String name, String serialKey, String captchaToken, int type){
        int result = -1;
        int errCode = 0;

        String server_address = "auth-realm.example";
        String APPKEY = "YOUR_APP_KEY";
        // The sign input is the text from CryptoUtil's encryption of the fixed key, name and realm
        // joined together, taken as bytes in the default charset.
        byte[] bts = CryptoUtil.getInstance().encrypt(APPKEY+name+server_address).getBytes();

        String param[] = null;
        MessageDigest messageDigest;
        String sign = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bts);
            byte[] digest = messageDigest.digest();
            sign = "";
            // Builds lowercase hex two digits per byte: toHexString of 0x0a is "a", padded to
            // "0a", so a SHA-256 sign is 64 characters long.
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1) {
                    sign = sign + "0";
                }
                sign = sign + hex;
            }
        } catch (NoSuchAlgorithmException e) {
            // With sign null, doHttpRequest drops the "sign" pair from the form body.
            sign = null;
        }
        param = new String[]{"mobile", name, "realm", server_address, "sign", sign, "serialKey",serialKey, "code", captchaToken, "type", String.valueOf(type)};

        String server_url = ResourceHelper.getBaseUrl(context);
        String sub_url = "accounts1.2/1.4/sendRegLoginVoiceCode";

        HttpResponse response;
        try {
            response = sendRequestWithRetry(context, HttpMethod.POST, server_url,
                    sub_url, param, null);
            LogUtils.error("LenovoIdServerApi", response.getBody());

            // A non-200 response returns its reduced code at once; only a 200 body is read for the
            // status field.
            errCode = handleStatusCodeRetInt(response);
            if(errCode != 0){
                return errCode;
            }

            // Returns the body's "status" field parsed as an int, also written back to
            // response.statusCode. A missing or non-numeric status throws NumberFormatException,
            // which the catch turns into -203, as it does for a transport failure.
            JSONObject json = new JSONObject(response.getBody());
            Object status = json.opt("status");
            String tempresult = "";
            if(status!=null){
                tempresult = status.toString();
            }
            response.statusCode = Integer.valueOf(tempresult).intValue();
            result = response.statusCode;
            return result;
        } catch (Exception hre) {
            LogUtils.info("LenovoIdServerApi", "getVoiceCode", hre);
            return -203;
        }
    }

    // The avatar upload of the account screens.

    /**
     * @return 0 on success, -203 on network failure, otherwise the server's error code
     */
    public static int uploadImage(Context context, String realm, String st, String image) {
        // image is sent as a form value, so doHttpRequest URL-encodes it into the body; the call
        // retries once and maps the result through handleStatusCodeRetInt.
        String[] params = new String[]{"lpsust", st, "realm", realm, "image", image};
        Map reqHeaders = MapUtils.mapOf("Content-Type", "application/x-www-form-urlencoded");
        try {
            return handleStatusCodeRetInt(sendRequestWithRetry(context, HttpMethod.POST, ResourceHelper.getBaseUrl(context),
                    "uki/1.0/uploadimage", params, reqHeaders));
        } catch (HttpException hre) {
            LogUtils.info("LenovoIdServerApi", "uploadImage", hre);
            return -203;
        }
    }
}
