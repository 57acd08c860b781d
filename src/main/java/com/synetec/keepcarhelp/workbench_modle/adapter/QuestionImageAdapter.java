/*
 * Shows a grid of ImageBean thumbnails, each with an optional caption and a delete button. The
 * grid has two modes. When type is 0, getCount returns exactly the item count and captions are
 * visible. Otherwise captions are hidden, and getCount may add one trailing cell that shows a
 * fixed drawable with no delete button, capped at MaxSize. A delete click opens a confirm dialog
 * held in a shared field; confirming removes the item at that cell's position and refreshes the
 * grid.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ImageBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class QuestionImageAdapter extends BaseListAdapter {

	/**
	 * Besides the caption, type decides the count: only a value of 0 disables both the extra
	 * trailing cell and the MaxSize cap.
	 */
	private int type=1;//0可以设置标题 ，1隐藏标题

	public QuestionImageAdapter(Context _context, ArrayList _data) {
		super(_context, _data);
	}


	/**
	 * With MaxSize 6 and type 1: 4 items give 5 cells, while 6 or more items give 6 cells, so the
	 * extra cell disappears and items past the sixth are not shown. With type 0, 8 items give 8
	 * cells.
	 */
	@Override
	public int getCount() {
		int size;
		if(type==0){
			size=dataList.size();
		}else {
			if(dataList.size()<MaxSize){
				size=dataList.size()+1;
			}else{
				size=MaxSize;
			}
		}

		return size;
	}

	private int MaxSize =6;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_information_photo, parent, false);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(type!=0){
			holder.tv_title.setVisibility(View.GONE);
		}else{
			holder.tv_title.setVisibility(View.VISIBLE);
		}

		// The cast needs iv_image to sit inside a LinearLayout, and parent must be a GridView.
		// Example: a column width of 200 gives a height of 150; on older APIs, a width of 600 with
		// 3 columns gives 600*3/3/4 = 150.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_image.getLayoutParams();
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
			lp.height =((GridView)parent).getColumnWidth() * 3 / 4; // 高度设置为列宽的3/4
		}else{
			lp.height = (parent.getWidth()*3)/((GridView)parent).getNumColumns()/4; // 高度设置为列宽的3/4
		}
		holder.iv_image.setLayoutParams(lp);

		// Positions at or past dataList.size() exist only for the extra cell, which needs type !=
		// 0.
		if(dataList.size() <= position && type!=0){
			holder.iv_delete.setVisibility(View.GONE);

			ImageLoaderUtil.loadDefaultImage("drawable://2131624034",holder.iv_image);
		}else{
			holder.iv_delete.setVisibility(View.VISIBLE);
			ImageBean temp = (ImageBean) dataList.get(position);
			if (StringUtil.isContain(temp.imgurl, "http")) {
				ImageLoaderUtil.loadDefaultImage(temp.imgurl,holder.iv_image);
			} else {
				ImageLoaderUtil.loadDefaultImage("file://" + temp.imgurl,holder.iv_image);
			}

			holder.tv_title.setText(StringUtil.parseEmpty(temp.title));
		}

		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete = DialogUtil.getConfirmDialog(mContext, "是否确认删除图片？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// mContext is cast to Activity here, so the adapter must be built with an
						// Activity context.
						if(delete!=null&&delete.isShowing() && !((Activity) mContext).isFinishing()) {
							delete.dismiss();
						}

						dataList.remove(position);
						notifyDataSetChanged();
					}
				}, true);
				if(delete!=null&&!delete.isShowing() && !((Activity) mContext).isFinishing()) {
					delete.show();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_title;
		ImageView iv_delete;
	}
	
	/**
	 * Holds only the most recently created dialog, shared across all cells.
	 */
	private Dialog delete;

	public void setType(int type) {
		this.type = type;
	}

	public void setMaxSize(int maxSize) {
		MaxSize = maxSize;
	}
}
