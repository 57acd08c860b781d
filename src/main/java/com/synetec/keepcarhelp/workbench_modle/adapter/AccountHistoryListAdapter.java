/*
 * Fills item_account_history rows of a voucher list from AccountBean fields, each passed through
 * StringUtil for display. A ViewHolder kept as the row's tag saves the four findViewById lookups
 * whenever a row view is recycled.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.AccountBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The vouchers of the receivable and payable lists: subject, amount, customer, date. */
public class AccountHistoryListAdapter extends BaseListAdapter<AccountBean> {

    public AccountHistoryListAdapter(Context context, List<AccountBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four text views are found once; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_account_history, parent, false);
            holder = new ViewHolder();
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountBean bean = dataList.get(position);
        holder.tv_type.setText(StringUtil.parseEmpty(bean.subjectname));
        // The amount goes through parseEmptyPrice rather than parseEmpty, so it is shown in that
        // helper's price form.
        holder.tv_price.setText(StringUtil.parseEmptyPrice(bean.amt));
        // Customer name and plate number share one cell, separated by a single space.
        holder.tv_name.setText(StringUtil.parseEmpty(bean.customername) + " " + StringUtil.parseEmpty(bean.platenumber));
        holder.tv_time.setText(StringUtil.parseEmpty(bean.dates));
        return convertView;
    }

    class ViewHolder {
        TextView tv_type, tv_price, tv_name, tv_time;
    }
}
