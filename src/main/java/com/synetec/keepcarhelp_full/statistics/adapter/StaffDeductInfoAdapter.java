/*
 * Binds a list of StaffDeductInfoModle rows to item_staff_deductinfo, filling four text views per
 * row. They show the plate number, the project name, the wamt field, and an amount followed by a
 * translated unit key. getView inflates a row once, caches its views in ViewHodler, and reuses
 * both for recycled rows.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.StaffDeductInfoModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class StaffDeductInfoAdapter extends BaseAdapter{
    Context context;
    /**
     * Every element must be a StaffDeductInfoModle because getView casts it without a check.
     */
    List<Object> mList;
    LanguagePresenter languagePresenter;

    public StaffDeductInfoAdapter(Context context, List<Object> mList) {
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
            view=LayoutInflater.from(context).inflate(R.layout.item_staff_deductinfo,null);
            hodler.tv_car_plate= (TextView) view.findViewById(R.id.tv_car_plate);
            hodler.tv_projectName= (TextView) view.findViewById(R.id.tv_projectName);
            hodler.tv_time= (TextView) view.findViewById(R.id.tv_time);
            hodler.tv_money= (TextView) view.findViewById(R.id.tv_money);
            view.setTag(hodler);
        }else {
            hodler= (ViewHodler) convertView.getTag();
            view=convertView;
        }
        StaffDeductInfoModle modle= (StaffDeductInfoModle) mList.get(position);
        hodler.tv_car_plate.setText(modle.platenumber);
        hodler.tv_projectName.setText(modle.projectname);
        // tv_time shows the model's wamt field unchanged.
        hodler.tv_time.setText(modle.wamt);
        // Joins the amount, a space and the translated key, so an amt of 120 shows as 120 followed
        // by the unit text.
        hodler.tv_money.setText(modle.amt+" "+languagePresenter.getTextLanguageMessage("元"));
        return view;
    }
    class ViewHodler{
        TextView tv_car_plate;
        TextView tv_projectName;
        TextView tv_time;
        TextView tv_money;
    }
}
