/*
 * Shows a list of parent categories, recycling row views through a tagged holder. It highlights
 * the row whose cid equals the selected id with a white background and yellow text. Every other
 * row gets the default background and black text. The caller sets the selected id through the
 * setter, and the highlight moves only when the list is next redrawn.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.ShopParentClassfic;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ParentsClassficAdapt extends BaseAdapter {
	Activity activity;
	List<ShopParentClassfic> list;
	/**
	 * Cid of the category to highlight; compared with each row's cid on every bind.
	 */
	String selectParentIdStr;

	public ParentsClassficAdapt(Activity activity, List<ShopParentClassfic> list) {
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
	public String getSelectParentIdStr() {
		return selectParentIdStr;
	}
	/**
	 * Only stores the id; nothing here refreshes the list, so the caller must trigger a redraw for
	 * the new highlight to appear.
	 */
	public void setSelectParentIdStr(String selectParentIdStr) {
		this.selectParentIdStr = selectParentIdStr;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		// Inflates and tags a holder only when no recycled view is given; otherwise it reuses the
		// holder stored in the tag.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_shop_parents_classfic, null);
			viewholder.tvClassficName = (TextView) converView.findViewById(R.id.tv_classfic_name);
			converView.setTag(viewholder);
		} else
			viewholder = (Viewholder) converView.getTag();
		
		ShopParentClassfic classfic = list.get(position);
		// Both branches set the background and the text colour. A recycled row may still carry the
		// highlighted style of another position, so each bind must overwrite both.
		if(StringUtil.isSame(selectParentIdStr, classfic.cid)){
			converView.setBackgroundResource(com.synetec.common.R.color.white);
			viewholder.tvClassficName.setTextColor(activity.getResources().getColor(R.color.yellow_color));
		}else{
			converView.setBackgroundResource(R.color.hj_back_color);
			viewholder.tvClassficName.setTextColor(activity.getResources().getColor(com.synetec.common.R.color.black));
		}
		viewholder.tvClassficName.setText(classfic.categoryname);
		return converView;
	}

	class Viewholder {
		TextView tvClassficName;
	}
}
