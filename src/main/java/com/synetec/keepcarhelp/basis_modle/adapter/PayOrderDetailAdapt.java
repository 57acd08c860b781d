/*
 * Binds each map of a pay-order line list to a row of view_pay_order_item, showing product code, a
 * slash-joined description, unit price, amount, one or two quantities and a product thumbnail. The
 * type given to the constructor picks the column labels and whether the pick-quantity column
 * shows. orderType decides which of qty and onlineqty fills which column, and isShowdeleTe turns
 * the delete icon on. Taps on the delete icon, header and content pass the row to
 * PayOrderDetailCartActivity2 when the host activity is one; with any other activity they do
 * nothing.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.PayOrderDetailCartActivity2;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

public class PayOrderDetailAdapt extends BaseAdapter {
    Activity activity;
    List<Map<String, Object>> list;
    /**
     * Stays null unless the constructor's activity is a PayOrderDetailCartActivity2, and every
     * click listener checks it before calling back.
     */
    PayOrderDetailCartActivity2 mPayOrderDetailCartActivity;
    /**
     * When 1, the count column shows onlineqty and the pick column qty; any other value swaps
     * them.
     */
    int orderType = 0;
    int type = 0;
    /**
     * Only the value 1 can make the delete icon visible.
     */
    int isShowdeleTe = 0;

    public PayOrderDetailAdapt(Activity activity, List<Map<String, Object>> list, int type) {
        // The cast is done once here so the click handlers can reach the cart activity's dialog
        // methods.
        if (activity instanceof PayOrderDetailCartActivity2) {
            mPayOrderDetailCartActivity = (PayOrderDetailCartActivity2) activity;
        }
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    public void setorderType(int type) {
        orderType = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Like the other setters, this only stores the value; rows already bound keep their labels
     * until getView runs for them again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setIsShowdeleTe(int type) {
        isShowdeleTe = type;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        // A new row is inflated and its views looked up only once; recycled rows reuse the
        // Viewholder kept in the tag.
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_pay_order_item, null);
            viewholder.tvNo = (TextView) view.findViewById(R.id.tv_no);
            viewholder.tvAccessoryName = (TextView) view.findViewById(R.id.tv_accessory_name);
            viewholder.tvAccessoryCount = (TextView) view.findViewById(R.id.tv_accessory_count);
            viewholder.tvPickNumberIndicate = (TextView) view.findViewById(R.id.tv_pick_number_indicate);
            viewholder.tvPickNumber = (TextView) view.findViewById(R.id.tv_pick_number);
            viewholder.tvAccessoryRealChargePrice = (TextView) view.findViewById(R.id.tv_accessory_real_charge_price);
            viewholder.tvAccessoryRealPrice = (TextView) view.findViewById(R.id.tv_accessory_real_price);
            viewholder.tvRealPriceIndicate = (TextView) view.findViewById(R.id.tv_real_price_indicate);
            viewholder.tvPriceIndicate = (TextView) view.findViewById(R.id.tv_price_indicate);
            viewholder.tvCountIndicate = (TextView) view.findViewById(R.id.tv_count_indicate);
            viewholder.ivDeleteSales = (ImageView) view.findViewById(R.id.iv_delete_sales);
            viewholder.rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
            viewholder.lyContent=(LinearLayout)view.findViewById(R.id.ly_content);
            viewholder.ivdefaultProduce=(ImageView) view.findViewById(R.id.iv_default_produce);
            view.setTag(viewholder);
        } else {
            view = converView;
            viewholder = (Viewholder) converView.getTag();

        }
        // Types 0, 4, 5 and 6 show ordered-quantity labels without the pick column, types 1, 2 and
        // 7 add the pick column, and type 3 switches to return-quantity and return-amount labels.
        switch (type) {
            case 0:
            case 4:
            case 5:
            case 6:
                viewholder.tvCountIndicate.setText("订购数量");
                viewholder.tvPriceIndicate.setText("单价");
                viewholder.tvRealPriceIndicate.setText("实际金额");
                viewholder.tvPickNumber.setVisibility(View.GONE);
                viewholder.tvPickNumberIndicate.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 7:
                viewholder.tvCountIndicate.setText("订购数量");
                viewholder.tvPriceIndicate.setText("单价");
                viewholder.tvRealPriceIndicate.setText("实际金额");
                viewholder.tvPickNumberIndicate.setVisibility(View.VISIBLE);
                viewholder.tvPickNumber.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewholder.tvCountIndicate.setText("退货数量");
                viewholder.tvPriceIndicate.setText("单价");
                viewholder.tvRealPriceIndicate.setText("退货金额");
                viewholder.tvPickNumberIndicate.setVisibility(View.GONE);
                viewholder.tvPickNumber.setVisibility(View.GONE);
                break;
        }
        // The icon also needs at least two rows, so a list with a single line never offers
        // deletion.
        if (isShowdeleTe == 1 && list.size() > 1) {
            viewholder.ivDeleteSales.setVisibility(View.VISIBLE);
        } else {
            viewholder.ivDeleteSales.setVisibility(View.GONE);
        }
        // The position is captured as final because the listeners below are rebuilt on each bind
        // and must report this row, not the one a recycled view showed before.
        final Map map = list.get(position);
        //显示默认图片
        if (StringUtil.isEmpty(StringUtil.getMapValue(map, "defaultimage"))) {
            viewholder.ivdefaultProduce.setImageResource(R.mipmap.iv_produce_default);
        } else {
            ImageLoaderUtil.loadDefaultImage(StringUtil.getMapValue(map, "defaultimage"), viewholder.ivdefaultProduce);
        }
        // For type 3 the key sent is detailid, otherwise id. The stored value goes through
        // StringUtil.parseDouble, is truncated to int and turned back into text, so a value read
        // as 12.0 reaches showDeleteDialog as "12".
        viewholder.ivDeleteSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayOrderDetailCartActivity != null) {
                    if (type==3) {
                        mPayOrderDetailCartActivity.showDeleteDialog((int) StringUtil.parseDouble(map.get("detailid").toString())+"");
                    } else {
                        mPayOrderDetailCartActivity.showDeleteDialog((int) StringUtil.parseDouble(map.get("id").toString())+"");
                    }
                }
            }
        });
        // Each field is set to "" when empty rather than left alone, so a recycled row never keeps
        // the previous row's text.
        if(!StringUtil.isEmpty(map.get("prodcode"))) {
            viewholder.tvNo.setText(map.get("prodcode").toString());
        }else{viewholder.tvNo.setText("");}
        // Return rows (type 3) take the product name from "name", other types from "prodname".
        if (type == 3) {
            String temp = "";
            if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "name")))
                temp += StringUtil.getMapValue(map, "name") + "/";
            if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "spec")))
                temp += StringUtil.getMapValue(map, "spec") + "/";
            if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "prodarea")))
                temp += StringUtil.getMapValue(map, "prodarea") + "/";
            temp += StringUtil.getMapValue(map, "drowingno");
            // Empty parts are skipped, and drowingno is appended last without a slash, so only an
            // empty drowingno leaves a trailing "/". For example, name "A", empty spec, prodarea
            // "B" and empty drowingno build "A/B/", trimmed to "A/B".
            if(temp.endsWith("/")) {
                temp = temp.substring(0,temp.length()-1);
            }
            viewholder.tvAccessoryName.setText(temp);
        } else {
            String temp = "";
            if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "prodname")))
                temp += StringUtil.getMapValue(map, "prodname") + "/";
            if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "spec")))
                temp += StringUtil.getMapValue(map, "spec") + "/";
            if(!StringUtil.isEmpty(StringUtil.getMapValue(map, "prodarea")))
                temp += StringUtil.getMapValue(map, "prodarea") + "/";
            temp += StringUtil.getMapValue(map, "drowingno");

            if(temp.endsWith("/")) {
                temp = temp.substring(0,temp.length()-1);
            }
            viewholder.tvAccessoryName.setText(temp);
        }
        // tlamt fills the amount column and price fills the unit-price column.
        if(!StringUtil.isEmpty(map.get("tlamt")))
            viewholder.tvAccessoryRealPrice.setText(map.get("tlamt").toString());
        else viewholder.tvAccessoryRealPrice.setText("");
        if(!StringUtil.isEmpty(map.get("price")))
            viewholder.tvAccessoryRealChargePrice.setText(map.get("price").toString());
        else viewholder.tvAccessoryRealChargePrice.setText("");


        // Both branches fill both columns, so the pick column has text even when the type switch
        // has hidden it.
        if(orderType==1){
            if(!StringUtil.isEmpty(map.get("onlineqty")))
                viewholder.tvAccessoryCount.setText(map.get("onlineqty").toString());
            else viewholder.tvAccessoryCount.setText("");
            if(!StringUtil.isEmpty(map.get("qty")))
                viewholder.tvPickNumber.setText(map.get("qty").toString());
            else viewholder.tvPickNumber.setText("");
        }else {
            if(!StringUtil.isEmpty(map.get("qty")))
                viewholder.tvAccessoryCount.setText(map.get("qty").toString());
            else viewholder.tvAccessoryCount.setText("");
            if(!StringUtil.isEmpty(map.get("onlineqty")))
                viewholder.tvPickNumber.setText(map.get("onlineqty").toString());
            else viewholder.tvPickNumber.setText("");
        }

        // A tap on the header opens the detail for this position, and a tap on the content area
        // opens the custom dialog.
        viewholder.rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayOrderDetailCartActivity != null) {
                    mPayOrderDetailCartActivity.showdetail(position);
                }
            }
        });
        viewholder.lyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayOrderDetailCartActivity != null) {
                    mPayOrderDetailCartActivity.showCustomDialog(position);
                }
            }
        });
        return view;
    }

    class Viewholder {
        TextView tvAccessoryRealPrice, tvAccessoryRealChargePrice, tvAccessoryCount, tvAccessoryName, tvPriceIndicate, tvCountIndicate, tvRealPriceIndicate, tvPickNumberIndicate, tvPickNumber;
        TextView tvNo;
        ImageView ivDeleteSales;
        RelativeLayout rlHead;
        LinearLayout lyContent;
        ImageView ivdefaultProduce;
    }

}
