/*
 * Lists chain entries by name in rows wrapped in a SwipeLayout that can slide open to reveal extra
 * actions. The public currentOpen field holds the position of the open row, or -1 when none is,
 * and the swipe listener updates it. Touching a row's content while another row is open calls
 * notifyDataSetChanged, and since getView closes every row it binds, that closes them all. When
 * the context is a LiansuoSearchActivity it also gets setIsScollview calls on these touches.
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

import com.synetec.keepcarhelp.basis_modle.activity.LiansuoSearchActivity;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class LiansuoSearchAdapt extends BaseAdapter {

    Context context;
    List<LiansuoModel> mList;
    public int currentOpen = -1;  // 现在打开的位置
    /**
     * Stays null when the adapter is built with any other context, and every call to it below is
     * guarded for that case.
     */
    LiansuoSearchActivity mLiansuoSearchActivity;

    public LiansuoSearchAdapt(Context context, List<LiansuoModel> mList) {
        this.context = context;
        this.mList = mList;


        if (context instanceof LiansuoSearchActivity)
            mLiansuoSearchActivity = (LiansuoSearchActivity) context;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View converView, ViewGroup parent) {

        LiansuoSearchAdapt.Viewholder viewholder = null;
        if (converView == null) {
            viewholder = new LiansuoSearchAdapt.Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.view_u_liansuo_search_item, null);

            viewholder. tv_liansuo_name = converView.findViewById(R.id.tv_liansuo_name);
            viewholder.swipeLayout =  converView.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_content =  converView.findViewById(R.id.rl_content);
            viewholder. tv_email =  converView.findViewById(R.id.tv_email);
            viewholder. tv_tel =  converView.findViewById(R.id.tv_tel);

            converView.setTag(viewholder);
        } else {
            viewholder = (LiansuoSearchAdapt.Viewholder) converView.getTag();
        }

        LiansuoModel mLiansuoModel = mList.get(position);

        viewholder.tv_liansuo_name.setText(mLiansuoModel.chainname);
        // Each bind starts the row closed, which is what lets notifyDataSetChanged close all open
        // rows at once.
        viewholder.swipeLayout.close();
        // 当左侧侧滑打开时记录现在打开的位置：currentOpen，用来判断是否要关闭其它左侧侧滑
        final SwipeLayout swipeLayout=viewholder.swipeLayout;
        // Final locals let the anonymous listeners below reach this row's swipe layout and tag
        // holder.
        final TextView tv_email=viewholder.tv_email;
        // The tag records which position this recycled view is bound to now. The listener is
        // added only once per SwipeLayout and reads the current position from the tag.
        tv_email.setTag(Integer.valueOf(position));

        if (!viewholder.swipeListenerAdded) {
        viewholder.swipeListenerAdded = true;
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (layout.isShown()) {
                    // The position argument of getView would stay at the first position this view
                    // was bound to, so the tag set on each bind is read instead; the position is
                    // only recorded while the layout is on screen.
                    currentOpen = (int) tv_email.getTag();
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Any close resets the marker to -1, meaning no row is open.
                currentOpen = -1;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        }

        // 邮件
        viewholder.tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickListener replaces the previous listener, so after a rebind the handler
                // closes only the swipe layout of the row it now belongs to.
                ToastUtil.showToast(context,"图示");
                swipeLayout.close();
            }
        });

        viewholder.rl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当打开第一个的时候先关闭所有，再打开其它，此时要禁止scollview滚动
                if (currentOpen != -1) {
                    // 关闭所有
                    if (mLiansuoSearchActivity != null)
                        mLiansuoSearchActivity.setIsScollview();
                    // Rebinding every visible row runs swipeLayout.close in getView for each of
                    // them.
                    notifyDataSetChanged();
                } else {
                    // 打开当前这个菜单时此时也要禁止scollview滚动
                    if (swipeLayout.isShown()) {
                        // With no row marked open, a touch on a visible row still closes its own
                        // swipe layout.
                        if (mLiansuoSearchActivity != null)
                            mLiansuoSearchActivity.setIsScollview();
                        swipeLayout.close();
                    }
                }

                // Returning false leaves the touch unconsumed, so the row's own click and swipe
                // handling still receive it.
                return false;
            }
        });

        return converView;
    }

    class Viewholder {
        TextView tv_liansuo_name;
        RelativeLayout rl_content;
        SwipeLayout swipeLayout;
        TextView tv_tel;
        TextView tv_email ;
        boolean swipeListenerAdded;
    }
}
