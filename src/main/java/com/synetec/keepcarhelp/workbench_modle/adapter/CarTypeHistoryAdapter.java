/*
 * Lists earlier EPC car-type searches, one item_car_type_history row per CarTypeHistoryBean
 * showing its name and VIN; offered row views are reused and their two text views looked up on
 * each call.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.CarTypeHistoryBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The car types searched before in the EPC. */
public class CarTypeHistoryAdapter extends BaseListAdapter<CarTypeHistoryBean> {

    public CarTypeHistoryAdapter(Context context, List<CarTypeHistoryBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_type_history, parent, false);
        }
        // The bean at the row's own position supplies both texts, so the data list order is the
        // display order.
        CarTypeHistoryBean bean = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(bean.name));
        ((TextView) convertView.findViewById(R.id.tv_vin)).setText(StringUtil.parseEmpty(bean.vin));
        return convertView;
    }
}
