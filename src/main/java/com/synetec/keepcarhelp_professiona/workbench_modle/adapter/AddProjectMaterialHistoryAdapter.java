/*
 * Lists material history records as rows under date headers, each row showing a product code,
 * name, quantity and a join button. A header is shown on the first row and on any row whose dates
 * differs from the row above it. Rows that share a date therefore sit under one header only when
 * they are adjacent in the list. Join taps pass the row position to an OnClickJoin callback set
 * through setOnClickJoin.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.AddProjectMaterialHistoryModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class AddProjectMaterialHistoryAdapter extends BaseAdapter {


    Context context;
    /**
     * Typed as Object, yet getView casts every element to AddProjectMaterialHistoryModle, so an
     * element of any other type throws ClassCastException when its row is bound.
     */
    List<Object> mList;
    public AddProjectMaterialHistoryAdapter(Context context, List<Object> mList) {
        super();
        this.context = context;
        this.mList=mList;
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
        ViewHolder holder = null;
        View view = convertView;
        // A new view is inflated and its child views cached in a ViewHolder tag; recycled views
        // reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // 加载布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_addproject_materialhistory, null);

            holder.lr_title = (LinearLayout) view.findViewById(R.id.lr_title);
            // 根据布局文件中的id属性找到具体的控件实例
            holder.tv_titleChageLeft = (TextView) view.findViewById(R.id.tv_titleChageLeft);
            holder.tv_titleChageRight = (TextView) view.findViewById(R.id.tv_titleChageRight);
            holder.tv_prodCode = (TextView) view.findViewById(R.id.tv_prodCode);
            holder.tv_prodName = (TextView) view.findViewById(R.id.tv_prodName);
            holder.tv_prodNum = (TextView) view.findViewById(R.id.tv_prodNum);
            holder.tv_joinProd = (TextView) view.findViewById(R.id.tv_joinProd);
            // 将viewHolder保存在view中
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddProjectMaterialHistoryModle mAddProjectMaterialHistoryModle=(AddProjectMaterialHistoryModle)mList.get(position);
        // Header rule, for example with dates A, A, B: the header shows at positions 0 and 2 and
        // is hidden at 1, with the comparison done by StringUtil.isSame.
        if(position==0){
            holder.lr_title.setVisibility(View.VISIBLE);
        }else{
            if(StringUtil.isSame(((AddProjectMaterialHistoryModle)mList.get(position)).dates,((AddProjectMaterialHistoryModle)mList.get(position-1)).dates)){
                holder.lr_title.setVisibility(View.GONE);
            }else{
                holder.lr_title.setVisibility(View.VISIBLE);
            }
        }
        // Header text is bound on every row even when the header is hidden, so a recycled view
        // only needs its visibility toggled.
        holder.tv_titleChageLeft.setText(mAddProjectMaterialHistoryModle.dates);
        holder.tv_titleChageRight.setText(mAddProjectMaterialHistoryModle.bullet);
        holder.tv_prodCode.setText(mAddProjectMaterialHistoryModle.prodcode);
        holder.tv_prodName.setText(mAddProjectMaterialHistoryModle.prodname);
        holder.tv_prodNum.setText(mAddProjectMaterialHistoryModle.qty);
        holder.tv_titleChageRight.setSelected(true);
        // The listener is replaced on each bind and captures the final position, so a recycled row
        // reports its current position.
        holder.tv_joinProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onClickJoin.sucessJoin(position);
            }
        });
        return view;

    }
    /**
     * Null until setOnClickJoin is called; the join listener calls it without a check, so a tap
     * before then throws NullPointerException.
     */
    OnClickJoin onClickJoin;
    public void setOnClickJoin(OnClickJoin onClickJoin) {
        this.onClickJoin = onClickJoin;
    }
    public interface OnClickJoin {
        void sucessJoin(int position);
    }
    class ViewHolder {
        LinearLayout lr_title;
        TextView tv_titleChageLeft;
        TextView tv_titleChageRight;
        TextView tv_prodCode;
        TextView tv_prodName;
        TextView tv_prodNum;
        TextView tv_joinProd;
    }
}
