/*
 * Adapter that lays GridTitleModel items out as a single row of titles filling a GridView. Each
 * cell is as wide as the grid divided by its column count and as tall as the whole grid. The
 * selected item's title is drawn in color_juse and the rest in color_danBlack. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.synetec.keepcarhelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.GridTitleModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class GridTitleAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Although typed as Object, every element must be a GridTitleModel, because getView casts each
	 * one.
	 */
	public List<Object> mList;

	class ViewHolder {
		TextView tv_title;
		View view;
	}

	public GridTitleAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with no parent, so its size comes only from the LayoutParams set
			// below.
			View view = LayoutInflater.from(context).inflate(R.layout.item_grid_title, null);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.view = view.findViewById(R.id.view);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The parent must be a GridView for this cast to work. For example, a 720px-wide grid with
		// 4 columns gives cells 180px wide. Before the grid is laid out its width is 0, so the
		// cells are 0 wide.
		convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / ((GridView) parent).getNumColumns(), parent.getHeight()));
		GridTitleModel gridTitleModel = (GridTitleModel) mList.get(position);

		holder.view.setVisibility(View.GONE);
		holder.tv_title.setText(gridTitleModel.message);
		// Text color and background are set on every bind, in both branches. A recycled row would
		// otherwise keep the colors of the item it last showed.
		if (gridTitleModel.isSelect){
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_juse));
			holder.view.setBackgroundResource(R.color.color_juse);
		}else {
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_danBlack));
			holder.view.setBackgroundResource(com.synetec.common.R.color.color_white);
		}
		return convertView;
	}
}
