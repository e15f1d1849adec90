/*
 * Focuses the activity's input field and asks the input method service to show the soft keyboard
 * for it, with no flags.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus and the keyboard on the input field.
 */
public class ShowKeyboardRunnable implements Runnable {
    public final SetSafemailOrBindPhoneNumActivity activity;

    public ShowKeyboardRunnable(SetSafemailOrBindPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus is requested before the keyboard is asked for, so typed input goes to this field.
        SetSafemailOrBindPhoneNumActivity.getInputView(activity).requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(SetSafemailOrBindPhoneNumActivity.getInputView(activity), 0);
    }
}
