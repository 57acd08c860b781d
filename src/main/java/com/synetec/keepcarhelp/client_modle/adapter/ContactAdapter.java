/*
 * Lists PersonBean contacts with a letter header, name, phone and checkbox, and gathers the
 * checked ones into InputClientBean items. Selection lives in each PersonBean's isSelect flag, not
 * in the views: the checkbox writes it on click and getView copies it back on every bind. setDatas
 * switches between single choice for a call-log list and free multi-choice.
 * getPositionForSelection lets a caller jump to the first contact of a letter.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.InputClientBean;
import com.synetec.keepcarhelp.modle.PersonBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseListAdapter<PersonBean> {
    /**
     * True makes checkbox clicks single-choice; false, the default, lets each box toggle on its
     * own.
     */
    boolean isCallLogList;

    public ContactAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    public void setDatas(boolean isCallLogList) {
        this.isCallLogList = isCallLogList;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup arg2) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            viewholder.tv_letter = (TextView) converView.findViewById(R.id.tv_letter);

            viewholder.cb_check = (CheckBox) converView.findViewById(R.id.cb_check);
            viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);

            viewholder.tv_tel_left = (TextView) converView.findViewById(R.id.tv_tel_left);
            viewholder.tv_tel_right = (TextView) converView.findViewById(R.id.tv_tel_right);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        final PersonBean person = dataList.get(position);
        // Each header check looks only at the previous item, so contacts sharing a firstPinYin
        // must be adjacent, for example sorted. For initials A, A, B the header shows on rows 0
        // and 2.
        if (position == 0 || !person.firstPinYin.equals(dataList.get(position - 1).firstPinYin)) {
            viewholder.tv_letter.setVisibility(View.VISIBLE);
            viewholder.tv_letter.setText(person.firstPinYin);
        } else {
            viewholder.tv_letter.setVisibility(View.GONE);
        }
        viewholder.tv_name.setText(person.name);
        // The views beside the phone are hidden for contacts without a name.
        if (StringUtil.isEmpty(person.name)) {
            viewholder.tv_tel_right.setVisibility(View.GONE);
            viewholder.tv_tel_left.setVisibility(View.GONE);
        } else {
            viewholder.tv_tel_right.setVisibility(View.VISIBLE);
            viewholder.tv_tel_left.setVisibility(View.VISIBLE);

        }
        viewholder.tv_tel.setText(person.tel);
        viewholder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: clicking row 2 sets only item 2's isSelect to true, clears the
                // rest, then redraws every row. Clicking the row that is already selected keeps it
                // selected.
                if (isCallLogList) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (position == i) {
                            dataList.get(i).isSelect = true;
                        } else {
                            dataList.get(i).isSelect = false;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    person.isSelect = ((CheckBox) v).isChecked();
                }
            }
        });
        // This runs after the listener is set, and setChecked does not fire an OnClickListener, so
        // binding never changes isSelect.
        if (person.isSelect) {
            viewholder.cb_check.setChecked(true);
        } else {
            viewholder.cb_check.setChecked(false);
        }
        return converView;
    }


    /**
     * sectionIndex is compared as a character code, for example 66 for 'B'. The method returns the
     * first item whose upper-cased initial matches, or -1 if none does.
     */
    public int getPositionForSelection(int sectionIndex) {
        for (int i = 0; i < dataList.size(); i++) {
            char firstChar = dataList.get(i).firstPinYin.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<InputClientBean> getSelectData() {
        ArrayList<InputClientBean> list = new ArrayList<InputClientBean>();

        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            PersonBean person = dataList.get(i);
            if (person.isSelect) {
                // Spaces are stripped from the phone, so "12 34" becomes "1234"; the name is
                // passed in two argument slots.
                list.add(new InputClientBean(person.id, person.name, person.tel.replace(" ", ""), "", person.name));
            }
        }
        return list;
    }

    class Viewholder {
        TextView tv_letter;
        TextView tv_name;
        TextView tv_tel;
        TextView tv_tel_left;
        TextView tv_tel_right;
        CheckBox cb_check;
    }

}
