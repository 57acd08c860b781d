/*
 * Lists reservation time slots as start-end ranges, and each slot's state picks the row
 * background, the label and its badge. The label is passed to
 * LanguagePresenter.getTextLanguageMessage before display. Entries must all be
 * ReservationTimeBean, and the list is held by reference.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ReservationTimeBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class OfferTimeAdapter extends BaseAdapter {
	List<Object> mList;
	Context context;
	LanguagePresenter languagePresenter;
	public OfferTimeAdapter(Context context,List<Object> mList) {
		super();
		this.mList = mList;
		this.context = context;
		// One presenter, built from the constructor's context, serves every row's label lookup.
		languagePresenter=new LanguagePresenter(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offertime, null);
			holder.lr = (LinearLayout) convertView.findViewById(R.id.lr);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_offerChange = (TextView) convertView.findViewById(R.id.tv_offerChange);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cast without a check; any other entry type throws when its row is bound.
		ReservationTimeBean bean = (ReservationTimeBean) mList.get(position);

		// Every branch sets the time, both backgrounds and the label, so a recycled row never
		// keeps the previous slot's look.
		if (StringUtil.isSame(bean.state,"1")){//不可预约
			holder.tv_time.setText(bean.starttime+"-"+bean.endtime);
			holder.lr.setBackgroundResource(R.drawable.bg_lineccc_bghui);
			holder.tv_offerChange.setText(languagePresenter.getTextLanguageMessage("不可预约"));
			holder.tv_offerChange.setBackgroundResource(R.drawable.textround_gray_e4);
		}else if (StringUtil.isSame(bean.state,"2")){//已满
			holder.tv_time.setText(bean.starttime+"-"+bean.endtime);
			holder.lr.setBackgroundResource(R.drawable.bg_lineccc_bghui);
			holder.tv_offerChange.setText(languagePresenter.getTextLanguageMessage("预约已满"));
			holder.tv_offerChange.setBackgroundResource(R.drawable.textround_gray_e4);
		}else{//可用
			holder.tv_time.setText(bean.starttime+"-"+bean.endtime);
			holder.lr.setBackgroundResource(R.drawable.bg_linelv_bgyellow);
			holder.tv_offerChange.setText(languagePresenter.getTextLanguageMessage("可预约"));
			holder.tv_offerChange.setBackgroundResource(R.drawable.textround_red);
		}
		
		return convertView;
	}

	class ViewHolder {
		LinearLayout lr;
		TextView tv_time;
		TextView tv_offerChange;
	}
}
