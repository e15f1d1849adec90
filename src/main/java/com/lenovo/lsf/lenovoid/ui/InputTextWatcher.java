/*
 * Keeps the bind screen's clear button in step with the input: visible while any text is there,
 * hidden when it is empty.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while something is typed.
 */
public class InputTextWatcher implements TextWatcher {
    public final SetSafemailOrBindPhoneNumActivity activity;

    public InputTextWatcher(SetSafemailOrBindPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field doesn't
        // shift when typing starts or stops.
        SetSafemailOrBindPhoneNumActivity.getClearButton(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only the final text matters, so this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
