/*
 * Shows CarBean customer entries in item_dialog_customer rows with the name, plate number and a
 * marker image whose visibility depends on appcustype. Unlike the BaseListAdapter subclasses, it
 * keeps its own list and Activity. getItem returns the bean at a position and getItemId returns
 * the position itself.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class CustomerAddDiaologAdapter extends BaseAdapter {
    List<CarBean> list;
    Activity activity;

    public CustomerAddDiaologAdapter(List<CarBean> list, Activity activity) {
        this.activity = activity;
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
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            // The row is inflated with a null parent, so its root layout params come from the
            // ListView rather than the XML.
            converView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_customer, null);
            viewholder.tv_carlince = (TextView) converView.findViewById(R.id.tv_carlince);
            viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewholder.iv_isSpecial = (ImageView) converView.findViewById(R.id.iv_isSpecial);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        CarBean customerBean = list.get(position);
        // Null entries are skipped, and no text or visibility is set for them.
        if (customerBean != null) {
            viewholder.tv_name.setText(StringUtil.parseEmpty(customerBean.name));
            viewholder.tv_carlince.setText(StringUtil.parseEmpty(customerBean.platenumber));
            // The marker is hidden when appcustype is empty or "1" and shown for any other value,
            // such as "2". Visibility is set in both branches because rows are reused.
            if (StringUtil.isEmpty(customerBean.appcustype) || StringUtil.isSame(customerBean.appcustype, "1")) {
                viewholder.iv_isSpecial.setVisibility(View.GONE);
            } else {
                viewholder.iv_isSpecial.setVisibility(View.VISIBLE);
            }
        }
        return converView;
    }

    class Viewholder {
        ImageView iv_isSpecial;
        TextView tv_name, tv_carlince;
    }
}
