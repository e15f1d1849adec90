package com.lenovo.lsf.lenovoid.utility;

import android.util.Base64;

/**
 * Base64 without line breaks, the text form of the encrypted store values.
 */
public class EncodeUtils {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Text that is not valid Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
