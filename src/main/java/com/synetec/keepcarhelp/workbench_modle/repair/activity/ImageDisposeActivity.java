/*
 * Full-screen image viewer with a pager of zoomable views and a thumbnail strip, built from the
 * "listUrls" list in the intent or in saved state. Selecting a thumbnail jumps the pager without
 * animation. Swiping a page selects and marks the matching thumbnail, so both views stay on the
 * same index. The list is saved for recreation, and an absent or empty list closes the screen.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.util.TouchImageViewUtils;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.ImageListViewAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.ImageViewPager;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ImageDisposeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	ViewPager mViewPage;
	ArrayList<String> mImageUrls;
	HorizontalListView mHorizontalListView;
	private ImageListViewAdapter mImageAdapter;
	ArrayList<TouchImageViewUtils> mImageViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose02);
		// After recreation the saved list is used instead of the intent's, matching what
		// onSaveInstanceState stores.
		if (savedInstanceState == null) {
			mImageUrls = getIntent().getStringArrayListExtra("listUrls");
		} else {
			mImageUrls = savedInstanceState.getStringArrayList("listUrls");
		}
		if (mImageUrls == null || mImageUrls.size() == 0) {
			finish();
			// Returning here keeps initView from building a pager for an empty list.
			return;
		}
		initView();
	}
	private void initView(){
		findViewById(R.id.ly_back).setOnClickListener(this);
		findViewById(R.id.relative02).setVisibility(View.GONE);
		mViewPage = (ViewPager) findViewById(R.id.viewPage);
		mHorizontalListView = (HorizontalListView)findViewById(R.id.horizontallistview2);
		mImageViews = new ArrayList<TouchImageViewUtils>();
		// One view per URL, sized to the screen, so pager index and URL index match.
		for (int i = 0; i <mImageUrls.size(); i++) {
			TouchImageViewUtils imageView = new TouchImageViewUtils(this);
			int screenWidth = CommonUtil.getScreenWidth(getApplicationContext());
			int screenHeight = CommonUtil.getScreenHeight(getApplicationContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mImageViews.add(imageView);
		}
		mViewPage.setAdapter(new ImageViewPager(this, mImageViews, mImageUrls));
		mImageAdapter = new ImageListViewAdapter(this, mImageUrls);
		mHorizontalListView.setAdapter(mImageAdapter);
		mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passing false skips the scroll animation; the adapter is told directly which
				// thumbnail to mark.
				mViewPage.setCurrentItem(position, false);
				mImageAdapter.setSelectPosition(position);
			}
		});
		mViewPage.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// Swiping keeps the strip in step by scrolling to and marking the new page's thumbnail.
		mHorizontalListView.setSelection(position);
		mImageAdapter.setSelectPosition(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ly_back){
			finish();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("listUrls", mImageUrls);
	}
}
