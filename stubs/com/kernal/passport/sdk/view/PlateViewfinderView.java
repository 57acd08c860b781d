// Stand-in for the plate recognition SDK's PlateViewfinderView (not the real SDK): draws the frame
// in which the plate is to be held, over the camera preview. Upright (vertical) it is a band below
// the title bar: length is its margin from the left and right edges and height its height, in
// pixels. Sideways it is a centred square whose half side is length. Both are 0 until measured.
package com.kernal.passport.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class PlateViewfinderView extends View {

    public int length;
    public int height;

    private final boolean mVertical;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTop;

    public PlateViewfinderView(Context context, boolean vertical, int previewWidth, int previewHeight) {
        super(context);
        mVertical = vertical;
        mTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mVertical) {
            length = w / 8;
            height = (w - 2 * length) / 3;
        } else {
            length = Math.min(w, h) / 4;
            height = 2 * length;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int left;
        int top;
        int right;
        int bottom;
        if (mVertical) {
            left = length;
            right = w - length;
            top = mTop;
            bottom = mTop + height;
        } else {
            left = w / 2 - length;
            right = w / 2 + length;
            top = h / 2 - length;
            bottom = h / 2 + length;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(0x60, 0, 0, 0));
        canvas.drawRect(0, 0, w, top, mPaint);
        canvas.drawRect(0, bottom, w, h, mPaint);
        canvas.drawRect(0, top, left, bottom, mPaint);
        canvas.drawRect(right, top, w, bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
