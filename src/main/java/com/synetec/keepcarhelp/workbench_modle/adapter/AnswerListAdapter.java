/*
 * Shows each answer string in an item_answer row; offered row views are reused and only their
 * tv_content text is replaced, looked up again on every call.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/** The answers to a question, one text each. */
public class AnswerListAdapter extends BaseListAdapter<String> {

    public AnswerListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no old row is offered, so a long list creates about one view
        // per visible slot rather than one per answer.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_answer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(StringUtil.parseEmpty(dataList.get(position)));
        return convertView;
    }
}
