/*
 * Shows each object of mList as one text row, using its toString, on a blue background with white
 * text.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ProductMoreFunctionAdapt extends BaseAdapter{

	 Context context;
	 List<Object> mList;
	
	public ProductMoreFunctionAdapt(Context context, List<Object> mList) {
		this.context=context;
		this.mList=mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the element at that position, and getItemId uses the position itself as the row
		// id.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		Viewholder viewholder;
		if(converView==null){
			viewholder=new Viewholder();
			converView=LayoutInflater.from(context).inflate(R.layout.item_text1,null);
			viewholder.textView=(TextView) converView.findViewById(R.id.textView);
			converView.setTag(viewholder);
			
		}else{
			viewholder=(Viewholder) converView.getTag();
		}
		// The colors are reapplied on every bind, so recycled rows look the same. The text comes
		// from toString, so mList may hold objects of any type.
		viewholder.textView.setBackgroundColor(context.getResources().getColor(R.color.zi_blue));
		viewholder.textView.setTextColor(context.getResources().getColor(com.synetec.common.R.color.color_white));
		viewholder.textView.setText(mList.get(position).toString());
		return converView;
	}
	 class Viewholder{
		TextView textView;
	}
	
}
