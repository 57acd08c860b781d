/*
 * An adapter for a list of StatisticsListModle entries, each shown as an icon and a message. A tap
 * anywhere on a row's container is passed to the one MessageOnClick listener registered through
 * setMessageOnClick, along with that row's model. The listener is read when the tap happens, so it
 * can be set before or after the list is shown; while it is null, taps do nothing.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsListModle;

import java.util.List;

public class StatisticsListAdapter extends BaseAdapter {
	Context context;
	List<StatisticsListModle> mList;
	MessageOnClick messageOnClick;

	public StatisticsListAdapter(Context context, List<StatisticsListModle> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// The inflater is given no parent, so the layout params declared on the item layout's
			// root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_statistics_lv, null);
			vh.lr_all = (LinearLayout) convertView.findViewById(R.id.lr_all);
			vh.img_title = (ImageView) convertView.findViewById(R.id.img_title);
			vh.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			vh.img_back = (ImageView) convertView.findViewById(R.id.img_back);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final StatisticsListModle statisticsListModle = mList.get(position);
		// drawable is used as a drawable resource id and set as the icon's background.
		vh.img_title.setBackgroundResource(statisticsListModle.drawable);
		vh.tv_message.setText(statisticsListModle.message);
		// A new listener is set on every bind and replaces the one left on a recycled row, so each
		// tap reports the model now at this position.
		vh.lr_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is checked at click time, not at bind time.
				if (messageOnClick != null) {
					messageOnClick.onClickMessage(statisticsListModle);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout lr_all;
		ImageView img_title;
		TextView tv_message;
		ImageView img_back;
	}

	/**
	 * The callback receives the model of the row that was tapped.
	 */
	public interface MessageOnClick {
		void onClickMessage(StatisticsListModle statisticsListModle);
	}

	/**
	 * Only one listener is kept; setting another replaces it.
	 */
	public void setMessageOnClick(MessageOnClick messageOnClick) {
		this.messageOnClick = messageOnClick;
	}
}
