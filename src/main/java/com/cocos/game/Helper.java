/*
 * Static helpers that let game code reach Android features: toasts and dialogs, files and sharing,
 * clipboard, device and app info, payment and login requests, analytics events, push registration,
 * permissions, picture saving and text recognition. Almost every method dereferences
 * AppActivity._activity, so that activity must exist before any call. Work that touches views or
 * the activity is posted with runOnUiThread, and results go back to script through toCocos, which
 * evaluates a JavaScript string on the game thread. Shared static state holds identifiers filled
 * in later by callbacks (_oaid, _deviceId), a cache of reflection lookups, and the bitmap waiting
 * for a storage permission.
 */
package com.cocos.game;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import crypto.CryptoProvider;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cocos.game.PrivacyPolicy.MainActivity;
import com.cocos.game.ali_util.Ali;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.GlobalObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.device.ApkSigningUtil;
import app.device.ConfigToggle;
import app.device.ReportStub;
import app.device.TrackerCore;

import channel.ChannelUtil;
import api.Logger;
import wechat.WxIntentRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import applog.AppLogConfig;
import applog.AppLogCore;
import applog.AppLogInstance;
import applog.AppLogSecurity;

public class Helper {
    /**
     * Stays "unkown" until oaidInit's callback replaces it, and becomes "" if oaidInit throws;
     * getOaid returns whatever is held at call time.
     */
    static String _oaid = "unkown";
    /**
     * Filled only by the push registration callback in initPushService: the push device id on
     * success, "" on failure, otherwise still "unkown".
     */
    static String _deviceId = "unkown";
    /**
     * Cache for bMethodExist, keyed by "class_method_types"; it stores negative results too, so a
     * missing method is looked up by reflection only once per key.
     */
    static Map<String, Boolean> methodDic = new HashMap<>();

    public static void logAndroid(String msg) {
        Log.d("cocos log =====> ", msg);
    }

    static void logJava(String msg, String tag) {
        Log.d(tag, msg);
    }

    public static void tipShow(String msg) {
        Toast toast = Toast.makeText(AppActivity._activity,
                msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Posted to the UI thread so it can be called from any thread; the dialog has no buttons and
     * is built fresh on each call.
     */
    static void showDialog(String msg) {
        AppActivity._activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog alert = new AlertDialog.Builder(AppActivity._activity).create();
                alert.setTitle("提示");
                alert.setMessage(msg);
                alert.show();
            }
        });
    }

    static String getDeviceId() {
        return _deviceId;
    }

    static String getOaid() {
        return _oaid;
    }

    /**
     * Reads the launch intent of PrivacyPolicy.MainActivity, not AppActivity, so that activity
     * must exist. A missing intent, missing data URI or missing parameter all give "", and only
     * the first two are logged.
     */
    static String getQueryParameterFromIntent(String param) {
        Intent i = MainActivity._activity.getIntent();
        if (i != null && i.getData() != null) {
            String value = i.getData().getQueryParameter(param);
            if (value != null) {
                return value;
            } else {
                return "";
            }
        } else {
            if (i == null) {
                logAndroid("intent null");
            } else {
                if (i.getData() == null) {
                    logAndroid("intent  getData null");
                }
            }

        }
        return "";

    }

    /**
     * The name is resolved against the app's internal files directory. The result is true whether
     * or not the file exists; a missing file is only logged.
     */
    static boolean shareFile(String file) {
        logAndroid(file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File filesDir = AppActivity._activity.getFilesDir();
        File pdfFile = new File(filesDir, file);
        if (pdfFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                logAndroid(getPackageName() + ".fileprovider");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(AppActivity._activity, getPackageName() + ".fileprovider", pdfFile));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile));
            }
            shareIntent.setType("application/pdf");
            // setFlags replaces every flag set so far, which clears the read grant added on the
            // API 24+ path; the next line adds it back, so these two lines must stay in this
            // order.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppActivity._activity.startActivity(Intent.createChooser(shareIntent, "分享文件"));
        } else {
            logAndroid("分享文件不存在");
        }
        return true;
    }

    /**
     * Creates the file in internal storage or overwrites it, so writing twice with the same name
     * keeps only the last content.
     */
    static boolean writeFile(String fileName, String content) {
        logAndroid(fileName + content);
        try {
            File filesDir = AppActivity._activity.getFilesDir();
            File keyPem = new File(filesDir, fileName);
            FileWriter writer = new FileWriter(keyPem);
            writer.write(content);
            // 关闭写入流
            writer.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("Error creating file");
            return false;
        }
    }

    /**
     * Only Base64-decodes the input and writes the raw bytes, so the file is a valid PDF only if
     * the encoded data already was one. An existing file with the same name is overwritten.
     */
    static boolean buildPdf(String fileName, String imageStr) {
        try {
            // 将 Base64 编码的图片解码为字节数组
            byte[] imageBytes = Base64.decode(imageStr, Base64.NO_WRAP);
            File filesDir = AppActivity._activity.getFilesDir();
            File keyPem = new File(filesDir, fileName);

            FileOutputStream outputStream = null;
            outputStream = new FileOutputStream(keyPem);
            outputStream.write(imageBytes);
            outputStream.flush();
            outputStream.close();

            System.out.println("PDF文件已成功创建");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("PDF文件失败" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The toast shows the result of openWXApp with a leading space, for example " true" or "
     * false".
     */
    static void openWeixin() {
        AppActivity._activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!WxIntentRouter.isInstalled()) {
                    Toast.makeText(AppActivity.context, "检测到未安装微信", Toast.LENGTH_LONG).show();
                } else {
                    boolean open = WxIntentRouter.api.openWXApp();
                    Toast.makeText(AppActivity.context, " " + open, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    static boolean isInstallWechat() {
        return WxIntentRouter.isInstalled();
    }

    static void openWeb(String url) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            public void run() {
                Uri myWebLink = Uri.parse(url);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, myWebLink);
                AppActivity._activity.startActivity(myIntent);
            }
        });


    }

    // 微信登录
    static void wxLogin(String state) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        WxIntentRouter.api.sendReq(req);
    }

    static void wxScanLogin(String appid, String scope, String noncestr, String timestamp, String signature) {
        Log.d("wxScanLogin", String.format("appid : %s scop : %s noncestr : %s timestamp : %s signature : %s", appid, scope, noncestr, timestamp, signature));
        WxIntentRouter.scanLogin(appid, scope, noncestr, timestamp, signature);
    }

    // 微信支付
    static void wxPay(final String appId, final String pid, final String prepayId, final String nonce_str, final String timeStamp, final String _package, final String sign, String signData) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            public void run() {

                if (!WxIntentRouter.isInstalled()) {
                    Toast.makeText(AppActivity.context, "检测到未安装微信", Toast.LENGTH_LONG).show();
                } else {
                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.partnerId = pid;
                    req.prepayId = prepayId;
                    req.nonceStr = nonce_str;
                    req.timeStamp = timeStamp;
                    req.packageValue = _package;
                    req.sign = sign;
                    WxIntentRouter.api.sendReq(req);
                }

            }
        });
    }

    /**
     * Only the exact, case-sensitive string "V" selects portrait; any other value, such as "v" or
     * "H", gives landscape. Both modes still follow the sensor between their two rotations.
     */
    static void setOrientation(String direction) {
        if (direction.equals("V")) {
            GlobalObject.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            GlobalObject.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    static void aliPay(String orderInfo) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            public void run() {
                Ali.pay(orderInfo);
            }

        });
    }

    static String anonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    public static void appLogInit(String appId, String channelName) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The instance is configured with IMEI, MAC, logging and A/B features off,
                // automatic tracking and auto start on.
                AppLogInstance config = new AppLogInstance(appId, channelName);
                config.security = CryptoProvider.defaultSecurity;
                config.imeiEnabled = false;
                config.autoTrackEnabled = true;
                config.macEnabled = false;
                config.logEnabled = false;
                config.autoStart = true;
                config.abEnabled = false;
                AppLogCore appLog = AppLogConfig.defaultInstance;
                TrackerCore core = (TrackerCore) appLog;
                core.encryptEnabled = true;
                // The update_config post happens only when ApkSigningUtil.hasValue is true for
                // core.engine.
                if (ApkSigningUtil.hasValue(core.engine)) {
                    ReportStub.post("update_config", new ConfigToggle(core, true));
                }
                AppActivity activity = AppActivity._activity;
                // 默认实例只允许初始化一次
                synchronized (AppLogConfig.class) {
                    // The body runs only when failIf returns false for the current initialized
                    // flag; initialized is then set before init, so a later call skips init.
                    if (!ApkSigningUtil.failIf(AppLogConfig.initialized,
                            "Default AppLog is initialized, please create another instance by `AppLog.newInstance()`")) {
                        AppLogConfig.initialized = true;
                        // TextUtils.isEmpty("applog_stats") is always false, so this reduces to
                        // filling in "applog_stats" when no store name was set.
                        if (TextUtils.isEmpty(config.storeName) && !TextUtils.isEmpty("applog_stats")) {
                            config.storeName = "applog_stats";
                        }
                        core.init(activity, config);
                    }
                }
            }
        });
    }

    /**
     * Takes up to five key/value pairs; an empty key drops its pair. For example key1="level",
     * value1="3" and every other key "" sends {"level":"3"}. A repeated key keeps the later value,
     * because JSONObject.put overwrites.
     */
    public static void appLogOnEvent(String eventName, String key1, String value1, String key2, String value2,
            String key3, String value3, String key4, String value4, String key5, String value5) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    if (key1.length() > 0) {
                        params.put(key1, value1);
                    }
                    if (key2.length() > 0) {
                        params.put(key2, value2);
                    }
                    if (key3.length() > 0) {
                        params.put(key3, value3);
                    }
                    if (key4.length() > 0) {
                        params.put(key4, value4);
                    }
                    if (key5.length() > 0) {
                        params.put(key5, value5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((TrackerCore) AppLogConfig.defaultInstance).onEvent(eventName, params, 0);
            }
        });
    }

    /**
     * Sends a "purchase" event; the flag is sent as the string "yes" or "no", not a boolean, and
     * the counts go in as JSON numbers.
     */
    public static void appLogOnEventPurchase(String contentType, String contentName, String contentId, int contentNum,
            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("content_type", contentType);
                    params.put("content_name", contentName);
                    params.put("content_id", contentId);
                    params.put("content_num", contentNum);
                    params.put("payment_channel", paymentChannel);
                    params.put("currency", currency);
                    params.put("is_success", isSuccess ? "yes" : "no");
                    params.put("currency_amount", currencyAmount);
                    ((TrackerCore) AppLogConfig.defaultInstance).onEvent("purchase", params, 1);
                } catch (JSONException e) {
                    Logger.getInstance().error(Collections.singletonList("GameReportHelper"), "JSON handle failed", e);
                }
            }
        });
    }

    /**
     * Always reports the registration as successful; only the method varies.
     */
    public static void appLogOnEventRegister(String method) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("method", method);
                    params.put("is_success", "yes");
                    ((TrackerCore) AppLogConfig.defaultInstance).onEvent("register", params, 1);
                } catch (JSONException e) {
                    Logger.getInstance().error(Collections.singletonList("GameReportHelper"), "JSON handle failed", e);
                }
            }
        });
    }

    static void setClipData(String content) {
        ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, and it replaces whatever was on the clipboard.
        ClipData clip = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Reads only the first item of the primary clip; an empty clipboard or a first item with no
     * text, such as a URI-only clip, returns "".
     */
    static String getClipData() {
        ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!(clipboard.hasPrimaryClip())) {
            return "";
        } else {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            CharSequence text = item.getText();
            if (text != null) {
                return text.toString();
            } else {
                return "";
            }
        }
    }

    /**
     * "0.0.0" is returned only if the app's own package cannot be found.
     */
    static String getVersionName() {
        PackageManager manager = AppActivity._activity.getPackageManager();
        String packageName = AppActivity._activity.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            return "0.0.0";
        }
    }

    /**
     * Same check as isInstallWechat; both delegate to WxIntentRouter.isInstalled.
     */
    static boolean isInstallWx() {
        return WxIntentRouter.isInstalled();
    }


    /**
     * A null or empty channel becomes "test", so callers never receive null.
     */
    static String channel() {
        String channel = ChannelUtil.get(AppActivity._activity.getApplicationContext());
        return channel == null || channel.isEmpty() ? "test" : channel;
    }

    /**
     * On the "yxp" channel, appName is used as an intent action with the package name as an extra,
     * and the result stays true. On every other channel a market link for this package is opened:
     * if appName is an installed package, the intent is pinned to it and the result is true; if
     * appName is empty or not installed, the link is still opened by any handler and the result is
     * false.
     */
    static boolean openShopCurApp(String appName) {
        boolean goShop = true;
        if ("yxp".equals(channel())) {
            Intent intent = new Intent();
            intent.putExtra("curtainapp", true);
            intent.setAction(appName);
            intent.putExtra("packagename", Helper.getPackageName());
            AppActivity._activity.startActivity(intent);

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!"".equals(appName)) {
                try {
                    // 尝试获取指定包名的应用信息
                    PackageInfo packageInfo = AppActivity._activity.getPackageManager().getPackageInfo(appName, 0);
                    // 若无异常，则表示应用已安装
                    Log.i("AppName", "应用已安装: " + appName);
                    intent.setPackage(appName);
                } catch (PackageManager.NameNotFoundException e) {
                    // 若获取异常，则表示应用未安装
                    Log.i("AppName", "应用未安装: " + appName + "  " + e.getMessage());
                    goShop = false;
                }
            } else {
                goShop = false;
            }
            // The market intent is started in every branch here, so false means only that the
            // chosen store app was not used, not that nothing was opened.
            AppActivity._activity.startActivity(intent);
        }


        return goShop;
    }


    /**
     * Checking for null and isShowing first lets this be called any number of times, even before
     * the dialog is created.
     */
    static void closeLoadDialog() {
        if (AppActivity.loadDialog != null && AppActivity.loadDialog.isShowing()) {
            AppActivity.loadDialog.dismiss();
        }
    }

    static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    static String getModel() {
        String model = Build.MODEL;
        return model;
    }

    static String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    static String getDevice() {
        String device = Build.DEVICE;
        return device;
    }

    /**
     * From Android 10 (API 29) on, "" is returned before the IMEI is read at all. On older
     * versions any exception, such as a SecurityException when phone-state permission is missing,
     * also gives "".
     */
    static String getImei() {
        String deviceId="";
        TelephonyManager tlm= (TelephonyManager) AppActivity._activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return  "";
        }
        else {
            try {
                deviceId=tlm.getDeviceId();
            }catch (Exception e){
                deviceId="";
            }

        }
        return deviceId;
    }

    static String getPackageName() {
        return AppActivity._activity.getPackageName();
    }

    /**
     * Encodes the UTF-8 bytes with no line breaks, for example "hi" gives "aGk=". UTF-8 is always
     * supported, so the catch is never reached in practice.
     */
    public static String base64Encode(String content) {
        try {
            byte[] encodeBytes = Base64.encode(content.getBytes("UTF-8"), Base64.NO_WRAP);
            return new String(encodeBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Always returns ""; the identifier reaches _oaid only through the OnIdsAvalid callback and
     * must be read later with getOaid. An exception while starting the helper sets _oaid to "".
     */
    static String oaidInit() {
        try {
            new OaidHelper((new OaidHelper.AppIdsUpdater() {
                public void OnIdsAvalid(@NonNull String oaid) {
                    _oaid = oaid;
                }
            })).CallFromReflect(AppActivity._activity);
        } catch (Exception e) {
            _oaid = "";
            logAndroid("oaidInit error " + e.getMessage());
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Registration reports back through a callback, so _deviceId is not ready when this returns;
     * read it later with getDeviceId.
     */
    static void initPushService() {
        PushServiceFactory.init(AppActivity._activity);

        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(AppActivity._activity, new CommonCallback() {
            public void onFailed(String errorCode, String errorMessage) {
                _deviceId = "";
                Helper.logAndroid(errorMessage);
            }

            public void onSuccess(String response) {
                Helper.logAndroid("ok:" + response + ":" + pushService.getDeviceId());
                _deviceId = pushService.getDeviceId();
            }
        });
    }


    /**
     * JSONObject.quote adds quotes and escapes the message, so quotes or newlines in msg still
     * give a valid script, e.g. a"b becomes cc.log("a\"b").
     */
    static void log(String msg) {
        toCocos("cc.log(" + JSONObject.quote(msg) + ")");
    }


    static boolean bMethodExist(String className, String methodName, String parameterTypes) {
        String key = className + "_" + methodName + "_" + parameterTypes;
        // 判断当前是否有缓存
        Boolean res = methodDic.get(key);
        if (res != null) {
            logAndroid("from cahce " + key);
            return res;
        }
        StringTokenizer stringTokenizer = new StringTokenizer(parameterTypes, ",");
        Class<?>[] parameterTypeList = new Class[stringTokenizer.countTokens()];
        int i = 0;
        Log.d("TAG", "bMethodExist: " + methodName);
        boolean exists = false;

        try {
            // i follows the token index, so every slot in the array lines up with its position in
            // the list.
            while (stringTokenizer.hasMoreElements()) {
                String typeName = stringTokenizer.nextElement().toString().toUpperCase();
                if (typeName.equals("S")) {
                    parameterTypeList[i] = String.class;
                } else if (typeName.equals("I")) {
                    parameterTypeList[i] = Integer.TYPE;

                } else if (typeName.equals("Z")) {
                    parameterTypeList[i] = Boolean.TYPE;

                }
                i++;
            }
            Class<?> targetClass = Class.forName(className);
            Method targetMethod = targetClass.getDeclaredMethod(methodName, parameterTypeList);
            exists = true;
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            e.printStackTrace();

        }
        if (!exists) {
            logAndroid(key + " not exist");
        }
        // The result is cached under the raw key, so "S" and "s" are cached apart even though they
        // resolve the same way.
        methodDic.put(key, exists);
        return exists;

    }


    /**
     * Holds the picture handed to savePic, so it is still there after savePic returns early to ask
     * for permission.
     */
    static Bitmap bitmap = null;
    static List<String> permissionList = new ArrayList<>();

    /**
     * The list is rebuilt on each call and holds at most this one permission, so it is non-empty
     * exactly when the permission is missing. In that case a request with code 1100 is started and
     * false is returned at once, before the user answers.
     */
    public static boolean checkPermissions(String s) {
        permissionList = new ArrayList<>();
        if (ContextCompat.
                checkSelfPermission(AppActivity._activity, s) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(s);
        }
        if (permissionList.size() != 0) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(AppActivity._activity, permissions, 1100);
            return false;
        }
        Log.i("pickImg", "已经获取到所有权限");
        return true;
    }

    /**
     * Script evaluation has to happen on the game thread, so callers on the UI or other threads
     * post through here instead of calling the bridge directly.
     */
    public static void toCocos(final String script) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * When the storage permission is missing, this returns after starting the request and saves
     * nothing. The JPEG is written at quality 100, and the script callback fires only on success;
     * a failed save sends no callback.
     */
    static void savePic(Bitmap bitmap) {
        Helper.bitmap = bitmap;
        boolean checkPermissionRes = checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!checkPermissionRes) return;
        String url = ImageSaveUtil.saveAlbum(AppActivity._activity, Helper.bitmap, Bitmap.CompressFormat.JPEG,
                100, true);
        if (url != null) {
            toCocos("window['FMJava'].savePicCb(true)");
        }
    }

    /**
     * Rebuilds a screenshot from a comma-separated list of packed ARGB ints, row by row. The list
     * must hold at least width*height values. A token that isn't an int throws
     * NumberFormatException.
     */
    public static void saveScreenshot(int width, int height, String colors) {
        String[] colorValues = colors.split(",");
        int[] pixels = new int[colorValues.length];
        for (int i = 0; i < colorValues.length; i++) {
            pixels[i] = Integer.parseInt(colorValues[i]);
        }

        Bitmap screenshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width, so row r starts at index r*width; with width 2 and height 2, pixels
        // 0 and 1 form the top row and 2 and 3 the bottom row.
        screenshotBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        savePic(screenshotBitmap);
    }


    /**
     * Runs on the UI thread, where the recognition call runs too, then posts the result back to
     * script through toCocos.
     */
    static void orcBase64(String input) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            public void run() {
                String output = input;

                // Only a PNG data-URL prefix is removed; other data URLs are passed on with their
                // prefix. The prefix has no regex special characters, so replaceFirst matches it
                // literally.
                if (output.startsWith("data:image/png;base64,")) {
                    // 去掉前缀
                    output = output.replaceFirst("data:image/png;base64,", "");
                }


                Log.d("ocr_results", "base64: " + output);
                String results = AppActivity.context.paddle.processImg(output);
                Log.d("ocr_results", "results: " + results);
                // quote turns the result into a JavaScript string literal, so quotes or newlines
                // in the recognized text cannot break the script.
                toCocos("window['FMJava'].orcBase64Cb(" + JSONObject.quote(results) + ")");
            }
        });

    }

    /**
     * Returns AppActivity.context's own initPaddleLite result unchanged.
     */
    static boolean initPaddleLite() {
        return AppActivity.context.initPaddleLite();
    }
}
