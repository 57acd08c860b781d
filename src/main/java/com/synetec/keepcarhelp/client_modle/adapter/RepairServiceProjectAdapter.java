/*
 * Renders repair service projects as rows, each showing a project name, a quantity and a price,
 * plus a nested list of sub-items. The outer getView casts each entry to RepairInfoDetailsBean and
 * hands that bean's data list to a ServiceProjectItemAdapter. That adapter is bound to a
 * ListView4ScrollView inside the row. The inner adapter is created once per inflated row and kept
 * when the row is recycled, so each bind swaps its dataList and calls notifyDataSetChanged to
 * redraw the nested list.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 服务项目适配器
 */
public class RepairServiceProjectAdapter extends BaseListAdapter {

    public RepairServiceProjectAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflates against parent with attachToRoot false, so layout params come from the
            // parent while the ListView attaches the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repair_details_project, parent, false);
            vh.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            vh.tv_project_total_price = (TextView) convertView.findViewById(R.id.tv_project_total_price);
            vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            vh.lv = (ListView4ScrollView) convertView.findViewById(R.id.lv);
            // The nested adapter starts with a null list; the real list is assigned on every bind
            // below.
            vh.mAdapter = new ServiceProjectItemAdapter(mContext, null);
            vh.lv.setAdapter(vh.mAdapter);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Entries must be RepairInfoDetailsBean instances, or the cast throws ClassCastException.
        RepairInfoDetailsBean bean = (RepairInfoDetailsBean) dataList.get(position);
        vh.tv_project_name.setText(StringUtil.parseEmpty(bean.pname));
        // Quantity gets a " x" suffix, so a qty of "3" shows as "3 x".
        vh.tv_number.setText(StringUtil.parseEmpty(bean.qty) + " x");
        // Prefixes the price with a space and the fullwidth yuan sign, so price "120" becomes "
        // ￥120".
        vh.tv_project_total_price.setText(" \uFFE5" + StringUtil.parseEmpty(bean.price));
        // Assigning the field replaces the nested adapter's list for this row.
        // notifyDataSetChanged makes a recycled nested list redraw with this project's items
        // instead of the previous one's.
        vh.mAdapter.dataList = bean.data;
        vh.mAdapter.notifyDataSetChanged();
        return convertView;
    }

    class ViewHolder {
        TextView tv_project_name;
        TextView tv_project_total_price;
        TextView tv_number;
        ServiceProjectItemAdapter mAdapter;
        ListView4ScrollView lv;
    }

    /**
     * Adapter for the nested sub-item list. Its entries are also RepairInfoDetailsBean, but it
     * shows only name and quantity.
     */
    class ServiceProjectItemAdapter extends BaseListAdapter {

        public ServiceProjectItemAdapter(Context _context, ArrayList _data) {
            super(_context, _data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repair_details_project_item, parent, false);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            RepairInfoDetailsBean bean = (RepairInfoDetailsBean) dataList.get(position);
            vh.tv_name.setText(StringUtil.parseEmpty(bean.pname));
            vh.tv_number.setText(StringUtil.parseEmpty(bean.qty) + " x");
            return convertView;
        }

        /**
         * Shadows the outer ViewHolder name; inside this nested adapter, ViewHolder means this
         * two-field holder.
         */
        class ViewHolder {
            TextView tv_name;
            TextView tv_number;
        }
    }
}
