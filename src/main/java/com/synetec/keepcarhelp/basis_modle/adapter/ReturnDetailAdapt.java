/*
 * Lists the products in a sales return, one Map per row, and reads each value through
 * StringUtil.getMapValue. The image comes from "defaultimage", with a placeholder when that is
 * empty. A description joins prodname, spec, prodarea and drowingno with "/". The price is shown
 * after "￥", and "qty" is shown as is.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

/**
 * @ModelName: 退货商品列表
 */

public class ReturnDetailAdapt extends BaseAdapter {
	Activity activity;
	/**
	 * Each map is expected to hold the keys defaultimage, prodname, spec, prodarea, drowingno,
	 * price and qty; the list is held by reference.
	 */
	List<Map<String, Object>> list;

	public ReturnDetailAdapt(Activity activity, List<Map<String, Object>> list) {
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
		// The row id is the position and is not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		Viewholder viewholder;
		if (converView == null) {
			viewholder = new Viewholder();
			// Inflated with a null parent, so the XML root's layout_ attributes are not applied;
			// the views are cached in the tag for reuse.
			converView = LayoutInflater.from(activity).inflate(R.layout.view_sale_return_item, null);
			viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
			viewholder.tvDesc = (TextView) converView.findViewById(R.id.tv_desc);
			viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
			viewholder.tvNum = (TextView) converView.findViewById(R.id.tv_num);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}

		Map<String, Object> map = list.get(position);
		 // An empty image value shows the default image, so a recycled row never shows the
		 // previous item's picture.
		 if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "defaultimage"))){
         ImageLoaderUtil.loadDefaultImage(StringUtil.getMapValue(map, "defaultimage"),  viewholder.ivProduce);
        }else{
           viewholder.ivProduce.setImageResource(R.mipmap.iv_produce_default);
        }
		// Each of the first three parts is appended with a trailing "/" only when it is non-empty;
		// drowingno is appended without a separator.
		String value = "";
		 if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "prodname"))){
	    			value += StringUtil.getMapValue(map, "prodname") + "/";
	    		}
	    		if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "spec"))){
	    			value += StringUtil.getMapValue(map, "spec") + "/";
	    		}
	    		if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "prodarea"))){
	    			value += StringUtil.getMapValue(map, "prodarea") + "/";
	    		}
	    		value += StringUtil.getMapValue(map, "drowingno");
					// Removes the trailing "/" left when drowingno is empty. For example, prodname
					// "Pad", an empty spec, prodarea "Front" and an empty drowingno give
					// "Pad/Front/", which becomes "Pad/Front"; with drowingno "X1" the result is
					// "Pad/Front/X1".
					if(value.length() > 0 && value.lastIndexOf("/")==(value.length()-1)){
			    	   value = value.substring(0, value.length()-1);
			    }
					 viewholder.tvDesc.setText(value);
					 // The price is shown as returned, with no formatting, after the "￥" sign.
					 viewholder.tvPrice.setText("￥"+StringUtil.getMapValue(map, "price"));
				viewholder.tvNum.setText(StringUtil.getMapValue(map, "qty"));
		return converView;
	}

	class Viewholder {
		ImageView ivProduce;
		TextView tvDesc, tvPrice, tvNum;
	}
}
