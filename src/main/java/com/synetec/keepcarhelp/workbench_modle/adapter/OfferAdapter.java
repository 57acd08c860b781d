/*
 * Shows a mixed list of quote lines in one row layout that has a collapsed summary and an
 * expandable edit form. The lines are project, product, package and repair-detail items. getView
 * picks a branch by each item's runtime class. Project, product and package rows can be expanded,
 * edited and deleted, while RepairInfoDetailsBean rows are read-only and grouped under a header by
 * their type_ "6", "7" or "8". Edits and deletions are not applied here. The confirm and delete
 * buttons pass the item's data to the Ic_Method callback registered through setRevise, so it has
 * to be set before those buttons are tapped.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ComboModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class OfferAdapter  extends BaseAdapter {

    Context context;

    /**
     * Holds items of the four classes tested in getView. Their order matters, because each
     * repair-detail row compares its type_ with the item just before it to decide on a header.
     */
    List<Object> mList;

    public OfferAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new  ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_offerprod, null);
            viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.lr_close_prod = (LinearLayout)convertView.findViewById(R.id.lr_close_prod);
            viewHolder.lr_open_prod=(LinearLayout)convertView.findViewById(R.id.lr_open_prod);
            viewHolder.tv_prod_prod = (TextView)convertView.findViewById(R.id.tv_prod_prod);
            viewHolder.tv_prodMoney_prod = (TextView)convertView.findViewById(R.id.tv_prodMoney_prod);
            viewHolder.img_delete_prod = (ImageView)convertView.findViewById(R.id.img_delete_prod);
            viewHolder.et_prod_prod = (EditText)convertView.findViewById(R.id.et_prod_prod);
            viewHolder.et_prodNums_prod = (EditText)convertView.findViewById(R.id.et_prodNums_prod);
            viewHolder.et_prodMoney_prod = (EditText)convertView.findViewById(R.id.et_prodMoney_prod);
            viewHolder.tv_ok_prod = (TextView)convertView.findViewById(R.id.tv_ok_prod);
            viewHolder.img_top_prod = (ImageView)convertView.findViewById(R.id.img_top_prod);
            viewHolder.tv_end_title = (TextView)convertView.findViewById(R.id.tv_end_title);

            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // All listeners are created again on every bind and capture this holder and this position,
        // so a recycled row always acts on the item it currently shows.
        final ViewHolder finalViewHolder = viewHolder;

        // Every bind starts collapsed, so an open edit form does not survive a rebind, including
        // the rebind that img_top_prod triggers.
        viewHolder.lr_close_prod.setVisibility(View.VISIBLE);
        viewHolder.lr_open_prod.setVisibility(View.GONE);
        // Expanding copies the item's current name, quantity and price into the edit fields, each
        // number passed through StringUtil.subZeroAndDot. Products use categoryname as the name
        // and packages use tlamt as the price. No branch handles RepairInfoDetailsBean, and those
        // rows disable this view.
        viewHolder.lr_close_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.lr_close_prod.setVisibility(View.GONE);
                finalViewHolder.lr_open_prod.setVisibility(View.VISIBLE);

                if(mList.get(position) instanceof Worbench_ProjectModle){
                    Worbench_ProjectModle modle= (Worbench_ProjectModle) mList.get(position);
                    finalViewHolder.et_prod_prod.setText(modle.name);
                    finalViewHolder.et_prodNums_prod.setText(StringUtil.subZeroAndDot(modle.num+""));
                    finalViewHolder.et_prodMoney_prod.setText(StringUtil.subZeroAndDot(modle.price));
                }else
                if (mList.get(position) instanceof Workbench_prodModle){
                    Workbench_prodModle modle= (Workbench_prodModle) mList.get(position);
                    finalViewHolder.et_prod_prod.setText(modle.categoryname);
                    finalViewHolder.et_prodNums_prod.setText(StringUtil.subZeroAndDot(modle.num+""));
                    finalViewHolder.et_prodMoney_prod.setText(StringUtil.subZeroAndDot(modle.price));
                }else
                if (mList.get(position) instanceof Worbench_ComboModle){
                    Worbench_ComboModle modle= (Worbench_ComboModle) mList.get(position);
                    finalViewHolder.et_prod_prod.setText(modle.name);
                    finalViewHolder.et_prodNums_prod.setText(StringUtil.subZeroAndDot(modle.num+""));
                    finalViewHolder.et_prodMoney_prod.setText(StringUtil.subZeroAndDot(modle.tlamt));
                }

            }
        });

        viewHolder.img_top_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.lr_close_prod.setVisibility(View.VISIBLE);
                finalViewHolder.lr_open_prod.setVisibility(View.GONE);
                // Rebinding every row collapses them all and refreshes the summaries from the
                // items, so text typed into the form and not confirmed is dropped.
                notifyDataSetChanged();
            }
        });
        viewHolder.img_delete_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument joins type_ and id with "^": type_ "2" and id "15" give
                // "2^15". It is passed in the slot the interface names type_, while id is passed
                // separately as tlid.
                if(mList.get(position) instanceof Worbench_ProjectModle){
                    Worbench_ProjectModle modle= (Worbench_ProjectModle) mList.get(position);
                    String partsid=""+modle.type_+"^"+modle.id;
                    //  删除
                    method.setDelRepaird(modle.repairid,modle.id ,partsid);
                }else
                if (mList.get(position) instanceof Workbench_prodModle){
                    Workbench_prodModle modle= (Workbench_prodModle) mList.get(position);
                    String partsid=""+modle.type_+"^"+modle.id;
                    //  删除
                    method.setDelRepaird(modle.repairid,modle.id ,partsid);
                }else
                if (mList.get(position) instanceof Worbench_ComboModle){
                    Worbench_ComboModle modle= (Worbench_ComboModle) mList.get(position);
                    String partsid=""+modle.type_+"^"+modle.id;
                    //  删除
                    method.setDelRepaird(modle.repairid,modle.id ,partsid);
                }

            }
        });

        viewHolder.tv_ok_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text of the quantity and price fields is sent without parsing or
                // checking, so the callback receives empty or non-numeric input as typed. The
                // edited name field is never read and is not sent.
                if(mList.get(position) instanceof Worbench_ProjectModle){
                    Worbench_ProjectModle modle= (Worbench_ProjectModle) mList.get(position);
                 //   修改
                    method.setRevise(modle.repairid,modle.id,modle.type_,finalViewHolder.et_prodNums_prod.getText().toString(),finalViewHolder.et_prodMoney_prod.getText().toString());
                }else
                if (mList.get(position) instanceof Workbench_prodModle){
                    Workbench_prodModle modle= (Workbench_prodModle) mList.get(position);
                //    修改
                    method.setRevise(modle.repairid,modle.id,modle.type_,finalViewHolder.et_prodNums_prod.getText().toString(),finalViewHolder.et_prodMoney_prod.getText().toString());
                }else
                if (mList.get(position) instanceof Worbench_ComboModle){
                    Worbench_ComboModle modle= (Worbench_ComboModle) mList.get(position);
                //    修改
                    method.setRevise(modle.repairid,modle.id,modle.type_,finalViewHolder.et_prodNums_prod.getText().toString(),finalViewHolder.et_prodMoney_prod.getText().toString());
                }

            }
        });

        //    生成数据
        if(mList.get(position) instanceof Worbench_ProjectModle){
            // Project rows have no group header or package footer, show the delete icon and can
            // expand; the summary uses num and price.
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_end_title.setVisibility(View.GONE);
            viewHolder.img_delete_prod.setVisibility(View.VISIBLE);
            viewHolder.lr_close_prod.setEnabled(true);


            Worbench_ProjectModle modle= (Worbench_ProjectModle) mList.get(position);
            viewHolder.tv_prod_prod.setText(modle.name);
            // The activity_reparid format string receives the quantity, the literal " X " and the
            // price, and its result is parsed as HTML before display.
            viewHolder.tv_prodMoney_prod.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid),
                    StringUtil.subZeroAndDot(modle.num+""),
                    " X ",
                    StringUtil.subZeroAndDot(modle.price)
                    )));
        }else
        if (mList.get(position) instanceof Workbench_prodModle){
            // Product rows are set up like project rows but take their label from categoryname.
            Workbench_prodModle modle= (Workbench_prodModle) mList.get(position);
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_end_title.setVisibility(View.GONE);
            viewHolder.img_delete_prod.setVisibility(View.VISIBLE);
            viewHolder.lr_close_prod.setEnabled(true);



            viewHolder.tv_prod_prod.setText(modle.categoryname);
            viewHolder.tv_prodMoney_prod.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid),
                    StringUtil.subZeroAndDot(modle.num+""),
                    " X ",
                    StringUtil.subZeroAndDot(modle.price)
            )));
        }else
        if(mList.get(position) instanceof RepairInfoDetailsBean){
            // modle2 stays null unless the previous item is also a RepairInfoDetailsBean, and a
            // null modle2 makes the header show.
            RepairInfoDetailsBean modle= (RepairInfoDetailsBean) mList.get(position);
            RepairInfoDetailsBean modle2=null;

            //    三种类型,标题随类型不同而不同
            if(StringUtil.isSame(modle.type_,"6")){
                //    1.erp
                viewHolder.tv_title.setText("ERP配件");
                // Repair-detail rows hide the delete icon and disable the summary, so they can be
                // neither expanded nor deleted.
                viewHolder.tv_end_title.setVisibility(View.GONE);
                viewHolder.img_delete_prod.setVisibility(View.GONE);

                viewHolder.tv_title.setVisibility(View.VISIBLE);
                viewHolder.lr_close_prod.setEnabled(false);

                if(mList.get(position) instanceof RepairInfoDetailsBean) {
                    //  判断上一个实列和此实列是否相同,若相同,则去掉标题,否则显示
                    if(position>0){
                        // The header shows at the first row of each run of equal type_. Rows typed
                        // 6, 6, 7, 8, 8 in a row get headers at positions 0, 2 and 3 only; a row
                        // that follows a different class always gets one.
                        if(mList.get(position-1) instanceof RepairInfoDetailsBean){
                            modle2 = (RepairInfoDetailsBean) mList.get(position - 1);
                        }
                    }
                    if(modle2==null){
                        viewHolder.tv_title.setVisibility(View.VISIBLE);
                    }else if(StringUtil.isSame(modle.type_,modle2.type_)){   //说明是同种类型
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }else {
                        //    不相同,显示标题头,
                        viewHolder.tv_title.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.tv_prod_prod.setText(modle.pname);
                // Quantity goes through subZeroAndDot, but price is inserted exactly as stored.
                viewHolder.tv_prodMoney_prod.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid),
                        StringUtil.subZeroAndDot(modle.qty+""),
                        " X ",
                        (modle.price)
                )));
            }else
            if (StringUtil.isSame(modle.type_,"7")){
                //    2.附加明细
                viewHolder.tv_title.setText("附加明细");
                viewHolder.tv_end_title.setVisibility(View.GONE);
                viewHolder.img_delete_prod.setVisibility(View.GONE);

                // Set the title and show it first; the check below may then hide it when the row
                // continues a group.
                viewHolder.tv_title.setVisibility(View.VISIBLE);
                viewHolder.lr_close_prod.setEnabled(false);

                if(mList.get(position) instanceof RepairInfoDetailsBean) {
                    //  判断上一个实列和此实列是否相同,若相同,则去掉标题,否则显示
                    if(position>0){
                        // Same header rule as the type "6" branch: hidden only when the previous
                        // item is a detail row of the same type_.
                        if(mList.get(position-1) instanceof RepairInfoDetailsBean){
                            modle2 = (RepairInfoDetailsBean) mList.get(position - 1);
                        }
                    }
                    if(modle2==null){
                        viewHolder.tv_title.setVisibility(View.VISIBLE);
                    }else if(StringUtil.isSame(modle.type_,modle2.type_)){   //说明是同种类型
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }else {
                        //    不相同,显示标题头,
                        viewHolder.tv_title.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.tv_prod_prod.setText(modle.pname);
                // As with type "6", the price is inserted without formatting.
                viewHolder.tv_prodMoney_prod.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid),
                        StringUtil.subZeroAndDot(modle.qty+""),
                        " X ",
                        (modle.price)
                )));
            }else
            if (StringUtil.isSame(modle.type_,"8")){
                //    3.旧件明细
                viewHolder.tv_title.setText("旧件明细");
                viewHolder.tv_end_title.setVisibility(View.GONE);
                viewHolder.img_delete_prod.setVisibility(View.GONE);
                viewHolder.tv_title.setVisibility(View.VISIBLE);
                viewHolder.lr_close_prod.setEnabled(false);

                if(mList.get(position) instanceof RepairInfoDetailsBean) {
                    //  判断上一个实列和此实列是否相同,若相同,则去掉标题,否则显示
                    if(position>0){
                        // Same header rule again; a group of type "8" rows shows its heading only
                        // on its first row.
                        if(mList.get(position-1) instanceof RepairInfoDetailsBean){
                            modle2 = (RepairInfoDetailsBean) mList.get(position - 1);
                        }
                    }
                    if(modle2==null){
                        viewHolder.tv_title.setVisibility(View.VISIBLE);
                    }else if(StringUtil.isSame(modle.type_,modle2.type_)){   //说明是同种类型
                        viewHolder.tv_title.setVisibility(View.GONE);
                    }else {
                        //    不相同,显示标题头,
                        viewHolder.tv_title.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.tv_prod_prod.setText(modle.pname);
                // Unlike the other two detail types, both quantity and price go through
                // DoubleUtil.exactValue and then subZeroAndDot.
                viewHolder.tv_prodMoney_prod.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid),
                        StringUtil.subZeroAndDot(DoubleUtil.exactValue(modle.qty+"")),
                        " X ",
                        StringUtil.subZeroAndDot(DoubleUtil.exactValue(modle.price))
                )));
            }
        }else if (mList.get(position) instanceof Worbench_ComboModle){   //套餐

            // Package rows show no group header but show a footer with packagename. They can be
            // deleted and expanded, and their price comes from tlamt rather than price.
            Worbench_ComboModle modle= (Worbench_ComboModle) mList.get(position);
            viewHolder.tv_end_title.setVisibility(View.VISIBLE);
            viewHolder.img_delete_prod.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.lr_close_prod.setEnabled(true);

            viewHolder.tv_prod_prod.setText(modle.name);
            viewHolder.tv_prodMoney_prod.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid),
                    StringUtil.subZeroAndDot(modle.num+""),
                    " X ",
                    StringUtil.subZeroAndDot(modle.tlamt)
            )));

            viewHolder.tv_end_title.setText(modle.packagename);
        }
        return convertView;
    }   class  ViewHolder{
        //    下面2个是公用布局

        TextView tv_title;
        /**
         * The header is used only by repair-detail rows and the footer only by package rows; every
         * branch sets both visibilities because rows are recycled across item classes.
         */
        TextView tv_end_title;

        //    1.折叠
        LinearLayout lr_close_prod;
        /**
         * The summary line, whose click expands the row unless it is disabled.
         */
        TextView tv_prod_prod;
        TextView tv_prodMoney_prod;
        ImageView img_delete_prod;
        //    2.开
        LinearLayout lr_open_prod;
        /**
         * The edit-form fields are filled when the row expands and read when tv_ok_prod is tapped.
         */
        EditText et_prod_prod;
        EditText et_prodNums_prod;
        EditText et_prodMoney_prod;
        TextView tv_ok_prod;
        /**
         * Collapses the row and rebinds the whole list.
         */
        ImageView img_top_prod;
    }
    /**
     * Null until setRevise is called; the delete and confirm handlers call it directly.
     */
    Ic_Method method;

    /**
     * Registers the one callback used for both edits and deletions.
     */
    public  void setRevise(Ic_Method ic_method){
            method=ic_method;
    }
    /**
     * Implemented by the host screen to carry out changes. The adapter never changes mList itself,
     * so updating the list and refreshing it after an edit or delete is left to the
     * implementation.
     */
    public interface Ic_Method{
          /**
           * num and tlamt carry the raw strings from the quantity and price fields.
           */
          void setRevise(String repairid,String tlid,String type_,String num,String tlamt);  //  修改
          /**
           * The third parameter receives the "type_^id" string built in the delete handler, not
           * the bare type_.
           */
          void setDelRepaird(String repairid,String tlid,String type_);  //  删除
    }
}
