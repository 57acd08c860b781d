/*
 * Binds VisitListBean entries to visit rows that show the document number, a labelled date and the
 * employee name. Unlike the sibling adapters, every call inflates a fresh row instead of reusing
 * convertView.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.VisitListBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 回访清单适配器
 */
public class VisitListAdapter extends BaseListAdapter {
    public VisitListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new holder and view are built on each call, so the tag set below is never read back
        // here.
        vh = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_visit, parent, false);
        vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        vh.tv_numbering = (TextView) convertView.findViewById(R.id.tv_numbering);
        vh.tv_project_number = (TextView) convertView.findViewById(R.id.tv_project_number);
        vh.tv_visit_name = (TextView) convertView.findViewById(R.id.tv_visit_name);
        convertView.setTag(vh);

        // Entries must be VisitListBean instances for this cast.
        VisitListBean visitListBean = (VisitListBean) dataList.get(position);

        vh.tv_numbering.setText(StringUtil.parseEmpty(visitListBean.docno));
        // The visitdate value follows the label 出厂日期 directly, with no separator.
        vh.tv_date.setText("出厂日期" + StringUtil.parseEmpty(visitListBean.visitdate));
        vh.tv_visit_name.setText(StringUtil.parseEmpty(visitListBean.empname));

        return convertView;
    }

    class ViewHolder {
        TextView tv_numbering;
        TextView tv_date;
        TextView tv_project_number;
        TextView tv_visit_name;
    }

}
