/*
 * Shows one row per ReturnMaterialOutWhidModle: plate number, document number and a pending line.
 * When the item's isSelcctCar flag is set, the row gets a highlighted border and a check image.
 * Selection lives in the model objects, so a caller sets the flags and refreshes the list to move
 * the highlight.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class PickingAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list itself; every item must be a ReturnMaterialOutWhidModle or the cast in
	 * getView fails.
	 */
	List<Object> mList ;
	
	public PickingAdapter(Context context, List<Object> list) {
		super();
		this.context = context;
		this.mList = list;
		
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

	/**
	 * Inflates a row and caches its child views in a ViewHolder on first use; after that it only
	 * rebinds text and selection.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_picking,null);
			
			viewHolder.rl_own =(RelativeLayout)convertView.findViewById(R.id.rl_own);
			viewHolder.tv_carName=(TextView)convertView.findViewById(R.id.tv_carName);
			viewHolder.tv_docnoInfo=(TextView)convertView.findViewById(R.id.tv_docnoInfo);
			viewHolder.tv_waitPicking=(TextView)convertView.findViewById(R.id.tv_waitPicking);
			viewHolder.img_selectVehicle=(ImageView)convertView.findViewById(R.id.img_selectVehicle);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		ReturnMaterialOutWhidModle pickingModel=(ReturnMaterialOutWhidModle) mList.get(position);
		viewHolder.tv_carName.setText(pickingModel.platenumber);
		viewHolder.tv_docnoInfo.setText(pickingModel.docno);
		// The pending line joins a fixed prefix, c, an item word, q and a piece word; unlike the
		// other adapters here it is not passed through a language presenter.
		viewHolder.tv_waitPicking.setText("待领:"+pickingModel.c+"项"+pickingModel.q+"件");
		
		// Both branches set the background and the image visibility, so a recycled row never keeps
		// the previous item's highlight.
		if (pickingModel.isSelcctCar) {
			viewHolder.rl_own.setBackgroundResource(R.drawable.textround_linejuse_bgwhite);
			viewHolder.img_selectVehicle.setVisibility(View.VISIBLE);
		} else {
			// The unselected background comes from the com.kernal.plateid R class rather than this
			// app's R.
			viewHolder.rl_own.setBackgroundResource(com.kernal.plateid.R.drawable.textround_white);
			viewHolder.img_selectVehicle.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	class ViewHolder {
		
		RelativeLayout rl_own;
		
		TextView tv_carName;//车牌号。
		
		TextView tv_docnoInfo;//订单信息
		
		TextView tv_waitPicking;//待领标题
		
		ImageView img_selectVehicle;
	}

}
