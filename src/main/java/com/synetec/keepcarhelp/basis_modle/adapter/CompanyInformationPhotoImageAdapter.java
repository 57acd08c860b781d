/*
 * Shows a grid of shop photos from the ImageBean items in the inherited dataList, and sizes each
 * image to three quarters of the grid's column width. The type field sets the mode. With 0, one
 * titled cell appears per image. With any other value, titles are hidden and a trailing
 * placeholder cell is added while there are fewer than three images, for at most three cells. With
 * type 1, real images also get a delete icon. It opens a confirm dialog and then removes the item
 * from dataList, but never the last one. The parent must be a GridView4ScrollView and mContext an
 * Activity, or the casts fail.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ImageBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class CompanyInformationPhotoImageAdapter extends BaseListAdapter {

    private Dialog delete;
    private int type = 0;

    public CompanyInformationPhotoImageAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public int getCount() {
        if(type == 0){
            return dataList.size();
        }

        // Leaves one extra slot for the placeholder cell. For example, 0 images give 1 cell, 2
        // images give 3 cells, and 3 or more images give 3 cells, so a fourth image is not shown
        // in this mode.
        return dataList.size()<=2?dataList.size()+1:3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_information_photo, parent, false);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(type != 0){
            holder.tv_title.setVisibility(View.GONE);
        }else{
            holder.tv_title.setVisibility(View.VISIBLE);
        }


        //获取控件的LayoutParams对象
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_image.getLayoutParams();

        //图片高度为列宽的3/4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getColumnWidth exists from API 16. A 200-pixel column gives a 150-pixel image
            // height.
            layoutParams.height = ((GridView4ScrollView)parent).getColumnWidth()*3/4;
        } else {
            // Older APIs work the column width out from the parent width, with integer division
            // left to right. A 600-pixel parent with 3 columns gives 1800/3 = 600, then 600/4 =
            // 150.
            layoutParams.height = parent.getWidth()*3/((GridView4ScrollView)parent).getNumColumns()/4;
        }
        holder.iv_image.setLayoutParams(layoutParams);


        // In mode 0 the count equals the list size, so every position is a real item. In other
        // modes, position == size is the placeholder slot, which falls to the else branch.
        if(dataList.size() > position || type == 0) {
            ImageBean imageBean = (ImageBean) dataList.get(position);

            if(StringUtil.isEmpty(imageBean.imgurl)){
                ImageLoaderUtil.loadDefaultImage("drawable://2131624034", holder.iv_image);
            }else if(StringUtil.isContain(imageBean.imgurl,"http")){
                ImageLoaderUtil.loadDefaultImage(imageBean.imgurl, holder.iv_image);
            }else{
                ImageLoaderUtil.loadDefaultImage("file://"+imageBean.imgurl, holder.iv_image);
            }

            holder.tv_title.setText(StringUtil.parseEmpty(imageBean.title));
        }else{
            // The placeholder cell sets no title text, because titles are hidden whenever type is
            // not 0.
            ImageLoaderUtil.loadDefaultImage("drawable://2131624034", holder.iv_image);
        }

        // Only real images in mode 1 get a delete icon. The icon is hidden otherwise, because
        // recycled cells may have shown it before.
        if(type == 1 && dataList.size() > position) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps at least one shop photo: deleting the only one shows a toast and
                    // stops.
                    if(dataList.size() <= 1){
                        ToastUtil.showToast(mContext,"门店照片不能为空");
                        return;
                    }

                    // The dialog is kept in a field so the confirm listener can dismiss it. The
                    // position removed is the one captured when this cell was bound.
                    delete = DialogUtil.getConfirmDialog(mContext, "是否确认删除图片？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Skips dismissing once the Activity is finishing.
                            if(delete != null && delete.isShowing() && !((Activity)mContext).isFinishing()){
                                delete.dismiss();
                            }

                            // After removal, notifyDataSetChanged rebinds every cell, so positions
                            // and the placeholder slot are worked out again.
                            dataList.remove(position);

                            notifyDataSetChanged();
                        }
                    },true);

                    // The dialog is only shown while the Activity is not finishing.
                    if(delete != null && !delete.isShowing() && !((Activity)mContext).isFinishing()){
                        delete.show();
                    }
                }
            });

        }else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The new mode is read by getCount and getView on their next calls.
     */
    public void setType(int type) {
        this.type = type;
    }


    class ViewHolder {
        ImageView iv_image;
        TextView tv_title;
        ImageView iv_delete;
    }

}
