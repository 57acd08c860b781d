package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.GetOrderMsgList;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * Adapter for the order message list. The list is typed as Object, but getView casts every item to
 * GetOrderMsgList.
 */
public class OrderMessageListAdapt extends BaseAdapter {
	Context                          context;
	List<Object> mList;

	public OrderMessageListAdapt(Context context, List<Object> mList) {
		this.context = context;
		this.mList   = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView,
			ViewGroup parent) {
		ViewHolder viewholder = null;
		
		// Views are found once per inflated row and kept in the tag, so recycled rows skip the
		// findViewById calls.
		if (converView == null) {
			viewholder = new ViewHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.view_order_message_list_item,null);
			viewholder.tvOrderTime = (TextView) converView.findViewById(R.id.tv_order_time);
			viewholder.tvOrderStatus = (TextView) converView.findViewById(R.id.tv_order_status);
			viewholder.tvOrderContent = (TextView) converView.findViewById(R.id.tv_order_content);
			viewholder.ivOrder = (ImageView) converView.findViewById(R.id.iv_order);
			viewholder.ivMessageIndicate = (ImageView) converView.findViewById(R.id.iv_message_indicate);
			converView.setTag(viewholder);
		} else
			viewholder = (ViewHolder) converView.getTag();
		
		// Any item that is not a GetOrderMsgList throws ClassCastException here.
		GetOrderMsgList message = (GetOrderMsgList) mList.get(position);
		// Only state 1 counts as read. Any other value, including 0, gets the unread style with
		// the indicator shown. Both branches set every colour so a recycled row never keeps the
		// previous row's style.
		if(message.state == 1){ //已读
			viewholder.ivMessageIndicate.setVisibility(View.GONE);
			viewholder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.message_rder_title_color));
			viewholder.tvOrderTime.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
			viewholder.tvOrderContent.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
		}else{//未读
			viewholder.ivMessageIndicate.setVisibility(View.VISIBLE);
			viewholder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.message_no_rder_title_color));
			viewholder.tvOrderTime.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
			viewholder.tvOrderContent.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
		}
		
		// Only a non-empty createtime is parsed and reformatted. An empty or null value is shown
		// as it is.
		if(!StringUtil.isEmpty(message.createtime)){
			viewholder.tvOrderTime.setText(StringUtil.formatDate3(StringUtil.parseDate2(message.createtime)));
		}else{
			viewholder.tvOrderTime.setText(message.createtime);
		}
		viewholder.tvOrderStatus.setText(message.title);
		viewholder.tvOrderContent.setText(message.content);
		
		if(!StringUtil.isEmpty(message.imgurl)){
			ImageLoaderUtil.loadDefaultImage(message.imgurl,viewholder.ivOrder);
		}
		
		return converView;
	}

	class ViewHolder {
		TextView tvOrderTime;
		TextView tvOrderStatus;
		TextView tvOrderContent;
		ImageView ivOrder;
		ImageView ivMessageIndicate;
	}

	
}
