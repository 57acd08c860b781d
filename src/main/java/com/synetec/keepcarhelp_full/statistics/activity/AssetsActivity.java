/*
 * Shows an asset summary screen with two parts: a paged banner of bank account balances, with a
 * total and an account count, and an income and expense breakdown for a selected date range.
 * initView binds the views and selects the first date tab. That tab sets startTime and endTime and
 * requests the income and expense summary, and initView then requests the account list. Each
 * network callback passes its rows to setBankDatas or setDatas, which fill the views. The
 * custom-period tab only opens a sliding panel. The time dialog registered in onResume writes back
 * startTime and endTime and reloads the summary once both are non-empty.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityAssetsBinding;
import com.synetec.keepcarhelp_full.statistics.fragment.BannerAssetsFragment;
import com.synetec.keepcarhelp_full.statistics.modle.AssetsModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One listener handles the back button and the four date tabs, and onClick dispatches on the view
 * id.
 */
public class AssetsActivity extends BaseActivity implements View.OnClickListener{

    ViewPager mPager;
    PagerIndicator mPagerIndicator;
    TextView tv_money,tv_nums,tv_inCapitalMoney,tv_inLoanMoney,tv_inAdvanceMoney,tv_inOtherMoney,tv_outCapitalMoney,tv_outLoanMoney,tv_outAdvanceMoney,tv_outCostMoney;
    LinearLayout lr_banner;
    FrameLayout fl_banner;
    TextView tv_bank;
    View view;
    /**
     * BannerAdapter reports this as its page count, and getItem wraps the position modulo the list
     * size, so the pager cycles through a short account list many times over.
     */
    private static final int MAX_COUNT = 100000;

    TextView tv_today, tv_yesterday, tv_week, tv_period;
    View v_today, v_yesterday, v_week, v_period;
    RelativeLayout rl_outside;
    AnimationSet animationSet;
    /**
     * startTime and endTime hold the date range sent with the income and expense request.
     * setSelectBg sets them for tabs 1 to 3, and the time dialog callback sets them for a custom
     * period. Both start as empty strings.
     */
    public String startTime="";
    public String endTime="";
    StatisticsUrlManage statisticsUrlManage;

    /**
     * Holds the AssetsModle entries shared by the adapter and the page indicator; it is typed
     * Object, so getItem casts each element.
     */
    List<Object> mList = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root is kept in view because onResume passes it to the time dialog helper.
        ActivityAssetsBinding assetsBinding = DataBindingUtil.setContentView(this, R.layout.activity_assets);
        assetsBinding.setPresenter(languagePresenter);
        view = assetsBinding.getRoot();
        setContentView(view);
        // This must run before initView, which immediately starts requests whose URLs are built
        // through statisticsUrlManage.
        statisticsUrlManage=new StatisticsUrlManage();
        initView();
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("资产概况"));
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_nums = (TextView) findViewById(R.id.tv_nums);
        tv_inCapitalMoney = (TextView) findViewById(R.id.tv_inCapitalMoney);
        tv_inLoanMoney = (TextView) findViewById(R.id.tv_inLoanMoney);
        tv_inAdvanceMoney = (TextView) findViewById(R.id.tv_inAdvanceMoney);
        tv_inOtherMoney = (TextView) findViewById(R.id.tv_inOtherMoney);
        tv_outCapitalMoney = (TextView) findViewById(R.id.tv_outCapitalMoney);
        tv_outLoanMoney = (TextView) findViewById(R.id.tv_outLoanMoney);
        tv_outAdvanceMoney = (TextView) findViewById(R.id.tv_outAdvanceMoney);
        tv_outCostMoney = (TextView) findViewById(R.id.tv_outCostMoney);

        lr_banner = (LinearLayout) findViewById(R.id.lr_banner);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);

        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_period = (TextView) findViewById(R.id.tv_period);
        rl_outside=(RelativeLayout)findViewById(R.id.rl_outside);

        findViewById(R.id.rl_back).setOnClickListener(this);
        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_week = findViewById(R.id.v_week);
        v_period = findViewById(R.id.v_period);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_period.setOnClickListener(this);
        // Selecting tab 1 also fires the income and expense request, because setSelectBg reloads
        // for every tab except 4; the bank account request follows.
        setSelectBg(1);
        getAssetsActionGetAssetsForChain();

    }

    /**
     * Rebuilds mList from scratch, with one AssetsModle per row; a missing name or balance becomes
     * an empty string, and the balance gets a currency prefix. The pager is only given an adapter
     * when there are rows, and the banner row is hidden when mList is empty. The total and count
     * go through paseEmptyToZero, so the failure call with empty strings still shows values.
     */
    public void setBankDatas(List<Map<String, Object>> rows, String count, String sum){
        mList.clear();
        if (rows!=null&&rows.size()!=0){
            for (int i=0;i<rows.size();i++){
                AssetsModle modle=new AssetsModle();
                modle.bankName = rows.get(i).get("name")!=null? rows.get(i).get("name").toString():"";
                modle.bankMoney="¥ "+(rows.get(i).get("balanceamt")!=null?rows.get(i).get("balanceamt").toString():"");
                mList.add(modle);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // A new adapter is installed on each refresh so the pages are rebuilt from the new
            // mList; setCurrentItem with false jumps to the first page without animating.
            mPager.setAdapter(new BannerAdapter(fragmentManager));
            mPager.setCurrentItem(0, false);
            mPager.setOnPageChangeListener(new BannerListener());

        }
        if (mList.size()==0){
            lr_banner.setVisibility(View.GONE);
        }else {
            lr_banner.setVisibility(View.VISIBLE);
        }
        tv_money.setText("¥ "+StringUtil.paseEmptyToZero(sum));
        tv_nums.setText(StringUtil.paseEmptyToZero(count));
    }

    /**
     * Forwards each scroll step to the indicator; selection and state changes are ignored.
     */
    class BannerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, final float percent, int positionOffsetPixels) {
            // position can be far larger than the list size because the adapter reports MAX_COUNT
            // pages, so the indicator receives the raw position together with mList.size().
            mPagerIndicator.move(position,percent,mList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    private class BannerAdapter extends FragmentPagerAdapter{

        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (mList!=null&&mList.size()>0){
                // Wraps the position onto the list; for example, with 3 accounts, position 4 shows
                // account 4 % 3 = 1. The null branch would only be reached with an empty list, and
                // setBankDatas installs the adapter only after adding rows.
                return new BannerAssetsFragment((AssetsModle)mList.get(position%mList.size()));
            }
            return null;
        }

        @Override
        public int getCount() {
            // The count stays fixed whatever the list size, which is what makes the modulo wrap in
            // getItem necessary.
            return MAX_COUNT;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the time dialog on every resume with the current range. The callback stores
        // the new start and end before checking them, so an empty value is still kept even though
        // only a toast is shown and no reload happens.
        DefineTimeUtil.getInstance().setShowTimeDialog(AssetsActivity.this, startTime, endTime, view, new DefineTimeResult(){
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)){
                    ToastUtil.showToast(AssetsActivity.this,"开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)){
                    ToastUtil.showToast(AssetsActivity.this,"结束时间不能为空");
                    return;
                }
                getAssetsActionGetAssetsForCA();
            }
            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_today:
                setSelectBg(1);
                break;
            case R.id.tv_yesterday:
                setSelectBg(2);
                break;
            case R.id.tv_week:
                setSelectBg(3);
                break;
            // The custom-period tab only highlights itself and slides up the rl_outside panel; no
            // request is made here, because setSelectBg skips the reload for 4 and the dialog
            // callback issues it. The animation is loaded once and reused on later taps.
            case R.id.tv_period:
                setSelectBg(4);

                if (animationSet==null){
                    animationSet=(AnimationSet)AnimationUtils.loadAnimation(AssetsActivity.this,R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 1 今天  2昨天   3 本周  4 自定义
     */
    public void setSelectBg(int num){
        // All four tabs are reset to the grey colour with hidden underlines first, so exactly one
        // tab ends up highlighted after the switch.
        tv_today.setTextColor(getResources().getColor(R.color.color_huise));
        tv_yesterday.setTextColor(getResources().getColor(R.color.color_huise));
        tv_week.setTextColor(getResources().getColor(R.color.color_huise));
        tv_period.setTextColor(getResources().getColor(R.color.color_huise));

        v_today.setVisibility(View.INVISIBLE);
        v_yesterday.setVisibility(View.INVISIBLE);
        v_week.setVisibility(View.INVISIBLE);
        v_period.setVisibility(View.INVISIBLE);
        // Tab 1 uses today for both ends, tab 2 uses yesterday for both, and tab 3 runs from the
        // first day of the week to today. Tab 4 leaves the range unchanged for the dialog to fill.
        switch (num){
            case 1:
                startTime=MyTimeUtils.getTime1();
                endTime=MyTimeUtils.getTime1();
                tv_today.setTextColor(getResources().getColor(R.color.color_A_1));
                v_today.setVisibility(View.VISIBLE);
                break;
            case 2:
                startTime= MyTimeUtils.getOld1Datas();
                endTime=MyTimeUtils.getOld1Datas();
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_A_1));
                v_yesterday.setVisibility(View.VISIBLE);
                break;
            case 3:
                startTime=MyTimeUtils.getWeekFirstData();
                endTime=MyTimeUtils.getTime1();
                tv_week.setTextColor(getResources().getColor(R.color.color_A_1));
                v_week.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_period.setTextColor(getResources().getColor(R.color.color_A_1));
                v_period.setVisibility(View.VISIBLE);
                break;
        }
        // Reloads immediately for fixed ranges; any other number, including 4, only changes the
        // highlight.
        if (num!=4){
            getAssetsActionGetAssetsForCA();
        }
    }

    /**
     * 	银行账户信息
     */
    public void getAssetsActionGetAssetsForChain(){
        // onError only dismisses the dialog and leaves the previous banner in place, while
        // onFailure resets it to an empty list with zero totals.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getAssetsActionGetAssetsForChain(AssetsActivity.this)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null) {
                    // The account rows, row count and total balance come from the response fields
                    // table, rcount and total.
                    List<Map<String, Object>> rows = returnValue.getDataTableFieldValue("table");
                    String count = returnValue.getDataFieldValue("rcount");
                    String sum = returnValue.getDataFieldValue("total");
                    setBankDatas(rows, count, sum);
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                setBankDatas(null, "", "");
            }
        });
    }

    /**
     * 	收支概览
     */
    public void  getAssetsActionGetAssetsForCA(){
        showLoadDialog("正在加载,请稍后...");
        // The request reads startTime and endTime as they are at call time, so callers must set
        // the range before invoking it.
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getAssetsActionGetAssetsForCA(AssetsActivity.this,startTime,endTime)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null) {
                    List<Map<String, Object>> rows = returnValue.getDataTableFieldValue("table");
                    setDatas(rows);
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                // On failure, passing null clears all six amounts, and the two totals then show as
                // zero.
                setDatas(null);
            }
        });
    }

    /**
     * All six amount fields are blanked first, so a category missing from the response shows empty
     * rather than an earlier range's value. Each row is matched by its cname label to one field.
     * Rows with an unknown label are ignored, and a repeated label overwrites the earlier one.
     */
    public void setDatas(List<Map<String, Object>> rows){
        tv_inLoanMoney.setText("");
        tv_inAdvanceMoney.setText("");
        tv_inOtherMoney.setText("");
        tv_outLoanMoney.setText("");
        tv_outAdvanceMoney.setText("");
        tv_outCostMoney.setText("");
        if (rows!=null&&rows.size()!=0){
            for (int i=0;i<rows.size();i++){
                String cname = rows.get(i).get("cname") != null ? rows.get(i).get("cname").toString() :"";
                switch (cname){
                    case "收款收入":
                        tv_inLoanMoney.setText(rows.get(i).get("tlamt")!=null?rows.get(i).get("tlamt").toString():"");
                        break;
                    case "预收收入":
                        tv_inAdvanceMoney.setText(rows.get(i).get("tlamt")!=null?rows.get(i).get("tlamt").toString():"");
                        break;
                    case "其他收入":
                        tv_inOtherMoney.setText(rows.get(i).get("tlamt")!=null?rows.get(i).get("tlamt").toString():"");
                        break;
                    case "付款支出":
                        tv_outLoanMoney.setText(rows.get(i).get("tlamt")!=null?rows.get(i).get("tlamt").toString():"");
                        break;
                    case "预付支出":
                        tv_outAdvanceMoney.setText(rows.get(i).get("tlamt")!=null?rows.get(i).get("tlamt").toString():"");
                        break;
                    case "费用支出":
                        tv_outCostMoney.setText(rows.get(i).get("tlamt")!=null?rows.get(i).get("tlamt").toString():"");
                        break;
                }
            }
        }
        // The totals are computed by reading back the text just written to the three income fields
        // (and the three expense fields on the next line), so blank fields reach DoubleUtil.add as
        // empty strings. The sum is then passed through paseEmptyToZero and given the localized
        // unit suffix.
        String inMoney= DoubleUtil.add(DoubleUtil.add(tv_inLoanMoney.getText().toString(),tv_inAdvanceMoney.getText().toString()),tv_inOtherMoney.getText().toString());
        String outMoney=DoubleUtil.add(DoubleUtil.add(tv_outLoanMoney.getText().toString(),tv_outAdvanceMoney.getText().toString()),tv_outCostMoney.getText().toString());
        tv_inCapitalMoney.setText(StringUtil.paseEmptyToZero(inMoney)+ languagePresenter.getTextLanguageMessage("元"));
        tv_outCapitalMoney.setText(StringUtil.paseEmptyToZero(outMoney)+ languagePresenter.getTextLanguageMessage("元"));

    }


}
