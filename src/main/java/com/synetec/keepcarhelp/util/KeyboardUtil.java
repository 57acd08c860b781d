/*
 * Drives an on-screen money keypad that types into one chosen TextView at a time. The constructor
 * binds the Activity's KeyboardView to the symbols layout and sends key presses to the listener.
 * The listener appends digits, a double zero or a decimal point at the end of the text and allows
 * at most two decimal places. setTextView moves the grey highlight to a new target and decides
 * whether its current zero value is cleared by the next key, and delete() removes the last
 * character. The static helpers show or hide the system soft keyboard.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

public class KeyboardUtil {
	private Keyboard numberKeyboard;// 数字键盘
	private KeyboardView keyboardView;
	private TextView ed;
	private Context ctx;

	/**
	 * ctx must be an Activity whose layout holds keyboard_view, or the cast or the lookup fails.
	 */
	public KeyboardUtil(Context ctx,TextView edit) {
		this.ctx = ctx;
		this.ed = edit;
		numberKeyboard = new Keyboard(ctx, R.xml.symbols);
		keyboardView = (KeyboardView) ((Activity)ctx).findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(numberKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);
	}

	/***
	 * 换成需要操作的EditText
	 * 
	 * @param editText
	 */
	public void setTextView(TextView editText) {
		// The previous target gets its white background back before the new one is highlighted.
		if (ed != null) {
			ed.setBackgroundColor(ctx.getResources().getColor(
					com.synetec.common.R.color.color_white));
		}
		ed = editText;
		if (ed != null) {
			// A value of "0", "0." or "0.0" counts as a placeholder, so the first key press
			// replaces it instead of appending to it.
			if (ed.getText().toString().trim().equals("0")
					|| ed.getText().toString().trim().equals("0.")
					|| ed.getText().toString().trim().equals("0.0")) {
				first = true;
			} else {
				first = false;
			}
			ed.setBackgroundColor(ctx.getResources().getColor(R.color.color_ccc));
		}
	}

	/**
	 * Set by setTextView and cleared by the first key pressed after it.
	 */
	boolean first = false;
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			if (ed == null) {
				return;
			}
			// Clearing happens before the length and dot are read, so the checks below see the
			// emptied text; pressing 5 on a "0.0" placeholder leaves just "5".
			if (first) {
				ed.setText("");
				first = false;
			}
			Editable editable = ed.getEditableText();
			int start = ed.getText().toString().length();

			String money = ed.getText().toString();
			boolean commals = first;
			int dot = money.indexOf(".");
			// Every key is refused once two digits follow the dot: for "12.34", start 5 minus dot
			// 2 is 3, so nothing is added; "12.3" gives 2 and still takes one more digit.
			if (dot != -1) {
				int lenth = start - dot;
				if (lenth > 2) {
					return;
				}
				commals = true;
			}
			switch (primaryCode) {
			case 49: 
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57: 
				// 如果第一个数字是0，替换掉
				if (ed.getText().toString().equals("0")) {
					editable.delete(start - 1, start);
					editable.insert(start - 1, Character.toString((char) primaryCode));
				}else{
					editable.insert(start, Character.toString((char) primaryCode));
				}
				break;

			case 58:
				if (start <= 0)
					return;
				if (ed.getText().toString().equals("0")){
					return;
				}
				
				// The double-zero key needs room for two decimals: "12." gives 1 and becomes
				// "12.00", while "12.3" gives 2 and is refused.
				if (dot != -1) {
					int lenth = start - dot;
					if (lenth > 1) {
						return;
					}
				}

				editable.insert(start, "00");
				break;
			case 48:
				if (ed.getText().toString().equals("0")){
					return;
				}
				editable.insert(start, "0");
				break;
			case 55555:
				// A point needs at least one digit before it and no point already present, since
				// commals is true whenever the text has a dot.
				if (start <= 0 || commals) {
					return;
				}
				editable.insert(start, ".");
				break;
			}

		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeUp() {

		}

	};

	/**
	 * 隐藏系统键盘
	 */
	public static void hideSoftInput(Activity acitivity) {
		InputMethodManager imm = (InputMethodManager) acitivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
		imm.hideSoftInputFromWindow(acitivity.getWindow().getDecorView()
				.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void showSoftInput(final EditText et){
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) et.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
	}
	public static void showSoftInputDelay(final EditText et){
		// Waits 300 ms on the view's message queue before requesting focus and the soft keyboard.
		et.postDelayed(new Runnable() {
			@Override
			public void run() {
				showSoftInput(et);
			}
		}, 300);
	}
	
	/**
	 * 删除
	 */
	public void delete() {
		if (ed != null) {
			Editable editable = ed.getEditableText();
			int start = ed.getText().toString().length();
			// Removes only the last character, which matches the keypad, since it types only at
			// the end.
			if (editable != null && editable.length() > 0) {
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		}
	}
}
