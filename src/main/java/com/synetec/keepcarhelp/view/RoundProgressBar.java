/*
 * Draws a grey full circle, a blue arc for the progress starting at the top and the integer
 * percentage centered in the ring; setProgress clamps the value and schedules a redraw.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0-100) and shows the percentage in its middle. */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized int getProgress() {
		return progress;
	}

	/** Sets the progress, kept within 0..100; may be called from any thread. */
	public synchronized void setProgress(int progress) {
		// Clamped to 0..max, so 150 is stored as 100 and -5 as 0.
		this.progress = Math.max(0, Math.min(max, progress));
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.max(4, getWidth() / 12f);
		// Stroke is a twelfth of the width (at least 4) and the radius is pulled in by half of it:
		// a 240x240 view gets stroke 20 and radius 110.
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdcdcdc);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(0xff2196f3);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff333333);
		paint.setTextSize(radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		// Lowering the baseline by half of ascent plus descent centers the text vertically.
		canvas.drawText(progress * 100 / max + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
