/*
 * Small working replacement for the MSA OAID SDK (not served): the device's OAID is made once and
 * kept in preferences ("msa_oaid"); it is handed to the listener on the main thread. InitSdk
 * returns 0 when the request was taken.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        String id = isGetOAID ? oaid : "";
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, () -> id));
        return 0;
    }
}
