/*
 * Turns expense detail entries into rows showing the item name and amount. Clicks on a row's
 * picture area go to an OnClickLookAll callback registered through setOnClickLookAll, which
 * receives that row's entry. The caller supplies the LanguagePresenter, which translates the
 * picture-area label on every bind.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyInfoModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ExpenseApplyInfoAdapter extends BaseAdapter {
    Context context;
    List<Object> mLsit;

    public void setOnClickLookAll(OnClickLookAll onClickLookAll) {
        this.onClickLookAll = onClickLookAll;
    }

    /**
     * Optional; while it is null, clicks on the picture area do nothing, because of the check
     * inside the listener.
     */
    OnClickLookAll onClickLookAll;
    LanguagePresenter languagePresenter;

    public ExpenseApplyInfoAdapter(Context context, List<Object> mLsit, LanguagePresenter languagePresenter) {
        this.context = context;
        this.mLsit = mLsit;
        this.languagePresenter = languagePresenter;

    }

    @Override
    public int getCount() {
        return mLsit.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_expense_apply_info, null);
            viewHolder.tv_projectName = (TextView) view.findViewById(R.id.tv_projectName);
            viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.lr_lookPic = (LinearLayout) view.findViewById(R.id.lr_lookPic);
            viewHolder.tv_lookPic_title_bar = (TextView) view.findViewById(R.id.tv_lookPic_title_bar);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }


        // Declared final so the click listener created below can capture this row's entry.
        final ExpenseApplyInfoModle expenseApplyInfoModle = (ExpenseApplyInfoModle) mLsit.get(i);

        viewHolder.tv_projectName.setText(expenseApplyInfoModle.expensesname);
        // amt is parsed to a number, turned back into text by string concatenation, passed through
        // subZeroAndDot, and then prefixed with the yuan sign and a space.
        viewHolder.tv_money.setText("￥ " + StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(expenseApplyInfoModle.amt) + ""));

        // A new listener is set on every bind so that a recycled row reports its current entry,
        // not the one it was first created for.
        viewHolder.lr_lookPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onClickLookAll != null) {
                    onClickLookAll.lookPic(expenseApplyInfoModle);
                }
            }
        });


        languagePresenter.setTextLanguageToTv(viewHolder.tv_lookPic_title_bar);

        return view;
    }

    /**
     * The callback is handed the whole entry of the clicked row, so the receiver can read its imgs
     * or any other field.
     */
    public interface OnClickLookAll {
        void lookPic(ExpenseApplyInfoModle expenseApplyInfoModle);
    }

    class ViewHolder {
        TextView tv_projectName;
        TextView tv_money;
        TextView tv_lookPic_title_bar;
        LinearLayout lr_lookPic;
    }
}
