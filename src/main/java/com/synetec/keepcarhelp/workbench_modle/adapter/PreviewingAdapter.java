/*
 * Binds each pre-check item to an item_previewing row holding two toggle labels and a remark
 * field, all writing straight into the Worbench_PreviewModle the row holds. A tap on a label goes
 * through setTag, which changes the item's tag, moves nums by one and redraws the pair through
 * showTag. nums is changed only there, so the caller sets its starting value to match the data.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Worbench_PreviewModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * The pre-check items of a repair order: name, normal/abnormal switch (tag 0/1) and a remark.
 * nums counts the abnormal items.
 */
public class PreviewingAdapter extends BaseListAdapter<Object> {

    /**
     * Goes up when an item turns from normal to abnormal and down the other way; e.g. two items
     * switched to abnormal and one switched back leave it 1 higher.
     */
    public int nums;

    public PreviewingAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_previewing, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_normal = (TextView) convertView.findViewById(R.id.tv_normal);
            holder.tv_abnormal = (TextView) convertView.findViewById(R.id.tv_abnormal);
            holder.et_remark = (EditText) convertView.findViewById(R.id.et_remark);
            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTag(holder, 0);
                }
            });
            holder.tv_abnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTag(holder, 1);
                }
            });
            // Bound once per row view, this watcher writes into whatever bean the holder has,
            // which is null while getView fills the field.
            holder.et_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.bean != null) {
                        holder.bean.remark = s.toString();
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Worbench_PreviewModle bean = (Worbench_PreviewModle) dataList.get(position);
        // Nulling the bean around setText stops the remark watcher from copying the new item's
        // remark into the earlier item that used this recycled row.
        holder.bean = null;
        holder.tv_name.setText(StringUtil.parseEmpty(bean.name));
        holder.et_remark.setText(StringUtil.parseEmpty(bean.remark));
        holder.bean = bean;
        showTag(holder);
        return convertView;
    }

    private void setTag(ViewHolder holder, int tag) {
        // A tap on the label that is already active does nothing, so nums is not moved twice for
        // the same state.
        if (holder.bean == null || holder.bean.tag == tag) {
            return;
        }
        holder.bean.tag = tag;
        // Callers pass only 0 or 1, so each real change moves nums by exactly one: up on the way
        // to 1, down on the way to 0.
        nums += tag == 1 ? 1 : -1;
        showTag(holder);
    }

    private void showTag(ViewHolder holder) {
        // Any tag other than 0 counts as abnormal; normal then shows the grey-outlined background
        // and abnormal the red one, otherwise normal is blue and abnormal grey-outlined.
        boolean abnormal = holder.bean.tag != 0;
        holder.tv_normal.setSelected(!abnormal);
        holder.tv_abnormal.setSelected(abnormal);
        holder.tv_normal.setBackgroundResource(abnormal ? R.drawable.textround_linehui_bgbai : R.drawable.textround_blue);
        holder.tv_abnormal.setBackgroundResource(abnormal ? R.drawable.textround_red : R.drawable.textround_linehui_bgbai);
    }

    class ViewHolder {
        Worbench_PreviewModle bean;
        TextView tv_name, tv_normal, tv_abnormal;
        EditText et_remark;
    }
}
