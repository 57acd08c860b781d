/*
 * List adapter for recordings. Each row shows a RecorderModle's length in seconds, or blank text
 * when no positive length is set. The play icon is looked up and cached but not changed here.
 */
package com.synetec.keepcarhelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class VoiceListAdapter extends BaseListAdapter {
    public VoiceListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and false keeps the row's XML layout params without
            // attaching the row twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_voice, parent, false);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // dataList comes from BaseListAdapter and must hold RecorderModle items, because of this
        // cast.
        RecorderModle recorderModle = (RecorderModle) dataList.get(position);
        // An empty or non-positive time shows nothing instead of "0s". A time of 12 shows "12s".
        if (StringUtil.isEmpty(recorderModle.time) || recorderModle.time <= 0) {
            holder.tv_time.setText("");
        } else {
            holder.tv_time.setText(recorderModle.time + "s");
        }
        return convertView;
    }

    /**
     * Holds both views for a row, so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView tv_time;
        ImageView iv_play;
    }
}
