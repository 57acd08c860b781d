/*
 * Lists accounting subjects by name in a dialog, each row swipeable to reveal a delete button. The
 * adapter removes nothing itself: a tap on delete is handed to the DelListener set by the caller,
 * with the bean and its position. setData swaps in a new list and redraws.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.AccountingSubjectBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class TypeDialogAdapter extends BaseListAdapter {
    public TypeDialogAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates against parent without attaching, so the row gets layout params from the
            // list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_type, parent, false);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.sl = (SwipeLayout) view.findViewById(R.id.sl);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The swipe is wired to the row content on every bind, including for recycled rows.
        setSwipeLayoutOntouch(holder.sl, holder.ll);

        // Read from the base class's dataList, which setData replaces.
        final AccountingSubjectBean bean = (AccountingSubjectBean) dataList.get(position);

        holder.tv_content.setText(StringUtil.parseEmpty(bean.name));

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a delete tap does nothing.
                if (delListener != null) {
                    // Passes the position captured when this row was bound.
                    delListener.del(bean, position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_content;
        SwipeLayout sl;
        LinearLayout ll;
        TextView tv_delete;
    }

    /**
     * Stores the given list reference itself rather than a copy; later changes to _data show after
     * the next redraw.
     */
    public void setData(ArrayList _data) {
        dataList = _data;
        notifyDataSetChanged();
    }

    private DelListener delListener;

    public void setDelListener(DelListener delListener) {
        this.delListener = delListener;
    }

    public interface DelListener {
        void del(AccountingSubjectBean _bean, int position);
    }
}
