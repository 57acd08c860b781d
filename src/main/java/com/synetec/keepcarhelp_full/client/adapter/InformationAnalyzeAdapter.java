/*
 * Turns a list of InformationAnalyzeModle items into list rows, each with a label on the left, a
 * count on the right and a percentage beside it. getView inflates a row only when no recycled view
 * is offered and keeps its three TextViews in a ViewHolder stored as the view's tag. On every call
 * it rewrites all three texts, so a recycled row never shows stale data. The adapter keeps the
 * caller's list object, so changes to it appear once the caller notifies the adapter.
 */
package com.synetec.keepcarhelp_full.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.modle.InformationAnalyzeModle;

import java.util.List;

/**
 * 客户/车辆资料分析：每行一项，右侧为数量和所占百分比
 */
public class InformationAnalyzeAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be an InformationAnalyzeModle, since getView casts it; any other type
     * throws ClassCastException.
     */
    List<Object> mList;

    public InformationAnalyzeAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_statistics_update_info_text, null);
            vh.tv_leftMessage = (TextView) convertView.findViewById(R.id.tv_leftMessage);
            vh.tv_rightMessage = (TextView) convertView.findViewById(R.id.tv_rightMessage);
            vh.tv_rightMessageOther = (TextView) convertView.findViewById(R.id.tv_rightMessageOther);
            // Hidden once at inflation and never shown again, so recycled rows keep it hidden; the
            // null check lets the layout lack this view.
            ImageView img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
            if (img_cro != null) {
                img_cro.setVisibility(View.GONE);
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        InformationAnalyzeModle modle = (InformationAnalyzeModle) mList.get(position);
        vh.tv_leftMessage.setText(StringUtil.parseEmpty(modle.leftMessage));
        vh.tv_rightMessage.setText(StringUtil.subZeroAndDot(StringUtil.parseEmpty(modle.nums)));
        // The share stays empty until the total is known (see InformationAnalyzeActivity).
        vh.tv_rightMessageOther.setVisibility(View.VISIBLE);
        // The empty case must still set "" because a recycled row holds the previous item's
        // percentage; otherwise the formatted scale gets a "%" suffix.
        vh.tv_rightMessageOther.setText(StringUtil.isEmpty(modle.scale) ? "" : StringUtil.subZeroAndDot(modle.scale) + "%");
        return convertView;
    }

    class ViewHolder {
        TextView tv_leftMessage;
        TextView tv_rightMessage;
        TextView tv_rightMessageOther;
    }
}
