/*
 * Shows a list of image paths as a swipeable full-screen pager with a horizontal thumbnail strip,
 * both built from one copy of the incoming list. The field pag holds the selected index and links
 * the two views. A thumbnail tap moves the pager, a page swipe updates pag and flags the strip to
 * scroll, and each strip refresh shows the marker text views only on the pag item. initViewPager
 * must run before initPic, which fills the view list it creates and sets the adapters. The back
 * control returns the list to the caller with RESULT_OK.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.modle.PhotoYuLan;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyUILUtils;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDispose03Activity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	private ViewPager viewPager;
	private List<PhotoView> mImageViews;
	ArrayList<String> listUrls;
	/**
	 * Working copy of listUrls; the pager, the strip and the returned result all read from it, so
	 * positions line up across them.
	 */
	ArrayList<String>listEnd = new ArrayList<String>();
	ImagePageAdapt imagePageAdapt;
	MyAdapterEnd myAdapterEnd;
	public static String imageUrl; 
	HorizontalListView hLv_end;
	/**
	 * One-shot flag: set when a page is selected and cleared after the strip has scrolled once in
	 * getView.
	 */
	boolean booPag;
	PhotoYuLan photoYuLanModle;
	/**
	 * pag is the selected index, starting from the "pag" extra; lookPic comes from the "lookPic"
	 * extra, and a value of 1 reveals the delete control.
	 */
	int pag,lookPic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose03);
		initView();
	}
	
	public void initView(){
        pag=getIntent().getIntExtra("pag",0);
        lookPic=getIntent().getIntExtra("lookPic",0);//是否可以删除
        listUrls=(ArrayList<String>)getIntent().getSerializableExtra("listUrls");
        
        hLv_end = (HorizontalListView)findViewById(R.id.horizontallistview2);
        // All three tool controls start hidden; only the delete control can be shown again, and
        // only when lookPic is 1.
        findViewById(R.id.shanchu).setVisibility(View.GONE);
        findViewById(R.id.chaijian).setVisibility(View.GONE);
        findViewById(R.id.custom_biaozu).setVisibility(View.GONE);
        if(lookPic==1){
        	findViewById(R.id.shanchu).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ly_back).setOnClickListener(this);
        findViewById(R.id.shanchu).setOnClickListener(this);
        findViewById(R.id.chaijian).setOnClickListener(this);
        findViewById(R.id.custom_biaozu).setOnClickListener(this);
         //设置viewpage
        initViewPager();
        initPic();
        hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps pag in step with the pager and redraws the strip so the marker moves to
				// the tapped item.
				viewPager.setCurrentItem(position);
				pag=position;
				myAdapterEnd.notifyDataSetChanged();
			}
		});
        // This setter replaces the listener set in initViewPager, so the activity's own empty page
        // callbacks do not run for this pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pag=position;
				booPag=true;
				myAdapterEnd.notifyDataSetChanged();
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
        
	}
	public void initPic(){
		myAdapterEnd= new MyAdapterEnd();
		// Clearing first makes a repeat call rebuild from listUrls instead of appending
		// duplicates.
		mImageViews.clear();
		listEnd.clear();
		for (int i = 0; i < listUrls.size(); i++) {
				listEnd.add(listUrls.get(i));
		}
		// One PhotoView per path, sized to the screen, so pager index i shows listEnd entry i.
		for (int i = 0; i <listEnd.size(); i++) {
			PhotoView imageView = new PhotoView(this);
			int screenWidth = CommonUtil.getScreenWidth(getApplicationContext());
			int screenHeight = CommonUtil.getScreenHeight(getApplicationContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)  //Android 9.0系统之前
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			 else   //Android 9.0系统开始
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.enable();
			mImageViews.add(imageView);
		}
		imagePageAdapt = null;
		imagePageAdapt = new ImagePageAdapt(this, mImageViews, listEnd);
		viewPager.setAdapter(imagePageAdapt);
		// Set after the adapter, so the pager opens at the requested image.
		viewPager.setCurrentItem(pag);
		hLv_end.setAdapter(myAdapterEnd);
	}
	/**
	 * Thumbnail strip adapter; getItem returns null, so item data is read from listEnd by
	 * position.
	 */
	class MyAdapterEnd extends BaseAdapter {
		@Override
		public int getCount() {
			return listEnd.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder2 = null;
			if(null==convertView){
				viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(ImageDispose03Activity.this).inflate(R.layout.item_hlvlistview, null);
				viewHolder2.image = (ImageView)convertView.findViewById(com.synetec.common.R.id.image);
				viewHolder2.textView = (TextView)convertView.findViewById(com.synetec.common.R.id.text);
				viewHolder2. textView01= (TextView)convertView.findViewById(R.id.text01);
				viewHolder2. textView02= (TextView)convertView.findViewById(R.id.text02);
				viewHolder2. textView03= (TextView)convertView.findViewById(R.id.text03);
				viewHolder2. textView04= (TextView)convertView.findViewById(R.id.text04);

				viewHolder2. text011= (TextView)convertView.findViewById(R.id.text011);
				viewHolder2. text022= (TextView)convertView.findViewById(R.id.text022);
				viewHolder2. text033= (TextView)convertView.findViewById(R.id.text033);
				viewHolder2. text044= (TextView)convertView.findViewById(R.id.text044);
				
				convertView.setTag(viewHolder2);
			}else{
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}
			// Only the selected item shows its eight marker text views and all others hide them; a
			// recycled view is reset both ways.
			if(pag==position){
				viewHolder2. textView01.setVisibility(View.VISIBLE);
				viewHolder2. textView02.setVisibility(View.VISIBLE);
				viewHolder2. textView03.setVisibility(View.VISIBLE);
				viewHolder2. textView04.setVisibility(View.VISIBLE);

				viewHolder2. text011.setVisibility(View.VISIBLE);
				viewHolder2. text022.setVisibility(View.VISIBLE);
				viewHolder2. text033.setVisibility(View.VISIBLE);
				viewHolder2. text044.setVisibility(View.VISIBLE);
			}else{
				viewHolder2. textView01.setVisibility(View.GONE);
				viewHolder2. textView02.setVisibility(View.GONE);
				viewHolder2. textView03.setVisibility(View.GONE);
				viewHolder2. textView04.setVisibility(View.GONE);

				viewHolder2. text011.setVisibility(View.GONE);
				viewHolder2. text022.setVisibility(View.GONE);
				viewHolder2. text033.setVisibility(View.GONE);
				viewHolder2. text044.setVisibility(View.GONE);
			}
			// Paths containing "http" also get a label read at the same position from the first
			// item group of photoYuLanModle; any exception from that lookup is logged and
			// swallowed.
			if(!listEnd.get(position).contains("http")){
				MyUILUtils.displayImage(listEnd.get(position), viewHolder2.image);
				viewHolder2.textView.setText("");
			}else{
				try {
					MyUILUtils.displayImage(listEnd.get(position), viewHolder2.image);
					viewHolder2.textView.setText(photoYuLanModle.getItems().get(0).getValue().get(position).getImgtagname());
				} catch (Exception e) {
					Log.e("手机助手打印--","抓到的异常-----"+e);
				}
			}
			// Scrolls the strip by 80 dp per preceding item, e.g. pag 3 scrolls to three times
			// dip2px(80), then clears the flag so later getView calls don't scroll again.
			if(booPag){
				hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose03Activity.this, 80)*pag);
				booPag=false;
			}
			
			// The mere presence of the "isLookPic" extra hides the label, whatever its value.
			if(getIntent().hasExtra("isLookPic")){
				viewHolder2.textView.setVisibility(View.GONE);
			}else{
				viewHolder2.textView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	
	class ViewHolder2{
		ImageView image;
		TextView textView,textView01,textView02,textView03,textView04;
		TextView text011,text022,text033,text044;
	}
	
	
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		// Created here and filled by initPic, which is why this method has to run first.
		mImageViews = new ArrayList<PhotoView>();
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(pag);
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Pager adapter whose pages are the prebuilt PhotoViews themselves, so isViewFromObject is an
	 * identity check and instantiateItem only loads the image and attaches the view.
	 */
	public class ImagePageAdapt extends PagerAdapter {

		public List<PhotoView> mImageViews;

		public List<String> mUrls;
		Context context;

		public ImagePageAdapt(Context mContext, List<PhotoView> imageViews,
							  List<String> urls) {
			super();
			mImageViews = imageViews;
			mUrls = urls;
			context = mContext;
		}

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(View container, int position,Object object) {
			// A failed removal is logged and ignored, so it does not stop paging.
			try {
				((ViewPager) container).removeView(mImageViews.get(position));
			} catch (Exception e) {
				Log.e("手机助手打印--","抓到的异常信息-------"+e.toString());
			}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Both branches load the URL at this position into the matching prebuilt view.
			if (listEnd.get(position).contains("http")) {
				MyUILUtils.displayImage(mUrls.get(position), mImageViews.get(position));
			} else {
				MyUILUtils.displayImage(mUrls.get(position), mImageViews.get(position));
			}
			((ViewPager) container).addView(mImageViews.get(position), 0);

			return mImageViews.get(position);
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged recreate all pages instead of keeping
			// the existing ones.
			return POSITION_NONE;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back control is handled; other clicks do nothing.
		if(v.getId() == R.id.ly_back){
			Intent intent = new Intent();
			intent.putExtra("listEnd", listEnd);
			// The caller gets the current listEnd.
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
