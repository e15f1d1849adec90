package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Verification code helpers of the code screens.
 */
public class Utils {
    /** The code type of a guard check (an SMS code, as LenovoIDApi.requestVerifyCode sends). */
    public static final String OPER_CHECK_SMS_BIND = "1";

    /** Whether code is a whole verification code: six digits. */
    public static boolean isVerifyCode(String code, int type) {
        // type is not used. Any six digits pass, so "012345" does, while "12345" and null don't.
        return code != null && code.matches("\\d{6}");
    }

    /** Hides the keyboard of view. */
    public static void hideKeyboard(Context context, EditText view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
