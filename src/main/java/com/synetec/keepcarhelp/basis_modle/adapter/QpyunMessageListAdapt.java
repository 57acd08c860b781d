/*
 * Binds a mixed list of received messages (GetReceiverMessage) and platform messages
 * (GetPlatMsgList) to one shared row layout, caching each row's views in a ViewHolder stored as
 * the row's tag. getView checks each item's runtime type to choose the branch. A flag of 1 hides
 * the indicator icon and applies the message_rder colours; any other value shows the indicator
 * with the message_no_rder colours. Both branches show the title and a time that prefers
 * updatedate over createdate. Platform message bodies are rendered as HTML with inline images and
 * clickable links, and fall back to the raw text if rendering throws.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.GetPlatMsgList;
import com.synetec.keepcarhelp.basis_modle.modle.GetReceiverMessage;
import com.synetec.keepcarhelp.common.util.URLImageGetter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * Title: QpyunMessageListAdapt.java </br>
 * Description: qpyun消息列表适配器 </br>
 */

public class QpyunMessageListAdapt extends BaseAdapter {

	Context context;
	/**
	 * Holds the caller's list by reference, so changes the caller makes show up in getCount and
	 * getView; the caller still has to call notifyDataSetChanged for the list to redraw.
	 */
	List<Object> mList;

	public QpyunMessageListAdapt(Context context, List<Object> list) {
		this.context = context;
		this.mList = list;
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
		// The row id is just the position, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row is inflated only when no recycled view is offered; a recycled row reuses the
		// holder from its tag and skips the findViewById lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflating with a null parent means the XML root's layout_ attributes are not applied
			// to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_qpyun_message_list_item, null);

			vh.tvQpyunTitle = (TextView) convertView.findViewById(R.id.tv_qpyun_title);
			vh.tvQpyunTime = (TextView) convertView.findViewById(R.id.tv_qpyun_time);
			vh.tvMessageDescripe = (TextView) convertView.findViewById(R.id.tv_message_descripe);
			vh.ivMessageIndicate = (ImageView) convertView.findViewById(R.id.iv_message_indicate);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Object object = mList.get(position);

		if (object instanceof GetReceiverMessage) {
			GetReceiverMessage getReceiverMessageItem = (GetReceiverMessage) object;

			// Both branches set the visibility and all three colours, so a recycled row never
			// keeps the read or unread styling of the item it showed before.
			if (getReceiverMessageItem.isreader == 1) {
				vh.ivMessageIndicate.setVisibility(View.GONE);
				vh.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_rder_title_color));
				vh.tvQpyunTime.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
				vh.tvMessageDescripe.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
			} else {
				vh.ivMessageIndicate.setVisibility(View.VISIBLE);
				vh.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_no_rder_title_color));
				vh.tvQpyunTime.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
				vh.tvMessageDescripe
						.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
			}

			vh.tvQpyunTitle.setText(getReceiverMessageItem.title);
			// Shows the last update time when there is one; an empty updatedate falls back to
			// createdate.
			if (!StringUtil.isEmpty(getReceiverMessageItem.updatedate)) {
				vh.tvQpyunTime.setText(getReceiverMessageItem.updatedate);
			} else {
				vh.tvQpyunTime.setText(getReceiverMessageItem.createdate);
			}
			vh.tvMessageDescripe.setText(getReceiverMessageItem.content);

		} else if (object instanceof GetPlatMsgList) {
			GetPlatMsgList getPlatMsgList = (GetPlatMsgList) object;

			// This is the same read or unread styling rule, keyed on operation instead of
			// isreader.
			if (getPlatMsgList.operation == 1) {
				vh.ivMessageIndicate.setVisibility(View.GONE);
				vh.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_rder_title_color));
				vh.tvQpyunTime.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
				vh.tvMessageDescripe.setTextColor(context.getResources().getColor(R.color.message_rder_content_color));
			} else {
				vh.ivMessageIndicate.setVisibility(View.VISIBLE);
				vh.tvQpyunTitle.setTextColor(context.getResources().getColor(R.color.message_no_rder_title_color));
				vh.tvQpyunTime.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
				vh.tvMessageDescripe
						.setTextColor(context.getResources().getColor(R.color.message_no_rder_content_color));
			}
			vh.tvQpyunTitle.setText(getPlatMsgList.title);
			if (!StringUtil.isEmpty(getPlatMsgList.updatedate)) {
				vh.tvQpyunTime.setText(getPlatMsgList.updatedate);
			} else {
				vh.tvQpyunTime.setText(getPlatMsgList.createdate);
			}

			try {
				String contents = getPlatMsgList.contents;

				// LinkMovementMethod makes the anchor spans produced by Html.fromHtml respond to
				// taps.
				vh.tvMessageDescripe.setMovementMethod(LinkMovementMethod.getInstance());

				// A new image getter is made on every bind and is tied to this row's TextView,
				// which is where the images in the body are drawn.
				URLImageGetter ui = new URLImageGetter(context, vh.tvMessageDescripe);

				// The tag handler is null, so any HTML tag that Html does not know about is
				// ignored.
				vh.tvMessageDescripe.setText(Html.fromHtml(contents, ui, null));

			} catch (Exception e) {
				// If any exception occurs while rendering the HTML, the unparsed contents string
				// is shown as plain text instead.
				vh.tvMessageDescripe.setText(getPlatMsgList.contents);
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvQpyunTitle, tvQpyunTime, tvMessageDescripe;
		ImageView ivMessageIndicate;
	}

}
