package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.SelectApplicableModelsficActivity;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The car model tree of the applicable-models picker, indented by level. A ticked row goes into the
 * picker's selection: a brand (level 0) into topSelectIdList, a series (level 1) into secondIds and
 * into secondSelectIdList under its brand, a model (level 2) into threedSelectIdList under its series.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_applicable_model_check, null);
        }
        TextView tvModelName = (TextView) convertView.findViewById(R.id.tv_model_name);
        final CarModel carModel = topList.get(position);
        tvModelName.setPadding((carModel.level + 1) * 20, 0, 0, 0);
        tvModelName.setText(carModel.name);
        CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
        List<String> picked = selection(position, false);
        cbCheck.setChecked(picked != null && picked.contains(carModel.id));
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectApplicableModelsficActivity picker = (SelectApplicableModelsficActivity) activity;
                List<String> picked = selection(position, true);
                picked.remove(carModel.id);
                if (carModel.level == 1) {
                    picker.secondIds.remove(carModel.id);
                }
                if (((CheckBox) v).isChecked()) {
                    picked.add(carModel.id);
                    if (carModel.level == 1) {
                        picker.secondIds.add(carModel.id);
                    }
                }
                // a parent without ticked children has no entry (getselectCarIds counts an entry as a choice)
                picker.secondSelectIdList.values().removeAll(java.util.Collections.singleton(new ArrayList<String>()));
                picker.threedSelectIdList.values().removeAll(java.util.Collections.singleton(new ArrayList<String>()));
            }
        });
        return convertView;
    }

    /** The selection list that holds the row's id, under its parent's id (made when create is set). */
    private List<String> selection(int position, boolean create) {
        SelectApplicableModelsficActivity picker = (SelectApplicableModelsficActivity) activity;
        int level = topList.get(position).level;
        if (level == 0) {
            return picker.topSelectIdList;
        }
        int p = position;
        while (p > 0 && topList.get(p).level >= level) {
            p--;
        }
        String parentId = topList.get(p).id;
        Map<String, List<String>> byParent = level == 1 ? picker.secondSelectIdList : picker.threedSelectIdList;
        if (create && !byParent.containsKey(parentId)) {
            byParent.put(parentId, new ArrayList<String>());
        }
        return byParent.get(parentId);
    }
}
