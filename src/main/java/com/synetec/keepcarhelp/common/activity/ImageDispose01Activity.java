/*
 * Full-screen viewer for a list of local image paths, with delete, crop and annotate actions on
 * the image shown. The launching Intent passes three lists, listImagfeile, listImageTitle and
 * listNamePag, which are kept aligned by index. A ViewPager of TouchImageViewUtils and a
 * HorizontalListView of thumbnails share the index pag, and picking a page or a thumbnail updates
 * it. Delete removes the current index from every list. Crop starts CaiJian01Activity with request
 * 2, and annotate starts ImageOverLaysActivity with request 3; their results edit the lists, and
 * getViewInfos rebuilds the pages. Leaving hands the three lists back to the caller as the result.
 */
package com.synetec.keepcarhelp.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.modle.PhotoYuLan;
import com.synetec.keepcarhelp.common.util.TouchImageViewUtils;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDispose01Activity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * There is one view per path, at the same index as mUrls and listImagfeile.
	 */
	private List<TouchImageViewUtils> mImageViews;
	private ViewPager viewPager;
	private List<String> mUrls = new ArrayList<String>();
	private Dialog sDialog;
	HorizontalListView hLv_end;
	MyAdapterEnd myAdapterEnd;
	ArrayList<String> listImagfeile;// 图片列表
	ArrayList<String> listNamePag;
	ArrayList<String> listImageTitle;
	int currentItemPosition;
	/**
	 * Set to the current path just before CaiJian01Activity is started; no Intent extra carries
	 * that path.
	 */
	public static String imageUrl;
	ImagePageAdapt imagePageAdapt;
	TextView textCongPai, textJianQie, textShanChu;
	String peiIdStr;
	String tag;//判断是否什么页面，因为传递数据不一样
	/**
	 * pag is the index of the image shown. It is updated from page swipes and thumbnail taps, and
	 * the annotate button and thumbnail highlighting read it.
	 */
	int  pag;//判断当前图片的位置
	/**
	 * Set on a page swipe and cleared by the next getView, so the thumbnail strip scrolls only
	 * once per swipe.
	 */
	boolean booPag;

	PhotoYuLan photoYuLanModle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose01);

		Intent intent = getIntent();
		if (intent != null) {
			peiIdStr = intent.getStringExtra("peiId");
		}
		
		TextView bian = (TextView) ImageDispose01Activity.this.findViewById(R.id.custom_biaozu);
		bian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ImageDispose01Activity.this, ImageOverLaysActivity.class);
				intent.putExtra("peiId", peiIdStr);
				// This uses pag rather than viewPager.getCurrentItem(); the two are kept equal by
				// the listeners below.
				intent.putExtra("url", listImagfeile.get(pag));
				intent.putExtra("pag", "1");
				ImageDispose01Activity.this.startActivityForResult(intent, 3);
			}
		});
		// 列表对象
		hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);

		listImagfeile = getIntent().getStringArrayListExtra("listImagfeile");
		listImageTitle = getIntent().getStringArrayListExtra("listImageTitle");
		listNamePag = getIntent().getStringArrayListExtra("listNamePag");
		tag = getIntent().getStringExtra("tag");
		ImageDispose01Activity.this.findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The result code is 12 when tag is "newShop" and 11 otherwise; the Intent
						// carries the same three lists in both cases.
						if ("newShop".equals(tag)) {
							Intent intent = new Intent();
							intent.putExtra("listImagfeile", listImagfeile);
							intent.putExtra("listImageTitle", listImageTitle);
							intent.putExtra("listNamePag", listNamePag);
							setResult(12, intent);
						} else {
							Intent intent = new Intent();
							intent.putExtra("listImagfeile", listImagfeile);
							intent.putExtra("listImageTitle", listImageTitle);
							intent.putExtra("listNamePag", listNamePag);
							setResult(11, intent);
						}
						finish();
					}
				});

		ImageDispose01Activity.this.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						sDialog = DialogUtil.getConfirmDialog(
								ImageDispose01Activity.this, "确定删除照片?",
								new View.OnClickListener() {
									public void onClick(View v) {
										sDialog.dismiss();
										// The index is read from the pager, and that entry is
										// removed from all five lists, so they stay aligned. For
										// example, with three images and page 1 shown, index 1
										// goes from each list and two remain. POSITION_NONE in
										// ImagePageAdapt makes the pager rebuild its pages.
										currentItemPosition = viewPager
												.getCurrentItem();
										ToastUtil.showToast(ImageDispose01Activity.this,"删除图片成功");
										listImageTitle.remove(currentItemPosition);
										listImagfeile.remove(currentItemPosition);
										listNamePag.remove(currentItemPosition);
										mImageViews.remove(currentItemPosition);
										mUrls.remove(currentItemPosition);
										myAdapterEnd.notifyDataSetChanged();
										imagePageAdapt.notifyDataSetChanged();
										// After the last image is deleted, the empty lists are
										// returned just as the back button returns them, and the
										// screen closes.
										if (mImageViews.size() == 0) {
											if ("newShop".equals(tag)) {
												Intent intent = new Intent();
												intent.putExtra("listImagfeile",listImagfeile);
												intent.putExtra("listImageTitle",listImageTitle);
												intent.putExtra("listNamePag",listNamePag);
												setResult(12, intent);
											} else {
												Intent intent = new Intent();
												intent.putExtra("listImagfeile",listImagfeile);
												intent.putExtra("listImageTitle",listImageTitle);
												intent.putExtra("listNamePag",listNamePag);
												setResult(11, intent);
											}
											finish();
										}
									}
								}, true);
					}
				});

		ImageDispose01Activity.this.findViewById(R.id.chaijian).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						currentItemPosition = viewPager.getCurrentItem();
						Intent intent = new Intent(ImageDispose01Activity.this,CaiJian01Activity.class);
						// The path at the pager's current item is handed over through the static
						// imageUrl, and the result comes back as request 2.
						imageUrl = mUrls.get(currentItemPosition);
						startActivityForResult(intent, 2);
					}
				});

		// myAdapterEnd must exist before initViewPager, because getViewInfos attaches it to
		// hLv_end.
		myAdapterEnd = new MyAdapterEnd();
		initViewPager();
		hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on a thumbnail moves the pager and sets pag, but it leaves booPag false,
				// so the strip does not scroll.
				viewPager.setCurrentItem(position);
				ImageDispose01Activity.this.pag = position;
				myAdapterEnd.notifyDataSetChanged();
			}
		});

		// ViewPager keeps one listener set this way, so this one replaces the activity itself,
		// which initViewPager registered and whose listener methods do nothing.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				ImageDispose01Activity.this.pag = position;
				booPag = true;
				myAdapterEnd.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		mImageViews = new ArrayList<TouchImageViewUtils>();
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		getViewInfos();
	}

	/**
	 * Rebuilds mUrls and one screen-sized FIT_CENTER view per path from listImagfeile, sets a new
	 * pager adapter and goes back to page pag. It runs at start and after each crop or annotate
	 * result.
	 */
	public void getViewInfos() {
		mUrls.clear();
		mImageViews.clear();
		for (int i = 0; i < listImagfeile.size(); i++) {
			mUrls.add(listImagfeile.get(i));
            TouchImageViewUtils photoView = new TouchImageViewUtils(this);
            int w = CommonUtil.getScreenWidth(getApplicationContext());
            int h = CommonUtil.getScreenHeight(getApplicationContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageViews.add(photoView);
		}
        imagePageAdapt=null;
		imagePageAdapt = new ImagePageAdapt(ImageDispose01Activity.this, mImageViews, mUrls);
		viewPager.setAdapter(imagePageAdapt);
		viewPager.setCurrentItem(pag);

		hLv_end.setAdapter(myAdapterEnd);
	}

	/**
	 * Thumbnail adapter. Its count and images come straight from listImagfeile, so it always
	 * reflects the current list.
	 */
	class MyAdapterEnd extends BaseAdapter {
		public int getCount() {
			return listImagfeile.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 view;
			if (convertView == null) {
				view = new ViewHolder2();
				convertView = LayoutInflater.from(ImageDispose01Activity.this).inflate(R.layout.item_hlvlistview, null);
				view.image = (ImageView) convertView.findViewById(com.synetec.common.R.id.image);
				view.textView = (TextView) convertView.findViewById(com.synetec.common.R.id.text);
				view.textView01 = (TextView) convertView.findViewById(R.id.text01);
				view.textView02 = (TextView) convertView.findViewById(R.id.text02);
				view.textView03 = (TextView) convertView.findViewById(R.id.text03);
				view.textView04 = (TextView) convertView.findViewById(R.id.text04);
				view.text011 = (TextView) convertView.findViewById(R.id.text011);
				view.text022 = (TextView) convertView.findViewById(R.id.text022);
				view.text033 = (TextView) convertView.findViewById(R.id.text033);
				view.text044 = (TextView) convertView.findViewById(R.id.text044);

				convertView.setTag(view);
			} else {
				view = (ViewHolder2) convertView.getTag();
			}
			// Only the thumbnail at pag shows the eight extra text views; all the others hide them
			// with GONE, so they take no space.
			if (pag == position) {
				view.textView01.setVisibility(View.VISIBLE);
				view.textView02.setVisibility(View.VISIBLE);
				view.textView03.setVisibility(View.VISIBLE);
				view.textView04.setVisibility(View.VISIBLE);
				view.text011.setVisibility(View.VISIBLE);
				view.text022.setVisibility(View.VISIBLE);
				view.text033.setVisibility(View.VISIBLE);
				view.text044.setVisibility(View.VISIBLE);
			} else {
				view.textView01.setVisibility(View.GONE);
				view.textView02.setVisibility(View.GONE);
				view.textView03.setVisibility(View.GONE);
				view.textView04.setVisibility(View.GONE);
				view.text011.setVisibility(View.GONE);
				view.text022.setVisibility(View.GONE);
				view.text033.setVisibility(View.GONE);
				view.text044.setVisibility(View.GONE);
			}

			String url = "file://" + listImagfeile.get(position);
			ImageLoaderUtil.loadDefaultImage(url, view.image);
			// Any exception while reading the title, such as an index past the end when there are
			// fewer titles than paths, is ignored. A recycled view then keeps its old text.
			try {
				view.textView.setText(listImageTitle.get(position));
			} catch (Exception e) {

			}

			if (booPag) {
				// The strip scrolls to pag times 80 dp, converted to pixels; for example, pag 3
				// scrolls to 240 dp.
				hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose01Activity.this, 80) * pag);
				booPag = false;
			}
			return convertView;
		}
	}

	class ViewHolder2 {
		ImageView image;
		TextView textView, textView01, textView02, textView03, textView04, text011, text022, text033, text044;
	}

	public class ImagePageAdapt extends PagerAdapter {

		public List<TouchImageViewUtils> mImageViews;
		public List<String> mUrls;

		Context context;

		public ImagePageAdapt(Context context, List<TouchImageViewUtils> imageViews, List<String> urls) {
			this.mImageViews = imageViews;
			this.mUrls = urls;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Errors while removing a page view are ignored.
			try {
				((ViewPager) container).removeView((View) object);
			} catch (Exception e) {
			}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Each time a page is created, its image is loaded again from the file path. The view
			// itself is returned as the key, which isViewFromObject compares by identity.
			ImageLoaderUtil.loadDefaultImage("file://" + mUrls.get(position), mImageViews.get(position));
			((ViewPager) container).addView(mImageViews.get(position), 0);
			return mImageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged recreate every page, so deletes and
			// rebuilds show the new content.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * These activity-level listener methods are empty; the anonymous listener set in onCreate
	 * handles page changes.
	 */
	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 from either request changes the lists; any other result leaves them
		// unchanged.
		if (requestCode == 2 && resultCode == 4) {
			String picPath = data.getStringExtra("picPath");
			// The path at currentItemPosition is replaced by the cropped path at the same index
			// of listImagfeile. Titles and names are left as they are.
			listImagfeile.remove(currentItemPosition);
			listImagfeile.add(currentItemPosition, picPath);
			myAdapterEnd.notifyDataSetChanged();
			getViewInfos();
		} else if (requestCode == 3 && resultCode == 4) {
			String picPath = data.getStringExtra("imagePathStr");
			// The annotated copy goes right after the current image. Its title and name copy the
			// current ones and go at the same index of their lists.
			listImagfeile.add(pag+1, picPath);
			listImageTitle.add(pag+1, listImageTitle.get(pag));
			listNamePag.add(pag+1, listNamePag.get(pag));
			myAdapterEnd.notifyDataSetChanged();
			getViewInfos();
		}

	}

	/**
	 * The back key always returns result code 11, whatever tag is. The ly_back button instead
	 * chooses between 11 and 12.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("listImagfeile", listImagfeile);
			intent.putExtra("listImageTitle", listImageTitle);
			intent.putExtra("listNamePag", listNamePag);
			setResult(11, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
