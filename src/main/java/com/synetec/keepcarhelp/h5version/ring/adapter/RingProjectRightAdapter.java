/*
 * Builds each row in code as a name stretched over the free width with a red "异常" label at its
 * end, and reuses rows through a ViewHolder kept in the tag. The name is the item's String.valueOf
 * text, so any object, null included, can be shown. Tapping the label calls the single listener
 * set through setOnclickWarning, without saying which row was tapped.
 */
package com.synetec.keepcarhelp.h5version.ring.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;

import java.util.List;

/**
 * 右侧项目列表：每行一个项目和"异常"按钮，点"异常"回调 OnClickWarning
 */
public class RingProjectRightAdapter extends BaseListAdapter<Object> {

    public interface OnClickWarning {
        void onClickWarning();
    }

    OnClickWarning onClickWarning;

    public void setOnclickWarning(OnClickWarning onClickWarning) {
        this.onClickWarning = onClickWarning;
    }

    public RingProjectRightAdapter(Context _context, List<Object> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // 10 dp turned into pixels for this screen, e.g. 20 px at a density of 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            vh.tv_name = new TextView(mContext);
            vh.tv_name.setTextSize(14);
            row.addView(vh.tv_name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            vh.tv_warning = new TextView(mContext);
            vh.tv_warning.setText("异常");
            vh.tv_warning.setTextColor(0xffe64340);
            row.addView(vh.tv_warning);
            convertView = row;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(String.valueOf(getItem(position)));
        // A listener is bound on each call because recycled rows keep their old one; it reads the
        // field at tap time, so a listener set later still takes effect.
        vh.tv_warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickWarning != null) {
                    onClickWarning.onClickWarning();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_warning;
    }
}
