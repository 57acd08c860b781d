/*
 * Binds an appointment list of car records. Each row shows a Workbench_CarListModle's car image,
 * plate, model, status, contact name, sex icon, and appointment time and period. Fixed labels go
 * through LanguagePresenter for translation. When the context is a SubscribeActivity the row
 * swipes open to a modify button and a call button; in any other host swiping is disabled. The
 * modify button further depends on that activity's state field. getCount reads the list passed in,
 * and getView rebinds every field and listener on each call.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.NewCarSubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SubscribeActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;

public class SubscribeAdapter extends BaseListAdapter {

    /**
     * getView casts each element to Workbench_CarListModle.
     */
    ArrayList<Object> mList;
    Context context;
    /**
     * Stays null outside SubscribeActivity; getView checks it before reading state.
     */
    SubscribeActivity subscribeActivity;
    LanguagePresenter languagePresenter;
    public SubscribeAdapter(Context context, ArrayList<Object> mList) {
        super(context, mList);
        this.mList = mList;
        this.context = context;
        if (context instanceof SubscribeActivity) {
            subscribeActivity =(SubscribeActivity) context;
        }
        // Created once per adapter and reused for every label lookup in getView.
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        return this.mList.size();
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
        ViewHolder holder = null;
        // No recycled view: inflate item_subscribe and cache its child views in a holder.
        // Otherwise reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe, null);
            holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
            holder.lr_click = (LinearLayout) convertView.findViewById(R.id.lr_click);
            holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            holder.img_sex = (ImageView) convertView.findViewById(R.id.img_sex);
            holder.tv_paiName = (TextView) convertView.findViewById(R.id.tv_paiName);
            holder.tv_carName = (TextView) convertView.findViewById(R.id.tv_carName);
            holder.tv_xiuName = (TextView) convertView.findViewById(R.id.tv_xiuName);
            holder.tv_joinCarButton = (TextView) convertView.findViewById(R.id.tv_joinCarButton);
            holder.tv_yuYue = (TextView) convertView.findViewById(R.id.tv_yuYue);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            holder.tv_sub_change01 = (TextView) convertView.findViewById(R.id.tv_sub_change01);
            holder.tv_sub_phone = (TextView) convertView.findViewById(R.id.tv_sub_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断展开收起左右滑
        if (context instanceof SubscribeActivity) {
            setSwipeLayoutOntouch(holder.sl, holder.lr_click);
        }else{
            setForbidSwipeOntouch(holder.sl);
        }
        final Workbench_CarListModle workbench_carListModle = (Workbench_CarListModle) mList.get(position);
        ImageLoaderUtil.loadListImage(workbench_carListModle.bulletimg,holder.img_title);
        holder.tv_paiName.setText(workbench_carListModle.platenumber);
        holder.tv_carName.setText(workbench_carListModle.bullet);
        // An empty model replaces the text set just above with a translated prompt asking for the
        // car model details.
        if(StringUtil.isEmpty(workbench_carListModle.bullet)){
            holder.tv_carName.setText(languagePresenter.getTextLanguageMessage("请完善车型信息"));
        }
        //接车按钮
        holder.tv_joinCarButton.setText(workbench_carListModle.statename);
        holder.tv_joinCarButton.setBackgroundResource(R.drawable.textround_blue);

        holder.tv_sub_change01.setText(languagePresenter.getTextLanguageMessage("修改"));
        holder.tv_sub_change01.setBackgroundColor(context.getResources().getColor(R.color.danYellow));

        // Shown only when the host activity's state equals "10"; any other state, or a
        // non-SubscribeActivity host, hides it. The visibility is set in both branches, so a
        // recycled row does not carry it over.
        if (subscribeActivity!=null&&StringUtil.isSame(subscribeActivity.state,"10")) {
            holder.tv_sub_change01.setVisibility(View.VISIBLE);
        }else{
            holder.tv_sub_change01.setVisibility(View.GONE);
        }

        holder.tv_sub_change01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,NewCarSubscribeActivity.class);
                // Opens NewCarSubscribeActivity on this record's id with isSubscribe true.
                intent.putExtra("repairid", workbench_carListModle.id);
                intent.putExtra("isSubscribe", true);
                context.startActivity(intent);
            }
        });

        holder.tv_sub_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials directly with ACTION_CALL, which Android allows only with the CALL_PHONE
                // permission; an empty number shows a toast instead.
                if (!StringUtil.isEmpty(workbench_carListModle.mobie)) {
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + workbench_carListModle.mobie));
                    context.startActivity(intent);
                }else{
                    ToastUtil.showToast(context,"电话为空");
                }
            }
        });
        // Only "0" shows the male icon; any other value shows the female one.
        if (StringUtil.isSame(workbench_carListModle.sex, "0")) {
            holder.img_sex.setImageResource(R.mipmap.man2x);
        }else{
            holder.img_sex.setImageResource(R.mipmap.women2x);
        }
        // The translated label, then the order time and period separated by two spaces.
        holder.tv_yuYue.setText(languagePresenter.getTextLanguageMessage("预约")+":"+workbench_carListModle.ordertime+"  "+workbench_carListModle.orderperiod);//预约时间
        holder.tv_name.setText(workbench_carListModle.linkname);
        return convertView;
    }

    /**
     * 发送报价请求
     */
    public void sendOffer(String repairid, String platenumber) {
        //跳转到APP报价页
        Intent intent = new Intent(context, JieCarOrOfferNewActivity.class);
        // The same repair id goes under both the repairid and repairid_order extras of the quote
        // page.
        intent.putExtra("repairid", repairid);
        intent.putExtra("repairid_order", repairid);
        context.startActivity(intent);
    }

    class ViewHolder {
        SwipeLayout sl;
        LinearLayout lr_click;
        ImageView img_title;
        ImageView img_sex;
        TextView tv_paiName;
        TextView tv_carName;
        TextView tv_xiuName;
        TextView tv_joinCarButton;
        TextView tv_yuYue;
        TextView tv_name;

        TextView tv_sub_change01;
        TextView tv_sub_phone;
    }

}
