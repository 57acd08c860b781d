/*
 * Binds a list of PhotoDetectionWithoutCheckModle check items. Each row shows checkname, a status
 * image chosen by isCheckLv, and an extra image shown only when isimage equals "1". Taps on the
 * status image go to OnClickPhoto with the row position. The adapter changes no state itself, so
 * the listener must update the model and refresh the list.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckModle;

import java.util.List;

public class PhotoDetectionWCheckLvAdapter extends BaseAdapter {

	Context context;
	List<Object> mList;

	public PhotoDetectionWCheckLvAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_photo_detection_lv, null);
			
			viewHolder.tv_part = (TextView) convertView
					.findViewById(R.id.tv_part);
			viewHolder.img_nAbnormal = (ImageView) convertView
					.findViewById(R.id.img_nAbnormal);
			viewHolder.img_y = (ImageView) convertView.findViewById(R.id.img_y);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The entry is cast without a check, so every element of mList must be a
		// PhotoDetectionWithoutCheckModle.
		final PhotoDetectionWithoutCheckModle modle = (PhotoDetectionWithoutCheckModle) mList
				.get(position);
		viewHolder.tv_part.setText(modle.checkname);
		// The status background is set on every bind because rows are recycled and may still show
		// another entry's image.
		if (modle.isCheckLv)
			viewHolder.img_nAbnormal.setBackgroundResource(R.mipmap.yichang_hui);
		else
			viewHolder.img_nAbnormal
					.setBackgroundResource(R.mipmap.zhengchang_lan);
		// Any value other than "1" hides the extra image.
		if (StringUtil.isSame(modle.isimage, "1")) {
			viewHolder.img_y.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img_y.setVisibility(View.GONE);
		}

		// Reattached on each bind so the callback gets this row's current position.
		// setOnClickPhoto must be called first, since onClickPhoto is used without a null check.
		viewHolder.img_nAbnormal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickPhoto.onCLicknAbnormal(position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_part;
		ImageView img_nAbnormal;
		ImageView img_y;
	}

	public void setOnClickPhoto(OnClickPhoto onClickPhoto) {
		this.onClickPhoto = onClickPhoto;
	}

	OnClickPhoto onClickPhoto;

	public interface OnClickPhoto {
		void onCLicknAbnormal(int position);
	}
}
