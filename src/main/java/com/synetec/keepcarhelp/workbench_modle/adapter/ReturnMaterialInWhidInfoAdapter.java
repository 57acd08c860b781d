/*
 * Binds a list of ProdSelectModle parts to rows that show an image, the code and name, a detail
 * line and a quantity edit box, and writes each keystroke back into the shown part's num field.
 * Each inflated row's holder owns one text watcher and one focus listener. Their stored position
 * is refreshed on every bind, so edits always land on the part the row currently shows. When the
 * box loses focus, the typed quantity is checked against rt, and an excess resets num to "0" and
 * rebinds the list. If the host activity's intent carries "isexamine", the box is hidden and rt is
 * shown under the "已退" label instead of "可退".
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.ReturnMaterialInWhidInfoActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

/**
 * 入库退料
 */
public class ReturnMaterialInWhidInfoAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds ProdSelectModle objects; getView and both listeners cast entries to that type without
     * checking.
     */
    List<Object> mList;
    /**
     * Set only when the context is ReturnMaterialInWhidInfoActivity, but getView reads its intent
     * on every bind, so the adapter has to be built with that activity as context.
     */
    ReturnMaterialInWhidInfoActivity returnMaterialInWhidInfoActivity;
    LanguagePresenter languagePresenter;

    public ReturnMaterialInWhidInfoAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof ReturnMaterialInWhidInfoActivity) {
            returnMaterialInWhidInfoActivity = (ReturnMaterialInWhidInfoActivity) context;
        }
        languagePresenter = new LanguagePresenter(context);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from mList by index, so getItem returns null and getItemId
        // returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rerurnmater_inwhid_info, null);
            holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
            holder.tv_dTnums = (TextView) convertView.findViewById(R.id.tv_dTnums);
            holder.et_dTchange =
                    (EditText) convertView.findViewById(R.id.et_dTchange);

            // Created once per inflated row and kept in the holder; a recycled row reuses the same
            // listener objects and only its position changes.
            holder.textNumListener = new TextNumListener();
            holder.et_dTchange.addTextChangedListener(holder.textNumListener);
            holder.textOnFocusChangeListener = new TextOnFocusChangeListener();
            holder.et_dTchange.setOnFocusChangeListener(holder.textOnFocusChangeListener);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProdSelectModle returnMaterialInWhidModle = (ProdSelectModle) mList.get(position);
        // This must run before the setText below, because setText fires onTextChanged; otherwise
        // the recycled row's old position would receive this part's text.
        holder.textNumListener.setPosition(position);
        holder.textOnFocusChangeListener.setPosition(position);
        ImageLoaderUtil.loadPartsListImage(returnMaterialInWhidModle.defaultimage, holder.img_title);
        holder.tv_name.setText(returnMaterialInWhidModle.code + "  " + returnMaterialInWhidModle.name);
        holder.tv_nameInfo.setText(returnMaterialInWhidModle.drawingno + "  " + returnMaterialInWhidModle.fitcarname + "  " + returnMaterialInWhidModle.addressname + "  " + returnMaterialInWhidModle.spec + "  " + returnMaterialInWhidModle.featurecodes);
        if (returnMaterialInWhidInfoActivity.getIntent().hasExtra("isexamine")) {
            holder.et_dTchange.setVisibility(View.GONE);
            holder.tv_dTnums.setText(languagePresenter.getTextLanguageMessage("已退") + ":" + returnMaterialInWhidModle.rt);
        }else {
            holder.et_dTchange.setEnabled(true);
            holder.tv_dTnums.setText(languagePresenter.getTextLanguageMessage("可退") + ":" + returnMaterialInWhidModle.rt);
        }
        // This fires TextNumListener.onTextChanged, which writes the same string back into num, so
        // binding leaves the model unchanged.
        holder.et_dTchange.setText(returnMaterialInWhidModle.num);
        return convertView;
    }

    class ViewHolder {
        ImageView img_title;
        TextView tv_name;
        TextView tv_nameInfo;
        TextView tv_dTnums;
        EditText et_dTchange;
        TextNumListener textNumListener;
        TextOnFocusChangeListener textOnFocusChangeListener;
    }

    class TextNumListener implements TextWatcher {
        //记录被选项的位置
        private int position;

        public TextNumListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the raw text on every change with no check; range checking waits until focus
            // leaves the box.
            ProdSelectModle returnMaterialInWhidModle = (ProdSelectModle) mList.get(position);
            returnMaterialInWhidModle.num=s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class TextOnFocusChangeListener implements View.OnFocusChangeListener {
        //记录被选项的位置
        private int position;

        public TextOnFocusChangeListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Example: rt "5" and typed "7" give 7 > 5, so a toast shows, num becomes "0" and the
            // rebind puts "0" in the box.
            if (!hasFocus) {
                ProdSelectModle returnMaterialInWhidModle = (ProdSelectModle) mList.get(position);
                double nums = MyDoubleUtil.parseDouble(returnMaterialInWhidModle.num);
                double rts = MyDoubleUtil.parseDouble(returnMaterialInWhidModle.rt);
                if (nums > rts) {
                    ToastUtil.showToast(context, "数量不能大于可退数量哦!");
                    returnMaterialInWhidModle.num = "0";
                    // Only the model was reset; the edit box still shows the typed text until this
                    // rebind runs getView and calls setText with "0".
                    notifyDataSetChanged();
                }
            }
        }
    }
}
