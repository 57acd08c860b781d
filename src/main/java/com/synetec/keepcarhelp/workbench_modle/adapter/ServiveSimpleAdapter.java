/*
 * Binds Workbench_CarListModle entries to item_servivesimple rows. Each row shows plate, model,
 * amount, state name, a cancellation reason and badges for pre-inspection and isspecial. An
 * if/else chain on state picks the state label's background and decides whether the reason line is
 * visible. State "5" also replaces the label text depending on visit. Rows are recycled through a
 * ViewHolder tag, so every branch sets both the background and the reason visibility, and nothing
 * carries over from a previous item.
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

public class ServiveSimpleAdapter extends BaseAdapter {

	Context context;
	/**
	 * Typed as List<Object>, but getView casts every element to Workbench_CarListModle.
	 */
	List<Object> mList;
	LanguagePresenter languagePresenter;

	public ServiveSimpleAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
		languagePresenter = new LanguagePresenter(context);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		// Returns null for every position; rows read mList directly in getView.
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_servivesimple, null);
			viewHolder.img_title = (ImageView) convertView
					.findViewById(R.id.img_title);
			viewHolder.tv_paiName = (TextView) convertView
					.findViewById(R.id.tv_paiName);
			viewHolder.tv_yuJian = (TextView) convertView
					.findViewById(R.id.tv_yuJian);
			viewHolder.tv_carType = (TextView) convertView
					.findViewById(R.id.tv_carType);
			viewHolder.tv_change = (TextView) convertView
					.findViewById(R.id.tv_change);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			viewHolder.tv_cancleRemark = (TextView) convertView
					.findViewById(R.id.tv_cancleRemark);
			viewHolder.tv_abroad = (TextView) convertView.findViewById(R.id.tv_abroad);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		Workbench_CarListModle carListModle = (Workbench_CarListModle) mList.get(position);
		//预检
		
		if (MyDoubleUtil.parseInt(carListModle.preview)>0) {
			// A preview that MyDoubleUtil.parseInt turns into a positive number shows the
			// pre-inspection badge; otherwise it is GONE.
			viewHolder.tv_yuJian.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_yuJian.setVisibility(View.GONE);
		}
		ImageLoaderUtil.loadListImage(carListModle.bulletimg, viewHolder.img_title);
		viewHolder.tv_paiName.setText(carListModle.platenumber);
		viewHolder.tv_carType.setText(carListModle.bullet);
		// Set after the plain bullet text, so an empty model is replaced by the localized prompt.
		if (StringUtil.isEmpty(carListModle.bullet)) {
			viewHolder.tv_carType.setText(languagePresenter.getTextLanguageMessage("请完善车型信息"));
		}
		// The time field is always blanked; no time is bound here.
		viewHolder.tv_time.setText("");
		// receiveamt is appended as-is after the currency sign. For example, "120.5" shows ￥120.5.
		viewHolder.tv_money.setText("￥"+carListModle.receiveamt);
		// statename is set before the state chain so the state "5" branches can overwrite it with
		// their own label.
		viewHolder.tv_change.setText(carListModle.statename);
		viewHolder.tv_cancleRemark.setText(carListModle.reason);
		// Same rule as the other adapters: shown for a non-empty isspecial that differs from "0".
		if (!StringUtil.isEmpty(carListModle.isspecial)&&!StringUtil.isSame("0", carListModle.isspecial)) {
			viewHolder.tv_abroad.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_abroad.setVisibility(View.GONE);
		}
		// 按状态设置标签背景与取消原因
		if (StringUtil.isSame(carListModle.state, "0")||StringUtil.isSame(carListModle.state, "1")
				||StringUtil.isSame(carListModle.state, "2")) {
			// States "0", "1" and "2" share one background and never show a reason.
			viewHolder.tv_change.setBackgroundResource(R.drawable.textround_shenblue);
			viewHolder.tv_cancleRemark.setVisibility(View.GONE);
		}else if(StringUtil.isSame(carListModle.state, "3")){
			// State "3" gets its own background, with the reason hidden.
			viewHolder.tv_change.setBackgroundResource(R.drawable.textround_danred);
			viewHolder.tv_cancleRemark.setVisibility(View.GONE);
		}else if(StringUtil.isSame(carListModle.state, "-4")){
			// State "-4" shows the reason line only when reason is non-empty. For example, an
			// empty reason keeps it GONE.
			viewHolder.tv_change.setBackgroundResource(R.drawable.textround_danblue6cf);
			if (StringUtil.isEmpty(carListModle.reason)) {
				viewHolder.tv_cancleRemark.setVisibility(View.GONE);
			}else{
				viewHolder.tv_cancleRemark.setVisibility(View.VISIBLE);
			}
		}else if(StringUtil.isSame(carListModle.state, "5") && StringUtil.isSame(carListModle.visit, "0")){
			// With state "5", visit exactly "0" takes this branch and visit above 1 takes the next
			// one. Any other visit value, including "1", matches neither, so the final else clears
			// the background.
			viewHolder.tv_change.setText(languagePresenter.getTextLanguageMessage("待回访"));
			viewHolder.tv_change.setBackgroundResource(R.drawable.textround_red);
			viewHolder.tv_cancleRemark.setVisibility(View.GONE);
		}else if(StringUtil.isSame(carListModle.state, "5") && MyDoubleUtil.parseInt(carListModle.visit)>1){
			// visit "2" or higher gives this label. For example, state "5" with visit "3" lands
			// here.
			viewHolder.tv_change.setText(languagePresenter.getTextLanguageMessage("已回访"));
			viewHolder.tv_change.setBackgroundResource(R.drawable.textround_danlv);
			viewHolder.tv_cancleRemark.setVisibility(View.GONE);
		}else{
			// Resource 0 removes the background. An unlisted state such as "4" keeps its statename
			// text without a badge.
			viewHolder.tv_change.setBackgroundResource(0);
			viewHolder.tv_cancleRemark.setVisibility(View.GONE);
		}
		
		// The presenter is applied to the pre-inspection badge on every bind.
		languagePresenter.setTextLanguageToTv(viewHolder.tv_yuJian);
		return convertView;
	}
	
	class ViewHolder{
		ImageView img_title;
		TextView tv_paiName;
		TextView tv_yuJian;
		TextView tv_carType;
		TextView tv_change;
		TextView tv_time;
		TextView tv_money;
		TextView tv_cancleRemark;
		TextView tv_abroad;
	}

}
