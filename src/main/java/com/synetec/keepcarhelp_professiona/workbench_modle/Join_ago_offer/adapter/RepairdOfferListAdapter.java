/*
 * Fills swipeable rows of item_repaird_offer_list from RepairdOfferListModle entries. Each row
 * shows the plate number, the creator name with a customer phone, and the creation date. Every
 * bind hands the row's SwipeLayout and its ll view to the base class's setSwipeLayoutOntouch.
 * Tapping the delete label passes the row's model to the OnClickDel callback set through
 * setOnClickDel, and a null callback makes the tap do nothing. Rows are recycled through a
 * ViewHolder in the tag.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferListModle;

import java.util.List;

public class RepairdOfferListAdapter extends BaseListAdapter {

    Context context;
    /**
     * The list is kept here as well as being passed to super. getCount and getView read this
     * field, and every element must be a RepairdOfferListModle.
     */
    List<Object> mList;
    OnClickDel onClickDel;
    public RepairdOfferListAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // v starts as the recycled view and is replaced only when a new row has to be inflated.
        View v = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_repaird_offer_list, null);
            holder.tv_car_number = (TextView) v.findViewById(R.id.tv_car_number);
            holder.tv_people = (TextView) v.findViewById(R.id.tv_people);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            holder.tv_del = (TextView) v.findViewById(R.id.tv_del);
            holder.ll = v.findViewById(R.id.ll);
            holder.sl = (SwipeLayout) v.findViewById(R.id.sl);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // This runs on every bind, for new and recycled rows alike, so each row's swipe handling
        // is set up again for that row.
        setSwipeLayoutOntouch(holder.sl, holder.ll);

        final RepairdOfferListModle repairdOfferListModle = (RepairdOfferListModle) mList.get(position);
        holder.tv_car_number.setText(repairdOfferListModle.platenumber);
        // For example, creatorname "Li" and linkphone "555" give "Li      客户电话：555", with six
        // spaces between the parts.
        holder.tv_people.setText(repairdOfferListModle.creatorname +"      客户电话：" +repairdOfferListModle.linkphone );
        holder.tv_time.setText(repairdOfferListModle.createdate);

        // The listener is replaced on every bind so that a recycled row deletes the model at its
        // current position.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickDel != null){
                    onClickDel.delOffer(repairdOfferListModle);
                }
            }
        });

        return v;
    }

    public void setOnClickDel(OnClickDel onClickDel){this.onClickDel = onClickDel;}

    class ViewHolder {
        View ll;
        SwipeLayout sl;
        TextView tv_car_number,tv_people,tv_time,tv_del;
    }

    /**
     * Receives the model of the row whose delete label was tapped.
     */
    public interface OnClickDel {
        void delOffer(RepairdOfferListModle repairdOfferListModle);
    }
}
