/*
 * Feeds a GridView of pictures in which cell 0 is a fixed icon tile and each later cell shows one
 * PicUrlHttpOrFileModle. Every bind sizes the cell as a square of the grid's column width. A
 * picture cell's delete icon reports that picture's list index through OnClickDelAll. The list is
 * read live, so the owner adds or removes pictures and then notifies the adapter.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

public class WorkbenchTePicAdapter extends BaseAdapter{
    Context context ;
   List<PicUrlHttpOrFileModle> mList ;
    public WorkbenchTePicAdapter(Context context, List<PicUrlHttpOrFileModle> mList) {
        this.context = context ;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Adds one cell for the leading tile, so 3 pictures give 4 cells.
        return mList.size()+1 ;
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
        ViewHolder viewHolder = null ;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_all,null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.img_x = (ImageView) convertView.findViewById(com.kernal.smartvision.R.id.img_x);
            viewHolder.lr_all = (LinearLayout) convertView.findViewById(R.id.lr_all);
            convertView.setTag(viewHolder);
            // The parent is cast to GridView, so this adapter works only inside one. If lr_all has
            // LinearLayout params, they are resized in place to the column width. Otherwise
            // convertView gets new square params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.lr_all.getLayoutParams();
            if (layoutParams == null) {
                convertView.setLayoutParams(new LinearLayout.LayoutParams(((GridView)parent).getColumnWidth(), ((GridView)parent).getColumnWidth()));
            } else {
                layoutParams.height = ((GridView)parent).getColumnWidth();
                layoutParams.width = ((GridView)parent).getColumnWidth();
            }

        }else{
            viewHolder = (ViewHolder) convertView.getTag();
            // The same sizing runs for recycled cells so they follow the current column width.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.lr_all.getLayoutParams();
            if (layoutParams == null) {
                convertView.setLayoutParams(new LinearLayout.LayoutParams(((GridView)parent).getColumnWidth(), ((GridView)parent).getColumnWidth()));
            } else {
                layoutParams.height = ((GridView)parent).getColumnWidth();
                layoutParams.width = ((GridView)parent).getColumnWidth();
            }
        }

        // Position 0 shows the icon at its natural size with the delete icon hidden. Later
        // positions fill the cell and show the delete icon.
        if(position == 0){
            viewHolder.img.setImageResource(R.mipmap.zhaoxiangjihui);
            viewHolder.img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder.img_x.setVisibility(View.GONE);
        }else{
            viewHolder.img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            viewHolder.img_x.setVisibility(View.VISIBLE);
            // Cells are shifted by one, so cell p shows list item p-1.
            PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position-1);
            if(!StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)){
                ImageLoaderUtil.loadListImage(picUrlHttpOrFileModle.picHttp,viewHolder.img);
            }else{
                ImageLoaderUtil.loadListImage("file://"+picUrlHttpOrFileModle.picFile,viewHolder.img);
            }
            viewHolder.img_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the index into mList, not the grid position, so delete on cell 2
                    // sends 1. setOnClickDelAll has to be called before any delete tap.
                    onClickDelAll.delImage(position-1);
                }
            });
        }
        return convertView;
    }
    class ViewHolder{
        ImageView img ;
        ImageView img_x ;
        LinearLayout lr_all ;
    }
    WorkbenchTePicAdapter.OnClickDelAll onClickDelAll;
    public void setOnClickDelAll(WorkbenchTePicAdapter.OnClickDelAll onClickDelAll){
        this.onClickDelAll = onClickDelAll;
    }
    public interface  OnClickDelAll{
        void delImage(int position);
    }
}
