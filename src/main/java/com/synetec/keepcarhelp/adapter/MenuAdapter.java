/*
 * Draws menu entries with DialogListAdapter's row builder and lets the entries be swapped after
 * construction. A null list, given either way, is replaced by an empty one, so the adapter never
 * holds null.
 */
package com.synetec.keepcarhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/** The entries of a menu dialog, one centred line each; the entries may be set later. */
public class MenuAdapter extends BaseListAdapter<String> {

	public MenuAdapter(Context context, List<String> data) {
		super(context, data == null ? new ArrayList<String>() : data);
	}

	public void setData(List<String> data) {
		// Replacing the list and then calling notifyDataSetChanged makes the attached list view
		// redraw with the new entries.
		dataList = data == null ? new ArrayList<String>() : data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		TextView tv = v instanceof TextView ? (TextView) v : DialogListAdapter.newRow(mContext);
		tv.setText(getItem(position));
		return tv;
	}
}
