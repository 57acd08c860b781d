/*
 * Binds technician workbench rows showing the plate number, the project name and a completedate
 * badge whose background colour is chosen from that text. Three exact labels each get their own
 * colour. Any other non-empty text shares the third label's colour, and an empty value hides the
 * badge while keeping its space in the row.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;

import java.util.List;

public class WorkbenchTechnicianAdapter extends BaseAdapter {
    Context context ;
    List<Object> mList;
    public WorkbenchTechnicianAdapter(Context context, List<Object> mList) {
        this.context =  context ;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder  viewHolder = null ;
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_workbenchupdate_technician,null);
            viewHolder.tv_change = (TextView) view.findViewById(R.id.tv_change);
            viewHolder.tv_carNums = (TextView) view.findViewById(R.id.tv_carNums);
            viewHolder.tv_projectName = (TextView) view.findViewById(R.id.tv_projectName);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        WorkbenchTechnicianModle workbenchTechnicianModle = (WorkbenchTechnicianModle) mList.get(i);
        // Visibility is reset first, so a recycled row that was hidden shows again for a row that
        // has a label.
        viewHolder.tv_change.setVisibility(View.VISIBLE);
        // The string switch matches only exact text, so any variation of the three labels falls
        // into the default branch.
        switch (workbenchTechnicianModle.completedate) {
            case "今天":
                viewHolder.tv_change.setBackgroundColor(Color.parseColor("#f5b504"));
                break;
            case "明天":
                viewHolder.tv_change.setBackgroundColor(Color.parseColor("#00c97e"));
                break;
            case "后天":
                viewHolder.tv_change.setBackgroundColor(Color.parseColor("#3b80f5"));
                break;
            default:
                viewHolder.tv_change.setBackgroundColor(Color.parseColor("#3b80f5"));
                // INVISIBLE rather than GONE keeps the badge's space, so rows without a date stay
                // aligned with the others.
                if(StringUtil.isEmpty(workbenchTechnicianModle.completedate)){
                    viewHolder.tv_change.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.tv_change.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The text is set after the colour in every case, including the empty one.
        viewHolder.tv_change.setText(workbenchTechnicianModle.completedate);
        viewHolder.tv_carNums.setText(workbenchTechnicianModle.platenumber);
        viewHolder.tv_projectName.setText(workbenchTechnicianModle.projectname);
        return view;
    }
    class ViewHolder{
        TextView tv_change ;
        TextView tv_carNums ;
        TextView tv_projectName ;
    }
}
