/*
 * Shows a product's images in a swipeable pager with a strip of thumbnails below, and lets the
 * user delete the current image, crop it, or open an overlay screen for it. The image list is
 * loaded from the server by product id. Each success rebuilds three parallel collections: the
 * parsed model list, the page URLs and the page views. When a non-empty default image is passed
 * in, it takes page 0 and every model image sits one page later; modelIndex converts between the
 * two numberings. Page selection and thumbnail clicks share the selected index pag, which drives
 * the thumbnail highlight, and a crop or overlay result of 4 triggers a full reload.
 */
package com.synetec.keepcarhelp.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.common.modle.PhotoYuLan;
import com.synetec.keepcarhelp.common.modle.PhotoYuLan1;
import com.synetec.keepcarhelp.common.modle.PhotoYuLan2;
import com.synetec.keepcarhelp.common.util.TouchImageViewUtils;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Also implements the pager's page-change callbacks, but the anonymous listener installed in
 * onCreate replaces this one on the pager.
 */
public class ImageDisposeActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private List<TouchImageViewUtils> mImageViews;

	HorizontalListView hLv_end;
	/**
	 * Static field, set to the current page's URL just before the crop screen is launched.
	 */
	public static String imageUrl;
	private Dialog sDialog;
	int currentItemPosition;
	ImagePageAdapt imagePageAdapt;
	/**
	 * Page URLs in pager order: the default image first when it is set, then each model image URL.
	 */
	private List<String> mUrls = new ArrayList<String>();
	/**
	 * Parsed server response; only the value list of the first item is read, and deletes remove
	 * entries from it in place.
	 */
	PhotoYuLan photoYuLanModle;
	String selectPosition;
	/**
	 * Selected page index, shared by the pager and the thumbnail strip; it starts from the
	 * selectPosition extra and later becomes the pager's start page.
	 */
	int pag;
	/**
	 * Set when the pager changes page so that the next thumbnail getView scrolls the strip once
	 * and then clears it.
	 */
	boolean booPag;
	String defaultimage = "";
	String peiId;
	String pagXianShi = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose);
		peiId = getIntent().getStringExtra("peiId");
		selectPosition = getIntent().getStringExtra("selectPosition");
		// StringUtil.parseInt turns the selectPosition extra into the starting index, e.g. "2"
		// opens on page 2.
		pag = StringUtil.parseInt(selectPosition);
		defaultimage = getIntent().getStringExtra("defaultimage");
		pagXianShi = getIntent().getStringExtra("pagXianShi");
		textShanChu = (TextView) findViewById(R.id.shanchu);
		textJianQie = (TextView) findViewById(R.id.chaijian);
		textCongPai = (TextView) findViewById(R.id.custom_biaozu);
		// Mode "1" shows the delete, crop and overlay buttons and "2" hides them; any other value
		// keeps the layout's own visibility.
		if("1".equals(pagXianShi)){
			textShanChu.setVisibility(View.VISIBLE);
			textJianQie.setVisibility(View.VISIBLE);
			textCongPai.setVisibility(View.VISIBLE);
		}else  if("2".equals(pagXianShi)){
			textShanChu.setVisibility(View.GONE);
			textJianQie.setVisibility(View.GONE);
			textCongPai.setVisibility(View.GONE);
		}
		hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);
		findViewById(R.id.ly_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				// Result code 11 tells the caller this screen closed, the same code used after the
				// last image is deleted.
				setResult(11, intent);
				finish();

			}
		});
		// 点击删除按钮
		findViewById(R.id.shanchu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mUrls.size() == 0) {
					//没有图片
				}else{
					// The confirm dialog is built through DialogUtil on the first click; later
					// clicks call show on the same instance.
					if (sDialog == null) {
						sDialog = DialogUtil.getConfirmDialog(
								ImageDisposeActivity.this, "确定删除照片?",
								new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										sDialog.dismiss();
										// The page is read when the user confirms, not when the
										// dialog opens, and getShanPics later removes that same
										// index on success.
										currentItemPosition = viewPager
												.getCurrentItem();
										if (mUrls != null
												&& mUrls.size() > (currentItemPosition)) {
											// The default image occupies a page but has no server
											// record, so it is refused here before any id lookup.
											if (mUrls.get(currentItemPosition)
													.equals(defaultimage)) {
												ToastUtil.showToast(
														ImageDisposeActivity.this,
														"默认图片不能删除！");

												return;
											}
											// Maps the page to a model index, e.g. with a default
											// image, page 3 becomes model entry 2.
											int index = modelIndex(currentItemPosition);
											if (photoYuLanModle != null
													&& photoYuLanModle
															.getItems() != null
													&& photoYuLanModle
															.getItems().size() > 0
													&& photoYuLanModle
															.getItems()
															.get(0)
															.getValue() != null
													&& photoYuLanModle
															.getItems()
															.get(0)
															.getValue().size() > (index)
													&& photoYuLanModle
															.getItems()
															.get(0)
															.getValue()
															.get(index)
															.getId() != null) {
												getShanPics(photoYuLanModle
														.getItems().get(0)
														.getValue()
														.get(index)
														.getId().toString());
											}
										}
									}
								}, true);
					} else {
						sDialog.show();
					}
				}
			}
		});
		findViewById(R.id.chaijian).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mUrls.size() == 0) {
				}else{
						// The current page supplies both the URL and, through modelIndex, the
						// model entry whose id and tags go to the crop screen.
						currentItemPosition = viewPager.getCurrentItem();
						if (mUrls != null && currentItemPosition < mUrls.size()) {
							Intent intent = new Intent(
									ImageDisposeActivity.this,
									CaiJianActivity.class);
							imageUrl = mUrls.get(currentItemPosition);
							int index = modelIndex(currentItemPosition);
							intent.putExtra("peiId", peiId);
							// With a default image on page 0, index is -1 and this guard fails, so
							// the crop screen opens with only the product id.
							if (photoYuLanModle != null
									&& photoYuLanModle.getItems() != null
									&& photoYuLanModle.getItems().size() > 0
									&& photoYuLanModle.getItems().get(0)
											.getValue() != null
									&& index >= 0
									&& photoYuLanModle.getItems().get(0)
											.getValue().size() > (index)) {
								if (photoYuLanModle.getItems().get(0)
										.getValue().get(index)
										.getId() != null) {
									intent.putExtra(
											"imgId",
											photoYuLanModle
													.getItems()
													.get(0)
													.getValue()
													.get(index)
													.getId().toString());
								}

								intent.putExtra(
										"imgTagName",
										photoYuLanModle.getItems().get(0)
												.getValue()
												.get(index)
												.getImgtagname());
								if (photoYuLanModle.getItems().get(0)
										.getValue().get(index)
										.getImgtag() != null) {
									intent.putExtra(
											"imgTag",
											photoYuLanModle
													.getItems()
													.get(0)
													.getValue()
													.get(index)
													.getImgtag().toString());
								}
							}
							// Request code 1; a result of 4 from this screen reloads the images in
							// onActivityResult.
							startActivityForResult(intent, 1);
						}
				}
			}
		});

		final TextView view = (TextView) findViewById(R.id.custom_biaozu);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mUrls.size() == 0) {
				}else{
						currentItemPosition = viewPager.getCurrentItem();
						int index = modelIndex(currentItemPosition);
						// Unlike the crop button, the overlay screen is only opened when a model
						// entry exists, so nothing happens on the default page.
						if (photoYuLanModle != null && photoYuLanModle.getItems() != null
								&& photoYuLanModle.getItems().size() > 0
								&& photoYuLanModle.getItems().get(0).getValue() != null
								&& index >= 0
								&& photoYuLanModle.getItems().get(0).getValue()
								.size() > (index)) {
							Intent intent = new Intent(ImageDisposeActivity.this,
									ImageOverLaysActivity.class);
							intent.putExtra("peiId", peiId);
							intent.putExtra("pag", "2");
							if (photoYuLanModle.getItems().get(0).getValue()
									.get(index).getId() != null) {
								intent.putExtra(
										"imgId",
										photoYuLanModle.getItems().get(0).getValue()
												.get(index).getId()
												.toString());
							}
							intent.putExtra("url", mUrls.get(currentItemPosition));
							intent.putExtra(
									"imgTagName",
									photoYuLanModle.getItems().get(0).getValue()
											.get(index).getImgtagname());
							if (photoYuLanModle.getItems().get(0).getValue()
									.get(index).getImgtag() != null) {
								intent.putExtra(
										"imgTag",
										photoYuLanModle.getItems().get(0).getValue()
												.get(index).getImgtag()
												.toString());
							}
							// Request code 51; a result of 4 also triggers a reload.
							startActivityForResult(intent, 51);
						}
				}
			}
		});
		// The thumbnail adapter must exist before the load starts, because its callbacks and the
		// click listeners below use it.
		myAdapterEnd = new MyAdapterEnd();
		initViewPager();
		getPeiImageViews(peiId);

		hLv_end.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting a thumbnail moves the pager to the same position and updates pag so
				// the highlight follows.
				viewPager.setCurrentItem(position);
				pag = position;
				myAdapterEnd.notifyDataSetChanged();
			}
		});

		// setOnPageChangeListener keeps a single listener, so this replaces the activity listener
		// set in initViewPager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				pag = position;
				// Asks the next thumbnail getView to scroll the strip to the newly selected page.
				booPag = true;
				myAdapterEnd.notifyDataSetChanged();
			}
		});
		languagePresenter.setTextLanguageToTv(findViewById(R.id.textBack));
		languagePresenter.setTextLanguageToTv(findViewById(R.id.shanchu));
		languagePresenter.setTextLanguageToTv(findViewById(R.id.chaijian));
		languagePresenter
				.setTextLanguageToTv(findViewById(R.id.custom_biaozu));
	}

	TextView textShanChu, textJianQie, textCongPai;

	class ViewHolder2 {
		ImageView image;
		TextView textView, textView01, textView02, textView03,textView04;
		TextView text011, text022, text033,text044;
	}

	// 底部adapter
	MyAdapterEnd myAdapterEnd;

	class MyAdapterEnd extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when nothing was parsed, so the strip stays empty until a load succeeds.
			if (photoYuLanModle == null || photoYuLanModle.getItems() == null
					|| photoYuLanModle.getItems().size() == 0
					|| photoYuLanModle.getItems().get(0).getValue() == null) {
				return 0;
			}
			// One thumbnail per model image plus one for the default image, e.g. 4 images and a
			// default give 5 entries.
			if (!StringUtil.isEmpty(defaultimage)) {
				return photoYuLanModle.getItems().get(0).getValue().size() + 1;
			} else {
				return photoYuLanModle.getItems().get(0).getValue().size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder2 holder = null;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(ImageDisposeActivity.this)
						.inflate(R.layout.item_hlvlistview, null);
				holder.image = (ImageView) convertView
						.findViewById(com.synetec.common.R.id.image);
				holder.textView = (TextView) convertView
						.findViewById(com.synetec.common.R.id.text);
				holder.textView01 = (TextView) convertView
						.findViewById(R.id.text01);
				holder.textView02 = (TextView) convertView
						.findViewById(R.id.text02);
				holder.textView03 = (TextView) convertView
						.findViewById(R.id.text03);
				holder.textView04 = (TextView) convertView
						.findViewById(R.id.text04);
				holder.text011 = (TextView) convertView
						.findViewById(R.id.text011);
				holder.text022 = (TextView) convertView
						.findViewById(R.id.text022);
				holder.text033 = (TextView) convertView
						.findViewById(R.id.text033);
				holder.text044 = (TextView) convertView
						.findViewById(R.id.text044);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			// Only the row at pag shows its extra text views, which marks the selected thumbnail;
			// every other row hides them.
			if (pag == position) {
				holder.textView01.setVisibility(View.VISIBLE);
				holder.textView02.setVisibility(View.VISIBLE);
				holder.textView03.setVisibility(View.VISIBLE);
				holder.textView04.setVisibility(View.VISIBLE);
				holder.text011.setVisibility(View.VISIBLE);
				holder.text022.setVisibility(View.VISIBLE);
				holder.text033.setVisibility(View.VISIBLE);
				holder.text044.setVisibility(View.VISIBLE);
			} else {
				holder.textView01.setVisibility(View.GONE);
				holder.textView02.setVisibility(View.GONE);
				holder.textView03.setVisibility(View.GONE);
				holder.textView04.setVisibility(View.GONE);
				holder.text011.setVisibility(View.GONE);
				holder.text022.setVisibility(View.GONE);
				holder.text033.setVisibility(View.GONE);
				holder.text044.setVisibility(View.GONE);
			}

			// With a default image, row 0 shows it with empty text and row n shows model entry
			// n-1; load failures inside this branch are swallowed.
			if (!StringUtil.isEmpty(defaultimage)) {

				try {
					if (position == 0) {
						ImageLoaderUtil.loadDefaultImage(defaultimage, holder.image);
						holder.textView.setText("");
					} else {
						ImageLoaderUtil.loadDefaultImage(
								photoYuLanModle.getItems().get(0).getValue()
										.get(position - 1).getImgurl(), holder.image);
						holder.textView.setText(photoYuLanModle.getItems().get(0)
								.getValue().get(position - 1).getImgtagname());
					}

				} catch (Exception e) {

				}
			} else {
				ImageLoaderUtil.loadDefaultImage(
						photoYuLanModle.getItems().get(0).getValue()
								.get(position).getImgurl(), holder.image);
				holder.textView.setText(photoYuLanModle.getItems().get(0)
						.getValue().get(position).getImgtagname());
			}

			// Scrolls the strip 80 dp per index, e.g. pag 3 scrolls 240 dp converted to pixels,
			// and only once per page change.
			if (booPag == true) {
				hLv_end.scrollTo(LayoutParamentUtils.dip2px(
						ImageDisposeActivity.this, 80) * pag);
				booPag = false;
			}
			return convertView;
		}
	}

	/**
	 * Creates the empty view list that each load fills before an adapter is attached.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		mImageViews = new ArrayList<TouchImageViewUtils>();
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Returns the page unchanged when there is no default image, otherwise page - 1, so page 0
	 * maps to -1.
	 */
	private int modelIndex(int page) {
		return StringUtil.isEmpty(defaultimage) ? page : page - 1;
	}

	/**
	 * Holds the same list objects as the activity, so removals done in getShanPics show up after
	 * notifyDataSetChanged.
	 */
	public class ImagePageAdapt extends PagerAdapter {
		public List<TouchImageViewUtils> mImageViews;
		public List<String> mUrls;
		Context context;

		public ImagePageAdapt(Context context,
				List<TouchImageViewUtils> allImgLists, List<String> urls) {
			mImageViews = allImgLists;
			mUrls = urls;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The page count follows the view list, which must stay the same length as the URL
			// list to keep instantiateItem in range.
			return mImageViews.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The page's own view is removed: after a delete, the list no longer holds it at
			// its old position.
			try {
				((ViewPager) container).removeView((View) object);
			} catch (Exception e) {

			}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Each branch loads the URL at the same position into the view at that position.
			if (!StringUtil.isEmpty(defaultimage)) {
				if (position == 0) {
					ImageLoaderUtil.loadDefaultImage(mUrls.get(position), mImageViews.get(position));
				} else {
					ImageLoaderUtil.loadDefaultImage(mUrls.get(position), mImageViews.get(position));
				}
			} else {
				ImageLoaderUtil.loadDefaultImage(mUrls.get(position), mImageViews.get(position));
			}
			((ViewPager) container).addView(mImageViews.get(position), 0);
			return mImageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// so a deleted page disappears instead of staying cached.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	public void getPeiImageViews(final String peiId) {
		showLoadDialog("请稍候...");
		final Param param = new Param("ProductAction.GetProductImagesByProdKey");
		new BaseUrlManage().addUserInformation(param, ImageDisposeActivity.this);
		// Sends the encrypted product id when encrypt16 returns a non-empty value, otherwise the
		// raw id.
		if (!StringUtil.isEmpty(StringUtil.encrypt16(peiId))) {
			param.setParameter("productId", StringUtil.encrypt16(peiId));
		} else {
			param.setParameter("productId", peiId);
		}
		Request call = requestManage.postEPCRequest(param);

		okHttpManage.execLoginRequest(ImageDisposeActivity.this, call, new ResponseCallback() {
			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				ToastUtil.showToast(ImageDisposeActivity.this, returnValue.Message);
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				// A failed parse leaves photoYuLanModle null; getCount then gives 0 and no page is
				// built.
				photoYuLanModle = GsonUtil.getPerson(returnValue.Message, PhotoYuLan.class);
				// Setting the adapter refreshes the thumbnail strip even when the response holds
				// no images.
				hLv_end.setAdapter(myAdapterEnd);
				// Both lists are cleared before refilling, so a reload after a crop or overlay
				// replaces the old pages rather than appending to them.
				mUrls.clear();
				mImageViews.clear();
				// The default URL is added before the image check, while its view is created only
				// inside it; the pager is rebuilt only when the model holds at least one image.
				if (!StringUtil.isEmpty(defaultimage)) {
					mUrls.add(defaultimage);
				}
				if (photoYuLanModle != null && photoYuLanModle.getItems() != null
						&& photoYuLanModle.getItems().size() > 0
						&& photoYuLanModle.getItems().get(0).getValue() != null
						&& photoYuLanModle.getItems().get(0).getValue().size() > 0
						&& photoYuLanModle.getItems().get(0).getValue().size() > 0) {
					// The default image gets its own full-screen view so it lines up with URL 0.
					if (!StringUtil.isEmpty(defaultimage)) {
						TouchImageViewUtils defaultView = new TouchImageViewUtils(ImageDisposeActivity.this);
						defaultView.setLayoutParams(new ViewGroup.LayoutParams(
								CommonUtil.getScreenWidth(getApplicationContext()),
								CommonUtil.getScreenHeight(getApplicationContext())));
						defaultView.setScaleType(ScaleType.FIT_CENTER);
						mImageViews.add(defaultView);
					}
					for (int i = 0; i < photoYuLanModle.getItems().get(0)
							.getValue().size(); i++) {
						mUrls.add((photoYuLanModle.getItems().get(0).getValue()
								.get(i).getImgurl()));
						TouchImageViewUtils image = new TouchImageViewUtils(ImageDisposeActivity.this);
						// Each page view is sized to the full screen and scaled with FIT_CENTER.
						int w = CommonUtil.getScreenWidth(getApplicationContext());
						int h = CommonUtil.getScreenHeight(getApplicationContext());
						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
						image.setLayoutParams(layoutParams);
						image.setScaleType(ScaleType.FIT_CENTER);
						mImageViews.add(image);
					}

					imagePageAdapt = null;

					// A new adapter is built over the refilled lists on every successful load.
					imagePageAdapt = new ImagePageAdapt(
							ImageDisposeActivity.this, mImageViews, mUrls);
					viewPager.setAdapter(imagePageAdapt);
					// Restores the selected page, which is the starting position on the first load
					// and the last selected page after a reload.
					viewPager.setCurrentItem(pag);
					hLv_end.setAdapter(myAdapterEnd);
				}
			}
		});
	}

	/**
	 * Deletes one image on the server and then, on success, removes page currentItemPosition from
	 * the model list (less the default image's slot), the page views and the URLs.
	 */
	public void getShanPics(final String imageId) {
		showLoadDialog("正在删除照片，请稍候...");
		final Param param = new Param("ProductAction.DeleteProductImage");
		new BaseUrlManage().addUserInformation(param, ImageDisposeActivity.this);
		param.setParameter("productId", peiId);
		param.setParameter("imgId", imageId);
		Request call = requestManage.postEPCRequest(param);
		okHttpManage.execRequest(ImageDisposeActivity.this, call, new ResponseCallback() {
			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				ToastUtil.showToast(ImageDisposeActivity.this, returnValue.Message);
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				// Runs only after the server confirms the delete; failures leave all three lists
				// unchanged.
				dismissLoadDialog();
				ToastUtil.showToast(ImageDisposeActivity.this, "删除图片成功");
				// The same page index is removed from the model (through modelIndex), the views
				// and the URLs so the three lists stay aligned, e.g. deleting page 2 with a
				// default image removes model entry 1.
				photoYuLanModle.getItems().get(0).getValue().remove(modelIndex(currentItemPosition));
				mImageViews.remove(currentItemPosition);
				mUrls.remove(currentItemPosition);
				myAdapterEnd.notifyDataSetChanged();
				// Both adapters are refreshed, and the pager rebuilds its pages because
				// getItemPosition returns POSITION_NONE.
				imagePageAdapt.notifyDataSetChanged();
				// When no model images remain, a refresh flag is stored in the application and the
				// screen closes with result 11.
				if (photoYuLanModle.getItems().get(0).getValue().size() == 0) {
					//通知刷新商品列表
					BaseApplication.getInstance().put("shopfragmentrefresh", "refresh");
					Intent intent = new Intent();
					setResult(11, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either child screen returning 4 reloads the whole image list from the server.
		if (requestCode == 1 && resultCode == 4) {
			getPeiImageViews(peiId);
		} else if (requestCode == 51 && resultCode == 4) {
			getPeiImageViews(peiId);
		}
	}
}
