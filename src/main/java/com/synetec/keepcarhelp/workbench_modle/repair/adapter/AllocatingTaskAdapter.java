/*
 * Binds the rows of a repair-task list where items are picked for dispatch. Each row shows a
 * project name, a checkbox, a technician or task-table prompt, the time used and a state badge
 * chosen from the bean's state code. Selection is stored in each bean's isSelect. Each row view
 * has one CheckChangeListener that writes isSelect and reports through SelectCallBack whether
 * every state "0" row is now selected. setAllSelect does the same in bulk, and tapping the prompt
 * on a row with no worker passes that bean to OnClickAll.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;

public class AllocatingTaskAdapter extends BaseListAdapter<RepairInfoDetailsBean> {

    /**
     * Both callbacks are optional: every use checks for null, so without them taps only change
     * bean fields.
     */
    OnClickAll onClickAll;
    SelectCallBack selectCallBack;
    /**
     * Every label goes through this presenter as a text key, so the shown wording comes from
     * getTextLanguageMessage rather than the literal.
     */
    LanguagePresenter languagePresenter;
    public AllocatingTaskAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
        languagePresenter=new LanguagePresenter(_context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  RepairInfoDetailsBean bean;
        ViewHolder holder;
        // Listeners and the nested adapter are created only when a row view is inflated; recycled
        // views reuse them, so per-row data must be refreshed below on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_allocating_task, parent, false);
            holder.ivSelect = (CheckBox) convertView.findViewById(R.id.iv_select);
            holder.tvRepairProject = (TextView) convertView.findViewById(R.id.tv_repair_project);
            holder.lvProduct = (ListView4ScrollView) convertView.findViewById(R.id.lv_product);
            holder.mProductAdapter=new ProductAdapter(mContext,null);
            holder.lvProduct.setAdapter(holder.mProductAdapter);
            holder.tvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
            holder.tv_staff_time = (TextView) convertView.findViewById(R.id.tv_staff_time);
            holder.view_complete_state=(FrameLayout) convertView.findViewById(R.id.view_complete_state);
            holder.iv_state=(ImageView) convertView.findViewById(R.id.iv_state);
            holder.checkChangeListener=new CheckChangeListener();
            holder.ivSelect.setOnClickListener(holder.checkChangeListener);
            holder.tvRepairProject.setOnClickListener(holder.checkChangeListener);
            // The listener keeps the checkbox so onClick can read it, or toggle it when the
            // project name is tapped.
            holder.checkChangeListener.checkBox=holder.ivSelect;
            holder.viewLine=convertView.findViewById(R.id.view_line);
            holder.tv_change=(TextView) convertView.findViewById(R.id.tv_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be reset on each bind: a recycled view's listener still holds the index of the row
        // it last showed.
        holder.checkChangeListener.position=position;
        bean = dataList.get(position);
        holder.tvRepairProject.setText(StringUtil.parseEmpty(bean.pname));
        // Restored from the bean because a recycled checkbox may still carry another row's checked
        // state.
        holder.ivSelect.setChecked(bean.isSelect);
        //0派工1完工2质检3取消
        if(StringUtil.isSame(bean.state,"1")){
            holder.view_complete_state.setVisibility(View.GONE);
            holder.iv_state.setImageResource(R.mipmap.iv_complete_state);
            holder.ivSelect.setEnabled(false);
            holder.ivSelect.setVisibility(View.INVISIBLE);// 不显示
            holder.tv_change.setText(languagePresenter.getTextLanguageMessage("已完工"));
            holder.tv_change.setBackgroundColor(Color.parseColor("#00c97e"));
        }else if(StringUtil.isSame(bean.state,"2")){
            holder.view_complete_state.setVisibility(View.GONE);
            holder.iv_state.setImageResource(R.mipmap.iv_repair_completed);
            holder.ivSelect.setEnabled(false);
            holder.ivSelect.setVisibility(View.INVISIBLE);// 不显示
            holder.tv_change.setText(languagePresenter.getTextLanguageMessage("已质检"));
            holder.tv_change.setBackgroundColor(Color.parseColor("#FF9900"));
        }else if(StringUtil.isSame(bean.state,"3")){
            holder.view_complete_state.setVisibility(View.GONE);
            holder.iv_state.setImageResource(R.mipmap.iv_cancel_state);
            holder.ivSelect.setEnabled(false);
            holder.ivSelect.setVisibility(View.INVISIBLE);// 不显示
            holder.tv_change.setText(languagePresenter.getTextLanguageMessage("已取消"));
            holder.tv_change.setBackgroundColor(Color.parseColor("#FF0000"));
        }else if(StringUtil.isSame(bean.state,"0")){
            holder.view_complete_state.setVisibility(View.GONE);
            holder.ivSelect.setEnabled(true);
            holder.ivSelect.setVisibility(View.VISIBLE);
            // In state "0" the badge text depends only on whether a worker is set: no worker means
            // not yet dispatched, otherwise in repair.
            if(StringUtil.isEmpty(bean.worker)){
                holder.tv_change.setText(languagePresenter.getTextLanguageMessage("未派工"));
            }else{
                holder.tv_change.setText(languagePresenter.getTextLanguageMessage("维修中"));
            }
            holder.tv_change.setBackgroundColor(Color.parseColor("#f5b504"));
        }

        // With no worker the label becomes a tappable prompt in color_head. Otherwise it shows the
        // translated technician key, a full-width colon and the worker name.
        if(StringUtil.isEmpty(bean.worker)){
            holder.tvStaffName.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvStaffName.setText(languagePresenter.getTextLanguageMessage("查看技师任务表"));
            holder.tvStaffName.setTextColor(mContext.getResources().getColor(R.color.color_head));
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvStaffName.setVisibility(View.VISIBLE);
            holder.tvStaffName.setText( languagePresenter.getTextLanguageMessage("技师")+"："+StringUtil.parseEmpty(bean.worker));
            holder.tvStaffName.setTextColor(mContext.getResources().getColor(com.synetec.common.R.color.color_B_1));
        }
        //耗时
        holder.tv_staff_time.setText(!StringUtil.isEmpty(bean.timeConsuming)? languagePresenter.getTextLanguageMessage("耗时")+":"+bean.timeConsuming :"");

        // A new listener is made on each bind so it captures this row's final bean. It acts only
        // when the worker is empty, which is the case where the prompt text is shown.
        holder.tvStaffName.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(bean.worker) && onClickAll!=null){
                    onClickAll.setLookTaskList(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Example: states ["0","1","0"] with true gives isSelect [true,false,true]. A null dataList
     * skips the loop, and notifyDataSetChanged redraws the checkboxes from the beans.
     */
    public void setAllSelect(boolean isSelect){
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if(StringUtil.isSame(dataList.get(i).state,"0")) {
                dataList.get(i).isSelect = isSelect;
            }else{
                //保证取消、完工、质检等不选中
                dataList.get(i).isSelect=false;
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        CheckChangeListener checkChangeListener;//单选事件
        CheckBox ivSelect;//选择按钮
        TextView tvRepairProject;//维修项目
        ListView4ScrollView lvProduct;//产品
        ProductAdapter mProductAdapter;
        TextView tvStaffName;//人员
        TextView tv_staff_time;//耗时
        FrameLayout view_complete_state;//完工状态
        ImageView iv_state;//完工状态
        View viewLine;
        TextView tv_change;
    }

    /**
     * Renders one part per row as its name plus quantity followed by the translated unit key,
     * using the outer adapter's languagePresenter.
     */
    class ProductAdapter extends BaseListAdapter<RepairInfoDetailsBean> {

        public ProductAdapter(Context _context, ArrayList _data) {
            super(_context, _data);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_allocating_task_product, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairInfoDetailsBean bean = dataList.get(position);
            holder.tvName.setText(StringUtil.parseEmpty(bean.pname));
            holder.tvNumber.setText(StringUtil.parseEmpty(bean.qty)+languagePresenter.getTextLanguageMessage("件"));
            return convertView;
        }
        /**
         * Replaces the list reference rather than copying it, then redraws.
         */
        void setData(ArrayList _data) {
            dataList = _data;
            this.notifyDataSetChanged();
        }

        class ViewHolder {
            TextView tvName;
            TextView tvNumber;
        }

    }


    public void setSelectCallBack(SelectCallBack callBack) {
        this.selectCallBack = callBack;
    }
    public interface SelectCallBack {
        void selectAllState(boolean isAllSelectBox);
    }
    //点击接口
    public void setOnClickAll(OnClickAll onClick) {
        this.onClickAll = onClick;
    }
    public interface OnClickAll {
        void setLookTaskList(RepairInfoDetailsBean bean);
    }


    /**
     * One instance per row view, wired to both the checkbox and the project name. Its position
     * field follows whichever row the view currently shows.
     */
    class CheckChangeListener implements View.OnClickListener {
        CheckBox checkBox;
        int position;
        @Override
        public void onClick(View v) {
            // Taps on rows in any other state change nothing and send no callback.
            if(StringUtil.isSame(dataList.get(position).state,"0")) {
                // Clicking the text does not toggle the checkbox by itself, so it is flipped here
                // before the flag is copied.
                if (v.getId() == R.id.tv_repair_project) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                dataList.get(position).isSelect = checkBox.isChecked();
                // Only state "0" rows count here; rows in states 1 to 3, which setAllSelect
                // always leaves false, are skipped.
                for (int i = 0; dataList != null && i < dataList.size(); i++) {
                    if (StringUtil.isSame(dataList.get(i).state,"0") && !dataList.get(i).isSelect) {
                        if (selectCallBack != null)
                            selectCallBack.selectAllState(false);
                        return;
                    }
                }
                if (selectCallBack != null)
                    selectCallBack.selectAllState(true);
            }
        }
    }

}
