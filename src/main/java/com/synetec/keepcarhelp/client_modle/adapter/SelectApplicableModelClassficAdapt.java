/*
 * Lists CarModel entries for choosing an applicable vehicle model and indents each name by its
 * level to show a hierarchy. It extends BaseAdapter directly, backing count, items and ids with
 * the given topList. Rows are inflated through the host activity and reused via a tag-stored
 * holder.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.client_modle.activity.SelectApplicableModelsficActivity;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 适用车型配件分类适配器
 */
public class SelectApplicableModelClassficAdapt extends BaseAdapter {

    SelectApplicableModelsficActivity activity;
    List<CarModel> topList;

    /**
     * The activity is stored only when it is a SelectApplicableModelsficActivity, and getView
     * inflates through this field, so callers pass that activity.
     */
    public SelectApplicableModelClassficAdapt(Activity activity, List<CarModel> topList) {
        if (activity instanceof SelectApplicableModelsficActivity)
            this.activity = (SelectApplicableModelsficActivity) activity;
        this.topList = topList;
    }

    @Override
    public int getCount() {
        return topList.size();
    }

    @Override
    public Object getItem(int position) {
        return topList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever topList changes.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            // Inflates with a null parent, so no parent supplies layout params for the row root.
            converView = LayoutInflater.from(this.activity).inflate(R.layout.item_select_applicable_model_children, null);
            viewholder.tvModelName = (TextView) converView.findViewById(R.id.tv_model_name);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        CarModel carModel = topList.get(position);
        // Left padding grows by 20 pixels per level: level 0 gets 20 and level 2 gets (2+1)*20 =
        // 60. Top, right and bottom padding stay 0.
        viewholder.tvModelName.setPadding((carModel.level + 1) * 20, 0, 0, 0);
        viewholder.tvModelName.setText(carModel.name);

        return converView;
    }

    class Viewholder {
        TextView tvModelName;
    }

}
