/*
 * Shows a part's photos as full-screen pages in a ViewPager, with a horizontal thumbnail strip
 * below, and lets the user delete, crop or annotate the current photo. Local paths arrive in the
 * launching intent. initView wires the buttons, then getPeiImageViews fetches the server's images
 * and merges them after the local ones into listEnd, which both adapters read. listEnd and
 * mImageViews are kept index-aligned: the pager counts image views while the strip counts paths.
 * Crop and annotate return through onActivityResult, which rebuilds the pager adapter. Leaving by
 * the back button, or deleting the last photo, finishes with result code 11 and listEnd as the
 * "listEnd" extra.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.common.activity.ImageOverLaysActivity;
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

/**
 * 照片处理02
 * 
 */
public class ImageDispose02Activity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private ViewPager viewPager;
	/**
	 * One zoomable view per entry of listEnd, in the same order; ImagePageAdapt takes its page
	 * count from this list.
	 */
	private List<TouchImageViewUtils> mImageViews;
	/**
	 * Server image URLs from the last fetch, cleared and refilled on each success and used to drop
	 * duplicates from listUrls.
	 */
	private List<String> mUrls = new ArrayList<>();
	HorizontalListView hLv_end;
	/**
	 * Merged photo paths shown in both the pager and the strip, local paths first and then server
	 * URLs; handed back to the caller on exit.
	 */
	ArrayList<String> listEnd=new ArrayList<String>();
	String peiId;
	PhotoYuLan photoYuLanModle;
	/**
	 * Holds the path of the photo being cropped, set just before the crop screen starts; the crop
	 * intent itself carries no extras.
	 */
	public static String imageUrl;
	private Dialog sDialog;
	/**
	 * Paths handed in by the launcher; getPeiImageViews removes server URLs from this list in
	 * place.
	 */
	ArrayList<String> listUrls;
	ImagePageAdapt imagePageAdapt;
	MyAdapterEnd myAdapterEnd;
	/** 当前位置 */
	int currentItemPosition;
	/**
	 * Index of the selected page; the strip shows the selection markers only on this row.
	 */
	int pag;
	/**
	 * Set when the pager changes page so the next strip getView scrolls the strip to pag once,
	 * then cleared.
	 */
	boolean booPag;
	TextView textCongPai;
	TextView textJianQie;
	TextView textShanChu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_dispose02);
		initView();
	}

	public void initView() {
		listUrls = getIntent().getStringArrayListExtra("listUrls");
		peiId = getIntent().getStringExtra("peiId");
		hLv_end=(HorizontalListView) findViewById(R.id.horizontallistview2);
		findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("listEnd", listEnd);
				setResult(11, intent);
				finish();
			}
		});
		findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog is built once and reused on later taps.
				if (sDialog == null) {
					sDialog = DialogUtil.getConfirmDialog(ImageDispose02Activity.this, "确定删除照片?", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(null!=sDialog&&sDialog.isShowing()&&!isFinishing()){
								sDialog.dismiss();
							}
							// The same index is removed from listEnd and mImageViews so both stay
							// aligned; the server URL list drops the path by value, removing its
							// first match.
							currentItemPosition=viewPager.getCurrentItem();
							//1.1可以先删除listEnd集合，然后直接在列表中移除选中项, 使用remove的任何变体
							String removedUrl=listEnd.remove(currentItemPosition);
							//1.2viewPager中的适配器中也得处理逻辑
							mImageViews.remove(currentItemPosition);
							mUrls.remove(removedUrl);
							//2.视图改变
							myAdapterEnd.notifyDataSetChanged();
							// getItemPosition returns POSITION_NONE, so this rebuilds every page
							// instead of keeping the removed one.
							imagePageAdapt.notifyDataSetChanged();
							// With nothing left to show, the screen closes and returns the now
							// empty list.
							if(mImageViews.size()==0){
								Intent intent=new Intent();
								setResult(11, intent);
								intent.putExtra("listEnd", listEnd);
								finish();
							}
						}
					}, true);
				}
				if(null!=sDialog&&!sDialog.isShowing()&&!isFinishing()){
					sDialog.show();
				}
			}
		});
		findViewById(R.id.chaijian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored so onActivityResult knows which entry the crop result replaces.
				currentItemPosition=viewPager.getCurrentItem();
				Intent intent=new Intent(ImageDispose02Activity.this,CaiJian02Activity.class);
				imageUrl=listEnd.get(currentItemPosition);
				startActivityForResult(intent, 1);
			}
		});
		((TextView)findViewById(R.id.custom_biaozu)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Remembers the page so the annotated copy returned for request 59 is inserted at
				// this index.
				currentItemPosition=viewPager.getCurrentItem();
				Intent intent=new Intent(ImageDispose02Activity.this,ImageOverLaysActivity.class);
				intent.putExtra("peiId", peiId);
				intent.putExtra("url", listEnd.get(currentItemPosition));
				intent.putExtra("pag", "3");
				startActivityForResult(intent, 59);
			}
		});
		// The strip adapter must exist before the page listener and the fetch callback call
		// notifyDataSetChanged on it.
		myAdapterEnd=new MyAdapterEnd();
		initViewPager();
		// Pages are created only after this request succeeds; until then the pager has no adapter.
		getPeiImageViews(peiId);
		hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a thumbnail moves the pager and marks that row as selected.
				viewPager.setCurrentItem(position);
				pag=position;
				myAdapterEnd.notifyDataSetChanged();
			}
		} );
		// A ViewPager set this way keeps one listener, so this replaces the activity registered in
		// initViewPager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pag=position;
				booPag=true;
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
		// 设置一个监听器，当ViewPaint切换的时候，监听要对应的改变 标志view
		viewPager.setCurrentItem(0);
		// 把ViewPager设置为默认选择项
	}
	/**
	 * 零件详情图片
	 */
	public void getPeiImageViews(String peiId){
		loadDialog=DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		loadDialog.show();
		Param param = new Param("ProductAction.GetProductImagesByProdKey");
		new BaseUrlManage().addUserInformation(param,this);
		// Sends the id through encrypt16 when that yields a non-empty string, otherwise sends the
		// raw id.
		if(!StringUtil.isEmpty(StringUtil.encrypt16(peiId))){
			param.setParameter("productId", StringUtil.encrypt16(peiId));
		}else {
			param.setParameter("productId", peiId);
		}
		okHttpManage. execLoginRequest(this,requestManage.postEPCRequest(param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}
			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				photoYuLanModle = GsonUtil.getPerson(result.Message, PhotoYuLan.class);
				hLv_end.setAdapter(myAdapterEnd);
				// All three lists are cleared so a repeated fetch does not duplicate entries.
				mUrls.clear();
				mImageViews.clear();
				listEnd.clear();
				// Nothing is built unless the first item group has at least one value; in that
				// case listEnd stays empty and the pager gets no adapter.
				if(photoYuLanModle!=null&&photoYuLanModle.getItems()!=null&&photoYuLanModle.getItems().size()>0){
					if(photoYuLanModle.getItems().get(0).getValue()!=null&&photoYuLanModle.getItems().get(0).getValue().size()>0){
						for (int i = 0; i < photoYuLanModle.getItems().get(0).getValue().size(); i++) {
							if (!StringUtil.isEmpty(photoYuLanModle.getItems().get(0).getValue().get(i).getImgurl())) {
								mUrls.add(photoYuLanModle.getItems().get(0).getValue().get(i).getImgurl());
							}
						}
						// Every server URL is removed from the local list before the server list
						// is appended, so each appears once and server images come last. Example:
						// listUrls [a, s1] and server [s1, s2] give listEnd [a, s1, s2].
						listUrls.removeAll(mUrls);
						for (int i = 0; i < listUrls.size(); i++) {
							listEnd.add(listUrls.get(i));
						}
						listEnd.addAll(mUrls);
						// One full-screen view per path, built in listEnd order to keep the two
						// lists aligned.
						for (int i = 0; i < listEnd.size(); i++) {
							TouchImageViewUtils touchImageViewUtils=new TouchImageViewUtils(ImageDispose02Activity.this);

							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									CommonUtil.getScreenWidth(getApplicationContext())
									,
									CommonUtil.getScreenHeight(getApplicationContext())
									);
							touchImageViewUtils.setLayoutParams(params);
							touchImageViewUtils.setScaleType(ImageView.ScaleType.FIT_CENTER);
							mImageViews.add(touchImageViewUtils);
						}

						imagePageAdapt=null;
						imagePageAdapt = new ImagePageAdapt(ImageDispose02Activity.this,mImageViews,listEnd);
						viewPager.setAdapter(imagePageAdapt);
						// Restores the previously selected page, which is 0 on the first load.
						viewPager. setCurrentItem(pag);
						hLv_end.setAdapter(myAdapterEnd);
					}
				}
			}
			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(getApplicationContext(),result.Message);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Crop result (code 5): the edited file replaces the current entry and moves to the front.
		// Example: listEnd [a, b, c], current 1, crop path b2 gives [b2, a, c]; mImageViews is
		// untouched, so the counts still match.
		if (requestCode==1&&resultCode==5) {
			String picPath=data.getStringExtra("picPath");
			//先删除
			listEnd.remove(currentItemPosition);
			listEnd.add(0, picPath);
			myAdapterEnd.notifyDataSetChanged();
			// A new adapter is set so the pager reloads every page from listEnd.
			imagePageAdapt=null;
			imagePageAdapt = new ImagePageAdapt(this,mImageViews,listEnd);
			viewPager.setAdapter(imagePageAdapt);
			viewPager. setCurrentItem(pag);
		}else if(requestCode==59&&resultCode==4){
			// Annotate result (code 4): the new image is inserted before the current one, with a
			// matching view inserted at the same index. Example: [a, b, c] at index 1 with result
			// o gives [a, o, b, c].
			String  imagePathStr =data.getStringExtra("imagePathStr");
			listEnd.add(currentItemPosition, imagePathStr);
			TouchImageViewUtils touchImageViewUtils=new TouchImageViewUtils(this);
			touchImageViewUtils.setLayoutParams(new ViewGroup.LayoutParams(
					CommonUtil.getScreenWidth(getApplicationContext()),
					CommonUtil.getScreenHeight(getApplicationContext())));
			touchImageViewUtils.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mImageViews.add(currentItemPosition, touchImageViewUtils);
			myAdapterEnd.notifyDataSetChanged();
			imagePageAdapt=null;
			imagePageAdapt = new ImagePageAdapt(this,mImageViews,listEnd);
			viewPager.setAdapter(imagePageAdapt);
			viewPager. setCurrentItem(pag);
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		
	}
	/**
	 * Pages are counted from the view list; this class's mUrls field holds the listEnd list passed
	 * in, not the activity's server URL list.
	 */
	public class ImagePageAdapt extends PagerAdapter{
		public List<String> mUrls;
		public List<TouchImageViewUtils> mImageViews;
		Context context;
		public ImagePageAdapt(Context context,List<TouchImageViewUtils> imageViews,List<String> urls) {
			mImageViews=imageViews;
			mUrls=urls;
			this.context=context;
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
		public void destroyItem(View container, int position, Object object) {
			// Removal errors are swallowed so a page that is already detached does not crash the
			// pager.
			try{
				((ViewPager) container).removeView((View) object);
			}catch(Exception e){}
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			if (!listEnd.get(position).contains("http")) {
				//本地加载
				ImageLoaderUtil.loadDefaultImage("file://"+mUrls.get(position), mImageViews.get(position));
			}else {
				ImageLoaderUtil.loadDefaultImage(mUrls.get(position), mImageViews.get(position));
			}
			((ViewPager) container).addView(mImageViews.get(position), 0);
			return mImageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;// 通知viewpage刷新所有item。
		}
	}
	/**
	 * Thumbnail strip over listEnd that highlights row pag and labels server images with their tag
	 * name.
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
			ViewHolder2 holder;
			// Rows are recycled through a ViewHolder2 tag, so the view lookups run only when a row
			// is first inflated.
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(ImageDispose02Activity.this).inflate(R.layout.item_hlvlistview, null);
				holder.image = ((ImageView) convertView.findViewById(com.synetec.common.R.id.image));
				holder.textView=((TextView) convertView.findViewById(com.synetec.common.R.id.text));
				holder.textView01=((TextView) convertView.findViewById(R.id.text01));
				holder.textView02=((TextView) convertView.findViewById(R.id.text02));
				holder.textView03=((TextView) convertView.findViewById(R.id.text03));
				holder.textView04=((TextView) convertView.findViewById(R.id.text04));
				holder.text011=((TextView) convertView.findViewById(R.id.text011));
				holder.text022=((TextView) convertView.findViewById(R.id.text022));
				holder.text033=((TextView) convertView.findViewById(R.id.text033));
				holder.text044=((TextView) convertView.findViewById(R.id.text044));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			// Only the selected row shows its eight marker views; the rest are set to GONE so
			// recycled rows do not keep an old highlight.
			if(pag==position){
				holder.textView01.setVisibility(View.VISIBLE);
				holder.textView02.setVisibility(View.VISIBLE);
				holder.textView03.setVisibility(View.VISIBLE);
				holder.textView04.setVisibility(View.VISIBLE);
				holder.text011.setVisibility(View.VISIBLE);
				holder.text022.setVisibility(View.VISIBLE);
				holder.text033.setVisibility(View.VISIBLE);
				holder.text044.setVisibility(View.VISIBLE);
			}else {
				holder.textView01.setVisibility(View.GONE);
				holder.textView02.setVisibility(View.GONE);
				holder.textView03.setVisibility(View.GONE);
				holder.textView04.setVisibility(View.GONE);
				holder.text011.setVisibility(View.GONE);
				holder.text022.setVisibility(View.GONE);
				holder.text033.setVisibility(View.GONE);
				holder.text044.setVisibility(View.GONE);
			}
			if (!listEnd.get(position).contains("http")) {
				//本地加载
				ImageLoaderUtil.loadDefaultImage("file://"+listEnd.get(position), holder.image);
				// Local photos have no tag name, so the label is cleared.
				holder.textView.setText("");
			}else {
				try {
					ImageLoaderUtil.loadDefaultImage(listEnd.get(position), holder.image);
					// The tag name is taken from the server item whose URL matches the
					// thumbnail.
					holder.textView.setText("");
					// If the model or its first group is missing, the exception is swallowed and
					// the label stays blank.
					for (int i = 0; i < photoYuLanModle.getItems().get(0).getValue().size(); i++) {
						if (listEnd.get(position).equals(photoYuLanModle.getItems().get(0).getValue().get(i).getImgurl())) {
							holder.textView.setText(photoYuLanModle.getItems().get(0).getValue().get(i).getImgtagname());
							break;
						}
					}
				} catch (Exception e) {}
			}
			// Scrolls by 80dp per position, converted to pixels; for example, pag 3 scrolls 240dp.
			// booPag is reset so later row binds do not scroll again.
			if(booPag){
				hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose02Activity.this, 80)*pag);
				booPag=false;
			}
			return convertView;
		}
	}
	/**
	 * Caches one row's views; the image and label are refilled on each bind.
	 */
	class ViewHolder2 {
		ImageView image;
		TextView textView;
		// 仅在选中项上显示的标记
		TextView textView01;
		TextView textView02;
		TextView textView03;
		TextView textView04;
		TextView text011;
		TextView text022;
		TextView text033;
		TextView text044;
	}
}
