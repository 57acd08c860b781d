/*
 * Lists the CarModel rows of the EPC picker and puts a section header on the first row of each
 * group. The header text comes from getTag at the fragment's current level, and
 * getPositionForSelection finds the first row carrying it. Headers therefore appear once per group
 * only when the list is already ordered by group.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.fragment.SelectCar_MyFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * The car brands, series and models of the EPC car picker, grouped by view_group: the first row
 * of a group shows its tag (the first letter at level 0, the whole group name deeper down).
 */
public class SelectCar_MyAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Its level is read on every getView, so changing the level and calling notifyDataSetChanged
     * regroups the headers.
     */
    private SelectCar_MyFragment fragment;
    private List<CarModel> mList;

    public SelectCar_MyAdapter(Activity activity, SelectCar_MyFragment fragment, List<CarModel> mList) {
        this.activity = activity;
        this.fragment = fragment;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is reported as having no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String getTag(CarModel model, int level) {
        String group = StringUtil.parseEmpty(model.view_group);
        // At level 0 the header is the group's first character in upper case, e.g. view_group
        // "aodi" gives "A"; at other levels, or for an empty group, it is the whole text.
        if (level == 0 && group.length() > 0) {
            return group.toUpperCase().substring(0, 1);
        }
        return group;
    }

    /** The first row whose tag is the given one, or -1. */
    public int getPositionForSelection(String tag, int level) {
        // Linear scan from the top, so binding a row costs a pass over the rows before it.
        for (int i = 0; i < getCount(); i++) {
            if (getTag(mList.get(i), level).equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_selectcar_my, parent, false);
            holder = new ViewHolder();
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.img_car = (ImageView) convertView.findViewById(R.id.img_car);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarModel model = mList.get(position);
        int level = fragment.level;
        String tag = getTag(model, level);
        // A row shows the header only when it is the first row with its tag; e.g. rows tagged A,
        // A, B show headers on rows 0 and 2.
        if (position == getPositionForSelection(tag, level)) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(tag);
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        holder.tv_name.setText(StringUtil.parseEmpty(model.name));
        // Rows with no picture URL hide the image view, so a recycled row does not keep the
        // previous car's picture.
        if (StringUtil.isEmpty(model.picurl)) {
            holder.img_car.setVisibility(View.GONE);
        } else {
            holder.img_car.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadListImage(model.picurl, holder.img_car);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_tag;
        ImageView img_car;
        TextView tv_name;
    }
}
