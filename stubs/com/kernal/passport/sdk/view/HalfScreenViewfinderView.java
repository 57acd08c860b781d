// Stand-in for the card recognition SDK's HalfScreenViewfinderView (not the real SDK): draws the
// frame in which the card is to be held, over the camera preview; an edge that the recogniser has
// found is drawn green, the others white. frame is the frame in view pixels, set once measured.
package com.kernal.passport.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class HalfScreenViewfinderView extends View {

    private static int sIdcardType;

    public Rect frame;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLeftFound;
    private int mTopFound;
    private int mRightFound;
    private int mBottomFound;

    public HalfScreenViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The kind of card looked for (e.g. 6, a vehicle licence). */
    public static void setIdcardType(int type) {
        sIdcardType = type;
    }

    public void setCheckLeftFrame(int found) {
        mLeftFound = found;
        postInvalidate();
    }

    public void setCheckTopFrame(int found) {
        mTopFound = found;
        postInvalidate();
    }

    public void setCheckRightFrame(int found) {
        mRightFound = found;
        postInvalidate();
    }

    public void setCheckBottomFrame(int found) {
        mBottomFound = found;
        postInvalidate();
    }

    /** A card-shaped frame (about 1.58 : 1) across 80% of the width, centred. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int frameWidth = w * 8 / 10;
        int frameHeight = Math.min(h * 8 / 10, (int) (frameWidth / 1.58f));
        int left = (w - frameWidth) / 2;
        int top = (h - frameHeight) / 2;
        frame = new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        mPaint.setStrokeWidth(6);
        edge(canvas, mLeftFound, frame.left, frame.top, frame.left, frame.bottom);
        edge(canvas, mTopFound, frame.left, frame.top, frame.right, frame.top);
        edge(canvas, mRightFound, frame.right, frame.top, frame.right, frame.bottom);
        edge(canvas, mBottomFound, frame.left, frame.bottom, frame.right, frame.bottom);
    }

    private void edge(Canvas canvas, int found, int x1, int y1, int x2, int y2) {
        mPaint.setColor(found == 1 ? Color.GREEN : Color.WHITE);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }
}
