/*
 * Builds full-width choice dialogs that sit at the bottom of the screen. Both ShowDialog variants
 * inflate the same layout and hide the title and its divider when no title is given. They add one
 * centred row per item, with 1 px grey dividers between rows, pick each row's background by its
 * position, and make the ok button dismiss the dialog. ShowDialog then runs the rows, title and ok
 * button through LanguagePresenter unless the title equals the fixed language-picker text, while
 * ShowDialog2 keeps the texts as given. The screen-size helpers need an Activity context.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * 说明：Dialog工具类
 */
public class MyDialog {
	public MyDialog() {
		super();
	}

	public interface OnAlertViewClickListener {
		public void confirm(String data);

		public void cancel();
	}

	public interface DialogItemClickListener {
		/*** @param data 选中选项的值 */
		public void confirm(String data);
	}

	/**
	 * Tapping a row calls the listener but leaves the dialog open; the ok button or a back press
	 * closes it.
	 */
	public static Dialog ShowDialog(final Context mContext, String title,String[] items, final DialogItemClickListener dialogClickListener) {
		final Dialog dlg = new Dialog(mContext, R.style.DialogStyle);
		dlg.setCancelable(true);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_radio, null);
		dlg.setContentView(view);

		// A null or empty title hides both the title and the divider under it, which also changes
		// the first row's background below.
		if(title != null && !title.equals("")){
			TextView titleTview = (TextView)view.findViewById(com.synetec.common.R.id.title);
			titleTview.setText(title);
		} else {
			((TextView) view.findViewById(com.synetec.common.R.id.title)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.title_divider)).setVisibility(View.GONE);
		}

		LinearLayout dialogLayout = (LinearLayout)view.findViewById(R.id.dialogLayout);
		dialogLayout.removeAllViews();
		// height is the item count and only serves to find the last row.
		int height = items.length;
		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			txtParams.rightMargin = 1;
			final TextView tv = new TextView(mContext);
			tv.setLayoutParams(txtParams);
			tv.setTextSize(18);
			tv.setText(items[i]);
			tv.setTextColor(mContext.getResources().getColor(R.color.dialogTxtColor));
			int padding10 = mContext.getResources().getDimensionPixelSize(R.dimen.padding10);
			tv.setPadding(padding10, padding10, padding10, padding10);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);

			// Without a title the first row takes the top shape and middle rows the centre one;
			// with a title every row but the last is centre. The last row is bottom when it is the
			// only row and bottom2 otherwise, so a single item uses bottom.
			if (i != height - 1) {
				if(title == null || title.equals("")){
					if(i == 0){
						tv.setBackgroundResource(R.drawable.menudialog_top2_selector);
					} else {
						tv.setBackgroundResource(R.drawable.menudialog_center_selector);
					}
				} else {
					tv.setBackgroundResource(R.drawable.menudialog_center_selector);
				}
			} else {
				if (height == 1) {
					tv.setBackgroundResource(R.drawable.menudialog_bottom_selector);
				} else {
					tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
				}
			}
			// Captured before the translation pass below overwrites items[i].
			final String item = items[i];
			tv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item as the caller gave it is passed on, whatever language the row shows.
					dialogClickListener.confirm(item);
				}
			});
			dialogLayout.addView(tv);

			// No divider follows the last row, so rows sit at even child indexes.
			if (i != height - 1) {
				LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				final TextView divider = new TextView(mContext);
				divider.setLayoutParams(vl);
				divider.setBackgroundResource(android.R.color.darker_gray);
				dialogLayout.addView(divider);
			}
		}

		view.findViewById(R.id.ok).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Window dlgwin = dlg.getWindow();
		WindowManager.LayoutParams lParams = dlgwin.getAttributes();
		// The window spans the full screen width in pixels.
		lParams.width = getScreenWidth(mContext);
		dlgwin.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
		dlgwin.setWindowAnimations(R.style.dialogAnim); //添加动画
		dlgwin.setAttributes(lParams);
		dlg.show();
		// Translation runs after show(), so the rows first appear with the caller's text and are
		// then relabelled.
		if(!StringUtil.isSame(title,"请选择语言")){
			LanguagePresenter languagePresenter = new LanguagePresenter(mContext);
			// items is rewritten in place, so the caller's array holds translated text afterwards;
			// rows are read at i * 2 because dividers fill the odd indexes, e.g. 3 items give rows
			// at 0, 2 and 4.
			for(int i=0;items!=null&&i<items.length;i++){
				items[i] = languagePresenter.getTextLanguageMessage(items[i]);
				((TextView) dialogLayout.getChildAt(i * 2)).setText(items[i]);
			}
			languagePresenter.setTextLanguageToTv(view.findViewById(com.synetec.common.R.id.title));
			languagePresenter.setTextLanguageToTv(view.findViewById(R.id.ok));
			languagePresenter.setTextLanguageToTv(view.findViewById(com.synetec.common.R.id.title));
		}

		return dlg;
    }

	public interface OnTimeAlertViewClickListener {
		public void confirm();
	}
	
	/**
	 * The width comes from the default display's metrics, and the cast needs an Activity.
	 */
	public static int getScreenWidth( Context context){
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
		 
	 //屏幕的竖向最大象素数
	public static int getScreenHeight( Context context){  
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}
	//将以dp为单位的长度值转换成以pix为单位的长度值
	private static int dip2px( Context context, float dpValue) {  
			final float scale = context.getResources().getDisplayMetrics().density;  
			// Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is
			// 22.5 + 0.5, giving 23 px.
			return (int) (dpValue * scale + 0.5f);  
	}
	
	/**
	 * 与ShowDialog相同，但不做多语言转换
	 * @return
	 */
	public static Dialog ShowDialog2(final Context mContext, String title,String[] items, final DialogItemClickListener dialogClickListener) {
		final Dialog dlg = new Dialog(mContext, R.style.DialogStyle);
		dlg.setCancelable(true);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_radio, null);
		dlg.setContentView(view);

		if(title != null && !title.equals("")){
			TextView titleTview = (TextView)view.findViewById(com.synetec.common.R.id.title);
			titleTview.setText(title);
		} else {
			((TextView) view.findViewById(com.synetec.common.R.id.title)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.title_divider)).setVisibility(View.GONE);
		}

		LinearLayout dialogLayout = (LinearLayout)view.findViewById(R.id.dialogLayout);
		dialogLayout.removeAllViews();
		int height = items.length;
		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			txtParams.rightMargin = 1;
			final TextView tv = new TextView(mContext);
			tv.setLayoutParams(txtParams);
			tv.setTextSize(18);
			tv.setText(items[i]);
			tv.setTextColor(mContext.getResources().getColor(R.color.dialogTxtColor));
			int padding10 = mContext.getResources().getDimensionPixelSize(R.dimen.padding10);
			tv.setPadding(padding10, padding10, padding10, padding10);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER);

			if (i != height - 1) {
				if(title == null || title.equals("")){
					if(i == 0){
						tv.setBackgroundResource(R.drawable.menudialog_top2_selector);
					} else {
						tv.setBackgroundResource(R.drawable.menudialog_center_selector);
					}
				} else {
					tv.setBackgroundResource(R.drawable.menudialog_center_selector);
				}
			} else {
				if (height == 1) {
					tv.setBackgroundResource(R.drawable.menudialog_bottom_selector);
				} else {
					tv.setBackgroundResource(R.drawable.menudialog_bottom2_selector);
				}
			}
			// Unlike ShowDialog, a tap reports the row's displayed text, which here is the item
			// exactly as given.
			tv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickListener.confirm(tv.getText().toString());
				}
			});
			dialogLayout.addView(tv);

			if (i != height - 1) {
				LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				final TextView divider = new TextView(mContext);
				divider.setLayoutParams(vl);
				divider.setBackgroundResource(android.R.color.darker_gray);
				dialogLayout.addView(divider);
			}
		}

		view.findViewById(R.id.ok).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Window dlgwin = dlg.getWindow();
		WindowManager.LayoutParams lParams = dlgwin.getAttributes();
		lParams.width = getScreenWidth(mContext);
		dlgwin.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
		dlgwin.setWindowAnimations(R.style.dialogAnim); //添加动画
		dlgwin.setAttributes(lParams);
		dlg.show();

		return dlg;
	}

}
