/*
 * Fills item_dialog_name rows with each staff member's username and mobile number from
 * YuangongGuanliModel, both passed through parseEmpty. An offered row view is reused and its two
 * text views looked up again.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** Staff in the handler pick dialog of the bookkeeping screen. */
public class StaffDialogAdapter extends BaseListAdapter<YuangongGuanliModel> {

    public StaffDialogAdapter(Context context, List<YuangongGuanliModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_name, parent, false);
        }
        // The position indexes the adapter's data list directly, so it has to be within that
        // list's size.
        YuangongGuanliModel model = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(model.username));
        ((TextView) convertView.findViewById(R.id.tv_tel)).setText(StringUtil.parseEmpty(model.mobileno));
        return convertView;
    }
}
