package com.lenovo.lsf.lenovoid.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

/**
 * The code entry of the code screens: six boxes show the digits typed into its field, the box of
 * the next digit marked while the field has focus; the sixth digit asks the listener to verify. A
 * link below, shown once a screen offers the other way (SMS or voice), asks it to change mode.
 */
public class LenovoIDVerificationView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener,
        View.OnClickListener {

    public interface LenovoIdViewOnListener {
        void onChangeMode();

        void onVerify();
    }

    public static final int LENGTH = 6;

    public final LinearLayout boxes;
    public final EditText codeView;
    public final TextView modeView;
    public LenovoIdViewOnListener listener;
    public int length;
    public boolean focused;

    public LenovoIDVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is looked up by name at runtime. It must hold the three ids below, and
        // ll_code_boxes needs at least LENGTH TextView children, because afterTextChanged casts
        // them.
        inflate(context, ResourceHelper.getIdentifier(context, "layout", "verification_view"), this);
        boxes = (LinearLayout) findViewById(ResourceHelper.getIdentifier(context, "id", "ll_code_boxes"));
        codeView = (EditText) findViewById(ResourceHelper.getIdentifier(context, "id", "et_verify_code"));
        modeView = (TextView) findViewById(ResourceHelper.getIdentifier(context, "id", "tv_change_mode"));
        codeView.addTextChangedListener(this);
        codeView.setOnFocusChangeListener(this);
        modeView.setOnClickListener(this);
    }

    public void setOnListener(LenovoIdViewOnListener listener) {
        this.listener = listener;
    }

    public void requestEditeFocus() {
        codeView.requestFocus();
    }

    public String getCode() {
        return codeView.getText().toString();
    }

    public void codeChanged(int length) {
        this.length = length;
        // Only the box at index length is marked, which is the next digit to type, and only while
        // the field has focus. At length 6 no box is marked.
        for (int i = 0; i < LENGTH; i++) {
            boxes.getChildAt(i).setSelected(focused && i == length);
        }
    }

    /**
     * The focus state is kept so that later text changes mark the right box.
     */
    public void emailFocusChanged(boolean hasFocus) {
        focused = hasFocus;
        codeChanged(length);
    }

    /** Clears the code and shows the link to the other mode with text. */
    public void resetTextMode(String text) {
        // Clearing the text runs afterTextChanged, which empties the boxes.
        codeView.setText("");
        modeView.setText(text);
        modeView.setVisibility(VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each box shows one character of the field. Characters past LENGTH are not shown.
        for (int i = 0; i < LENGTH; i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        codeChanged(s.length());
        // This fires on every change that leaves exactly six characters. Deleting the last digit
        // and typing it again asks for verification again.
        if (s.length() == LENGTH && listener != null) {
            listener.onVerify();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        emailFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onChangeMode();
        }
    }
}
