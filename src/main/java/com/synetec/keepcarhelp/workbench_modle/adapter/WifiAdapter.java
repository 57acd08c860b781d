/*
 * Fills item_wifi rows with each WifiPrintModle's name and its address written as ip:port, and
 * shows img_check only for printers with isSelect true; a reused row view is rebound in full.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.WifiPrintModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The network printers that were added, the chosen one ticked. */
public class WifiAdapter extends BaseListAdapter<WifiPrintModle> {

    public WifiAdapter(Context context, List<WifiPrintModle> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi, parent, false);
        }
        WifiPrintModle modle = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(modle.name));
        ((TextView) convertView.findViewById(R.id.tv_ip)).setText(StringUtil.parseEmpty(modle.ip) + ":" + StringUtil.parseEmpty(modle.port));
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not a row
        // is chosen; the adapter does not limit how many rows are ticked.
        convertView.findViewById(R.id.img_check).setVisibility(modle.isSelect ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
