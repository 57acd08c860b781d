/*
 * Shows a grid of images from one directory, each cell a square about a third of the screen wide,
 * and lets the user pick images by tapping them. The picked images live in the activity's
 * mSelectedImage collection as full paths (directory + "/" + name). Each tap adds or removes that
 * path, changes the row's marker and dark overlay, and reports the new total through
 * activity.setCount. Each bind first resets the cell to its unselected look, then applies the
 * selected look again if the path is already in the collection.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.basis_modle.activity.AddSelectImageViewActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.util.List;

public class AddSelectImageViewAdapt extends BaseAdapter {
    List<String> mImagesList;
    AddSelectImageViewActivity activity;
    int imgWidth = 0;
    private String mDirPath;

    public AddSelectImageViewAdapt(AddSelectImageViewActivity activity, List<String> mImgs, String mDirPath, boolean isfirst) {
        this.mDirPath = mDirPath;
        mImagesList = mImgs;
        this.activity = activity;
        // Integer width per cell: a third of the screen minus 8 dp of spacing. For example, on a
        // 1080 px screen where dip2px gives 24 px, this is 360 - 24 = 336 px.
        imgWidth = CommonUtil.getScreenWidth(activity)/3-CommonUtil.dip2px(activity,8.0F);
    }

    @Override
    public int getCount() {
        return mImagesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(activity).inflate(R.layout.view_add_select_imageview_item, null);
            viewholder.idItemImage = (ImageView) converView.findViewById(R.id.id_item_image);
            viewholder.idItemSelect = (ImageView) converView.findViewById(R.id.id_item_select);
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }
        viewholder.idItemSelect.setVisibility(View.GONE);

        // Set on every bind, so recycled views also get the square imgWidth x imgWidth size.
        viewholder.idItemImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
        //设置图片
        setImage(viewholder, mImagesList.get(position));

        return converView;
    }

    /**
     * 给viewHolder填充数据
     */
    private void setImage(Viewholder viewholder, final String path) {
        // setImage shows the marker again right after getView hid it.
        viewholder.idItemSelect.setVisibility(View.VISIBLE);
        //设置默认和图片
        viewholder.idItemImage.setImageResource(R.mipmap.pictures_no);
        viewholder.idItemSelect.setImageResource(R.mipmap.picture_unselected);
        ImageLoaderUtil.loadDefaultImage("file://" + mDirPath + "/" + path,viewholder.idItemImage);
        // Clears any overlay left by a selected image shown earlier in this recycled view; the
        // selected look is put back below if needed.
        viewholder.idItemImage.setColorFilter(null);
        final  ImageView   mImageView=viewholder.idItemImage;
        final   ImageView   mSelect=viewholder.idItemSelect;
        //设置ImageView的点击事件
        viewholder.idItemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // File.length() is 0 for a missing or empty file, so such images cannot be
                // selected and only a toast is shown.
                if (new File(mDirPath + "/" + path).length() <= 0) {
                    ToastUtil.showToast(activity, "未找到图片数据，不能选中");
                    return;
                }
                //已经选择过该图片
                if (activity.mSelectedImage.contains(mDirPath + "/" + path)) {
                    activity.mSelectedImage.remove(mDirPath + "/" + path);
                    mSelect.setImageResource(R.mipmap.picture_unselected);
                    mImageView.setColorFilter(null);
                } else //未选择该图片
                {
                    activity.mSelectedImage.add(mDirPath + "/" + path);
                    mSelect.setImageResource(R.mipmap.pictures_selected);
                    // Semi-transparent black overlay marks a selected image.
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                // The activity gets the new total after every toggle, whether the tap added or
                // removed an image.
                activity.setCount(activity.mSelectedImage.size());
            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (activity.mSelectedImage.contains(mDirPath + "/" + path)) {
            mSelect.setImageResource(R.mipmap.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    class Viewholder {
        ImageView idItemImage;//原图
        ImageView idItemSelect;//标选按钮/拍摄图标
    }
}
