package com.synetec.keepcarhelp.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A list of choices that slides up from the bottom, with a cancel line; a tap reports the choice
 * and closes it. What it reports depends on the list: for a list of texts, or the pickers of
 * types 56 and 65-68, the Integer position; for a list of beans or maps (warehouse kinds, places,
 * options), the item itself; for the built-in lists (type 14 chain types, 15 yes/no, 53 supplier
 * or customer) the label. Type 3, the purchase summary modes, broadcasts the chosen mode
 * ("jason.broadcast.LS", extra "zhangName").
 */
public class SelectPicPopupWindow03 extends PopupWindow {

	/** Told the choice. */
	public interface ClickInemListener {
		void result(Object value);
	}

	private final Activity activity;
	private final ClickInemListener listener;

	/** A built-in list (types 3, 14, 15, 53). */
	public SelectPicPopupWindow03(Activity activity, int type) {
		this(activity, type, null, null);
	}

	/** A list of maps whose "name" shows; reports the Integer position. */
	public SelectPicPopupWindow03(Activity activity, List<Map<String, Object>> maps, ClickInemListener listener) {
		this(activity, -1, new ArrayList<Object>(maps), listener, true);
	}

	public SelectPicPopupWindow03(Activity activity, int type, List<?> data, ClickInemListener listener) {
		this(activity, type, data, listener, false);
	}

	private SelectPicPopupWindow03(Activity activity, final int type, List<?> data, ClickInemListener listener, boolean byPosition) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		final boolean builtIn = data == null;
		final List<?> items = builtIn ? builtInList(type) : data;
		final boolean reportPosition = byPosition || type == 56 || (type >= 65 && type <= 68)
				|| (!items.isEmpty() && items.get(0) instanceof String);
		List<String> labels = new ArrayList<String>();
		for (Object item : items) {
			labels.add(label(item));
		}
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				Object item = items.get(position);
				if (type == 3 && builtIn) {
					Intent intent = new Intent("jason.broadcast.LS");
					intent.putExtra("zhangName", item.toString());
					SelectPicPopupWindow03.this.activity.sendBroadcast(intent);
				} else if (SelectPicPopupWindow03.this.listener != null) {
					SelectPicPopupWindow03.this.listener.result(reportPosition && !builtIn ? Integer.valueOf(position) : item);
				}
			}
		});
		int maxHeight = activity.getResources().getDisplayMetrics().heightPixels / 2;
		content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				labels.size() > 6 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView cancel = new TextView(activity);
		cancel.setText("取消");
		cancel.setGravity(Gravity.CENTER);
		int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
		cancel.setPadding(pad, pad, pad, pad);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		content.addView(cancel);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}

	private static List<String> builtInList(int type) {
		switch (type) {
			case 3:
				return Arrays.asList("采购明细", "按单据汇总", "按商品汇总", "按供应商汇总", "按采购员汇总", "按门店汇总");
			case 14:
				return Arrays.asList("直营", "加盟", "合作", "总部", "服务平台", "财务");
			case 15:
				return Arrays.asList("是", "否");
			case 53:
				return Arrays.asList("供应商", "客户", "既是供应商又是客户");
			default:
				return new ArrayList<String>();
		}
	}

	/** The text shown for an item: a text itself, a map's "name", a bean's name / dicname / linkname / Value / value field. */
	private static String label(Object item) {
		if (item == null) {
			return "";
		}
		if (item instanceof String) {
			return (String) item;
		}
		if (item instanceof Map) {
			Object name = ((Map<?, ?>) item).get("name");
			return name == null ? "" : name.toString();
		}
		for (String fieldName : new String[]{"name", "dicname", "linkname", "Value", "value"}) {
			try {
				Field field = item.getClass().getField(fieldName);
				Object value = field.get(item);
				return value == null ? "" : value.toString();
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// try the next name
			}
		}
		return item.toString();
	}
}
