package com.synetec.keepcarhelp.util.wheelview;

import android.content.Context;
import android.view.View;

/**
 * The date picker of the period dialog, dropped down under its date bar: the same as
 * DataPickerPopWindow but with a 1-based month, and as wide as the given bar.
 */
public class My_DataPickerPopWindow extends DataPickerPopWindow {

	/** Told the picked date, "yyyy-MM-dd". */
	public interface PopDataPickerWindow extends DataPickerPopWindow.PopDataPickerWindow {
	}

	public My_DataPickerPopWindow(Context context, View parent, int year, int month, int day, int minYear, String title) {
		super(context, year, year <= 0 ? month : month - 1, day, minYear, title);
		if (parent != null && parent.getWidth() > 0) {
			setWidth(parent.getWidth());
		}
	}
}
