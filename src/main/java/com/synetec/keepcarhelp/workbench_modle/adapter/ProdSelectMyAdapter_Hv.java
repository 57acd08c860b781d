/*
 * Draws each ProdSelectMyHvModel as an item_prodselect_hv tab titled with its str_message. An
 * element with isSelect true gets the blue-outlined white background and color_head text, the rest
 * the grey outline and font_color. The adapter does not limit selection to one tab; every element
 * with isSelect set is drawn selected.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ProdSelectMyHvModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The tabs of the parts picker (维修件, 保养件, ...); the chosen one is drawn selected. */
public class ProdSelectMyAdapter_Hv extends BaseListAdapter<Object> {

    public ProdSelectMyAdapter_Hv(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_prodselect_hv, parent, false);
        }
        ProdSelectMyHvModel model = (ProdSelectMyHvModel) dataList.get(position);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(model.str_message);
        // Both branches set background and colour, so a reused tab view never keeps the look of
        // its former position.
        if (model.isSelect) {
            tv_title.setBackgroundResource(R.drawable.textround_linedanbule_bgwhite);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_head));
        } else {
            tv_title.setBackgroundResource(R.drawable.textround_linehui_bgbai);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.font_color));
        }
        return convertView;
    }
}
