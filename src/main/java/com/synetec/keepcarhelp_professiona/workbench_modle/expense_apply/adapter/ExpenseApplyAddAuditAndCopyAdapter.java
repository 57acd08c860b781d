/*
 * Fills a GridView with one square cell per person in the list, followed by one extra "add" cell
 * at the end. getView sizes each cell from the grid's column width. It then shows either the add
 * icon, or the person's short title, full name and delete icon, using audit names when tag is 1
 * and copy names otherwise. Clicks are not handled here: they go to the OnClickAduitAndCopy
 * listener set through setOnClickAduitAndCopy, which also receives the tag, so one listener can
 * serve several grids. The list is read on every getView, so after the caller changes it the
 * adapter must be notified to redraw.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyAddModle;

import java.util.List;

public class ExpenseApplyAddAuditAndCopyAdapter extends BaseAdapter {
    Context context;
    /**
     * Chooses which name field of each item is shown and is passed back unchanged in both
     * callbacks; 1 shows audit names plus the arrow image, any other value shows copy names.
     */
    int tag;
    List<ExpenseApplyAddModle> mList;

    public ExpenseApplyAddAuditAndCopyAdapter(Context context, int tag, List<ExpenseApplyAddModle> mList) {
        this.context = context;
        this.tag = tag;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // One more than the list, so the last position is the add cell; with three people,
        // positions 0 to 2 are people and position 3 is the add button.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AbsListView.LayoutParams param;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expense_apply_audit_copy, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_inTo = (ImageView) convertView.findViewById(R.id.img_inTo);
            holder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
            holder.img_x = (ImageView) convertView.findViewById(R.id.img_x);
            convertView.setTag(holder);

            // The parent is cast to GridView, so this adapter only works inside a GridView. The
            // side is the column width multiplied and divided by the column count, which gives the
            // column width again: 200 px columns in a 4-column grid give 800 / 4 = 200. Missing
            // params are created and existing ones are resized in place.
            param = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (param == null) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns(), ((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns()));
            } else {
                param.height = ((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns();//由于用的是正方形，取的是其长或是宽，也就是控件在宽和高上单个格子所占的比例
                param.width = ((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns();
            }
        } else {
            // A recycled cell is sized again by the same rule, so it always matches the grid's
            // current column width.
            holder = (ViewHolder) convertView.getTag();
            param = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (param == null) {//没设置layoutparams，所有宽高设置所有格子的平均值
                convertView.setLayoutParams(new AbsListView.LayoutParams(((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns(), ((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns()));
            } else {
                param.height = ((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns();//由于用的是正方形，取的是其长或是宽，也就是控件在宽和高上单个格子所占的比例
                param.width = ((GridView) parent).getColumnWidth() * ((GridView) parent).getNumColumns() / ((GridView) parent).getNumColumns();
            }
        }
        // The add cell. Every visibility is set explicitly here and in the else branch, because a
        // recycled view may have shown the other kind of cell before.
        if (position == mList.size()) {
            holder.tv_title.setVisibility(View.GONE);
            holder.img_x.setVisibility(View.INVISIBLE);
            holder.img_inTo.setVisibility(View.INVISIBLE);
            holder.tv_name.setVisibility(View.INVISIBLE);
            holder.img_add.setVisibility(View.VISIBLE);

            holder.img_add.setPadding(LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 10), LayoutParamentUtils.dip2px(context, 10));
            holder.img_add.setBackgroundResource(R.drawable.textround_yuan_kuandivider);
            holder.img_add.setImageResource(R.mipmap.iv_prints_add);

            // The inner view is a square 28 dp narrower than the column, so it sits inside the
            // cell with room around it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((GridView) parent).getColumnWidth() - LayoutParamentUtils.dip2px(context, 28), ((GridView) parent).getColumnWidth() - LayoutParamentUtils.dip2px(context, 28));
            holder.img_add.setLayoutParams(layoutParams);
            holder.img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickAduitAndCopy != null) {
                        // Adding is left entirely to the listener; this adapter never changes
                        // mList itself.
                        onClickAduitAndCopy.addPeople(tag, v);
                    }
                }
            });
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.img_x.setVisibility(View.VISIBLE);
            if (tag == 1) {
                holder.img_inTo.setVisibility(View.VISIBLE);
            } else {
                holder.img_inTo.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.img_add.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((GridView) parent).getColumnWidth() - LayoutParamentUtils.dip2px(context, 28), ((GridView) parent).getColumnWidth() - LayoutParamentUtils.dip2px(context, 28));
            holder.tv_title.setLayoutParams(layoutParams);

            // Final so the delete click below hands back the item bound in this call.
            final ExpenseApplyAddModle expenseApplyAddModle = mList.get(position);
            if (tag == 1) {
                // The title square gets the name shortened by StringUtil.getString2length, while
                // the full name goes in tv_name.
                holder.tv_title.setText(StringUtil.getString2length(expenseApplyAddModle.auditName));
                holder.tv_name.setText(expenseApplyAddModle.auditName);
            } else {
                holder.tv_title.setText(StringUtil.getString2length(expenseApplyAddModle.copyName));
                holder.tv_name.setText(expenseApplyAddModle.copyName);
            }


            // The listener is replaced on every bind, so a recycled cell always deletes the item
            // it currently shows.
            holder.img_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickAduitAndCopy != null) {
                        onClickAduitAndCopy.delPeople(tag, expenseApplyAddModle);
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Child views looked up once per inflated cell and kept in the cell's tag.
     */
    class ViewHolder {
        TextView tv_title;
        ImageView img_add;
        TextView tv_name;
        ImageView img_x;
        ImageView img_inTo;
    }


    public interface OnClickAduitAndCopy {
        void addPeople(int tag, View view);

        void delPeople(int tag, ExpenseApplyAddModle expenseApplyAddModle);
    }

    /**
     * Null until set; every click checks for null, so without a listener clicks do nothing.
     */
    OnClickAduitAndCopy onClickAduitAndCopy;

    public void setOnClickAduitAndCopy(OnClickAduitAndCopy onClickAduitAndCopy) {
        this.onClickAduitAndCopy = onClickAduitAndCopy;
    }

}
