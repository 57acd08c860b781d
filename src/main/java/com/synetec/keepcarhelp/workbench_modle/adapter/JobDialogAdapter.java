/*
 * Binds each chosen technician to an item_job_dialog row whose rate field writes back into its
 * bean. An edit stores the text in commissionrateTemp, then calls the screen's ReqResult so it can
 * recompute commissionrate_moneyTemp, and only after that callback returns is the row's amount
 * read back from the bean.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.interface_result.ReqResult;
import com.synetec.keepcarhelp.modle.JobMoreSelectModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * The chosen technicians in the commission dialog: name, editable rate (commissionrateTemp) and
 * the amount that the screen works out from it (commissionrate_moneyTemp).
 */
public class JobDialogAdapter extends BaseListAdapter<JobMoreSelectModel> {

    /**
     * May stay null; rate edits are then still stored, but nothing recomputes the amount and the
     * row redisplays whatever amount the bean already holds.
     */
    private ReqResult moneyOnlyResult;

    public JobDialogAdapter(Context context, List<JobMoreSelectModel> data) {
        super(context, data);
    }

    /** Called back after a rate is edited, so that the screen works the amounts out again. */
    public void setMoneyOnlyResult(ReqResult moneyOnlyResult) {
        this.moneyOnlyResult = moneyOnlyResult;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_dialog, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.et_rate = (EditText) convertView.findViewById(R.id.et_rate);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            // Attached once when the row view is created, the watcher acts on whichever bean the
            // holder points to at the time, since the view is recycled across positions.
            holder.et_rate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignores changes while holder.bean is null (during binding) or when the text
                    // equals the stored rate, so setText in getView fires no callback.
                    if (holder.bean == null || StringUtil.isSame(s.toString(), holder.bean.commissionrateTemp)) {
                        return;
                    }
                    holder.bean.commissionrateTemp = s.toString();
                    if (moneyOnlyResult != null) {
                        moneyOnlyResult.sucess(null, null);
                    }
                    holder.tv_money.setText(StringUtil.parseEmpty(holder.bean.commissionrate_moneyTemp));
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JobMoreSelectModel bean = dataList.get(position);
        // Nulling the bean around setText keeps the watcher from writing the new row's rate into
        // the old bean, e.g. a row recycled from technician A being filled with B's rate.
        holder.bean = null;
        holder.tv_name.setText(StringUtil.parseEmpty(bean.username));
        holder.et_rate.setText(StringUtil.parseEmpty(bean.commissionrateTemp));
        holder.tv_money.setText(StringUtil.parseEmpty(bean.commissionrate_moneyTemp));
        holder.bean = bean;
        return convertView;
    }

    class ViewHolder {
        JobMoreSelectModel bean;
        TextView tv_name;
        EditText et_rate;
        TextView tv_money;
    }
}
