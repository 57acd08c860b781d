/*
 * Fills a GridView with media cells, each showing either a still image or a video player for a
 * PhotoDetectionWithoutCheckModle. Every bind first sizes the cell to the grid's column width at a
 * 16:9 ratio. It then chooses image or video from which screen fields are filled, using the remote
 * field before the local file. The corner delete button reports the position through
 * OnClickAndDel, which must be set before the user can tap it.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckModle;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class PhotoDetectionWCheckGvAdapter extends BaseAdapter {

    Context context;
    List<Object> mList;

    public PhotoDetectionWCheckGvAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_screen, null);
            viewHolder.lr_videoplayer = (LinearLayout) convertView.findViewById(R.id.lr_videoplayer);
            viewHolder.videoplayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            // The close button id comes from the com.kernal.smartvision R class, not from this
            // app's R.
            viewHolder.img_x = (ImageView) convertView.findViewById(com.kernal.smartvision.R.id.img_x);
            convertView.setTag(viewHolder);
            // Cell height is columnWidth * 9 / 16 in integer math: a 320 px column gives 180, and
            // a 321 px column gives 2889 / 16, cut down to 180. If the player container has no
            // layout params, new params go on the whole cell; otherwise the existing params are
            // edited in place.
            LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) viewHolder.lr_videoplayer.getLayoutParams();
            if (params_ == null) {
                // parent must be a GridView, or these casts fail.
                convertView.setLayoutParams(new LinearLayout.LayoutParams(((GridView) parent).getColumnWidth(), ((GridView) parent).getColumnWidth() * 9 / 16));
            } else {
                params_.height = ((GridView) parent).getColumnWidth() * 9 / 16;
                params_.width = ((GridView) parent).getColumnWidth();
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The same sizing runs for recycled cells, so each bind uses the grid's current column
            // width.
            LinearLayout.LayoutParams params_ = (LinearLayout.LayoutParams) viewHolder.lr_videoplayer.getLayoutParams();
            if (params_ == null) {
                convertView.setLayoutParams(new LinearLayout.LayoutParams(((GridView) parent).getColumnWidth(), ((GridView) parent).getColumnWidth() * 9 / 16));
            } else {
                params_.height = ((GridView) parent).getColumnWidth() * 9 / 16;
                params_.width = ((GridView) parent).getColumnWidth();
            }
        }
        // The entry is cast without a check, so every element of mList must be a
        // PhotoDetectionWithoutCheckModle.
        PhotoDetectionWithoutCheckModle modle = (PhotoDetectionWithoutCheckModle) mList.get(position);
        if (StringUtil.isEmpty(modle.screenFile) && StringUtil.isEmpty(modle.screenHttp)) {

            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.videoplayer.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(modle.picHttp))
                ImageLoaderUtil.loadDefaultLocalImage(modle.picHttp, viewHolder.img);
            else
                ImageLoaderUtil.loadDefaultLocalImage("file://" + modle.picFile, viewHolder.img);

        } else {

            viewHolder.img.setVisibility(View.GONE);
            viewHolder.videoplayer.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(modle.screenHttp)) {
                viewHolder.videoplayer.setUp(modle.screenHttp, 1);
            } else {
                viewHolder.videoplayer.setUp("file://" + modle.screenFile, 1);
            }
            if (!StringUtil.isEmpty(modle.screenPicStr)) {
                if (modle.screenPicStr.startsWith("http://") || modle.screenPicStr.startsWith("https://") || modle.screenPicStr.startsWith("HTTP://") || modle.screenPicStr.startsWith("HTTPS://"))
                    Picasso.with(context).load(modle.screenPicStr).into(viewHolder.videoplayer.thumbImageView);
                else {
                    Picasso.with(context).load("file://" + modle.screenPicStr).into(viewHolder.videoplayer.thumbImageView);
                }
            }
        }
        // The listener is replaced on each bind, so a recycled cell reports the position it now
        // shows.
        viewHolder.img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAndDel.delImage(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout lr_videoplayer;
        JCVideoPlayerStandard videoplayer;
        ImageView img;
        ImageView img_x;
    }

    public void setOnClickAndDel(OnClickAndDel onClickAndDel) {
        this.onClickAndDel = onClickAndDel;
    }

    /**
     * Null until setOnClickAndDel runs, and the delete listener calls it without a check.
     */
    OnClickAndDel onClickAndDel;

    public interface OnClickAndDel {
        void delImage(int position);
    }

}
