/*
 * Generic search-result list over maps, where type selects which key supplies each row's only
 * text: "1" prodname, "2" name, "3" product_type_name, "4" name, "5" myname, "6" name, "7"
 * username. The two-argument constructor leaves type as "", which matches no branch, so getView
 * sets no text for such rows. getItem returns the map and getItemId returns the position.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

/**
 * 通用的搜索的适配器
 */
public class HjSearchAdapt extends BaseAdapter {
    Context context;
    List<Map<String, Object>> list;
    String type = "";

    public HjSearchAdapt(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Pass type to choose the display key; other values behave like the empty default.
     */
    public HjSearchAdapt(Context context, List<Map<String, Object>> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_search_item, null);
            viewholder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);

        // Types "1" and "2" check the value with StringUtil.isEmpty and fall back to "". Types "3"
        // to "7" call toString directly, so the key must be present with a non-null value.
        if(StringUtil.isSame(type,"1")){//也就是type的值为1的时候，所返回的list的值
            if(!StringUtil.isEmpty(map.get("prodname"))){//如果为""的时候，则只显示类型
                viewholder.tvName.setText(map.get("prodname").toString());
            }else{
                viewholder.tvName.setText("");
            }
        }else if(StringUtil.isSame(type,"2")){
            if(!StringUtil.isEmpty(map.get("name"))){//如果为""的时候，则只显示车型
                viewholder.tvName.setText(map.get("name").toString());
            }else{
                viewholder.tvName.setText("");
            }
        }else if(StringUtil.isSame(type,"3")) {//配件类别
            viewholder.tvName.setText(map.get("product_type_name").toString());
        }else if(StringUtil.isSame(type,"4")){//仓库
            viewholder.tvName.setText(map.get("name").toString());

        }else if(StringUtil.isSame(type,"5")){//供应商

            viewholder.tvName.setText(map.get("myname").toString());

        }else if(StringUtil.isSame(type,"6")){

            viewholder.tvName.setText(map.get("name").toString());

        }else if(StringUtil.isSame(type,"7")){//员工

            viewholder.tvName.setText(map.get("username").toString());

        }

        return convertView;
    }

    class Viewholder {
        TextView tvName;
    }

}
