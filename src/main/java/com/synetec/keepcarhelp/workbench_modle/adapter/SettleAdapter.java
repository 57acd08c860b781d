/*
 * Lists RepairInfoDetailsBean settlement lines in item_settle rows. Each row has name, quantity,
 * price, an optional package name and a nested ServiceProjectItemAdapter for its child entries. A
 * section heading is picked from type_ and shown only on the first row of a run, so the list is
 * expected to be grouped by type_. Deleting is opt-in: after setCanDelete(true), rows whose type_
 * is 5 or less show a delete icon that reports bean and position to the DeleteCallback.
 * getProjects, getProducts and getCombos turn lines of type "1", "3" and "2" into comma-separated,
 * caret-delimited strings.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class SettleAdapter extends BaseAdapter {

    Context context;
    /**
     * Every element is cast to RepairInfoDetailsBean, both in getView and in the three string
     * builders.
     */
    List<Object> mList;

    /**
     * False by default, so no delete icon shows. A change only takes effect when rows are bound
     * again, for example after notifyDataSetChanged.
     */
    private boolean canDelete = false;

    public SettleAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Null until set, in which case tapping a delete icon does nothing.
     */
    private DeleteCallback callback;

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * position is final because the delete listener captures it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_settle, null);
            viewHolder.img_addOrCancle = (ImageView) convertView.findViewById(R.id.img_addOrCancle);
            viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.lv = (ListView4ScrollView) convertView.findViewById(R.id.lv);
            // Each inflated row creates its nested adapter once, with no data. Later binds of the
            // recycled row swap in the current bean's data.
            viewHolder.mAdapter = new ServiceProjectItemAdapter(context, null);
            viewHolder.lv.setAdapter(viewHolder.mAdapter);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_combo_name = (TextView) convertView.findViewById(R.id.tv_combo_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RepairInfoDetailsBean bean = (RepairInfoDetailsBean) mList.get(position);
        if (canDelete) {
            viewHolder.img_delete.setVisibility(View.GONE);
            // The listener captures this bind's bean and position, and it replaces whatever a
            // recycled row held before.
            viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.delete(bean, position);
                    }
                }
            });
            // Integer.valueOf needs type_ to be a decimal integer string. For example, "1" or "3"
            // shows the icon, while "6", "8" or "30" hides it.
            if (Integer.valueOf(bean.type_) > 5) {
                viewHolder.img_delete.setVisibility(View.GONE);
            } else {
                viewHolder.img_delete.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.img_delete.setVisibility(View.GONE);
        }

        // The heading is made visible first because a recycled row may have it GONE from an
        // earlier item.
        viewHolder.tv_title.setVisibility(View.VISIBLE);
        // The switch uses the trimmed type_, but the previous row's type_ is compared untrimmed in
        // the cases below.
        switch (bean.type_.trim()) {
            case "30":
                viewHolder.tv_title.setText("材料明细");
                // The empty if-body keeps the heading. It is hidden when the previous row has the
                // same type_ or is "30" or "31". So rows typed 1, 30, 31 put a single 材料明细 heading
                // on position 1.
                if (position > 0) {
                    if (!bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position - 1)).type_)
                            && !StringUtil.isSame(((RepairInfoDetailsBean) mList.get(position - 1)).type_, "30")
                            && !StringUtil.isSame(((RepairInfoDetailsBean) mList.get(position - 1)).type_, "31")) {
                    } else {
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }
                }
                break;
            case "31":
                viewHolder.tv_title.setText("材料明细");
                // Same rule as "30": types "30" and "31" share one heading run.
                if (position > 0) {
                    if (!bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position - 1)).type_)
                            && !StringUtil.isSame(((RepairInfoDetailsBean) mList.get(position - 1)).type_, "30")
                            && !StringUtil.isSame(((RepairInfoDetailsBean) mList.get(position - 1)).type_, "31")) {
                    } else {
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }
                }
                break;
            case "6":
                viewHolder.tv_title.setText("配件明细");
                if (position > 0) {
                    // For "6", "7" and "8", the heading is hidden only when the previous row's
                    // type_ is exactly equal.
                    if (bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position - 1)).type_)) {
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }
                }
                break;
            case "7":
                viewHolder.tv_title.setText("附加明细");
                if (position > 0) {
                    if (bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position - 1)).type_)) {
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }
                }
                break;
            case "8":
                viewHolder.tv_title.setText("旧件明细");
                if (position > 0) {
                    if (bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position - 1)).type_)) {
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Every other type shows its heading only at position 0. For example, rows typed 6
                // then 1 give position 1 no heading.
                viewHolder.tv_title.setText("项目明细");
                if (position > 0) {
                    viewHolder.tv_title.setVisibility(View.GONE);
                }
                break;
        }
        // The package name line appears only when packagename is non-empty.
        if (StringUtil.isEmpty(bean.packagename)) {
            viewHolder.tv_combo_name.setVisibility(View.GONE);
        } else {
            viewHolder.tv_combo_name.setVisibility(View.VISIBLE);
            viewHolder.tv_combo_name.setText(bean.packagename);
        }

        viewHolder.tv_name.setText(StringUtil.parseEmpty(bean.pname));
        viewHolder.tv_number.setText(StringUtil.parseEmpty(bean.qty));
        viewHolder.tv_money.setText(StringUtil.parseEmpty(bean.price));
        // The nested list's data is replaced directly, then notifyDataSetChanged makes
        // ListView4ScrollView rebuild its child rows.
        viewHolder.mAdapter.dataList = bean.data;
        viewHolder.mAdapter.notifyDataSetChanged();

        return convertView;
    }

    /**
     * Builds pid^qty^price for each type "1" line, joined by commas. For example, pid 11, qty 2,
     * price 50 and pid 12, qty 1, price 30 give "11^2^50,12^1^30". Lines with a null type_ are
     * skipped.
     */
    public String getProjects() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            RepairInfoDetailsBean bean = (RepairInfoDetailsBean) mList.get(i);
            if (bean.type_ != null && bean.type_.trim().equals("1")) {
                sb.append(bean.pid + "^" + bean.qty + "^" + bean.price + ",");
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing comma. The length guard leaves the result empty when no line
            // matched.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Same layout for type "3" lines, with pname as a fourth field. For example, pid 21, qty 1,
     * price 80 and pname Oil give "21^1^80^Oil".
     */
    public String getProducts() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            RepairInfoDetailsBean bean = (RepairInfoDetailsBean) mList.get(i);
            if (bean.type_ != null && bean.type_.trim().equals("3")) {
                sb.append(bean.pid + "^" + bean.qty + "^" + bean.price + "^" + bean.pname + ",");//仅此处添加pname
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Same layout for type "2" lines, using packageid in place of pid. For example, "5^1^200".
     */
    public String getCombos() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            RepairInfoDetailsBean bean = (RepairInfoDetailsBean) mList.get(i);
            if (bean.type_ != null && bean.type_.trim().equals("2")) {
                sb.append(bean.packageid + "^" + bean.qty + "^" + bean.price + ",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    class ViewHolder {
        ImageView img_addOrCancle;
        ImageView img_delete;
        TextView tv_name;
        TextView tv_money;
        ListView4ScrollView lv;
        TextView tv_number;
        TextView tv_title;
        //关联的子项目
        ServiceProjectItemAdapter mAdapter;
        TextView tv_combo_name;
    }

    /**
     * Inner adapter for a line's child entries, which shows only each child's name and quantity.
     * mContext and dataList come from BaseListAdapter.
     */
    class ServiceProjectItemAdapter extends BaseListAdapter {

        public ServiceProjectItemAdapter(Context _context, ArrayList _data) {
            super(_context, _data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated against parent with attachToRoot false, so the list can attach the row
                // itself.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repair_details_project_item, parent, false);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every child element must be a RepairInfoDetailsBean.
            final RepairInfoDetailsBean bean = (RepairInfoDetailsBean) dataList.get(position);

            viewHolder.tv_name.setText(StringUtil.parseEmpty(bean.pname));
            viewHolder.tv_number.setText(StringUtil.parseEmpty(bean.qty));
            return convertView;
        }

        /**
         * Inside this class, this ViewHolder hides the outer adapter's ViewHolder of the same
         * name.
         */
        class ViewHolder {
            TextView tv_name;
            TextView tv_number;
        }
    }

    //删除回调接口
    public interface DeleteCallback {
        /**
         * position is the row index captured when the listener was set during the last bind of
         * that row.
         */
        void delete(RepairInfoDetailsBean bean, int position);
    }

}
