/*
 * Renders a client's account records in one of two row layouts, chosen by a mode value set through
 * getTopParamt. Modes 1, 3 and 4 show the document-number block with an amount and a details line;
 * mode 2 shows the date-and-amount block. Each case sets the visibility of both blocks, so a
 * recycled row never keeps the other mode's layout. The mode applies to every row at once and
 * should be set before rows are bound.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.UpdateClientTlamtModle;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class UpdateClientTlamtAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;
    /**
     * The current mode starts at 0, which matches no case, so rows then keep whatever texts and
     * visibility they were inflated or recycled with.
     */
    int pag;

    public UpdateClientTlamtAdapter(Context context, List<Object> mList) {
        super();
        this.context = context;
        this.mList = mList;
    }

    /**
     * @param pag 1=欠款 2=应收 3=预收  4=收款
     */
    public void getTopParamt(int pag) {
        // Only stores the mode; rows already bound pick it up only when they are bound again.
        this.pag = pag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so rows are addressed by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.update_client_tlamt, null);
            vh.lr_accReceivFor = (LinearLayout) convertView.findViewById(R.id.lr_accReceivFor);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            vh.lr_gatherings = (LinearLayout) convertView.findViewById(R.id.lr_gatherings);
            vh.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            vh.tv_moneyGatherings = (TextView) convertView.findViewById(R.id.tv_moneyGatherings);
            vh.tv_moreInfo = (TextView) convertView.findViewById(R.id.tv_moreInfo);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        view = convertView;
        // Entries must be UpdateClientTlamtModle instances for this cast.
        UpdateClientTlamtModle clientTlamtModle = (UpdateClientTlamtModle) mList.get(position);
        switch (pag) {
            case 1://欠款
                vh.lr_gatherings.setVisibility(View.VISIBLE);
                vh.lr_accReceivFor.setVisibility(View.GONE);
                vh.tv_docno.setText(clientTlamtModle.docno);
                // Amounts get a "¥ " prefix, so a tlamt of "50" shows as "¥ 50".
                vh.tv_moneyGatherings.setText("¥ " + clientTlamtModle.tlamt);
                // The details line joins date, employee name and account name, separated by two
                // spaces each.
                vh.tv_moreInfo.setText(clientTlamtModle.cdates + "  " + clientTlamtModle.empname + "  " + clientTlamtModle.accountname);
                break;
            case 2://2 应收
                vh.lr_gatherings.setVisibility(View.GONE);
                vh.lr_accReceivFor.setVisibility(View.VISIBLE);
                // Mode 2 is the only one that fills tv_time and tv_money. It leaves the gatherings
                // texts untouched because that block is hidden.
                vh.tv_time.setText(clientTlamtModle.datas);
                vh.tv_money.setText("¥ " + clientTlamtModle.tlamt);
                break;
            case 3://预收
                vh.lr_gatherings.setVisibility(View.VISIBLE);
                vh.lr_accReceivFor.setVisibility(View.GONE);
                // Modes 3 and 4 share refbillcode, auditdate and paymentname and differ only in
                // the amount shown: unpaidamt here, amt in mode 4.
                vh.tv_docno.setText(clientTlamtModle.refbillcode);
                vh.tv_moneyGatherings.setText("¥ " + clientTlamtModle.unpaidamt);
                vh.tv_moreInfo.setText(clientTlamtModle.auditdate + "  " + clientTlamtModle.paymentname);
                break;
            case 4://收款
                vh.lr_gatherings.setVisibility(View.VISIBLE);
                vh.lr_accReceivFor.setVisibility(View.GONE);
                vh.tv_docno.setText(clientTlamtModle.refbillcode);
                vh.tv_moneyGatherings.setText("¥ " + clientTlamtModle.amt);
                vh.tv_moreInfo.setText(clientTlamtModle.auditdate + "  " + clientTlamtModle.paymentname);
                break;
        }

        return view;
    }

    /**
     * Holds two mutually exclusive blocks: lr_accReceivFor with time and money, and lr_gatherings
     * with document number, amount and details.
     */
    class ViewHolder {
        LinearLayout lr_accReceivFor;
        TextView tv_time;
        TextView tv_money;
        //  收款
        LinearLayout lr_gatherings;
        TextView tv_docno;
        TextView tv_moneyGatherings;
        TextView tv_moreInfo;
    }

}
