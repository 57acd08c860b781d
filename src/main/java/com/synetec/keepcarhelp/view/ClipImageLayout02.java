/*
 * Decodes the picture once, in the constructor, shows it center-cropped to fill the layout and
 * draws a white square outline over it after the children. frameSize feeds both dispatchDraw and
 * clip, so the drawn square and the cut-out square share one size and centre. clip renders the
 * image view into an offscreen bitmap the size of the layout and copies that square out of it.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.basis_modle.activity.ImageDispose02Activity;

/**
 * The crop area of CaiJian02Activity: it shows the picture at ImageDispose02Activity.imageUrl
 * with a square frame in the middle, and clip() cuts out what the frame holds.
 */
public class ClipImageLayout02 extends RelativeLayout {
    private final ImageView imageView;
    private final Paint framePaint = new Paint();
    /**
     * Gap in pixels between the square and each end of the layout's shorter side.
     */
    private final int horizontalPadding = 20;

    public ClipImageLayout02(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String path = ImageDispose02Activity.imageUrl;
        if (path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    private int frameSize() {
        return Math.min(getWidth(), getHeight()) - 2 * horizontalPadding;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int size = frameSize();
        // Example: a 1080x1500 view gets a 1040-pixel square at left 20 and top 230.
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }

    /**
     * The picture inside the frame.
     */
    public Bitmap clip() {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        // Kept between 1 and the bitmap's shorter side, so a layout under 40 pixels still gives a
        // 1x1 crop instead of a negative size.
        int size = Math.max(Math.min(frameSize(), Math.min(width, height)), 1);
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
    }
}
