/*
 * Shows repair orders in a list, one row per bean, with plate number, order number, project name
 * and a thumbnail loaded by URL. Rows flagged as overdue show a timeout icon and label. The status
 * text is filled in but always hidden. The list is replaced through setDataList, which also
 * triggers a redraw.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.repair.bean.RepairOrderBean;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;

public class RepairOrderAdapter extends BaseAdapter {
    public Context mContext;
    public ArrayList<RepairOrderBean> dataList = new ArrayList<RepairOrderBean>();
    LanguagePresenter languagePresenter;
    public RepairOrderAdapter(Context _context, ArrayList<RepairOrderBean> _data) {
        super();
        this.mContext = _context;
        this.dataList = _data;
        languagePresenter = new LanguagePresenter(_context);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for no items.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same across setDataList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repairing, parent, false);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvCarPlate = (TextView) convertView.findViewById(R.id.tv_car_plate);
            holder.ivTimeout = (ImageView) convertView.findViewById(R.id.iv_timeout);
            holder.tvTimeout = (TextView) convertView.findViewById(R.id.tv_timeout);
            holder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RepairOrderBean modle = dataList
                .get(position);
        holder.tvState.setText(StringUtil.parseEmpty(modle.statename));
        holder.tvProject.setText(StringUtil.parseEmpty(modle.projectname));
        holder.tvCarPlate.setText(StringUtil.parseEmpty(modle.platenumber));
        holder.tvOrderNumber.setText(StringUtil.parseEmpty(modle.docno));
        ImageLoaderUtil.loadListImage(StringUtil.parseEmpty(modle.bulletimg), holder.ivImage);
        // Only the exact string "1" shows the timeout pair, and any other value, including null,
        // hides both. Both branches must set visibility because recycled rows keep the last row's
        // setting.
        if ("1".equals(modle.cse)) {
            holder.ivTimeout.setVisibility(View.VISIBLE);
            holder.tvTimeout.setVisibility(View.VISIBLE);
        } else {
            holder.ivTimeout.setVisibility(View.GONE);
            holder.tvTimeout.setVisibility(View.GONE);
        }
        // The state text set above is hidden on every bind whatever its value.
        holder.tvState.setVisibility(View.GONE);
        // The timeout label is passed through the language presenter on each bind, after its
        // visibility has been decided.
        languagePresenter.setTextLanguageToTv(holder.tvTimeout);
        return convertView;
    }

    /**
     * Keeps the given list by reference, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setDataList(ArrayList<RepairOrderBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvCarPlate;
        ImageView ivTimeout;
        TextView tvTimeout;
        TextView tvOrderNumber;
        TextView tvProject;
        TextView tvState;
    }

}
