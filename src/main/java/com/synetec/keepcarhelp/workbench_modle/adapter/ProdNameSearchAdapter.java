/*
 * Lists product search results (Workbench_prodModle). The first occurrence of the current search
 * text, from the hosting ProdNameSearchActivity's et_topSearch, is shown in blue over grey. When
 * an item has an alias, the alias is the main name and the category name goes in a tagged second
 * line; otherwise only the category name is shown. The search box is read on every bind, so
 * refreshing the list after the text changes updates the highlights.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdNameSearchActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ProdNameSearchAdapter extends BaseAdapter {
	Context context;
	List<Object> mList;
	
	/**
	 * Assigned only when the context is a ProdNameSearchActivity; getView reads its et_topSearch
	 * on every bind.
	 */
	ProdNameSearchActivity prodNameSearchActivity;
	
	public ProdNameSearchAdapter(Context context, List<Object> list) {
		super();
		this.context = context;
		this.mList = list;
		
		if (context instanceof ProdNameSearchActivity) {

			prodNameSearchActivity = (ProdNameSearchActivity) context;

		} 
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
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_prodname_search,null);
			
			viewHolder.tv_prodName = (TextView) convertView.findViewById(R.id.tv_prodName);
			viewHolder.tv_bM_tag = (TextView) convertView.findViewById(R.id.tv_bM_tag);
			viewHolder.tv_bMName = (TextView) convertView.findViewById(R.id.tv_bMName);
			viewHolder.lr_prodName = (LinearLayout)convertView.findViewById(R.id.lr_prodName);
			viewHolder.lr_bMName = (LinearLayout) convertView.findViewById(R.id.lr_bMName);
			
			// Two-thirds of the window width minus a 32 dp margin. For example, with a width of
			// 1080 and a 32 dp conversion of 96, mWidth is (1080 - 96) * 2 / 3 = 656; the name's
			// max width is that less the 25 dp conversion. It is computed only when a row is first
			// inflated.
			int mWidth = (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 32)) * 2 / 3 ;
			viewHolder.tv_prodName.setMaxWidth(mWidth - LayoutParamentUtils.dip2px(context, 25));
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mList.get(position);
		
		 // Both names go through StringUtil.parseEmpty; the alias, checked with isEmpty, decides
		 // which layout branch runs.
		 final String alias_name = StringUtil.parseEmpty(workbench_prodModle.alias_name);
		 final String categoryname = StringUtil.parseEmpty(workbench_prodModle.categoryname);
		 if(StringUtil.isEmpty(alias_name)){
			 viewHolder.tv_bM_tag.setVisibility(View.GONE);
			 viewHolder.lr_bMName.setVisibility(View.GONE);
			 viewHolder.tv_prodName.setText(categoryname);

			 if(StringUtil.isContain(categoryname, prodNameSearchActivity.et_topSearch.getText().toString())){
					String contents = prodNameSearchActivity.et_topSearch.getText().toString();
					// The builder is made from the TextView text, which was just set to
					// categoryname, so span offsets computed from categoryname line up with it.
					SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv_prodName.getText().toString());
					ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#666666"));
					ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4DA7DC"));
					// indexOf finds only the first match. For example, with categoryname "front
					// brake pad" and search "brake", start is 6: grey covers 0 to 15 and blue
					// covers 6 to 11.
					int start = categoryname.indexOf(contents);
					// 33 is the int value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
					builder.setSpan(greySpan, 0, categoryname.length(), 33 );
					builder.setSpan(blueSpan, start, start + contents.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
					viewHolder.tv_prodName.setText(builder);
				}else{
					viewHolder.tv_prodName.setText(categoryname);
				}
		 }else{


			 // With an alias, the alias is the highlighted main name and the category name fills
			 // the second line without highlighting.
			 viewHolder.tv_prodName.setText(alias_name);
			 viewHolder.tv_bMName.setText(categoryname);
			 viewHolder.tv_bM_tag.setVisibility(View.VISIBLE);
			 viewHolder.lr_bMName.setVisibility(View.VISIBLE);
			 if(StringUtil.isContain(alias_name, prodNameSearchActivity.et_topSearch.getText().toString())){
					String contents = prodNameSearchActivity.et_topSearch.getText().toString();
					SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv_prodName.getText().toString());
					ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#666666"));
					ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4DA7DC"));
					int start = alias_name.indexOf(contents);
					builder.setSpan(greySpan, 0, alias_name.length(), 33 );
					builder.setSpan(blueSpan, start, start + contents.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
					viewHolder.tv_prodName.setText(builder);
				}else{
					viewHolder.tv_prodName.setText(alias_name);
				}
		 }
		return convertView;
	}
	
	
	class ViewHolder {
		TextView tv_prodName;//商品名
		TextView tv_bM_tag;//别名标签
		TextView tv_bMName;//标名
		LinearLayout lr_prodName;
		LinearLayout lr_bMName;
	}
	
	
}
