/*
 * Binds the parts-stock list. Each row shows a Workbench_StockModle's image, code and name, detail
 * text, warehouse, location, quantity and price, and behind a swipe it offers flow, location,
 * stock-check and photo actions. Flow and photo start StockFlowActivity or PhotographActivity with
 * the row's ids. Location and stock-check open dialogs whose confirm buttons pass the entered text
 * to the hosting StockManageActivity. The image click, the scan button and both dialog confirms
 * call through stockManageActivity, which is set only when the context is a StockManageActivity.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.modle.Workbench_StockModle;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp.workbench_modle.activity.StockFlowActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件仓库
 */
public class StockManageAdapter extends BaseListAdapter {

    /**
     * The same list object handed to the base class; getView casts each element to
     * Workbench_StockModle.
     */
    List<Object> mList;
    Context context;
    /**
     * Null unless the constructor's context is a StockManageActivity.
     */
    StockManageActivity stockManageActivity;

    public StockManageAdapter(Context context, ArrayList mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
        if (context instanceof StockManageActivity) {
            stockManageActivity = (StockManageActivity) context;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // No recycled view: inflate item_stockmanager and look up all thirteen child views once.
        // Otherwise reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stockmanager, null);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            holder.lr_click = (LinearLayout) convertView.findViewById(R.id.lr_click);
            holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
            holder.tv_skid = (TextView) convertView.findViewById(R.id.tv_skid);
            holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_stream_yaw = (TextView) convertView.findViewById(R.id.tv_stream_yaw);
            holder.tv_skid_yaw = (TextView) convertView.findViewById(R.id.tv_skid_yaw);
            holder.tv_check_yaw = (TextView) convertView.findViewById(R.id.tv_check_yaw);
            holder.tv_phone_yaw = (TextView) convertView.findViewById(R.id.tv_phone_yaw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners below capture this row's model. Each bind installs new
        // listeners, so a recycled view acts on the row it currently shows.
        final Workbench_StockModle workbench_stockModle = (Workbench_StockModle) mList.get(position);
        ImageLoaderUtil.loadPartsListImage(workbench_stockModle.defaultimage, holder.img_title);
        holder.tv_name.setText(workbench_stockModle.code + "  " + workbench_stockModle.name);
        // Fields are joined with two spaces; the flow action rebuilds the same string for its info
        // extra.
        holder.tv_info.setText(workbench_stockModle.drawingno + "  " + workbench_stockModle.fitcarname + "  "
                + workbench_stockModle.addressname + "  " + workbench_stockModle.spec + "  " + workbench_stockModle.featurecodes);
        holder.tv_whid.setText(workbench_stockModle.whname_);
        holder.tv_skid.setText(workbench_stockModle.stkid);
        holder.tv_nums.setText(workbench_stockModle.fqty);
        // The price goes through DoubleUtil.exactValue before the currency sign is prepended.
        holder.tv_money.setText("￥" + DoubleUtil.exactValue(workbench_stockModle.fprice));

        // Hands the swipe layout and its clickable content to the base class's swipe handling on
        // every bind.
        setSwipeLayoutOntouch(holder.sl, holder.lr_click);

        //流水
        holder.tv_stream_yaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four swipe actions first asks the list to rebind its rows, then
                // opens its screen or dialog.
                notifyDataSetChanged();

                Intent intent = new Intent(context, StockFlowActivity.class);
                // The flow page receives the product and warehouse ids plus the same display
                // strings this row shows.
                intent.putExtra("prodid", workbench_stockModle.prodid);
                intent.putExtra("whid", workbench_stockModle.whid);
                intent.putExtra("whname", workbench_stockModle.whname_);
                intent.putExtra("defaultimage", workbench_stockModle.defaultimage);
                intent.putExtra("info", workbench_stockModle.drawingno + "  " + workbench_stockModle.fitcarname + "  "
                        + workbench_stockModle.addressname + "  " + workbench_stockModle.spec + "  " + workbench_stockModle.featurecodes);
                intent.putExtra("prodName", workbench_stockModle.code + "  " + workbench_stockModle.name);
                context.startActivity(intent);
            }
        });
        //货位
        holder.tv_skid_yaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                showSkid(workbench_stockModle);
            }
        });
        //盘点
        holder.tv_check_yaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                showCheck(workbench_stockModle);
            }
        });
        //拍照
        holder.tv_phone_yaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                Intent intent = new Intent(context, PhotographActivity.class);
                // The photo page gets the product id and the part name as its title extra.
                intent.putExtra("peiId", workbench_stockModle.prodid);
                intent.putExtra("biaoTi", workbench_stockModle.name);
                context.startActivity(intent);
            }
        });
        holder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no default image, the photo page opens so one can be taken; otherwise the
                // image page opens with pagXianShi "1". Both start through stockManageActivity
                // with request code 99, so the result returns to that activity.
                if (StringUtil.isEmpty(workbench_stockModle.defaultimage)) {
                    Intent intent = new Intent(stockManageActivity, PhotographActivity.class);
                    intent.putExtra("peiId", workbench_stockModle.prodid);
                    intent.putExtra("biaoTi", workbench_stockModle.name);
                    stockManageActivity.startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent(stockManageActivity, ImageDisposeActivity.class);
                    intent.putExtra("peiId", workbench_stockModle.prodid);
                    intent.putExtra("pagXianShi", "1");
                    stockManageActivity.startActivityForResult(intent, 99);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        SwipeLayout sl;
        LinearLayout lr_click;
        ImageView img_title;
        TextView tv_name;
        TextView tv_info;
        TextView tv_whid;
        TextView tv_skid;
        TextView tv_nums;
        TextView tv_money;
        TextView tv_stream_yaw;
        TextView tv_skid_yaw;
        TextView tv_check_yaw;
        TextView tv_phone_yaw;
    }

    /**
     * Points to the edit box of the most recently opened location dialog; each lisnerItemSkid call
     * replaces it. The confirm button reads this field at click time rather than a local variable.
     */
    public EditText et_rack;

    //货位
    public void showSkid(final Workbench_StockModle workbench_stockModle) {
        // Inflates the location dialog, lets DialogShowUtils show it, and passes both the view and
        // the returned Dialog on for wiring.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stock_skid, null);
        lisnerItemSkid(view, DialogShowUtils.getInstence().showDialog(context, view), workbench_stockModle);
    }

    /**
     * Prefills the box with the current location. Confirm sends the model and the edited text to
     * serRepair_UpdateSerStkOtherStkid and then closes the dialog; cancel only closes it.
     */
    public void lisnerItemSkid(View view, final Dialog skidDialog, final Workbench_StockModle workbench_stockModle) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        et_rack = (EditText) view.findViewById(R.id.et);
        ImageView img_scan = (ImageView) view.findViewById(R.id.img_scan);
        TextView tv_reviseSkid = (TextView) view.findViewById(R.id.tv_reviseSkid);
        // The cancel button's id comes from the com.kernal.smartvision R class, not the app's own
        // R.
        TextView tvCheck = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        tv_name.setText(workbench_stockModle.whname_ + "  " + workbench_stockModle.stkid);
        et_rack.setText(workbench_stockModle.stkid);

        tv_reviseSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockManageActivity.serRepair_UpdateSerStkOtherStkid(workbench_stockModle, et_rack.getText().toString());
                skidDialog.dismiss();
            }
        });

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skidDialog.dismiss();
            }
        });

        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MipcaActivityCapture.class);
                // Started from stockManageActivity, so the scan result arrives there under request
                // code SCAN_CODE_STOCK_RACK.
                stockManageActivity.startActivityForResult(intent, Constant.SCAN_CODE_STOCK_RACK);
            }
        });
    }

    //盘点
    public void showCheck(final Workbench_StockModle workbench_stockModle) {
        // Same pattern as showSkid: inflate the check layout, show it, then wire its buttons.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stock_check, null);
        lisnerItemCheck(view, DialogShowUtils.getInstence().showDialog(context, view), workbench_stockModle);
    }

    /**
     * The count box starts empty, while the cost box is prefilled with the current price. Confirm
     * passes both raw strings to serRepair_AddStkCheck and closes the dialog; cancel only closes
     * it.
     */
    public void lisnerItemCheck(View view, final Dialog checkDialog, final Workbench_StockModle workbench_stockModle) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_moneyInfo = (TextView) view.findViewById(R.id.tv_moneyInfo);
        final EditText et = (EditText) view.findViewById(R.id.et);
        final EditText et_money = (EditText) view.findViewById(R.id.et_money);
        TextView tv_reviseCheck = (TextView) view.findViewById(R.id.tv_reviseCheck);
        TextView tvCheck = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);

        tv_name.setText("(" + workbench_stockModle.whname_ + " " + workbench_stockModle.stkid + ")");
        // Shows the current stock and cost as a reference above the input boxes.
        tv_moneyInfo.setText("库存:" + workbench_stockModle.fqty + " 成本:" + workbench_stockModle.fprice);
        et_money.setText(workbench_stockModle.fprice);

        tv_reviseCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockManageActivity.serRepair_AddStkCheck(workbench_stockModle, et.getText().toString(), et_money.getText().toString());
                checkDialog.dismiss();
            }
        });

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDialog.dismiss();
            }
        });
    }
}
