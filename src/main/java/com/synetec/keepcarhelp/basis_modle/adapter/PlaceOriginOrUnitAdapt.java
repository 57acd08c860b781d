/*
 * Lists PlaceUnit entries by name with an index header, and sends each row's delete and edit taps
 * to PlaceOriginOrUnitActivity with that row's position. A letter header appears only on the first
 * row whose py starts with that letter, found by getPositionForSection scanning from the top.
 * Grouping therefore reads correctly only when entries with the same first letter are adjacent.
 * Rows whose py is empty or starts with anything other than a letter share the "#" header, which
 * shows only at position 0.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.activity.PlaceOriginOrUnitActivity;
import com.synetec.keepcarhelp.basis_modle.modle.PlaceUnit;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class PlaceOriginOrUnitAdapt extends BaseAdapter {
    PlaceOriginOrUnitActivity activity;
    int type;
    List<PlaceUnit> list;

    public PlaceOriginOrUnitAdapt(PlaceOriginOrUnitActivity activity, List<PlaceUnit> list, int type) {
        this.activity = activity;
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_place_origin_item, null);
            viewholder.tvPlaceOrigin = (TextView) view.findViewById(R.id.tv_place_origin);
            viewholder.tvIndeicate = (TextView) view.findViewById(R.id.tv_indeicate);
            viewholder.rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            viewholder.rlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        // Text and header visibility are set on every bind, because a recycled row still holds the
        // previous entry's values.
        PlaceUnit unit = list.get(position);
        viewholder.tvPlaceOrigin.setText(unit.name);
        // The header shows the whole py only when py starts with a letter A–Z in either case (64
        // and 91 are the codes on either side of 'A' and 'Z'). Anything else is grouped under "#".
        if (!StringUtil.isEmpty(unit.py) && unit.py.toUpperCase().charAt(0) > 64 && unit.py.toUpperCase().charAt(0) < 91) {
            viewholder.tvIndeicate.setText(unit.py);
        } else
            viewholder.tvIndeicate.setText("#");
        if (!StringUtil.isEmpty(unit.py) && unit.py.toUpperCase().charAt(0) > 64 && unit.py.toUpperCase().charAt(0) < 91) {
            // For example, py "shanghai" gives section 83 ('S'). The header stays visible only if
            // this row is the first in the list whose py starts with s or S.
            int section = unit.py.toUpperCase().charAt(0);
            if (position == (getPositionForSection(section)))
                viewholder.tvIndeicate.setVisibility(View.VISIBLE);
            else
                viewholder.tvIndeicate.setVisibility(View.GONE);
        } else {
            // A "#" row shows its header only when it is the very first row, so "#" rows elsewhere
            // in the list carry no header.
            if (position == 0) {
                viewholder.tvIndeicate.setVisibility(View.VISIBLE);
            } else {
                viewholder.tvIndeicate.setVisibility(View.GONE);
            }
        }

        // Both listeners are replaced on each bind so that they pass this row's position to the
        // activity.
        viewholder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteData(position);
            }
        });
        viewholder.rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showEditeData(position);
            }
        });
        return view;
    }

    /**
     * The section is a character code compared with the upper-cased first character of each py, in
     * list order, and the first match wins.
     */
    public int getPositionForSection(int section) {
        // '#' maps to the top, matching the rule in getView that the "#" header belongs only to
        // position 0.
        if (section == '#')
            return 0;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).py;
            if (!StringUtil.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        // Returns -1 when no py starts with that character, which never equals a row position.
        return -1;
    }

    class Viewholder {
        TextView tvPlaceOrigin, tvIndeicate;
        RelativeLayout rlDelete, rlEdit;
    }
}
