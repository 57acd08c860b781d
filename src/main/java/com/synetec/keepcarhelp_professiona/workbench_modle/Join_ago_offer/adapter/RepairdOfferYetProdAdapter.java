/*
 * Fills rows of item_repaird_offeryet_prod from RepairdOfferYetProdModle entries. Each row shows
 * an image, the product name with its OE number, the product code, the quantity and price, and an
 * amount, plus edit and delete labels. A tap on either label passes the row's model to the
 * OnClickYetProd callback set through setOnClickYetProd. A null callback makes taps do nothing.
 * Rows are recycled through a ViewHolder stored in the view's tag, and listeners are attached
 * again on every bind.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferYetProdModle;

import java.util.List;

public class RepairdOfferYetProdAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a RepairdOfferYetProdModle, because getView casts each one to that
     * type. getCount follows this list's current size.
     */
    List<Object> mList;
    OnClickYetProd onClickYetProd;
    public RepairdOfferYetProdAdapter(Context context, List<Object> mList){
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
        // A new row is inflated and its views are looked up only when no recycled view is given.
        // Otherwise the cached holder is read back from the tag.
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_repaird_offeryet_prod, null);
            holder.img_title = (ImageView) itemView.findViewById(R.id.img_title);
            holder.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            holder.tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            holder.tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            holder.tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            holder.tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        // Declared final so the edit and delete listeners can capture the model for this position.
        final RepairdOfferYetProdModle repairdOfferYetProdModle = (RepairdOfferYetProdModle) mList.get(position);
        ImageLoaderUtil.loadPartsListImage(repairdOfferYetProdModle.defaultimage,  holder.img_title);
        // For example, prodname "Pad" and drowingno "9" give "Pad OE：9", with a single space
        // before OE.
        holder.tv_name.setText(repairdOfferYetProdModle.prodname + " OE：" + repairdOfferYetProdModle.drowingno);
        holder.tv_code.setText(repairdOfferYetProdModle.prodcode);
        // For example, qty 2 and price 35 give "2*35". The text joins the two values and does not
        // multiply them.
        holder.tv_nums.setText(repairdOfferYetProdModle.qty + "*" + repairdOfferYetProdModle.price);
        // The amount is shown as the model holds it. The adapter does not compute it from qty and
        // price.
        holder.tv_money.setText(repairdOfferYetProdModle.amt);
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickYetProd != null){
                    onClickYetProd.editYetProd(repairdOfferYetProdModle);
                }
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickYetProd != null){
                    onClickYetProd.delYetProd(repairdOfferYetProdModle);
                }
            }
        });

        return itemView;
    }
    /**
     * One callback serves all rows, and setting a new one replaces the old one for rows already
     * shown.
     */
    public void setOnClickYetProd(OnClickYetProd onClickYetProd){this.onClickYetProd = onClickYetProd;}

    class ViewHolder {
        ImageView img_title;
        TextView tv_name,tv_code,tv_nums,tv_money;
        TextView tv_edit,tv_del;
    }

    /**
     * Both methods receive the model bound to the tapped row.
     */
    public interface OnClickYetProd {
        void editYetProd(RepairdOfferYetProdModle repairdOfferYetProdModle);
        void delYetProd(RepairdOfferYetProdModle repairdOfferYetProdModle);
    }

}
