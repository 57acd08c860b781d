/*
 * Lists items, one row each, showing the name field of each map in a view_type_search_item row. A
 * Viewholder stored as the view's tag keeps the TextView so recycled rows skip the lookup, and
 * every bind either sets or clears the name.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

/**
 * 搜索适配器
 *
 */
public class HjWarehouseAdapt extends BaseAdapter {

	Activity activity;
	List<Map<String, Object>> list;
	
	public HjWarehouseAdapt(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		// Only a freshly inflated row gets a new holder; otherwise the holder saved with setTag
		// below is reused.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_type_search_item, null);

			viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);

			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		
		Map<String, Object> map = list.get(position);

		// The else branch clears the text so a reused row does not show stale data when the name
		// is empty.
		if (!StringUtil.isEmpty(map.get("name"))) {
			viewholder.tvName.setText(map.get("name").toString());
		} else {
			viewholder.tvName.setText("");
		}

		return converView;
	}

	class Viewholder {
		TextView tvName;
	}

}
