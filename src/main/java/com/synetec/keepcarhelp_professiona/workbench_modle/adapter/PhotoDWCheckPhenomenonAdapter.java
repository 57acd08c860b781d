/*
 * Shows a RecyclerView of PhotoDetectionWithoutCheckParmtModle entries as text chips. In mode 1 a
 * chip shows phenomenon, styled as selected when isCheckPhenomenon is true. In any other mode it
 * shows projectname in the plain style. Taps on a whole item go to the MyItemOnClickListener that
 * each holder receives when it is created.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.interface_result.MyItemOnClickListener;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckParmtModle;

import java.util.List;

public class PhotoDWCheckPhenomenonAdapter extends RecyclerView.Adapter<PhotoDWCheckPhenomenonAdapter.ViewHolder> {
	Context context;
	List<Object> mList;
	MyItemOnClickListener mMyItemOnClickListener;
	/**
	 * Mode set by getTopParamt. Only 1 selects the phenomenon display, and any other value,
	 * including the default 0, shows projectname.
	 */
	int tag;

	public PhotoDWCheckPhenomenonAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	public void getTopParamt(int tag) {
		this.tag = tag;
	}

	@Override
	public PhotoDWCheckPhenomenonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ring_project_right_warning_gv, null, false);
		ViewHolder mViewHolder = new ViewHolder(v, mMyItemOnClickListener);
		mViewHolder.getAdapterPosition();
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(PhotoDWCheckPhenomenonAdapter.ViewHolder holder, int position) {
		// The entry is cast without a check, so every element of mList must be a
		// PhotoDetectionWithoutCheckParmtModle.
		PhotoDetectionWithoutCheckParmtModle modle = (PhotoDetectionWithoutCheckParmtModle) mList.get(position);
		// Every branch sets both background and text color, because a recycled holder may still
		// carry the selected style.
		if (tag == 1) {
			if (modle.isCheckPhenomenon) {
				holder.tv_name.setBackgroundResource(R.drawable.textround_lineheadc_bgwhite);
				holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_head));
			} else {
				holder.tv_name.setBackgroundResource(R.drawable.textround_lineccc_bgwhite);
				holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_danBlack));
			}
			holder.tv_name.setText(modle.phenomenon);
		} else {
			holder.tv_name.setBackgroundResource(R.drawable.textround_lineccc_bgwhite);
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_danBlack));
			holder.tv_name.setText(modle.projectname);
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		View ringProjectRightWarningRgvView;
		public MyItemOnClickListener myItemOnClickListener;
		TextView tv_name;

		/**
		 * The listener is captured here, so setItemOnClickListener must run before holders are
		 * created. Holders made earlier keep the value from their creation, which may be null.
		 */
		public ViewHolder(View itemView, MyItemOnClickListener myItemOnClickListener) {
			super(itemView);
			this.ringProjectRightWarningRgvView = itemView;
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			this.myItemOnClickListener = myItemOnClickListener;
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// With a null listener, taps are ignored. getPosition supplies the holder's current
			// position in the list.
			if (myItemOnClickListener != null) {
				myItemOnClickListener.onItemOnClick(v, getPosition());
			}
		}
	}

	public void setItemOnClickListener(MyItemOnClickListener mMyItemOnClickListener) {
		this.mMyItemOnClickListener = mMyItemOnClickListener;
	}
}
