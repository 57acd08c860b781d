/*
 * Runs a swipeable guide of three fixed images. onCreate binds the views, and getBanner fills
 * mBanners. getBanner then posts message 0 so the handler attaches the adapter, listener and
 * indicator on a later pass of the main looper. The adapter builds one BannerFragment per position
 * from mBanners, and the last page gets a different fourth argument. The indicator is moved to the
 * selected page each time the page changes.
 */
package com.synetec.keepcarhelp.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp.workbench_modle.fragment.BannerFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 引导页
 */
public class NavigationActivity extends BaseActivity {
    private ViewPager mPager;
    private PagerIndicator mPagerIndicator;
    private ArrayList<Integer> mBanners = new ArrayList<>();
    int pager;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //使用FragmentActivity.getSupportFragmentManager获取FragmentManager
                FragmentManager manager = getSupportFragmentManager();
                //ViewPager数据初始化,FragmentPagerAdapter是ViewPager专用适配器
                mPager.setAdapter(new BannerAdapter(manager));
                //将ViewPager焦点置于index为0的Fragment
                mPager.setCurrentItem(0, false);
                mPager.setOnPageChangeListener(new BannerListener());
                // Places the indicator on page 0 with no scroll offset out of mBanners.size()
                // pages, matching the setCurrentItem call above.
                mPagerIndicator.move(0, 0, mBanners.size());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_begin);
        initView();
        getBanner();
    }

    public void initView() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);
    }

    //轮播展示
    public void getBanner() {
        if (mBanners != null) {
            // Clearing first keeps the list at exactly three entries if getBanner runs again,
            // instead of appending duplicates.
            mBanners.clear();
        }
        // The order added here is the page order: position 0 shows iv_navigation_two, and position
        // 2, the last page, shows iv_navigation_one.
        mBanners.add(R.mipmap.iv_navigation_two);
        mBanners.add(R.mipmap.iv_navigation_three);
        mBanners.add(R.mipmap.iv_navigation_one);

        if (mBanners != null && mBanners.size() > 0) {
            // The setup is deferred to the handler rather than done inline, so it runs after
            // onCreate returns.
            handler.sendEmptyMessage(0);
        }
    }

    //自定义FragmentPagerAdapter,主要用于维护Fragment
    private class BannerAdapter extends FragmentPagerAdapter {

        public BannerAdapter(FragmentManager mFragmentManager) {
            super(mFragmentManager);
        }

        //获取每一个Fragment
        @Override
        public Fragment getItem(int position) {
            BannerFragment mFragement = null;
            if (mBanners != null && mBanners.size() > 0) {
                // With three banners, only position 2 matches, so that page is built with 1 as its
                // fourth argument and positions 0 and 1 get 0.
                if (position == mBanners.size() - 1) {
                    mFragement = new BannerFragment(NavigationActivity.this, mBanners.get(position), position, 1, 1);
                } else {
                    mFragement = new BannerFragment(NavigationActivity.this, mBanners.get(position), position, 0, 1);
                }
                // Called on every fragment the adapter creates, whether or not it is the last
                // page.
                mFragement.doneCanClick();
            }
            return mFragement;

        }

        //获取ViewPager将要加载的页面数量
        @Override
        public int getCount() {
            // getItem indexes mBanners by position, so this count must not exceed the number of
            // entries added in getBanner.
            return 3;
        }
    }

    //自定义OnPageChangeListener ,主要用于监听页面滑动过程
    class BannerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // 更新指示器
            mPagerIndicator.move(position, 0f, mBanners.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
