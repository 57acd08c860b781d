/*
 * Shows service projects as swipeable list rows with a name and a "￥"-prefixed price, and confirms
 * before passing a row's bean and position to a registered delete listener. getView reuses row
 * views through a ViewHolder stored in the view tag. On every bind it hands the swipe layout and
 * its content view to the base class's setSwipeLayoutOntouch and rewires the delete button. A
 * delete tap builds a confirm dialog through DialogUtil only when setOnclick has supplied a
 * listener, so the listener must be set before taps do anything.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ServiceProjectBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ServiceProjectAdapter extends BaseListAdapter {

    /**
     * A single field shared by every row, so it always points at the most recently built confirm
     * dialog. The confirm button dismisses through it.
     */
    private Dialog dialog;

    private Onclick onclick;

    public ServiceProjectAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_serviceproject_project, parent, false);
            holder = new ViewHolder();
            holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_price = (TextView) convertView.findViewById(R.id.tv_project_price);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.ll = convertView.findViewById(R.id.ll);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires dataList to hold only ServiceProjectBean items; any other element type
        // throws ClassCastException here.
        final ServiceProjectBean data = (ServiceProjectBean) dataList.get(position);
        holder.tv_project_name.setText(data.name);
        holder.tv_project_price.setText("￥" + data.price);
        // Runs on every bind, reused rows included, so the touch handling always matches the views
        // of the current row.
        setSwipeLayoutOntouch(holder.sl, holder.ll);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and no dialog is created.
                if (onclick != null) {
                    dialog = DialogUtil.getConfirmDialog(mContext, "是否删除?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses first, so the dialog is closed before the listener changes
                            // the list; data and position are the values captured when this row
                            // was last bound.
                            dialog.dismiss();
                            onclick.delete(data, position);
                        }
                    }, true);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_project_name, tv_project_price, tv_delete;
        SwipeLayout sl;
        View ll;
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface Onclick {
        void delete(ServiceProjectBean data, int position);
    }
}
