/*
 * Draws the scanning overlay over a camera preview. It draws a translucent mask outside the
 * framing rectangle taken from CameraManager, a hint string above and below that rectangle, white
 * corner brackets, and a scan-line bitmap that moves down through the frame. onDraw fetches the
 * frame on every call and draws nothing while it is null. Each completed draw schedules another
 * redraw of only the frame area 50 ms later, and the line moves 8 px per draw. setResultBitmap and
 * clearResultBitmap choose between the lighter and the darker mask colour.
 */
package com.lenovo.lsf.account.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.lenovo.lsf.account.qrcode.camera.CameraManager;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

	public final int maskColor;
	public final int resultMaskColor;
	public final int frameColor;
	public Bitmap resultBitmap;
	public final Paint paint;
	public Collection possibleResultPoints;
	public Bitmap scanLineBitmap;
	public boolean scanLineInitialized;
	/**
	 * Top edge of the scan-line bitmap in view pixels; it starts one bitmap height above frame.top
	 * so the line slides into the frame from above.
	 */
	public int scanLineTop;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		maskColor = Color.parseColor("#60000000");
		resultMaskColor = Color.parseColor("#b0000000");
		frameColor = Color.parseColor("#FFFFFFFF");

		possibleResultPoints = new HashSet(5);
		// The drawable is looked up by resource name, and the cast requires a bitmap resource; if
		// the drawable is null, scanLineBitmap stays null and onDraw skips the line animation.
		int drawableId = ResourceHelper.getResourceId(
				context, "drawable", "com_lenovo_lsf_qrcode_scan_line");
		Drawable drawable = getResources().getDrawable(drawableId);
		if (null != drawable) {
			scanLineBitmap = ((BitmapDrawable) drawable).getBitmap();
		}
	}

	public void clearResultBitmap() {
		this.resultBitmap = null;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		if (null == frame) {
			return;
		}
		// The start position is set only on the first draw that has a frame; later draws keep
		// advancing from the stored value.
		if (!scanLineInitialized) {
			scanLineInitialized = true;
			if (scanLineBitmap != null) {
				scanLineTop = frame.top - scanLineBitmap.getHeight();
			} else {
				scanLineTop = frame.top;
			}
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// While a result bitmap is set, the darker mask is used.
		paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
		// Four strips (above, left, right, below) cover everything outside the frame; the side
		// strips end at frame.bottom + 1, which is where the bottom strip begins.
		canvas.drawRect(0.0F, 0.0F, width, frame.top, paint);
		canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0.0F, frame.bottom + 1, width, height, paint);

		canvas.save();
		// The origin moves to the frame's horizontal centre, 40 dp above its top, so the centred
		// text sits above the frame; save/restore keeps the shift from affecting later drawing.
		canvas.translate(frame.left + frame.width() / 2, frame.top
				- AccountTypeUtil.dip2px(getContext(), 40.0F));
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(AccountTypeUtil.dip2px(getContext(), 14.0F));
		textPaint.setTextAlign(Paint.Align.CENTER);
		String topText = getResources().getString(
				ResourceHelper.getIdentifier(getContext(), "string",
						"qr_code_top_tip"));
		StaticLayout inLayout = new StaticLayout(topText, textPaint,
				canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
		inLayout.draw(canvas);
		canvas.restore();

		canvas.save();
		// The same setup as the top hint, placed 29 dp below the frame's bottom edge.
		canvas.translate(frame.left + frame.width() / 2, frame.bottom
				+ AccountTypeUtil.dip2px(getContext(), 29.0F));
		TextPaint textPaint1 = new TextPaint();
		textPaint1.setColor(Color.WHITE);
		textPaint1.setTextSize(AccountTypeUtil.dip2px(getContext(), 14.0F));
		textPaint1.setTextAlign(Paint.Align.CENTER);
		String bottomText = getResources().getString(
				ResourceHelper.getIdentifier(getContext(), "string",
						"qr_code_bottom_tip"));
		StaticLayout inLayout1 = new StaticLayout(bottomText, textPaint1,
				canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

		inLayout1.draw(canvas);
		canvas.restore();

		// Each corner gets a 50×7 horizontal bar and a 7×50 vertical bar, drawn inside the frame
		// and measured in raw pixels, not dp.
		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.left + 50, frame.top + 7,
				paint);
		canvas.drawRect(frame.right - 50, frame.top, frame.right,
				frame.top + 7, paint);
		canvas.drawRect(frame.left, frame.bottom - 7, frame.left + 50,
				frame.bottom, paint);
		canvas.drawRect(frame.right - 50, frame.bottom - 7, frame.right,
				frame.bottom, paint);

		canvas.drawRect(frame.left, frame.top, frame.left + 7, frame.top + 50,
				paint);
		canvas.drawRect(frame.left, frame.bottom - 50, frame.left + 7,
				frame.bottom, paint);
		canvas.drawRect(frame.right - 7, frame.top, frame.right, frame.top + 50,
				paint);
		canvas.drawRect(frame.right - 7, frame.bottom - 50, frame.right,
				frame.bottom, paint);

		if (scanLineBitmap != null) {
			// The line advances 8 px per draw and restarts above the frame once its top passes
			// frame.bottom; with frame 100..400 and a 20 px bitmap it goes 80, 88, …, 400, 408,
			// then 80.
			scanLineTop += 8;
			if (scanLineTop > frame.bottom) {
				scanLineTop = frame.top - scanLineBitmap.getHeight();
			}

			Rect src = new Rect();
			src.left = 0;
			src.right = scanLineBitmap.getWidth();
			src.top = 0;

			Rect dest = new Rect();
			dest.left = frame.left;
			dest.right = frame.right;
			dest.top = scanLineTop;

			// Rows above frame.top are clipped from the source: with top 84 and frame.top 100,
			// src.top is 16 and dest.top is 100.
			if (scanLineTop > frame.top) {
				src.top = 0;
				dest.top = scanLineTop;
			} else {
				src.top = frame.top - scanLineTop;
				dest.top = frame.top;
			}

			// Rows past frame.bottom are clipped: with a 20 px bitmap, bottom 400 and top 390,
			// src.bottom is 10 and dest spans 390..400. Source and destination heights always
			// match, so only the width is stretched to the frame.
			if (frame.bottom - scanLineTop > scanLineBitmap.getHeight()) {
				src.bottom = scanLineBitmap.getHeight();
				dest.bottom = scanLineTop + scanLineBitmap.getHeight();
			} else {
				src.bottom = frame.bottom - scanLineTop;
				dest.bottom = frame.bottom;
			}

			canvas.drawBitmap(scanLineBitmap, src, dest, paint);
		}
		// Only the frame area is invalidated, so the mask and text are not redrawn for each
		// animation step.
		postInvalidateDelayed(50L, frame.left, frame.top, frame.right,
				frame.bottom);
	}

	public void setResultBitmap(Bitmap barcode) {
		this.resultBitmap = barcode;
		invalidate();
	}

	/**
	 * Adds a candidate point from ViewfinderResultPointCallback to a HashSet that starts with a
	 * capacity of 5.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
