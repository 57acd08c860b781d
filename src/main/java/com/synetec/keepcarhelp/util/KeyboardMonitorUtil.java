package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;

/** The soft keyboard: showing and hiding it, and the search key of a search box. */
public class KeyboardMonitorUtil {

	/** Makes the keyboard's key a search key; pressing it (or enter) hides the keyboard and reports the box's text. */
	public static void editSearchKey(final Context context, final EditText editText, final KeyboardMonitorResult result) {
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setSingleLine(true);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN;
				if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
					hiddenInput(context, editText);
					result.sucess(editText.getText().toString());
					return true;
				}
				return false;
			}
		});
	}

	public static void showInput(Context context, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Shows the keyboard for the box once its window is up. */
	public static void showSoftInputDelay(final Context context, final EditText editText) {
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				showInput(context, editText);
			}
		}, 300);
	}

	public static void hiddenInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Hides the keyboard of the activity's focused view. */
	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			hiddenInput(activity, focus);
		}
	}
}
