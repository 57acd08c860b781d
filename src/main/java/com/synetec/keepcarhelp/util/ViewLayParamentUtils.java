package com.synetec.keepcarhelp.util;

import android.view.View;

/** Sizes of views, measured when they have not been laid out yet. */
public class ViewLayParamentUtils {

    private static ViewLayParamentUtils instence;

    public static ViewLayParamentUtils getInstence() {
        if (instence == null) {
            instence = new ViewLayParamentUtils();
        }
        return instence;
    }

    /** The view's height (isHeight) or width in pixels. */
    public int getViewHeight(View view, boolean isHeight) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return isHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }
}
