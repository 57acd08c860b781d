/*
 * Adapts a list of ReservationTimeBean slots for the exclude-date screen, drawing each slot as a
 * centred text cell whose colours follow the bean's isSelect flag. The selection lives in the
 * beans, not in the adapter: the adapter only reads isSelect, so whatever changes it must call
 * notifyDataSetChanged to redraw. getSelect later collects the chosen ids.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ReservationTimeBean;
import com.synetec.keepcarhelp.util.StringUtil;

import java.util.List;

/**
 * The bookable time slots of the exclude-date screen, "start~end"; selected slots are
 * highlighted.
 */
public class ExcludeDateTimeAdapter extends BaseAdapter {
    Context context;
    List<ReservationTimeBean> list;

    public ExcludeDateTimeAdapter(Context context, List<ReservationTimeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter creates only TextViews, so a recycled view can be cast directly.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
        }
        ReservationTimeBean bean = list.get(position);
        // Shows the slot as start and end joined by a tilde, e.g. 08:00 and 10:00 give
        // "08:00~10:00".
        tv.setText(StringUtil.parseEmpty(bean.starttime) + "~" + StringUtil.parseEmpty(bean.endtime));
        // The background and text colours are set on every bind, so a recycled cell never keeps
        // another slot's highlight.
        tv.setBackgroundColor(bean.isSelect ? Color.parseColor("#FF8800") : Color.parseColor("#EEEEEE"));
        tv.setTextColor(bean.isSelect ? Color.WHITE : Color.parseColor("#333333"));
        return tv;
    }

    /**
     * The ids of the selected slots, joined by ","; empty when none is selected.
     */
    public String getSelect() {
        StringBuilder select = new StringBuilder();
        for (ReservationTimeBean bean : list) {
            if (bean.isSelect) {
                // A comma goes before every id but the first, e.g. selected ids 3 and 7 give
                // "3,7".
                if (select.length() > 0) {
                    select.append(",");
                }
                select.append(bean.id);
            }
        }
        return select.toString();
    }
}
