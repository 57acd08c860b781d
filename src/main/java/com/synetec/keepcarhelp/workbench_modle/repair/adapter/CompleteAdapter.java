/*
 * Binds the rows of a repair-task list used to complete work. Each row has a project name, a
 * checkbox, the technician, a nested list of parts, an expandable set of actions (view photos,
 * take photos, cancel) and an overlay image for states "1" to "3". A single CheckChangeListener
 * per row view handles every tap in that row by view id and forwards it to SelectCallBack. The
 * nested ProductAdapter forwards delete and bind taps on part rows through the same callback.
 * Selection and expansion are stored on each bean in isSelect and hasMore.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp.view.SwipeLayout;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class CompleteAdapter  extends BaseListAdapter<RepairInfoDetailsBean> {

    /**
     * Receives every user action from rows and part rows. It is null-checked at each use, so
     * without it only isSelect and hasMore change.
     */
    SelectCallBack selectCallBack;
    public CompleteAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  RepairInfoDetailsBean bean;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complete_task, parent, false);
            holder.ivSelect = (CheckBox) convertView.findViewById(R.id.iv_select);
            holder.tvRepairProject = (TextView) convertView.findViewById(R.id.tv_repair_project);
            holder.ivAddProduct = (ImageView) convertView.findViewById(R.id.iv_add_product);
            holder.lvProduct = (ListView4ScrollView) convertView.findViewById(R.id.lv_product);
            holder.tvPhoto = (TextView) convertView.findViewById(R.id.tv_photo);
            holder.tvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
            holder.tvTakePhotos = (TextView) convertView.findViewById(R.id.tv_take_photos);
            holder.tvProjectCancel = (TextView) convertView.findViewById(R.id.tv_project_cancel);
            holder.ivMoreFunction = (ImageView) convertView.findViewById(R.id.iv_more_function);
            holder.viewCompleteState=convertView.findViewById(R.id.view_complete_state);
            holder.ivState=(ImageView) convertView.findViewById(R.id.iv_state);
            holder.mProductAdapter=new ProductAdapter(mContext,null);
            holder.lvProduct.setAdapter(holder.mProductAdapter);

            // One listener object is registered on eight views and on the nested list's item
            // clicks. onClick tells the views apart by id.
            holder.checkChangeListener=new CheckChangeListener();
            holder.ivSelect.setOnClickListener(holder.checkChangeListener);
            holder.ivAddProduct.setOnClickListener(holder.checkChangeListener);
            holder.tvRepairProject.setOnClickListener(holder.checkChangeListener);
            holder.tvPhoto.setOnClickListener(holder.checkChangeListener);
            holder.tvTakePhotos.setOnClickListener(holder.checkChangeListener);
            holder.tvProjectCancel.setOnClickListener(holder.checkChangeListener);
            holder.ivMoreFunction.setOnClickListener(holder.checkChangeListener);
            holder.viewCompleteState.setOnClickListener(holder.checkChangeListener);
            holder.lvProduct.setOnItemClickListener(holder.checkChangeListener);

            // The listener keeps the checkbox to read it, or toggle it when the project name is
            // tapped.
            holder.checkChangeListener.checkBox=holder.ivSelect;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on each bind because recycled views keep the listener and its old row index.
        holder.checkChangeListener.position=position;
        bean = dataList.get(position);
        // The nested adapter gets this row's bean.data each bind, so part taps index into the same
        // list that onItemClick reads.
        holder.mProductAdapter.setData(bean.data);
        holder.tvRepairProject.setText(StringUtil.parseEmpty(bean.pname));
        holder.ivSelect.setChecked(bean.isSelect);
        holder.tvStaffName.setText("技师："+StringUtil.parseEmpty(bean.worker));
        // hasMore decides whether the three action views are shown and which icon the more button
        // uses. It is flipped in onClick.
        if (bean.hasMore) {
            holder.tvPhoto.setVisibility(View.VISIBLE);
            holder.tvTakePhotos.setVisibility(View.VISIBLE);
            holder.tvProjectCancel.setVisibility(View.VISIBLE);
            holder.ivMoreFunction.setImageResource(R.mipmap.iv_more_close);
        } else {
            holder.ivMoreFunction.setImageResource(R.mipmap.iv_more_blue);
            holder.tvPhoto.setVisibility(View.GONE);
            holder.tvTakePhotos.setVisibility(View.GONE);
            holder.tvProjectCancel.setVisibility(View.GONE);
        }
        //质检状态
        if("1".equals(bean.state)){
            holder.ivState.setImageResource(R.mipmap.iv_complete_state);
            holder.viewCompleteState.setVisibility(View.VISIBLE);
        }else if("3".equals(bean.state)) {
            holder.ivState.setImageResource(R.mipmap.iv_cancel_state);
            holder.viewCompleteState.setVisibility(View.VISIBLE);
        }else if("2".equals(bean.state)) {
            holder.ivState.setImageResource(R.mipmap.iv_repair_completed);
            holder.viewCompleteState.setVisibility(View.VISIBLE);
        }else{
            holder.viewCompleteState.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * 全选
     * @param isSelect
     */
    public void setAllSelect(boolean isSelect){
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (dataList.get(i).state.equals("0")) {
                dataList.get(i).isSelect = isSelect;
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        CheckBox ivSelect;
        TextView tvRepairProject;
        ImageView ivAddProduct;
        ListView4ScrollView lvProduct;
        ProductAdapter mProductAdapter;
        TextView tvPhoto;
        TextView tvStaffName;
        TextView tvTakePhotos;
        TextView tvProjectCancel;
        ImageView ivMoreFunction;
        View viewCompleteState;//状态
        ImageView ivState;
        CheckChangeListener checkChangeListener;
    }
    class CheckChangeListener implements View.OnClickListener, AdapterView.OnItemClickListener {
        CheckBox checkBox;
        int position;
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_repair_project:
                    checkBox.setChecked(!checkBox.isChecked());
                    // falls through to update the selection
                case R.id.iv_select:
                    // After copying the checkbox into the bean, the scan reports false at the
                    // first unselected state "0" row and returns. Otherwise it reports true.
                    // Example: flags true,false with states "0","3" reports true, because the
                    // unselected row is not in state "0".
                    dataList.get(position).isSelect = checkBox.isChecked();
                    for (int i = 0; dataList != null && i < dataList.size(); i++) {
                        if (!dataList.get(i).isSelect) {
                            if (dataList.get(i).state.equals("0")) {
                                if (selectCallBack != null)
                                    selectCallBack.selectAllState(false);
                                return;
                            }
                        }
                    }
                    if (selectCallBack != null)
                        selectCallBack.selectAllState(true);
                    break;
                // Row-level callbacks differ in what they pass: addParts receives the bean,
                // cancelProject and takePhoto receive the row index, and lookPhoto receives the
                // bean's imageurls string.
                case R.id.iv_add_product: //添加零件
                    if (selectCallBack != null)
                        selectCallBack.addParts(dataList.get(position));
                    break;
                case R.id.iv_more_function:   //更多功能
                    // Toggles expansion on the bean, then redraws the whole list so getView
                    // applies the new visibility.
                    dataList.get(position).hasMore = !dataList.get(position).hasMore;
                    notifyDataSetChanged();
                    break;
                case R.id.tv_photo: //查看照片
                    if (selectCallBack != null)
                        selectCallBack.lookPhoto(dataList.get(position).imageurls);
                    break;
                case R.id.tv_project_cancel:
                    if (selectCallBack != null)
                        selectCallBack.cancelProject(position);
                    break;
                case R.id.tv_take_photos: //拍照
                    if (selectCallBack != null)
                        selectCallBack.takePhoto(position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
            if (selectCallBack != null)
                selectCallBack.editPartsNumber(dataList.get(position).data.get(itemPosition));
        }
    }


    /**
     * Renders part rows inside a SwipeLayout. Each shows the name and quantity, an apply button
     * for type_ "31", and a marker when any amount is already applied.
     */
    class ProductAdapter  extends  BaseListAdapter<RepairInfoDetailsBean> {

        public ProductAdapter(Context _context, ArrayList _data) {
            super(_context, _data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complete_product, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.viewRoot= convertView.findViewById(R.id.view_root);
                holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tvHave = (TextView) convertView.findViewById(R.id.tv_have);
                holder.tvApplyTo = (TextView) convertView.findViewById(R.id.tv_apply_to);
                holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.sl=(SwipeLayout)convertView.findViewById(R.id.sl);
                holder.onClickListener=new MyOnClickListener();
                holder.tvApplyTo.setOnClickListener(holder.onClickListener);
                holder.tvDelete.setOnClickListener(holder.onClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on bind because the recycled part view's listener would otherwise act on its
            // previous row.
            holder.onClickListener.positon=position;
            RepairInfoDetailsBean bean = dataList.get(position);
            holder.tvName.setText(StringUtil.parseEmpty(bean.pname));
            holder.tvNumber.setText(StringUtil.parseEmpty(bean.qty) + "件");
            // INVISIBLE keeps the button's space, so the row layout stays the same whether or not
            // it is shown.
            if("31".equals(bean.type_)){//绑定领料单
                holder.tvApplyTo.setVisibility(View.VISIBLE);
            }else{
                holder.tvApplyTo.setVisibility(View.INVISIBLE);
            }
            // q and rq are added with DoubleUtil. For example, q 1 and rq 0 give 1, which is above
            // 0, so the marker shows and setForbidSwipeOntouch is applied. A sum of 0 hides the
            // marker and uses setSwipeLayoutOntouch with the row's root view.
            if(DoubleUtil.exactDoubleValue(DoubleUtil.add(bean.q, bean.rq))>0){//已申请数量
                holder.tvHave.setVisibility(View.VISIBLE);
                setForbidSwipeOntouch(holder.sl);//已申请 禁止滑动
            }else{
                holder.tvHave.setVisibility(View.INVISIBLE);
                setSwipeLayoutOntouch(holder.sl,holder.viewRoot);//没申请，可以滑动
            }
            return convertView;
        }


        /**
         * Replaces the list reference with the outer bean's data, then redraws.
         */
        void setData(ArrayList _data) {
            dataList = _data;
            this.notifyDataSetChanged();
        }

        class ViewHolder{
            SwipeLayout sl;
            TextView tvDelete;
            TextView tvName;
            TextView   tvNumber;
            TextView tvHave;
            View viewRoot;
            TextView tvApplyTo;
            MyOnClickListener onClickListener;
        }

        /**
         * Only tvDelete and tvApplyTo are registered, so any id other than tv_delete means the
         * apply button and goes to bindingProduct.
         */
        class MyOnClickListener implements View.OnClickListener{
            int positon;
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_delete) { //删除
                    if (selectCallBack != null)
                        selectCallBack.deleteParts(dataList.get(positon));
                } else {
                    if (selectCallBack != null)
                        selectCallBack.bindingProduct(dataList.get(positon));//绑定领料单
                }
            }
        }


    }



    public void setSelectCallBack(SelectCallBack callBack) {
        this.selectCallBack = callBack;
    }
    /**
     * Methods that take a bean receive the row bean or the part bean, depending on the caller.
     * cancelProject and takePhoto take the outer row index instead.
     */
    public interface SelectCallBack {
        void selectAllState(boolean isAllSelectBox);
        void addParts(RepairInfoDetailsBean repairInfoDetailsBean);
        void cancelProject(int position);
        void editPartsNumber(RepairInfoDetailsBean repairInfoDetailsBean);
        void deleteParts(RepairInfoDetailsBean repairInfoDetailsBean);
        void bindingProduct(RepairInfoDetailsBean repairInfoDetailsBean);
        void takePhoto(int position);
        void lookPhoto(String images);
    }


}
