package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Editing a box from the app's own key pads: cursor moves, insertion and deletion, and the system keyboard. */
public class EditextUtils {

	public static int getEditTextCursorIndex(EditText editText) {
		return editText.getSelectionStart();
	}

	/** Moves the cursor, kept within 0..length. */
	public static void setCursor(EditText editText, int index) {
		int length = editText.getText().length();
		editText.setSelection(Math.max(0, Math.min(index, length)));
	}

	/** Inserts the text at the cursor. */
	public static void insertText(EditText editText, String text) {
		Editable editable = editText.getText();
		int index = Math.max(0, getEditTextCursorIndex(editText));
		editable.insert(index, text);
	}

	/** Deletes the character before the cursor, if any. */
	public static void deleteText(EditText editText) {
		Editable editable = editText.getText();
		int index = getEditTextCursorIndex(editText);
		if (index > 0) {
			editable.delete(index - 1, index);
		}
	}

	/** Keeps the system keyboard from showing for the box; the cursor still shows. */
	public static void disableShowSoftInput(EditText editText) {
		editText.setShowSoftInputOnFocus(false);
	}

	/** Hides the system keyboard of the box's window. */
	public static void hintInputHand(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static void showInput(Activity activity, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
