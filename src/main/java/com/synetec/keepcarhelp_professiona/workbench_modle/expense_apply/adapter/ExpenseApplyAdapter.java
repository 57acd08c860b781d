/*
 * Shows each ExpenseApplyModle as a vertical row of three TextViews built in code: document number
 * with state words, then employee, expense name and amount, then creation date. The first line is
 * dark and the other two grey. One LanguagePresenter, made in the constructor, supplies the state
 * wording for every row.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

/** The expense claims: number and state, then who, what and how much, and the date. */
public class ExpenseApplyAdapter extends BaseListAdapter<Object> {

    /**
     * Shared by all rows and built once per adapter rather than once per getView call.
     */
    private final LanguagePresenter languagePresenter;

    public ExpenseApplyAdapter(Context context, List<Object> data) {
        super(context, data);
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        // A reused LinearLayout is taken to hold the three TextViews at child slots 0 to 2, as
        // built by the loop below.
        LinearLayout row = v instanceof LinearLayout ? (LinearLayout) v : null;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = CommonUtil.dip2px(mContext, 10);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < 3; i++) {
                TextView tv = new TextView(mContext);
                tv.setTextColor(i == 0 ? 0xff333333 : 0xff666666);
                row.addView(tv);
            }
        }
        ExpenseApplyModle modle = (ExpenseApplyModle) getItem(position);
        ((TextView) row.getChildAt(0)).setText(StringUtil.parseEmpty(modle.docno) + "  " + stateWords(modle.stateinfo));
        ((TextView) row.getChildAt(1)).setText(StringUtil.parseEmpty(modle.empname) + "  " + StringUtil.parseEmpty(modle.expensesname)
                + "  " + StringUtil.parseEmptyPrice(modle.tlamt));
        ((TextView) row.getChildAt(2)).setText(StringUtil.parseEmpty(modle.createdate));
        return row;
    }

    /** A claim's state in the words of the claim's details: "0" 待审核, "1" 已同意, "-1" 已驳回. */
    private String stateWords(String stateinfo) {
        // Known codes map to fixed words first; any other value, e.g. "2", passes through
        // StringUtil.parseEmpty and is handed to getTextLanguageMessage as it stands.
        String words = StringUtil.isSame(stateinfo, "0") ? "待审核" : StringUtil.isSame(stateinfo, "1") ? "已同意"
                : StringUtil.isSame(stateinfo, "-1") ? "已驳回" : StringUtil.parseEmpty(stateinfo);
        return languagePresenter.getTextLanguageMessage(words);
    }
}
