/*
 * Shows product-name search history in a RecyclerView, one category name per row, and reports row
 * taps to a MyItemOnClickListener with the tapped position. The listener is handed to each
 * ViewHolder when the holder is created. So setItemOnClickListener must be called before rows are
 * first laid out; holders created earlier keep the listener, possibly null, that was set at their
 * creation.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.MyItemOnClickListener;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ProdNameSearchRecyclerAdapter extends RecyclerView.Adapter<ProdNameSearchRecyclerAdapter.ViewHolder> {
	Context context;
	List<Object> mList ;
	/**
	 * Copied into each ViewHolder in onCreateViewHolder, not read at click time.
	 */
	MyItemOnClickListener mMyItemOnClickListener;

	public ProdNameSearchRecyclerAdapter(Context context, List<Object> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prodname_recycler, parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view,mMyItemOnClickListener);
        viewHolder.getAdapterPosition();
        return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		 // Only categoryname is shown; items must be Workbench_prodModle or this cast throws.
		 Workbench_prodModle workbench_prodModle = (Workbench_prodModle) mList.get(position);
		 holder.tv_bMNameHistory.setText(workbench_prodModle.categoryname);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder implements OnClickListener{
		public MyItemOnClickListener myItemOnClickListener;
		
		View prodNameSearchRecyclerView;
		TextView tv_bMNameHistory;
		public ViewHolder(View itemView, MyItemOnClickListener myItemOnClickListener){
			super(itemView);
			prodNameSearchRecyclerView = itemView;
			tv_bMNameHistory = (TextView) itemView.findViewById(R.id.tv_bMNameHistory);
			this.myItemOnClickListener = myItemOnClickListener;
			// The whole row view is the click target, with the holder as its listener.
			itemView.setOnClickListener(this);
			
		}

		@Override
		public void onClick(View v) {
			// Nothing is reported when no listener was set at creation; getPosition gives the
			// holder's position at tap time, not at bind time.
			if(myItemOnClickListener != null)
				myItemOnClickListener.onItemOnClick(v, getPosition());
			
		}
	}
	

	public void setItemOnClickListener(MyItemOnClickListener myItemClickListener){
		mMyItemOnClickListener = myItemClickListener;
	}
	
	
}
