/*
 * Fills the rows of a detail list with either received or receivable amounts, chosen once by the
 * pag value given to the constructor. getView inflates item_practicamoney_info only when no
 * recycled view is passed in. It keeps the looked-up child views in a ViewHolder stored as the
 * view's tag, then binds the Statis_PracticalInfoModle at that position. Both modes hide the
 * checkbox and the pre-check label; they differ only in the colour and content of tv_change.
 */
package com.synetec.keepcarhelp.statistics_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Statis_PracticalInfoModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 实收或者应收明细列表填充数据适配器
 */
public class PracticaMoneyInfoAdapter extends BaseAdapter {

	/**
	 * Rows are held by reference, and each one is cast to Statis_PracticalInfoModle in getView, so
	 * an element of another type throws ClassCastException when its row is drawn.
	 */
	List<Object> mList;
	Context context;
	/**
	 * 1 shows received amounts with a payment detail line; any other value shows receivable
	 * amounts with that line blank.
	 */
	int pag;
	public PracticaMoneyInfoAdapter(Context context,List<Object> mList,int pag) {
		super();
		this.context=context;
		this.mList=mList;
		this.pag=pag;
		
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
		ViewHolder holder=null;
		
		// A recycled row already carries its ViewHolder in the tag, so findViewById runs only for
		// newly inflated rows.
		if(contentView==null){
			holder=new ViewHolder();
			contentView=LayoutInflater.from(context).inflate(R.layout.item_practicamoney_info, null);
			holder.ck=(CheckBox) contentView.findViewById(R.id.ck);//选择框
			holder.img_title=(ImageView) contentView.findViewById(R.id.img_title);//头部图片
			
			holder.tv_paiName=(TextView) contentView.findViewById(R.id.tv_paiName);//牌照
			holder.tv_yuJian=(TextView) contentView.findViewById(R.id.tv_yuJian);//预检
			
			holder.tv_carType=(TextView) contentView.findViewById(R.id.tv_carType);//单号
			
			holder.tv_change=(TextView) contentView.findViewById(R.id.tv_change);//姓名

			holder.tv_time=(TextView) contentView.findViewById(R.id.tv_time);//日期
			
			holder.tv_money=(TextView) contentView.findViewById(R.id.tv_money);//实收、应收金额

			contentView.setTag(holder);
			
		}else{
			holder=(ViewHolder) contentView.getTag();
			
		}
		Statis_PracticalInfoModle mMode=(Statis_PracticalInfoModle) mList.get(position);
		if (pag==1) {//实收
			holder.tv_change.setTextColor(context.getResources().getColor(R.color.color_huise));
			//隐藏选择框
			holder.ck.setVisibility(View.GONE);
			//隐藏预检
			holder.tv_yuJian.setVisibility(View.GONE);
			
			ImageLoaderUtil.loadListImage(mMode.bulletimg,holder.img_title);//头部图片
			holder.tv_paiName.setText(mMode.platenumber);//车牌
			holder.tv_time.setText(mMode.dates);//日期
			holder.tv_carType.setText(mMode.refbillcode);//单号
			//金额
			holder.tv_money.setText("￥"+mMode.amt);
			// Joins paymentname, accdocno and creatername with two spaces each, so values X, Y and
			// Z show as "X  Y  Z".
			holder.tv_change.setText(mMode.paymentname+"  "+mMode.accdocno+"  "+mMode.creatername);//结算方式	
		}else {//应收
			holder.tv_change.setTextColor(Color.parseColor("#ff00ff"));
			//隐藏选择框
			holder.ck.setVisibility(View.GONE);
			//隐藏预检
			holder.tv_yuJian.setVisibility(View.GONE);
			ImageLoaderUtil.loadListImage(mMode.bulletimg,holder.img_title);//头部图片
			holder.tv_paiName.setText(mMode.platenumber);//车牌
			holder.tv_time.setText(mMode.dates);//日期
			holder.tv_carType.setText(mMode.refbillcode);//单号
			//金额
			holder.tv_money.setText("￥"+mMode.amt);
			// Receivable rows leave the detail line blank and show no payment data.
			holder.tv_change.setText("");

		}
		return contentView;
	}

		class ViewHolder{
			CheckBox ck;//选择框
			ImageView img_title;//头部图片
			TextView tv_paiName,tv_yuJian,tv_carType,tv_change,tv_time,tv_money;//牌照、预检、单号、营业主体，时间,金额
			
		}



}
