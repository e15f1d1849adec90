/*
 * Draws a bitmap as a circle. The picture is scaled once to a size-by-size square and used as a
 * clamped shader, and each draw scales that square to the bounds and fills a circle through it.
 * The intrinsic size is size in both directions, and alpha and color filter go to the paint.
 */
package com.lenovo.lsf.lenovoid.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A round avatar of size px, cut from the picture.
 */
public class AvatarDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;

    public AvatarDrawable(Bitmap bitmap, int size) {
        this.size = size;
        paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(bitmap, size, size, true),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Scaling the canvas rather than the bitmap lets a 96 px avatar fill 192 by 192 bounds at
        // factor 2; bounds that aren't square turn the circle into an ellipse.
        canvas.scale(bounds.width() / (float) size, bounds.height() / (float) size);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
