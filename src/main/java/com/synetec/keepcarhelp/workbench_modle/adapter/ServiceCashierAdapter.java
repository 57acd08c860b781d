/*
 * Renders cashier rows for the Workbench_RepairidModle items in the inherited dataList into
 * item_service_cashier. Each row shows plate, time, document number, received amount and photo.
 * Rows in state "3" show statename and get swipe handling plus cash and accept-payment buttons.
 * Those buttons forward the row's bean to the registered CashierClickListener. Every other state
 * shows a fixed label and has swiping forbidden. The listener is read at click time, so it can be
 * set before or after the list is displayed.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Workbench_RepairidModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ServiceCashierAdapter extends BaseListAdapter {

    public ServiceCashierAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against parent with attachToRoot false, so the row keeps the layout params
            // the list gives it without being added twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_cashier, parent, false);
            viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_car_number = (TextView) convertView.findViewById(R.id.tv_car_number);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.tv_preview = (TextView) convertView.findViewById(R.id.tv_preview);
            viewHolder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            viewHolder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);
            viewHolder.tv_accept_payment = (TextView) convertView.findViewById(R.id.tv_accept_payment);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // dataList and mContext come from BaseListAdapter, and every element must be a
        // Workbench_RepairidModle. The variable is final so the click listeners below can capture
        // it.
        final Workbench_RepairidModle bean = (Workbench_RepairidModle) dataList.get(position);

        viewHolder.tv_car_number.setText(StringUtil.parseEmpty(bean.platenumber));
        viewHolder.tv_time.setText(StringUtil.parseEmpty(bean.dts));
        viewHolder.tv_number.setText(StringUtil.parseEmpty(bean.docno));
        viewHolder.tv_total_price.setText(StringUtil.parseEmptyPrice(bean.receiveamt));
        ImageLoaderUtil.loadListImage(bean.bulletimg, viewHolder.iv_photo);
        //收银状态判断
        if (bean.state.trim().equals("3")) {
            // The state is trimmed before it is compared, so " 3" also takes this branch.
            viewHolder.tv_state.setText(StringUtil.parseEmpty(bean.statename));
            //滑动
            setSwipeLayoutOntouch(viewHolder.sl, viewHolder.ll);
            // New listeners are created per bind and capture this row's bean. Setting them again
            // on a recycled row replaces the previous item's handlers.
            viewHolder.tv_cash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check makes a tap do nothing until setCashierClickListener has been
                    // called.
                    if (cashierClickListener != null) {
                        cashierClickListener.cash(bean);
                    }
                }
            });
            viewHolder.tv_accept_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashierClickListener != null) {
                        cashierClickListener.acceptPayment(bean);
                    }
                }
            });
        } else {
            // Any state other than "3" shows this fixed label instead of statename.
            viewHolder.tv_state.setText("已收银");
            setForbidSwipeOntouch(viewHolder.sl);
        }
        //预检显示判断
        if (Integer.valueOf(bean.preview) > 0) {
            // Integer.valueOf needs preview to be a decimal integer string. A positive value shows
            // the badge. Zero or below hides it with INVISIBLE, which keeps its space so the row
            // layout does not shift.
            viewHolder.tv_preview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_preview.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_photo;
        TextView tv_car_number;
        TextView tv_time;
        TextView tv_number;
        TextView tv_total_price;
        TextView tv_state;
        TextView tv_preview;
        SwipeLayout sl;
        LinearLayout ll;

        TextView tv_cash;
        TextView tv_accept_payment;
    }

    /**
     * A single listener shared by all rows, null until set.
     */
    private CashierClickListener cashierClickListener;

    public void setCashierClickListener(CashierClickListener cashierClickListener) {
        this.cashierClickListener = cashierClickListener;
    }

    /**
     * Each method receives the bean of the row whose button was tapped.
     */
    public interface CashierClickListener {
        void cash(Workbench_RepairidModle bean);

        void acceptPayment(Workbench_RepairidModle bean);
    }
}
