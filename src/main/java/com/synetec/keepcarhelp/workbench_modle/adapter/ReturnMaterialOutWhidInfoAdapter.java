/*
 * Shows a two-level list in which each outer row is a ReturnMaterialInWhidInfoModle line with its
 * name, qty, selected count q and waiting count rq, plus a nested ListView4ScrollView of the parts
 * chosen for it in prodSelectModles. Tapping the select view puts the whole mList and the in/out
 * flags into BaseApplication and stores the row index in the static selectPosition before opening
 * ProdSelectActivity. Inner rows are bound by MyAdapter, which copies the line's part list.
 * Quantity edits go through TextNumListener, which first rejects a value above the part's fqty,
 * then selectNumIsError, which rejects a line total above qty. Inner rows are read-only when the
 * intent carries "isexamine" or the line is an ERP part.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.modle.ReturnMaterialInWhidInfoModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdSelectActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ReturnMaterialOutWhidInfoActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.ArrayList;
import java.util.List;

public class ReturnMaterialOutWhidInfoAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds ReturnMaterialInWhidInfoModle lines; every outer and inner callback reaches its line
     * here by index and casts it without checking.
     */
    List<Object> mList;
    /**
     * Set only when the context is ReturnMaterialOutWhidInfoActivity, but getView and the watcher
     * read its intent and fields, so the adapter has to be built with that activity.
     */
    ReturnMaterialOutWhidInfoActivity returnMaterialOutWhidInfoActivity;
    LanguagePresenter languagePresenter;

    public ReturnMaterialOutWhidInfoAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof ReturnMaterialOutWhidInfoActivity) {
            returnMaterialOutWhidInfoActivity = (ReturnMaterialOutWhidInfoActivity) context;
        }
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnmaterial_out_info, null);
            holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            holder.tv_ERP_name = (TextView) convertView.findViewById(R.id.tv_ERP_name);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.tv_selectedNum = (TextView) convertView.findViewById(R.id.tv_selectedNum);
            holder.tv_waitingNum = (TextView) convertView.findViewById(R.id.tv_waitingNum);
            holder.tv_selectProd = (TextView) convertView.findViewById(R.id.tv_selectProd);
            holder.lv = (ListView4ScrollView) convertView.findViewById(R.id.lv);
            // Each outer row owns one inner adapter for as long as the row exists; every bind
            // refreshes it through setData instead of creating a new one.
            holder.mAdapter = new MyAdapter();
            holder.lv.setAdapter(holder.mAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The intent extra is the same for the whole activity, so every row gets the same outcome
        // here.
        if (returnMaterialOutWhidInfoActivity.getIntent().hasExtra("isexamine")) {
            holder.tv_selectProd.setVisibility(View.GONE);
        }
        final ReturnMaterialInWhidInfoModle returnMaterialOutWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(position);
        // ERP lines show only a fixed "ERP配件" label in place of the name layout, and their inner
        // rows are read-only.
        if (returnMaterialOutWhidInfoModle.isErpProd) {
            holder.tv_ERP_name.setVisibility(View.VISIBLE);
            holder.lr_name.setVisibility(View.GONE);
        } else {
            holder.tv_ERP_name.setVisibility(View.GONE);
            holder.lr_name.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind so it captures this row's model and position,
        // not those of the row the view showed before.
        holder.tv_selectProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a string comparison, so selection is blocked only when rq is exactly the
                // text "0".
                if (StringUtil.isSame(returnMaterialOutWhidInfoModle.rq, "0")) {
                    ToastUtil.showToast(returnMaterialOutWhidInfoActivity, "待选数为0，不能再选择");
                    return;
                }
                //把选择的子项传给配件选择界面
                BaseApplication.getInstance().put("repairdetails", mList);
                BaseApplication.getInstance().put("isInOrOut", returnMaterialOutWhidInfoActivity.isInOrOut);
                ReturnMaterialOutWhidInfoActivity.selectPosition = position;
                Intent intent = new Intent(context, ProdSelectActivity.class);
                // "isInOROut" is a separate key from "isInOrOut" above because keys differ by
                // letter case; both are stored.
                BaseApplication.getInstance().put("isInOROut", "out");
                context.startActivity(intent);
            }
        });
        // Copies the line's current part list into the inner adapter and redraws it, so parts
        // added on the selection screen appear when this row is rebound.
        holder.mAdapter.setData(returnMaterialOutWhidInfoModle.prodSelectModles, position, returnMaterialOutWhidInfoModle.isErpProd);
        holder.mAdapter.notifyDataSetChanged();
        if (returnMaterialOutWhidInfoModle.isErpProd) {
            holder.tv_ERP_name.setText(languagePresenter.getTextLanguageMessage("ERP配件"));
        } else {
            // Falls back to pname when prodname is empty.
            holder.tv_name.setText(StringUtil.isEmpty(returnMaterialOutWhidInfoModle.prodname) ? returnMaterialOutWhidInfoModle.pname : returnMaterialOutWhidInfoModle.prodname);
        }
        holder.tv_nums.setText(languagePresenter.getTextLanguageMessage("数量") + ":" + returnMaterialOutWhidInfoModle.qty);
        // Both count lines fill the same resource format with a label and a value, and
        // Html.fromHtml renders any markup the format contains.
        holder.tv_selectedNum.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_offer_addProject), languagePresenter.getTextLanguageMessage("已选") + ": ", returnMaterialOutWhidInfoModle.q)));
        holder.tv_waitingNum.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.fragement_offer_addProject), languagePresenter.getTextLanguageMessage("待选") + ": ", returnMaterialOutWhidInfoModle.rq)));

        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_name;
        ListView4ScrollView lv;
        TextView tv_ERP_name;
        TextView tv_name;
        TextView tv_nums;
        TextView tv_selectedNum;
        TextView tv_waitingNum;
        TextView tv_selectProd;
        MyAdapter mAdapter;
    }

    class ViewHolderMy {
        ImageView img_title;
        ImageView img_del;
        TextView tv_name2;
        TextView tv_info;
        TextView tv_whid;
        TextView tv_skid;
        TextView tv_nums2;
        EditText et_nums;
        TextNumListener textNumListener;
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Holds the same part objects as the line's prodSelectModles but in a separate list, so
         * any removal has to be applied to both lists.
         */
        ArrayList<ProdSelectModle> data = new ArrayList<ProdSelectModle>();
        int position_parent;
        boolean isErpProd;

        void setData(List<ProdSelectModle> list, int position_parent, boolean isErpProd) {
            this.data.clear();
            // A null part list leaves the inner list empty.
            if (list != null) this.data.addAll(list);
            this.position_parent = position_parent;
            this.isErpProd = isErpProd;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolderMy holder;
            if (convertView == null) {
                holder = new ViewHolderMy();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_returnmaterial_out_info_2, null);
                holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
                holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
                holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
                holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
                holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
                holder.tv_skid = (TextView) convertView.findViewById(R.id.tv_skid);
                holder.tv_nums2 = (TextView) convertView.findViewById(R.id.tv_nums2);
                holder.et_nums = (EditText) convertView.findViewById(R.id.et_nums);
                holder.textNumListener = new TextNumListener();
                holder.et_nums.addTextChangedListener(holder.textNumListener);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolderMy) convertView.getTag();
            }
            //验收页面
            if (returnMaterialOutWhidInfoActivity.getIntent().hasExtra("isexamine") || isErpProd) {
                holder.et_nums.setEnabled(false);
                holder.img_del.setVisibility(View.INVISIBLE);
            } else {
                holder.et_nums.setEnabled(true);
                holder.img_del.setVisibility(View.VISIBLE);
            }
            final ProdSelectModle prodSelectModle = data.get(position);
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the same index from the model list and from the copy so both stay
                    // aligned; only the inner list is redrawn.
                    ReturnMaterialInWhidInfoModle returnMaterialOutWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(position_parent);
                    returnMaterialOutWhidInfoModle.prodSelectModles.remove(position);
                    data.remove(position);
                    notifyDataSetChanged();
                }
            });
            // This must run before setText below, because setText fires afterTextChanged, which
            // uses these indexes to find the part to update.
            holder.textNumListener.setPosition(position_parent, position, isErpProd);
            ImageLoaderUtil.loadPartsListImage(prodSelectModle.defaultimage, holder.img_title);
            holder.tv_name2.setText(prodSelectModle.code + "  " + (StringUtil.isEmpty(prodSelectModle.name) ? prodSelectModle.prodname : prodSelectModle.name));
            holder.tv_info.setText(prodSelectModle.drawingno + "  " + prodSelectModle.fitcarname + "  " + prodSelectModle.addressname + "  " + prodSelectModle.spec);
            holder.tv_whid.setText(prodSelectModle.storeName);
            holder.tv_skid.setText(prodSelectModle.stkid);
            holder.tv_nums2.setText(languagePresenter.getTextLanguageMessage("可出数") + ":" + prodSelectModle.fqty);
            if (returnMaterialOutWhidInfoActivity.getIntent().hasExtra("isexamine") || isErpProd) {
                // In read-only mode the box shows the label plus num; afterTextChanged returns
                // early in that mode, so this label text is never stored into num.
                holder.et_nums.setText(languagePresenter.getTextLanguageMessage("已领") + ":  " + prodSelectModle.num);
                holder.et_nums.setBackgroundResource(0);
            } else {
                // In editable mode this setText runs afterTextChanged, which checks the bound
                // value and writes it back into num.
                holder.et_nums.setText(prodSelectModle.num);
                holder.et_nums.setBackgroundResource(R.drawable.bg_linebule_bgwhite);
            }
            return convertView;
        }
    }

    class TextNumListener implements TextWatcher {
        //记录被选项的位置
        private int position_parent;
        private int position;
        /**
         * Copied from the inner adapter on each bind so the watcher can skip read-only rows
         * without looking at the line again.
         */
        boolean isErpProd;

        public TextNumListener() {
        }

        public void setPosition(int position_parent, int position, boolean isErpProd) {
            this.position_parent = position_parent;
            this.position = position;
            this.isErpProd = isErpProd;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //验收页面
            if (returnMaterialOutWhidInfoActivity.getIntent().hasExtra("isexamine") || isErpProd)
                return;
            // The limit is looked up in the line's own prodSelectModles, not in the inner
            // adapter's copy, and both share the same index.
            ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(position_parent);
            double fqty = MyDoubleUtil.parseDouble(returnMaterialInWhidInfoModle.prodSelectModles.get(position).fqty);
            // Example: fqty "4" and typed "6" give 6 > 4, so a toast shows and the box is cleared;
            // clearing the Editable runs this watcher again on the empty text.
            if (MyDoubleUtil.parseDouble(s.toString()) > fqty) {
                ToastUtil.showToast(context, "单个不能大于可出数");
                s.delete(0, s.length());
                return;
            }
            // Only values within the part's own fqty reach the check against the line total.
            selectNumIsError(position_parent, position, s);
        }

    }

    /**
     * Stores the text as this part's num, sums num over every part of the line and compares the
     * sum with qty. Example: qty "8" with parts at "4" and "5" gives 9 > 8, so the edited part's
     * num becomes "0" and its box is cleared.
     */
    public void selectNumIsError(int position_parent, int position, Editable s) {
        ReturnMaterialInWhidInfoModle returnMaterialInWhidInfoModle = (ReturnMaterialInWhidInfoModle) mList.get(position_parent);
        returnMaterialInWhidInfoModle.prodSelectModles.get(position).num = s.toString();
        double totleNum = 0;
        for (int i = 0; i < returnMaterialInWhidInfoModle.prodSelectModles.size(); i++) {
            double num = MyDoubleUtil.parseDouble(returnMaterialInWhidInfoModle.prodSelectModles.get(i).num);
            totleNum += num;
        }
        if (totleNum > MyDoubleUtil.parseDouble(returnMaterialInWhidInfoModle.qty)) {
            ToastUtil.showToast(context, "数量已经超过可选总数哦!");
            returnMaterialInWhidInfoModle.prodSelectModles.get(position).num = "0";
            for (int i = 0; i < returnMaterialInWhidInfoModle.prodSelectModles.size(); i++) {
                double num = MyDoubleUtil.parseDouble(returnMaterialInWhidInfoModle.prodSelectModles.get(i).num);
            }
            // Clearing the Editable runs the watcher again on the empty text, so the empty string
            // is then passed back here as the new num.
            s.delete(0, s.length());
        }
    }

    class TextOnFocusChangeListener implements View.OnFocusChangeListener {
        //记录被选项的位置
        private int position_parent;
        private int position;

        public TextOnFocusChangeListener() {
        }

        public void setPosition(int position_parent, int position) {
            this.position_parent = position_parent;
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                selectNumIsError(position_parent, position, null);
            }
        }
    }

}
