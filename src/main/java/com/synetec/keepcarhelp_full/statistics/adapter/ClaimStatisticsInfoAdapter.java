/*
 * Binds a list of ClaimStatisticsInfoModle rows to item_claimstatistics_info, showing each row in
 * one of two label sets chosen by its own tagProjectOrMaterials flag. getView inflates or reuses a
 * row with its ViewHolder, relabels the four value columns through LanguagePresenter, and fills
 * them from the model. The mode is set per row rather than per adapter, and rows have no click
 * callbacks.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimStatisticsInfoModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ClaimStatisticsInfoAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a ClaimStatisticsInfoModle because getView casts it without a check.
     */
    List<Object> mList;
    /**
     * Turns the fixed text keys below into the labels shown in each row.
     */
    LanguagePresenter languagePresenter;
    public ClaimStatisticsInfoAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList=mList;
        languagePresenter=new LanguagePresenter(context);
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
        ViewHolder holder;
        View view;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated with no parent, so size attributes on the item layout's root are not
            // applied as layout params.
            view= LayoutInflater.from(context).inflate(R.layout.item_claimstatistics_info,null);
            holder.tv_name= (TextView) view.findViewById(R.id.tv_name);
            holder.tv_nameRight= (TextView) view.findViewById(R.id.tv_nameRight);
            holder.tv_remark= (TextView) view.findViewById(R.id.tv_remark);
            holder.tv_change01= (TextView) view.findViewById(R.id.tv_change01);
            holder.tv_change02= (TextView) view.findViewById(R.id.tv_change02);
            holder.tv_change03= (TextView) view.findViewById(R.id.tv_change03);
            holder.tv_change04= (TextView) view.findViewById(R.id.tv_change04);
            holder.tv_change01Result= (TextView) view.findViewById(R.id.tv_change01Result);
            holder.tv_change02Result= (TextView) view.findViewById(R.id.tv_change02Result);
            holder.tv_change03Result= (TextView) view.findViewById(R.id.tv_change03Result);
            holder.tv_change04Result= (TextView) view.findViewById(R.id.tv_change04Result);
            view.setTag(holder);
        }else {
            // A recycled row reuses its holder. Both branches below set every label and value, so
            // nothing from the previous row is left behind.
            holder= (ViewHolder) convertView.getTag();
            view=convertView;
        }
        ClaimStatisticsInfoModle modle= (ClaimStatisticsInfoModle) mList.get(position);
        // Flag 1 gives project labels and puts worktime in the first column; any other value gives
        // part labels and puts qty there. Columns two to four take price, amt and payamt in both
        // cases, and only their labels change.
        if(modle.tagProjectOrMaterials==1){
            // Name and remark lines join a translated key, a full-width colon and the model text,
            // so a null field is shown as the text null.
            holder.tv_name.setText(languagePresenter.getTextLanguageMessage("项目")+"："+modle.projectname);
            holder.tv_nameRight.setText(modle.workername);
            holder.tv_remark.setText(languagePresenter.getTextLanguageMessage("备注")+"："+modle.descs);
            holder.tv_change01.setText(languagePresenter.getTextLanguageMessage("工时"));
            holder.tv_change02.setText(languagePresenter.getTextLanguageMessage("工时费"));
            holder.tv_change03.setText(languagePresenter.getTextLanguageMessage("申报"));
            // In this branch the third and fourth columns use the same label key, while the other
            // branch gives them two different keys.
            holder.tv_change04.setText(languagePresenter.getTextLanguageMessage("申报"));
            holder.tv_change01Result.setText(modle.worktime);
            holder.tv_change02Result.setText(modle.price);
            holder.tv_change03Result.setText(modle.amt);
            holder.tv_change04Result.setText(modle.payamt);
        }else{
            holder.tv_name.setText(languagePresenter.getTextLanguageMessage("配件")+"："+modle.prodname);
            holder.tv_nameRight.setText(modle.prodcode);
            holder.tv_remark.setText(languagePresenter.getTextLanguageMessage("备注")+"："+modle.descs);
            holder.tv_change01.setText(languagePresenter.getTextLanguageMessage("数量"));
            holder.tv_change02.setText(languagePresenter.getTextLanguageMessage("单价"));
            holder.tv_change03.setText(languagePresenter.getTextLanguageMessage("金额"));
            holder.tv_change04.setText(languagePresenter.getTextLanguageMessage("核定"));
            holder.tv_change01Result.setText(modle.qty);
            holder.tv_change02Result.setText(modle.price);
            holder.tv_change03Result.setText(modle.amt);
            holder.tv_change04Result.setText(modle.payamt);
        }
        return view;
    }
    /**
     * Views are looked up once when the row is inflated. The four tv_change labels are rewritten
     * on every bind because their text depends on the row's flag.
     */
    class ViewHolder{
        TextView tv_name;
        TextView tv_nameRight;
        TextView tv_remark;
        TextView tv_change01;//数量/工时
        TextView tv_change02;//单价/工时费
        TextView tv_change03;//金额/申报
        TextView tv_change04;//核定/申报
        TextView tv_change01Result;
        TextView tv_change02Result;
        TextView tv_change03Result;
        TextView tv_change04Result;
    }
}
