/*
 * Binds the technician's finished jobs into cells inflated from item_workbenchupdate_technician.
 * Each cell shows plate, project name and completion date. The completion date is hidden when it
 * is empty.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;

import java.util.List;

/** The technician's finished jobs, in the task grid's cells: plate, project and completion date. */
public class WorkbenchTechnicianGvSelfCarAdapter extends BaseListAdapter<Object> {

    public WorkbenchTechnicianGvSelfCarAdapter(Context context, List<Object> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only for a new cell; a recycled view already holds the three TextViews looked
        // up below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_workbenchupdate_technician, viewGroup, false);
        }
        // The list is typed Object, but every item must be a WorkbenchTechnicianModle or this cast
        // throws ClassCastException.
        WorkbenchTechnicianModle modle = (WorkbenchTechnicianModle) getItem(i);
        TextView tv_change = (TextView) view.findViewById(R.id.tv_change);
        tv_change.setText(StringUtil.parseEmpty(modle.completedate));
        // INVISIBLE rather than GONE keeps the date's space, so cells with and without a date keep
        // the same layout.
        tv_change.setVisibility(StringUtil.isEmpty(modle.completedate) ? View.INVISIBLE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_carNums)).setText(StringUtil.parseEmpty(modle.platenumber));
        ((TextView) view.findViewById(R.id.tv_projectName)).setText(StringUtil.parseEmpty(modle.projectname));
        return view;
    }
}
