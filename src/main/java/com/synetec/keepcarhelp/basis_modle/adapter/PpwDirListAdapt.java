/*
 * Lists image folders, each row showing the folder's first image as a thumbnail, its name and its
 * image count. Rows are inflated once and then recycled through a Viewholder stored in the view's
 * tag.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.common.modle.ImageFloder;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class PpwDirListAdapt extends BaseAdapter{
    Activity activity;
    List<ImageFloder> datas;
    public PpwDirListAdapt(Activity activity, List<ImageFloder> datas){
        this.activity=activity;
        this.datas=datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if(converView==null){
            viewholder=new Viewholder();
            // Passing null as the parent means the item layout's own root layout params are not
            // applied when it is inflated.
            view= LayoutInflater.from(activity).inflate(R.layout.ppw_list_dir_item,null);
            viewholder.idDirItemImage=(ImageView)view.findViewById(R.id.id_dir_item_image);
            viewholder.idDirItemCount=(TextView)view.findViewById(R.id.id_dir_item_count);
            viewholder.idDirItemName=(TextView)view.findViewById(R.id.id_dir_item_name);
            view.setTag(viewholder);
        }else{
            view=converView;
            viewholder= (Viewholder) converView.getTag();

        }
        ImageFloder imageFloder=datas.get(position);
        // The count is followed by the unit 张, so a folder of 12 images reads "12张".
        viewholder.idDirItemCount.setText(imageFloder.getCount()+"张");
        viewholder.idDirItemName.setText(imageFloder.getName());
        ImageLoaderUtil.loadDefaultImage("file://"+imageFloder.getFirstImagePath(),viewholder.idDirItemImage);
        return view;
    }

    class Viewholder{
        TextView idDirItemCount,idDirItemName;
        ImageView idDirItemImage;
    }

}
