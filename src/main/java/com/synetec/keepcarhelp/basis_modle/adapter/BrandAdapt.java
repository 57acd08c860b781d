/*
 * Binds Brand records to rows with a name, a logo and a letter header that appears only on the
 * first row of each letter group. getView checks whether the first char of imepycode is an
 * uppercase ASCII letter (codes 65 to 90, 'A' to 'Z'). If so, it asks getPositionForSection for
 * the first row starting with that letter and shows the header only there. Codes that are empty or
 * start with any other char get the '#' header, shown only at position 0.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.Brand;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class BrandAdapt extends BaseAdapter{
	List<Brand> list;
	Activity activity;
	public BrandAdapt(Activity activity, List<Brand> list) {
		this.activity =activity;
		this.list =list;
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
		Viewholder viewholder;
		View view;
		if (converView==null) {
			viewholder =new Viewholder();
			view=LayoutInflater.from(activity).inflate(R.layout.view_brand_item, null);
			viewholder.tvBrandName=(TextView) view.findViewById(R.id.tv_brand_name);
			viewholder.tvIndeicate=(TextView) view.findViewById(R.id.tv_indeicate);
			viewholder.ivBrand=(ImageView) view.findViewById(R.id.iv_brand);
			view.setTag(viewholder);
		}else {
			viewholder=(Viewholder) converView.getTag();
			view=converView;
		}
		Brand brand=list.get(position);
		viewholder.tvBrandName.setText(brand.name);
		// When the code begins with A–Z, the header text is the whole imepycode, not just its
		// first letter.
		if (StringUtil.isEmpty(brand.imepycode)) {
			viewholder.tvIndeicate.setText("#");
		}else if(brand.imepycode.charAt(0) >  64 && brand.imepycode.charAt(0) < 91){
			viewholder.tvIndeicate.setText(brand.imepycode);
		}else {
			viewholder.tvIndeicate.setText("#");
		}
		
		if (StringUtil.isEmpty(brand.imepycode)) {
			if(position==0){
				viewholder.tvIndeicate.setVisibility(View.VISIBLE);
			}else {
				viewholder.tvIndeicate.setVisibility(View.GONE);
			}
			
		}else if(brand.imepycode.charAt(0) >  64 && brand.imepycode.charAt(0) < 91){
			// Example: codes A, A, B at positions 0 to 2 give getPositionForSection('B') = 2, so
			// rows 0 and 2 show a header and row 1 hides it.
			if(position==getPositionForSection(brand.imepycode.charAt(0))){
				viewholder.tvIndeicate.setVisibility(View.VISIBLE);
			}else {
				viewholder.tvIndeicate.setVisibility(View.GONE);
			}
		}else {
			if(position==0){
				viewholder.tvIndeicate.setVisibility(View.VISIBLE);
			}else {
				viewholder.tvIndeicate.setVisibility(View.GONE);
			}
		}
		// Without a logo URL the default brand image is set, which replaces any logo left from a
		// recycled row.
		if (!StringUtil.isEmpty(brand.logo)) {
			ImageLoaderUtil.loadDefaultImage(brand.logo, viewholder.ivBrand);
		} else {
			viewholder.ivBrand.setImageResource(R.mipmap.iv_brand_default);
		}
		return view;
	}


	
	/**
	 * Returns 0 for '#'. Otherwise it scans from the top for the first item whose code,
	 * uppercased, starts with the given char, skipping empty codes, and returns -1 when none
	 * matches. Each call is linear in the list size, and getView makes one call per lettered row.
	 */
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		if (section == '#') {
			return 0;
		} else {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list
						.get(i).imepycode;
				if (StringUtil.isEmpty(sortStr)) {
					continue;
				}
				if (sortStr.toUpperCase().charAt(0) == section) {
					return i;
				}
			}
			return -1;
		}
	}
	class Viewholder {
		TextView tvBrandName;
		TextView tvIndeicate;
		ImageView ivBrand;
	}
}
