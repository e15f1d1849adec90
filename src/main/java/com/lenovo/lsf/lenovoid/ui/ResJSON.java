package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import java.util.Locale;

/**
 * The text shown for an account server error code: "USS-0101", "0101" and "101" all give the
 * string error_uss_0101; a code without its own text gives string_login_failuer.
 */
public class ResJSON {

    public static String getErrorText(Context context, String code) {
        String number = code.startsWith("USS-") ? code.substring(4) : code;
        // Only 1 to 4 digits are padded: "101" gives "0101". Longer or non-digit codes, such as
        // C0202, are kept and only lowercased.
        if (number.matches("\\d{1,4}")) {
            number = String.format(Locale.ROOT, "%04d", Integer.parseInt(number));
        }
        int id = ResourceHelper.getIdentifier(context, "string", "error_uss_" + number.toLowerCase());
        return context.getString(id != 0 ? id : ResourceHelper.getIdentifier(context, "string", "string_login_failuer"));
    }
}
