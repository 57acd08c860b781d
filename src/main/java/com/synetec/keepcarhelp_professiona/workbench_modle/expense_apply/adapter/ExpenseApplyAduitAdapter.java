/*
 * Turns a list of ExpenseApplyInfoModle entries into timeline rows of audit and copy-to
 * participants. getView reuses a ViewHolder stored as the row tag on recycled views. It hides the
 * connector line above the first row and below the last, and picks a badge background from
 * tagAduitOrCopy. It then builds the status text from the username plus a phrase translated
 * through LanguagePresenter. The row's position and auditdatetime choose which phrase is used.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyInfoModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

/**
 * Description: 审核、抄送人适配器
 */


public class ExpenseApplyAduitAdapter extends BaseAdapter {
    Context context;
    /**
     * Declared as Object, but getView casts every element to ExpenseApplyInfoModle, so any other
     * type fails only when its row is bound.
     */
    List<Object> mList;
    LanguagePresenter languagePresenter;

    public ExpenseApplyAduitAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        // Each adapter builds its own LanguagePresenter from the context and uses it to translate
        // the fixed status phrases per row.
        languagePresenter =new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view;
        // Child views are looked up only when a fresh row is inflated. Recycled rows get the
        // holder back from the tag, so every field below is set in both branches of each condition
        // to avoid showing the previous row's state.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_expense_apply_aduit, null);
            viewHolder.v_top = view.findViewById(R.id.v_top);
            viewHolder.v_bottom = view.findViewById(R.id.v_bottom);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_titleChange = (TextView) view.findViewById(R.id.tv_titleChange);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //第一行上面不显示线
        if (i == 0) {
            viewHolder.v_top.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.v_top.setVisibility(View.VISIBLE);
        }
        //最后一行下面不显示线
        if (i == mList.size() - 1) {
            // In a one-entry list, position 0 is also the last position, so both connector lines
            // end up hidden.
            viewHolder.v_bottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.v_bottom.setVisibility(View.VISIBLE);
        }
        // The row content comes from the entry at the same position as the row.
        ExpenseApplyInfoModle expenseApplyInfoModle = (ExpenseApplyInfoModle) mList.get(i);
        viewHolder.tv_title.setText(expenseApplyInfoModle.title);
        //标记是审核 1审核 2抄送
        if (expenseApplyInfoModle.tagAduitOrCopy == 1) {
            // Only value 1 gets this badge; 2, and the int default 0, both take the else
            // background.
            viewHolder.tv_title.setBackgroundResource(R.drawable.textround_yuan_head);
        } else {
            viewHolder.tv_title.setBackgroundResource(R.drawable.textround_yuan_juse);
        }
        //第一项设置发起申请时间,审核通过时间，抄送项时间不显示
        if (expenseApplyInfoModle.tagAduitOrCopy == 1) {
            viewHolder.tv_time.setText(StringUtil.parseEmpty(expenseApplyInfoModle.auditdatetime));
        } else {
            // Cleared explicitly because a recycled row may still hold an audit time from another
            // entry.
            viewHolder.tv_time.setText("");
        }
        //name改变
        if (i == 0) {
            // Position 0 always shows the applicant line, whatever its tag or time. The string
            // resource is a format with two slots, the username and the space-prefixed translated
            // phrase, and the result is parsed as HTML so the resource can style it.
            viewHolder.tv_titleChange.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_expenseApply_info_wait), expenseApplyInfoModle.username, " " + languagePresenter.getTextLanguageMessage("发起申请"))));
        } else if (!StringUtil.isEmpty(expenseApplyInfoModle.auditdatetime)) {
            if (expenseApplyInfoModle.tagAduitOrCopy == 1) {
                // An audit entry with a time shows the name with the agreed phrase, while a
                // copy-to entry shows only the name.
                viewHolder.tv_titleChange.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_expenseApply_info_yet), expenseApplyInfoModle.username, " " + languagePresenter.getTextLanguageMessage("已同意"))));
            } else {
                viewHolder.tv_titleChange.setText(expenseApplyInfoModle.username);
            }

        } else {
            //待审核,抄送人不显示状态，只显示姓名
            if (expenseApplyInfoModle.tagAduitOrCopy == 1) {
                // A stateinfo of "-1" marks a rejected audit and switches to the red format
                // resource. Any other value, null included, shows the waiting phrase.
                if (StringUtil.isSame(expenseApplyInfoModle.stateinfo, "-1")) {
                    viewHolder.tv_titleChange.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_expenseApply_info_wait_red), expenseApplyInfoModle.username, " " + languagePresenter.getTextLanguageMessage("已驳回"))));
                } else {
                    viewHolder.tv_titleChange.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_expenseApply_info_wait), expenseApplyInfoModle.username, " " + languagePresenter.getTextLanguageMessage("待审核"))));
                }
            } else {
                viewHolder.tv_titleChange.setText(expenseApplyInfoModle.username);
            }
        }

        return view;
    }

    class ViewHolder {
        View v_top;
        View v_bottom;
        TextView tv_title;
        TextView tv_titleChange;
        TextView tv_time;
    }
}
