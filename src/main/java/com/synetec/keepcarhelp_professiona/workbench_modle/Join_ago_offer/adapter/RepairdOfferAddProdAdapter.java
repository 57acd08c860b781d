/*
 * Turns a list of ProdSelectModle entries into rows of item_repaird_offer_add_prod. Each row shows
 * an image, the name with its OE number, the code, the store name and the sale price, plus three
 * tappable labels. A tap passes that row's model to the OnClickProd callback set through
 * setOnClickProd. If no callback is set, the tap does nothing. Rows are recycled through a
 * ViewHolder kept in the view's tag. The adapter keeps the caller's list object rather than a
 * copy, and getCount reads its current size.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class RepairdOfferAddProdAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a ProdSelectModle, because getView casts each one to that type and any
     * other type throws ClassCastException.
     */
    List<Object> mList;
    /**
     * Stays null until setOnClickProd is called. The listeners read this field at click time, so a
     * callback set later also works for rows already on screen.
     */
    OnClickProd onClickProd;
    public RepairdOfferAddProdAdapter(Context context, List<Object> mList){
        this.context = context;
        this.mList = mList;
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
    public View getView(int position, View itemView, ViewGroup group) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only when no recycled view is offered. A
        // recycled view gets its cached holder back from the tag.
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_repaird_offer_add_prod, null);
            holder.img_title = (ImageView) itemView.findViewById(R.id.img_title);
            holder.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            holder.tv_whid = (TextView) itemView.findViewById(R.id.tv_whid);
            holder.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            holder.tv_prod_info = (TextView) itemView.findViewById(R.id.tv_prod_info);
            holder.tv_prod_price = (TextView) itemView.findViewById(R.id.tv_prod_price);
            holder.tv_prod_add = (TextView) itemView.findViewById(R.id.tv_prod_add);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        // Declared final so the anonymous listeners below can capture it. The listeners are
        // replaced on every bind, so a recycled row's labels act on the model at its current
        // position and not on one it showed earlier.
        final ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(position);
        ImageLoaderUtil.loadPartsListImage(prodSelectModle.defaultimage_,  holder.img_title);
        // For example, name "Filter" and drawingno "123" give "Filter  OE：123", with two spaces
        // before OE.
        holder.tv_name.setText(prodSelectModle.name + "  OE：" + prodSelectModle.drawingno);
        holder.tv_code.setText(prodSelectModle.code);
        holder.tv_whid.setText(prodSelectModle.storename);
        holder.tv_price.setText(prodSelectModle.saleprice);

        holder.tv_prod_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickProd != null){
                    onClickProd.prodInfo(prodSelectModle);
                }
            }
        });
        holder.tv_prod_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickProd != null){
                    onClickProd.prodPrice(prodSelectModle);
                }
            }
        });
        holder.tv_prod_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickProd != null){
                    onClickProd.prodAdd(prodSelectModle);
                }
            }
        });
        return itemView;
    }
    /**
     * One callback serves all rows, and calling this again replaces it for every row.
     */
    public void setOnClickProd(OnClickProd onClickProd){this.onClickProd = onClickProd;}

    class ViewHolder {
        ImageView img_title;
        TextView tv_name,tv_code,tv_whid,tv_price;
        TextView tv_prod_info,tv_prod_price,tv_prod_add;
    }

    /**
     * Each method receives the model bound to the row whose label was tapped.
     */
    public interface OnClickProd {
        void prodInfo(ProdSelectModle prodSelectModle);
        void prodPrice(ProdSelectModle prodSelectModle);
        void prodAdd(ProdSelectModle prodSelectModle);
    }

}
