/*
 * Receives the result of the app-update check that Hua.hwCheckUpdate starts. It logs the status,
 * shows the SDK update dialog when new version info is present and the context is still alive, and
 * ends the process if the user cancelled a compulsory update. The other callbacks only log the
 * code they receive.
 */
package com.cocos.game.AppGallery;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

class HuaUpdateCheckCallback implements CheckUpdateCallBack {
    /**
     * A weak reference, so a pending update check does not keep the activity from being
     * garbage-collected.
     */
    private WeakReference<Context> contextRef;

    public HuaUpdateCheckCallback(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * 检测更新结果回调
     */
    @Override
    public void onUpdateInfo(Intent intent) {
        Log.i("CocosTouchHandler", "onUpdateInfo");
        if (intent != null) {
            // 通过返回的Intent参数，获取更新状态信息。
            int status = intent.getIntExtra("status", -99);// 获取更新状态码
            int rtnCode = intent.getIntExtra("failcause", -99);// 获取错误码
            String rtnMessage = intent.getStringExtra("failreason");// 获取更新失败信息
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel",false);// 获取强制更新用户取消退出App状态
            Log.i("CocosTouchHandler", "check update status is:" + status);
            Log.i("CocosTouchHandler", "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
            Serializable upgradeInfo = intent.getSerializableExtra("updatesdk_update_info");// 取更新信息
            // instanceof is also false when the extra is missing, so no dialog is shown then.
            if (upgradeInfo instanceof ApkUpgradeInfo) {
                Context context = this.contextRef.get();
                // The context may have been collected before the check finished. The dialog is
                // then skipped, but the success message is still logged.
                if (context != null) {
                    AppUpdateClient appsClient = JosApps.getAppUpdateClient(context);
                    appsClient.showUpdateDialog(context, (ApkUpgradeInfo)upgradeInfo, false);
                }
                Log.i("CocosTouchHandler", "check update success and there is a new update");
            }
            Log.i("CocosTouchHandler", "check update isExit=" + isExit);
            // Exits the whole process after the user cancels a compulsory update.
            if(isExit) {
                System.exit(0);// 退出App
            }
        }
    }

    /**
     * 通过onMarketStoreError的回调，获取检测更新时的异常信息
     */
    @Override
    public void onMarketStoreError(int responseCode) {
        // Store errors are only logged, and the game is not notified.
        Log.i("CocosTouchHandler", "onMarketStoreError:" + responseCode);
    }

    /**
     * 获取信息失败
     */
    @Override
    public void onUpdateStoreError(int responseCode) {
        Log.i("CocosTouchHandler", "onUpdateStoreError:" + responseCode);
    }

    /**
     *  安装的应用所在应用商店信息
     */
    @Override
    public void onMarketInstallInfo(Intent intent) {
        Log.i("CocosTouchHandler", "onMarketInstallInfo:");
    }
}
