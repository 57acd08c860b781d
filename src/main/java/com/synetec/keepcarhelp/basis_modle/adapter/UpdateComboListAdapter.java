/*
 * Lists the detail lines of a service combo as text rows, and turns the same lines back into two
 * JSON arrays with fastjson. A ServiceComboDetailListBean counts as a project when its trimmed tp
 * equals "M", and as a part otherwise. getView shows a price only for projects, and getProjects
 * and getProducts split the list by the same test, so every line lands in exactly one of the two
 * arrays. All three read the list passed to the constructor as it stands at the moment of the
 * call.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.modle.ServiceComboDetailListBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lines of a service combo: projects (tp "M") and parts, each with its quantity and price.
 * getProjects and getProducts give the lines as the JSON lists that the save request sends.
 */
public class UpdateComboListAdapter extends BaseAdapter {
    Activity activity;
    List<ServiceComboDetailListBean> list;

    public UpdateComboListAdapter(Activity activity, List<ServiceComboDetailListBean> list) {
        this.activity = activity;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_produce_select_item, null);
        }
        ServiceComboDetailListBean bean = list.get(position);
        // The row reads refname, two spaces, "×" and worktime, and a project adds two spaces, "￥"
        // and workprice. Parts show no price, which matches getProducts, since it sends none.
        String text = StringUtil.parseEmpty(bean.refname) + "  ×" + StringUtil.subZeroAndDot(bean.worktime);
        if (isProject(bean)) {
            text += "  ￥" + StringUtil.subZeroAndDot(bean.workprice);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(text);
        return convertView;
    }

    /**
     * A null tp makes a part. Spaces around the value are ignored but case is not, so " M " is a
     * project and "m" is a part.
     */
    private boolean isProject(ServiceComboDetailListBean bean) {
        return bean.tp != null && bean.tp.trim().equals("M");
    }

    /**
     * The project lines as [{"id", "num", "price"}].
     */
    public String getProjects() {
        // Each project keeps worktime as num and workprice as price, exactly as the bean holds
        // them. A combo with no projects serialises to "[]".
        List<Map<String, Object>> projects = new ArrayList<>();
        for (ServiceComboDetailListBean bean : list) {
            if (isProject(bean)) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", bean.refid);
                map.put("num", bean.worktime);
                map.put("price", bean.workprice);
                projects.add(map);
            }
        }
        return JSON.toJSONString(projects);
    }

    /**
     * The part lines as [{"id", "num"}].
     */
    public String getProducts() {
        // Every line that is not a project goes here, including one with a null tp. Only id and
        // num are written, so no part price is sent.
        List<Map<String, Object>> products = new ArrayList<>();
        for (ServiceComboDetailListBean bean : list) {
            if (!isProject(bean)) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", bean.refid);
                map.put("num", bean.worktime);
                products.add(map);
            }
        }
        return JSON.toJSONString(products);
    }
}
