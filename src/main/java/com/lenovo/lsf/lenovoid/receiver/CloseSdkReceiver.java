package com.lenovo.lsf.lenovoid.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its account screen on the broadcast CLOSE_SDK_ALL_ACTIVITIES (sent on logout).
 */
public class CloseSdkReceiver extends BroadcastReceiver {
    public final Activity activity;

    public CloseSdkReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any broadcast this receiver gets finishes the screen, because the intent is never checked;
     * the filter it is registered with decides which broadcasts arrive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
