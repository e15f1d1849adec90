/*
 * Small working replacement for Aliyun push (not served): registering gives this installation a
 * device id, made once and kept in the app's preferences ("aliyun_push"), and reports success
 * on the main thread, as the push channel would once it is up.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static Context appContext;
    private static String deviceId;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            SharedPreferences prefs = context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", id).apply();
            }
            String registered = id;
            new Handler(Looper.getMainLooper()).post(() -> {
                deviceId = registered;
                callback.onSuccess("success");
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        if (appContext == null) {
            throw new IllegalStateException("PushServiceFactory.init was not called");
        }
        return SERVICE;
    }
}
