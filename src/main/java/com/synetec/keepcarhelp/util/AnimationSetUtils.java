/*
 * Provides one shared instance that plays one-off view animations: fade-out, spin, grow and slide,
 * plus a combined slide-and-grow. Each method builds a fresh AnimationSet, adds one or two child
 * animations and starts it on the given View, so calls share no animation state. The Context
 * argument is only read by animationGroup, to get the window width.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * @基础动画工具类
 */
public class AnimationSetUtils {
    /**
     * 创建此类单例
     */
    public static AnimationSetUtils animationSetUtils;
    /**
     * Lazily creates the shared instance on first call and returns that same object afterwards.
     */
    public static AnimationSetUtils getInsence() {
        if (animationSetUtils == null) {
            animationSetUtils = new AnimationSetUtils();
        }
        return animationSetUtils;
    }

    /**
     * 透明度动画 设置时间后自动消失
     */
    public void alphaAnimation(Context context,View iv, long Time) {
        // The true argument makes every child in the set use the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Alpha runs from 1.0 (fully opaque) to 0.0 (fully transparent) over Time milliseconds.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(Time);
        animationSet.addAnimation(alphaAnimation);
        iv.startAnimation(animationSet);
    }
    /**
     *旋转
     */
    public void rotateAnimation(Context context,View iv,long Time) {
        AnimationSet animationSet = new AnimationSet(true);
        // Turns one full circle, 0 to 360 degrees, about the view's own centre (0.5 of its width
        // and height).
        RotateAnimation rotateAnimation = new RotateAnimation(0f,360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(Time);
        animationSet.addAnimation(rotateAnimation);
        iv.startAnimation(animationSet);
    }
    /**
     *放大缩小
     */
    public void scaleAnimation(Context context,View iv,long Time) {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales both axes from half size to double size about the view's centre, so a 100-pixel
        // view goes from 50 to 200 pixels.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2, 0.5f, 2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(Time);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        iv.startAnimation(animationSet);
    }
    /**
     *平移
     */
    public void translateAnimation(final Context context,final View iv,float startX,float endX,float startY,float endY,long Time) {
        AnimationSet animationSet = new AnimationSet(true);
        // The listener's three callbacks have empty bodies, so they change nothing when the slide
        // starts, ends or repeats.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //开始
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //结束
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                //重复
            }
        });
        // The four values are pixel offsets from the view's laid-out position, not screen
        // coordinates.
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
        translateAnimation.setDuration(Time);
        animationSet.addAnimation(translateAnimation);
        iv.startAnimation(animationSet);
    }
    /**
     * 组合动画
     */
    public void animationGroup(Context context,View iv){
        AnimationSet set=new AnimationSet(true);
        double  windowParamentWidth= LayoutParamentUtils.getWindowParamentWidth(context);
        // Starts the view one window width to the right of its place and slides it back to offset
        // 0, with no vertical movement.
        TranslateAnimation translate=new TranslateAnimation((float) windowParamentWidth,0,0,0);
        ScaleAnimation scale=new ScaleAnimation(0.5f, 2, 0.5f, 2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(translate);
        set.addAnimation(scale);
        // A duration set on an AnimationSet is pushed down to its children, so the slide and the
        // scale both run for 500 ms together.
        set.setDuration(500);
        iv.startAnimation(set);
    }
}
