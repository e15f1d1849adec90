/*
 * When created, the activity sets up the game's helpers and shows a loading dialog that cannot be
 * cancelled, and publishes itself through static fields that other classes use to reach it.
 * Activity results, permission results and new intents go to the helpers after the framework has
 * handled them. onDestroy releases the helper made by initPaddleLite before the activity itself is
 * torn down.
 */
package com.cocos.game;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cocos.game.AppGallery.Hua;
import com.cocos.game.PaddleLite.PaddleLiteHelper;
import com.cocos.lib.CocosActivity;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.valrovio.wzx.R;

import notification.NotificationChannelCreator;

/**
 * The game's activity: the engine runs the game script in it, and the script's static calls into
 * com.cocos.game act on it. It forwards results to their owners: photo requests (110-112) and
 * their permissions (1002) to CommonUtils, HMS screens (1201, 1203, 1204) to Hua, and the album
 * permission (1100) to Helper.savePic.
 */
public class AppActivity extends CocosActivity {
    private static final String TAG = "AppActivity";

    /**
     * _activity and context both point at the most recently created instance and are not cleared
     * on destroy.
     */
    public static AppActivity _activity;
    public static AppActivity context;
    // 游戏加载完成前的加载框, 由游戏调用 Helper.closeLoadDialog 关闭
    public static Dialog loadDialog;

    PaddleLiteHelper paddle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        context = this;
        CommonUtils.initComUtils(this);
        AnalyticsTracker.getInstance().init(this);
        new NotificationChannelCreator().createDefaultChannel(getApplicationContext());

        TextView loading = new TextView(this);
        loading.setText(R.string.game_loading);
        loadDialog = new Dialog(this);
        loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadDialog.setContentView(loading);
        loadDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_loading);
        // Not cancelable, so the back key and outside touches leave it showing until the game
        // closes it.
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * Returns whether the helper could be created and initialised; catching Throwable turns Errors
     * from init into a false result and a log entry instead of a crash.
     */
    boolean initPaddleLite() {
        try {
            paddle = new PaddleLiteHelper();
            paddle.init(this);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "initPaddleLite failed", e);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        Hua.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the save runs only if a bitmap is still
        // waiting in Helper.bitmap.
        if (requestCode == 1100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Helper.bitmap != null) {
            Helper.savePic(Helper.bitmap);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonUtils.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // paddle is set only once initPaddleLite has run; it is released before super.onDestroy,
        // while the activity still exists.
        if (paddle != null) {
            paddle.release();
        }
        super.onDestroy();
    }
}
