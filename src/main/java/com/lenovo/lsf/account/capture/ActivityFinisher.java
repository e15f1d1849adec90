/*
 * Wraps an activity so that a dialog click, a dialog cancel or a scheduled run each close it by
 * calling finish. Because one object implements all three callbacks, a single instance can be
 * handed to a dialog and to an executor.
 */
package com.lenovo.lsf.account.capture;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinisher
    implements android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnCancelListener, Runnable
{
    public final Activity activity;

    public ActivityFinisher(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        activity.finish();
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
