/*
 * Clips the image view's normal drawing to a circle centred in the view, with a radius of half its
 * shorter side.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image shown in a circle (user photos). */
public class RoundImageView extends ImageView {

	private final Path path = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// For a 100×60 view this gives a circle of radius 30 centred at (50, 30), so the left and
		// right edges are cut off.
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Saving before the clip and restoring after it keeps the clip from reaching later drawing
		// on the same canvas.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
