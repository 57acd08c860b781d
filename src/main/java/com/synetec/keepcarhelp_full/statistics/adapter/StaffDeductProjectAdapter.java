/*
 * Binds a list of StaffDeductProjectModle rows to item_staff_deduct_project, showing each
 * project's name, amount, count and scale. The scale also sets a progress bar. getView inflates a
 * row once, caches its views in ViewHodler, and reuses both for recycled rows; the units after the
 * amount and the count come from LanguagePresenter.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.StaffDeductProjectModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class StaffDeductProjectAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a StaffDeductProjectModle because getView casts it without a check.
     */
    List<Object> mList;
    LanguagePresenter languagePresenter;

    public StaffDeductProjectAdapter(Context context, List<Object> mList) {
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
        ViewHodler hodler;
        View view;
        if(convertView==null){
            hodler=new ViewHodler();
            view= LayoutInflater.from(context).inflate(R.layout.item_staff_deduct_project,null);
            hodler.tv_projectName= (TextView) view.findViewById(R.id.tv_projectName);
            hodler.tv_scale= (TextView) view.findViewById(R.id.tv_scale);
            hodler.tv_money= (TextView) view.findViewById(R.id.tv_money);
            hodler.tv_nums= (TextView) view.findViewById(R.id.tv_nums);
            hodler.pg= (ProgressBar) view.findViewById(R.id.pg);
            view.setTag(hodler);
        }else {
            hodler= (ViewHodler) convertView.getTag();
            view=convertView;
        }
        StaffDeductProjectModle modle= (StaffDeductProjectModle) mList.get(position);
        hodler.tv_projectName.setText(modle.projectname);
        hodler.tv_money.setText(modle.amt+" "+languagePresenter.getTextLanguageMessage("元"));
        // The count field c is followed by a space and a translated unit key.
        hodler.tv_nums.setText(modle.c+" "+languagePresenter.getTextLanguageMessage("个"));
        // The label shows the raw scale string followed by a space and a percent sign, so 42 shows
        // as 42 %. The bar on the next line gets the value as parsed by MyDoubleUtil.parseInt.
        hodler.tv_scale.setText(modle.scale+" %");
        hodler.pg.setProgress(MyDoubleUtil.parseInt(modle.scale));
        return view;
    }
    class ViewHodler{
        TextView tv_projectName;
        TextView tv_scale;
        ProgressBar pg;
        TextView tv_money;
        TextView tv_nums;
    }
}
