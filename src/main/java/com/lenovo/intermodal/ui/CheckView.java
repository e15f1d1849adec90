/*
 * Draws a fixed-size check mark, circular by default or square, and implements Checkable. The
 * constructor resolves colors and the icon by resource name, builds the paints and precomputes
 * three rectangles with computeRect. onMeasure sizes the view to padding plus the icon plus one
 * stroke on each side, and onDraw paints from the checked flag. setChecked and toggle change that
 * flag and invalidate, so the view redraws from the flag and the precomputed geometry.
 */
package com.lenovo.intermodal.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import push.report.ReportUtil;

import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

@SuppressLint("NewApi")
public class CheckView extends View implements Checkable {

    public boolean checked;
    public Paint borderPaint;
    public Paint fillPaint;
    public int bgColor;
    public int iconSize;
    public int strokeWidth;
    public Drawable checkIcon;
    public int shape;
    public Rect fillRect;
    public Rect iconBounds;
    public Rect borderRect;
    /**
     * When true, computeRect ignores its checkOffset argument; the constructor sets it true before
     * any rectangle is built.
     */
    public boolean zeroOffset;
    public int grayColor;
    public int orgColor;

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grayColor = context.getResources().getColor(ReportUtil.getColorId(context, "com_lenovo_pay_center_text_gray"));
        bgColor = context.getResources().getColor(ReportUtil.getColorId(context, "com_lenovo_pay_center_bg"));
        orgColor = context.getResources().getColor(ReportUtil.getColorId(context, "com_lenovo_pay_center_org"));
        strokeWidth = AccountTypeUtil.dip2px(context, 1);

        float density = context.getResources().getDisplayMetrics().density;
        iconSize = Math.round(18 * density);
        // 1 为圆形，其他为方形
        shape = 1;
        zeroOffset = true;
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(grayColor);

        checkIcon = context.getResources()
                .getDrawable(ReportUtil.getResourceId(context, "drawable", "com_lenovo_ic_pay_check_white_18dp"), context.getTheme());

        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);

        // The rectangles are built once, from the padding known at construction. With iconSize 36,
        // strokeWidth 2 and no padding, iconBounds is (2,2,38,38) and fillRect is (0,0,40,40),
        // filling the 40-pixel view. borderRect is (1,1,39,39), so a 2-pixel stroke centred on it
        // stays inside the view.
        iconBounds = computeRect(0, AccountTypeUtil.dip2px(getContext(), 3));
        fillRect = computeRect(strokeWidth, 0);
        borderRect = computeRect(strokeWidth / 2, 0);
        invalidate();
    }

    /**
     * Builds a square that starts after the padding and one stroke and grows outward by spacing on
     * every side. The iconSize / 2 terms cancel on the left and top, but on the right and bottom
     * they add to iconSize - 1 when iconSize is odd, so 37 gives 36. A non-zeroed checkOffset
     * trims the left by half its value and the bottom by all of it.
     */
    public final Rect computeRect(int spacing, int checkOffset) {
        if (zeroOffset) {
            checkOffset = 0;
        }
        return new Rect(getPaddingLeft() + strokeWidth + iconSize / 2 - iconSize / 2 - spacing - checkOffset / 2,
                getPaddingTop() + strokeWidth + iconSize / 2 - iconSize / 2 - spacing,
                getPaddingLeft() + strokeWidth + iconSize / 2 + iconSize / 2 + spacing,
                getPaddingTop() + strokeWidth + iconSize / 2 + iconSize / 2 + spacing - checkOffset);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            fillPaint.setColor(orgColor);
            if (shape == 1) {
                // The checked disc has radius strokeWidth + iconSize / 2, which is 20 for 2 and
                // 36, so it reaches the view's edges; no border is drawn in this state.
                canvas.drawCircle(getPaddingLeft() + strokeWidth + iconSize / 2, getPaddingTop() + strokeWidth + iconSize / 2, strokeWidth + iconSize / 2, fillPaint);
            } else {
                canvas.drawRect(fillRect, fillPaint);
            }
            checkIcon.setBounds(iconBounds);
            checkIcon.draw(canvas);
        } else {
            fillPaint.setColor(bgColor);
            if (shape == 1) {
                canvas.drawCircle(getPaddingLeft() + strokeWidth + iconSize / 2, getPaddingTop() + strokeWidth + iconSize / 2, strokeWidth + iconSize / 2, fillPaint);
                // The border radius is (strokeWidth + iconSize) / 2, which is 19 for 2 and 36, so
                // the 2-pixel stroke spans radii 18 to 20 over the filled disc.
                canvas.drawCircle(getPaddingLeft() + strokeWidth + iconSize / 2, getPaddingTop() + strokeWidth + iconSize / 2, (strokeWidth + iconSize) / 2, borderPaint);
            } else {
                canvas.drawRect(fillRect, fillPaint);
                canvas.drawRect(borderRect, borderPaint);
            }
        }
        // Alpha is set on each draw, so half opacity for a disabled view follows isEnabled as of
        // the last redraw.
        setAlpha(this.isEnabled() ? 1.0f : 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored; with no padding, iconSize 36 and strokeWidth 2, the view
        // measures 40 by 40.
        setMeasuredDimension(getPaddingLeft() + iconSize + strokeWidth * 2 + getPaddingRight(),
                getPaddingTop() + iconSize + strokeWidth * 2 + getPaddingBottom());
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
