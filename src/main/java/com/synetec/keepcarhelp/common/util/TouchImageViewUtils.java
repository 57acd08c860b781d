/*
 * Lets an image be pinched between its fitted size and four times that size, and dragged with one
 * finger while enlarged. Each touch goes to a ScaleGestureDetector first. Its callback multiplies
 * the shared matrix and the running scale, and apply() either returns to FIT_CENTER near 1x or
 * switches to MATRIX, seeding the matrix from the fitted image matrix on the first switch. Drags
 * move the same matrix only while zoomed and when no pinch is in progress.
 */
package com.synetec.keepcarhelp.common.util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image that zooms with two fingers (1x to 4x) and moves with one while zoomed. */
public class TouchImageViewUtils extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1;
	private float lastX;
	private float lastY;

	public TouchImageViewUtils(Context context) {
		this(context, null);
	}

	public TouchImageViewUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Keeps scale * factor within 1..4: at scale 2 a step of 3 is cut to 2, and a step
				// of 0.3 is raised to 0.5.
				float factor = Math.max(1 / scale, Math.min(detector.getScaleFactor(), 4 / scale));
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
	}

	private void apply() {
		if (scale <= 1.001f) {
			scale = 1;
			matrix.reset();
			setScaleType(ScaleType.FIT_CENTER);
		} else {
			if (getScaleType() != ScaleType.MATRIX) {
				Matrix base = new Matrix(getImageMatrix());
				base.postConcat(matrix);
				matrix.set(base);
				setScaleType(ScaleType.MATRIX);
			}
			setImageMatrix(matrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				if (getParent() != null && scale > 1) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (scale > 1 && !scaleDetector.isInProgress()) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					setImageMatrix(matrix);
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
		}
		return true;
	}
}
