/*
 * Drives a GridView of picture thumbnails in which the first cell is a fixed camera tile and each
 * later cell shows one PicUrlHttpOrFileModle from the list. Every bound cell is resized to a
 * square as wide as the grid's column. Pictures load through ImageLoaderUtil from the remote URL
 * when one is present, and from the local file otherwise. Each picture's delete mark reports its
 * list index to the OnClickDelAll callback registered through setOnClickDelAll.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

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

public class WorkbenchTePicAdapter extends BaseAdapter {

    Context context;
    List<PicUrlHttpOrFileModle> mList;
    OnClickDelAll onClickDelAll;

    public WorkbenchTePicAdapter(Context context, List<PicUrlHttpOrFileModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The extra cell is the camera tile at position 0, so three pictures give four cells.
        return mList.size()+1;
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

        View v ;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            v = LayoutInflater.from(context).inflate(R.layout.item_pic_all, null);
            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.img_x = (ImageView) v.findViewById(com.kernal.smartvision.R.id.img_x);
            holder.lr_all = (LinearLayout)v.findViewById(R.id.lr_all);
            v.setTag(holder);


            // Casts parent to GridView, so the adapter works only inside a GridView. When lr_all
            // has no layout params yet, the whole cell gets new square params; otherwise the
            // existing params are resized in place.
            LinearLayout.LayoutParams lp_d= (LinearLayout.LayoutParams) holder.lr_all.getLayoutParams();
            if (null==lp_d){
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(((GridView) parent).getColumnWidth(),((GridView) parent).getColumnWidth());
                v.setLayoutParams(lParams);
            }else {
                lp_d.height =  ((GridView) parent).getColumnWidth();
                lp_d.width =  ((GridView) parent).getColumnWidth();
            }


        } else {
            v = convertView;
            holder= (ViewHolder) v.getTag();
            // The recycled path repeats the sizing so that a reused cell matches the current
            // column width.
            LinearLayout.LayoutParams lp_d= (LinearLayout.LayoutParams) holder.lr_all.getLayoutParams();
            if (null==lp_d){
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(((GridView) parent).getColumnWidth(),((GridView) parent).getColumnWidth());
                v.setLayoutParams(lParams);
            }else {
                lp_d.height =  ((GridView) parent).getColumnWidth();
                lp_d.width =  ((GridView) parent).getColumnWidth();
            }
        }


        if (position==0){

            holder.img.setImageResource(R.mipmap.zhaoxiangjihui);
            // The camera icon keeps its own size while pictures fill the cell. Both sizes are set
            // again on every bind because a recycled view may come from the other kind of slot.
            holder.img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.img_x.setVisibility(View.GONE);

        }else {
            holder.img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.img_x.setVisibility(View.VISIBLE);
            // Cells after the first are shifted down by one in the list: position 2 shows mList
            // index 1.
            PicUrlHttpOrFileModle fileModle = mList.get(position-1);
            if (!StringUtil.isEmpty(fileModle.picHttp)){
                ImageLoaderUtil.loadListImage(fileModle.picHttp,holder.img);
            }else {
                ImageLoaderUtil.loadListImage("file://"+fileModle.picFile,holder.img);
            }
            // The listener is replaced on each bind so it carries this cell's index. The callback
            // must be set before any delete mark is tapped.
            holder.img_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDelAll.delImage(position-1);
                }
            });

        }


        return v;
    }
    class  ViewHolder{
        ImageView img,img_x;
        LinearLayout lr_all;
    }

    public void setOnClickDelAll(OnClickDelAll onClickDelAll) {
        this.onClickDelAll = onClickDelAll;
    }

    /**
     * The owner implements this to remove the picture at the given list index, which is one less
     * than the grid position.
     */
    public interface  OnClickDelAll{
        void delImage(int position);
    }

}
