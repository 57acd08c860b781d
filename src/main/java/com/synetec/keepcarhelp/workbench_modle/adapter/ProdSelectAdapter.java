/*
 * Backs a product-picking list in which each row shows one ProdSelectModle from mList with its
 * image, codes, warehouse, shelf and stock count, and at most one row is marked as chosen. The
 * host screen calls setSelectPosition to move the mark, which redraws the list, and reads it back
 * with getSelectPosition. Tapping a row's image starts a photo screen for result code 99 through
 * the hosting ProdSelectActivity, so the adapter expects that activity as its context.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdSelectActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ProdSelectAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;
    /**
     * Set only when the context is a ProdSelectActivity. The image click handler starts activities
     * for a result through it, so it stays null with any other context.
     */
    ProdSelectActivity prodSelectActivity;
    /**
     * Compared with each row's position in getView, so any value outside 0..count-1 leaves every
     * row unmarked.
     */
    int selectPosition = -1;//-1:什么都没选中

    public ProdSelectAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof ProdSelectActivity) {
            prodSelectActivity = (ProdSelectActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null, and getItemId returns 0, because getView reads its data straight from
        // mList rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {
        ViewHolder viewholder;
        // Child views are inflated and cached only for a new row. A recycled row reuses the holder
        // stored in its tag, so every field below must be reset on each bind.
        if (contentView == null) {
            viewholder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_prodselect, null);

            viewholder.img_title = (ImageView) contentView.findViewById(R.id.img_title);
            viewholder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            viewholder.tv_nameInfo = (TextView) contentView.findViewById(R.id.tv_nameInfo);
            viewholder.tv_whid = (TextView) contentView.findViewById(R.id.tv_whid);
            viewholder.tv_skid = (TextView) contentView.findViewById(R.id.tv_skid);
            viewholder.tv_repertoryNums = (TextView) contentView.findViewById(R.id.tv_repertoryNums);

            viewholder.ivSelected = (ImageView) contentView.findViewById(R.id.iv_selected);
            viewholder.viewRoot = contentView.findViewById(R.id.view_root);

            contentView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) contentView.getTag();
        }

        // Every element of mList must be a ProdSelectModle, or this cast throws
        // ClassCastException. The fields are joined by string concatenation with two spaces
        // between them, so code A1 and name Filter give "A1  Filter", and a null field shows as
        // the text null.
        final ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(position);
        ImageLoaderUtil.loadPartsListImage(prodSelectModle.defaultimage, viewholder.img_title);
        viewholder.tv_name.setText(prodSelectModle.code + "  " + prodSelectModle.name);
        viewholder.tv_nameInfo.setText(prodSelectModle.drawingno + "  " + prodSelectModle.fitcarname + "  " + prodSelectModle.addressname + "  " + prodSelectModle.spec);
        viewholder.tv_whid.setText("仓库:" + prodSelectModle.storeName);
        viewholder.tv_skid.setText("货架:" + prodSelectModle.stkid);
        viewholder.tv_repertoryNums.setText("库存数:" + prodSelectModle.fqty);

        // A new listener is set on each bind so that it captures this row's model even when the
        // view was recycled from another position. With no default image it opens the photo screen
        // with the product id and name. Otherwise it opens the image screen with the id and
        // pagXianShi set to 1. Both use request code 99, so the result returns to the hosting
        // activity.
        viewholder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否关联了图片,进行跳转
                if (StringUtil.isEmpty(prodSelectModle.defaultimage)) {
                    Intent intent = new Intent(prodSelectActivity, PhotographActivity.class);
                    intent.putExtra("peiId", prodSelectModle.prodid);
                    intent.putExtra("biaoTi", prodSelectModle.name);
                    prodSelectActivity.startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent(prodSelectActivity, ImageDisposeActivity.class);
                    intent.putExtra("peiId", prodSelectModle.prodid);
                    intent.putExtra("pagXianShi", "1");
                    prodSelectActivity.startActivityForResult(intent, 99);
                }
            }
        });
        // Both branches set the visibility and the background, because a recycled row keeps the
        // previous row's state. For example, with selectPosition 2 only row 2 shows the check and
        // the highlighted border, and a view reused from row 2 for row 5 is reset to the plain
        // background.
        if (selectPosition == position) {//当前选中
            viewholder.ivSelected.setVisibility(View.VISIBLE);
            viewholder.viewRoot.setBackgroundResource(R.drawable.textround_linejuse_bgwhite);
        } else {
            viewholder.viewRoot.setBackgroundResource(com.kernal.plateid.R.drawable.textround_white);
            viewholder.ivSelected.setVisibility(View.GONE);
        }

        return contentView;
    }

    class ViewHolder {
        ImageView img_title, ivSelected;
        TextView tv_name, tv_nameInfo, tv_whid, tv_skid, tv_repertoryNums;
        View viewRoot;
    }

    /**
     * 设置被选中的位置
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        // notifyDataSetChanged redraws the visible rows, so the old mark clears and the new one
        // appears. Passing -1 clears the selection.
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 获得被选中的位置
     *
     * @return
     */
    public int getSelectPosition() {
        return selectPosition;
    }
}
