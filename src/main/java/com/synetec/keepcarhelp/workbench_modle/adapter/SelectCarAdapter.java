/*
 * Binds a list of Workbench_CarListModle entries to item_selectcar rows. Each row shows the photo,
 * plate, model, owner name with phone, a status badge and a marker for a non-zero isspecial.
 * Inflated rows are reused through a ViewHolder stored as the view tag. Because of that, getView
 * resets the badge before it decides what to show for the new item.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class SelectCarAdapter extends BaseAdapter {

	Context context;
	/**
	 * Typed as List<Object>, but getView casts every element to Workbench_CarListModle, so only
	 * that type may be stored here.
	 */
	List<Object> mList;
	LanguagePresenter languagePresenter;

	public SelectCarAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
		// One presenter per adapter, reused on every bind for the badge labels and for tv_abroad.
		languagePresenter = new LanguagePresenter(context);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		// Returns null for every position; row data is read from mList only inside getView.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the row root gets no layout params from a parent
			// while it is inflated.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_selectcar, null);
			viewHolder.img_title = (ImageView) convertView
					.findViewById(R.id.img_title);
			viewHolder.tv_paiName = (TextView) convertView
					.findViewById(R.id.tv_paiName);
			viewHolder.tv_carName = (TextView) convertView
					.findViewById(R.id.tv_carName);
			viewHolder.tv_client = (TextView) convertView
					.findViewById(R.id.tv_client);
			viewHolder.tv_changge = (TextView) convertView
					.findViewById(R.id.tv_changge);
			viewHolder.tv_abroad = (TextView) convertView
					.findViewById(R.id.tv_abroad);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		Workbench_CarListModle carListModle = (Workbench_CarListModle) mList.get(position);
		ImageLoaderUtil.loadListImage(carListModle.bulletimg, viewHolder.img_title);
		viewHolder.tv_paiName.setText(carListModle.platenumber);
		viewHolder.tv_carName.setText(carListModle.bullet);
		viewHolder.tv_client.setText(carListModle.name+"  "+carListModle.tel);
		// Badge text and background are cleared first because a recycled row may still show the
		// previous item's badge.
		viewHolder.tv_changge.setText("");
		viewHolder.tv_changge.setBackgroundDrawable(null);
		if (MyDoubleUtil.parseInt(carListModle.y)>0) {
			viewHolder.tv_changge.setText(languagePresenter.getTextLanguageMessage("预约"));
			viewHolder.tv_changge.setBackgroundResource(R.drawable.textround_blue);
			viewHolder.tv_changge.setTextColor(context.getResources().getColor(com.synetec.common.R.color.color_white));
		}
		// Checked after y, so when both counts are positive this label, background and colour win.
		// For example, y "1" and c "2" ends with the 在厂 badge.
		if (MyDoubleUtil.parseInt(carListModle.c)>0) {
			viewHolder.tv_changge.setText(languagePresenter.getTextLanguageMessage("在厂"));
			viewHolder.tv_changge.setBackgroundResource(R.drawable.textround_linejuse_bgwhite);
			viewHolder.tv_changge.setTextColor(context.getResources().getColor(R.color.color_juse));
		}
		// The marker shows for any isspecial that StringUtil.isEmpty does not report empty and
		// that differs from "0". For example, "1" shows it, while "0" or an empty value hides it.
		if (!StringUtil.isEmpty(carListModle.isspecial)&&!StringUtil.isSame("0", carListModle.isspecial)) {
			viewHolder.tv_abroad.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_abroad.setVisibility(View.GONE);
		}
		// The presenter is applied to tv_abroad on every bind, whether the view is shown or
		// hidden.
		languagePresenter.setTextLanguageToTv(viewHolder.tv_abroad);
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView img_title;
		TextView tv_paiName;
		TextView tv_carName;
		TextView tv_client;
		TextView tv_changge;
		TextView tv_abroad;
	}

}
