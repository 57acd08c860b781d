/*
 * Binds a mixed list with two row layouts. OtherLiansuoModel items become header rows showing a
 * tag and a name. Every other item is cast to OtherRoleModel and shown as a row with a role name
 * and a checkbox. The checkbox reads model.tag (0 means unchecked) and flips it between 0 and 1 on
 * click. The adapter then calls notifyDataSetChanged, so rows are redrawn from the models.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.OtherLiansuoModel;
import com.synetec.keepcarhelp.basis_modle.modle.OtherRoleModel;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class AddYuangongAdapt extends BaseAdapter {
    List<Object> mList;
    Context context;

    public AddYuangongAdapt(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        super.getViewTypeCount();
        // Two view types let ListView keep separate recycle pools, so a recycled view always has
        // the layout that matches its type.
        return 2;
    }

    //这里就是通过listview中不同的item来返回要不同item的值
    @Override
    public int getItemViewType(int position) {
        // For example, a list [OtherLiansuoModel, OtherRoleModel, OtherRoleModel] gives types 0,
        // 1, 1. Any object that is not an OtherLiansuoModel is treated as type 1.
        if (mList.get(position) instanceof OtherLiansuoModel){
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup arg2) {
        final Object object=mList.get(position);

        //根据类型来将不同的item设置为不同的layout布局中的item
        int type = getItemViewType(position);
        ViewHolder   viewholder = null;
        ParentViewholder   parentViewholder= null;

        if (converView == null) {
            if (type == 0) {
                parentViewholder = new ParentViewholder();
                converView = LayoutInflater.from(context).inflate(R.layout.view_u_otherliansuo_list_item, null);

                parentViewholder.tv_chain_tag = (TextView) converView.findViewById(R.id.tv_chain_tag);
                parentViewholder.tv_chain_name = (TextView) converView.findViewById(R.id.tv_chain_name);

                // Each holder is stored under a key (a resource id) matching its layout, and read
                // back with the same key below.
                converView.setTag(R.id.ly_otherliansuo_list_item,parentViewholder);
            }else if(type==1) {
                viewholder = new ViewHolder();
                converView = LayoutInflater.from(context).inflate(R.layout.view_u_otherliansuo2_list_item, null);

                viewholder.cb_check = (CheckBox) converView.findViewById(R.id.cb_check);
                viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);

                converView.setTag(R.id.rl_otherliansuo2_list_item,viewholder);
            }
        }else {
            if (type == 0) {
                parentViewholder = (ParentViewholder) converView.getTag(R.id.ly_otherliansuo_list_item);
            }else if(type==1){
                viewholder = (ViewHolder) converView.getTag(R.id.rl_otherliansuo2_list_item);
            }
        }

        switch (type){
            case 0:
                // Type 0 is only returned for OtherLiansuoModel, so this cast matches the check in
                // getItemViewType.
                OtherLiansuoModel parentModel = (OtherLiansuoModel) object;
                parentViewholder.tv_chain_tag.setText("连锁"+parentModel.tag);
                parentViewholder.tv_chain_name.setText(parentModel.name);
                break;
            case 1:
                final OtherRoleModel model = (OtherRoleModel) object;
                // Only 0 means unchecked; any other tag value shows as checked.
                if (model.tag==0){
                    viewholder.cb_check.setChecked(false);
                }else {
                    viewholder.cb_check.setChecked(true);
                }

                // A new listener is set on every bind so that it changes the model of the current
                // position, not one from an earlier bind of this recycled view.
                viewholder.cb_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is the source of truth: the click flips tag between 0 and 1,
                        // and the redraw then sets the checkbox from it.
                        if (model.tag==0){
                            model.tag=1;
                        }else {
                            model.tag=0;
                        }
                        notifyDataSetChanged();
                    }
                });

                //赋值部分
                viewholder.tv_name.setText(model.rolename);
                break;
            default:
                break;
        }
        return converView;
    }


    class ViewHolder {
        TextView tv_name;//姓名

        CheckBox cb_check;
    }

    class ParentViewholder {
        //左侧目录部分
        TextView tv_chain_tag;//连锁标签
        TextView tv_chain_name;//连锁名称
    }

}
