/*
 * Drives a service dashboard list whose first row is a summary header, with the remaining rows
 * using three other layouts chosen by position. The header is filled from fields of the hosting
 * ProdServiceActivity (address and contact lists, counts, amounts and web addresses), not from
 * mList. Its buttons dial a phone number or open YCGWebViewActivity pages. Rows of the other three
 * types are inflated with their views cached but receive no data here. The row count is one more
 * than mList's size, so the header shows even when mList is empty.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.ProdServiceModle;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdServiceActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ProdServiceAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;

    /**
     * Set only when the context is a ProdServiceActivity. All header data and most header links
     * are read through it at bind or tap time, so values changed on the activity appear after the
     * list is redrawn or the link is tapped.
     */
    ProdServiceActivity prodServiceActivity;
    /**
     * 第一种类型Item
     */
    final int TYPE_1 = 1;
    /**
     * 第二种类型Item
     */
    final int TYPE_2 = 2;
    /**
     * 第三种类型Item
     */
    final int TYPE_3 = 3;
    /**
     * 第四种类型Item
     */
    final int TYPE_4 = 4;
    /**
     * Translates the Chinese label keys used in the header text before they are formatted into it.
     */
    LanguagePresenter languagePresenter;

    public ProdServiceAdapter(Context context, List<Object> mList) {
        this.mList = mList;
        this.context = context;
        if (context instanceof ProdServiceActivity) {
            prodServiceActivity = (ProdServiceActivity) context;
        }
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        // Adds one row beyond mList. For example, with three items there are four rows, typed 1,
        // 2, 3 and 4 by getItemViewType, and with an empty list only the header row appears.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null, and getItemId returns 0, because getView takes the header data from the
        // activity and binds nothing from mList.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position: row 0 is the header, rows 1 and 2 get their own
        // layouts, and every row from 3 on shares the fourth layout.
        if (position == 0) {
            return TYPE_1;
        } else if (position == 1) {
            return TYPE_2;
        } else if (position == 2) {
            return TYPE_3;
        } else {
            return TYPE_4;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Android requires each type id to lie in 0..count-1. With ids 1 to 4, a count of 5 covers
        // them and leaves id 0 unused.
        return 5;
    }

    @Override
    public View getView(final int positio, View contentView, ViewGroup arg2) {
        // The type is computed once and drives inflation, holder lookup and binding, which must
        // all agree on it.
        final int type = getItemViewType(positio);
        ViewHolder viewholder = null;
        // For a new row, which layout and which view ids are cached depend on the type. The second
        // to fourth layouts share ids such as img_title, so each type stores them in its own
        // holder fields.
        if (contentView == null) {
            switch (type) {
                case TYPE_1:
                    viewholder = new ViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_prodservicefirst, null);
                    viewholder.img_title = (ImageView) contentView.findViewById(R.id.img_title);
                    viewholder.tv_adress = (TextView) contentView.findViewById(R.id.tv_adress);
                    viewholder.tv_custom = (TextView) contentView.findViewById(R.id.tv_custom);

                    viewholder.lr_customerTel = (LinearLayout) contentView.findViewById(R.id.lr_customerTel);
                    viewholder.lr_quotation = (LinearLayout) contentView.findViewById(R.id.lr_quotation);
                    viewholder.tv_quotationDot = (TextView) contentView.findViewById(R.id.tv_quotationDot);
                    viewholder.tv_quotationInfo = (TextView) contentView.findViewById(R.id.tv_quotationInfo);
                    viewholder.tv_addEnquiry = (TextView) contentView.findViewById(R.id.tv_addEnquiry);

                    viewholder.lr_yunStore = (LinearLayout) contentView.findViewById(R.id.lr_yunStore);
                    viewholder.img_yunStore = (ImageView) contentView.findViewById(R.id.img_yunStore);
                    viewholder.tv_yunStoreDot = (TextView) contentView.findViewById(R.id.tv_yunStoreDot);
                    viewholder.tv_yunStoreInfo = (TextView) contentView.findViewById(R.id.tv_yunStoreInfo);

                    viewholder.lr_order = (LinearLayout) contentView.findViewById(R.id.lr_order);
                    viewholder.img_order = (ImageView) contentView.findViewById(R.id.img_order);
                    viewholder.tv_orderDot = (TextView) contentView.findViewById(R.id.tv_orderDot);
                    viewholder.tv_orderInfo = (TextView) contentView.findViewById(R.id.tv_orderInfo);

                    viewholder.lr_reconciliation = (LinearLayout) contentView.findViewById(R.id.lr_reconciliation);
                    viewholder.img_reconciliation = (ImageView) contentView.findViewById(R.id.img_reconciliation);
                    viewholder.tv_reconciliationDot = (TextView) contentView.findViewById(R.id.tv_reconciliationDot);
                    viewholder.tv_reconciliationInfo = (TextView) contentView.findViewById(R.id.tv_reconciliationInfo);
                    viewholder.tv_quotation_prompt = (TextView) contentView.findViewById(R.id.tv_quotation_prompt);
                    viewholder.tv_order_prompt = (TextView) contentView.findViewById(R.id.tv_order_prompt);
                    viewholder.tv_reconciliation_prompt = (TextView) contentView.findViewById(R.id.tv_reconciliation_prompt);
                    contentView.setTag(viewholder);

                    break;
                case TYPE_2:
                    viewholder = new ViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_prod_servicetype1, null);
                    viewholder.img_titleType1 = (ImageView) contentView.findViewById(R.id.img_title);
                    viewholder.tv_discount = (TextView) contentView.findViewById(R.id.tv_discount);
                    viewholder.tv_discountInfo = (TextView) contentView.findViewById(R.id.tv_discountInfo);
                    viewholder.tv_immediatelyGet = (TextView) contentView.findViewById(R.id.tv_immediatelyGet);

                    contentView.setTag(viewholder);
                    break;
                case TYPE_3:
                    viewholder = new ViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_prod_servicetype2, null);
                    viewholder.img_titleType2 = (ImageView) contentView.findViewById(R.id.img_title);
                    viewholder.tv_shopNameType2 = (TextView) contentView.findViewById(R.id.tv_shopName);
                    viewholder.tv_moneyType2 = (TextView) contentView.findViewById(R.id.tv_money);

                    viewholder.tv_quanTypeType2 = (TextView) contentView.findViewById(R.id.tv_quanType);
                    viewholder.tv_quanMomeyType2 = (TextView) contentView.findViewById(R.id.tv_quanMomey);
                    viewholder.tv_goShopLookType2 = (TextView) contentView.findViewById(R.id.tv_goShopLook);

                    contentView.setTag(viewholder);
                    break;
                case TYPE_4:
                    viewholder = new ViewHolder();
                    contentView = LayoutInflater.from(context).inflate(R.layout.item_prod_servicetype3, null);
                    viewholder.img_titleType3 = (ImageView) contentView.findViewById(R.id.img_title);
                    viewholder.tv_shopNameType3 = (TextView) contentView.findViewById(R.id.tv_shopName);
                    viewholder.tv_quanTypeType3 = (TextView) contentView.findViewById(R.id.tv_quanType);
                    viewholder.tv_quanMomeyType3 = (TextView) contentView.findViewById(R.id.tv_quanMomey);
                    viewholder.tv_goShopLookType3 = (TextView) contentView.findViewById(R.id.tv_goShopLook);

                    contentView.setTag(viewholder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view arrives only for a row of the same type, since the framework groups
            // scrap views by getItemViewType. Its tag therefore holds a holder filled for this
            // layout.
            switch (type) {
                case TYPE_1:
                    viewholder = (ViewHolder) contentView.getTag();
                    break;
                case TYPE_2:
                    viewholder = (ViewHolder) contentView.getTag();
                    break;
                case TYPE_3:
                    viewholder = (ViewHolder) contentView.getTag();
                    break;
                case TYPE_4:
                    viewholder = (ViewHolder) contentView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                // The address and contact name come from the first entry of the activity's table
                // and phones lists. When a list is null or empty, the text view keeps whatever it
                // showed before.
                if (prodServiceActivity.table != null && prodServiceActivity.table.size() != 0) {
                    ProdServiceModle prod = prodServiceActivity.table.get(0);
                    viewholder.tv_adress.setText(prod.address);
                }
                if (prodServiceActivity.phones != null && prodServiceActivity.phones.size() != 0) {
                    ProdServiceModle prod = prodServiceActivity.phones.get(0);
                    viewholder.tv_custom.setText(prod.name);
                }
                // Each summary line fills the two arguments of the activity_ProdService format
                // string with a translated label and a value from the activity, then renders the
                // result as HTML. The account line puts the total spend with a ¥ sign in the first
                // argument and the debt in the second.
                viewholder.tv_quotationInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_ProdService), languagePresenter.getTextLanguageMessage("询价状态跟踪,总报价单数") + " ", prodServiceActivity.uncheckCount)));
                viewholder.tv_orderInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_ProdService), languagePresenter.getTextLanguageMessage("订单状态跟踪,总订单数") + " ", prodServiceActivity.unconfirmedOrders)));

                viewholder.tv_reconciliationInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_ProdService), languagePresenter.getTextLanguageMessage("账目核对,总消费") + " ¥" + prodServiceActivity.tlAmt + ",", languagePresenter.getTextLanguageMessage("欠款") + " ¥" + prodServiceActivity.endAmt)));
                // Each prompt badge shows only when its value parses to a number above zero. For
                // example, an uncheckCount of "3" shows the quotation prompt and "0" hides it.
                // Both branches run so that recycled rows are reset.
                if (MyDoubleUtil.parseDouble(prodServiceActivity.uncheckCount) > 0) {
                    viewholder.tv_quotation_prompt.setVisibility(View.VISIBLE);
                } else {
                    viewholder.tv_quotation_prompt.setVisibility(View.GONE);
                }
                if (MyDoubleUtil.parseDouble(prodServiceActivity.unconfirmedOrders) > 0) {
                    viewholder.tv_order_prompt.setVisibility(View.VISIBLE);
                } else {
                    viewholder.tv_order_prompt.setVisibility(View.GONE);
                }
                if (MyDoubleUtil.parseDouble(prodServiceActivity.endAmt) > 0) {
                    viewholder.tv_reconciliation_prompt.setVisibility(View.VISIBLE);
                } else {
                    viewholder.tv_reconciliation_prompt.setVisibility(View.GONE);
                }

                // Dials the telephone number of the first phones entry with ACTION_CALL, which
                // places the call without opening the dialer. A missing list, an empty list or an
                // empty number shows a not-found toast instead.
                viewholder.lr_customerTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (prodServiceActivity.phones == null || prodServiceActivity.phones.size() == 0) {
                            ToastUtil.showToast(context, "未查找到号码!");
                        } else {
                            ProdServiceModle prod = prodServiceActivity.phones.get(0);
                            if (!StringUtil.isEmpty(prod.telephone)) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + prod.telephone));
                                context.startActivity(intent);

                            } else {
                                ToastUtil.showToast(context, "未查找到号码!");
                            }

                        }
                    }
                });
                // Opens the web screen on the activity's eShopUrl with tag 2. The address is read
                // when the area is tapped, not when the row is bound.
                viewholder.lr_yunStore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, YCGWebViewActivity.class);
                        intent.putExtra("tag", 2);
                        intent.putExtra("url", prodServiceActivity.eShopUrl);
                        context.startActivity(intent);
                    }
                });
                // The quotation area opens the activity's CloudUrlOrders address with tag 3.
                viewholder.lr_quotation.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, YCGWebViewActivity.class);
                        intent.putExtra("url", prodServiceActivity.CloudUrlOrders);
                        intent.putExtra("tag", 3);
                        context.startActivity(intent);

                    }
                });
                // Builds the address from the logged-in user's loginUrlStr, with the token as
                // parameter t and a fixed platformType. It also sets identify to true, which none
                // of the other web links in this adapter set.
                viewholder.tv_addEnquiry.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, YCGWebViewActivity.class);
                        //传递token到云采购去
                        intent.putExtra("url", BaseApplication.getInstance().userBean.loginUrlStr + "?t=" + BaseApplication.getInstance().userBean.loginToken + "&platformType=ycbplatform");
                        intent.putExtra("identify", true);
                        intent.putExtra("tag", 3);
                        context.startActivity(intent);

                    }
                });


                // The order area opens the activity's ordertrack address with tag 4.
                viewholder.lr_order.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, YCGWebViewActivity.class);
                        intent.putExtra("url", prodServiceActivity.ordertrack);
                        intent.putExtra("tag", 4);
                        context.startActivity(intent);
                    }
                });
                // The reconciliation area opens no page and only shows a fixed toast message.
                viewholder.lr_reconciliation.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ToastUtil.showToast(context, "敬请期待");
                    }
                });

                break;
            // Rows of types 2 to 4 keep the text and images from their layouts, since nothing is
            // bound to them here.
            case TYPE_2:

                break;
            case TYPE_3:

                break;
            case TYPE_4:

                break;
            default:
                break;
        }

        return contentView;
    }

    /**
     * One holder class serves all four layouts. Only the fields for the row's own type are filled,
     * and the rest stay null.
     */
    class ViewHolder {

        ImageView img_title, img_yunStore, img_order, img_reconciliation;
        TextView tv_adress, tv_custom;
        LinearLayout lr_customerTel, lr_quotation, lr_yunStore, lr_order, lr_reconciliation;
        TextView tv_quotationDot, tv_quotationInfo, tv_addEnquiry;
        TextView tv_yunStoreDot, tv_yunStoreInfo;
        TextView tv_orderDot, tv_orderInfo;
        TextView tv_reconciliationDot, tv_reconciliationInfo;
        TextView tv_quotation_prompt, tv_order_prompt, tv_reconciliation_prompt;//提示


        //TO 第二种Item
        ImageView img_titleType1;
        TextView tv_discount, tv_discountInfo, tv_immediatelyGet;

        //TO 第三种Item
        ImageView img_titleType2;
        TextView tv_shopNameType2, tv_moneyType2;
        TextView tv_quanTypeType2, tv_quanMomeyType2, tv_goShopLookType2;

        //TO 第四种Item
        ImageView img_titleType3;
        TextView tv_shopNameType3;
        TextView tv_quanTypeType3, tv_quanMomeyType3, tv_goShopLookType3;
    }

}
