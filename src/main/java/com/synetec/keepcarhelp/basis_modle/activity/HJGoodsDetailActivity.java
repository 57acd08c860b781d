/*
 * Shows one product's details and an image carousel, and lets the user add photos to it. onCreate
 * reads the extras, then init wires the views and requests the product info, and initViewPager
 * requests the image list and binds the pager adapter. The lists tips, mImageViews and mUrls grow
 * in step, one entry per image, so index i in each refers to the same picture, and onPageSelected
 * highlights the dot at that index. Uploads go one of two ways: camera capture, then crop (request
 * 3); or the album picker (request 99), then loading compresses the images on a worker thread and
 * handler passes them on. Both routes end in addUpload, which posts the files and appends one page
 * for each URL the server returns.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ImagePageAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductImages;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductlInfoById;
import com.synetec.keepcarhelp.login.ClipPictureActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.Bimp;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.FileManager;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RoundProgressBar;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HJGoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	private ViewPager viewPager;
	private List<ImageView> tips;
	private List<ImageView> mImageViews;
	/**
	 * Paths returned by the album picker; loading copies this list before compressing, so the
	 * worker never reads it directly.
	 */
	List<String> selectImageView = new ArrayList<String>();
	/**
	 * Image URLs shown by the pager, shared with the adapter; its size is also the current image
	 * count checked against the limit of 14.
	 */
	private List<String> mUrls;
	LinearLayout group;
	ImagePageAdapt imagePageAdapt;
	RelativeLayout rlClick;
	ImageView ivNoPicture;
	RelativeLayout rlFirstLoad;
	LinearLayout ly_content;
	RelativeLayout rlLoad;
	TextView tv_title, tv_company, tv_no, tv_car, tv_product, tv_warehouse;
	TextView tv_name, tv_standard, tv_image_no , tv_supply , tvFeatCode;
	RelativeLayout rl_back , rl_upload;
	RoundProgressBar rpb;


	int currentSelect;
	/**
	 * Local file paths for the next addUpload call: either the single cropped camera photo or the
	 * compressed album images.
	 */
	List<String> mList;
	String prodId;
	String rentId;
	String userId;
	String chainId;
	String id;
	String whiname;

	GetProductlInfoById mProductlInfoById;

	/**
	 * Set when camera capture starts, read when the capture result returns, and deleted once the
	 * crop succeeds.
	 */
	String takePhotoPathStr = null;
	File file = null;
	String cliPath = "";
	/**
	 * Taken from extra "order", default 0; the upload button is shown and clickable only when it
	 * is 0.
	 */
	int order = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hj_goods_detail);
		Intent intent = getIntent();
		if (intent != null) {
			order = intent.getIntExtra("order",0);
			// The product id comes from extra "mid" and is sent both as "id" and as "prodId" in
			// the requests below.
			id = intent.getStringExtra("mid");
			whiname = intent.getStringExtra("whiname");
		}

		mList = new ArrayList<String>();
		mUrls = new ArrayList<String>();
		tips = new ArrayList<ImageView>();
		mImageViews = new ArrayList<ImageView>();
		init();
		initViewPager();
	}

	private void init() {

		tvFeatCode = (TextView)findViewById(R.id.tv_featcode);

		rpb = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		rpb.setProgress(0);
		tv_title= (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商品详情");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
		// For any other order value rl_upload keeps the visibility set in the layout and gets no
		// click listener.
		if(order == 0){
			rl_upload.setVisibility(View.VISIBLE);
			rl_upload.setOnClickListener(this);
		}

		ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_car = (TextView) findViewById(R.id.tv_car);
		tv_product = (TextView) findViewById(R.id.tv_product);
		tv_warehouse = (TextView) findViewById(R.id.tv_warehouse);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_standard = (TextView) findViewById(R.id.tv_standard);
		tv_image_no = (TextView) findViewById(R.id.tv_image_no);
		tv_supply = (TextView) findViewById(R.id.tv_supply);
		getServerData();
	}
	/**
	 * Posts GetProductlInfoById with the user's credentials, parses result.Message as JSON and
	 * fills the text fields; failure and error leave the fields unchanged.
	 */
	private void getServerData() {
		Param param = new Param();
		param.setParameter("userId",BaseApplication.getInstance().userBean.userid);
		param.setParameter("id",id);
		param.setParameter("userToken",BaseApplication.getInstance().userBean.usertoken);
		param.setParameter("chainId",BaseApplication.getInstance().userBean.chainid);
		// BaseUrlManage adds further user fields to the same Param before the request is built.
		new BaseUrlManage().addUserInformation(param,this);

		okHttpManage.execLoginRequest(this, requestManage.postERPRequest(this,param,"GetProductlInfoById",false), new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				mProductlInfoById = GsonUtil.getPerson(result.Message, GetProductlInfoById.class);
				tv_no.setText(mProductlInfoById.code);
				tv_car.setText(mProductlInfoById.fitcarname);
				tv_product.setText(mProductlInfoById.partarea);
				// The warehouse name comes from the intent extra, not from the response.
				tv_warehouse.setText(whiname);
				tv_company.setText(mProductlInfoById.unitname);
				tv_name.setText(mProductlInfoById.name);
				tv_standard.setText(mProductlInfoById.spec);
				tv_image_no.setText(mProductlInfoById.drawingno);
				tv_supply.setText(mProductlInfoById.companyname);
				tvFeatCode.setText(mProductlInfoById.featurecodes);
			}

			@Override
			public void onFailure(ReturnValue result) {

			}

			@Override
			public void onError(Call call, ReturnValue result) {

			}
		});

	}
	/**
	 * Requests the product's stored images; when offline it shows the retry view instead and sends
	 * nothing.
	 */
	private void getImages() {
		if (!ConnectivityUtil.isOnline(this)) {
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		Param param = new Param();
		param.setParameter("userId",BaseApplication.getInstance().userBean.userid);
		param.setParameter("id",id);
		new BaseUrlManage().addUserInformation(param,this);
		param.setParameter("userToken",BaseApplication.getInstance().userBean.usertoken);
		param.setParameter("prodId",id);
		param.setParameter("rentId",BaseApplication.getInstance().userBean.rentid);
		param.setParameter("chainId",BaseApplication.getInstance().userBean.chainid);

		okHttpManage.execLoginRequest(this, requestManage.postERPRequest(this,param,"GetProductImages",false),new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				List<GetProductImages> list = JsonUtil.toObjectList(result.Message, GetProductImages.class);
				// Each image adds one dot, one URL and one full-width image view, in that order,
				// keeping the three lists index-aligned. The first dot starts selected because the
				// pager starts at page 0.
				if (list!=null&&list.size()>0) {
					for (int i = 0; i < list.size(); i++) {
						ImageView imageView = dynamyCreateTipImage();
						if (i==0) {
							imageView.setBackgroundResource(R.mipmap.pont_03);
						}
						tips.add(imageView);
						group.addView(imageView);
						mUrls.add(list.get(i).url);
						ImageView mImageView = new ImageView(HJGoodsDetailActivity.this);
						int width = CommonUtil.getScreenWidth(getApplicationContext());
						int hight = CommonUtil.px2dip(getApplicationContext(), 300);
						mImageView.setLayoutParams(new ViewGroup.LayoutParams(width, hight));
						mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						mImageViews.add(mImageView);
					}
					ivNoPicture.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					imagePageAdapt.notifyDataSetChanged();
				}else {
					ivNoPicture.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.GONE);
				}

				// The loading overlay is hidden and the content shown on every outcome; onFailure
				// and onError below do the same.
				rlFirstLoad.setVisibility(View.GONE);
				ly_content.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(ReturnValue result) {
				ivNoPicture.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				rlFirstLoad.setVisibility(View.GONE);
				ly_content.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				ivNoPicture.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				rlFirstLoad.setVisibility(View.GONE);
				ly_content.setVisibility(View.VISIBLE);
			}
		});

	}
	/**
	 * The adapter receives the mImageViews list created here along with mUrls, so later appends to
	 * those lists followed by notifyDataSetChanged show up as new pages.
	 */
	private void initViewPager() {
		getImages();
		group = (LinearLayout) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		mImageViews = new ArrayList<ImageView>();
		// 使用ImagePageAdapt 装载ImageView数组
		imagePageAdapt = new ImagePageAdapt(this,(ArrayList<ImageView>) mImageViews,mUrls);
		viewPager.setAdapter(imagePageAdapt);
		viewPager.setOnPageChangeListener(this);
		//设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setCurrentItem(0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Deletes the local save directory of cached photos before closing.
			case R.id.rl_back:
				//清空缓存照片
				FileHelper.deleteDir(FileManager.getSaveFilePath());
				finish();
				break;
			// Retry reloads both the product info and the image list.
			case R.id.rl_click:
				//点击重新加载
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				getServerData();
				getImages();
				break;
			case R.id.rl_upload:
				// Caps the gallery at 14 images, counting both loaded and newly uploaded URLs.
				if(mUrls.size() >= 14){
				    ToastUtil.showToast(getApplicationContext(),"当前上传的图片只能14张");
                    return;
                }
				// 显示选择图片弹出框
				MyDialog.ShowDialog(this, "请选择", new String[] { "拍照", "相册" },
						new MyDialog.DialogItemClickListener() {
							@Override
							public void confirm(String select) {
								if (select == "拍照") {
									String url = "img_" + System.currentTimeMillis()
											+ ".jpg";
									// The path is kept so that the result for request code REQUEST_TAKE_PHOTO can
									// pass the photo to cropping.
									takePhotoPathStr = ImageUtil.takePhoto(HJGoodsDetailActivity.this, url);
								} else if (select == "相册") {
									Intent selectImageView = new Intent(
											HJGoodsDetailActivity.this,
											AddSelectImageViewActivity.class);
									// Limits the picker to the remaining slots, e.g. with 10
									// images shown the picker allows 4.
									selectImageView.putExtra("selectcount", 14 - mUrls.size());
									selectImageView.putExtra("isshowphoto", false);
									startActivityForResult(selectImageView, 99);
								}
							}
						});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that is not OK, such as a cancelled pick or crop, is ignored.
		if(resultCode != RESULT_OK){
			return;
		}else{
			// An album result replaces the previous selection and starts compression; an empty or
			// missing list does nothing.
			if (requestCode == 99 && data != null) {
                List<String> result = data.getStringArrayListExtra("result");
                if (result != null && result.size() > 0) {
                    selectImageView.clear();
                    selectImageView.addAll(result);
                    this.loading();
                }
            } else if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    Intent intent = new Intent(this, ClipPictureActivity.class);
                    intent.putExtra("path", takePhotoPathStr);
                    intent.putExtra("clipRatio", 1.0);
                    startActivityForResult(intent, 3);
                }
            } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
                cliPath = data.getStringExtra("path");
                if (StringUtil.isEmpty(cliPath)) {
                    return;
                }
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    FileHelper.deleteFile(takePhotoPathStr);
                }
                mList.clear();
                mList.add(cliPath);
                addUpload();
            }

        }

    }
	/**
	 * 压缩选中的图片，完成后通知上传
	 */
	public void loading() {
		if (selectImageView == null) {
			return;
		}
		// Index and output list are reset before the worker starts. onActivityResult calls this
		// only with a non-empty selection. The worker reads its own copy of the selection and
		// fills its own output list.
		currentSelect = 0;
		mList.clear();
		final List<String> paths = new ArrayList<String>(selectImageView);
		final List<String> compressed = new ArrayList<String>();
		// 开启一个新线程来压缩图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Paths are processed in selection order. A path that throws IOException or yields
				// no file is skipped, so the output can be shorter than the selection.
				int index = 0;
				while (index != paths.size()) {
					try {
						File file = FileHelper.saveBitmap(Bimp.revitionImageSize(paths.get(index)));
						if (file != null) {
							compressed.add(file.getAbsolutePath());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 无法处理的图片直接跳过
					index++;
				}
				// Sends what=1 with the compressed list to handler, which runs handleMessage on
				// the thread that created it.
				handler.obtainMessage(1, compressed).sendToTarget();
			}
		}).start();
	}
	/**
	 * 更新的handler处理
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled: the compressed paths replace mList and the upload starts.
			if (msg.what == 1) {
				if (msg.obj != null) {
					mList.clear();
					mList.addAll((List<String>) msg.obj);
				}
				addUpload(); // 图片上传
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 更新上传进度
	 */
	Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (rpb != null) {
				rpb.setProgress(msg.what);
			}
		}
	};

	/**
	 * 图片上传
	 */
	private void addUpload() {
		// 提交上传服务
		if (BaseApplication.getInstance().userBean != null) {
			List<File> files = new ArrayList<File>();
			List<Parametere> fileList = new ArrayList<Parametere>();
			for (int i = 0; i < mList.size(); i++) {
				String path = mList.get(i);
				File file = new File(path);
				files.add(file);
				// File parts are named by position, e.g. two files become filename_0 and
				// filename_1 in mList order.
				Parametere parametere = new Parametere("filename_" + i, file.getAbsolutePath());
				fileList.add(parametere);
			}

			Param param = new Param();
			param.setParameter("userId",BaseApplication.getInstance().userBean.userid);
			param.setParameter("userToken",BaseApplication.getInstance().userBean.usertoken);
			param.setParameter("prodId",id);
			okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this,fileList,param), new ResponseCallback() {
				@Override
				public void onSuccess(ReturnValue result) {
					if(!StringUtil.isEmpty(result)){
						// The response message is a comma-separated list of URLs, each added as a
						// page; e.g. "a,b" adds two pages and two dots.
						String[] arr = result.Message.split(",");
						//显示vpager
						viewPager.setVisibility(View.VISIBLE);
						ivNoPicture.setVisibility(View.GONE);
						for(String s : arr){
							dynamicImageView(s);
						}
					}
					if(rpb != null){
						rpb.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(ReturnValue result) {
					// loadDialog is dismissed only while the activity is still alive, then the
					// server's message is shown as a toast.
					if (loadDialog != null && !isFinishing()) {
						loadDialog.dismiss();
					}
					ToastUtil.showToast(getApplicationContext(), result.Message);

				}

				@Override
				public void onError(Call call, ReturnValue result) {
					// Errors dismiss the dialog the same way but show no toast.
					if (loadDialog != null && !isFinishing()) {
						loadDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 动态创建图片并且添加到viewpager界面
	 */
	private void dynamicImageView(String url) {
		// Adds an unselected dot and then the page, keeping tips, mImageViews and mUrls aligned.
		ImageView imageView = dynamyCreateTipImage();
		tips.add(imageView);
		group.addView(imageView);
		dynamiCreateImafeView(url);
	}

	private ImageView dynamyCreateTipImage() {
		ImageView imageView = new ImageView(this);
		// A 10×10 dot with 4-pixel side margins, drawn unselected by default.
		LinearLayout.LayoutParams layoutParams_dot = new LinearLayout.LayoutParams(10, 10);
		layoutParams_dot.leftMargin = 4;
		layoutParams_dot.rightMargin = 4;
		imageView.setLayoutParams(layoutParams_dot);
		imageView.setBackgroundResource(R.mipmap.pont_05);
		return imageView;
	}
	private void dynamiCreateImafeView(String url) {
		ImageView mImageView = new ImageView(this);
		int width = CommonUtil.getScreenWidth(getApplicationContext());
		int hight = CommonUtil.px2dip(getApplicationContext(), 300);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(width, hight));
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageViews.add(mImageView);
		mUrls.add(url);
		// Tells the adapter about the new entries so the added page appears.
		imagePageAdapt.notifyDataSetChanged();
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		setImageBackground(position);
	}

	/**
	 * Marks only the dot at selectItems as selected and all others as unselected; an index past
	 * the end of tips leaves every dot unselected.
	 */
	private void setImageBackground(int selectItems) {
		//设置小圆点的选中和非选中状态
		for (int i = 0; i < tips.size(); i++) {
			if (i == selectItems) {
				tips.get(i).setBackgroundResource(R.mipmap.pont_03);
			} else {
				tips.get(i).setBackgroundResource(R.mipmap.pont_05);
			}
		}
	}

}
