/*
 * Starts fit-centered; the first pinch past 1x captures that fitted matrix and switches to matrix
 * mode, and each pinch then scales the captured matrix by the running total around the fingers'
 * focus point.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers (between 1x and 4x).
 */
public class PhotoView extends ImageView {
    private final Matrix baseMatrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Running scale is clamped: at 3.5, a factor of 1.5 gives 5.25, kept at 4.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                if (scale == 1f && next > 1f) {
                    baseMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                scale = next;
                // Built from the base each time, so the scale is applied once rather than
                // compounded on earlier matrices.
                Matrix m = new Matrix(baseMatrix);
                m.postScale(scale, scale, d.getFocusX(), d.getFocusY());
                setImageMatrix(m);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Always true so the detector keeps receiving the whole gesture.
        return true;
    }
}
