package com.huawei.agconnect.config.impl;

import android.util.Log;

/**
 * The analytics code's failure log: the message begun by the caller, then the throwable's own
 * message, under the caller's tag.
 */
public final class n_2 {
    private n_2() {
    }

    public static void a(Throwable throwable, StringBuilder message, String tag) {
        Log.e(tag, message.append(throwable.getMessage()).toString(), throwable);
    }
}
