/*
 * Lists CarModel entries by name, each with a delete button. A tap on the button passes the row
 * position to ApplicableModelsActivity.deleteCar, which handles the removal. Rows are recycled
 * through a holder stored in the view tag.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.ApplicableModelsActivity;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ApplicableModelsAdapt extends BaseAdapter {

    ApplicableModelsActivity activity;
    List<CarModel>   list;


    public ApplicableModelsAdapt(ApplicableModelsActivity activity ,List<CarModel>   list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup arg2) {

        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            // Holder is created once per inflated view and reused from the tag when ListView
            // recycles the view.
            converView = LayoutInflater.from(activity).inflate(R.layout.view_application_models_item, null);
            viewholder.tvModelName = (TextView) converView.findViewById(R.id.tv_model_name);
            viewholder.rlDelete = (RelativeLayout) converView.findViewById(R.id.rl_delete);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        CarModel carModel = list.get(position);
        viewholder.tvModelName.setText(carModel.name);
        // The delete button is shown for every row.
        viewholder.rlDelete.setVisibility(View.VISIBLE);
        // Replaced on each bind so the click passes the position this view shows now, an index
        // into list.
        viewholder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity.deleteCar(position);
            }
        });
        return converView;
    }

    class Viewholder {

        TextView tvModelName;//车型名称
        RelativeLayout rlDelete;//删除按钮

    }

}
