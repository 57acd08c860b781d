/*
 * Binds CangkuModel records (name and kindname) to swipeable rows whose hidden delete button calls
 * CangkuActivity.deleteStoreInfo. The public currentOpen field holds the position of the row whose
 * SwipeLayout last opened, or -1. Swipe listeners set and clear it, and the content touch handler
 * reads it to decide whether to close every row through notifyDataSetChanged or only its own. Each
 * bind closes the row's SwipeLayout, which is how a full rebind collapses open rows.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.CangkuActivity;
import com.synetec.keepcarhelp.basis_modle.modle.CangkuModel;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class CangkuAdapt extends BaseAdapter {

    List<CangkuModel> mList;
    Context context;
    CangkuActivity mCangkuActivity;

    /**
     * mCangkuActivity is set only when the context is a CangkuActivity; otherwise it stays null.
     */
    public CangkuAdapt(Context context, List<CangkuModel> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof CangkuActivity) {
            mCangkuActivity = (CangkuActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.view_u_cangku_list_item, null);

            viewholder.cangku_item_title = (TextView) view.findViewById(R.id.cangku_item_title);
            viewholder.cangku_item_subtitle = (TextView) view.findViewById(R.id.cangku_item_subtitle);
            viewholder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            viewholder.tv_cangku_delete = (TextView) view.findViewById(R.id.tv_cangku_delete);
            viewholder.tv_tel = (TextView) view.findViewById(R.id.tv_tel);

            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        CangkuModel cangkuModel = mList.get(position);
        viewholder.cangku_item_title.setText(cangkuModel.name);
        viewholder.cangku_item_subtitle.setText(cangkuModel.kindname);
        // Closing on every bind keeps a recycled view from appearing open on a different item, and
        // lets notifyDataSetChanged close all rows at once.
        viewholder.swipeLayout.close();
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tv_cangku_delete = viewholder.tv_cangku_delete;
        // The tag holds the position this view shows now. The one listener added when the view was
        // made reads it, so currentOpen follows the current binding.
        tv_cangku_delete.setTag(position);
        // Adding the listener only to a newly inflated view keeps one listener per SwipeLayout;
        // adding it on every bind would stack duplicates on recycled views.
        if (converView == null) swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (layout.isShown()) {
                    currentOpen = (Integer) tv_cangku_delete.getTag();
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Any row closing resets currentOpen to -1, whichever row was recorded.
                currentOpen = -1;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        // The click handler is replaced on each bind, so position is the row's current index.
        // After deleteStoreInfo the row is closed so it is not left open.
        viewholder.tv_cangku_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCangkuActivity.deleteStoreInfo(position);
                swipeLayout.close();
            }
        });

        // When content is touched and currentOpen is set, a full rebind closes every row;
        // otherwise only this row's layout is closed. In both cases setIsScollview is called first
        // when the activity is known. Returning false leaves the event unconsumed, so the list can
        // still scroll and clicks still reach the row.
        viewholder.rl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (currentOpen != -1) {
                    if (mCangkuActivity != null)
                        mCangkuActivity.setIsScollview();
                    notifyDataSetChanged();
                } else if (swipeLayout.isShown()) {
                    if (mCangkuActivity != null)
                        mCangkuActivity.setIsScollview();
                    swipeLayout.close();
                }

                return false;
            }
        });
        return view;
    }

    /**
     * Position of the open row, or -1 when none is recorded. All rows share it, so only one open
     * row is tracked.
     */
    public int currentOpen = -1;

    class Viewholder {
        SwipeLayout swipeLayout;
        RelativeLayout rl_content;
        TextView cangku_item_title;
        TextView cangku_item_subtitle;
        TextView tv_tel;
        TextView cangku_item_use;
        TextView tv_cangku_delete;
    }
}
