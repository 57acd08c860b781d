package com.synetec.keepcarhelp.util;

import android.content.Context;

/** Window sizes (in pixels) and dp conversion for sizing views in code. */
public class LayoutParamentUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWindowParamentWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowParamentHigth(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getWindowHeight(Context context) {
		return getWindowParamentHigth(context);
	}

	/** The height of the status bar. */
	public static int getZhuangHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
