/*
 * Fills a list with rows built from CusRunAddModle objects, picking one of five row layouts by an
 * integer mode. The caller hands over the list in the constructor and sets the mode through
 * getTag. getView reads that mode on every call, so a change affects only rows drawn afterward.
 * Each row view is inflated from item_cusrun_add once and keeps its child views in a ViewHolder
 * stored on the view's tag. Modes 1 to 4 fill the lr_tag1 block, and any other value fills the
 * lr_tag2 block, with visible labels passed through LanguagePresenter.getTextLanguageMessage.
 */
package com.synetec.keepcarhelp_full.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.modle.CusRunAddModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class CusRunAddAdapter extends BaseAdapter {
    Context context;
    /**
     * Typed as List<Object>, but getView casts every element to CusRunAddModle, so any other
     * element type throws ClassCastException when its row is drawn.
     */
    List<Object> mList;
    /**
     * Display mode read by getView; it starts at 0, which falls into the final else branch and
     * shows the lr_tag2 profile layout.
     */
    int tag;
    LanguagePresenter languagePresenter;
    /**
     * Keeps the caller's list reference itself, so later changes to that list appear once the
     * adapter is told the data changed.
     */
    public CusRunAddAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        languagePresenter = new LanguagePresenter(context);
    }

    /**
     * Stores the display mode: 1 to 4 select the four lr_tag1 variants in getView, and any other
     * value selects the lr_tag2 variant.
     */
    public void getTag(int i){
        this.tag=i;
    }

    @Override
    public int getCount() {
        // Row count comes straight from the list size; an empty list yields no rows and getView is
        // never called.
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
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder, so the findViewById lookups run only when
        // a fresh view is inflated.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cusrun_add, null);
            viewHolder.lr_tag1 = (LinearLayout) convertView.findViewById(R.id.lr_tag1);
            viewHolder.tv_cusName = (TextView) convertView.findViewById(R.id.tv_cusName);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_deal = (TextView) convertView.findViewById(R.id.tv_deal);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.lr_carCode = (LinearLayout) convertView.findViewById(R.id.lr_carCode);
            viewHolder.tv_carCode = (TextView) convertView.findViewById(R.id.tv_carCode);
            viewHolder.tv_moneyAll = (TextView) convertView.findViewById(R.id.tv_moneyAll);
            viewHolder.tv_moneyAll_title_bar = (TextView) convertView.findViewById(R.id.tv_moneyAll_title_bar);

            viewHolder.lr_tag2 = (LinearLayout) convertView.findViewById(R.id.lr_tag2);
            viewHolder.img_title= (ImageView) convertView.findViewById(R.id.img_title);
            viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time2= (TextView) convertView.findViewById(R.id.tv_time2);
            viewHolder.tv_cusName2= (TextView) convertView.findViewById(R.id.tv_cusName2);

            // Storing the holder on the view lets the else branch below recover it when the same
            // view is handed back for another position.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each mode reads different fields of the same model type, so the fields a mode does not
        // read may stay unset for that list.
        CusRunAddModle modle = (CusRunAddModle) mList.get(position);
        // Mode 1 shows the customer name, a red amount prefixed with ¥, the latest trade date with
        // a trade count, and a day gap. The gap goes through the activity_cus_time format string
        // with three arguments and then Html.fromHtml; for days "12" the arguments are the
        // translated label, "12" and the literal "天".
        if (tag==1){
            viewHolder.lr_tag1.setVisibility(View.VISIBLE);
            viewHolder.lr_tag2.setVisibility(View.GONE);
            viewHolder.tv_cusName.setText(modle.custname);
            viewHolder.tv_money.setText("¥"+ StringUtil.paseEmptyToZero(modle.tlamt));
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.color_shenRed));
            viewHolder.tv_deal.setText(languagePresenter.getTextLanguageMessage("最近交易")+" "+modle.dates+" "+languagePresenter.getTextLanguageMessage("共")+StringUtil.paseEmptyToZero(modle.cn)+languagePresenter.getTextLanguageMessage("笔"));
            viewHolder.tv_time.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_cus_time),languagePresenter.getTextLanguageMessage("距今"),modle.days,"天")));
        }else if (tag==2){
            viewHolder.lr_tag1.setVisibility(View.VISIBLE);
            viewHolder.lr_tag2.setVisibility(View.GONE);
            viewHolder.tv_cusName.setText(modle.custname);
            viewHolder.tv_money.setText(modle.days);
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.color_head));
            viewHolder.tv_deal.setText(languagePresenter.getTextLanguageMessage("最近交易")+" "+modle.dates);
            viewHolder.tv_time.setText(languagePresenter.getTextLanguageMessage("未到店天数"));
        }else if (tag==3){
            viewHolder.lr_tag1.setVisibility(View.VISIBLE);
            viewHolder.lr_tag2.setVisibility(View.GONE);
            viewHolder.tv_cusName.setText(modle.platenumber);
            viewHolder.tv_money.setText("¥"+StringUtil.paseEmptyToZero(modle.historyamt));
            viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.color_shenRed));
            viewHolder.tv_deal.setText(languagePresenter.getTextLanguageMessage("最近维修")+"："+modle.lastindate+"  "+languagePresenter.getTextLanguageMessage("共维修")+"："+ StringUtil.paseEmptyToZero(modle.historytime)+languagePresenter.getTextLanguageMessage("次"));
            viewHolder.tv_time.setVisibility(View.GONE);
        }else if (tag==4){
            viewHolder.lr_tag1.setVisibility(View.VISIBLE);
            viewHolder.lr_tag2.setVisibility(View.GONE);
            viewHolder.tv_cusName.setText(modle.customername);
            viewHolder.tv_money.setText("¥"+ StringUtil.paseEmptyToZero(modle.repairprice));
            viewHolder.tv_carCode.setText(modle.platenumber);
            viewHolder.tv_moneyAll.setText("¥"+ StringUtil.paseEmptyToZero(modle.receiveamt));
            viewHolder.tv_deal.setText(languagePresenter.getTextLanguageMessage("最近维修")+"："+modle.dates+"  "+languagePresenter.getTextLanguageMessage("共维修")+"："+StringUtil.paseEmptyToZero(modle.repairnum)+languagePresenter.getTextLanguageMessage("次"));
            viewHolder.tv_time.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_cus_time1),languagePresenter.getTextLanguageMessage("未到店"),modle.daygap,languagePresenter.getTextLanguageMessage("天"))));
            viewHolder.lr_carCode.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lr_tag1.setVisibility(View.GONE);
            viewHolder.lr_tag2.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadDefaultLocalImage(modle.avatarurl, viewHolder.img_title);
            viewHolder.tv_name.setText(modle.wechatname);
            // The gender text is compared with the translated label, so which icon shows depends
            // on the current language setting.
            if (StringUtil.isSame(modle.gendername,languagePresenter.getTextLanguageMessage("男"))){
                Drawable drawable= context.getResources().getDrawable(R.mipmap.nan);
                // setCompoundDrawables draws only within the drawable's bounds, so the bounds are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_name.setCompoundDrawables(null, null, drawable, null);
            }else if (StringUtil.isSame(modle.gendername,languagePresenter.getTextLanguageMessage("女"))){
                Drawable drawable= context.getResources().getDrawable(R.mipmap.nv);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tv_name.setCompoundDrawables(null, null, drawable, null);
            }else {
                try {
                    // Clearing the icons keeps a recycled row from still showing the previous
                    // row's gender icon.
                    viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
                }catch (Exception e){

                }
            }
            viewHolder.tv_time2.setText(modle.createtime);
            viewHolder.tv_cusName2.setText(languagePresenter.getTextLanguageMessage("客户")+"："+modle.custname+"  "+modle.mobile);
            languagePresenter.setTextLanguageToTv(viewHolder.tv_moneyAll_title_bar);
        }
        return convertView;
    }
    /**
     * Holds views for both blocks, so one holder fits a row whatever mode it is later drawn in.
     */
    class ViewHolder {
        LinearLayout lr_tag1,lr_carCode,lr_tag2;
        TextView tv_cusName,tv_money,tv_deal,tv_time,tv_carCode,tv_moneyAll,tv_moneyAll_title_bar;
        TextView tv_name,tv_time2,tv_cusName2;
        ImageView img_title;
    }
}
