/*
 * Binds a list of document maps to rows whose layout and fields depend on the adapter-wide type
 * set through setType. For each row, getView fills the one-based row number, docno and date. It
 * then uses type to choose the row height, which optional sections to show (source document,
 * status, origin number), the customer field and the amount key. Because type applies to every row
 * and setType does not refresh, visible rows change only after they are bound again.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

public class CarrientOutFragmentAdapt extends BaseAdapter{
	List<Map<String, Object>> list;
	Activity activity;
	/**
	 * Selects the row variant and is 0 until setType is called. getView treats 3, 4, 5 and 6
	 * apart, treats 0, 1 and 2 specially only for the customer placeholder, and handles any other
	 * value as the plain row.
	 */
	int type = 0;
	public CarrientOutFragmentAdapt(Activity activity, List<Map<String, Object>> list) {
		this.activity =activity;
		this.list =list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Stores the value only; rows pick it up on their next bind.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		View view;
		if (converView==null) {
			viewholder =new Viewholder();
			view=LayoutInflater.from(activity).inflate(R.layout.view_carrient_out_fragment_item, null);
			viewholder.lyContent=(LinearLayout) view.findViewById(R.id.ly_content);
			viewholder.tvDate=(TextView) view.findViewById(R.id.tv_date);
			viewholder.tvNo=(TextView) view.findViewById(R.id.tv_no);
			viewholder.tvOrderNo=(TextView) view.findViewById(R.id.tv_order_no);
			viewholder.tvCustom=(TextView) view.findViewById(R.id.tv_custom);
			viewholder.tvTotalMoney=(TextView) view.findViewById(R.id.tv_total_money);
			viewholder.lySorceDoc=(LinearLayout) view.findViewById(R.id.ly_sorce_doc);
			viewholder.tvSourceDoc=(TextView) view.findViewById(R.id.tv_source_doc);
			viewholder.lyStatus=(LinearLayout) view.findViewById(R.id.ly_status);
			viewholder.tvStaus=(TextView) view.findViewById(R.id.tv_staus);
			viewholder.lyOrigionNo=(LinearLayout) view.findViewById(R.id.ly_origion_no);
			viewholder.tvOrigionNo=(TextView) view.findViewById(R.id.tv_origion_no);
			view.setTag(viewholder);
		}else {
			viewholder=(Viewholder) converView.getTag();
			view=converView;
		}

		// Type 6 draws the amount in the gray color and every other type in red. The color is set
		// on each bind so that recycled rows switch too.
		if (type==6) {
			viewholder.tvTotalMoney.setTextColor(activity.getResources().getColor(R.color.color_huise));
		}else{
			viewholder.tvTotalMoney.setTextColor(activity.getResources().getColor(R.color.red_border_color));
		}

		Map<String, Object> map=list.get(position);
		// The row number is one-based: position 0 shows 1.
		viewholder.tvNo.setText(""+(position+1));
		// Text is written when a value is present and cleared otherwise, so a recycled row never
		// keeps its earlier docno or date.
		if(!StringUtil.isEmpty(map.get("docno"))){
			viewholder.tvOrderNo.setText(map.get("docno").toString());
		}else{
			viewholder.tvOrderNo.setText("");
		}
		if(!StringUtil.isEmpty(map.get("dates"))){
			viewholder.tvDate.setText(map.get("dates").toString());
		}else{
			viewholder.tvDate.setText("");
		}

		// Types 3, 4 and 5 use the 95dp row with extra sections. Every other type uses 75dp and
		// hides all three optional sections.
		if(type == 4 || type ==3 || type==5){
			// Type 4 hides the origin number and shows the source document line.
			if(type == 4){
				viewholder.lyOrigionNo.setVisibility(View.GONE);
				viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 95)));
				viewholder.lySorceDoc.setVisibility(View.VISIBLE);
				// A missing refbillcode is shown as blank.
				viewholder.tvSourceDoc.setText(StringUtil.getMapValue(map, "refbillcode"));
			}else if(type == 3){
				// Two layout params are set in turn and the later one takes effect, so a type 3
				// row ends up 95dp high. Type 3 shows the status from buyersendedname and the
				// origin number from refdocno.
				viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 115)));
				viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 95)));
				viewholder.lyStatus.setVisibility(View.VISIBLE);
				viewholder.tvStaus.setText(StringUtil.getMapValue(map, "buyersendedname"));
				viewholder.lyOrigionNo.setVisibility(View.VISIBLE);
				viewholder.tvOrigionNo.setText(StringUtil.getMapValue(map, "refdocno"));
			}else if(type == 5){
				// Type 5 hides the source document and shows only the origin number, read from
				// refdocno.
				viewholder.lySorceDoc.setVisibility(View.GONE);
				viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 95)));
				viewholder.lyOrigionNo.setVisibility(View.VISIBLE);
				viewholder.tvOrigionNo.setText(StringUtil.getMapValue(map, "refdocno"));
			}
		}else{
			viewholder.lyContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(activity, 75)));
			viewholder.lySorceDoc.setVisibility(View.GONE);
			viewholder.lyStatus.setVisibility(View.GONE);
			viewholder.lyOrigionNo.setVisibility(View.GONE);
		}

		// Customer text comes from customername for types 3 to 5 and from name for the others.
		// When it is empty, types 0 to 3 show the fixed placeholder text and the others show
		// blank; for example, type 4 with no customername shows nothing.
		if (type==3 || type==4 || type == 5) {
			if(!StringUtil.isEmpty(map.get("customername"))){
				viewholder.tvCustom.setText(map.get("customername").toString());
			}else{
				if(type==3){
					viewholder.tvCustom.setText("未签约");
				}else {
					viewholder.tvCustom.setText("");
				}
			}
		}else{
			if(!StringUtil.isEmpty(map.get("name"))){
				viewholder.tvCustom.setText(map.get("name").toString());
			}else{
				if(type==0||type==1||type==2){
					viewholder.tvCustom.setText("未签约");
				}else {
					viewholder.tvCustom.setText("");
				}
			}
		}

		// Amount key by type: tlamt for 3 and 6, tloamt for 5, and autamt for all others. The
		// value goes through StringUtil.exactDoubleValue and gets the currency sign in front.
		if(type==3 || type==6) {
			viewholder.tvTotalMoney.setText("￥" + StringUtil.exactDoubleValue(StringUtil.getMapValue(map,"tlamt")));
		}else if(type==5) {
			viewholder.tvTotalMoney.setText("￥" + StringUtil.exactDoubleValue(StringUtil.getMapValue(map,"tloamt")));
		} else{
			viewholder.tvTotalMoney.setText("￥" + StringUtil.exactDoubleValue(StringUtil.getMapValue(map,"autamt")));
		}
		return view;
	}
	/**
	 * Caches each row's child views so that recycled rows skip the findViewById lookups.
	 */
	class Viewholder {
		LinearLayout lyContent;
		TextView tvDate;
		TextView tvNo;
		TextView tvOrderNo;
		TextView tvCustom;
		TextView tvTotalMoney;
		LinearLayout lySorceDoc;
		TextView tvSourceDoc;
		LinearLayout lyStatus;
		TextView tvStaus;
		LinearLayout lyOrigionNo;
		TextView tvOrigionNo;
	}
}
