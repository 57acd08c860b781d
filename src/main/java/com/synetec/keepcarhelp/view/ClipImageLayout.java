/*
 * Stacks a full-size image view under a shaded overlay with a square frame; drags and pinches both
 * change one shared matrix applied to the image view, and clip() renders the image as placed and
 * cuts out the frame. The layout takes every touch itself, and the image path is read once in the
 * constructor, so it must be set before the layout is created.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;

/**
 * 裁剪区：图片可拖动、双指缩放，中间的正方形框内为裁剪结果（clip）。
 * 图片取自 ImageDisposeActivity.imageUrl（本地路径或网址）。
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private final int horizontalPadding;
    private float lastX, lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        shadePaint.setColor(0xaa000000);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        loadImage(getImagePath());
    }

    /**
     * 要裁剪的图片
     */
    protected String getImagePath() {
        return ImageDisposeActivity.imageUrl;
    }

    private void loadImage(String path) {
        if (StringUtil.isEmpty(path) || isInEditMode()) {
            return;
        }
        // Paths starting with http go to the image loader; anything else is decoded as a local
        // file.
        if (path.startsWith("http")) {
            ImageLoaderUtil.loadDefaultImage(path, imageView);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /**
     * 裁剪框：水平留边 20dp 的居中正方形
     */
    private Rect frame() {
        // The side is the width less both margins and the square is centred vertically: width
        // 1080, height 1920 and a 60-pixel margin give side 960 and the frame (60, 480, 1020,
        // 1440).
        int side = getWidth() - 2 * horizontalPadding;
        int top = (getHeight() - side) / 2;
        return new Rect(horizontalPadding, top, horizontalPadding + side, top + side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect f = frame();
        // Four rectangles shade above, below, left and right of the frame, leaving it clear, then
        // the border is stroked on top.
        canvas.drawRect(0, 0, getWidth(), f.top, shadePaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shadePaint);
        canvas.drawRect(f, borderPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event here keeps the child image view from consuming any gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches are tracked while the switch
        // handles drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single finger with no pinch running moves the image, but the last point
                // is updated either way so the next drag does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the last point moves to the finger that stays,
                // which is index 0 in later moves, so the image does not leap.
                int keepIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keepIndex);
                lastY = event.getY(keepIndex);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 裁剪：返回框内的图片
     */
    public Bitmap clip() {
        // Sizes are kept at least 1 because a bitmap cannot be created with a zero side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        Rect f = frame();
        // When the frame has no area or starts above the view, the whole rendering is returned
        // uncropped.
        if (f.width() <= 0 || f.top < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, f.left, f.top, f.width(), f.height());
    }
}
