/*
 * Binds question rows through a recycled ViewHolder. Only the avatar depends on the item: its
 * address comes from the element's toString. The name, time, content, tag and answer-count views
 * receive fixed strings, so every row shows the same text.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.RoundImageView;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseListAdapter {

    public QuestionListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    /**
     * Views are looked up once per inflated row and kept in its tag, so recycled rows skip
     * findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question,parent,false);
            holder.round_user_img = (RoundImageView) convertView.findViewById(R.id.round_user_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tv_question_number = (TextView) convertView.findViewById(R.id.tv_question_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each element's toString must yield an address ImageLoaderUtil can load.
        ImageLoaderUtil.loadDefaultImage(dataList.get(position).toString(), holder.round_user_img);
        holder.tv_name.setText(StringUtil.parseEmpty("name"));
        holder.tv_time.setText(StringUtil.parseEmpty("time"));
        holder.tv_content.setText(StringUtil.parseEmpty("content"));
        holder.tv_tag.setText("标签"+StringUtil.parseEmpty("标签"));
        // The count text is the literal "5" followed by the answer suffix.
        holder.tv_question_number.setText(StringUtil.parseEmpty("5")+"条回答");

        return convertView;
    }

    class ViewHolder{
        RoundImageView round_user_img;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_tag;
        TextView tv_question_number;
    }
}
