/*
 * A horizontal slider for a progress value from 0 to 100, drawn as a rounded grey track with a
 * blue fill and a round thumb. onDraw derives the thumb's travel (width minus height) and the
 * corner radius from the canvas and caches them, along with mTouchRect. onTouchEvent uses those
 * cached values to turn a release x into progress, clamps it, notifies voiceCallback and redraws.
 * setProgress sets the value directly without calling the callback.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synetec.common.R;

public class VoiceProgressView extends View {

    Context context;
    /**
     * 进度条
     */
    int progress = 0;
    /**
     * 进度条偏移量
     */
    int padding = 2;
    /**
     * 蓝色部分
     */
    Paint mBluePaint;
    /**
     * 灰色部分
     */
    Paint mPaint;
    /**
     * 白色填充
     */
    Paint mWhitePaint;
    /**
     * 圆部分
     */
    Paint mOvalPaint;
    /**
     * 灰色矩形
     */
    RectF mRect;
    /**
     * 蓝色矩形
     */
    RectF mBlueRect;
    /**
     * 移动区域
     */
    RectF mTouchRect;
    /**
     * 圆角
     */
    float radius;

    /**
     * width holds the thumb's travel distance, not the view width.
     */
    int width;

    /**
     * 进度回调接口
     */
    VoiceCallback voiceCallback;

    public VoiceProgressView(Context context) {
        this(context,null);
    }

    public VoiceProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    protected void init(){
        mBluePaint = new Paint();
        mBluePaint.setColor(getResources().getColor(R.color.color_A_1));
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(com.synetec.keepcarhelp_full.R.color.color_DCDCDC));
        mWhitePaint = new Paint();
        mWhitePaint.setColor(getResources().getColor(R.color.color_white));
        mOvalPaint = new Paint();
        mOvalPaint.setColor(getResources().getColor(com.synetec.keepcarhelp_full.R.color.color_AEC5D3));

        mBluePaint.setAntiAlias(true);
        mPaint.setAntiAlias(true);
        mWhitePaint.setAntiAlias(true);
        mOvalPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Subtracting the height leaves room for the thumb's diameter at both ends. For example, a
        // 300x40 canvas gives width 260 and radius 20, and the radius comes from integer division.
        width = canvas.getWidth() - canvas.getHeight();
        radius = canvas.getHeight() / 2;
        // rx is the thumb's centre x. For example, at progress 50 it is 20 + 130 = 150.
        int rx = (int) (radius + width * progress / 100);
        RectF rf;
        // The touch area is taken from the first canvas drawn and is not updated after that.
        if(mTouchRect == null){
            mTouchRect = new RectF(0,0,canvas.getWidth(),canvas.getHeight());
        }
        // At 100 the track is all blue with the thumb at the right end. At 0 it is all grey with
        // the thumb at the left end.
        if (progress == 100) {
            mBlueRect = new RectF(0, padding, canvas.getWidth(), canvas.getHeight() - padding);
            canvas.drawRoundRect(mBlueRect, radius, radius, mBluePaint);
            rf = new RectF(canvas.getWidth() - canvas.getHeight(), 0, canvas.getWidth(), canvas.getHeight());
        } else if(progress == 0){
            mRect = new RectF(0, padding, canvas.getWidth(), canvas.getHeight() - padding);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            rf = new RectF(0, 0, canvas.getHeight(), canvas.getHeight());
        } else {
            // In between, blue is drawn over the full width and grey from rx to the right end then
            // covers the blue past the thumb.
            mBlueRect = new RectF(0, padding, canvas.getWidth(), canvas.getHeight() - padding);
            mRect = new RectF(rx, padding, canvas.getWidth(), canvas.getHeight() - padding);
            canvas.drawRoundRect(mBlueRect, radius, radius, mBluePaint);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            // The thumb oval is inset by 1 px on each side horizontally.
            rf = new RectF(rx - radius + 1, 0, rx + radius - 1, canvas.getHeight());
        }
        canvas.drawOval(rf, mOvalPaint);

        // Insetting the white oval by 2 px leaves a 2 px ring in the thumb colour.
        rf.left += 2;
        rf.top += 2;
        rf.right -= 2;
        rf.bottom -= 2;
        canvas.drawOval(rf, mWhitePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for a press inside the touch area keeps the gesture coming so the release
        // arrives. Progress changes only on release, not while moving.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && mTouchRect.contains(event.getX(),event.getY())) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The release x is mapped back onto the travel. For example, x=150 with radius 20 and
            // width 260 gives (130*100)/260 = 50, and the result is then clamped to 0 to 100.
            progress = (int) ((event.getX() - radius) * 100 / width);
            if (progress > 100) {
                progress = 100;
            } else if (progress < 0) {
                progress = 0;
            }
            if (voiceCallback != null) {
                voiceCallback.updateProgress(progress);
            }
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * There is no range check here and no callback.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    public interface VoiceCallback {
        void updateProgress(int p);
    }

}
