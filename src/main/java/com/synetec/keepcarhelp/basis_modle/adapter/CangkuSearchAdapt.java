/*
 * Shows KeyModel pairs in the same swipeable row layout as CangkuAdapt, with value as the title
 * and key as the subtitle. Each bind closes the row's SwipeLayout. A swipe listener added once per
 * inflated view records the open row's position in the public currentOpen field and resets it to
 * -1 on close. No delete or content-touch handlers are installed here.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.CangkuSearchActivity;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class CangkuSearchAdapt extends BaseAdapter {

    List<KeyModel> mList;
    Context context;
    CangkuSearchActivity mCangkuSearchActivity;

    public CangkuSearchAdapt(Context context, List<KeyModel> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof CangkuSearchActivity) {
            mCangkuSearchActivity = (CangkuSearchActivity) context;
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
        // Rows are inflated once and cached in a Viewholder; a recycled row reuses the holder and
        // is rebound below.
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
        KeyModel keyModel = mList.get(position);
        // Concatenation with an empty string turns value and key into text whatever their type; a
        // null becomes the text "null".
        viewholder.cangku_item_title.setText("" + keyModel.value);
        viewholder.cangku_item_subtitle.setText("" + keyModel.key);
        // Closing on each bind stops a recycled view from showing its open state on another item.
        viewholder.swipeLayout.close();
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tv_cangku_delete = viewholder.tv_cangku_delete;
        // The tag is rewritten on every bind. The one listener added when the view was made reads
        // it, so currentOpen follows the current binding.
        tv_cangku_delete.setTag(position);
        // Registered only for a newly inflated view, so each SwipeLayout carries one listener. On
        // a recycled view the existing listener reads the refreshed tag.
        if (converView == null) swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Only a layout that is shown on screen records its position.
                if (layout.isShown()) {
                    currentOpen = (Integer) tv_cangku_delete.getTag();
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                currentOpen = -1;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        return view;
    }

    /**
     * -1 means no row is recorded as open; other code can read the value through this public
     * field.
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
