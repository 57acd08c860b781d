package com.synetec.keepcarhelp.util.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A date picker that slides up from the bottom: a title, the date wheels and a confirm button,
 * which reports the date as "yyyy-MM-dd". The owner shows it and dims the screen behind it.
 */
public class DataPickerPopWindow extends PopupWindow {

	/** Told the picked date, "yyyy-MM-dd". */
	public interface PopDataPickerWindow {
		void SaveData(String date);
	}

	private PopDataPickerWindow listener;
	protected final DatePicker datePicker;

	/** month is 0-based (Calendar.MONTH); a year of 0 starts at today. Years before minYear can't be picked. */
	public DataPickerPopWindow(Context context, int year, int month, int day, int minYear, String title) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad, pad, pad);
		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView tvOk = new TextView(context);
		tvOk.setText("确定");
		tvOk.setTextColor(0xff2196f3);
		bar.addView(tvOk);
		content.addView(bar);
		datePicker = new DatePicker(context);
		datePicker.setCalendarViewShown(false);
		Calendar min = Calendar.getInstance();
		min.clear();
		min.set(minYear, 0, 1);
		datePicker.setMinDate(min.getTimeInMillis());
		Calendar today = Calendar.getInstance();
		if (year <= 0) {
			year = today.get(Calendar.YEAR);
			month = today.get(Calendar.MONTH);
			day = today.get(Calendar.DAY_OF_MONTH);
		}
		datePicker.updateDate(year, month, Math.max(1, day));
		content.addView(datePicker);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.SaveData(String.format("%04d-%02d-%02d", datePicker.getYear(),
							datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				}
				dismiss();
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setOnBirthdayListener(PopDataPickerWindow listener) {
		this.listener = listener;
	}

	/** Dims the activity's window behind the picker (1 is undimmed). */
	public void backgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
