/*
 * Binds each RepairInfoDetailsBean in a list to a swipe row showing an image, product code and
 * name, a descriptive line, warehouse name, quantity, price and amount. Text fields go through
 * StringUtil.parseEmpty before display. Each row's delete and edit views report their position to
 * an OnClickDelAndEdit callback, which has to be set through setOnClickDelAndEdit before those
 * views are tapped.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class AddJoinProjectQuoteMaterialsAdapter extends BaseListAdapter {


    /**
     * The same list that is passed to the base class constructor; getCount and getView read it
     * directly.
     */
    List<RepairInfoDetailsBean> mList;
    Context context;

    public AddJoinProjectQuoteMaterialsAdapter(Context context, List<RepairInfoDetailsBean> mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item is returned; data is read from mList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // Child views are looked up once per inflated view and cached in a ViewHolder kept as the
        // view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // 加载布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_addjoin_projectquote_materials, null);
            holder.sl = (SwipeLayout) view.findViewById(R.id.sl);
            holder.lr_click = (LinearLayout) view.findViewById(R.id.lr_click);
            // 根据布局文件中的id属性找到具体的控件实例
            holder.img_head = (ImageView) view.findViewById(R.id.img_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);
            holder.tv_whid = (TextView) view.findViewById(R.id.tv_whid);
            holder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_amt = (TextView) view.findViewById(R.id.tv_amt);
            holder.tv_del = (TextView) view.findViewById(R.id.tv_del);
            holder.tv_edit = (TextView) view.findViewById(R.id.tv_edit);


            // 将viewHolder保存在view中
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs on every bind, so recycled rows get setSwipeLayoutOntouch again with their own
        // holder's sl and lr_click.
        setSwipeLayoutOntouch(holder.sl, holder.lr_click);

        RepairInfoDetailsBean mRepairInfoDetailsBean = mList.get(position);
        ImageLoaderUtil.loadPartsListImage(mRepairInfoDetailsBean.defaultimage,holder.  img_head);
        // Code and name are joined by one space, and the line below joins its five fields the same
        // way.
        holder.tv_name.setText(StringUtil.parseEmpty(mRepairInfoDetailsBean.prodcode)+" "+StringUtil.parseEmpty(mRepairInfoDetailsBean.pname));
        holder.tv_nameInfo.setText(StringUtil.parseEmpty(mRepairInfoDetailsBean.drowingno)+" "+StringUtil.parseEmpty(mRepairInfoDetailsBean.fitcar)+" "+StringUtil.parseEmpty(mRepairInfoDetailsBean.prodarea)+" "+StringUtil.parseEmpty(mRepairInfoDetailsBean.spec)+" "+StringUtil.parseEmpty(mRepairInfoDetailsBean.featurecodes));
        holder.tv_whid.setText(StringUtil.parseEmpty(mRepairInfoDetailsBean.whname));
        holder.tv_nums.setText(StringUtil.parseEmpty(mRepairInfoDetailsBean.qty));
        holder.tv_price.setText(StringUtil.parseEmpty(mRepairInfoDetailsBean.price));
        holder.tv_amt.setText(StringUtil.parseEmpty(mRepairInfoDetailsBean.amt));

        // Both listeners are replaced on each bind and capture the final position, so a recycled
        // row reports the entry it currently shows.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onClickDelAndEdit.delProd(position);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onClickDelAndEdit.editProd(position);
            }
        });
        return view;

    }

    /**
     * Null until setOnClickDelAndEdit is called; the click listeners use it without a check, so a
     * tap before then throws NullPointerException.
     */
    OnClickDelAndEdit onClickDelAndEdit;

    public void setOnClickDelAndEdit(OnClickDelAndEdit onClickDelAndEdit) {
        this.onClickDelAndEdit = onClickDelAndEdit;
    }

    public interface OnClickDelAndEdit {
        void delProd(int position);

        void editProd(int position);
    }

    class ViewHolder {
        SwipeLayout sl;
        LinearLayout lr_click;
        ImageView img_head;
        TextView tv_name;
        TextView tv_nameInfo;
        TextView tv_whid;
        TextView tv_nums;
        TextView tv_price;
        TextView tv_amt;
        TextView tv_del;
        TextView tv_edit;
    }
}
