/*
 * Shows an image overlay that fills its parent and can be dragged and pinch-zoomed. setimageView
 * attaches the touch listener, which reacts only inside a hit rectangle centred on the view and
 * sized from the drawable times the image matrix scale. On ACTION_DOWN it records the start points
 * that setTranslation later adds finger movement to. With two fingers it scales the image matrix
 * about the view centre, and it rebuilds the hit rectangle after each handled event so the
 * rectangle tracks the zoom.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.common.activity.ImageOverLaysActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ToastUtil;

public class MoveImageView extends ImageView {
    /**
     * The view that setimageView configures and that setTranslation and the hit rectangle use.
     */
    MoveImageView textView;
    int raw = 20;
    float initYLocation;
    float initXLocation;
    /**
     * Screen location of the view at ACTION_DOWN.
     */
    PointF lineviewPoint = new PointF();
    /**
     * Raw finger position at ACTION_DOWN.
     */
    PointF statPress = new PointF();
    Context context;
    int headHeight;
    int[] rootLocation;
    public int type = 0;

    public MoveImageView(Context context, int headHeight, int type, RelativeLayout rl) {
        super(context);
        this.context = context;
        rootLocation = new int[2];
        rl.getLocationOnScreen(rootLocation);
        this.type = type;
        this.headHeight = headHeight;
    }

    /**
     * Places the target at 2·headHeight on both axes, makes it fill the parent and installs the
     * touch listener. The image stays CENTER_INSIDE until the first touch switches it to MATRIX.
     */
    public void setimageView(int drawableId, MoveImageView textView, Context context) {
        this.textView = textView;
        initYLocation = CommonUtil.getScreenHeight(context) / 3 * 4;
        initXLocation = headHeight * 2;
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setScaleType(ScaleType.CENTER_INSIDE);
        textView.setX(initXLocation);
        textView.setY(initXLocation);
        textView.setOnTouchListener(new LineOntuchListener());
        textView.setLayoutParams(params);

    }


    public static void setPivot(View v, float x, float y) {
        int[] locationImage = new int[2];
        v.getLocationOnScreen(locationImage);
        v.setPivotX(x);
        v.setPivotY(y);
    }

    /**
     * New translation is the start screen location plus finger movement, with only y shifted by
     * the container's screen y. Any exception is shown to the user as a toast.
     */
    public void setTranslation(float x, float y) {
        try {
            float xlocation = x - statPress.x + lineviewPoint.x;
            float ylocation = y - statPress.y + (lineviewPoint.y) - rootLocation[1];
            textView.setTranslationY(ylocation);
            textView.setTranslationX(xlocation);
        } catch (Exception e) {
            ToastUtil.showToast(context, e.getMessage());
        }

    }


    class LineOntuchListener implements OnTouchListener {
        /**
         * matrix is the working image transform; savedMatrix is the state each zoom step starts
         * from.
         */
        Matrix matrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        static final int NONE = 0;//初始状态
        static final int DRAG = 1;//拖动

        int mode = NONE;
        static final int ZOOM = 2;//缩放
        /**
         * Finger spacing at ACTION_POINTER_DOWN; the zoom scale is the current spacing divided by
         * this.
         */
        float oldDist = 1f;//两点的距离

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ImageView imageViewShow = (ImageView) v;
            // MATRIX mode is needed for setImageMatrix to take effect.
            imageViewShow.setScaleType(ImageView.ScaleType.MATRIX);
            if (rect == null) {
                initRect();
            }
            // Touches outside the hit rectangle are left unconsumed, and any gesture step that
            // strays outside it is not handled.
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Seeds both matrices from the image's current matrix, so a later zoom builds
                    // on the existing transform.
                    ImageOverLaysActivity.firstX = event.getRawX();
                    ImageOverLaysActivity.firstY = event.getRawY();
                    matrix.set(imageViewShow.getImageMatrix());
                    savedMatrix.set(matrix);

                    if (ImageOverLaysActivity.isShowKeyInput == 1) {
                        CommonUtil.hiddenInput(context, v);
                        return true;
                    } else {
                        ImageOverLaysActivity.type = 3;
                        ImageOverLaysActivity.currentView = v;
                    }
                    int[] locationView = new int[2];
                    v.getLocationOnScreen(locationView);
                    // Pivots the view at its left edge's vertical middle and stores the start
                    // points for setTranslation.
                    setPivot(v, 0, (int) (v.getHeight() / 2d));
                    lineviewPoint.set(locationView[0], locationView[1]);
                    statPress.set(event.getRawX(), event.getRawY());
                    this.mode = DRAG;
                    Log.e("MotionEvent", "ACTION_DOWN made=" + mode);
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    Log.e("MotionEvent", "ACTION_UP made=" + mode);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A one-finger move leaves the matrix unchanged and is not consumed; position
                    // changes go through setTranslation.
                    if (mode == DRAG) {

                        Log.e("MotionEvent", "ACTION_MOVEING made=" + mode);
                        matrix.set(savedMatrix);
                        return false;

                    }
                    else if (mode == ZOOM) {

                        float newDist = spacing(event);
                        // Spacing of 10px or less is ignored. Example: fingers 100px apart at
                        // pointer-down and 150px now give scale 1.5 about the view centre. The
                        // scale is applied to the saved matrix, so steps do not compound.
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, textView.getWidth() / 2, textView.getHeight() / 2);//縮放

                        }
                    }
                    Log.e("MotionEvent", "ACTION_MOVE  mode=" + mode);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    Log.e("MotionEvent", "ACTION_POINTER_UP made=" + mode);
                    // Lifting one of two fingers returns to drag mode.
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Zoom starts only when the fingers are more than 10px apart; otherwise the
                    // mode stays as it was.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);//备份
                        mode = ZOOM;//模式
                    }
                    Log.e("MotionEvent", "ACTION_POINTER_DOWN made=" + mode);
                    break;
            }
            // Each handled event applies the matrix and rebuilds the hit rectangle at the new
            // scale.
            imageViewShow.setImageMatrix(matrix);//圖片轉換
            initRect();
            return true;
        }

        /**
         * The drawable size times the matrix scale, each side at least 200px, centred in the view.
         * A 100×80 drawable at scale 1.5 gives 150×120, which is raised to 200×200.
         */
        private void initRect() {
            int rectWidth;
            int rectHeight;
            rectWidth = (int) (textView.getDrawable().getBounds().width() * getScaleX(textView));
            rectHeight = (int) (textView.getDrawable().getBounds().height() * getScaleY(textView));
            if (rectWidth < 200) {
                rectWidth = 200;
            }
            if (rectHeight < 200) {
                rectHeight = 200;
            }

            rect = new Rect(textView.getWidth() / 2 - rectWidth / 2,
                    textView.getHeight() / 2 - rectHeight / 2,
                    textView.getWidth() / 2 + rectWidth / 2,
                    textView.getHeight() / 2 + rectHeight / 2);
        }

        float width;
        float height;
        Rect rect;

        /**
         * 获取图片的缩放倍数
         */
        private float getScaleX(ImageView imageView) {
            float[] values = new float[10];
            Matrix m = imageView.getImageMatrix();
            m.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /**
         * 获取图片的缩放倍数
         */
        private float getScaleY(ImageView imageView) {
            float[] values = new float[10];
            Matrix m = imageView.getImageMatrix();
            m.getValues(values);
            return values[Matrix.MSCALE_Y];
        }

        /**
         * 两点的距离
         */
        private float spacing(MotionEvent event) {
            // With a single pointer this returns 0, which is below the 10px threshold and so never
            // starts a zoom.
            if (event.getPointerCount() >= 2) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            } else {
                return 0;
            }
        }
    }
}
