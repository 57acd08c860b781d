/*
 * Fills item_prod_new_price cells with the name and value of each OtherPrice; the value goes
 * through parseEmptyPrice so it appears in price form. Elements are held as Object and cast, so
 * each must be an OtherPrice.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.basis_modle.modle.OtherPrice;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The other prices of a part (name and value), in the price dialog's grid. */
public class ProdNewPriceAdapter extends BaseListAdapter<Object> {

    public ProdNewPriceAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses an offered cell and looks up its two text views again on every call, as no holder
        // is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_prod_new_price, parent, false);
        }
        OtherPrice price = (OtherPrice) dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(price.name));
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(StringUtil.parseEmptyPrice(price.value));
        return convertView;
    }
}
