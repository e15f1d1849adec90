/*
 * Gets the device's OAID from the MSA SDK and passes it to an updater given at construction.
 * CallFromReflect starts the SDK with this object as its listener, and the SDK answers through
 * OnSupport with a supplier whose OAID goes to the updater.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the device's OAID and hands it to the updater when it arrives.
 */
public class OaidHelper implements IIdentifierListener {
    private static final String TAG = "OaidHelper";

    private final AppIdsUpdater appIdsUpdater;

    public OaidHelper(AppIdsUpdater callback) {
        appIdsUpdater = callback;
    }

    public void CallFromReflect(Context cxt) {
        int code = MdidSdkHelper.InitSdk(cxt, true, this);
        // A nonzero InitSdk code is only logged, and nothing is sent to the updater from here.
        if (code != 0) {
            Log.w(TAG, "InitSdk returned " + code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With no supplier there is no id to read, so the updater is not called at all.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        Log.d(TAG, "support " + isSupport + " oaid " + oaid);
        if (appIdsUpdater != null) {
            // A null OAID becomes "", which keeps the @NonNull contract of OnIdsAvalid.
            appIdsUpdater.OnIdsAvalid(oaid == null ? "" : oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
