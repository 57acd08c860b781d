/*
 * Fills the customer summary list with received or receivable totals, chosen by the pag value
 * passed in. getView reuses a recycled row's ViewHolder from its tag, or inflates
 * item_practical_money and caches its child views. It then binds the Statis_PracticalModle at that
 * position: the customer name, the amount, a contact line and an icon picked from the sex field.
 */
package com.synetec.keepcarhelp.statistics_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Statis_PracticalModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 实收或者应收数据填充
 */
public class PracticalMoneyAdapter extends BaseAdapter {

	public List<Object> mList;
	public Context context;
	/**
	 * 1 shows the ss field in color_shenRed; any other value shows ys in #ff00ff.
	 */
	int pag;

	public PracticalMoneyAdapter(Context context, List<Object> mList, int pag) {
		super();
		this.context = context;
		this.mList = mList;
		this.pag = pag;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;

		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.item_practical_money, null);
			holder.img_title = (ImageView) contentView.findViewById(R.id.img_title);// 头部图片
			holder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);//名称
			holder.tv_money = (TextView) contentView.findViewById(R.id.tv_money);//金额
			holder.tv_linkName = (TextView) contentView.findViewById(R.id.tv_linkName);//联系人
			holder.lr_return = (LinearLayout) contentView.findViewById(R.id.lr_return);//整个

			contentView.setTag(holder);

		} else {
			holder = (ViewHolder) contentView.getTag();

		}
		// Each list element must be a Statis_PracticalModle; an element of another type throws
		// ClassCastException here.
		Statis_PracticalModle mMode = (Statis_PracticalModle) mList.get(position);
		if (pag == 1) {//实收
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.color_shenRed));

			holder.tv_name.setText(mMode.custname);
			//实收
			holder.tv_money.setText("￥" + mMode.ss);
			// Contact name and mobile number are separated by three spaces, and the amount above
			// only gets a ￥ prefix, so a value of 12.5 shows as "￥12.5".
			holder.tv_linkName.setText(mMode.linkname + "   "+mMode.mobileno);

			//设置性别
			if(StringUtil.isSame(mMode.sex, "0")){
				holder.img_title.setImageResource(R.mipmap.iv_sex_man);
			}else if(StringUtil.isSame(mMode.sex, "1")){
				holder.img_title.setImageResource(R.mipmap.iv_sex_woman);
			}else {
				holder.img_title.setImageResource(R.mipmap.iv_sex_company);
			}
		} else {//应收

			holder.tv_money.setTextColor(Color.parseColor("#ff00ff"));

			holder.tv_name.setText(mMode.custname);
			//应收
			holder.tv_money.setText("￥" + mMode.ys);
			holder.tv_linkName.setText(mMode.linkname + "   "+mMode.mobileno);

			//设置性别
			if(StringUtil.isSame(mMode.sex, "0")){
				holder.img_title.setImageResource(R.mipmap.iv_sex_man);
			}else if(StringUtil.isSame(mMode.sex, "1")){
				holder.img_title.setImageResource(R.mipmap.iv_sex_woman);
			}else {
				holder.img_title.setImageResource(R.mipmap.iv_sex_company);
			}

		}
		return contentView;
	}

	class ViewHolder {
		LinearLayout lr_return;
		ImageView img_title;//头部图片
		TextView tv_name, tv_linkName, tv_money;//客户名称、联系人手机号，钱

	}

}
