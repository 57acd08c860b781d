/*
 * Fills item_dialog_name rows with supplier data from CustomerOrSupplierModel: the name in the
 * first text, and the contact name and mobile number joined by a space in the second.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.basis_modle.modle.CustomerOrSupplierModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** Suppliers in the pick dialog of the bookkeeping screen: name, contact and phone. */
public class SupplyDialogAdapter extends BaseListAdapter<CustomerOrSupplierModel> {

    public SupplyDialogAdapter(Context context, List<CustomerOrSupplierModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_name, parent, false);
        }
        // Shares the staff dialog's row layout, so tv_tel here holds the contact and the phone
        // together, not the phone alone.
        CustomerOrSupplierModel model = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(model.name));
        ((TextView) convertView.findViewById(R.id.tv_tel)).setText(StringUtil.parseEmpty(model.linkname) + " " + StringUtil.parseEmpty(model.mobileno));
        return convertView;
    }
}
