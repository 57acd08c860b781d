/*
 * Renders repair-project rows, each with a nested ListView of its parts, and sends taps on those
 * rows to one OnclickProd callback. getView casts each mList element to RepairInfoDetailsBean and
 * fills the row's labels from it. It then passes the bean's child list to the row's own
 * MyProdAdapter through setData. The state stored by getTopParamt is read at bind time by both
 * outer and nested rows; together with the price check it decides whether edit icons show. Tapping
 * a row does not expand it here: it only calls materialVisible, so the caller must flip
 * isMaterialVisible and refresh the list.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectAndProdAdapter extends BaseAdapter {

    /**
     * Every element must be a RepairInfoDetailsBean, since getView casts without checking. The
     * caller's list is kept by reference, so its changes appear after notifyDataSetChanged.
     */
    List<Object> mList;
    Context context;
    /**
     * Stays null until setOnclickProd is called, and while null every tap is silently ignored.
     * getView also copies it into each nested MyProdAdapter, so a listener set later reaches those
     * adapters only when their rows are bound again.
     */
    OnclickProd onclickProd;
    String state;//状态：不大于4时可编辑

    public ProjectAndProdAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only stores the value and triggers no redraw, so call it before the list binds or call
     * notifyDataSetChanged afterwards.
     */
    public void getTopParamt(String state) {
        this.state = state;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each recycled row keeps the nested MyProdAdapter created here once; later binds reuse it
        // and only swap its data through setData.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_projectand_prod,null);
            holder.lr_click=(LinearLayout)convertView.findViewById(R.id.lr_click);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            holder.img_materialVisible=(ImageView)convertView.findViewById(R.id.img_materialVisible);
            holder.tv_nums=(TextView)convertView.findViewById(R.id.tv_nums);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
            holder.tv_account=(TextView)convertView.findViewById(R.id.tv_account);
            holder.tv_staff_name=(TextView)convertView.findViewById(R.id.tv_staff_name);
            holder.img_edit_project=(ImageView)convertView.findViewById(R.id.img_edit_project);
            holder.lv_prod=(ListView) convertView.findViewById(R.id.lv_prod);
            holder.myProdAdapter = new MyProdAdapter();
            holder.lv_prod.setAdapter(holder.myProdAdapter);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final RepairInfoDetailsBean data=(RepairInfoDetailsBean) mList.get(i);
        // The nested adapter is passed to itself so that editMaterials can return the exact
        // adapter showing the tapped part. The caller can then refresh just that inner list.
        holder.myProdAdapter.setData(data.data, onclickProd,holder.myProdAdapter);
        // The expanded flag lives on the bean, not in the adapter. Both branches set the
        // visibility and the arrow image, so a recycled row never keeps the previous row's
        // expansion.
        if (data.isMaterialVisible){
            holder.lv_prod.setVisibility(View.VISIBLE);
            holder.img_materialVisible.setImageResource(R.mipmap.xialadan_hui);
        }else{
            holder.lv_prod.setVisibility(View.GONE);
            holder.img_materialVisible.setImageResource(R.mipmap.shangladan_hui);

        }
        holder.tv_name.setText(data.pname);
        // An empty qty or price prints as "0": qty "2" with an empty price shows "工时：2 * 0". amt
        // is shown as given and is not computed from these values.
        holder.tv_nums.setText("工时："+(StringUtil.isEmpty(data.qty)?"0":data.qty)+" * "+(StringUtil.isEmpty(data.price)?"0":data.price));
        holder.tv_money.setText("¥"+data.amt);
        holder.tv_staff_name.setText("技师:"+(StringUtil.isEmpty(data.worker)?"未指定":data.worker));
        // The edit icon shows when state parses to 4 or less: "3" makes it visible and "5" hides
        // it.
        if (MyDoubleUtil.parseDouble(state)<=4){
            holder.img_edit_project.setVisibility(View.VISIBLE);
        }else{
            holder.img_edit_project.setVisibility(View.GONE);
        }
        // This runs after the state rule, so a price of exactly "***" hides the icon even in an
        // editable state.
        if (StringUtil.isSame(data.price,"***")){
            holder.img_edit_project.setVisibility(View.GONE);
        }
        // A Java switch on a String throws NullPointerException if balancetypeid is null. "1" to
        // "4" each get their own letter and badge; any other value falls back to the same look as
        // "1".
        switch (data.balancetypeid) {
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
        // A new listener is attached on every bind so that the closure captures this position's
        // bean and not the one the recycled view showed before. A null or empty part list gives a
        // toast instead of the callback.
        holder.lr_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.data==null||data.data.size()==0){
                     ToastUtil.showToast(context,"暂无配件信息！");
                }else{
                    if (onclickProd!=null){
                        onclickProd.materialVisible(data);
                    }
                }

            }
        });

        holder.img_edit_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickProd!=null){
                    onclickProd.editProject(data);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        LinearLayout lr_click;
        TextView tv_name,tv_nums,tv_money,tv_account,tv_staff_name;
        ImageView img_materialVisible,img_edit_project;
        ListView lv_prod;
        MyProdAdapter myProdAdapter;
    }

    public void setOnclickProd(OnclickProd onclickProd) {
        this.onclickProd = onclickProd;
    }

    /**
     * materialVisible is only called for rows that have parts. editMaterials also receives the
     * inner adapter that lists the tapped part.
     */
    public interface OnclickProd {
        void materialVisible(RepairInfoDetailsBean repairInfoDetailsBean);
        void editProject(RepairInfoDetailsBean repairInfoDetailsBean);
        void editMaterials(RepairInfoDetailsBean repairInfoDetailsBean,MyProdAdapter myProdAdapter);
    }

    /**
     * An inner class, so it reads the outer adapter's context and state at bind time rather than
     * keeping its own copies.
     */
    public class MyProdAdapter extends BaseAdapter {
        ArrayList<RepairInfoDetailsBean> data= new ArrayList<RepairInfoDetailsBean>();
        OnclickProd onclickProd;
        /**
         * getView sets this to the instance itself, and it is returned unchanged through
         * editMaterials.
         */
        MyProdAdapter myProdAdapter;

        MyProdAdapter() {
        }

        /**
         * Copies the given list into its own ArrayList and tells the nested list, so later changes
         * to data.data show only after the next setData; a null list leaves it empty. The third
         * argument is kept and handed back through editMaterials.
         */
        void setData(List<RepairInfoDetailsBean> data, OnclickProd onclickProd,MyProdAdapter myProdAdapter) {
            this.data.clear();
            if (data!=null){
                this.data.addAll(data);
            }
            this.onclickProd = onclickProd;
            this.myProdAdapter=myProdAdapter;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewProdHolder holder;
            if (convertView==null){
                holder=new ViewProdHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_projectand_materials,null);
                holder.tv_account=(TextView)convertView.findViewById(R.id.tv_account);
                holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
                holder.tv_drawno=(TextView)convertView.findViewById(R.id.tv_drawno);
                holder.tv_allMoney=(TextView)convertView.findViewById(R.id.tv_allMoney);
                holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);
                holder.img_edit_materials=(ImageView)convertView.findViewById(R.id.img_edit_materials);
                convertView.setTag(holder);
            }else{
             holder=(ViewProdHolder) convertView.getTag();
            }
            final RepairInfoDetailsBean data=this.data.get(i);
            holder.tv_name.setText("名称："+data.prodcode+" "+data.pname);
            holder.tv_drawno.setText("图号："+data.drawingno);
            holder.tv_allMoney.setText("¥"+data.amt);
            // Same "0" fallback as the project row but without the "工时" prefix, e.g. "1 * 0" when
            // price is empty.
            holder.tv_money.setText((StringUtil.isEmpty(data.qty)?"0":data.qty)+" * "+(StringUtil.isEmpty(data.price)?"0":data.price));
            // Uses the same rules as the outer row, first the state limit and then the "***" price
            // override, reading the outer state at the moment this part row binds.
            if (MyDoubleUtil.parseDouble(state)<=4){
                holder.img_edit_materials.setVisibility(View.VISIBLE);
            }else{
                holder.img_edit_materials.setVisibility(View.GONE);
            }
            if (StringUtil.isSame(data.price,"***")){
                holder.img_edit_materials.setVisibility(View.GONE);
            }
            switch (data.balancetypeid) {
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
            // Captures this position's bean and passes the adapter stored by setData, which
            // getView sets to this same nested adapter.
            holder.img_edit_materials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickProd!=null){
                        onclickProd.editMaterials(data,myProdAdapter);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Declared on the outer class but used only by MyProdAdapter's rows.
     */
    class ViewProdHolder{
        TextView tv_name,tv_drawno,tv_allMoney,tv_money,tv_account;
        ImageView img_edit_materials;
    }

}
