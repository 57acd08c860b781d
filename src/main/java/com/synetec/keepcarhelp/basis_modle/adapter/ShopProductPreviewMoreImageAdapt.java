/*
 * Shows a part's extra images, one per row, from a list of image paths or URLs. Rows are reused
 * through a Viewholder kept in the view tag, and each bind either loads the path with
 * ImageLoaderUtil or clears the image. The count equals the list size and the item id is the
 * position.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 配件更多图片
 *
 */
public class ShopProductPreviewMoreImageAdapt extends BaseAdapter {
	Activity activity;
	List<String> list;
	public ShopProductPreviewMoreImageAdapt(Activity activity, List<String> list) {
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
			converView=LayoutInflater.from(activity).inflate(R.layout.view_preview_product_more_image,null);
			viewholder.ivMoreImage=(ImageView) converView.findViewById(R.id.iv_more_image);
			converView.setTag(viewholder);
		}else{
			viewholder=(Viewholder) converView.getTag();
		}
		String imagePath=list.get(position);
		// A path that StringUtil treats as empty loads nothing and clears the ImageView.
		if(!StringUtil.isEmpty(imagePath)){
			ImageLoaderUtil.loadDefaultImage(imagePath,viewholder.ivMoreImage);
		}else{
			// Clearing matters because a reused row would otherwise still show the image bound for
			// an earlier position.
			viewholder.ivMoreImage.setImageDrawable(null);
		}
		return converView;
	}
	class Viewholder{
		ImageView ivMoreImage;
	}
}
