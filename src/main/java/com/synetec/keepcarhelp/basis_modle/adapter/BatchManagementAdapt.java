/*
 * Binds a list of Produce records to rows that show name, drawing number, price, stock and image,
 * each with a checkbox whose state lives in the public selectPosition map keyed by row position.
 * getView reads that map to pick the checkbox image and installs a click handler that flips the
 * entry and swaps the image in place. allSelect and allCancle rewrite every entry and then call
 * notifyDataSetChanged so that visible rows redraw. Because keys are indices, the marks follow
 * positions and not Produce objects.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchManagementAdapt extends BaseAdapter {

    List<Produce> list;
    Activity activity;
    /**
     * Keys are row positions and values are 1 for checked and 0 for unchecked; a position with no
     * entry counts as unchecked. The field is public, so code outside the adapter can read which
     * rows are checked.
     */
    public Map<Integer, Integer> selectPosition = new HashMap<Integer, Integer>();

    public BatchManagementAdapt(Activity activity, List<Produce> list) {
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

    /**
     * Marks positions 0 through size-1 as checked; for a list of 3 the map becomes {0=1, 1=1,
     * 2=1}. notifyDataSetChanged is needed because the loop changes only the map and not the row
     * views.
     */
    public void allSelect() {
        for (int i = 0; i < list.size(); i++) {
            selectPosition.put(i, 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes 0 rather than removing keys, so every position has an entry afterwards; getView
     * treats 0 and a missing entry alike.
     */
    public void allCancle() {
        for (int i = 0; i < list.size(); i++) {
            selectPosition.put(i, 0);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final Viewholder viewholder;
        View view;
        // A new row is inflated and its child views are cached in a Viewholder on the tag. A
        // recycled row reuses that holder, so every field below must be set again on each call.
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_batch_management_item, null);

            viewholder.tvNo = (TextView) view.findViewById(R.id.tv_no);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewholder.tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
            viewholder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            viewholder.tvAlreadyUnderShelf = (TextView) view.findViewById(R.id.tv_already_under_shelf);
            viewholder.ivCheck = (ImageView) view.findViewById(R.id.iv_checkbox);
            viewholder.ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            viewholder.rlCkeck = (RelativeLayout) view.findViewById(R.id.rl_ckeck);

            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        Produce produce = list.get(position);
        viewholder.tvName.setText(produce.name);
        viewholder.tvNo.setText(produce.drawingno);
        // An empty retailprice shows a zero price instead of the currency sign alone.
        if (StringUtil.isEmpty(produce.retailprice)) {
            viewholder.tvPrice.setText("￥0");
        } else
            viewholder.tvPrice.setText("￥" + produce.retailprice);
        viewholder.tvInventory.setText("库存：" + produce.stocknum);
        // Without an image URL the placeholder resource is set, which also replaces any image left
        // from a recycled row.
        if (!StringUtil.isEmpty(produce.defaultimage)) {
            ImageLoaderUtil.loadDefaultImage(produce.defaultimage, viewholder.ivProduct);
        } else {
            viewholder.ivProduct.setImageResource(R.mipmap.iv_shop_no);
        }
        int check = 0;
        // get returns null for a position that was never marked; unboxing that into int throws
        // NullPointerException, which is swallowed, so check stays 0 and the row shows unchecked.
        try {
            check = selectPosition.get(position);
        } catch (Exception e) {

        }
        if (check == 1) {
            viewholder.ivCheck.setImageResource(R.mipmap.iv_select_checkbox);
        } else {
            viewholder.ivCheck.setImageResource(R.mipmap.iv_default_checkbox);
        }
        ImageView ivCheck = viewholder.ivCheck;
        // A new listener replaces the old one on each bind, so the captured position always
        // matches the row's current item. The click updates the map and this row's image directly,
        // without notifyDataSetChanged.
        viewholder.rlCkeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int check = 0;
                try {
                    check = selectPosition.get(position);
                } catch (Exception e) {

                }
                if (check == 1) {
                    selectPosition.put(position, 0);
                    ivCheck.setImageResource(R.mipmap.iv_default_checkbox);
                } else {
                    selectPosition.put(position, 1);
                    ivCheck.setImageResource(R.mipmap.iv_select_checkbox);
                }
            }
        });


        return view;
    }

    class Viewholder {
        TextView tvNo;
        TextView tvName;
        TextView tvInventory;
        TextView tvPrice;
        TextView tvAlreadyUnderShelf;
        ImageView ivCheck;
        ImageView ivProduct;
        RelativeLayout rlCkeck;
    }
}
