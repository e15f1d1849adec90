package com.lenovo.lsf.lenovoid.utility;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A coloured link inside a text, such as "get a voice code"; a tap goes to the listener.
 */
public class ColorSpan extends ClickableSpan {

    public interface OnClickListener {
        void onSpanClickListener(View view);
    }

    public final OnClickListener listener;
    public final int color;

    public ColorSpan(OnClickListener listener, String color) {
        this.listener = listener;
        // parseColor throws IllegalArgumentException for an unknown colour string, so a bad value
        // fails when the span is built.
        this.color = Color.parseColor(color);
    }

    @Override
    public void onClick(View widget) {
        // The listener is called without a null check.
        listener.onSpanClickListener(widget);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // The default link underline is dropped, so only the colour marks the link.
        paint.setUnderlineText(false);
    }
}
