/*
 * Binds ClientBean entries to rows that show the client's name and a contact line. That line is
 * built from the link name, a title chosen by sex and the mobile number. Views are cached in a
 * tag-held ViewHolder and reused for recycled rows.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 选择客户适配器
 */
public class SelectClientAdapter extends BaseListAdapter {
    public SelectClientAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_client, parent, false);
            vh = new ViewHolder();
            vh.iv_client_type = (ImageView) convertView.findViewById(R.id.iv_client_type);
            vh.tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
            vh.tv_client_information = (TextView) convertView.findViewById(R.id.tv_client_information);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Entries must be ClientBean instances for this cast.
        ClientBean bean = (ClientBean) dataList.get(position);

        vh.tv_client_name.setText(StringUtil.parseEmpty(bean.name));
        if (!StringUtil.isEmpty(bean.salamt))
            StringUtil.parseEmpty(bean.salamt);

        // Builds text such as "<linkname>(先生)  <mobileno>": the title follows the name directly,
        // and two spaces separate it from the number.
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtil.parseEmpty(bean.linkname));
        // Only a sex value that trims to "1" (for example " 1 ") yields 女士. Null, "0" or any other
        // value falls through to 先生.
        if (bean.sex != null && bean.sex.trim().equals("1"))
            sb.append("(女士)  ");
        else
            sb.append("(先生)  ");
        sb.append(StringUtil.parseEmpty(bean.mobileno));

        vh.tv_client_information.setText(sb.toString());

        //0-个人 1-企业
        if (bean.appcustype != null && !bean.appcustype.trim().equals("1"))
            bean.appcustype.trim().equals("0");
        return convertView;
    }

    class ViewHolder {
        ImageView iv_client_type;
        TextView tv_client_name;
        TextView tv_client_information;
    }
}
