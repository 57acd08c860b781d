/*
 * Binds ClientBean rows into swipeable item views showing name, contact line, total spend,
 * receivable, vehicle count and a customer-type icon. Swipe handling from the base class is set up
 * on every bind. Three buttons per row report taps to the Onclick set with setOnclick. Their
 * listeners are recreated on each bind and each captures that bind's position, so a recycled view
 * always reports the row it currently shows.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ClientListAdapter extends BaseListAdapter<ClientBean> {

    private Onclick onclick;

    public ClientListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_client_list, parent, false);
            holder = new ViewHolder();

            holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
            holder.tv_visit = (TextView) convertView.findViewById(R.id.tv_visit);
            holder.tv_collect_price = (TextView) convertView.findViewById(R.id.tv_collect_price);
            holder.iv_client_type = (ImageView) convertView.findViewById(R.id.iv_client_type);
            holder.tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
            holder.tv_client_information = (TextView) convertView.findViewById(R.id.tv_client_information);
            holder.tv_consume_total = (TextView) convertView.findViewById(R.id.tv_consume_total);
            holder.tv_arrear_total = (TextView) convertView.findViewById(R.id.tv_arrear_total);
            holder.tv_car_number = (TextView) convertView.findViewById(R.id.tv_car_number);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called on every bind, recycled views included, with the row's SwipeLayout and its ll
        // view.
        setSwipeLayoutOntouch(holder.sl, holder.ll);
        ClientBean data = dataList.get(position);
        // The receivable check compares text, not numbers. "0" or " 0 " hides the collect button
        // and clears the text, but "0.00" counts as owed and shows it.
        if (!StringUtil.isEmpty(data.balanceamt) && !data.balanceamt.trim().equals("0")) {
            holder.tv_collect_price.setVisibility(View.VISIBLE);
            holder.tv_arrear_total.setText("应收款：￥" + DoubleUtil.exactValue(StringUtil.parseEmpty(data.balanceamt)));
        } else {
            holder.tv_collect_price.setVisibility(View.GONE);
            holder.tv_arrear_total.setText("");
        }
        holder.tv_client_name.setText(StringUtil.parseEmpty(data.name));

        // An empty spend becomes "0" before DoubleUtil.exactValue formats it, so the row always
        // shows a total.
        String consumeTotal = StringUtil.isEmpty(data.salamt)?"0":StringUtil.parseEmpty(data.salamt);
        holder.tv_consume_total.setText("总消费：￥"+ DoubleUtil.exactValue(consumeTotal));

        // Example: carnum "2" gives "2辆车" (2 vehicles), and an empty carnum gives "0辆车".
        String carNumber = (StringUtil.isEmpty(data.carnum)?"0":StringUtil.parseEmpty(data.carnum))+"辆车";
        holder.tv_car_number.setText(carNumber);

        StringBuilder msg = new StringBuilder();
        msg.append(StringUtil.parseEmpty(data.linkname));
        // Only sex "1", after trimming, gets the 女士 (Ms) label. Null or any other value falls to
        // 先生 (Mr) and marks the client as male for the icon choice below.
        boolean isMan = false;
        if (data.sex != null && data.sex.trim().equals("1")) {
            msg.append("(女士)  ");
        } else {
            isMan = true;
            msg.append("(先生)  ");
        }
        msg.append(StringUtil.parseEmpty(data.mobileno));
        holder.tv_client_information.setText(msg.toString());

        // appcustype "0" selects the company icon whatever the sex; otherwise the icon follows
        // isMan.
        if(data.appcustype != null && data.appcustype.trim().equals("0")){
            holder.iv_client_type.setImageResource(R.mipmap.iv_sex_company);
        }else {
            if (isMan) {
                holder.iv_client_type.setImageResource(R.mipmap.iv_sex_man);
            } else {
                holder.iv_client_type.setImageResource(R.mipmap.iv_sex_woman);
            }
        }


        // Each bind's new listeners replace the previous ones, so the captured position matches
        // the row now shown. onclick is read at tap time, so a receiver set later still applies.
        holder.tv_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onclickCar(dataList.get(position));
                }
            }
        });
        holder.tv_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onclickVisit(dataList.get(position));
                }
            }
        });
        holder.tv_collect_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onclickCollectPrice(dataList.get(position));
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_car;
        TextView tv_visit;
        TextView tv_collect_price;
        ImageView iv_client_type;
        TextView tv_client_name;
        TextView tv_client_information;
        TextView tv_consume_total;
        TextView tv_arrear_total;
        TextView tv_car_number;
        View ll;
        SwipeLayout sl;
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface Onclick {
        void onclickCar(ClientBean clientBean);

        void onclickVisit(ClientBean clientBean);

        void onclickCollectPrice(ClientBean clientBean);
    }
}
