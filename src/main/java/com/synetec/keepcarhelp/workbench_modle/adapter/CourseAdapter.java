/*
 * Lists CourseBean accounting items with a checkbox each and keeps the selection in bean.isSelect
 * rather than in the views, so it survives row recycling. A click writes the checkbox state back
 * to its bean. getSelectData collects the checked beans, and cancelSelectData clears them all and
 * redraws the list. The type label reads income when flag trims to "1" and expenditure otherwise.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.CourseBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class CourseAdapter extends BaseListAdapter<CourseBean> {

    public CourseAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);
            holder = new ViewHolder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_course = (TextView) convertView.findViewById(R.id.tv_course);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CourseBean bean = dataList.get(position);
        // The listener captures this position's bean and is replaced on every bind. setChecked
        // below does not fire an OnClickListener, so restoring the state from the bean does not
        // write back into it.
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isSelect = ((CheckBox) v).isChecked();
            }
        });
        // Both branches are needed because a recycled checkbox may still carry the previous row's
        // check.
        if (bean.isSelect) {
            holder.cb_select.setChecked(true);
        } else {
            holder.cb_select.setChecked(false);
        }
        holder.tv_course.setText(StringUtil.parseEmpty(bean.cwname));
        // flag must be non-null. " 1 " trims to "1" and counts as income; any other value, such as
        // "0" or "2", shows expenditure.
        if (bean.flag.trim().equals("1")){
            holder.tv_type.setText("收入");
        }else {
            holder.tv_type.setText("支出");
        }
        return convertView;
    }

    /**
     * Builds a new list of the selected beans in dataList order; it is empty when dataList is null
     * or nothing is checked.
     */
    public ArrayList<CourseBean> getSelectData() {
        ArrayList<CourseBean> list = new ArrayList<>();
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            CourseBean bean = dataList.get(i);
            if (bean.isSelect) {
                list.add(bean);
            }
        }
        return list;
    }

    public void cancelSelectData() {
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            CourseBean bean = dataList.get(i);
            if (bean.isSelect) {
                // Negating a flag that is true sets it to false, so after the loop every bean is
                // unselected.
                bean.isSelect = !bean.isSelect;
            }
        }
        // The redraw makes the visible checkboxes match the cleared flags.
        notifyDataSetChanged();
    }

    class ViewHolder {
        CheckBox cb_select;
        TextView tv_type;
        TextView tv_course;
    }
}
