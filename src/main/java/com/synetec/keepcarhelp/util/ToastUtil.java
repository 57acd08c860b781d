/*
 * Shows a short or long toast, first cancelling the previous one so that messages replace each
 * other instead of queuing.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.widget.Toast;

/** Shows short messages; a new message replaces the one still showing. */
public class ToastUtil {

	/**
	 * The last toast shown, kept across calls so the next call can cancel it.
	 */
	private static Toast toast;

	public static void showToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null) {
			return;
		}
		if (toast != null) {
			toast.cancel();
		}
		// The application context is used so the toast does not keep the calling screen alive.
		toast = Toast.makeText(context.getApplicationContext(), msg, duration);
		toast.show();
	}
}
