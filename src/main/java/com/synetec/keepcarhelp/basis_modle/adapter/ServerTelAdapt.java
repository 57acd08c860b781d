/*
 * Shows a list of business telephone entries, one row per GetBusinessTelephone with its name and
 * number, and recycles rows through a holder stored in the view's tag.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.GetBusinessTelephone;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class ServerTelAdapt extends BaseAdapter {
    Activity activity;
    /**
     * getCount and getView read this list directly, so changes to it only appear after the adapter
     * is told to refresh.
     */
    List<GetBusinessTelephone>list;

    public ServerTelAdapt(Activity activity, List<GetBusinessTelephone>list) {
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
     * Inflates item_service_telephone only when no recycled view is passed in. Both texts are set
     * on every bind, so a recycled row never shows the previous entry.
     */
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(activity).inflate(R.layout.item_service_telephone, null);

            viewholder.tvName = (TextView)converView.findViewById(R.id.tv_name);
            viewholder.tvTel = (TextView)converView.findViewById(R.id.tv_tel);


            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        GetBusinessTelephone businessTelephone =list.get(position);

        viewholder.tvName.setText(businessTelephone.name);
        viewholder.tvTel.setText(businessTelephone.telephone);

        return converView;
    }

    class Viewholder{
        TextView tvName, tvTel;
    }
}
