/*
 * Binds claimable task rows (plate number, completion time and project name) with a checkbox that
 * mirrors each row's isCheck flag. Tapping a row's rl_ck area changes no state here. It passes the
 * position to OnClickCkAll, whose implementation updates the models and calls
 * notifyDataSetChanged, after which getView redraws the checkbox from isCheck. The list is shared
 * with the caller and read live.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianReceiveModle;

import java.util.List;

public class WorkbenchTechnicianReceiveAdapter extends BaseAdapter {
    Context context ;
    List<Object> mList ;
    public WorkbenchTechnicianReceiveAdapter(Context context, List<Object> mList) {
        this.context = context ;
        this.mList = mList ;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null ;
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_workbench_te_receive,null);
            viewHolder.rl_ck = (RelativeLayout) view.findViewById(R.id.rl_ck);
            viewHolder.ck = (CheckBox) view.findViewById(R.id.ck);
            viewHolder.tv_carNums = (TextView) view.findViewById(R.id.tv_carNums);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_projectName = (TextView) view.findViewById(R.id.tv_projectName);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        WorkbenchTechnicianReceiveModle workbenchTechnicianReceiveModle = (WorkbenchTechnicianReceiveModle) mList.get(position);
        viewHolder.tv_carNums.setText(workbenchTechnicianReceiveModle.platenumber);
        viewHolder.tv_time.setText(workbenchTechnicianReceiveModle.completedate);
        viewHolder.tv_projectName.setText(workbenchTechnicianReceiveModle.projectname);
        // The checkbox is set from the model in both cases, so a recycled row never shows the
        // previous row's check state.
        if(workbenchTechnicianReceiveModle.isCheck){
            viewHolder.ck.setChecked(true);
        }else{
            viewHolder.ck.setChecked(false);
        }
        // A listener is created on each bind to capture the current position. setOnclickCkAll has
        // to be called before the first tap.
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickCkAll.setCheckOnClick(position);
            }
        });
        return view;
    }
    class ViewHolder{
        RelativeLayout rl_ck ;
        CheckBox ck ;
        TextView tv_carNums ;
        TextView tv_time ;
        TextView tv_projectName ;
    }
    OnClickCkAll onClickCkAll ;
    public void setOnclickCkAll(OnClickCkAll  onClickCkAll){
        this.onClickCkAll = onClickCkAll ;
    }
    public interface  OnClickCkAll{
        void setCheckOnClick(int position);
    }
}
