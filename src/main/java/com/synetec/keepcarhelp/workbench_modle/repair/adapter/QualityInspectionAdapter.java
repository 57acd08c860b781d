/*
 * Lists repair items under quality inspection, each with a checkbox, its technician, a nested list
 * of its products and a status overlay. Selection lives in each item's isSelect flag. A per-row
 * click listener writes that flag and then tells the registered SelectCallBack whether every item
 * in state "1" is now selected, so a screen can keep a select-all box in step. setAllSelect works
 * the other way: it sets the flag on all state "1" items and redraws. Only state "1" items take
 * part in select-all.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 质检中
 */
public class QualityInspectionAdapter extends BaseListAdapter {
    SelectCallBack selectCallBack;

    public QualityInspectionAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quality_inspection, parent, false);
            holder.ivSelect = (CheckBox) convertView.findViewById(R.id.iv_select);
            holder.tvRepairProject = (TextView) convertView.findViewById(R.id.tv_repair_project);
            holder.lvProduct = (ListView4ScrollView) convertView.findViewById(R.id.lv_product);
            holder.tvReturnTask = (TextView) convertView.findViewById(R.id.tv_return_task);
            holder.viewCompleteState = convertView.findViewById(R.id.view_complete_state);
            holder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
            // Each row owns one product adapter. It is created empty and refilled with the bound
            // item's product list on every bind.
            holder.mProductAdapter = new ProductAdapter(mContext, null);
            holder.lvProduct.setAdapter(holder.mProductAdapter);
            holder.tvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);

            // One listener serves the checkbox, the project name, the return-task link and the
            // overlay. It tells them apart by view id and needs the row's checkbox to read or
            // toggle it.
            holder.checkChangeListener = new CheckChangeListener();
            holder.ivSelect.setOnClickListener(holder.checkChangeListener);
            holder.tvRepairProject.setOnClickListener(holder.checkChangeListener);
            holder.checkChangeListener.checkBox = holder.ivSelect;
            holder.tvReturnTask.setOnClickListener(holder.checkChangeListener);
            holder.viewCompleteState.setOnClickListener(holder.checkChangeListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the listener's position must be reset on every bind. Otherwise
        // clicks would act on the item the row showed before.
        holder.checkChangeListener.position = position;
        final RepairInfoDetailsBean modle = (RepairInfoDetailsBean) dataList
                .get(position);
        holder.mProductAdapter.setData(modle.data);
        holder.tvRepairProject.setText(StringUtil.parseEmpty(modle.pname));
        holder.tvRepairProject.setText(StringUtil.parseEmpty(modle.pname));
        holder.ivSelect.setChecked(modle.isSelect);
        holder.tvStaffName.setText("技师：" + StringUtil.parseEmpty(modle.worker));
        // State "1" hides the overlay. States "3" and "2" show it with their own icons, and any
        // other value, including null, shows the third icon. Visibility is set in every branch
        // because a recycled row keeps its last setting.
        if ("1".equals(modle.state)) {
            holder.viewCompleteState.setVisibility(View.GONE);
        } else if ("3".equals(modle.state)) {
            holder.ivState.setImageResource(R.mipmap.iv_cancel_state);
            holder.viewCompleteState.setVisibility(View.VISIBLE);
        } else if ("2".equals(modle.state)) {
            holder.ivState.setImageResource(R.mipmap.iv_repair_completed);
            holder.viewCompleteState.setVisibility(View.VISIBLE);

        } else {
            holder.ivState.setImageResource(R.mipmap.iv_return_repair);
            holder.viewCompleteState.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class ViewHolder {
        CheckBox ivSelect;//选中状态
        TextView tvRepairProject;
        ListView4ScrollView lvProduct;
        TextView tvStaffName;
        TextView tvReturnTask;
        View viewCompleteState;
        ProductAdapter mProductAdapter;
        CheckChangeListener checkChangeListener;
        ImageView ivState;
    }

    class CheckChangeListener implements View.OnClickListener {
        int position;
        CheckBox checkBox;

        @Override
        public void onClick(View view) {
            // Clicks on the overlay are consumed here and change nothing.
            if (R.id.view_complete_state == view.getId()) {
                return;
            }
            if (view.getId() == R.id.tv_return_task) {
                if (selectCallBack!=null) {
                    selectCallBack.returnTask(position);
                }
            } else {

                // A CheckBox toggles itself before its click listener runs, so only a click on the
                // project name has to flip it by hand. Both paths then copy the box's state into
                // the item.
                if (view.getId() == R.id.tv_repair_project) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                ((RepairInfoDetailsBean) dataList.get(position)).isSelect = checkBox.isChecked();
                // The first unselected state "1" item ends the scan with false, and true is
                // reported only if none is found. Example: with states 1, 1, 2 and both "1" items
                // selected, the result is true whatever the "2" item's flag is.
                for (int i = 0; dataList != null && i < dataList.size(); i++) {
                    if (!((RepairInfoDetailsBean) dataList.get(i)).isSelect && ((RepairInfoDetailsBean) dataList.get(i)).state.equals("1")) {
                        if (selectCallBack!=null) {
                            selectCallBack.selectAllState(false);
                        }
                        return;
                    }
                }
                if (selectCallBack!=null) {
                    selectCallBack.selectAllState(true);
                }
            }
        }
    }

    class ProductAdapter extends BaseListAdapter {

        public ProductAdapter(Context _context, ArrayList _data) {
            super(_context, _data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_allocating_task_product, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            final RepairInfoDetailsBean modle = (RepairInfoDetailsBean) dataList.get(position);
            holder.tvName.setText(StringUtil.parseEmpty(modle.pname));
            holder.tvNumber.setText(StringUtil.parseEmpty(modle.qty) + "件");
            return convertView;
        }

        /**
         * Replaces the product list wholesale and redraws the nested list.
         */
        void setData(ArrayList _data) {
            dataList = _data;
            notifyDataSetChanged();
        }


        class ViewHolder {
            TextView tvName;
            TextView tvNumber;

        }


    }

    /**
     * Items in other states keep their flag, so calling this with true does not mark them
     * selected.
     */
    public void setAllSelect(boolean isSelect) {
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (((RepairInfoDetailsBean) dataList.get(i)).state.equals("1")) {
                ((RepairInfoDetailsBean) dataList.get(i)).isSelect = isSelect;
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    /**
     * returnTask receives the position of the row whose return-task link was clicked.
     */
    public interface SelectCallBack {
        void selectAllState(boolean state);

        void returnTask(int parent);
    }
}
