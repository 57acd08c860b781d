package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * The car model tree of the applicable-models picker, indented by level.
 */
public class SelectApplicableModelClassficAdapt extends BaseAdapter {
    Activity activity;
    List<CarModel> topList;

    public SelectApplicableModelClassficAdapt(Activity activity, List<CarModel> topList) {
        this.activity = activity;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_applicable_model_children, null);
        }
        TextView tvModelName = (TextView) convertView.findViewById(R.id.tv_model_name);
        CarModel carModel = topList.get(position);
        tvModelName.setPadding((carModel.level + 1) * 20, 0, 0, 0);
        tvModelName.setText(carModel.name);
        return convertView;
    }
}
