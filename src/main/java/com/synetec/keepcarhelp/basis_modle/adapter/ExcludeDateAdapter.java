/*
 * Lists excluded time ranges as numbered rows showing "start~end". Each row has a delete icon.
 * When a listener is registered, the icon builds a confirm dialog; confirming dismisses it and
 * passes the row's bean and position to the listener. The adapter does not remove anything from
 * dataList itself, so the listener decides what happens to the data.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ExcludeDateBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * Description:排除时间列表
 */
public class ExcludeDateAdapter extends BaseListAdapter {

    private Onclick onclick;
    private Dialog dialog;

    public ExcludeDateAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    /**
     * The click listener is replaced on every bind so that it captures this row's bean and
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exclude_date, parent, false);
            holder = new ViewHolder();
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ExcludeDateBean bean = (ExcludeDateBean) dataList.get(position);

        // Numbering is 1-based: position 0 shows "1". Adding an empty string makes a String, so
        // setText does not treat the int as a resource id.
        holder.tv_number.setText((position + 1) + "");
        // parseEmpty stands in for a missing start or end time, so the row still shows the "~"
        // separator.
        holder.tv_time.setText(StringUtil.parseEmpty(bean.starttime) + "~" + StringUtil.parseEmpty(bean.endtime));
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping delete does nothing.
                if (onclick != null) {
                    dialog = DialogUtil.getConfirmDialog(mContext, "是否删除?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The field holds the dialog built by the latest tap, which is the one
                            // this confirm button belongs to.
                            dialog.dismiss();
                            // The position is the one captured at bind time, so it refers to the
                            // row as it stood when last bound.
                            onclick.delete(bean,position);
                        }
                    },true);
                }
            }
        });

        return convertView;
    }

    /**
     * Must be called before a tap for the delete icon to do anything.
     */
    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    class ViewHolder {
        TextView tv_number;
        TextView tv_time;
        ImageView iv_delete;
    }

    /**
     * Receives the confirmed row; the implementer decides whether to update the list and refresh
     * the adapter.
     */
    public interface Onclick {
        void delete(ExcludeDateBean bean, int position);
    }

}
