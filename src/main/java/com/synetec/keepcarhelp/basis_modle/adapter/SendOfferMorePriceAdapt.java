/*
 * Fills tv_name of view_produce_select_item with one price entry per row, taken from a list of
 * plain Objects that may mix two types. A price name shows alone, and a product's price shows as
 * its name and value joined by a full-width colon. Rows are recycled, and the stored list is read
 * on every count and view call.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.GetProductPriceInfoByProdId;
import com.synetec.keepcarhelp.basis_modle.modle.GetProductPriceName;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * The prices to pick from: price names (GetProductPriceName), or one product's prices
 * (GetProductPriceInfoByProdId) shown as "name：price".
 */
public class SendOfferMorePriceAdapt extends BaseAdapter {
    Activity activity;
    List<Object> list;

    public SendOfferMorePriceAdapt(Activity activity, List<Object> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_produce_select_item, null);
        }
        Object item = list.get(position);
        String text;
        // Every item must be one of the two types: anything that is not a GetProductPriceName is
        // cast to GetProductPriceInfoByProdId, so an item of a third type throws
        // ClassCastException here.
        if (item instanceof GetProductPriceName) {
            text = ((GetProductPriceName) item).name;
        } else {
            GetProductPriceInfoByProdId price = (GetProductPriceInfoByProdId) item;
            // The price text goes through StringUtil.subZeroAndDot before it is joined to the
            // name.
            text = price.name + "：" + StringUtil.subZeroAndDot(price.price);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(text);
        return convertView;
    }
}
