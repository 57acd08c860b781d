/*
 * Pages a list of zoomable image views in a ViewPager, loading each page's picture from the URL or
 * file path at the same index in a parallel list. The page count comes from the view list, so the
 * path list must hold at least as many entries. Each page's view is added when the pager asks for
 * it and removed when the page is destroyed.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.synetec.keepcarhelp.common.util.TouchImageViewUtils;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;

import java.util.List;

/**
 * 图片显示
 *
 */
public class ImageViewPager extends PagerAdapter {
    public List<TouchImageViewUtils> mImageViews;
    public List<String> mUrls;
    Context context;

    public ImageViewPager(Context context, List<TouchImageViewUtils> mImageViews, List<String> mUrls) {
        this.mImageViews = mImageViews;
        this.mUrls = mUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null view list gives zero pages instead of an exception.
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;//刷新所有视图，否则新删除或添加新的view时无法实时更新
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
        }
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        if (!mUrls.get(position).contains("http")) {
            ImageLoaderUtil.loadDefaultImage("file://" + mUrls.get(position), mImageViews.get(position));

        } else {
            ImageLoaderUtil.loadDefaultImage(mUrls.get(position), mImageViews.get(position));
        }

        ((ViewPager) container).addView(mImageViews.get(position), 0);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return mImageViews.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
