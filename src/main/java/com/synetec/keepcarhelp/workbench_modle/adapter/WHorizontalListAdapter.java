/*
 * Renders workbench entries as tiles, one per element of mList. Each element is cast to
 * WorbenchFirstModel, and its message text picks both the tile icon and which count from
 * WorkbenchNumsModel appears in brackets beside the label. Counts come from setPromptNumber, and
 * until it is called every recognised label shows [0]. setPromptNumber does not refresh the list
 * itself, so the caller must call notifyDataSetChanged for visible tiles to pick up new counts.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.WorbenchFirstModel;
import com.synetec.keepcarhelp.modle.WorkbenchNumsModel;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class WHorizontalListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Typed as Object, but getView casts every element to WorbenchFirstModel, so any other element
	 * type throws ClassCastException when its tile is drawn.
	 */
	List<Object> mList;
	/**
	 * Stays null until setPromptNumber runs, and getView treats null as "no counts" and shows [0].
	 */
	WorkbenchNumsModel workbenchNumsModel;
	public WHorizontalListAdapter(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}
	/**
	 * Only stores the reference and triggers no redraw.
	 */
	public void setPromptNumber(WorkbenchNumsModel workbenchNumsModel){
		this.workbenchNumsModel = workbenchNumsModel;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Every position yields null here and 0 from getItemId, so click handlers must index the
	 * caller's list directly rather than ask the adapter.
	 */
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
		// Recycled rows reuse the holder kept in the view's tag, which avoids repeated
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means layout_ attributes on the layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench, null);
			
			holder.fl_all = (FrameLayout) convertView.findViewById(R.id.fl_all);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_prompt = (TextView) convertView.findViewById(R.id.tv_prompt);
						
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Integer fifth of the width reported by LayoutParamentUtils, for example 1080 gives 216,
		// so about five tiles fill the row when their content is narrower.
		holder.fl_all.setMinimumWidth(LayoutParamentUtils.
				getWindowParamentWidth(context)/5);
		WorbenchFirstModel worbenchFirstModel = (WorbenchFirstModel) mList.get(position);
		// Reset on every bind because recycled views keep earlier state, and no case below shows
		// it again.
		holder.tv_prompt.setVisibility(View.GONE);
		// A null message throws NullPointerException in a String switch, and a message matching no
		// case leaves the recycled view's previous icon and label in place.
		switch (worbenchFirstModel.message) {
		case "回访":
			holder.iv_img.setImageResource(R.mipmap.huifang);
			if (workbenchNumsModel != null) {
				// The string resource is formatted with the label and a bracketed count, then
				// parsed as HTML. For example, servisit 3 yields the label followed by "[3]".
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.servisit+"]")));
			} else {
				// Without counts the bracket shows a literal zero.
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}		
			break;
		case "预约":
			holder.iv_img.setImageResource(R.mipmap.yuyue);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.reservation+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			break;
		case "报价":
			holder.iv_img.setImageResource(R.mipmap.baojia);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.serquote+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			
			break;
		case "派工":
			holder.iv_img.setImageResource(R.mipmap.paigong);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.serdispatching+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			break;
		case "维修":
			holder.iv_img.setImageResource(R.mipmap.wuixiu);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.repairing+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			break;
		case "结算":
			holder.iv_img.setImageResource(R.mipmap.jiesuan);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.sersettlement+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			break;
		case "预检":
			holder.iv_img.setImageResource(R.mipmap.yujian);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.serpreview+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			break;
		case "质检":
			holder.iv_img.setImageResource(R.mipmap.zhijian);
			if (workbenchNumsModel != null) {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "["+workbenchNumsModel.serquality+"]")));
			} else {
				holder.tv_name.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.item_workben_nums), worbenchFirstModel.message, "[0]")));
			}
			break;
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
		TextView tv_prompt;
		FrameLayout fl_all;
	}
}
