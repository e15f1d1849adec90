package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message, such as the server's text for a failed account check.
 */
public class ToastUtil {
    public static void show(Context context, String text) {
        // Always short. The text is shown as given; it is not a resource name.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
