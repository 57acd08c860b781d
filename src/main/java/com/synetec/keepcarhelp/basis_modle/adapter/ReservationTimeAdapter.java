/*
 * Shows the editable reservation time slots from the inherited dataList, one ReservationTimeBean
 * per row. Each row shows a 1-based row number, "starttime-endtime" and the maximum count, which
 * falls back to "0" when empty. Tapping the delete icon builds a confirmation dialog through
 * DialogUtil. Confirming dismisses the dialog and hands the bean and its position to the Onclick
 * listener, which owns the actual removal. Until setOnclick is called, taps on the delete icon are
 * ignored.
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
import com.synetec.keepcarhelp.modle.ReservationTimeBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 预约时间段编辑
 */

public class ReservationTimeAdapter extends BaseListAdapter {

    /**
     * Holds the most recently built confirmation dialog so that its confirm button can dismiss it;
     * every row shares this one field.
     */
    private Dialog dialog;

    public ReservationTimeAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the XML root's layout
            // params without adding the view twice.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_reservation_time, parent, false);
            holder = new ViewHolder();
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_can_reservation_number = (TextView) view.findViewById(R.id.tv_can_reservation_number);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every entry in dataList must be a ReservationTimeBean, or this cast throws
        // ClassCastException.
        final ReservationTimeBean bean = (ReservationTimeBean) dataList.get(position);

        // The displayed number is 1-based, so position 0 shows "1".
        holder.tv_number.setText((position+1)+"");
        // When parseEmpty yields an empty string the count shows "0" rather than a blank.
        holder.tv_can_reservation_number.setText(StringUtil.parseEmpty(bean.maxcount).equals("")?"0":StringUtil.parseEmpty(bean.maxcount));
        holder.tv_time.setText(StringUtil.parseEmpty(bean.starttime)+"-"+StringUtil.parseEmpty(bean.endtime));

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap builds no dialog at all.
                if (onclick != null){
                    dialog = DialogUtil.getConfirmDialog(mContext, "是否删除?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The bean and position are the values captured at bind time; the
                            // listener must notify the adapter after changing dataList so that
                            // rows rebind with fresh positions.
                            onclick.delete(bean,position);
                        }
                    }, true);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_number;
        TextView tv_time;
        TextView tv_can_reservation_number;
        ImageView iv_delete;
    }

    /**
     * Registers the receiver of confirmed delete requests; passing null turns the delete icon off
     * again.
     */
    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface Onclick {
        void delete(ReservationTimeBean bean, int position);
    }

    private Onclick onclick;

}
