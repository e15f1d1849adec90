/*
 * Plain stand-in for Huawei HMS JOS's update client (not served): there is no AppGallery here, so
 * the check finds no newer version; an update offered by the caller is shown in a plain dialog.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    public static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        callback.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO));
    }

    /**
     * Here Update only closes the dialog; HMS starts the update.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setMessage("New version available")
                .setPositiveButton("Update", null)
                .setNegativeButton("Later", null)
                .setCancelable(!forceUpdate)
                .show();
    }
}
