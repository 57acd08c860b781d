/*
 * Shows a list of WarnListModle reminders, one built-in-code row each: the reminder text on the
 * left and a red "删除" label on the right. A tap on the label does not remove anything itself. It
 * passes the row's position to whatever OnClickDelAnd the screen set, and that listener is left to
 * change the data and refresh the list.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.WarnListModle;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;

import java.util.List;

/** The reminders of a job, each with a delete button that asks the screen (OnClickDelAnd). */
public class WorkbenchTeWarnAdapter extends BaseListAdapter<WarnListModle> {

    /**
     * Null until setOnClickDelAnd runs; a delete tap before then does nothing.
     */
    OnClickDelAnd onClickDelAnd;

    public WorkbenchTeWarnAdapter(Context context, List<WarnListModle> data) {
        super(context, data);
    }

    public void setOnClickDelAnd(OnClickDelAnd onClickDelAnd) {
        this.onClickDelAnd = onClickDelAnd;
    }

    @Override
    public View getView(final int position, View v, ViewGroup vg) {
        // Only a recycled LinearLayout is reused; any other view passed in is ignored and a new
        // row is built.
        LinearLayout row = v instanceof LinearLayout ? (LinearLayout) v : null;
        if (row == null) {
            row = new LinearLayout(mContext);
            int pad = CommonUtil.dip2px(mContext, 10);
            row.setPadding(pad, pad, pad, pad);
            TextView tv = new TextView(mContext);
            tv.setTextColor(0xff333333);
            // Width 0 with weight 1 lets the text take all space left over by the delete label,
            // which keeps its natural width.
            row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView del = new TextView(mContext);
            del.setText("删除");
            del.setTextColor(0xffe64340);
            row.addView(del);
        }
        ((TextView) row.getChildAt(0)).setText(StringUtil.parseEmpty(getItem(position).warnStr));
        // The listener is set again on every bind because a recycled row would otherwise keep the
        // position of the item it showed before.
        row.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickDelAnd != null) onClickDelAnd.delWarn(position);
            }
        });
        return row;
    }

    public interface OnClickDelAnd {
        void delWarn(int position);
    }
}
