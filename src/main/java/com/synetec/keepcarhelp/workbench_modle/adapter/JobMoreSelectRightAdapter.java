/*
 * Binds JobMoreSelectModel entries into rows showing a username, the position text, and a status
 * label and icon chosen from the state code. A selection highlight and check icon are driven by
 * right_isSelect. The adapter only reads the models, so a change to right_isSelect shows once the
 * rows are bound again.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.JobMoreSelectModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class JobMoreSelectRightAdapter extends BaseAdapter {

    List<Object> mList;
    Context context;

    public JobMoreSelectRightAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so anything asking the adapter
     * for a row's item gets nothing. Rows are read from mList by index.
     */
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

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jobmore_select_right, null);
            holder.lr_own = (LinearLayout) convertView.findViewById(R.id.lr_own);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
            holder.tv_stateName = (TextView) convertView.findViewById(R.id.tv_stateName);
            holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
            holder.img_selectVehicle = (ImageView) convertView.findViewById(R.id.img_selectVehicle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JobMoreSelectModel jobMoreSelectModel = (JobMoreSelectModel) mList.get(position);

        holder.tv_name.setText(jobMoreSelectModel.username);
        holder.tv_job.setText(jobMoreSelectModel.position);

        // States "0", "1" and "2" share the idle label and differ only in icon, while "3" shows
        // the busy label. Any other value matches no case and keeps the label and icon this
        // recycled view showed before. The state must be non-null for the string switch.
        switch (jobMoreSelectModel.state) {
            case "0":
                holder.tv_stateName.setText("空闲");
                holder.img_state.setBackgroundResource(R.mipmap.kongxian0);
                break;
            case "1":
                holder.tv_stateName.setText("空闲");
                holder.img_state.setBackgroundResource(R.mipmap.kongxian1);
                break;
            case "2":
                holder.tv_stateName.setText("空闲");
                holder.img_state.setBackgroundResource(R.mipmap.kongxian2);
                break;
            case "3":
                holder.tv_stateName.setText("忙碌");
                holder.img_state.setBackgroundResource(R.mipmap.manglu);
                break;

        }

        // Both branches set the background and the check icon's visibility, so a recycled view
        // that showed a selected row is cleared. The unselected background comes from the common
        // module's white color resource.
        if (jobMoreSelectModel.right_isSelect) {

            holder.lr_own.setBackgroundResource(R.drawable.textround_linejuse_bgwhite_r0);
            holder.img_selectVehicle.setVisibility(View.VISIBLE);
        } else {

            holder.lr_own.setBackgroundResource(com.synetec.common.R.color.color_white);
            holder.img_selectVehicle.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_own;
        TextView tv_name, tv_stateName, tv_job;
        ImageView img_state, img_selectVehicle;

    }

}
