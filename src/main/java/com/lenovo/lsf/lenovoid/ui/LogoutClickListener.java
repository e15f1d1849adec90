/*
 * Handles the logout dialog: on the positive button it signs out, broadcasts the close-all action
 * to this app's own package and finishes the account screen.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lenovo.lsf.lenovoid.LenovoIDApi;

/**
 * The logout dialog's OK: signs the account out and closes the account screens.
 */
public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final AccountInfoActivity activity;

    public LogoutClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral presses do nothing here.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        LenovoIDApi.setLogout(activity);
        // setPackage keeps the broadcast inside this app, so only its own receivers close their
        // screens.
        activity.sendBroadcast(new Intent("CLOSE_SDK_ALL_ACTIVITIES").setPackage(activity.getPackageName()));
        activity.finish();
    }
}
