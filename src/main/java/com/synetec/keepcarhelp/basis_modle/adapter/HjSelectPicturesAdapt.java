/*
 * Shows a grid of product pictures, one per GetProductImages entry, loading each url through
 * ImageLoaderUtil into a recycled ImageView held in a Viewholder tag. When an entry has an
 * image_style suffix, its width and height placeholders are replaced with 200 and the result is
 * appended to the url, so the loader requests a 200 by 200 variant. Entries with an empty url
 * clear the view instead. The adapter reads the list it was given directly.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductImages;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class HjSelectPicturesAdapt extends BaseAdapter {

	Activity activity;
	List<GetProductImages> list;
	int selectPosition = 0;
	
	public HjSelectPicturesAdapt(Activity activity, List<GetProductImages> list) {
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
	
	public void selectPosition(int position) {
		this.selectPosition = position;
	}
	
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_select_pictures_item, null);

			viewholder.ivImage = (ImageView) converView.findViewById(R.id.iv_image);			
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		
		GetProductImages map = list.get(position);

		// An empty url clears the drawable so a recycled view does not keep showing the picture of
		// its previous entry.
		if(!StringUtil.isEmpty(map.url)) {
			String parame = map.image_style;
			// With no style suffix the plain url is loaded unchanged.
			if(StringUtil.isEmpty(parame)) {
				ImageLoaderUtil.loadListImage(map.url, viewholder.ivImage);
			} else {
				// Both placeholders from Constant are filled with 200, e.g. a style holding the
				// width and height tokens becomes a suffix asking for 200 by 200, and url plus
				// that suffix is what gets loaded.
				parame = parame.replace(Constant.IMAGEWIDTH, "200");
				parame = parame.replace(Constant.IMAGETHEIGHT, "200");
				ImageLoaderUtil.loadListImage(map.url + parame, viewholder.ivImage);
			}
		} else {
			viewholder.ivImage.setImageDrawable(null);
		}
		
		return converView;
	}

	class Viewholder {
		ImageView ivImage;
	}
	

}
