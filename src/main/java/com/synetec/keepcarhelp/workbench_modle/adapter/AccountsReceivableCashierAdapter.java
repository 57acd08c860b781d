/*
 * Binds each client record from the inherited list into a swipeable row showing name, amount owed,
 * a contact line and a type icon, and opens a payment screen from the row's cashier button. Rows
 * are recycled through a ViewHolder kept in the view tag, so every bind rewrites each of the
 * holder's views. The adapter's context must be an Activity, because the button starts the payment
 * screen for a result with request code 12, and that result returns to that Activity.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp.workbench_modle.activity.PayActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class AccountsReceivableCashierAdapter extends BaseListAdapter {

    public AccountsReceivableCashierAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_accounts_receivable_cashier, parent, false);
            holder.iv_client_type = (ImageView) convertView.findViewById(R.id.iv_client_type);
            holder.tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
            holder.tv_client_information = (TextView) convertView.findViewById(R.id.tv_client_information);
            holder.tv_arrear_total = (TextView) convertView.findViewById(R.id.tv_arrear_total);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.tv_cashier = (TextView) convertView.findViewById(R.id.tv_cashier);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, not only when the row is inflated, so a recycled row is handed to
        // the inherited helper again along with its content view.
        setSwipeLayoutOntouch(holder.sl, holder.ll);


        // Items must be ClientBean; any other type in the list fails this cast.
        final ClientBean clientBean = (ClientBean) dataList.get(position);

        holder.tv_client_name.setText(StringUtil.parseEmpty(clientBean.name));
        holder.tv_arrear_total.setText("应收款：￥" + StringUtil.parseEmpty(clientBean.balanceamt));

        StringBuffer sb = new StringBuffer();
        sb.append(StringUtil.parseEmpty(clientBean.linkname));
        // isSex ends true for a null sex or for any value other than "1" after trimming, which
        // also picks the male honorific; " 1 " trims to "1", so it gives the female honorific and,
        // unless the type is "0", the female icon.
        boolean isSex = false;
        if (clientBean.sex == null || !clientBean.sex.trim().equals("1")) {
            isSex = true;
            sb.append("(先生)");
        } else {
            sb.append("(女士)");
        }
        // Two spaces separate the honorific from the phone number, so a linkname of "Lee" with a
        // null sex becomes "Lee(先生)" followed by two spaces and the number.
        sb.append("  " + StringUtil.parseEmpty(clientBean.mobileno));

        holder.tv_client_information.setText(sb.toString());

        // "0" shows the company icon whatever the sex; any other value, null included, uses the
        // sex icon.
        if (clientBean.appcustype != null && clientBean.appcustype.trim().equals("0")) {
            holder.iv_client_type.setImageResource(R.mipmap.iv_sex_company);
        } else {
            if (isSex) {
                holder.iv_client_type.setImageResource(R.mipmap.iv_sex_man);
            } else {
                holder.iv_client_type.setImageResource(R.mipmap.iv_sex_woman);
            }
        }

        // A new listener is set on each bind so the click captures this position's clientBean, not
        // the one a recycled view first showed; it sends payment type 6, the balance as the amount
        // and the client id.
        holder.tv_cashier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("PAYMENT_TYPE", 6);
                intent.putExtra("PAY_AMT", clientBean.balanceamt);
                intent.putExtra("customid", clientBean.id);
                ((Activity) mContext).startActivityForResult(intent, 12);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_client_type;
        TextView tv_client_name;
        TextView tv_client_information;
        TextView tv_arrear_total;
        SwipeLayout sl;
        View ll;
        TextView tv_cashier;
    }

}
