/*
 * Pages through prebuilt ImageViews in a ViewPager, pairing each view with the url at the same
 * index in mUrls. Each time a page is created its image is loaded and a click listener is set that
 * opens ViewPagerActivity with the whole url list and the tapped index. The page count comes from
 * mImageViews, so mUrls must hold at least as many entries.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.synetec.keepcarhelp.basis_modle.activity.ViewPagerActivity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.List;

public class ImagePageAdapt extends PagerAdapter {
	public List<ImageView> mImageViews;
	public List<String> mUrls;
	Context context;

	public ImagePageAdapt(Context context, List<ImageView> mImageViews, List<String> mUrls) {
		this.mImageViews = mImageViews;
		this.mUrls = mUrls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so the key and the view
		// are the same object.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mImageViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// mUrls is indexed with the same position as mImageViews; the two lists are treated as
		// parallel.
		ImageLoaderUtil.loadDefaultImage(mUrls.get(position), mImageViews.get(position));
		((ViewPager) container).addView(mImageViews.get(position), 0);
		mImageViews.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断点击的图片url是否为空，如不为空则传递所有产品图片url，和当前点击图片的position
				if (mUrls != null) {
					Intent intent = new Intent(context, ViewPagerActivity.class);
					// The cast requires the runtime list to implement Serializable, such as an
					// ArrayList; position lets the opened activity start on the tapped picture.
					intent.putExtra("mUrls", (Serializable) mUrls);
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
			}
		});
		return mImageViews.get(position);
	}

}
