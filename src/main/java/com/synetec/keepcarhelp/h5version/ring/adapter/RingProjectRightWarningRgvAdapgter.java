/*
 * Binds a list of objects to rounded text chips in a RecyclerView. Each chip shows its element's
 * toString. The last chip gets an outlined white chip with grey text, and every other chip gets a
 * filled chip with white text. A tap is forwarded to a MyItemOnClickListener along with the tapped
 * position. The listener is handed to each ViewHolder when the holder is created, so
 * setItemOnClickListener must run before the RecyclerView first lays out its items.
 */
package com.synetec.keepcarhelp.h5version.ring.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.MyItemOnClickListener;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class RingProjectRightWarningRgvAdapgter extends RecyclerView.Adapter<RingProjectRightWarningRgvAdapgter.ViewHolder>  {

    Context context;
    List<Object> mList;
    public RingProjectRightWarningRgvAdapgter(Context mContext, List<Object> mList) {
        this.context=mContext;
        this.mList = mList;
    }


    MyItemOnClickListener mMyItemOnClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ring_project_right_warning_gv,null,false);
        // Each holder keeps the listener that is current when it is created, so changing the
        // listener later does not reach existing holders.
        ViewHolder vh = new ViewHolder(rootview, mMyItemOnClickListener);
        int position = vh.getAdapterPosition();
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHodler, int i) {
        // lastIndex stays 0 for a null or empty list. With three items it is 2, so only position 2
        // gets the outlined style.
        int lastIndex=0;
        if(mList!=null&&mList.size()!=0){
            lastIndex=mList.size()-1;
        }
        if(i==lastIndex){
            viewHodler.tv_name.setBackgroundResource(R.drawable.textround_lineccc_bgwhite_r8);
            viewHodler.tv_name.setTextColor(context.getResources().getColor(R.color.color_huise));
        }else{
            viewHodler.tv_name.setBackgroundResource(R.drawable.textround_headcolor_r8);
            viewHodler.tv_name.setTextColor(context.getResources().getColor(com.synetec.common.R.color.white));
        }
        viewHodler.tv_name.setText(mList.get(i).toString());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemOnClickListener(MyItemOnClickListener listener){
        this.mMyItemOnClickListener = listener;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        View ringProjectRightWarningRgvView;
        public MyItemOnClickListener myItemOnClickListener;
        TextView tv_name;
        public ViewHolder(View view,MyItemOnClickListener listener) {
            super(view);
            ringProjectRightWarningRgvView=view;
            tv_name=view.findViewById(R.id.tv_name);
            this.myItemOnClickListener = listener;
            // The whole item view is the click target, not only the text.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (myItemOnClickListener !=null){
                // Reports the holder's position at tap time, so the listener can compare it with
                // the list's last index.
                myItemOnClickListener.onItemOnClick(v,this.getPosition());
            }


        }


    }
}
