/*
 * Shows each matched vehicle as a row with its description, its VIN after a "VIN：" label and an
 * image, recycling rows through a ViewHolder kept in the view tag.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.CarTypeBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class CarTypeAdapter extends BaseListAdapter {

    public CarTypeAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_matching_car_type, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_vin = (TextView) convertView.findViewById(R.id.tv_vin);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Each line re-reads and casts the item at position, so every list entry must be a
        // CarTypeBean.
        holder.tv_name.setText(StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).vehicledesc));

        holder.tv_vin.setText("VIN：" + StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).vin));

        // The vehicle's own defaultimage is used when present; only when it is empty does the row
        // fall back to the brnadlogo field.
        if (StringUtil.isEmpty(((CarTypeBean) dataList.get(position)).defaultimage)) {
            ImageLoaderUtil.loadListImage(StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).brnadlogo), holder.iv_image);
        } else {
            ImageLoaderUtil.loadListImage(StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).defaultimage), holder.iv_image);
        }


        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_vin;
        ImageView iv_image;
    }

}
