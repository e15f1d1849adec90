/*
 * Makes the keyboard's Enter key submit the bind screen by clicking its submit button.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's Enter submits the input, as the button does.
 */
public class EnterKeyListener implements View.OnKeyListener {
    public final SetSafemailOrBindPhoneNumActivity activity;

    public EnterKeyListener(SetSafemailOrBindPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys return false, so the field still handles them normally.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter is consumed on both down and up, but the click fires only on up, so one press
        // submits once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            SetSafemailOrBindPhoneNumActivity.getSubmitButton(activity).performClick();
        }
        return true;
    }
}
