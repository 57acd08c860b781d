/*
 * Builds the rows of a quote list: one row for each entry of the model's mListWorbench_Projects,
 * followed by one extra bottom row that holds an add-project button. Each record row takes one of
 * two forms. Worbench_ProjectModle entries get a full project row, and RepairInfoDetailsBean
 * entries get a grouped detail row. Both forms show a lettered badge chosen from balancetypeid.
 * Delete, edit and add clicks go to an OnclickDelAndEdit callback, while add-materials starts
 * AddJoinProjectQuoteMaterialsActivity directly with the shared model. Text that needs translating
 * is routed through a LanguagePresenter built from the same context.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteMaterialsActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordProjectParamtModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class AddJoinProjectQuoteAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the model's own list object rather than a copy, so entries added to or removed from
     * mListWorbench_Projects show up here once the adapter is notified.
     */
    List<Object> mList;
    /**
     * Kept so that add-materials clicks can record the tapped position on it and pass it on to the
     * next screen.
     */
    ClientRecordProjectParamtModle clientRecordProjectParamtModle;
    LanguagePresenter languagePresenter;

    public AddJoinProjectQuoteAdapter(Context context, ClientRecordProjectParamtModle clientRecordProjectParamtModle) {
        super();
        this.context = context;
        this.clientRecordProjectParamtModle = clientRecordProjectParamtModle;
        mList = clientRecordProjectParamtModle.mListWorbench_Projects;
        languagePresenter = new LanguagePresenter(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The index just past the last entry is the bottom button row; with three entries,
        // positions 0 to 2 are TYPE_2 and position 3 is TYPE_1.
        return (position == mList.size()) ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two type constants, so the list recycles a bottom-row view only into a
        // bottom row and a record view only into a record row.
        return 2;
    }

    public Object getItem(int position) {
        // Returns no item; rows read their data from mList by position instead.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // One more than the number of entries, for the trailing button row, so an empty list still
        // shows the add-project button.
        return mList.size() + 1;
    }

    /**
     * These values double as view type indexes, so they must stay below getViewTypeCount.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        int type = getItemViewType(position);
        // A fresh view is inflated for its type and its child views are cached in a ViewHolder
        // stored as the tag, so recycled views skip findViewById.
        if (convertView == null) {
            switch (type) {
                case TYPE_1: // 底部按钮条目
                    holder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_addjoin_project_quote_bottom, null);
                    holder.tv_addProject = (TextView) view.findViewById(R.id.tv_addProject);
                    view.setTag(holder);
                    break;

                case TYPE_2: // 正常记录条目
                    holder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_addjoin_project_quote, null);
                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder.lr_projectVisible = (LinearLayout) view.findViewById(R.id.lr_projectVisible);
                    holder.tv_projectName = (TextView) view.findViewById(R.id.tv_projectName);
                    holder.tv_projectMoney = (TextView) view.findViewById(R.id.tv_projectMoney);
                    holder.tv_hourMoney = (TextView) view.findViewById(R.id.tv_hourMoney);
                    holder.tv_hourAllMoney = (TextView) view.findViewById(R.id.tv_hourAllMoney);
                    holder.tv_materialsMoney = (TextView) view.findViewById(R.id.tv_materialsMoney);
                    holder.tv_materialsAllMoney = (TextView) view.findViewById(R.id.tv_materialsAllMoney);
                    holder.tv_addMaterials = (TextView) view.findViewById(R.id.tv_addMaterials);
                    holder.tv_editMaterials = (TextView) view.findViewById(R.id.tv_editMaterials);
                    holder.tv_delMaterials = (TextView) view.findViewById(R.id.tv_delMaterials);
                    holder.tv_account = (TextView) view.findViewById(R.id.tv_account);
                    holder.tv_hourMoney_title_bar = (TextView) view.findViewById(R.id.tv_hourMoney_title_bar);
                    holder.tv_materialsMoney_title_bar = (TextView) view.findViewById(R.id.tv_materialsMoney_title_bar);
                    view.setTag(holder);
                    break;
            }
        } else {
            // Recycled views come back only for the type they were built for, so the tag is the
            // holder made for that layout.
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) view.getTag();
                    break;
                case TYPE_2:
                    holder = (ViewHolder) view.getTag();
                    break;
            }
        }
        // Binding runs on every call, for new and recycled views alike, so each field and listener
        // is reset for the current position.
        switch (type) {
            case TYPE_1:
                // The bottom row only forwards the click to addProject.
                holder.tv_addProject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        onclickDelAndEdit.addProject();
                    }
                });

                languagePresenter.setTextLanguageToTv(holder.tv_addProject);

                break;
            case TYPE_2:
                if (mList.get(position) instanceof Worbench_ProjectModle) {
                    // Project rows hide the group title and show the project block, the reverse of
                    // detail rows, so a recycled view is switched back to the right layout each
                    // time.
                    holder.tv_title.setVisibility(View.GONE);
                    holder.lr_projectVisible.setVisibility(View.VISIBLE);
                    final Worbench_ProjectModle mWorbench_ProjectModle = (Worbench_ProjectModle) mList.get(position);
                    holder.tv_projectName.setText(mWorbench_ProjectModle.name);
                    holder.tv_projectMoney.setText("¥" + mWorbench_ProjectModle.projectAllMoney);
                    holder.tv_hourMoney.setText(StringUtil.subZeroAndDot(mWorbench_ProjectModle.num + "") + "H * " + mWorbench_ProjectModle.price);
                    holder.tv_hourAllMoney.setText(mWorbench_ProjectModle.amt);
                    // Joins materialsNumber, the translated first unit word, materialsQty and the
                    // translated second unit word with no spaces between them.
                    holder.tv_materialsMoney.setText(mWorbench_ProjectModle.materialsNumber + languagePresenter.getTextLanguageMessage("项") + mWorbench_ProjectModle.materialsQty + languagePresenter.getTextLanguageMessage("件"));
                    holder.tv_materialsAllMoney.setText(mWorbench_ProjectModle.materialsMoney);
                    // The badge letter and background follow balancetypeid: "1" to "4" map to C,
                    // I, W and P, and any other value falls back to the same C badge as "1". A
                    // null balancetypeid throws NullPointerException, because a switch on a String
                    // dereferences it.
                    switch (mWorbench_ProjectModle.balancetypeid) {
                        case "1":
                            holder.tv_account.setText("C");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                            break;
                        case "2":
                            holder.tv_account.setText("I");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhong1);
                            break;
                        case "3":
                            holder.tv_account.setText("W");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danyellow);
                            break;
                        case "4":
                            holder.tv_account.setText("P");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhui1);
                            break;

                        default:
                            holder.tv_account.setText("C");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                            break;
                    }

                    // The listener is replaced on each bind and captures the final position, so a
                    // recycled view reports the row it currently shows.
                    holder.tv_addMaterials.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent_addjoin_projectquote = new Intent(context, AddJoinProjectQuoteMaterialsActivity.class);
                            // The tapped position is written to the shared model before the model
                            // is put in the intent, so the model carries which row was tapped.
                            clientRecordProjectParamtModle.selectPosition = position;
                            intent_addjoin_projectquote.putExtra("clientRecordProjectParamtModle", clientRecordProjectParamtModle);
                            context.startActivity(intent_addjoin_projectquote);
                        }
                    });

                    holder.tv_delMaterials.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The callback receives a list position, counted with the same
                            // indexing as mList.
                            onclickDelAndEdit.delProject(position);
                        }
                    });
                    holder.tv_editMaterials.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            onclickDelAndEdit.editProject(position);
                        }
                    });
                } else if (mList.get(position) instanceof RepairInfoDetailsBean){
                    // Detail rows show only a title, badge, name and quantity-price line; the
                    // project block is hidden.
                    final RepairInfoDetailsBean mRepairInfoDetailsBean = (RepairInfoDetailsBean) mList.get(position);
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.lr_projectVisible.setVisibility(View.GONE);
                    // A type_ of "6", "7" or "8" each picks a translated group title, compared
                    // through StringUtil.isSame.
                    if(StringUtil.isSame(mRepairInfoDetailsBean.type_,"6")){
                        holder.tv_title.setText(languagePresenter.getTextLanguageMessage("ERP配件"));
                    }else if(StringUtil.isSame(mRepairInfoDetailsBean.type_,"7")){
                        holder.tv_title.setText(languagePresenter.getTextLanguageMessage("附加明细"));
                    }else if(StringUtil.isSame(mRepairInfoDetailsBean.type_,"8")){
                        holder.tv_title.setText(languagePresenter.getTextLanguageMessage("旧件明细"));
                    }

                    // Show the group title only when the previous item has a different type
                    if (mList.get(position) instanceof RepairInfoDetailsBean) {
                        // Despite its name, this holds the previous entry. It stays null at
                        // position 0 or when the previous entry is a project, which forces the
                        // title to show.
                        RepairInfoDetailsBean nextRepairInfoDetailsBean = null;
                        if (position > 0 && mList.get(position - 1) instanceof RepairInfoDetailsBean) {
                            nextRepairInfoDetailsBean = (RepairInfoDetailsBean) mList.get(position - 1);
                        }
                        if (nextRepairInfoDetailsBean == null) {
                            holder.tv_title.setVisibility(View.VISIBLE);
                        } else {
                            // Worked example: entries with type_ 6, 6, 7 show titles at positions
                            // 0 and 2 and hide the title at position 1.
                            if (StringUtil.isSame(mRepairInfoDetailsBean.type_, nextRepairInfoDetailsBean.type_)) {
                                holder.tv_title.setVisibility(View.GONE);
                            } else {
                                holder.tv_title.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Uses the same balancetypeid-to-badge mapping as project rows.
                    switch (mRepairInfoDetailsBean.balancetypeid) {
                        case "1":
                            holder.tv_account.setText("C");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                            break;
                        case "2":
                            holder.tv_account.setText("I");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhong1);
                            break;
                        case "3":
                            holder.tv_account.setText("W");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danyellow);
                            break;
                        case "4":
                            holder.tv_account.setText("P");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danhui1);
                            break;

                        default:
                            holder.tv_account.setText("C");
                            holder.tv_account.setBackgroundResource(R.drawable.textround_yuan_danlan1);
                            break;
                    }
                    holder.tv_projectName.setText(mRepairInfoDetailsBean.pname);
                    // The string resource is formatted with three arguments (quantity, the " X "
                    // separator and price), and the result is parsed as HTML, so markup in the
                    // resource is rendered.
                    holder.tv_projectMoney.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_reparid), StringUtil.subZeroAndDot(mRepairInfoDetailsBean.qty + ""), " X ", mRepairInfoDetailsBean.price)));

                }

                // These labels are translated for both kinds of record row, after data binding.
                languagePresenter.setTextLanguageToTv(holder.tv_addMaterials);
                languagePresenter.setTextLanguageToTv(holder.tv_editMaterials);
                languagePresenter.setTextLanguageToTv(holder.tv_delMaterials);
                languagePresenter.setTextLanguageToTv(holder.tv_hourMoney_title_bar);
                languagePresenter.setTextLanguageToTv(holder.tv_materialsMoney_title_bar);
                break;
        }
        return view;

    }

    /**
     * Null until setOnClickDelAndEdit is called; the delete, edit and add listeners call it
     * without a check, so a click before then throws NullPointerException.
     */
    OnclickDelAndEdit onclickDelAndEdit;

    public void setOnClickDelAndEdit(OnclickDelAndEdit onclickDelAndEdit) {
        this.onclickDelAndEdit = onclickDelAndEdit;
    }

    /**
     * delProject and editProject receive the position of a record row, while addProject comes only
     * from the bottom row.
     */
    public interface OnclickDelAndEdit {
        void delProject(int position);

        void editProject(int position);

        void addProject();
    }

    /**
     * Caches one row's child views. Only the fields found in that row's layout are set and the
     * rest stay null; for example, tv_addProject is set only for bottom rows.
     */
    class ViewHolder {
        TextView tv_title;
        LinearLayout lr_projectVisible;
        TextView tv_projectName;
        TextView tv_projectMoney;
        TextView tv_hourMoney;
        TextView tv_hourAllMoney;
        TextView tv_materialsMoney;
        TextView tv_materialsAllMoney;
        TextView tv_addMaterials;
        TextView tv_editMaterials;
        TextView tv_delMaterials;
        TextView tv_account;
        TextView tv_hourMoney_title_bar;
        TextView tv_materialsMoney_title_bar;
        TextView tv_addProject;
    }
}
