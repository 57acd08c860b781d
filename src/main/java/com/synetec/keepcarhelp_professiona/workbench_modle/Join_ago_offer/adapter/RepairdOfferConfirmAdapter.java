/*
 * Shows RepairdOfferConfirmModle project entries, then adds one trailing row that shows only an
 * add-project label. Each project row shows an amount, a project name, work time with its unit
 * price, and a parts summary, along with add, edit and delete labels. Taps go to the OnClickAll
 * callback set through setOnClickAll. A null callback makes taps do nothing. Views are recycled
 * through a ViewHolder in the tag, and a recycled view may be used for either kind of row, so each
 * bind sets both kinds' visibility again.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferConfirmModle;

import java.util.List;

public class RepairdOfferConfirmAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a RepairdOfferConfirmModle, because getView casts each one at
     * positions below the list size.
     */
    List<Object> mList;
    OnClickAll onClickAll;
    public RepairdOfferConfirmAdapter(Context context, List<Object> mLsit){
        this.context = context;
        this.mList = mLsit;
    }
    @Override
    public int getCount() {
        // The extra 1 is the trailing add-project row. An empty list gives a count of 1, with only
        // that row at position 0.
        return mList.size()+1;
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
    public View getView(int position, View itemView, ViewGroup group) {
        ViewHolder holder = null;
        if (itemView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_repaird_offer_confirm, null);
            holder.lr_only = (LinearLayout) itemView.findViewById(R.id.lr_only);
            holder.tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            holder.tv_projectName = (TextView) itemView.findViewById(R.id.tv_projectName);
            holder.tv_hour = (TextView) itemView.findViewById(R.id.tv_hour);
            holder.tv_prodName = (TextView) itemView.findViewById(R.id.tv_prodName);
            holder.tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            holder.tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            holder.tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            holder.tv_addProject = (TextView) itemView.findViewById(R.id.tv_addProject);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        // Stays null for the trailing row, because only project rows read a model from the list.
        RepairdOfferConfirmModle repairdOfferConfirmModle = null;
        // The row at position mList.size() is the trailing one. For example, with 3 projects,
        // positions 0 to 2 are projects and position 3 is the add-project row.
        if (position == mList.size()){
            holder.tv_addProject.setVisibility(View.VISIBLE);
            holder.lr_only.setVisibility(View.GONE);
        }else {
            // Both visibilities are set in this branch too, because the recycled view may have
            // last been the trailing row with lr_only hidden.
            holder.tv_addProject.setVisibility(View.GONE);
            holder.lr_only.setVisibility(View.VISIBLE);
            repairdOfferConfirmModle = (RepairdOfferConfirmModle) mList.get(position);
            // For example, amt 150 shows as "¥ 150".
            holder.tv_money.setText("¥ " + repairdOfferConfirmModle.amt);
            holder.tv_projectName.setText(repairdOfferConfirmModle.projectname);
            holder.tv_hour.setText("工时：" + repairdOfferConfirmModle.worktime +"    单价：" + repairdOfferConfirmModle.workprice);
            // For example, detail 3 and pamt 90 give "配件：3件，共90元".
            holder.tv_prodName.setText("配件：" + repairdOfferConfirmModle.detail + "件，共" + repairdOfferConfirmModle.pamt + "元");
        }

        // This listener is attached on every bind, including project rows where the label is
        // hidden.
        holder.tv_addProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAll != null) {
                    onClickAll.addProject();
                }
            }
        });
        // The model is copied into a final local because the variable above is assigned twice and
        // so cannot be captured. For the trailing row this value is null, and that null is what
        // the three callbacks below would receive.
        final RepairdOfferConfirmModle finalRepairdOfferConfirmModle = repairdOfferConfirmModle;
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAll != null) {
                    onClickAll.addProd(finalRepairdOfferConfirmModle);
                }
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAll != null) {
                    onClickAll.editProject(finalRepairdOfferConfirmModle);
                }
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAll != null) {
                    onClickAll.delProject(finalRepairdOfferConfirmModle);
                }
            }
        });

        return itemView;
    }
    public void setOnClickAll(OnClickAll onClickAll){this.onClickAll = onClickAll;}

    class ViewHolder {
        LinearLayout lr_only;
        TextView tv_money,tv_projectName,tv_hour,tv_prodName;
        TextView tv_add,tv_edit,tv_del,tv_addProject;
    }

    /**
     * addProject takes no argument. The other three receive the model bound to the tapped row.
     */
    public interface OnClickAll {
        void addProject();
        void addProd(RepairdOfferConfirmModle repairdOfferConfirmModle);
        void editProject(RepairdOfferConfirmModle repairdOfferConfirmModle);
        void delProject(RepairdOfferConfirmModle repairdOfferConfirmModle);
    }

}
