/*
 * Shows a purchase report as four period tabs (today, yesterday, this week, this month), each
 * backed by its own CaiGouFrament in a ViewPager driven by a PagerSlidingTabStrip. Tab taps and
 * page swipes both write the selected index into the static pag. While the screen is resumed, a
 * receiver for "jason.broadcast.LS" puts the chosen summary-mode name into tv_zhangHu and
 * rebroadcasts a matching type code on "jason.broadcast.PupSearch". The search button maps the
 * displayed mode name to a "4_n" code for AllSearchDynamicActivity. A RESULT_OK reply to request
 * code 3 is handed to all four fragments.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.PagerSlidingTabStrip;
import com.synetec.keepcarhelp.basis_modle.fragment.CaiGouFrament;
import com.synetec.keepcarhelp.common.AllSearchDynamicActivity;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购报表
 */

public class CaiGouActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back, rl_search;
    TextView tv_title, tv_zhangHu;
    ViewPager vp_pager;
    SelectPicPopupWindow03 menuWindow3;
    public List<Fragment> framents;
    /**
     * Static, so every instance of this activity shares it and it keeps its value after the
     * activity is finished. It holds the selected tab index, 0 to 3.
     */
    public static int pag = 0;
    LinearLayout lr_zhangHu;

    /**
     * Only the array reference is final. initView overwrites all four elements with localized
     * text, and getPageTitle reads these elements.
     */
    private final String[] TITLES1 = {"今天", "昨天", "本周", "本月"};

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // The receiver is registered here and unregistered in onPause, so mode changes arrive only
        // while the screen is in the foreground.
        filter.addAction("jason.broadcast.LS");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_caigou);
        initView();
    }

    public void initView() {
        // The titles are replaced before the adapter and tab strip are attached, so the tabs show
        // the localized text.
        TITLES1[0] = languagePresenter.getTextLanguageMessage("今天");
        TITLES1[1] = languagePresenter.getTextLanguageMessage("昨天");
        TITLES1[2] = languagePresenter.getTextLanguageMessage("本周");
        TITLES1[3] = languagePresenter.getTextLanguageMessage("本月");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        tv_title = (TextView) findViewById(com.synetec.common.R.id.title);
        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        findViewById(R.id.lr_zhangHu).setOnClickListener(this);
        // tv_title and tv_zhangHu must already be found here. initDatas also sets the starting
        // mode "按供应商汇总", so a search before any change sends "4_4".
        initDatas();

        // One fragment per period. The list size is the adapter's page count, and it must match
        // the four TITLES1 entries, or getPageTitle goes out of range.
        framents = new ArrayList<>();
        framents.clear();
        framents.add(new CaiGouFrament());
        framents.add(new CaiGouFrament());
        framents.add(new CaiGouFrament());
        framents.add(new CaiGouFrament());

        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);


        vp_pager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every fragment instantiated. The list entries
        // therefore stay the live instances that onActivityResult calls.
        vp_pager.setOffscreenPageLimit(4);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(vp_pager);
        tabs.setTextColor(Color.parseColor("#666666"));
        tabs.setTextSize(LayoutParamentUtils.dip2px(this, 12));
        // Tab taps set pag before moving the pager. Any position above 2 falls into the else
        // branch and becomes 3.
        tabs.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {
            @Override
            public void setCurrent(int position) {
                if (position == 0) {
                    pag = 0;
                } else if (position == 1) {
                    pag = 1;
                } else if (position == 2) {
                    pag = 2;
                } else {
                    pag = 3;
                }
                vp_pager.setCurrentItem(position);
            }
        });
        // pag is also updated on page selection, so it stays correct when the user swipes instead
        // of tapping a tab.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                         @Override
                                         public void onPageScrolled(int i, float v, int i1) {

                                         }

                                         @Override
                                         public void onPageSelected(int position) {
                                             if (position == 0) {
                                                 pag = 0;
                                             } else if (position == 1) {
                                                 pag = 1;
                                             } else if (position == 2) {
                                                 pag = 2;
                                             } else {
                                                 pag = 3;
                                             }
                                         }

                                         @Override
                                         public void onPageScrollStateChanged(int i) {

                                         }
                                     }
        );
    }


    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES1[position];
        }

        @Override
        public Fragment getItem(int position) {
            return framents.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment that the FragmentManager already holds
            // instead of the one from getItem. Writing it back keeps framents pointing at the
            // attached instances.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            framents.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }

    public void initDatas() {
        tv_title.setText(languagePresenter.getTextLanguageMessage("采购报表"));
        tv_zhangHu.setText(languagePresenter.getTextLanguageMessage("按供应商汇总"));
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lr_zhangHu:
                if (menuWindow3 == null)
                    menuWindow3 = new SelectPicPopupWindow03(this, 3);
                menuWindow3.showAtLocation((View) findViewById(R.id.lr_zhangHu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_search:
                intent = new Intent(this, AllSearchDynamicActivity.class);
                //4_1 采购明细    4_2 按单据汇总   4_3 按商品汇总   4_4 按供应商汇总   4_5 按采购员汇总   4_6 按门店汇总
                if (languagePresenter.getTextLanguageMessage("采购明细").equals(tv_zhangHu.getText().toString())) {
                    intent.putExtra("pag", "4_1");
                } else if (languagePresenter.getTextLanguageMessage("按单据汇总").equals(tv_zhangHu.getText().toString())) {
                    intent.putExtra("pag", "4_2");
                } else if (languagePresenter.getTextLanguageMessage("按商品汇总").equals(tv_zhangHu.getText().toString())) {
                    intent.putExtra("pag", "4_3");
                } else if (languagePresenter.getTextLanguageMessage("按供应商汇总").equals(tv_zhangHu.getText().toString())) {
                    intent.putExtra("pag", "4_4");
                } else if (languagePresenter.getTextLanguageMessage("按采购员汇总").equals(tv_zhangHu.getText().toString())) {
                    intent.putExtra("pag", "4_5");
                } else if (languagePresenter.getTextLanguageMessage("按门店汇总").equals(tv_zhangHu.getText().toString())) {
                    intent.putExtra("pag", "4_6");
                }
                // Request code 3 must match the check in onActivityResult, or the result is not
                // passed to the fragments.
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    // 接收汇总方式切换的广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String string = "";
            // The label is shown before it is mapped, so a later search-button tap uses the new
            // mode. A null extra matches no branch and leaves the type empty.
            String xiaoshou = intent.getStringExtra("zhangName");
            tv_zhangHu.setText(xiaoshou);
            if (languagePresenter.getTextLanguageMessage("采购明细").equals(xiaoshou)) {
                string = "PurchaseDetail";
            } else if (languagePresenter.getTextLanguageMessage("按单据汇总").equals(xiaoshou)) {
                // 按单据汇总不带类型
            } else if (languagePresenter.getTextLanguageMessage("按商品汇总").equals(xiaoshou)) {
                // For example, a received "按商品汇总" sends type "CommoditySummary". An unrecognised
                // name also sends an empty type.
                string = "CommoditySummary";
            } else if (languagePresenter.getTextLanguageMessage("按供应商汇总").equals(xiaoshou)) {
                string = "SupplierSummary";
            } else if (languagePresenter.getTextLanguageMessage("按采购员汇总").equals(xiaoshou)) {
                string = "BuyerSummary";
            } else if (languagePresenter.getTextLanguageMessage("按门店汇总").equals(xiaoshou)) {
                string = "StoreSummary";
            }
            // The type code is rebroadcast on a separate action rather than applied here.
            Intent i = new Intent("jason.broadcast.PupSearch");
            i.putExtra("type", string);
            sendBroadcast(i);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result code is ignored.
        switch (resultCode) {
            case RESULT_OK: {
                if (requestCode == 3 && framents.get(pag) != null) {
                    // All four fragments get the result, not only the one at pag, so every period
                    // tab receives the search outcome.
                    framents.get(0).onActivityResult(requestCode, resultCode, data);
                    framents.get(1).onActivityResult(requestCode, resultCode, data);
                    framents.get(2).onActivityResult(requestCode, resultCode, data);
                    framents.get(3).onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

}
