package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The VIN key pad: a panel at the bottom of the screen with the characters a VIN may hold (digits
 * and the letters but I, O and Q) and the edit keys. Each key reports a code: 2 delete, 3 insert
 * the key's text, 4 confirm, 5 cursor left, 6 cursor right. Hiding lr_gv closes the panel.
 */
public class KeyVINRequestResult {

	/** What the screen does with a key. */
	public interface GetKeyVINRequestResult {
		void sucess(int type, String text);
	}

	private static final KeyVINRequestResult INSTANCE = new KeyVINRequestResult();

	private static final String DELETE = "删除";
	private static final String LEFT = "←";
	private static final String RIGHT = "→";
	private static final String CONFIRM = "确定";

	/** The panel's content; set to GONE to close the panel. */
	public LinearLayout lr_gv;
	private PopupWindow popupWindow;

	public static KeyVINRequestResult getInstence() {
		return INSTANCE;
	}

	/** Opens the pad over the screen of the view. */
	public void setKeyVINRequestResult(Context context, View view, final GetKeyVINRequestResult result) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		lr_gv = new LinearLayout(context) {
			@Override
			public void setVisibility(int visibility) {
				super.setVisibility(visibility);
				if (visibility != VISIBLE && popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		};
		lr_gv.setBackgroundColor(Color.LTGRAY);
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		final String[] keys = keys();
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, keys));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String key = keys[position];
				if (DELETE.equals(key)) {
					result.sucess(2, "");
				} else if (CONFIRM.equals(key)) {
					result.sucess(4, "");
				} else if (LEFT.equals(key)) {
					result.sucess(5, "");
				} else if (RIGHT.equals(key)) {
					result.sucess(6, "");
				} else {
					result.sucess(3, key);
				}
			}
		});
		lr_gv.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		popupWindow = new PopupWindow(lr_gv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	private static String[] keys() {
		StringBuilder chars = new StringBuilder("1234567890");
		for (char c = 'A'; c <= 'Z'; c++) {
			if (c != 'I' && c != 'O' && c != 'Q') {
				chars.append(c);
			}
		}
		String[] keys = new String[chars.length() + 4];
		for (int i = 0; i < chars.length(); i++) {
			keys[i] = String.valueOf(chars.charAt(i));
		}
		keys[chars.length()] = LEFT;
		keys[chars.length() + 1] = RIGHT;
		keys[chars.length() + 2] = DELETE;
		keys[chars.length() + 3] = CONFIRM;
		return keys;
	}
}
