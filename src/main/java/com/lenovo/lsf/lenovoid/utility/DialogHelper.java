/*
 * Builds and shows an AlertDialog for an activity, keeping the shown one in a static field so that
 * each new dialog first closes the previous one. Only the parts that are given get added: a null
 * title or view, or -1 for the message or a button, leaves that part out. dismissDialog closes and
 * forgets the current dialog.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

/**
 * The account screens' dialogs: a title given by string name, a message or a view, and buttons
 * given by string id (-1: none); the listener hears each button. One dialog is shown at a time.
 */
public class DialogHelper {
    public static AlertDialog dialog;

    public static void showConfirmDialog(Activity activity, String titleName, int message, View view, int positive,
                                         int negative, boolean cancelable, DialogInterface.OnClickListener listener,
                                         boolean reserved, boolean cancelOnTouchOutside) {
        showDialog(activity, titleName, message, view, positive, negative, cancelable, listener, cancelOnTouchOutside);
    }

    public static void showDialog(Activity activity, String titleName, int message, View view, int positive,
                                  int negative, boolean cancelable, DialogInterface.OnClickListener listener,
                                  boolean cancelOnTouchOutside) {
        // The static field holds only the newest dialog, so an older one left showing could no
        // longer be closed through dismissDialog.
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
        if (titleName != null) {
            // The title is looked up by resource name, but the message and buttons are passed in
            // as resource ids already.
            builder.setTitle(ResourceHelper.getIdentifier(activity, "string", titleName));
        }
        // -1 marks no message; any other value must be a real string id, since setMessage(int)
        // resolves it.
        if (message != -1) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (positive != -1) {
            // Both buttons share one listener, which tells them apart by its which argument
            // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
            builder.setPositiveButton(positive, listener);
        }
        if (negative != -1) {
            builder.setNegativeButton(negative, listener);
        }
        dialog = builder.create();
        // This is set after create because the builder has no touch-outside option; it is separate
        // from cancelable, which covers the back key.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so a dialog the user
        // cancelled isn't kept.
        dialog = null;
    }
}
