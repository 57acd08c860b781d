/*
 * Full-screen, swipeable image viewer built on a HackyViewPager. The "mUrls" extra supplies the
 * list of sources and the "position" extra gives the page to open at. Each entry is either a web
 * URL loaded through ImageLoaderUtil or a local drawable resource id written as a string. An empty
 * entry, or one that throws while loading, shows a default image instead.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.HackyViewPager;
import com.synetec.keepcarhelp.view.PhotoView;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ViewPagerActivity extends Activity {
	private ViewPager mViewPager;
	/**
	 * Set only from the Intent; the adapter is created only when this list is non-null, so
	 * getCount never reads a null list.
	 */
	List<String> mUrls = null;
	int position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewPager = new HackyViewPager(this);
		setContentView(mViewPager);
		Intent intent = getIntent();
		if (intent != null) {
			mUrls = (List<String>) intent.getSerializableExtra("mUrls");
			position = intent.getIntExtra("position", 0);
		}
		if (mUrls != null) {
			mViewPager.setAdapter(new SamplePagerAdapter());
			mViewPager.setCurrentItem(position);
		}
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			try {
				String url = mUrls.get(position);
				if (!StringUtil.isEmpty(url)) {
					PhotoView photoView = new PhotoView(container.getContext());
					// The lower-casing means a source containing "HTTP" in any case is treated as
					// a web URL; anything else is expected to be a resource id.
					if (url.toLowerCase().contains("http")) {//网络图片
						ImageLoaderUtil.loadDefaultImage(mUrls.get(position), photoView);
					} else {
						// The string is parsed as an int resource id; if setting the image throws,
						// the catch below shows the default image.
						photoView.setImageResource(StringUtil.parseInt(url));//本地图片
					}
					// Photos fill the whole page, while the default images below are added at
					// wrap_content size.
					container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					return photoView;
				} else {
					ImageView imageView = new ImageView(container.getContext());
					imageView.setImageResource(R.mipmap.default_image);
					container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					return imageView;
				}
			} catch (Exception e) {
				// Any exception from the lookup, the loading or the parsing falls back to the same
				// default image used for an empty source.
				ImageView imageView = new ImageView(container.getContext());
				imageView.setImageResource(R.mipmap.default_image);
				container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				return imageView;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// Exceptions thrown while removing a page are ignored.
				container.removeView((View) object);
			} catch (Exception e) {

			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}

	}
}
