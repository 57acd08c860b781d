/*
 * Shows a business-income summary screen for one of four date ranges: today, yesterday, this week,
 * or a custom period. A tab tap or the custom-time dialog sets startTime and endTime, then
 * onRefresh posts the summary request. That response fills the total label and the per-category
 * amount labels, and builds a pie chart from each category's share of the total. It also keeps the
 * response's detail rows in the details field. Expanding a category posts a second request for
 * that category type, and its settled-share progress bars divide by totals from that stored detail
 * row. The summary must therefore have loaded before the bars can update.
 */
package com.synetec.keepcarhelp_full.first.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.SpannableStringUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityTodayBusinessUpdateBinding;
import com.synetec.keepcarhelp_full.first.modle.TodayBusinessUpdateModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 今日营业情况
 */
public class TodayBusinessUpdateActivity extends BaseActivity implements OnChartValueSelectedListener, View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

    private PieChart mPieChart;

    /**
     * Pull-to-refresh container; onLoad turns its spinner off after each summary request ends,
     * whatever the outcome.
     */
    SuperSwipeRefreshLayout mPullToRefreshView;

    /**
     * Builds the request bodies for both report requests from the current startTime and endTime.
     */
    WorkbenchUrlManage workbenchUrlManage;

    TextView tv_today, tv_yesterday, tv_week, tv_period, tv_allMoney, tv_rc3tlMoney, tv_rc4tlMoney,
            tv_serviceMoney, tv_serviceHour, tv_claimSettleMoney, tv_markSettleMoney, tv_otherSettleMoney,
            tv_markMoney, tv_otherMoney, tv_sltlMoney, tv_serviceSettleMoney, tv_claimHour, tv_claimMoney;

    /**
     * Underline views for the four range tabs; exactly one is made visible by setHeadDatas. view
     * holds the binding root, which is passed to the custom-time dialog in onResume.
     */
    View v_today, v_yesterday, v_week, v_period, view;

    /**
     * Bars whose progress is a whole-number percentage of a category total, set by the detail
     * request.
     */
    ProgressBar pg_serviceSettle, pg_serviceHour, pg_claimSettle, pg_claimHour, pg_otherSettle, pg_markSettle;

    ImageView img_service, img_claim, img_mark, img_other;

    /**
     * Expandable child panels for the four categories, collapsed together by setOtherVisible and
     * expanded one at a time by a detail response.
     */
    LinearLayout lr_claimChild, lr_serviceChild, lr_markChild, lr_otherChild;

    /**
     * Panel that setHeadDatas slides in when the custom-period tab is chosen.
     */
    RelativeLayout rl_outside;

    /**
     * The summary response's "detail" rows, kept after the summary request ends. Only the first
     * row is read: it supplies the on-screen category amounts and the denominators for the detail
     * request's progress bars. It stays null until a summary succeeds and is replaced, not merged,
     * on each success.
     */
    List<TodayBusinessUpdateModle> details;

    /**
     * Range bounds shared by both requests and the time dialog. They are strings from MyTimeUtils
     * or from the dialog callback, and the tab handler or dialog must set them before any request
     * runs.
     */
    String startTime, endTime;

    /**
     * Slide-in animation, loaded once on the first custom-period tap and then reused.
     */
    AnimationSet animationSet;

    /**
     * Pie slices for the current summary, rebuilt in place on each response. They stay
     * index-aligned with flags because both lists are always appended together.
     */
    ArrayList<PieEntry> entries = new ArrayList<>();

    /**
     * 标签号为数据源对应的显示颜色
     */
    List<String> flags = new ArrayList<>();
    /**
     * Slice colors rebuilt by setData from flags, one color per flag in the same order, so slice i
     * gets color i.
     */
    ArrayList<Integer> colors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data-binding call already attaches the layout. The binding also carries the shared
        // language presenter that translates the screen's labels.
        ActivityTodayBusinessUpdateBinding binding = DataBindingUtil.setContentView(TodayBusinessUpdateActivity.this, R.layout.activity_today_business_update);
        binding.setPresenter(languagePresenter);
        // Stored so onResume can give the time dialog its anchor view.
        view = binding.getRoot();
        setContentView(view);
        // Must run after the layout is set, because every lookup in initView depends on it.
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("营业数据"));

        // Created before setHeadDatas(1) at the end of initView, which triggers the first request
        // and needs this object.
        workbenchUrlManage = new WorkbenchUrlManage();

        // Also looks up the refresh layout that onLoad uses, so it has to run before any request
        // can finish.
        initPieData();

        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_period = (TextView) findViewById(R.id.tv_period);

        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_week = findViewById(R.id.v_week);
        v_period = findViewById(R.id.v_period);

        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);

        tv_serviceMoney = (TextView) findViewById(R.id.tv_serviceMoney);
        tv_serviceHour = (TextView) findViewById(R.id.tv_serviceHour);
        tv_serviceSettleMoney = (TextView) findViewById(R.id.tv_serviceSettleMoney);
        pg_serviceSettle = (ProgressBar) findViewById(R.id.pg_serviceSettle);
        pg_serviceHour = (ProgressBar) findViewById(R.id.pg_serviceHour);

        tv_claimMoney = (TextView) findViewById(R.id.tv_claimMoney);
        tv_claimHour = (TextView) findViewById(R.id.tv_claimHour);
        tv_claimSettleMoney = (TextView) findViewById(R.id.tv_claimSettleMoney);
        pg_claimSettle = (ProgressBar) findViewById(R.id.pg_claimSettle);
        pg_claimHour = (ProgressBar) findViewById(R.id.pg_claimHour);

        pg_otherSettle = (ProgressBar) findViewById(R.id.pg_otherSettle);
        pg_markSettle = (ProgressBar) findViewById(R.id.pg_markSettle);

        tv_rc3tlMoney = (TextView) findViewById(R.id.tv_rc3tlMoney);
        tv_rc4tlMoney = (TextView) findViewById(R.id.tv_rc4tlMoney);

        tv_markMoney = (TextView) findViewById(R.id.tv_markMoney);
        tv_markSettleMoney = (TextView) findViewById(R.id.tv_markSettleMoney);

        tv_otherSettleMoney = (TextView) findViewById(R.id.tv_otherSettleMoney);
        img_mark = (ImageView) findViewById(R.id.img_mark);
        lr_markChild = (LinearLayout) findViewById(R.id.lr_markChild);
        lr_otherChild = (LinearLayout) findViewById(R.id.lr_otherChild);

        img_other = (ImageView) findViewById(R.id.img_other);
        tv_otherMoney = (TextView) findViewById(R.id.tv_otherMoney);

        tv_sltlMoney = (TextView) findViewById(R.id.tv_sltlMoney);

        img_service = (ImageView) findViewById(R.id.img_service);
        img_claim = (ImageView) findViewById(R.id.img_claim);

        lr_serviceChild = (LinearLayout) findViewById(R.id.lr_serviceChild);
        lr_claimChild = (LinearLayout) findViewById(R.id.lr_claimChild);

        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);

        // The four range tabs go to onClick, which maps them to setHeadDatas tags 1 to 4.
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_period.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        // Comes last because it reads the tab views and, through onRefresh, the child panels and
        // arrow images found above. Moving it earlier would touch null views. It selects today and
        // loads the first report.
        setHeadDatas(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the custom-range dialog again on every resume, using the current range as its
        // starting values. A successful pick replaces the range and reloads the summary.
        DefineTimeUtil.getInstance().setShowTimeDialog(TodayBusinessUpdateActivity.this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                // The picked values are stored before the empty checks, so an empty pick still
                // overwrites the range even though no refresh follows.
                startTime = start_time;
                endTime = end_time;
                // An empty start or end only shows a toast and skips the refresh, so the screen
                // keeps showing data for the previous range.
                if ("".equals(start_time)) {
                    ToastUtil.showToast(TodayBusinessUpdateActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(TodayBusinessUpdateActivity.this, "结束时间不能为空");
                    return;
                }
                // Runs only when both bounds are non-empty.
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Sets up the refresh listener and the pie chart's look once. The chart starts hidden, and the
     * summary response shows it only when at least one category has a nonzero amount.
     */
    public void initPieData() {

        mPullToRefreshView = (SuperSwipeRefreshLayout) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnPullRefreshListener(TodayBusinessUpdateActivity.this);

        mPieChart = (PieChart) findViewById(R.id.mPieChart);
        mPieChart.setVisibility(View.GONE);
        // Percent mode makes the chart draw each slice's value as a share of the sum. Entries
        // built later are already percentages that add up to about 100, so the two views agree.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setRotationAngle(0);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The translucent ring radius is just larger than the hole radius, so it shows as a thin
        // band around the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);

        // This animation runs on an empty chart at setup; the summary response starts it again
        // after new data is set.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(11f);
        // Slice labels are turned off, so each entry's "typename:amt" label shows only in the
        // legend on the right.
        mPieChart.setDrawSliceText(false);
        // Forces full window width and a height of 180 dp converted to pixels, replacing the size
        // from the layout file.
        mPieChart.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(TodayBusinessUpdateActivity.this), LayoutParamentUtils.dip2px(TodayBusinessUpdateActivity.this, 180)));
    }

    @Override
    public void onClick(View v) {
        // Tabs map to setHeadDatas tags 1 to 4. Each category row toggles: if its panel is open,
        // it closes and the arrow resets. Otherwise it fetches that type's detail, and the panel
        // opens only when that response has table rows.
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_today:
                setHeadDatas(1);
                break;
            case R.id.tv_yesterday:
                setHeadDatas(2);
                break;
            case R.id.tv_week:
                setHeadDatas(3);
                break;
            case R.id.tv_period:
                setHeadDatas(4);
                break;
            case R.id.lr_service:
                if (lr_serviceChild.getVisibility() == View.VISIBLE) {
                    lr_serviceChild.setVisibility(View.GONE);
                    img_service.setBackgroundResource(R.mipmap.xialadan_hui);
                } else {
                    // The panel is not opened here. The detail response opens it, so a failed or
                    // empty response leaves it closed.
                    getAccReceivableGetReceivableReportDtl("WX");
                }
                break;
            case R.id.lr_claim:
                if (lr_claimChild.getVisibility() == View.VISIBLE) {
                    lr_claimChild.setVisibility(View.GONE);
                    img_claim.setBackgroundResource(R.mipmap.xialadan_hui);
                } else {
                    getAccReceivableGetReceivableReportDtl("RC");
                }
                break;
            case R.id.lr_mark:
                if (lr_markChild.getVisibility() == View.VISIBLE) {
                    lr_markChild.setVisibility(View.GONE);
                    img_mark.setBackgroundResource(R.mipmap.xialadan_hui);
                } else {
                    getAccReceivableGetReceivableReportDtl("SS");
                }
                break;
            case R.id.lr_other:
                if (lr_otherChild.getVisibility() == View.VISIBLE) {
                    lr_otherChild.setVisibility(View.GONE);
                    img_other.setBackgroundResource(R.mipmap.xialadan_hui);
                } else {
                    getAccReceivableGetReceivableReportDtl("QT");
                }
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Builds one data set from the given entries and gives slice i the color for flags[i]. Both
     * lists must therefore come from the same summary pass. If there are more entries than colors,
     * the chart library's own color reuse applies.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Created lazily and reused across refreshes; clear() drops the previous summary's colors
        // so they are not added twice.
        if (colors == null) {
            colors = new ArrayList<>();
        }
        colors.clear();
        for (int i = 0; i < flags.size(); i++) {
            // Each flag string from the server picks one color resource. An unlisted flag, such as
            // "11", falls to the default branch and uses the same color as "1".
            switch (flags.get(i)) {
                case "1":
                    colors.add(getResources().getColor(R.color.head_color));
                    break;
                case "4":
                    colors.add(getResources().getColor(R.color.danLv));
                    break;
                case "2":
                    colors.add(getResources().getColor(R.color.color_juse));
                    break;
                case "0":
                    colors.add(getResources().getColor(R.color.color_kabuqi));
                    break;
                case "6":
                    colors.add(getResources().getColor(R.color.color_lv_E1));
                    break;
                case "3":
                    colors.add(getResources().getColor(R.color.color_divider_CCC));
                    break;
                case "7":
                    colors.add(getResources().getColor(R.color.color_danBlack));
                    break;
                case "8":
                    colors.add(getResources().getColor(R.color.color_bottmKeyboard));
                    break;
                case "10":
                    colors.add(getResources().getColor(R.color.color_shenRed));
                    break;
                case "9":
                    colors.add(getResources().getColor(R.color.color_AEC5D3));
                    break;
                case "5":
                    colors.add(getResources().getColor(R.color.color_qianRed));
                    break;
                default:
                    colors.add(getResources().getColor(R.color.head_color));
                    break;
            }
        }

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The percent formatter is set, but the loop below hides value text for every data set, so
        // slices show no numbers.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);
        // Read back from the chart so that value drawing is switched off on the data set it is
        // actually drawing.
        List<IPieDataSet> dataSets = mPieChart.getData().getDataSets();
        for (IPieDataSet set1 : dataSets) {
            set1.setDrawValues(false);
        }
        // Asks the chart to redraw with the new data and cleared highlights.
        mPieChart.invalidate();
    }

    /**
     * Wraps the translated text for the key "中间文字" for use as chart center text.
     */
    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString(languagePresenter.getTextLanguageMessage("中间文字"));

        return s;
    }

    /**
     * Stops the pull-to-refresh spinner. It is called by every outcome of the summary request but
     * by none of the detail request's outcomes.
     */
    private void onLoad() {
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Starts the asynchronous summary reload for the current range; chart and labels update
        // when the response arrives.
        getAccReceivableGetReceivableReport();
        // Collapses every category panel at once, because their detail figures belong to the range
        // that was shown before.
        setOtherVisible();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Closes all four category panels and resets every arrow image to the collapsed icon.
     */
    public void setOtherVisible() {
        lr_serviceChild.setVisibility(View.GONE);
        lr_claimChild.setVisibility(View.GONE);
        lr_markChild.setVisibility(View.GONE);
        lr_otherChild.setVisibility(View.GONE);
        img_service.setBackgroundResource(R.mipmap.xialadan_hui);
        img_claim.setBackgroundResource(R.mipmap.xialadan_hui);
        img_mark.setBackgroundResource(R.mipmap.xialadan_hui);
        img_other.setBackgroundResource(R.mipmap.xialadan_hui);
    }

    /**
     * 设置时间
     *
     * @param tag 1.今日，2.昨日，3.本周，4.自选时段
     */
    public void setHeadDatas(int tag) {
        // Resets all four tabs to unselected color and hides all underlines, so the switch below
        // only has to mark the chosen tab.
        tv_today.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_yesterday.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_week.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_period.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_today.setVisibility(View.INVISIBLE);
        v_yesterday.setVisibility(View.INVISIBLE);
        v_week.setVisibility(View.INVISIBLE);
        v_period.setVisibility(View.INVISIBLE);
        // Tags 1 to 3 compute the range from MyTimeUtils. Today uses the same value for both
        // bounds, and this week runs from getWeekFirstData to today.
        switch (tag) {
            case 1:
                startTime = MyTimeUtils.getTime1();
                endTime = MyTimeUtils.getTime1();
                tv_today.setTextColor(getResources().getColor(R.color.head_color));
                v_today.setVisibility(View.VISIBLE);
                break;
            case 2:
                startTime = MyTimeUtils.getOld1Datas();
                endTime = MyTimeUtils.getOld1Datas();
                tv_yesterday.setTextColor(getResources().getColor(R.color.head_color));
                v_yesterday.setVisibility(View.VISIBLE);
                break;
            case 3:
                startTime = MyTimeUtils.getWeekFirstData();
                endTime = MyTimeUtils.getTime1();
                tv_week.setTextColor(getResources().getColor(R.color.head_color));
                v_week.setVisibility(View.VISIBLE);
                break;
            case 4:
                // The custom tab leaves startTime and endTime unchanged. It only slides in
                // rl_outside, and the reload for a new range comes through the dialog callback
                // registered in onResume.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(TodayBusinessUpdateActivity.this,
                            R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                tv_period.setTextColor(getResources().getColor(R.color.head_color));
                v_period.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Reloads for every tag except 4. An unknown tag leaves the range as it was but still
        // refreshes, showing the previous range again with no tab highlighted.
        if (tag != 4) {
            onRefresh();
        }
    }

    /**
     * 1、今日营业情况接口
     */
    public void getAccReceivableGetReceivableReport() {
        // Shows the loading dialog; every callback branch dismisses it.
        showLoadDialog();
        // Posts the summary request for startTime to endTime through the shared request manager.
        // The anonymous callback works directly on this activity's views and fields.
        okHttpManage.execRequest(TodayBusinessUpdateActivity.this, requestManage.postRequest(TodayBusinessUpdateActivity.this, workbenchUrlManage.getAccReceivableGetReceivableReport(TodayBusinessUpdateActivity.this, startTime, endTime)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        // A network error shows no toast, unlike onFailure, but still stops the
                        // refresh spinner.
                        onLoad();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // "total" holds one row per category, with amt, flag and typename.
                        // "detail" is stored in the field, where its first row feeds the labels
                        // below and later detail requests.
                        List<TodayBusinessUpdateModle> list_total = result.getPersons("total", TodayBusinessUpdateModle.class);
                        details = result.getPersons("detail", TodayBusinessUpdateModle.class);
                        // Adds the amounts as decimal strings starting from "0". For example, amt
                        // "300", "100" and "0" give "400". A null total list leaves "0".
                        String money = "0";
                        for (int i = 0; list_total != null && i < list_total.size(); i++) {
                            money = DoubleUtil.add(list_total.get(i).amt, money);
                        }
                        SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, money, tv_allMoney, 1, 1, 2, 1);
                        // Old slices and flags are cleared before rebuilding so the two lists
                        // start empty and stay aligned.
                        if (entries != null) {
                            entries.clear();
                        }
                        flags.clear();
                        for (int i = 0; list_total != null && i < list_total.size(); i++) {
                            // A zero grand total skips every row, which also avoids dividing by
                            // zero, and the chart is then hidden below.
                            if (MyDoubleUtil.parseDouble(money) != 0) {

                                mPieChart.setVisibility(View.VISIBLE);
                                // Each category's share as a percentage: with a total of "400",
                                // amt "300" gives 75.0 and amt "100" gives 25.0.
                                double percent = (MyDoubleUtil.parseDouble(list_total.get(i).amt)
                                        / MyDoubleUtil.parseDouble(money)) * 100;
                                // Zero-amount rows are skipped. Flag and entry are added together
                                // so their indexes always match. In the example, the "0" row adds
                                // neither.
                                if (entries != null && MyDoubleUtil.parseDouble(list_total.get(i).amt) != 0) {
                                    flags.add(list_total.get(i).flag);
                                    // The percentage is formatted by DoubleUtil.doubleToString and
                                    // parsed back to a float for the slice value. The label reads
                                    // typename, a colon, and the raw amt string.
                                    entries.add(new PieEntry(MyDoubleUtil.parseFloat(DoubleUtil.doubleToString(percent))
                                            , list_total.get(i).typename + ":" + list_total.get(i).amt));
                                }
                            }
                        }
                        // No nonzero category means no slices, so the chart is hidden rather than
                        // drawn empty.
                        if (entries != null && entries.size() == 0) {
                            mPieChart.setVisibility(View.GONE);
                        }

                        // setData comes before the animation so the animation plays over the new
                        // slices.
                        if (entries != null && entries.size() != 0) {
                            setData(entries);
                            mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        }
                        // Only the first detail row is used, and its per-category fields fill the
                        // amount labels. An empty or missing list leaves the labels showing the
                        // values from the previous range.
                        if (details != null && details.size() != 0) {
                            //维修
                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).wxtlamt, tv_serviceMoney, 1, 4, 2, 1);
                            //索赔
                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).rctlamt, tv_claimMoney, 1, 4, 2, 1);
                            //营销
                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).sstlamt, tv_markMoney, 1, 4, 2, 1);
                            //其他
                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).otlamt, tv_otherMoney, 1, 4, 2, 1);
                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).rc3tlamt, tv_rc3tlMoney, 1, 4, 2, 1);
                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).rc4tlamt, tv_rc4tlMoney, 1, 4, 2, 1);

                            SpannableStringUtils.getInstence().setTextFrontRedLastHui(TodayBusinessUpdateActivity.this, details.get(0).sltlamt, tv_sltlMoney, 1, 4, 2, 1);
                        }


                        // Stops the spinner only after all labels and the chart are updated.
                        onLoad();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        // Only this failure path shows the server's message, and only when a
                        // result object is present.
                        if (result != null)
                            ToastUtil.showToast(TodayBusinessUpdateActivity.this, result.Message);
                        onLoad();
                        // Clears flags and slices and hides the chart, so the previous range's pie
                        // is not left on screen after a failed reload.
                        flags.clear();

                        if (entries != null) {
                            entries.clear();
                            if (entries.size() != 0) {
                                setData(entries);
                                mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                            }

                            if (entries != null && entries.size() == 0) {
                                mPieChart.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * 2、已结/未结信息
     */
    public void getAccReceivableGetReceivableReportDtl(final String types) {
        // Detail request for one category type ("WX", "RC", "SS" or "QT"). The response fills that
        // category's panel and progress bars, and the percentages depend on the details field
        // stored by the last successful summary.
        showLoadDialog();
        // Posts with the same startTime and endTime as the summary, so the figures match the shown
        // range.
        okHttpManage.execRequest(TodayBusinessUpdateActivity.this, requestManage.postRequest(TodayBusinessUpdateActivity.this, workbenchUrlManage.getAccReceivableGetReceivableReportDtl(TodayBusinessUpdateActivity.this, startTime, endTime, types)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // On error the panel stays closed and no toast is shown; the refresh
                        // spinner is not touched.
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // "table" carries pamt and vamt, shown as the settled and unsettled
                        // amounts. "detail" carries pamt and mamt, shown as parts and labor for
                        // the "RC" and "WX" types only.
                        List<TodayBusinessUpdateModle> list_table = result.getPersons("table", TodayBusinessUpdateModle.class);
                        List<TodayBusinessUpdateModle> list_detail = result.getPersons("detail", TodayBusinessUpdateModle.class);
                        // Holds the selected category's total from the stored summary row; zero
                        // skips the divisions and leaves every bar at 0.
                        double currentNum;
                        // Every branch opens its panel and swaps the arrow only when table has
                        // rows. Its bars are set whenever the summary's details exist, even if the
                        // panel stays closed.
                        switch (types) {
                            case "QT"://其他
                                if (list_table != null && list_table.size() != 0) {
                                    lr_otherChild.setVisibility(View.VISIBLE);
                                    img_other.setBackgroundResource(R.mipmap.shangladan_hui);
                                    TodayBusinessUpdateModle model_table = list_table.get(0);
                                    // Each amount is parsed to a double and then passed through
                                    // StringUtil.subZeroAndDot before display.
                                    tv_otherSettleMoney.setText(languagePresenter.getTextLanguageMessage("已结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.pamt)) + " " + languagePresenter.getTextLanguageMessage("未结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.vamt)));
                                }
                                if (details != null && details.size() != 0) {
                                    TodayBusinessUpdateModle model_detail = details.get(0);
                                    String settle = "0";
                                    currentNum = MyDoubleUtil.parseDouble(model_detail.otlamt);
                                    // Guards the division: with a zero category total the bar is
                                    // set to 0.
                                    if (currentNum != 0) {
                                        if (list_table != null && list_table.size() != 0) {
                                            //结算
                                            settle = DoubleUtil.mul(DoubleUtil.Div(list_table.get(0).pamt, model_detail.otlamt), "100");
                                        }
                                    }
                                    // The settled share is table pamt divided by the category
                                    // total, times 100. For example, pamt "30" over otlamt "120"
                                    // gives 25, so the bar shows 25. MyDoubleUtil.parseInt turns
                                    // the result string into the progress value.
                                    pg_otherSettle.setProgress(MyDoubleUtil.parseInt(settle));

                                }
                                break;
                            case "SS"://营销
                                if (list_table != null && list_table.size() != 0) {
                                    lr_markChild.setVisibility(View.VISIBLE);
                                    img_mark.setBackgroundResource(R.mipmap.shangladan_hui);
                                    TodayBusinessUpdateModle model_table = list_table.get(0);
                                    tv_markSettleMoney.setText(languagePresenter.getTextLanguageMessage("已结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.pamt)) + " " + languagePresenter.getTextLanguageMessage("未结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.vamt)));
                                }
                                if (details != null && details.size() != 0) {
                                    TodayBusinessUpdateModle model_detail = details.get(0);
                                    String settle = "0";
                                    currentNum = MyDoubleUtil.parseDouble(model_detail.sstlamt);
                                    if (currentNum != 0) {
                                        if (list_table != null && list_table.size() != 0) {
                                            //结算
                                            settle = DoubleUtil.mul(DoubleUtil.Div(list_table.get(0).pamt, model_detail.sstlamt), "100");
                                        }
                                    }
                                    pg_markSettle.setProgress(MyDoubleUtil.parseInt(settle));

                                }
                                break;
                            case "RC"://索赔
                                if (list_table != null && list_table.size() != 0) {
                                    lr_claimChild.setVisibility(View.VISIBLE);
                                    img_claim.setBackgroundResource(R.mipmap.shangladan_hui);
                                    TodayBusinessUpdateModle model_table = list_table.get(0);
                                    tv_claimSettleMoney.setText(languagePresenter.getTextLanguageMessage("已结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.pamt)) + " " + languagePresenter.getTextLanguageMessage("未结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.vamt)));
                                }
                                // The parts and labor line needs the response's own "detail" rows,
                                // not the stored summary rows.
                                if (list_detail != null && list_detail.size() != 0) {
                                    TodayBusinessUpdateModle model_detail = list_detail.get(0);
                                    tv_claimHour.setText(languagePresenter.getTextLanguageMessage("配件") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_detail.pamt)) + " " + languagePresenter.getTextLanguageMessage("工时") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_detail.mamt)));
                                }
                                if (details != null && details.size() != 0) {
                                    TodayBusinessUpdateModle model_detail = details.get(0);
                                    // Both bars default to "0", so a missing table or detail list
                                    // resets that bar instead of keeping an older value.
                                    String hour = "0", settle = "0";
                                    currentNum = MyDoubleUtil.parseDouble(model_detail.rctlamt);
                                    if (currentNum != 0) {
                                        if (list_table != null && list_table.size() != 0) {
                                            //结算
                                            settle = DoubleUtil.mul(DoubleUtil.Div(list_table.get(0).pamt, model_detail.rctlamt), "100");
                                        }
                                        // The labor share is detail mamt divided by rctlamt, times
                                        // 100. For example, mamt "45" over rctlamt "150" gives 30.
                                        if (list_detail != null && list_detail.size() != 0) {
                                            //工时
                                            hour = DoubleUtil.mul(DoubleUtil.Div(list_detail.get(0).mamt, model_detail.rctlamt), "100");
                                        }
                                    }
                                    pg_claimSettle.setProgress(MyDoubleUtil.parseInt(settle));
                                    pg_claimHour.setProgress(MyDoubleUtil.parseInt(hour));
                                }
                                break;
                            case "WX"://维修
                                if (list_table != null && list_table.size() != 0) {
                                    lr_serviceChild.setVisibility(View.VISIBLE);
                                    img_service.setBackgroundResource(R.mipmap.shangladan_hui);
                                    TodayBusinessUpdateModle model_table = list_table.get(0);
                                    tv_serviceSettleMoney.setText(languagePresenter.getTextLanguageMessage("已结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.pamt)) + " " + languagePresenter.getTextLanguageMessage("未结") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_table.vamt)));
                                }
                                if (list_detail != null && list_detail.size() != 0) {
                                    TodayBusinessUpdateModle model_detail = list_detail.get(0);
                                    tv_serviceHour.setText(languagePresenter.getTextLanguageMessage("配件") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_detail.pamt)) + " " + languagePresenter.getTextLanguageMessage("工时") + ":" + StringUtil.subZeroAndDot("" + MyDoubleUtil.parseDouble(model_detail.mamt)));
                                }
                                // Same steps as "RC", using wxtlamt as the denominator for both
                                // the settled bar and the labor bar.
                                if (details != null && details.size() != 0) {
                                    TodayBusinessUpdateModle model_detail = details.get(0);
                                    String hour = "0", settle = "0";
                                    currentNum = MyDoubleUtil.parseDouble(model_detail.wxtlamt);
                                    if (currentNum != 0) {
                                        if (list_table != null && list_table.size() != 0) {
                                            //结算
                                            settle = DoubleUtil.mul(DoubleUtil.Div(list_table.get(0).pamt, model_detail.wxtlamt), "100");
                                        }
                                        if (list_detail != null && list_detail.size() != 0) {
                                            //工时
                                            hour = DoubleUtil.mul(DoubleUtil.Div(list_detail.get(0).mamt, model_detail.wxtlamt), "100");
                                        }
                                    }
                                    pg_serviceSettle.setProgress(MyDoubleUtil.parseInt(settle));
                                    pg_serviceHour.setProgress(MyDoubleUtil.parseInt(hour));
                                }
                                break;
                            // Any other type changes nothing; the onClick handler sends only the
                            // four listed types.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        // On failure the panel stays closed. The server message is shown when a
                        // result is present.
                        dismissLoadDialog();
                        if (result != null)
                            ToastUtil.showToast(TodayBusinessUpdateActivity.this, result.Message);
                    }
                });
    }
}
