/*
 * Draws the technician teams as horizontal tabs of item_jobmore_select_hlv. The team with
 * left_isSelect true gets the selected text state and a visible v_line beneath it. Elements are
 * held as Object and cast, so each must be a JobMoreSelectModel.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.JobMoreSelectModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The technician teams as tabs across the task screen; the chosen one (left_isSelect) is underlined. */
public class JobMoreSelectUpdateHlvAdapter extends BaseListAdapter<Object> {

    public JobMoreSelectUpdateHlvAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jobmore_select_hlv, parent, false);
        }
        JobMoreSelectModel team = (JobMoreSelectModel) dataList.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(StringUtil.parseEmpty(team.name));
        tv_name.setSelected(team.left_isSelect);
        // INVISIBLE rather than GONE keeps the underline's space in unselected tabs, so every tab
        // keeps the same height when the choice moves.
        convertView.findViewById(R.id.v_line).setVisibility(team.left_isSelect ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
