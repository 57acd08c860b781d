// Stand-in for the bm PhotoView library's PhotoView (not the real library): an ImageView that shows
// its picture and, once enable() is called, zooms to twice its size on a double tap and back on the
// next.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float ZOOMED_SCALE = 2f;

    private boolean mEnabled;
    private final GestureDetector mGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScaleX() > 1f ? 1f : ZOOMED_SCALE;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled && mGestures.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
