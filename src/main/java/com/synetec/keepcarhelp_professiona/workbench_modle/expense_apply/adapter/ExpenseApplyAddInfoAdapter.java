/*
 * Lists expense entries, each with a name, a project picker, amount, invoice-count and remark
 * fields, a delete button and a horizontal strip of pictures. getView binds the data-binding
 * layout for an entry and copies the model's values into the views. It then attaches fresh
 * TextWatchers that write each edit straight back into that same model object, so the models in
 * mList hold whatever the user typed. Each row builds its own nested MyAdapter over the entry's
 * picture list, with an add cell first. Deleting entries, picking a project, totalling money, and
 * adding, removing or viewing pictures are all delegated to the OnClickDelOther listener.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ItemExpenseApplyaddInfoBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyAddModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ExpenseApplyAddInfoAdapter extends BaseAdapter {
    Context context;
    List<ExpenseApplyAddModle> mList;

    /**
     * Handed to each newly inflated binding through setPresenter; recycled rows keep the presenter
     * they were given when inflated.
     */
    LanguagePresenter languagePresenter;

    public ExpenseApplyAddInfoAdapter(Context context, List<ExpenseApplyAddModle> mList, LanguagePresenter presenter) {
        this.context = context;
        this.mList = mList;
        this.languagePresenter = presenter;
    }

    @Override
    public int getCount() {
        // One row per entry, with no extra add cell, unlike the picture strip.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHodler hodler;
        ItemExpenseApplyaddInfoBinding binding;
        if (convertView == null) {
            hodler = new ViewHodler();
            binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_expense_applyadd_info,
                    viewGroup,
                    false);
            binding.setPresenter(languagePresenter);
            convertView = binding.getRoot();
            hodler.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
            hodler.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            hodler.tv_applyProject = (TextView) convertView.findViewById(R.id.tv_applyProject);
            hodler.et_applyMoney = (EditText) convertView.findViewById(R.id.et_applyMoney);
            hodler.et_applyDocnoNums = (EditText) convertView.findViewById(R.id.et_applyDocnoNums);
            hodler.et_remark = (EditText) convertView.findViewById(R.id.et_remark);
            hodler.lr_applyProject = (LinearLayout) convertView.findViewById(R.id.lr_applyProject);

            hodler.hLv = (HorizontalListView) convertView.findViewById(R.id.hLv);

            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
            // For a recycled row the binding is fetched back from the view instead of being kept
            // in the holder.
            ViewDataBinding viewDataBinding = DataBindingUtil.getBinding(convertView);
            binding = (ItemExpenseApplyaddInfoBinding) viewDataBinding;
        }
        final ExpenseApplyAddModle expenseApplyAddModle = mList.get(position);
        // Detach the watchers of the previously bound item so they don't write into its model
        hodler.et_applyMoney.removeTextChangedListener(hodler.myTextWatcherApplyMoney);
        hodler.et_applyDocnoNums.removeTextChangedListener(hodler.myTextWatcherDocnoNums);
        hodler.et_remark.removeTextChangedListener(hodler.myTextWatcherRemark);
        // The fields are filled before the new watchers are attached below, so setText does not
        // fire afterTextChanged. Otherwise every bind would write the model's own values back into
        // it and call addAllMoney while scrolling.
        hodler.tv_nameInfo.setText(expenseApplyAddModle.infoName);
        hodler.tv_applyProject.setText(expenseApplyAddModle.applyProject);
        hodler.et_applyMoney.setText(expenseApplyAddModle.applyMoney);
        hodler.et_applyDocnoNums.setText(expenseApplyAddModle.docnoNums);
        hodler.et_remark.setText(expenseApplyAddModle.remark);

        // A new picture adapter on every bind, over this entry's own mList_pic, so the strip
        // always shows the current entry's pictures. The adapter passes itself to the picture
        // callbacks.
        hodler.myAdapter = new MyAdapter();
        hodler.myAdapter.setDatas(expenseApplyAddModle.mList_pic, hodler.myAdapter, onClickDelOther);
        hodler.hLv.setAdapter(hodler.myAdapter);
        // The strip height equals the side of a picture cell, (window width - 48 dp) / 4, so four
        // cells fit across; if the window is 1080 px and 48 dp is 144 px, the height is (1080 -
        // 144) / 4 = 234 px.
        hodler.hLv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(context), (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 48)) / 4));


        // New watchers bound to the current model, so edits go to the entry this row now shows.
        // They are kept in the holder so the next bind can detach them.
        hodler.myTextWatcherApplyMoney = new MyTextWatcherApplyMoney(expenseApplyAddModle, onClickDelOther);
        hodler.myTextWatcherDocnoNums = new MyTextWatcherDocnoNums(expenseApplyAddModle);
        hodler.myTextWatcherRemark = new MyTextWatcherRemark(expenseApplyAddModle);

        hodler.et_applyMoney.addTextChangedListener(hodler.myTextWatcherApplyMoney);
        hodler.et_applyDocnoNums.addTextChangedListener(hodler.myTextWatcherDocnoNums);
        hodler.et_remark.addTextChangedListener(hodler.myTextWatcherRemark);
        hodler.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onClickDelOther != null) {
                    onClickDelOther.delInfo(expenseApplyAddModle);
                }
            }
        });

        // A final copy so the anonymous listener can pass this row's project TextView to
        // applyProject together with the model.
        final ViewHodler viewHolder = hodler;
        hodler.lr_applyProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickDelOther != null) {
                    onClickDelOther.applyProject(viewHolder.tv_applyProject, expenseApplyAddModle);
                }
            }
        });
        // The binding's root is the same view as convertView for both new and recycled rows.
        return binding.getRoot();
    }

    /**
     * Besides the child views, the holder keeps the row's current watchers and picture adapter,
     * tying them to the row view across recycling.
     */
    class ViewHodler {
        TextView tv_nameInfo;
        TextView tv_del;
        TextView tv_applyProject;//申请项目
        EditText et_applyMoney;//申请金额
        EditText et_applyDocnoNums;//发票张数
        EditText et_remark;//备注
        LinearLayout lr_applyProject;

        //图片
        HorizontalListView hLv;
        MyAdapter myAdapter;

        MyTextWatcherApplyMoney myTextWatcherApplyMoney;
        MyTextWatcherDocnoNums myTextWatcherDocnoNums;
        MyTextWatcherRemark myTextWatcherRemark;
    }


    //申请金额
    public class MyTextWatcherApplyMoney implements TextWatcher {
        /**
         * The entry is fixed when the watcher is built; a rebound row gets a new watcher rather
         * than a retargeted one.
         */
        ExpenseApplyAddModle expenseApplyAddModle;
        /**
         * Captured when the row is bound, so setting a different listener later only reaches this
         * watcher after the row is bound again.
         */
        OnClickDelOther onClickDelOther;

        public MyTextWatcherApplyMoney(ExpenseApplyAddModle expenseApplyAddModle, OnClickDelOther onClickDelOther) {
            this.expenseApplyAddModle = expenseApplyAddModle;
            this.onClickDelOther = onClickDelOther;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The amount is stored as the raw text, empty when the field is cleared; no parsing
            // happens here. addAllMoney is then called after every change, so the total follows
            // each keystroke.
            expenseApplyAddModle.applyMoney = editable.toString();
            if (onClickDelOther != null) {
                onClickDelOther.addAllMoney();
            }

        }
    }

    //发票张数
    public class MyTextWatcherDocnoNums implements TextWatcher {
        ExpenseApplyAddModle expenseApplyAddModle;

        public MyTextWatcherDocnoNums(ExpenseApplyAddModle expenseApplyAddModle) {
            this.expenseApplyAddModle = expenseApplyAddModle;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stored as raw text; unlike the amount, no recalculation is triggered.
            expenseApplyAddModle.docnoNums = editable.toString();
        }
    }

    //备注
    public class MyTextWatcherRemark implements TextWatcher {
        ExpenseApplyAddModle expenseApplyAddModle;

        public MyTextWatcherRemark(ExpenseApplyAddModle expenseApplyAddModle) {
            this.expenseApplyAddModle = expenseApplyAddModle;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stored as raw text on every change.
            expenseApplyAddModle.remark = editable.toString();
        }
    }


    /**
     * Read at click time by the row buttons, but copied into each money watcher and picture
     * adapter when a row is bound.
     */
    OnClickDelOther onClickDelOther;

    public interface OnClickDelOther {
        void delInfo(ExpenseApplyAddModle expenseApplyAddModle);//删除条目

        void applyProject(TextView tv, ExpenseApplyAddModle expenseApplyAddModle);//申请项目

        void addAllMoney();//计算总金额


        //图片
        void delPic(List<PicUrlHttpOrFileModle> mList_pic, PicUrlHttpOrFileModle picUrlHttpOrFileModle, MyAdapter myAdapter);//删除

        /**
         * Receives the entry's live picture list and the strip's adapter, so the implementer can
         * change that list and refresh that strip.
         */
        void addPic(View v, List<PicUrlHttpOrFileModle> mList_pic, MyAdapter myAdapter);//添加
        void lookPic(PicUrlHttpOrFileModle picUrlHttpOrFileModle);//查看
    }

    public void setOnClickDelOther(OnClickDelOther onClickDelOther) {
        this.onClickDelOther = onClickDelOther;
    }


    public class MyAdapter extends BaseAdapter {

        /**
         * Points back to this same adapter (set in setDatas) and is what the add and delete
         * callbacks receive.
         */
        MyAdapter myAdapter;
        List<PicUrlHttpOrFileModle> datas;
        OnClickDelOther onClickDelOther;

        /**
         * The given list is adopted by reference, not copied, so changes the listener makes to the
         * entry's mList_pic show here once notifyDataSetChanged runs. A null list keeps the
         * previous datas.
         */
        void setDatas(List<PicUrlHttpOrFileModle> objects_photo, MyAdapter myAdapter, OnClickDelOther onClickDelOther) {
            if (datas != null) {
                datas.clear();
            }
            if (objects_photo != null) {
                datas = objects_photo;
            }
            if (myAdapter != null) {
                this.myAdapter = myAdapter;
            }
            this.onClickDelOther = onClickDelOther;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Pictures plus a leading add cell: two pictures give three cells, the add button at 0
            // and the pictures at 1 and 2.
            return datas.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            MyViewHolder holder;
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_linkaddand_detail, null);
                holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
                holder.img_x = (ImageView) convertView.findViewById(R.id.img_x);
                holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
                holder.img_addAndYuyin = (ImageView) convertView.findViewById(R.id.img_addAndYuyin);

                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // Each cell is a square of (window width - 48 dp) / 4, matching the strip height set
            // by the outer adapter.
            holder.lr_name.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 48)) / 4,
                    (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 48)) / 4));


            // Margins default to 8 dp on the left, and the first cell gets 26 dp. The last cell
            // also gets 16 dp on the right, but only with more than one picture. With two
            // pictures, position 2 equals datas.size() and gets 8 dp left and 16 dp right. With
            // one picture, the last cell keeps 8 dp left and no right margin. With none, the add
            // cell keeps 26 dp left.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lr_name.getLayoutParams();
            layoutParams.leftMargin = LayoutParamentUtils.dip2px(context, 8);
            layoutParams.rightMargin = LayoutParamentUtils.dip2px(context, 0);

            if (position == 0) {
                layoutParams.leftMargin = LayoutParamentUtils.dip2px(context, 26);
                layoutParams.rightMargin = LayoutParamentUtils.dip2px(context, 0);
            }
            if (position == datas.size()) {
                if (datas.size() > 1) {
                    layoutParams.leftMargin = LayoutParamentUtils.dip2px(context, 8);
                    layoutParams.rightMargin = LayoutParamentUtils.dip2px(context, 16);
                }
            }
            holder.lr_name.setLayoutParams(layoutParams);


            // Position 0 is always the add button; every visibility is reset because the view may
            // be recycled from a picture cell.
            if (position == 0) {
                holder.img_title.setVisibility(View.GONE);
                holder.img_x.setVisibility(View.GONE);
                holder.img_addAndYuyin.setVisibility(View.VISIBLE);

                holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20));
                holder.img_addAndYuyin.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
                holder.img_addAndYuyin.setImageResource(R.mipmap.iv_prints_add);
                holder.img_addAndYuyin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickDelOther != null) {
                            onClickDelOther.addPic(view, datas, myAdapter);
                        }
                    }
                });
            } else {
                holder.img_addAndYuyin.setVisibility(View.GONE);

                // Shifted by one because position 0 is the add cell.
                final PicUrlHttpOrFileModle picUrlHttpOrFileModle = datas.get(position - 1);

                if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {
                    ImageLoaderUtil.loadDefaultLocalImage(picUrlHttpOrFileModle.picHttp, holder.img_title);
                } else {
                    ImageLoaderUtil.loadDefaultLocalImage("file://" + picUrlHttpOrFileModle.picFile, holder.img_title);
                }
                holder.img_x.setVisibility(View.VISIBLE);
                // Delete and view listeners are rebound on each call with this position's picture,
                // so a recycled cell acts on the picture it now shows.
                holder.img_x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickDelOther != null) {
                            onClickDelOther.delPic(datas, picUrlHttpOrFileModle, myAdapter);
                        }
                    }
                });
                holder.img_title.setVisibility(View.VISIBLE);
                holder.img_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickDelOther != null) {
                            onClickDelOther.lookPic(picUrlHttpOrFileModle);
                        }
                    }
                });

            }

            return convertView;
        }
    }

    /**
     * Child views of a picture-strip cell, kept in the cell's tag.
     */
    class MyViewHolder {
        LinearLayout lr_name;
        ImageView img_x;
        ImageView img_title;
        ImageView img_addAndYuyin;
    }

}
