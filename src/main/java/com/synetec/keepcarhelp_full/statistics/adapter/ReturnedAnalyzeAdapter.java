/*
 * Binds a list of ReturnedAnalyzeModle rows to the itme_returnedanaly layout. Each row shows an
 * amount, a name and two scale values, and each scale has an image chosen by a boolean on the
 * model. getView inflates or reuses a row with its ViewHolder, shows v_line only on the last row,
 * and runs the two tag labels through LanguagePresenter on every bind.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.ReturnedAnalyzeModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ReturnedAnalyzeAdapter extends BaseAdapter{
    LanguagePresenter languagePresenter;
    /**
     * Every element must be a ReturnedAnalyzeModle because getView casts it without a check.
     */
    List<Object> mList;
    Context context;

    public ReturnedAnalyzeAdapter(Context context, List<Object> mList) {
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
        if (convertView==null){
            holder=new ViewHolder();
            // Inflated with no parent, so layout params from the item layout's root are dropped.
            view= LayoutInflater.from(context).inflate(R.layout.itme_returnedanaly,null);
            holder.tv_markMoney= (TextView) view.findViewById(R.id.tv_markMoney);
            holder.tv_markTag= (TextView) view.findViewById(R.id.tv_markTag);
            holder.tv_tScale= (TextView) view.findViewById(R.id.tv_tScale);
            holder.img_tScale= (ImageView) view.findViewById(R.id.img_tScale);
            holder.tv_tScaleTag= (TextView) view.findViewById(R.id.tv_tScaleTag);
            holder.tv_hScale= (TextView) view.findViewById(R.id.tv_hScale);
            holder.img_hScale= (ImageView) view.findViewById(R.id.img_hScale);
            holder.tv_hScaleTag= (TextView) view.findViewById(R.id.tv_hScaleTag);
            holder.v_line= view.findViewById(R.id.v_line);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
            view=convertView;
        }
        // v_line is visible only at the final position; with 5 rows, only position 4 shows it.
        // Both branches set it because a recycled row may have been the last row before.
        if(position==mList.size()-1){
            holder.v_line.setVisibility(View.VISIBLE);
        }else {
            holder.v_line.setVisibility(View.GONE);
        }
        ReturnedAnalyzeModle returnedAnalyzeModle= (ReturnedAnalyzeModle) mList.get(position);
        holder.tv_markMoney.setText(returnedAnalyzeModle.money);
        holder.tv_markTag.setText(returnedAnalyzeModle.name);
        holder.tv_tScale.setText(returnedAnalyzeModle.tScale);
        holder.tv_hScale.setText(returnedAnalyzeModle.hScale);
        // When isTTag is true the tScale image gets shangjiantou_lan, otherwise it gets
        // xiajiantou_hong, and isHTag does the same for the hScale image. Both are set on every
        // bind so a recycled row never keeps its old image.
        if(returnedAnalyzeModle.isTTag){
            holder.img_tScale.setBackgroundResource(R.mipmap.shangjiantou_lan);
        }else {
            holder.img_tScale.setBackgroundResource(R.mipmap.xiajiantou_hong);
        }
        if(returnedAnalyzeModle.isHTag){
            holder.img_hScale.setBackgroundResource(R.mipmap.shangjiantou_lan);
        }else {
            holder.img_hScale.setBackgroundResource(R.mipmap.xiajiantou_hong);
        }
        // Called on every bind, including for recycled rows, so the tag labels are run through the
        // presenter each time a row is shown.
        languagePresenter.setTextLanguageToTv(holder.tv_hScaleTag);
        languagePresenter.setTextLanguageToTv(holder.tv_tScaleTag);
        return view;
    }
    class ViewHolder{
        TextView tv_markMoney;
        TextView tv_markTag;
        TextView tv_tScale;
        ImageView img_tScale;
        TextView tv_tScaleTag;
        TextView tv_hScale;
        ImageView img_hScale;
        TextView tv_hScaleTag;
        View v_line;
    }
}
