/*
 * Binds picking detail rows (PickingInfoModel) to swipeable items. Each row shows an image, the
 * name and code, descriptive fields, and the warehouse, stock, usable and pending figures. A
 * selected item, marked by isSelect, gets a highlighted border and a check image. The delete, edit
 * and assign buttons report the row position to an OnClickDelAndAssign callback that the host sets
 * through setOnClickDelAndAssign. The assign button shows only for items whose isepc is "1".
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.PickingInfoModel;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class PickingInfoAdapter extends BaseListAdapter {

	Context context;
	List<Object> mList ;
	
	public PickingInfoAdapter(Context context, List<Object> list) {
		super(context, list);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_picking_info,null);
			
			viewHolder.sl= (SwipeLayout) convertView.findViewById(R.id.sl);
            viewHolder.lr_click=(LinearLayout) convertView.findViewById(R.id.lr_click);
			viewHolder.rl_own =(RelativeLayout)convertView.findViewById(R.id.rl_own);
			viewHolder.img_title=(ImageView)convertView.findViewById(R.id.img_title);
			viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.tv_nameInfo=(TextView)convertView.findViewById(R.id.tv_nameInfo);
			viewHolder.tv_whid=(TextView)convertView.findViewById(R.id.tv_whid);
			viewHolder.tv_repertory=(TextView)convertView.findViewById(R.id.tv_repertory);
			viewHolder.tv_usable=(TextView)convertView.findViewById(R.id.tv_usable);
			viewHolder.tv_waitNums=(TextView)convertView.findViewById(R.id.tv_waitNums);
			
			viewHolder.tv_del=(TextView)convertView.findViewById(R.id.tv_del);
			viewHolder.tv_edit=(TextView)convertView.findViewById(R.id.tv_edit);
			viewHolder.tv_assign=(TextView)convertView.findViewById(R.id.tv_assign);
			
			viewHolder.img_selectVehicle=(ImageView)convertView.findViewById(R.id.img_selectVehicle);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}

		// Items must be PickingInfoModel or this cast throws.
		PickingInfoModel pickingInfoModel=(PickingInfoModel) mList.get(position);
		// The image is loaded through ImageLoaderUtil into the cached ImageView on every bind, so
		// a reused row gets the new item's image.
		ImageLoaderUtil.loadPartsListImage(pickingInfoModel.defaultimage_, viewHolder.img_title);
		viewHolder.tv_name.setText(pickingInfoModel.name_+" "+ pickingInfoModel.prodcode);
		// Joins five fields with single spaces; string concatenation prints a null field as the
		// text "null".
		viewHolder.tv_nameInfo.setText(pickingInfoModel.drawingno_+" "+pickingInfoModel.fitcarname_+" "+ pickingInfoModel.prodarea_+" "+ pickingInfoModel.spec_+" "+pickingInfoModel.featurecodes_);
		viewHolder.tv_whid.setText("仓库: "+pickingInfoModel.whname_);
		viewHolder.tv_repertory.setText("库存: "+pickingInfoModel.fqty);
		viewHolder.tv_usable.setText("可用: "+pickingInfoModel.uqty);
		viewHolder.tv_waitNums.setText("待领: "+pickingInfoModel.qty);
		
		// Both branches set the border and the check image, so a recycled row reflects only the
		// current item's isSelect.
		if(pickingInfoModel.isSelect){
			viewHolder.rl_own.setBackgroundResource(R.drawable.textround_linejuse_bgwhite);
			viewHolder.img_selectVehicle.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rl_own.setBackgroundResource(com.kernal.plateid.R.drawable.textround_white);
			viewHolder.img_selectVehicle.setVisibility(View.GONE);
		}
		// Every row here is made swipeable, with no state check such as the one in
		// OutInWhidAdapter.
		setSwipeLayoutOntouch(viewHolder.sl, viewHolder.lr_click);
		
		// Visibility is set in both branches so recycled rows match the current item's isepc.
		if(StringUtil.isSame(pickingInfoModel.isepc, "1")){
			viewHolder.tv_assign.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_assign.setVisibility(View.GONE);
		}
		// Listeners are recreated on each bind so they carry this call's position. They read
		// onClickDelAndAssign at tap time, so it must be set before a button is tapped, and rows
		// already shown pick it up without a rebind.
		viewHolder.tv_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickDelAndAssign.delProject(position);
			}
		});
		viewHolder.tv_edit.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				onClickDelAndAssign.editProject(position);
			}
		});
		viewHolder.tv_assign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickDelAndAssign.assignProject(position);
			}
		});
		
		return convertView;
	}
	
	
	class ViewHolder {
		SwipeLayout sl;
		LinearLayout lr_click;
		RelativeLayout rl_own;
		
		ImageView img_title;
		TextView tv_name;//商品名称 条码
		
		TextView tv_nameInfo;//商品信息。
		
		TextView tv_whid;//仓库
		TextView tv_repertory;//库存
		TextView tv_usable;//可用
		TextView tv_waitNums;//待领 
		
		TextView tv_del;
		TextView tv_edit;
		TextView tv_assign;
		
		ImageView img_selectVehicle;
	}
	
	/**
	 * Callback for the three row buttons; read when a button is tapped, not when the row is bound.
	 */
	OnClickDelAndAssign onClickDelAndAssign ;
	
	public void setOnClickDelAndAssign(OnClickDelAndAssign onClickDelAndAssign){
		this.onClickDelAndAssign = onClickDelAndAssign;
	}
	
	/**
	 * Each method receives the position of the tapped row, which is an index into mList.
	 */
	public interface OnClickDelAndAssign{
		void delProject(int position);
		void editProject(int position);
		void assignProject(int position);
	}

}
