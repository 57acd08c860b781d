/*
 * Shows the parts library as rows of PartsBean, each with a thumbnail and two text lines. The
 * first line joins code and name, and the second joins drawing number, fitting car, address name
 * and spec, each separated by four spaces. Tapping the thumbnail starts PhotographActivity when
 * the part has no default image, or ImageDisposeActivity when it has one. Both screens are started
 * for a result through the hosting PartsManageActivity, which receives what they return.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.basis_modle.activity.PartsManageActivity;
import com.synetec.keepcarhelp.common.PhotographActivity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.modle.PartsBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 配件库列表数据适配器
 *
 */
public class PartsListAdapter extends BaseListAdapter {
    /**
     * Set only when the adapter is built with a PartsManageActivity. The thumbnail click starts
     * activities through this field, so it relies on that host.
     */
    PartsManageActivity partsManageActivity;

    public PartsListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
        if (_context instanceof PartsManageActivity) {
            partsManageActivity = (PartsManageActivity) _context;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and tags a holder only for a new row; a recycled row reuses the holder in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parts, parent, false);
            holder.iv_produce = (ImageView) convertView.findViewById(R.id.iv_produce);
            holder.tv_produce_no = (TextView) convertView.findViewById(R.id.tv_produce_no);
            holder.tv_produce_name = (TextView) convertView.findViewById(R.id.tv_produce_name);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The base list must hold PartsBean items, or this cast throws ClassCastException.
        final PartsBean bean = (PartsBean) dataList.get(position);

        ImageLoaderUtil.loadPartsListImage(bean.defaultimage, holder.iv_produce);
        // For example, code "A1" and name "Filter" display as "A1    Filter".
        holder.tv_produce_no.setText(StringUtil.ifNull(bean.code)+"    "+StringUtil.ifNull(bean.name));
        holder.tv_produce_name.setText(StringUtil.ifNull(bean.drawingno)+"    "+StringUtil.ifNull(bean.fitcarname)+"    "+StringUtil.ifNull(bean.addressname)
                +"    "+StringUtil.ifNull(bean.spec));

        holder.iv_produce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a default image the tap opens the camera screen to add one for this
                // part; with one it opens the image screen for the part.
                if (StringUtil.isEmpty(bean.defaultimage)) {
                    Intent intent = new Intent(partsManageActivity, PhotographActivity.class);
                    intent.putExtra("peiId", bean.prodid);
                    intent.putExtra("biaoTi", bean.name);
                    // Both branches use request code 99, so the activity sees the same code
                    // whichever screen was opened.
                    partsManageActivity.startActivityForResult(intent, 99);
                } else {
                    Intent intent = new Intent(partsManageActivity, ImageDisposeActivity.class);
                    intent.putExtra("peiId", bean.prodid);
                    intent.putExtra("pagXianShi", "1");
                    partsManageActivity.startActivityForResult(intent, 99);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_produce;

        TextView tv_produce_no;

        TextView tv_produce_name;
    }

}
