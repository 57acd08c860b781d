/*
 * Edits a list of LinkmanBean contacts in place. Each row has name and phone EditTexts, a sex
 * RadioGroup and a delete icon. Text watchers and the radio listener write user edits straight
 * back into the bean at the row's position, so the data list itself holds the edited state. After
 * confirmation, a contact without an id is removed locally, while one with an id is handed to the
 * registered Onclick callback. The shared dialog field holds the most recently built confirm
 * dialog, which its confirm handler dismisses.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.LinkmanBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class UpdateClientAdapter extends BaseListAdapter {
    /**
     * The most recently built confirm dialog, read by the confirm handlers so they can dismiss it.
     */
    private Dialog dialog;
    /**
     * Optional callback for deleting contacts that already have an id; without it, those deletes
     * do nothing.
     */
    private Onclick onclick;

    public UpdateClientAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_update_client_information, parent, false);
            vh.et_company_staff_name = (EditText) convertView.findViewById(R.id.et_company_staff_name);
            vh.et_company_staff_phone = (EditText) convertView.findViewById(R.id.et_company_staff_phone);
            vh.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            vh.rg_sex = (RadioGroup) convertView.findViewById(R.id.rg_sex);
            // Watchers are attached once per inflated row and kept in the holder. Recycled rows
            // only retarget them by position, instead of stacking new watchers on the same
            // EditText.
            vh.nameListener = new TextNameListener();
            vh.et_company_staff_name.addTextChangedListener(vh.nameListener);
            vh.phoneListener = new TextPhoneListener();
            vh.et_company_staff_phone.addTextChangedListener(vh.phoneListener);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Must run before the setText calls below. setText fires onTextChanged, which writes into
        // dataList at the watcher's position, so a stale position from a recycled row would copy
        // this row's text into another contact.
        vh.nameListener.setPisition(position);
        vh.phoneListener.setPisition(position);
        final LinkmanBean data = (LinkmanBean) dataList.get(position);
        vh.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty id marks a contact not yet saved, so it can be dropped from the local
                // list without the callback.
                if (StringUtil.isEmpty(data.id)) {//新联系人，直接删除
                    dialog = DialogUtil.getConfirmDialog(mContext, "是否删除?", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Removes by the position captured when the row was bound, then
                            // notifies so the remaining rows rebind with shifted positions.
                            dataList.remove(position);
                            UpdateClientAdapter.this.notifyDataSetChanged();
                        }
                    }, true);
                } else {//老联系人，回调删除
                    // When no callback is registered, no dialog is built for saved contacts.
                    if (onclick != null)
                        dialog = DialogUtil.getConfirmDialog(mContext, "是否删除?", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The callback receives the bean and its position; removing the
                                // row from the list is left to the callback.
                                onclick.delete(data, position);
                            }
                        }, true);
                }
            }
        });
        // The listener is set before rg_sex.check below, so a check that changes the selection
        // writes the matching sex code back to this row's bean.
        vh.rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The man button stores "0"; any other checked id, including the woman button,
                // stores "1".
                if (checkedId == R.id.rbtn_company_staff_man) {
                    data.sex = "0";
                } else {
                    data.sex = "1";
                }
            }
        });

        vh.et_company_staff_name.setText(StringUtil.parseEmpty(data.linkname));
        vh.et_company_staff_phone.setText(StringUtil.parseEmpty(data.mobileno));
        // Only "1" selects woman; null or any other value selects man. If that changes the
        // selection, the listener above stores "0".
        if (data.sex != null && data.sex.equals("1"))
            vh.rg_sex.check(R.id.rbtn_company_staff_woman);
        else
            vh.rg_sex.check(R.id.rbtn_company_staff_man);

        return convertView;
    }


    /**
     * Copies every phone edit into the mobileno of the LinkmanBean at pisition, which is updated
     * on each bind.
     */
    class TextPhoneListener implements TextWatcher {
        private int pisition;

        public void setPisition(int pisition) {
            this.pisition = pisition;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((LinkmanBean) dataList.get(pisition)).mobileno = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Works like the phone watcher but writes linkname.
     */
    class TextNameListener implements TextWatcher {
        private int pisition;

        public void setPisition(int pisition) {
            this.pisition = pisition;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((LinkmanBean) dataList.get(pisition)).linkname = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class ViewHolder {
        ImageView iv_delete;
        EditText et_company_staff_name;
        EditText et_company_staff_phone;
        RadioGroup rg_sex;
        TextNameListener nameListener;
        TextPhoneListener phoneListener;
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Called for saved contacts (non-empty id) after the user confirms deletion.
     */
    public interface Onclick {
        void delete(LinkmanBean l, int pisition);
    }
}
