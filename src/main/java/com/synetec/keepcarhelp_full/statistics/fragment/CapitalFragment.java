/*
 * Shows a capital statistics screen: a period selector, income and expense figures for the chosen
 * date range, and a swipeable banner with one page per account and its balance. The four period
 * buttons go through setDataOnClick, which sets the shared start/endt strings and fires two POST
 * requests. A date-range handler registered with DefineTimeUtil also sets start/endt. The CA
 * request fills six category TextViews from a "cname"/"tlamt" table, and both totals are then
 * summed from those same views. The Chain request refills mList from a "name"/"balanceamt" table
 * and rebuilds the pager adapter, whose bannerVersion-stamped item IDs keep stale page fragments
 * from being reused.
 */
package com.synetec.keepcarhelp_full.statistics.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentCapitalBinding;
import com.synetec.keepcarhelp_full.statistics.modle.AssetsModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds the view references, the shared date range and the account list that feeds the banner.
 */
public class CapitalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity saved in onAttach; used as the Context for requests, toasts, the animation and
     * the date dialog.
     */
    Activity activity;
    View view;
    /**
     * Also serves as the adapter's page count and as the multiplier that separates the item IDs of
     * different bannerVersion values.
     */
    private static final int MAX_COUNT = 100000; //无限轮播最大值
    PagerIndicator mPagerIndicator;//轮播控件
    ViewPager mPager;
    AnimationSet animationSet;
    /**
     * Built in onBindView; it supplies the URLs for both requests, so neither fetch may run before
     * that.
     */
    StatisticsUrlManage statisticsUrlManage;

    TextView tv_capitalBalance, tv_incomeAll, tv_gatheringIncome, tv_receivableIncome, tv_otherIncome, tv_expenditureAll, tv_paymentExpenditure, tv_prepayExpenditure, tv_expenseExpenditure, tv_today,
            tv_yesterday, tv_week, tv_period;
    RelativeLayout rl_outside;
    LinearLayout lr_banner;
    FrameLayout fl_banner;
    /**
     * Range bounds read by getAssetsActionGetAssetsForCA; written by setDataOnClick for tags 1 to
     * 3 and by the date handler, and passed to DefineTimeUtil as the dialog's current values.
     */
    public String start = "";
    public String endt = "";
    //资产列表
    List<AssetsModle> mList = new ArrayList<>();
    //轮播数据版本, 每次重新加载资产列表时递增
    private int bannerVersion = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding without attaching to container; the root is kept in view
        // so it can later be passed to DefineTimeUtil.
        FragmentCapitalBinding binding = DataBindingUtil.inflate(inflater,R.layout.fragment_capital,container,false);
        binding.setPresenter(languagePresenter);
        view = binding.getRoot();
        return view;
    }

    /**
     * Every view is looked up and the period buttons are wired before any data call, since
     * setDataOnClick and the fetch callbacks write to these fields.
     */
    @Override
    protected void onBindView(View contentView) {
        statisticsUrlManage = new StatisticsUrlManage();
        tv_capitalBalance = contentView.findViewById(R.id.tv_capitalBalance);
        tv_incomeAll = contentView.findViewById(R.id.tv_incomeAll);
        tv_gatheringIncome = contentView.findViewById(R.id.tv_gatheringIncome);
        tv_receivableIncome = contentView.findViewById(R.id.tv_receivableIncome);
        tv_otherIncome = contentView.findViewById(R.id.tv_otherIncome);
        tv_expenditureAll = contentView.findViewById(R.id.tv_expenditureAll);
        tv_paymentExpenditure = contentView.findViewById(R.id.tv_paymentExpenditure);
        tv_prepayExpenditure = contentView.findViewById(R.id.tv_prepayExpenditure);
        tv_expenseExpenditure = contentView.findViewById(R.id.tv_expenseExpenditure);
        tv_today = contentView.findViewById(R.id.tv_today);
        tv_yesterday = contentView.findViewById(R.id.tv_yesterday);
        tv_week = contentView.findViewById(R.id.tv_week);
        tv_period = contentView.findViewById(R.id.tv_period);
        rl_outside = contentView.findViewById(R.id.rl_outside);
        lr_banner = contentView.findViewById(R.id.lr_banner);
        fl_banner = contentView.findViewById(R.id.fl_banner);
        mPager = contentView.findViewById(R.id.pager);
        mPagerIndicator = contentView.findViewById(R.id.pagerIndicator);
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_period.setOnClickListener(this);
        // Installs an adapter while mList is still empty, so the banner starts hidden until
        // account data arrives.
        setBannerDatas();
        // Selects the first period button by default, which sets start/endt and fires both
        // requests.
        setDataOnClick(1);
        // Registers the custom-range handler: an empty bound only raises a toast, otherwise both
        // bounds are rewritten and both requests run.
        DefineTimeUtil.getInstance().setShowTimeDialog(activity, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if ("".equals(start_time)) {
                    ToastUtil.showToast(activity, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(activity, "结束时间不能为空");
                    return;
                }
                // Round-tripping through a Date writes each bound back in yyyy-MM-dd form before
                // the CA request reads start/endt.
                start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                getAssetsActionGetAssetsForCA();
                getAssetsActionGetAssetsForChain();
            }

            @Override
            public void failue() {
            }
        });
        getAssetsActionGetAssetsForChain();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so the util receives the start/endt values current at
        // that moment; the handler body matches the one in onBindView.
        DefineTimeUtil.getInstance().setShowTimeDialog(activity, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if ("".equals(start_time)) {
                    ToastUtil.showToast(activity, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(activity, "结束时间不能为空");
                    return;
                }
                start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                getAssetsActionGetAssetsForCA();
                getAssetsActionGetAssetsForChain();
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * Each period button maps to a setDataOnClick tag: tv_today 1, tv_yesterday 2, tv_week 3,
     * tv_period 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                setDataOnClick(1);
                break;
            case R.id.tv_yesterday:
                setDataOnClick(2);
                break;
            case R.id.tv_week:
                setDataOnClick(3);
                break;
            case R.id.tv_period:
                setDataOnClick(4);
                break;
        }
    }

    //设置时间点击
    public void setDataOnClick(int tag) {
        // All four buttons are reset to the unselected look first, so only the tag's button ends
        // up highlighted.
        tv_today.setBackgroundResource(R.drawable.textround_linee8_bg_white_r4);
        tv_yesterday.setBackgroundResource(R.drawable.textround_linee8_bg_white_r4);
        tv_week.setBackgroundResource(R.drawable.textround_linee8_bg_white_r4);
        tv_period.setBackgroundResource(R.drawable.textround_linee8_bg_white_r4);

        tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_week.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_period.setTextColor(getResources().getColor(R.color.color_danHuise));

        // Tag 1 uses getTime1() for both bounds, tag 2 uses getOld1Datas() for both, and tag 3
        // runs from getWeekFirstData() to getTime1(); tag 4 leaves start/endt as they are.
        switch (tag) {
            case 1:
                tv_today.setBackgroundResource(R.drawable.textround_headcolor_r4);
                tv_today.setTextColor(getResources().getColor(R.color.color_white));
                start = MyTimeUtils.getTime1();
                endt = MyTimeUtils.getTime1();
                break;
            case 2:
                tv_yesterday.setBackgroundResource(R.drawable.textround_headcolor_r4);
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_white));
                start = MyTimeUtils.getOld1Datas();
                endt = MyTimeUtils.getOld1Datas();
                break;
            case 3:
                tv_week.setBackgroundResource(R.drawable.textround_headcolor_r4);
                tv_week.setTextColor(getResources().getColor(R.color.color_white));
                start = MyTimeUtils.getWeekFirstData();
                endt = MyTimeUtils.getTime1();
                break;
            case 4:
                tv_period.setBackgroundResource(R.drawable.textround_headcolor_r4);
                tv_period.setTextColor(getResources().getColor(R.color.color_white));
                // Loaded once and cached, then replayed each time the period button is pressed.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Tag 4 only reveals rl_outside, so nothing is fetched here; a custom range is fetched by
        // the DefineTimeResult handler.
        if (tag != 4) {
            getAssetsActionGetAssetsForCA();
            getAssetsActionGetAssetsForChain();
        }
    }

    //获取资产数据
    public void getAssetsActionGetAssetsForChain() {
        // Fetches account balances; the request is built without start/endt.
        showLoadDialog("正在加载,请稍后...");
        // Both error paths dismiss the loading dialog shown above, but only onFailure and a
        // non-null onSuccess result touch the banner or the total.
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, statisticsUrlManage.getAssetsActionGetAssetsForChain(activity)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    List<Map<String, Object>> maps = result.getDataTableFieldValue("table");
                    String rcount = result.getDataFieldValue("rcount");
                    String total = result.getDataFieldValue("total");
                    setBankDatas(maps, rcount, total);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure, the empty inputs clear mList and hide the banner, and the total is
                // set from an empty string.
                setBankDatas(null, "", "");
            }
        });
    }

    //设置银行卡数据
    public void setBankDatas(List<Map<String, Object>> maps, String rcount, String total) {
        // Cleared up front so an empty or failed response leaves no old accounts behind.
        mList.clear();
        if (maps != null && maps.size() != 0) {
            for (int i = 0; i < maps.size(); i++) {
                AssetsModle assetsModle = new AssetsModle();
                // A missing name or balance becomes an empty string, and the balance is always
                // prefixed; for example, balanceamt 1200.5 is stored as "¥ 1200.5".
                assetsModle.bankName = maps.get(i).get("name") != null ? maps.get(i).get("name").toString() : "";
                assetsModle.bankMoney = "¥ " + (maps.get(i).get("balanceamt") != null ? maps.get(i).get("balanceamt").toString() : "");
                mList.add(assetsModle);
            }
            FragmentManager fm = getChildFragmentManager();
            // Bumped before the new adapter is built, so its item IDs differ from every earlier
            // adapter's and the FragmentManager cannot hand back page fragments that show the old
            // list.
            bannerVersion++;
            mPager.setAdapter(new BannerAdapter(fm));
            // The adapter is replaced only when rows arrived; with zero rows the previous adapter
            // stays, but the banner is hidden below.
            mPager.setCurrentItem(0, false);
            mPager.setOnPageChangeListener(new BannerListener());
        }

        if (mList.size() == 0) {
            lr_banner.setVisibility(View.GONE);
        } else {
            lr_banner.setVisibility(View.VISIBLE);
        }
        // The balance total comes from the response's total field, not from summing the rows.
        tv_capitalBalance.setText(StringUtil.paseEmptyToZero(total));
    }

    //获取收支数据
    public void getAssetsActionGetAssetsForCA() {
        showLoadDialog("正在加载,请稍后...");
        // Sends start/endt as they stand when the call is made, so they must be set before this
        // runs.
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, statisticsUrlManage.getAssetsActionGetAssetsForCA(activity, start, endt)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    List<Map<String, Object>> maps = result.getDataTableFieldValue("table");
                    setDatas(maps);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                setDatas(null);
            }
        });
    }

    /**
     * Fills the six income and expense category views from the CA table, then derives both totals
     * from what the views now show.
     */
    public void setDatas(List<Map<String, Object>> list) {
        // Reset first so that a category missing from this response shows 0 rather than the
        // previous range's value.
        tv_gatheringIncome.setText("0");
        tv_receivableIncome.setText("0");
        tv_otherIncome.setText("0");
        tv_paymentExpenditure.setText("0");
        tv_prepayExpenditure.setText("0");
        tv_expenseExpenditure.setText("0");
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                String cname = list.get(i).get("cname") != null ? list.get(i).get("cname").toString() : "";
                // Rows are matched by their category name; unknown names are ignored, and a
                // repeated name overwrites the earlier row's amount.
                switch (cname) {
                    case "收款收入":
                        tv_gatheringIncome.setText(StringUtil.paseEmptyToZero(list.get(i).get("tlamt") != null ? list.get(i).get("tlamt").toString() : ""));
                        break;
                    case "预收收入":
                        tv_receivableIncome.setText(StringUtil.paseEmptyToZero(list.get(i).get("tlamt") != null ? list.get(i).get("tlamt").toString() : ""));
                        break;
                    case "其他收入":
                        tv_otherIncome.setText(StringUtil.paseEmptyToZero(list.get(i).get("tlamt") != null ? list.get(i).get("tlamt").toString() : ""));
                        break;
                    case "付款支出":
                        tv_paymentExpenditure.setText(StringUtil.paseEmptyToZero(list.get(i).get("tlamt") != null ? list.get(i).get("tlamt").toString() : ""));
                        break;
                    case "预付支出":
                        tv_prepayExpenditure.setText(StringUtil.paseEmptyToZero(list.get(i).get("tlamt") != null ? list.get(i).get("tlamt").toString() : ""));
                        break;
                    case "费用支出":
                        tv_expenseExpenditure.setText(StringUtil.paseEmptyToZero(list.get(i).get("tlamt") != null ? list.get(i).get("tlamt").toString() : ""));
                        break;
                    default:
                        break;
                }
            }
        }

        // The totals read the TextViews back, so this must run after the loop; for example, views
        // showing 100, 50.5 and 0 are added pairwise through DoubleUtil.add.
        String incomeAll = DoubleUtil.add(DoubleUtil.add(tv_gatheringIncome.getText().toString(), tv_receivableIncome.getText().toString()), tv_otherIncome.getText().toString());
        String expenditureAll = DoubleUtil.add(DoubleUtil.add(tv_paymentExpenditure.getText().toString(), tv_prepayExpenditure.getText().toString()), tv_expenseExpenditure.getText().toString());
        // Only the totals get the 元 suffix; the category views hold bare numbers so they can be
        // summed.
        tv_incomeAll.setText(StringUtil.paseEmptyToZero(incomeAll) + "元");
        tv_expenditureAll.setText(StringUtil.paseEmptyToZero(expenditureAll) + "元");
    }

    /**
     * 设置轮播图
     */
    public void setBannerDatas() {
        // Used at bind time with the empty list; later reloads go through setBankDatas, which also
        // bumps bannerVersion.
        FragmentManager fm = getChildFragmentManager();
        mPager.setAdapter(new BannerAdapter(fm));
        mPager.setCurrentItem(0, false);
        mPager.setOnPageChangeListener(new BannerListener());
        if (mList.size() == 0) {
            lr_banner.setVisibility(View.GONE);
        } else {
            lr_banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * banner监听
     */
    class BannerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float percent, int arg2) {
            // Forwards the raw pager position and scroll fraction together with the account count,
            // leaving the mapping to the indicator.
            mPagerIndicator.move(position, percent, mList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * banner适配器
     */
    private class BannerAdapter extends FragmentPagerAdapter {

        /**
         * Snapshot of bannerVersion taken at construction, so each adapter keeps its own ID range
         * even after the field moves on.
         */
        private final int version;

        public BannerAdapter(FragmentManager fm) {
            super(fm);
            version = bannerVersion;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page by this ID and reuses a fragment that already
            // holds the tag; for example, version 2 and page 7 give 200007. The long cast matters
            // because version 21475 alone already gives 2147500000, which is past the int range.
            return (long) version * MAX_COUNT + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when no accounts are loaded; the banner is hidden in that state.
            if (mList != null && mList.size() > 0) {
                // Pages wrap over the accounts: with 3 accounts, page 7 shows account 7 % 3 = 1.
                // The pager starts at page 0, so the cycle runs forward only.
                Fragment fragment = new BannerAssetsFragment(mList.get(position % mList.size()));
                return fragment;
            }
            return null;
        }

        /**
         * The large fixed count makes the banner appear endless, whatever the number of accounts
         * in mList.
         */
        @Override
        public int getCount() {
            return MAX_COUNT;
        }
    }
}
