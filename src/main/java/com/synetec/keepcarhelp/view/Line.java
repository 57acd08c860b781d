/*
 * Builds an adjustable measuring line on top of a RelativeLayout: a 200dp by 20dp Line container
 * holding a 3dp red stroke, with round markers at both ends and a value label at its midpoint.
 * setlineParams must run first, because it sets the line that the add methods and listeners act on
 * and pins the pivot to the left-middle point, which all the trigonometry treats as the anchor. A
 * touch on the line or label only records a mode in ontuchIsWho and start points. Later finger
 * coordinates arrive through setTranslation or setRightRotate, which remove the markers and label
 * while the line moves. The add methods compute positions from the line's current screen location,
 * rotation and scaleX, so they place everything to match the line's pose when called.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.common.activity.ImageOverLaysActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp_full.R;

public class Line extends RelativeLayout {
    public StrokeTextView tvView;
    /**
     * The Line that the helpers and listeners operate on; set in setlineParams, and the owner of
     * the label and end markers.
     */
    Line myLayoutParams;
    public View rightView;
    int headHeight;
    public int ontuchIsWho;//0为ontuch，2为文字，3为右旋转
    public View leftView;
    int lineWidth, lineHeight;
    int trangleHeight, trangleWidth;
    /**
     * Untransformed screen top-left of the line, or for a label drag the label's translation plus
     * headHeight, captured on ACTION_DOWN; every move is added to this base.
     */
    PointF lineviewPoint = new PointF();
    /**
     * Raw screen position of the finger at ACTION_DOWN; moves are applied as the difference from
     * this point.
     */
    PointF statPress = new PointF();
    public String value1, value2, value3;
    public int lehgthPosition;
    public int unitPosition;
    int height;
    /**
     * Label text shown until setvalue replaces it.
     */
    String valueStr = "请输入数值";
    Context context;
    /**
     * Screen position of the container, captured once in the constructor; its y is subtracted to
     * turn screen y values into the container's coordinates.
     */
    int[] rootLocation;

    /**
     * Captures the container's screen location and converts the 10dp marker size and the label's
     * 5dp gap from the line into pixels.
     */
    public Line(Context context, RelativeLayout rl) {
        super(context);
        this.context = context;
        rootLocation = new int[2];
        rl.getLocationOnScreen(rootLocation);
        trangleHeight = CommonUtil.dip2px(context, 10);
        trangleWidth = CommonUtil.dip2px(context, 10);
        height = CommonUtil.dip2px(context, 5);

    }

    /**
     * Sizes the target line to 200dp by 20dp and places it a third of the screen width from the
     * left and top. The pivot at its left end's vertical middle lets rotation and scaleX keep that
     * end fixed.
     */
    public void setlineParams(int headHeight, Line myLayoutParams, Context context) {
        this.headHeight = headHeight;
        this.myLayoutParams = myLayoutParams;
        lineWidth = CommonUtil.dip2px(context, 200);
        lineHeight = CommonUtil.dip2px(context, 20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
        int screenHeightW = CommonUtil.getScreenWidth(context) / 3;
        myLayoutParams.setX(screenHeightW);
        myLayoutParams.setY(screenHeightW);
        myLayoutParams.setOnTouchListener(new LineOntuchListener());
        myLayoutParams.setLayoutParams(params);
        setPivot(myLayoutParams, 0, (float) (lineHeight / 2d));

    }

    /**
     * A 3dp bar spanning the full 200dp and centred vertically, so the 20dp touch strip is wider
     * than the visible stroke.
     */
    public void addline(Context context) {
        View lineView = new View(context);
        int iwidth2 = CommonUtil.dip2px(context, 200);
        int iheight2 = CommonUtil.dip2px(context, 3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iwidth2, iheight2);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        lineView.setLayoutParams(params);
        lineView.setBackgroundColor(getResources().getColor(R.color.red_color));
        addView(lineView);

    }

    /**
     * Adds the label to this line's parent, so the line must already be attached to a
     * RelativeLayout.
     */
    public void addTextView(RelativeLayout rl, Context context) {
        myLayoutParams.tvView = new StrokeTextView(context);
        myLayoutParams.tvView.setText(valueStr);
        tvView.setTextColor(context.getResources().getColor(R.color.red_color));
        restartLocationText(context);
        myLayoutParams.tvView.setOnTouchListener(new TextViewOntuchListener());
        ((RelativeLayout) getParent()).addView(tvView);
    }

    /**
     * Places the label at the midpoint of the rotated, scaled line, offset 5dp across it and
     * rotated to match. At rotation 0 with scaleX 1, x is the line's screen x plus 100dp minus
     * half the measured text width, and y is the line's y in container coordinates plus 5dp minus
     * the 20dp label height, so the label sits just above the stroke.
     */
    private void restartLocationText(Context context) {
        int iheight2 = CommonUtil.dip2px(context, 20);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, iheight2);
        tvView.setLayoutParams(params2);
        int[] locationView = new int[2];
        myLayoutParams.getLocationOnScreen(locationView);
        float width2 = tvView.getPaint().measureText(tvView.getText().toString());
        tvView.setX(locationView[0] + (float) (lineWidth * myLayoutParams.getScaleX() / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180))
                - width2 / 2 - (float) (height * Math.sin(myLayoutParams.getRotation() * Math.PI / 180))
                + (float) (iheight2 / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)));
        // The cosine is clamped at 0, so the label is lifted by its height only in proportion to
        // how far the line points rightwards; at 90° or beyond no lift is applied.
        double sinnum = Math.cos(myLayoutParams.getRotation() * Math.PI / 180);
        if (sinnum <= 0) {
            sinnum = 0;
        }
        tvView.setY(locationView[1] - rootLocation[1]
                + (float) (height * Math.cos(myLayoutParams.getRotation() * Math.PI / 180))
                + (float) (lineWidth * myLayoutParams.getScaleX() / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180))
                - (float) (iheight2 * sinnum));
        tvView.setRotation(myLayoutParams.getRotation());
    }

    public static void setPivot(View v, float x, float y) {
        v.setPivotX(x);
        v.setPivotY(y);
    }

    /**
     * getLocationOnScreen returns where the rotated top-left corner lands, so stepping
     * lineHeight/2 along the rotated downward direction (−sin, +cos) reaches the pivot. Half the
     * marker size is then taken off to centre the marker there.
     */
    public void addleftView(RelativeLayout rl, Context context) {
        myLayoutParams.leftView = new View(context);
        myLayoutParams.leftView.setBackgroundResource(R.mipmap.iv_cirlce2);
        RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(trangleWidth, trangleHeight);
        myLayoutParams.leftView.setLayoutParams(paramsLeft);
        int[] locationView = new int[2];
        myLayoutParams.getLocationOnScreen(locationView);
        myLayoutParams.leftView.setX(locationView[0] - (float) (lineHeight / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) - trangleWidth / 2);
        myLayoutParams.leftView.setY(locationView[1] - rootLocation[1] + (float) (lineHeight / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180)) - trangleHeight / 2);
        rl.addView(myLayoutParams.leftView);

    }

    /**
     * From the rotated top-left corner this moves lineWidth*scaleX along the line's direction
     * (cos, sin) and lineHeight/2 across it to the far end's middle. It then steps back half a
     * marker along the line, so the marker sits just inside the end.
     */
    public void addrightView(RelativeLayout rl, Context context) {
        myLayoutParams.rightView = new View(context);
        myLayoutParams.rightView.setBackgroundResource(R.mipmap.iv_cirlce2);
        RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(trangleWidth, trangleHeight);
        myLayoutParams.rightView.setLayoutParams(paramsLeft);
        int[] locationView = new int[2];
        myLayoutParams.getLocationOnScreen(locationView);
        Log.i("TAG", "宽度：" + myLayoutParams.getWidth());
        myLayoutParams.rightView.setX(locationView[0] + (float) (lineWidth * myLayoutParams.getScaleX() * Math.cos(myLayoutParams.getRotation() * Math.PI / 180))
                - (float) (lineHeight / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)) - trangleWidth / 2 - (float) (trangleWidth / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180)));
        myLayoutParams.rightView.setY((locationView[1] - rootLocation[1]) + (float) (lineWidth * myLayoutParams.getScaleX() * Math.sin(myLayoutParams.getRotation() * Math.PI / 180))
                - trangleHeight / 2 + (float) (lineHeight / 2 * Math.cos(myLayoutParams.getRotation() * Math.PI / 180))
                - (float) (trangleWidth / 2 * Math.sin(myLayoutParams.getRotation() * Math.PI / 180)));
        rl.addView(myLayoutParams.rightView);

    }

    /**
     * Either branch sets translation to start position plus finger movement. A label drag
     * subtracts the headHeight passed in, while the label listener added the field headHeight to
     * its start. A line drag first removes the markers and label, then subtracts the container's
     * screen y. Example: container at screen y 100, line starting at screen y 400, finger moved
     * down 50 gives translationY 350.
     */
    public void setTranslation(Line line, RelativeLayout rly, float x, float y, float headHeight) {
        float xlocation;
        float ylocation;
        if (ontuchIsWho == 2) {
            xlocation = x - statPress.x + lineviewPoint.x;
            ylocation = y - statPress.y - headHeight + lineviewPoint.y;
            line.tvView.setTranslationY(ylocation);
            line.tvView.setTranslationX(xlocation);
        } else {
            if (line.leftView != null) {
                rly.removeView(line.leftView);
            }
            if (line.rightView != null) {
                rly.removeView(line.rightView);
            }
            if (line.tvView != null) {
                rly.removeView(line.tvView);
            }
            xlocation = x - statPress.x + lineviewPoint.x;
            ylocation = y - statPress.y + (lineviewPoint.y - rootLocation[1]);
            line.setTranslationY(ylocation);
            line.setTranslationX(xlocation);
        }

    }

    /**
     * Turns and stretches the line so its far end follows the finger while the left-middle pivot
     * stays fixed; screen y grows downward, so a positive angle turns clockwise.
     */
    public void setRightRotate(Line line, RelativeLayout rly, float x, float y, int headHeight) {
        if (line.leftView != null) {
            rly.removeView(line.leftView);
        }
        if (line.rightView != null) {
            rly.removeView(line.rightView);
        }
        if (line.tvView != null) {
            rly.removeView(line.tvView);
        }
        // lineviewPoint is the untransformed top-left, so half the height is taken off to measure
        // from the pivot.
        float nextX = x - lineviewPoint.x;
        float nextY = y - lineviewPoint.y - line.getHeight() / 2;
        double distance = Math.sqrt(nextY * nextY + nextX * nextX);
        // Scale is relative to the unscaled width: a 600px wide line with the finger 300px from
        // the pivot gets scaleX 0.5.
        line.setScaleX((float) (distance / line.getWidth()));
        double tanRas = Math.atan(Math.abs(nextY) / Math.abs(nextX)) * 180d / Math.PI;
        double rotata = tanRas;
        // atan of |dy|/|dx| only gives 0–90°, so the quadrant is restored here. Finger up-left at
        // (−100, −100) gives 45°, hence −135°; up-right gives −45°, down-left 135°, down-right
        // keeps 45°.
        if (nextX >= 0 && nextY < 0) {
            rotata = -tanRas;
        } else if (nextX < 0 && nextY <= 0) {
            rotata = -(180 - tanRas);
        } else if (nextX < 0 && nextY >= 0) {
            rotata = 180 - tanRas;
        }
        line.setRotation((float) (rotata));

    }

    /**
     * Decides on ACTION_DOWN whether the touch drags or rotates the line and records the start
     * points. It returns false, so it does not consume the event; the motion itself goes through
     * setTranslation and setRightRotate.
     */
    public class LineOntuchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x, y;
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                // While the keyboard is up, a touch only hides it and is consumed, so no mode or
                // start point changes.
                if (ImageOverLaysActivity.isShowKeyInput == 1) {
                    CommonUtil.hiddenInput(context, v);
                    return true;
                } else {
                    ImageOverLaysActivity.type = 0;
                    ImageOverLaysActivity.currentView = v;
                }

                // Touch zones are measured in unscaled view width: the last 25dp rotate (code 3)
                // and the rest drags (code 0). At 200dp that is 0–175dp and 175–200dp.
                if (event.getX() < v.getWidth() - CommonUtil.dip2px(context, 25) && event.getX() > 0) {
                    ontuchIsWho = 0;
                    int[] locationView = new int[2];
                    v.getLocationOnScreen(locationView);
                    double rad = v.getRotation() * Math.PI / 180;
                    // getLocationOnScreen gives the rotated top-left corner. With the pivot at (0,
                    // h/2), that corner is shifted by (h/2·sinθ, h/2·(1−cosθ)), so subtracting the
                    // shift recovers the untransformed corner. At 90° with h = 60px, x moves back
                    // 30px and y up 30px.
                    x = locationView[0] - (float) (v.getHeight() / 2d * Math.sin(rad));
                    y = locationView[1] - (float) (v.getHeight() / 2d * (1 - Math.cos(rad)));
                    lineviewPoint.set(x, y);
                    statPress.set(event.getRawX(), event.getRawY());
                } else if (event.getX() >= v.getWidth() - CommonUtil.dip2px(context, 25)) {
                    // No press point is stored for rotation, since setRightRotate works from the
                    // finger's absolute position relative to the pivot.
                    ontuchIsWho = 3;
                    int[] locationView = new int[2];
                    v.getLocationOnScreen(locationView);
                    double rad = v.getRotation() * Math.PI / 180;
                    x = locationView[0] - (float) (v.getHeight() / 2d * Math.sin(rad));
                    y = locationView[1] - (float) (v.getHeight() / 2d * (1 - Math.cos(rad)));
                    lineviewPoint.set(x, y);
                }
            }
            return false;
        }

    }

    /**
     * Starts a label drag. The line, not the label, becomes the activity's current view, and the
     * label's translation plus headHeight becomes the start point that setTranslation adds finger
     * movement to.
     */
    class TextViewOntuchListener implements OnTouchListener {
        public TextViewOntuchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                if (ImageOverLaysActivity.isShowKeyInput == 1) {
                    CommonUtil.hiddenInput(context, v);
                    return true;
                } else {
                    ImageOverLaysActivity.type = 0;
                    ImageOverLaysActivity.currentView = myLayoutParams;
                }
                ontuchIsWho = 2;
                lineviewPoint.set(v.getTranslationX(), v.getTranslationY() + headHeight);
                statPress.set(event.getRawX(), event.getRawY());
            }
            return false;
        }
    }

    /**
     * The label is re-centred because new text changes the half-width offset. Before the label
     * exists only valueStr is stored, and addTextView uses it.
     */
    public void setvalue(RelativeLayout rlContent, String str, Context context) {
        valueStr = str;
        if (myLayoutParams.tvView != null) {
            myLayoutParams.tvView.setText(valueStr);
            restartLocationText(context);
        }
    }
}
