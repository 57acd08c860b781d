/*
 * Shows a list of strings, one per row, as the text of the brand item layout. Rows are reused
 * through a Viewholder kept in the view tag. The count equals the list size and each row's id is
 * its position.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ShopProductPreviewAdaptModelAdapt extends BaseAdapter {
	Activity activity;
	List<String> list;
	public ShopProductPreviewAdaptModelAdapt(Activity activity, List<String> list) {
		this.activity=activity;
		this.list=list;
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
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		if(converView==null){
			viewholder=new Viewholder();
			// With a null parent, the layout_* attributes on the item layout's root are not
			// applied.
			converView=LayoutInflater.from(activity).inflate(R.layout.view_brand_item,null);
			viewholder.tvBrandName=(TextView) converView.findViewById(R.id.tv_brand_name);
			converView.setTag(viewholder);
		}else{
			viewholder=(Viewholder) converView.getTag();
		}
		// The bind sets the text every time, so a reused row never keeps an earlier string.
		String brandName=list.get(position);
		viewholder.tvBrandName.setText(brandName);
		return converView;
	}
	class Viewholder{
		TextView tvBrandName;
	}
}
