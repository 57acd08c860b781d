/*
 * Binds a list of ProdSelectModle rows, each with an image, name and detail text, warehouse name,
 * editable price and quantity, plus and minus buttons and a delete button. Edits flow back into
 * the models: TextWatchers kept in each row's ViewHolder write typed text into fprice and num for
 * whichever position the row was last bound to. The buttons change num or remove the item from the
 * shared list, then call notifyDataSetChanged to rebind. When the hosting InWhidSaveActivity was
 * started with an "isexamine" extra, rows take a read-only look with the editing buttons hidden.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.InWhidSaveActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class InWhidSaveAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;
    LanguagePresenter languagePresenter ;
    InWhidSaveActivity inWhidSaveActivity;


    /**
     * The list is kept by reference, so the delete button's removals change the caller's list. The
     * context must be an InWhidSaveActivity because getView reads its intent without a null check.
     */
    public InWhidSaveAdapter(Context context, List<Object> list) {
        this.context = context;
        mList = list;
        if (context instanceof InWhidSaveActivity){
            inWhidSaveActivity = (InWhidSaveActivity) context;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inwhid_save, null);
            holder.lr_isexamine = (LinearLayout) convertView.findViewById(R.id.lr_isexamine);
            holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money_title_bar = (TextView) convertView.findViewById(R.id.tv_money_title_bar);
            holder.tv_nums_title_bar = (TextView) convertView.findViewById(R.id.tv_nums_title_bar);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_addNum = (TextView) convertView.findViewById(R.id.tv_addNum);
            holder.tv_subtractNum = (TextView) convertView.findViewById(R.id.tv_subtractNum);
            holder.et_money = (EditText) convertView.findViewById(R.id.et_money);
            holder.et_nums = (EditText) convertView.findViewById(R.id.et_nums);
            holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);

            // Watchers are added once per inflated row, since addTextChangedListener accumulates
            // listeners. Later binds only retarget them through setPosition.
            holder.textMoneyListener = new TextMoneyListener();
            holder.textNumListener = new TextNumListener();

            holder.et_nums.addTextChangedListener(holder.textNumListener);
            holder.et_money.addTextChangedListener(holder.textMoneyListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

    	/*
         * 更新editview 中的num和fprice，方法:每次getview 都更新其position，然后在监听器中更新这个position里面的值
    	 */
        holder.textNumListener.setPosition(position);
        // The positions must be updated before the setText calls below. setText fires
        // onTextChanged, and a watcher still pointing at the old position would copy this row's
        // price and quantity into the previous item.
        holder.textMoneyListener.setPosition(position);

        final ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(position);
        holder.tv_addNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one to the parsed quantity and stores it as a string, e.g. "3" becomes "4".
                // The rebind then writes it into et_nums, whose watcher stores the same text
                // again.
                int i = MyDoubleUtil.parseInt(prodSelectModle.num);
                prodSelectModle.num = i + 1 + "";
                InWhidSaveAdapter.this.notifyDataSetChanged();
            }
        });

        holder.tv_subtractNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = MyDoubleUtil.parseInt(prodSelectModle.num);
                int j = i - 1;
                // Going below zero is refused: from "0" the result is -1, so a toast is shown and
                // num stays "0". This bound applies to the buttons only; the watcher stores typed
                // text as it is.
                if (j < 0) {
                    ToastUtil.showToast(context, "不能再减少数量");
                    return;
                }
                prodSelectModle.num = j + "";
                InWhidSaveAdapter.this.notifyDataSetChanged();
            }
        });
        holder.img_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removes by the position captured when this row was bound. notifyDataSetChanged
                // makes the visible rows bind again, so the remaining rows get their new
                // positions.
                mList.remove(position);
                InWhidSaveAdapter.this.notifyDataSetChanged();

            }
        });

        ImageLoaderUtil.loadPartsListImage(prodSelectModle.defaultimage, holder.img_title);

        holder.tv_name.setText(prodSelectModle.code + "  " + prodSelectModle.name);
        holder.tv_info.setText(prodSelectModle.drawingno + "  " + prodSelectModle.fitcarname + "  " + prodSelectModle.addressname + "  " + prodSelectModle.spec);
        holder.tv_whid.setText(prodSelectModle.whname);
        holder.et_money.setText(prodSelectModle.fprice);
        holder.et_nums.setText(prodSelectModle.num);

        // Every property is set in both branches because rows are recycled, and a view last bound
        // in one mode must be fully reset in the other. The delete icon uses INVISIBLE so its
        // space is kept, while the plus and minus buttons use GONE and give theirs up.
        if (inWhidSaveActivity.getIntent().hasExtra("isexamine")) {
            holder.img_del.setVisibility(View.INVISIBLE);


            holder.tv_addNum.setVisibility(View.GONE);
            holder.tv_subtractNum.setVisibility(View.GONE);
            // Resource 0 clears the background.
            holder.et_money.setBackgroundResource(0);
            holder.lr_isexamine.setBackgroundResource(0);
            holder.et_money.setTextColor(inWhidSaveActivity.getResources().getColor(R.color.color_huise));
            holder.et_nums.setTextColor(inWhidSaveActivity.getResources().getColor(R.color.color_huise));


            holder.et_money.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.et_nums.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        } else {
            holder.img_del.setVisibility(View.VISIBLE);
            holder.tv_addNum.setVisibility(View.VISIBLE);
            holder.tv_subtractNum.setVisibility(View.VISIBLE);
            holder.et_money.setBackgroundResource(R.drawable.bg_linebule_bgwhite);
            holder.lr_isexamine.setBackgroundResource(R.drawable.bg_linebule_bgwhite);
            holder.et_money.setTextColor(Color.parseColor("#199ED8"));
            holder.et_nums.setTextColor(Color.parseColor("#199ED8"));

            holder.et_money.setGravity(Gravity.CENTER);
            holder.et_nums.setGravity(Gravity.CENTER);
        }

        // The two title labels are handed to LanguagePresenter on every bind, including recycled
        // rows.
        languagePresenter.setTextLanguageToTv(holder.tv_money_title_bar);
        languagePresenter.setTextLanguageToTv(holder.tv_nums_title_bar);

        return convertView;
    }

    /**
     * Copies the price field's text into fprice of the item at position on every change, without
     * parsing. getView sets position before each bind's setText.
     */
    class TextMoneyListener implements TextWatcher {

        int position;

        public TextMoneyListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(position);
            prodSelectModle.fprice = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Works like TextMoneyListener but stores the quantity text into num, so the model can hold
     * any typed string, including an empty one.
     */
    class TextNumListener implements TextWatcher {

        int position;

        public TextNumListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(position);
            prodSelectModle.num = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    class ViewHolder {
        LinearLayout lr_isexamine;
        EditText et_money, et_nums;
        TextView tv_name;
        TextView tv_whid;
        TextView tv_money_title_bar, tv_nums_title_bar, tv_info, tv_addNum, tv_subtractNum;
        ImageView img_title, img_del;

        TextMoneyListener textMoneyListener;
        TextNumListener textNumListener;
    }

}
