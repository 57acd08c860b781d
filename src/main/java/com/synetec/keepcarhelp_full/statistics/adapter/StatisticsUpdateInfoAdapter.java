/*
 * Builds rows that pair a left label with a right value, which
 * SpannableStringUtils.setTextFrontRedLastHui formats. A StatisticsUpdateInfoModle's tag picks the
 * scheme. Within tags 2, 4, 5 and 6, the row's position also picks how the value is changed first
 * (DoubleUtil.Div with "10000", StringUtil.subZeroAndDot, or nothing) and which four integer
 * arguments are passed. A row's meaning therefore depends on both its tag and its place in the
 * list, so callers must keep a fixed order. The visibility of the second right text and the
 * img_cro image is set again on every bind, because the row views are recycled.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.SpannableStringUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsUpdateInfoModle;

import java.util.List;

public class StatisticsUpdateInfoAdapter extends BaseAdapter {
	Context context;
	List<StatisticsUpdateInfoModle> mList;

	public StatisticsUpdateInfoAdapter(Context context, List<StatisticsUpdateInfoModle> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_statistics_update_info_text, null);
			vh.tv_leftMessage = (TextView) convertView.findViewById(R.id.tv_leftMessage);
			vh.tv_rightMessage = (TextView) convertView.findViewById(R.id.tv_rightMessage);
			vh.tv_rightMessageOther = (TextView) convertView.findViewById(R.id.tv_rightMessageOther);
			vh.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		StatisticsUpdateInfoModle statisticsUpdateInfoModle = mList.get(position);
		vh.tv_leftMessage.setText(statisticsUpdateInfoModle.leftMessage);
		// Each case sets visibility before text, because a recycled row keeps the state left by
		// the row that used it last.
		switch (statisticsUpdateInfoModle.tag) {
			case 1:
				//现金
				vh.tv_rightMessageOther.setVisibility(View.GONE);
				vh.img_cro.setVisibility(View.GONE);
				// Tag 1 ignores position: every row passes rightMessage and "10000" to
				// DoubleUtil.Div and uses the arguments 2, 1, 2, 1.
				SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, DoubleUtil.Div(statisticsUpdateInfoModle.rightMessage, "10000"), vh.tv_rightMessage, 2, 1, 2, 1);
				break;
			case 2:
				//总收款，通车，准驾车
				vh.tv_rightMessageOther.setVisibility(View.GONE);
				vh.img_cro.setVisibility(View.GONE);
				// Only positions 0 and 1 set the right text; at any later position tv_rightMessage
				// keeps the text of the row this view last showed.
				if (position == 0) {
					//通车
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, statisticsUpdateInfoModle.rightMessage, vh.tv_rightMessage, 9, 1, 2, 1);
				} else if (position == 1) {
					//准架车
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, DoubleUtil.Div(statisticsUpdateInfoModle.rightMessage, "10000"), vh.tv_rightMessage, 2, 1, 2, 1);
				}

				break;
			case 3:
				//微信
				vh.tv_rightMessageOther.setVisibility(View.GONE);
				// Tag 3 is the only case that shows img_cro.
				vh.img_cro.setVisibility(View.VISIBLE);
				SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, StringUtil.subZeroAndDot(statisticsUpdateInfoModle.rightMessage), vh.tv_rightMessage, 1, 1, 2, 1);
				break;
			case 4:
				//签约率
				vh.tv_rightMessageOther.setVisibility(View.GONE);
				vh.img_cro.setVisibility(View.GONE);
				// Position 0 passes the raw value with arguments 6, 4; position 1 passes it
				// through DoubleUtil.Div with "10000" and uses 2, 1; other positions leave the
				// right text as it was.
				if (position == 0) {
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, statisticsUpdateInfoModle.rightMessage, vh.tv_rightMessage, 6, 4, 2, 1);
				} else if (position == 1) {
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, DoubleUtil.Div(statisticsUpdateInfoModle.rightMessage, "10000"), vh.tv_rightMessage, 2, 1, 2, 1);
				}
				break;
			case 5:
				//业务单量
				vh.tv_rightMessageOther.setVisibility(View.VISIBLE);
				vh.img_cro.setVisibility(View.GONE);
				if (position == 0) {
					vh.tv_rightMessageOther.setVisibility(View.GONE);
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, StringUtil.subZeroAndDot(statisticsUpdateInfoModle.rightMessage), vh.tv_rightMessage, 4, 1, 2, 1);
				} else if (position == 1 || position == 2) {
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, StringUtil.subZeroAndDot(statisticsUpdateInfoModle.rightMessage), vh.tv_rightMessage, 4, 4, 2, 1);
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, StringUtil.subZeroAndDot(statisticsUpdateInfoModle.rightMessageOther), vh.tv_rightMessageOther, 1, 1, 2, 1);
				}
				break;
			case 6:
				//金额(佣金 会员费 续保费 一元洗车费 总金额 通车业务)
				vh.tv_rightMessageOther.setVisibility(View.GONE);
				vh.img_cro.setVisibility(View.GONE);
				// Positions 0, 2 and 3 use the arguments 8, 4 and position 1 uses 4, 4; both run
				// the value through subZeroAndDot first.
				if (position == 0 || position == 2 || position == 3) {
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, StringUtil.subZeroAndDot(statisticsUpdateInfoModle.rightMessage), vh.tv_rightMessage, 8, 4, 2, 1);
				} else if (position == 1) {
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(context, StringUtil.subZeroAndDot(statisticsUpdateInfoModle.rightMessage), vh.tv_rightMessage, 4, 4, 2, 1);
				}
				break;
			default:
				// An unknown tag hides only img_cro. tv_rightMessage and the visibility of
				// tv_rightMessageOther stay as the recycled row left them.
				vh.img_cro.setVisibility(View.GONE);
				break;
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_leftMessage;
		TextView tv_rightMessage;
		ImageView img_cro;
		TextView tv_rightMessageOther;
	}


}
