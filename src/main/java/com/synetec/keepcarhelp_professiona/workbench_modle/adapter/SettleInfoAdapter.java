/*
 * Fills item_settle_info rows from a list of RepairInfoDetailsBean entries, one row per entry,
 * using a view holder. getView inflates a row once and keeps its five TextViews in a ViewHolder
 * stored as the view's tag. On each bind it writes the name, a quantity-times-price line, the
 * amount, a one-letter balance badge and the technician line, and the constructor's tag chooses
 * between the two name layouts.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class SettleInfoAdapter extends BaseAdapter {

    Context context;
    /**
     * Declared with Object elements, but getView casts every entry to RepairInfoDetailsBean, so
     * the list must hold only that type.
     */
    List<Object> mList;
    int tag;  // 1: shows the technician line; otherwise shows the product code

    public SettleInfoAdapter(Context context, List<Object> mList,int tag) {
        this.context = context;
        this.mList = mList;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList.size();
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

        View v ;
        ViewHolder holder;
        // A null convertView means no recycled row is offered, so a new row is inflated and its
        // views are looked up once. A recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            v = LayoutInflater.from(context).inflate(
                    R.layout.item_settle_info, null);
            holder.tv_name = (TextView) v
                    .findViewById(R.id.tv_name);
            holder.tv_nums = (TextView) v
                    .findViewById(R.id.tv_nums);
            holder.tv_money = (TextView) v
                    .findViewById(R.id.tv_money);
            holder.tv_account = (TextView) v
                    .findViewById(R.id.tv_account);

            holder.tv_staff_name = (TextView) v
                    .findViewById(R.id.tv_staff_name);
            v.setTag(holder);

        } else {
            v = convertView;
            holder= (ViewHolder) v.getTag();
        }

        final RepairInfoDetailsBean modle = (RepairInfoDetailsBean)mList.get(position);

       // Both branches format quantity and price the same way and put "0" for an empty value: qty
       // "2" with an empty price gives "2 * 0". The amount follows the ¥ sign as it is.
       if (tag==1){
           holder.tv_staff_name.setVisibility(View.VISIBLE);
           holder.tv_name.setText(modle.pname);
           holder.tv_nums.setText((StringUtil.isEmpty(modle.qty)?"0":modle.qty)+" * "+(StringUtil.isEmpty(modle.price)?"0":modle.price));
           holder.tv_money.setText("¥"+modle.amt);
       }else {
           holder.tv_staff_name.setVisibility(View.GONE);
           holder.tv_name.setText(modle.prodcode+" "+modle.pname);
           holder.tv_nums.setText((StringUtil.isEmpty(modle.qty)?"0":modle.qty)+" * "+(StringUtil.isEmpty(modle.price)?"0":modle.price));
           holder.tv_money.setText("¥"+modle.amt);
       }

        // The badge letter and background follow balancetypeid: "1" to "4" map to C, I, W and P,
        // and any other value gets the same look as "1".
        switch (modle.balancetypeid){
            case "1":
                holder.tv_account.setText("C");
                holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                break;
            case "2":
                holder.tv_account.setText("I");
                holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhong1);
                break;
            case "3":
                holder.tv_account.setText("W");
                holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danyellow);
                break;
            case "4":
                holder.tv_account.setText("P");
                holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhui1);
                break;
            default:
                holder.tv_account.setText("C");
                holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                break;
        }

        // This text is set on every bind even though the line is hidden unless tag is 1. An empty
        // worker shows the fixed placeholder text instead of a name.
        holder.tv_staff_name.setText("维修技师:"+(StringUtil.isEmpty(modle.worker)?"未指定":modle.worker));

        return v;
    }
    class  ViewHolder{
        TextView tv_name,tv_nums,tv_money,tv_account,tv_staff_name;
    }
}
