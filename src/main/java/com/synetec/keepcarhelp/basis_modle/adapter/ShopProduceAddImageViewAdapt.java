/*
 * Fills a grid of at most four cells for a part's images while it is being added or edited in
 * AddShopProduceActivity. The list holds image paths. Entries containing "http" are loaded as
 * remote URLs and the rest as local files. With three or fewer images the cells are the images
 * plus a trailing "add" cell. With more, cells 0 and 1 show images, cell 2 shows the third image
 * with a count overlay, and cell 3 is the add cell. Image taps open an image-handling screen with
 * request code 17, and add taps open SelectPicPopupWindow01 anchored at the bottom.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow01;
import com.synetec.keepcarhelp.basis_modle.activity.AddShopProduceActivity;
import com.synetec.keepcarhelp.basis_modle.activity.ImageDispose02Activity;
import com.synetec.keepcarhelp.common.activity.ImageDispose01Activity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 店铺添加配件图片
 *
 */
public class ShopProduceAddImageViewAdapt extends BaseAdapter {
	/**
	 * The concrete activity type is required because it is passed to SelectPicPopupWindow01 and
	 * receives the request code 17 results.
	 */
	AddShopProduceActivity activity;
	ArrayList<String> list;
	String id;
	String name;
	ArrayList<String> listImageTitle,listNamePag;
	
	/**
	 * This constructor sets id and leaves listImageTitle and listNamePag null; image taps then go
	 * to ImageDispose02Activity.
	 */
	public ShopProduceAddImageViewAdapt(AddShopProduceActivity activity, ArrayList<String> list,String id,String name){
		this.activity=activity;
		this.list=list;
		this.id=id;
		this.name=name;
	}
	/**
	 * This constructor leaves id null, so image taps go to ImageDispose01Activity with the title
	 * and name lists.
	 */
	public ShopProduceAddImageViewAdapt(AddShopProduceActivity activity, ArrayList<String> list,String name,ArrayList<String> listImageTitle,ArrayList<String> listNamePag){
		this.activity=activity;
		this.list=list;
		this.name=name;
		this.listImageTitle=listImageTitle;
		this.listNamePag=listNamePag;
	}
	@Override
	public int getCount() {
		//张数限制
		if(list.size() <=3){
			return list.size() + 1;
		}else{
			return 4;
		}		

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
		viewholder=new Viewholder();
		// converView is ignored and a new view is inflated on every call. The view is final so the
		// click listeners can look up iv_imageview from it.
		final View viewConvewView= LayoutInflater.from(activity).inflate(R.layout.view_shop_produce_add_imageview,null);
		viewholder.ivImageview=(ImageView) viewConvewView.findViewById(R.id.iv_imageview);
		viewholder.ivDelete=(ImageView) viewConvewView.findViewById(R.id.iv_delete);
		viewholder.allJia=(RelativeLayout) viewConvewView.findViewById(R.id.allJia);
		viewholder.nums=(TextView) viewConvewView.findViewById(R.id.nums);
		//图片显示控制
		if(list.size()<=3){
			viewholder.allJia.setVisibility(View.GONE);
			// In this mode the add cell is the one past the last image; for example, with 2 images
			// it is position 2.
			if(position == list.size()){
				viewholder.ivImageview.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),R.mipmap.iv_add_image)); 
			viewholder.ivImageview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectPicPopupWindow01 menuWindow = new SelectPicPopupWindow01(activity,id,name);
					menuWindow.showAtLocation((View) viewConvewView.findViewById(R.id.iv_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
				}
			});
			}else{
				String imagePath= list.get(position);
				// Any path containing "http" anywhere is treated as remote and loaded by URL.
				if(imagePath.contains("http")){
					ImageLoaderUtil.loadDefaultImage(imagePath,viewholder.ivImageview);

				}else{
					File file = new File(imagePath);
					BitmapFactory.Options options = new BitmapFactory.Options();  
					options.inSampleSize = 2; 
					ImageLoaderUtil.loadPartsListImage("file://" + file.getAbsolutePath(),viewholder.ivImageview);
				}
				viewholder.ivImageview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(id!=null){
							Intent intent=new Intent(activity, ImageDispose02Activity.class);
							intent.putExtra("peiId", id);
							// ArrayList is Serializable, so the whole path list travels as one
							// extra.
							intent.putExtra("listUrls", list);
							activity.startActivityForResult(intent,17);
						}else{
							Intent intent = new Intent(activity, ImageDispose01Activity.class);
							intent.putExtra("listImagfeile", list);
							intent.putExtra("listImageTitle", listImageTitle);
							intent.putExtra("listNamePag", listNamePag);
							intent.putExtra("tag", "newShop");
							activity.startActivityForResult(intent,17);
						}
					}
					});
			}
			
		}else{
			// getCount caps this mode at four cells, positions 0 to 3.
			if(position<=3){
				if (position==2) {
					viewholder.allJia.setVisibility(View.VISIBLE);
					// The overlay counts the images beyond the three grid slots. With 5 images,
					// position 2 shows the third image under the number 2.
					viewholder.nums.setText(list.size()-3+"");
					
					String imagePath= list.get(position);
					if(imagePath.contains("http")){
						ImageLoaderUtil.loadDefaultImage(imagePath,viewholder.ivImageview);
					}else{
						File file = new File(imagePath);
						BitmapFactory.Options options = new BitmapFactory.Options();  
						options.inSampleSize = 2; 
						// Local files in this mode are decoded directly at half width and half
						// height, e.g. 4000x3000 becomes 2000x1500, a quarter of the pixels.
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);  
						viewholder.ivImageview.setImageBitmap(bitmap);
					}
					//点击查看图片列表
					viewholder.ivImageview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(id!=null){
								Intent intent=new Intent(activity, ImageDispose02Activity.class);
								intent.putExtra("peiId", id);
								intent.putExtra("listUrls", list);
								activity.startActivityForResult(intent,17);
							}else{
								Intent intent = new Intent(activity, ImageDispose01Activity.class);
								intent.putExtra("listImagfeile", list);
								intent.putExtra("listImageTitle", listImageTitle);
								intent.putExtra("listNamePag", listNamePag);
								intent.putExtra("tag", "newShop");
								activity.startActivityForResult(intent,17);
							}
						}
						});
				}else if(position==3){
					viewholder.allJia.setVisibility(View.GONE);
					viewholder.ivImageview.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),R.mipmap.iv_add_image)); 	
					viewholder.ivImageview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SelectPicPopupWindow01 menuWindow = new SelectPicPopupWindow01(activity,id,name);
							menuWindow.showAtLocation((View) viewConvewView.findViewById(R.id.iv_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
						}
				});
				}else{
					viewholder.allJia.setVisibility(View.GONE);
					String imagePath= list.get(position);
					if(imagePath.contains("http")){
						ImageLoaderUtil.loadDefaultImage(imagePath,viewholder.ivImageview);
					}else{
						File file = new File(imagePath);
						BitmapFactory.Options options = new BitmapFactory.Options();  
						options.inSampleSize = 2; 
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);  
						viewholder.ivImageview.setImageBitmap(bitmap);
					}
					viewholder.ivImageview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(id!=null){
								Intent intent=new Intent(activity, ImageDispose02Activity.class);
								intent.putExtra("peiId", id);
								intent.putExtra("listUrls", list);
								activity.startActivityForResult(intent,17);
							}
							else{
								Intent intent = new Intent(activity, ImageDispose01Activity.class);
								intent.putExtra("listImagfeile", list);
								intent.putExtra("listImageTitle", listImageTitle);
								intent.putExtra("listNamePag", listNamePag);
								intent.putExtra("tag", "newShop");
								activity.startActivityForResult(intent,17);
							}
						}
						});
				}
			}
	}
		return viewConvewView;
	}
	
	class Viewholder{
		ImageView ivImageview,ivDelete;
		RelativeLayout allJia;
		TextView nums;
	}
}
