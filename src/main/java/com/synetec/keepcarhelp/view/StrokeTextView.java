/*
 * Draws the text twice per frame: first as a white 4px outline, then filled in the current text
 * color on top.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text with a white outline, readable over pictures. */
public class StrokeTextView extends TextView {

	public StrokeTextView(Context context) {
		super(context);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();
		// Saved so the real color can be put back after the white outline pass.
		int color = getCurrentTextColor();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		setTextColor(0xffffffff);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(color);
		super.onDraw(canvas);
	}
}
