/*
 * Runs the Runnable on the view's next animation frame through View.postOnAnimation, available
 * from API 16.
 */
package com.synetec.keepcarhelp.util;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view,Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
