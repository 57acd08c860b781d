/*
 * Lists service combos in swipeable rows that show a name, a price and a remark. The rows read
 * their items from the base class's dataList. Tapping a row's delete button opens a confirm
 * dialog, but only when an Onclick callback has been set. Confirming dismisses the dialog and
 * passes the item and its position to Onclick.delete, which handles the removal.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ServiceComboBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ComboAdapter extends BaseListAdapter {

    /**
     * Holds the most recent confirm dialog so that its confirm listener can dismiss it. This one
     * field is shared by all rows.
     */
    private Dialog dialog;

    public ComboAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    private Onclick onclick;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false makes the row use the parent's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_serviceproject_combo, parent, false);
            holder = new ViewHolder();
            holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
            holder.tv_project_details = (TextView) convertView.findViewById(R.id.tv_project_details);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.ll = convertView.findViewById(R.id.ll_combo);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl_combo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list is raw, so each element is cast to ServiceComboBean; an element of any other
        // type throws here.
        final ServiceComboBean data = (ServiceComboBean) dataList.get(position);
        holder.tv_project_name.setText(data.name);
        // The price is shown as the yuan sign followed by tlamt with no formatting.
        holder.tv_project_price.setText("￥" + data.tlamt);
        holder.tv_project_details.setText(data.remark);
        // The swipe handling is set up again on each bind because the row may be recycled.
        setSwipeLayoutOntouch(holder.sl, holder.ll);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping delete does nothing and no dialog opens.
                if (onclick != null) {
                    dialog = DialogUtil.getConfirmDialog(mContext, "是否删除?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the callback runs, so the callback
                            // may change the list.
                            dialog.dismiss();
                            // The position is the one captured when the row was bound.
                            onclick.delete(data, position);
                        }
                    }, true);
                }
            }
        });

        return convertView;
    }

    /**
     * Must be called before delete taps have any effect.
     */
    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Receives the confirmed combo and its row position; removing it from the list is left to the
     * implementer.
     */
    public interface Onclick {
        void delete(ServiceComboBean data, int position);
    }

    class ViewHolder {
        TextView tv_project_name, tv_project_price, tv_project_details, tv_delete;
        View ll;
        SwipeLayout sl;
    }
}
