/*
 * Shows a list of images given as file paths or URLs and marks one chosen position with a bordered
 * background. setSelectPosition moves the mark and redraws the list.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ImageListViewAdapter extends BaseListAdapter {

    /**
     * Starts at 0, so the first image is marked until setSelectPosition is called.
     */
    int selectPosition;

    public ImageListViewAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(com.synetec.common.R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!dataList.get(position).toString().contains("http")) {
            ImageLoaderUtil.loadDefaultImage("file://"+dataList.get(position).toString(), holder.imageView);
        } else {
            ImageLoaderUtil.loadDefaultImage(dataList.get(position).toString(), holder.imageView);
        }
        // Every row resets its background, so a recycled view never keeps the mark from another
        // position.
        if(selectPosition==position){
            holder.imageView.setBackgroundResource(com.synetec.common.R.drawable.pub_textbox_width_2_line_blue);
        }else{
            holder.imageView.setBackgroundResource(com.synetec.common.R.color.white);
        }
        return convertView;
    }
    public void setSelectPosition(int position) {
        this.selectPosition=position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imageView;
    }
}
