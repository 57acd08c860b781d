/*
 * Shows commission lines in rows built in code. On the left are the plate and project, with the
 * date on a second line. On the right, in amber, is the amount formatted by
 * StringUtil.parseEmptyPrice. Each list item must be a WorkbenchTechnicianInfoModle.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianInfoModle;

import java.util.List;

/** The technician's commission lines: car and project, date, and the amount. */
public class WorkbenchTechnicianInfoAdapter extends BaseListAdapter<Object> {

    public WorkbenchTechnicianInfoAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        // A recycled view is reused only if it is a LinearLayout, since the binding below reads
        // its children by index.
        LinearLayout row = v instanceof LinearLayout ? (LinearLayout) v : null;
        if (row == null) {
            row = new LinearLayout(mContext);
            int pad = CommonUtil.dip2px(mContext, 10);
            row.setPadding(pad, pad, pad, pad);
            TextView left = new TextView(mContext);
            left.setTextColor(0xff333333);
            // Weight 1 with zero width makes the left text fill the row and pushes the amount to
            // the right edge.
            row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView amt = new TextView(mContext);
            amt.setTextColor(0xfff5b504);
            row.addView(amt);
        }
        // The cast fails for any item of another type, because the adapter is typed Object.
        WorkbenchTechnicianInfoModle modle = (WorkbenchTechnicianInfoModle) getItem(position);
        ((TextView) row.getChildAt(0)).setText(StringUtil.parseEmpty(modle.platenumber) + "  " + StringUtil.parseEmpty(modle.projectname)
                + "\n" + StringUtil.parseEmpty(modle.dates));
        ((TextView) row.getChildAt(1)).setText(StringUtil.parseEmptyPrice(modle.amt));
        return row;
    }
}
