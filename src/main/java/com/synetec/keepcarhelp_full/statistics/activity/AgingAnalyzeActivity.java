/*
 * Fetches a total amount and four bucketed amounts, shows each amount and its percentage of the
 * total in eight text views, and draws a pie chart of the buckets whose share is not zero.
 * onCreate binds the layout and calls initView, which configures the pull-refresh layout and chart
 * through initPieData and then starts the first request through onRefresh. The success callback
 * refills the shared entries and flags lists, and setData turns each flag into the colour of the
 * slice at the same position. Every response path dismisses the loading dialog and stops the
 * refresh spinner through onLoad.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityAgingAnalyzeBinding;
import com.synetec.keepcarhelp_full.statistics.modle.AgingAnalyzeModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 账龄分析
public class AgingAnalyzeActivity extends BaseActivity implements OnChartValueSelectedListener
        , SuperSwipeRefreshLayout.OnPullRefreshListener, View.OnClickListener {
    /**
     * Only the success callback writes these: each Money view gets "¥ " plus the amount, and each
     * Scale view gets the percentage plus "%".
     */
    TextView tv_0_30Money, // 0~30天账龄 金额
            tv_0_30Scale, // 0~30天账龄 比例
            tv_30_60Money, // 30~60天账龄 金额
            tv_30_60Scale, // 30~60天账龄 比例
            tv_60_90Money, // 60~90天账龄 金额
            tv_60_90Scale, // 60~90天账龄 比例
            tv_90Money, // 90以上账龄 金额
            tv_90Scale; // 90以上账龄 比例
    /**
     * Assigned in initPieData; onLoad stops its spinner after each response.
     */
    SuperSwipeRefreshLayout mPullToRefreshView; // 下拉刷新
    /**
     * Created in initView before the first request, which reads the request URL from it.
     */
    StatisticsUrlManage statisticsUrlManage;
    private PieChart mPieChart;
    /**
     * Reused across refreshes; the success callback clears it and refills it with one entry per
     * bucket whose share is not zero.
     */
    ArrayList<PieEntry> entries = new ArrayList<>(); // 饼状图数据
    /**
     * Created lazily in setData and cleared on each call, so it always holds exactly one colour
     * per flag.
     */
    ArrayList<Integer> colors;
    /**
     * Runs parallel to entries, with flag i holding the bucket index of slice i. For example, if
     * only buckets 0 and 2 are non-zero, it holds "0" and "2", giving slices coloured color_kabuqi
     * and color_juse.
     */
    List<String> flags = new ArrayList<>(); // 存放colors的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding and hands it languagePresenter, the same object
        // used below to translate the title and bucket names.
        ActivityAgingAnalyzeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_aging_analyze);
        binding.setPresenter(languagePresenter);
        // Must follow setContentView, because initView looks up views by id.
        initView();
    }

    /**
     * Looks up the chart and refresh layout through initPieData before calling onRefresh, because
     * the response callbacks use mPieChart and mPullToRefreshView.
     */
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);

        statisticsUrlManage = new StatisticsUrlManage();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("账龄分析"));

        initPieData();
        tv_0_30Money = (TextView) findViewById(R.id.tv_0_30Money);
        tv_0_30Scale = (TextView) findViewById(R.id.tv_0_30Scale);
        tv_30_60Money = (TextView) findViewById(R.id.tv_30_60Money);
        tv_30_60Scale = (TextView) findViewById(R.id.tv_30_60Scale);
        tv_60_90Money = (TextView) findViewById(R.id.tv_60_90Money);
        tv_60_90Scale = (TextView) findViewById(R.id.tv_60_90Scale);
        tv_90Money = (TextView) findViewById(R.id.tv_90Money);
        tv_90Scale = (TextView) findViewById(R.id.tv_90Scale);
        // The first load runs without a pull gesture but takes the same path as a pull refresh.
        onRefresh();
    }

    /**
     * Called on the success, error and failure paths, so the refresh indicator stops after any
     * response.
     */
    private void onLoad() {
        mPullToRefreshView.setRefreshing(false);
    }

    /**
     * No-op hooks required by OnPullRefreshListener; pull distance and enable state are not used.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onRefresh() {
        // Both the initial load and each pull refresh end up here, issuing a new request each
        // time.
        getZXBRepairActionAccountsAgeAnalysis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view registered with this listener.
            case R.id.rl_back: // 返回
                finish();
                break;
        }
    }

    /**
     * Also binds the pull-refresh layout. The chart starts hidden and only becomes visible once a
     * response has a non-zero total and at least one non-zero share.
     */
    public void initPieData() {
        mPullToRefreshView = (SuperSwipeRefreshLayout) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnPullRefreshListener(this);

        mPieChart = (PieChart) findViewById(R.id.mPieChart);
        mPieChart.setVisibility(View.GONE);
        mPieChart.setUsePercentValues(true); // 使用百分比
        mPieChart.getDescription().setEnabled(false); // 关闭描述
        mPieChart.setExtraOffsets(5, 10, 5, 5); // 图表四周留白

        mPieChart.setRotationAngle(0); // 饼状图旋转角度

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true); // false 为实心圆 HoleColor 无法设置
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE); // 外层虚空心圆圈的颜色
        mPieChart.setTransparentCircleAlpha(110);
        // The hole covers 58% of the radius and the translucent circle 61%, so a thin translucent
        // ring shows around the white hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // 点击饼状图回调
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        // The legend sits vertically to the right of the chart, outside it. Because slice text is
        // turned off, the legend is the only place where the "name:percent%" labels appear.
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
        mPieChart.setDrawSliceText(false); // 不显示饼状图上的文字

        // Full window width and a fixed height of 180dp, converted to pixels.
        mPieChart.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), LayoutParamentUtils.dip2px(this, 180)));
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Selection callbacks do nothing; a tap only highlights the slice, which shifts outward by the
     * data set's selection shift.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Requires flags and entries to be equal in length and order, otherwise the colours no longer
     * match their buckets. Builds a single unlabelled data set and replaces the chart's data.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");

        // Adds a gap between slices and pushes a highlighted slice out by 5.
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 按flags中的索引取颜色
        if (colors == null) {
            colors = new ArrayList<>();
        }
        colors.clear();
        // Maps each flag to a colour resource by index. The success callback produces flags "0" to
        // "3", which map to color_kabuqi, head_color, color_juse and color_divider_CCC
        // respectively.
        for (int i = 0; i < flags.size(); i++) {
            switch (flags.get(i)) {
                case "0":
                    colors.add(getResources().getColor(R.color.color_kabuqi));
                    break;
                case "1":
                    colors.add(getResources().getColor(R.color.head_color));
                    break;
                case "2":
                    colors.add(getResources().getColor(R.color.color_juse));
                    break;
                case "3":
                    colors.add(getResources().getColor(R.color.color_divider_CCC));
                    break;
                case "4":
                    colors.add(getResources().getColor(R.color.danLv));
                    break;
                case "5":
                    colors.add(getResources().getColor(R.color.color_qianRed));
                    break;
                case "6":
                    colors.add(getResources().getColor(R.color.color_lv_E1));
                    break;
                case "7":
                    colors.add(getResources().getColor(R.color.color_danBlack));
                    break;
                case "8":
                    colors.add(getResources().getColor(R.color.color_bottmKeyboard));
                    break;
                case "9":
                    colors.add(getResources().getColor(R.color.color_AEC5D3));
                    break;
                case "10":
                    colors.add(getResources().getColor(R.color.color_shenRed));
                    break;
                default:
                    colors.add(getResources().getColor(R.color.head_color));
                    break;
            }
        }

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        // Hides the numbers drawn on slices, so the percentages reach the user only through the
        // legend labels and the Scale text views.
        for (IDataSet<?> set : mPieChart.getData().getDataSets())
            set.setDrawValues(false);

        mPieChart.invalidate();
    }

    /**
     * 账龄分析
     */
    public void getZXBRepairActionAccountsAgeAnalysis() {
        // Every callback dismisses this dialog first.
        showLoadDialog();
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getZXBRepairActionAccountsAgeAnalysis(this)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null) {
                    // Fields arrive as strings and may be empty, which is why the display code
                    // below passes them through StringUtil.paseEmptyToZero.
                    String amt = returnValue.getDataFieldValue("tlamt"); // 总金额
                    String amt30 = returnValue.getDataFieldValue("amt30"); // 0~30天账龄
                    String amt60 = returnValue.getDataFieldValue("amt60"); // 30~60天账龄
                    String amt90 = returnValue.getDataFieldValue("amt90"); // 60~90天账龄
                    String amt100 = returnValue.getDataFieldValue("amt100"); // 90以上账龄

                    // Each bucket's share is its amount over tlamt, times 100. For example, tlamt
                    // 1000 and amt30 250 give 25, shown as 25 followed by "%". A total of 0 gives 0.
                    boolean noTotal = MyDoubleUtil.parseDouble(amt) == 0;
                    String s0_30Scale = noTotal ? "0" : DoubleUtil.mul(DoubleUtil.Div(amt30, amt), "100"); // 0~30天账龄 比例
                    String s30_60Scale = noTotal ? "0" : DoubleUtil.mul(DoubleUtil.Div(amt60, amt), "100"); // 30~60天账龄 比例
                    String s60_90Scale = noTotal ? "0" : DoubleUtil.mul(DoubleUtil.Div(amt90, amt), "100"); // 60~90天账龄 比例
                    String s90OverScale = noTotal ? "0" : DoubleUtil.mul(DoubleUtil.Div(amt100, amt), "100"); // 90以上账龄 比例

                    // Amounts are shown as returned, not rounded or reformatted here.
                    tv_0_30Money.setText("¥ " + StringUtil.paseEmptyToZero(amt30));
                    tv_30_60Money.setText("¥ " + StringUtil.paseEmptyToZero(amt60));
                    tv_60_90Money.setText("¥ " + StringUtil.paseEmptyToZero(amt90));
                    tv_90Money.setText("¥ " + StringUtil.paseEmptyToZero(amt100));

                    tv_0_30Scale.setText(StringUtil.paseEmptyToZero(s0_30Scale) + "%");
                    tv_30_60Scale.setText(StringUtil.paseEmptyToZero(s30_60Scale) + "%");
                    tv_60_90Scale.setText(StringUtil.paseEmptyToZero(s60_90Scale) + "%");
                    tv_90Scale.setText(StringUtil.paseEmptyToZero(s90OverScale) + "%");

                    // Builds the four buckets in a fixed order. A bucket's position q later
                    // becomes its flag and so picks its colour, so reordering these cases changes
                    // the colours.
                    List<AgingAnalyzeModle> list = new ArrayList<>();
                    for (int q = 0; q < 4; q++) {
                        switch (q) {
                            case 0:
                                AgingAnalyzeModle modle0_30 = new AgingAnalyzeModle();
                                // Names are translated, and the translated text goes into the
                                // slice labels.
                                modle0_30.name = languagePresenter.getTextLanguageMessage("0~30天");
                                modle0_30.amt = amt30;
                                modle0_30.scale = s0_30Scale;
                                list.add(modle0_30);
                                break;
                            case 1:
                                AgingAnalyzeModle modle30_60 = new AgingAnalyzeModle();
                                modle30_60.name = languagePresenter.getTextLanguageMessage("30~60天");
                                modle30_60.amt = amt60;
                                modle30_60.scale = s30_60Scale;
                                list.add(modle30_60);
                                break;
                            case 2:
                                AgingAnalyzeModle modle60_90 = new AgingAnalyzeModle();
                                modle60_90.name = languagePresenter.getTextLanguageMessage("60~90天");
                                modle60_90.amt = amt90;
                                modle60_90.scale = s60_90Scale;
                                list.add(modle60_90);
                                break;
                            case 3:
                                AgingAnalyzeModle modle90Over = new AgingAnalyzeModle();
                                modle90Over.name = languagePresenter.getTextLanguageMessage("90天以上");
                                modle90Over.amt = amt100;
                                modle90Over.scale = s90OverScale;
                                list.add(modle90Over);
                                break;
                        }
                    }

                    // Clearing both lists first keeps a refresh from appending to the previous
                    // slices.
                    if (entries != null) {
                        entries.clear();
                    }
                    flags.clear();
                    for (int q = 0; q < list.size(); q++) {

                        // 总金额不为0时显示饼状图，比例为0的项不加入
                        if (MyDoubleUtil.parseDouble(amt) != 0) {
                            mPieChart.setVisibility(View.VISIBLE);
                            if (entries != null) {
                                if (MyDoubleUtil.parseDouble(list.get(q).scale) != 0) {
                                    flags.add(q + "");
                                    // The slice value is the parsed percentage, and its label is
                                    // the translated name, a colon, the scale and "%".
                                    entries.add(new PieEntry(MyDoubleUtil.parseFloat(list.get(q).scale), list.get(q).name + ":" + list.get(q).scale + "%"));
                                }
                            }
                        }
                    }
                    // Hides the chart when the total is zero or every share is zero, so stale
                    // slices from an earlier response are not left visible.
                    if (entries != null && entries.size() == 0) {
                        mPieChart.setVisibility(View.GONE);
                    }
                    if (entries != null && entries.size() != 0) {
                        setData(entries);
                        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                    }
                }
                // Runs even when returnValue is null, which leaves the text views and chart as
                // they were.
                onLoad();
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                // Only ends the loading state; the text views and chart keep their previous
                // contents.
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null) {
                    // Shows the message carried in the failure response, if any.
                    ToastUtil.showToast(AgingAnalyzeActivity.this, returnValue.Message);
                }
                onLoad();

                // Clears flags together with entries so the two lists stay parallel, then hides
                // the chart. The text views keep their last values.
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
}
