/*
 * Binds a list of ClaimModle rows to the item_claim layout in one of two modes, chosen by the tag
 * field. Mode 1 shows the vender block with a progress bar and four clickable totals; any other
 * value shows the staff block with a 1-based rank and three clickable totals. getView inflates or
 * reuses a data-bound row, caches its views in a ViewHolder, and fills the block for the current
 * mode. It then wires click listeners that pass the row's model and the mode to the OnClickClain
 * callback set through setOnClickClain.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ItemClaimBinding;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimModle;
import com.synetec.language.mvp.LanguagePresenter;

import java.util.List;

public class ClaimAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list itself, without a copy. Every element must be a ClaimModle because
     * getView casts it, and changes to the list appear only when rows are bound again.
     */
    List<Object> mList;
    /**
     * Read when a row is clicked, not when it is bound, so the callback can be set or replaced
     * after rows are on screen. While it is null, clicks do nothing.
     */
    OnClickClain onClickClain;
    /**
     * Display mode: 1 selects the vender block, and every other value, including the default 0,
     * selects the staff block.
     */
    int tag;
    /**
     * Set as the presenter on every row inflated through data binding.
     */
    LanguagePresenter languagePresenter;

    /**
     * Affects rows bound after the call; rows already on screen keep their block until getView
     * runs for them again, for example after notifyDataSetChanged. Click listeners read this field
     * at click time, so a row bound under the old mode reports the new value if clicked after a
     * change.
     */
    public void setTag(int tag){
        this.tag=tag;
    }
    public ClaimAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        languagePresenter=new LanguagePresenter(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        ItemClaimBinding dataBinding;
        // A new row is inflated through data binding so the presenter can be set on it. Inflating
        // against parent without attaching gives the root the parent's layout params.
        if(convertView==null){
            holder=new ViewHolder();
            dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_claim, parent, false);
            dataBinding.setPresenter(languagePresenter);
            view= dataBinding.getRoot();
            holder.tv_vender= (TextView) view.findViewById(R.id.tv_vender);
            holder.tv_venderScale= (TextView) view.findViewById(R.id.tv_venderScale);
            holder.tv_yetDocnoNums= (TextView) view.findViewById(R.id.tv_yetDocnoNums);
            holder.tv_nullDocnoNums= (TextView) view.findViewById(R.id.tv_nullDocnoNums);
            holder.tv_yetMoney= (TextView) view.findViewById(R.id.tv_yetMoney);
            holder.tv_nullMoney= (TextView) view.findViewById(R.id.tv_nullMoney);
            holder.tv_staffNums= (TextView) view.findViewById(R.id.tv_staffNums);
            holder.tv_staffName= (TextView) view.findViewById(R.id.tv_staffName);
            holder.tv_yetDocnoNums_staff= (TextView) view.findViewById(R.id.tv_yetDocnoNums_staff);
            holder.tv_yetMoney_staff= (TextView) view.findViewById(R.id.tv_yetMoney_staff);
            holder.tv_nullMoney_staff= (TextView) view.findViewById(R.id.tv_nullMoney_staff);
            holder.lr_vender= (LinearLayout) view.findViewById(R.id.lr_vender);
            holder.lr_staff= (LinearLayout) view.findViewById(R.id.lr_staff);
            holder.pg_vender= (ProgressBar) view.findViewById(R.id.pg_vender);
            holder.lr_yetDocnoNums= (LinearLayout) view.findViewById(R.id.lr_yetDocnoNums);
            holder.lr_nullDocnoNums= (LinearLayout) view.findViewById(R.id.lr_nullDocnoNums);
            holder.lr_yetMoney= (LinearLayout) view.findViewById(R.id.lr_yetMoney);
            holder.lr_nullMoney= (LinearLayout) view.findViewById(R.id.lr_nullMoney);
            holder.lr_yetDocnoNums_staff= (LinearLayout) view.findViewById(R.id.lr_yetDocnoNums_staff);
            holder.lr_yetMoney_staff= (LinearLayout) view.findViewById(R.id.lr_yetMoney_staff);
            holder.lr_nullMoney_staff= (LinearLayout) view.findViewById(R.id.lr_nullMoney_staff);
            // The holder is stored on the row's root so a recycled row skips all the findViewById
            // lookups.
            view.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
            // Gets back the binding created when this row was inflated. A convertView not made by
            // this adapter would have no binding, and the getRoot call at the end would then fail.
            dataBinding= DataBindingUtil.getBinding(convertView);
            view=convertView;
        }
        // Declared final so the listeners below can capture it. A recycled row gets new listeners
        // on every bind, so a click reports the model shown at that moment.
        final ClaimModle claimModle= (ClaimModle) mList.get(position);
        // Both blocks have their visibility set on every bind because a recycled row may come from
        // the other mode.
        if(tag==1) {
            holder.lr_vender.setVisibility(View.VISIBLE);
            holder.lr_staff.setVisibility(View.GONE);
            holder.tv_vender.setText(claimModle.cname);
            // The bar gets scale parsed to an int by MyDoubleUtil.parseInt, while the label next
            // to it shows the raw scale string with a percent sign added.
            holder.pg_vender.setProgress(MyDoubleUtil.parseInt(claimModle.scale));
            holder.tv_venderScale.setText(claimModle.scale+"%");
            // Each count and amount is parsed by MyDoubleUtil, turned back into text by
            // concatenating an empty string, and passed through StringUtil.subZeroAndDot before
            // display.
            holder.tv_yetDocnoNums.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.upcount) +""));
            holder.tv_nullDocnoNums.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.wcount) +""));
            holder.tv_yetMoney.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.tlamt) +""));
            holder.tv_nullMoney.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.camt)+""));
        }else{
            holder.lr_vender.setVisibility(View.GONE);
            holder.lr_staff.setVisibility(View.VISIBLE);
            // The rank is 1-based: position 0 shows 1 and position 4 shows 5.
            holder.tv_staffNums.setText(position+1+"");
            holder.tv_staffName.setText(claimModle.cname);
            holder.tv_yetDocnoNums_staff.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.upcount) +""));
            holder.tv_yetMoney_staff.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.tlamt) +""));
            holder.tv_nullMoney_staff.setText(StringUtil.subZeroAndDot(MyDoubleUtil.parseDouble(claimModle.camt) +""));
        }
        // Only the cells of the visible block get listeners. Listeners left on the hidden block
        // from an earlier bind cannot fire because that block is GONE.
        if(tag==1){
            holder.lr_yetDocnoNums.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.yetDocnoNums(claimModle,tag);
                    }
                }
            });
            holder.lr_nullDocnoNums.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.nullDocnoNums(claimModle,tag);
                    }
                }
            });
            holder.lr_yetMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.yetMoney(claimModle,tag);
                    }
                }
            });
            holder.lr_nullMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.nullMoney(claimModle,tag);
                    }
                }
            });
        }else{
            // The staff block wires three cells and none of them calls nullDocnoNums, so that
            // callback fires only in mode 1.
            holder.lr_yetDocnoNums_staff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.yetDocnoNums(claimModle,tag);
                    }
                }
            });
            holder.lr_yetMoney_staff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.yetMoney(claimModle,tag);
                    }
                }
            });
            holder.lr_nullMoney_staff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickClain!=null){
                        onClickClain.nullMoney(claimModle,tag);
                    }
                }
            });
        }
        // Returns the binding's root, which is the same view as view in both branches.
        return dataBinding.getRoot();
    }
    public void setOnClickClain(OnClickClain onClickClain){
        this.onClickClain=onClickClain;
    }
    /**
     * Caches the lookups for both blocks. The fields are filled once when the row is inflated and
     * reused on every later bind.
     */
    class ViewHolder{
        TextView tv_vender;
        TextView tv_venderScale;
        TextView tv_yetDocnoNums;
        TextView tv_nullDocnoNums;
        TextView tv_yetMoney;
        TextView tv_nullMoney;
        TextView tv_staffNums;
        TextView tv_staffName;
        TextView tv_yetDocnoNums_staff;
        TextView tv_yetMoney_staff;
        TextView tv_nullMoney_staff;
        LinearLayout lr_vender;
        LinearLayout lr_staff;
        LinearLayout lr_yetDocnoNums;
        LinearLayout lr_nullDocnoNums;
        LinearLayout lr_yetMoney;
        LinearLayout lr_nullMoney;
        LinearLayout lr_yetDocnoNums_staff;
        LinearLayout lr_yetMoney_staff;
        LinearLayout lr_nullMoney_staff;
        ProgressBar pg_vender;
    }
    /**
     * Callback for the total cells. Each method receives the clicked row's model and the adapter
     * mode at click time: 1 for vender rows, any other value for staff rows.
     */
    public interface OnClickClain{
        void yetDocnoNums(ClaimModle claimModle,int tag);//已理赔单据数
        void nullDocnoNums(ClaimModle claimModle,int tag);//未理赔单据数
        void yetMoney(ClaimModle claimModle,int tag);//已理赔金额
        void nullMoney(ClaimModle claimModle,int tag);//未理赔金额
    }

}
