/*
 * Builds each company row in code as the company name stretched across the row with a blue "加入"
 * label after it, and reuses rows through a ViewHolder stored in the view's tag. Tapping the label
 * passes that row's CompanyBean to the listener given at construction; with a null listener, taps
 * do nothing.
 */
package com.synetec.keepcarhelp.login.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.login.bean.CompanyBean;

import java.util.List;

/**
 * 注册：搜索到的企业列表，每行一个企业名称和"加入"按钮
 */
public class AddCompanyAdapter extends BaseListAdapter<CompanyBean> {

    /**
     * 点击"加入"时回调
     */
    public interface AddCompnayListener {
        void addCompany(CompanyBean companyBean);
    }

    private AddCompnayListener listener;

    public AddCompanyAdapter(Context _context, List<CompanyBean> _data, AddCompnayListener listener) {
        super(_context, _data);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // 12 dp in pixels, used for the row padding and the gap before the label, e.g. 24 px
            // at density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            vh.tv_name = new TextView(mContext);
            vh.tv_name.setTextSize(15);
            row.addView(vh.tv_name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            vh.tv_add = new TextView(mContext);
            vh.tv_add.setText("加入");
            vh.tv_add.setTextSize(15);
            vh.tv_add.setTextColor(0xff2f8cf0);
            // Left padding only, so the label keeps its distance from a long name.
            vh.tv_add.setPadding(pad, 0, 0, 0);
            row.addView(vh.tv_add);
            convertView = row;
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The bean is captured on each bind and the click listener is replaced each time, so a
        // recycled row reports the company it shows now, not the one it first showed.
        final CompanyBean companyBean = getItem(position);
        vh.tv_name.setText(companyBean.companyname);
        vh.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addCompany(companyBean);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_add;
    }
}
