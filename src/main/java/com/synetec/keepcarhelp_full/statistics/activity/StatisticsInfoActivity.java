/*
 * Shows receivable and payable statistics for one of five categories, chosen by the "tag" intent
 * extra. A list header holds the total amount and a pie chart, and a paged list of records sits
 * below it. Choosing a period tab sets startTime and endTime and calls onRefresh. onRefresh resets
 * page and sends two independent requests that read the same period and search-filter fields: a
 * summary request fills the total and the chart, and a list request fills mList. Tapping a row
 * opens client details or a receivable screen, depending on tag.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.modle.DynamicControlModle;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.common.AllSearchDynamicActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.SpannableStringUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.first.modle.TodayBusinessUpdateModle;
import com.synetec.keepcarhelp_full.statistics.adapter.StatisticsInfoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description 应收应付
 */

public class StatisticsInfoActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Period tab labels, each paired with the underline view of the same suffix in the next line;
     * setHeadDatas resets all four and then highlights one.
     */
    TextView tv_today,tv_t_month,tv_l_month,tv_period;
    View v_today,v_t_month,v_l_month,v_period;
    TextView tv_allMoney;
    PieChart mPieChart;
    //饼状图各块的颜色
    ArrayList<Integer> colors;
    /**
     * Set by setHeadDatas for the today, this month and last month tabs, or by the date dialog
     * callback in onResume; both requests send them.
     */
    String startTime,endTime;//开始结束时间
    /**
     * Pie slices, each holding a percentage value and a "typename:amt" label; flags holds the row
     * flag at the same index and decides that slice's colour in setData, so both lists are cleared
     * and filled together.
     */
    ArrayList<PieEntry> entries = new ArrayList<>();// 数据
    List<String> flags = new ArrayList<>();//数据对应的标识
    View view;
    XListView xLv;
    /**
     * Rows shown in the list; onItemClick maps list position p to mList index p - 2, treating
     * positions 0 and 1 as header rows.
     */
    List<Object> mList = new ArrayList<>();
    StatisticsInfoAdapter statisticsInfoAdapter;
    /**
     * 1-based page number for the list request, which asks for 10 rows per page; onLoadMore
     * increments it before the request and the error and failure callbacks roll it back.
     */
    int page = 1;
    StatisticsUrlManage statisticsUrlManage;
    /**
     * Category from the intent, 0 when absent; judging by the titles, 1 is client receivable, 2
     * claims receivable, 3 amount payable, 4 manufacturer receivable and 5 insurance receivable.
     */
    int tag;
    RelativeLayout rl_outside;
    /**
     * Loaded on the first tap of the period tab and reused after that.
     */
    AnimationSet animationSet;
    /**
     * Search filters returned by AllSearchDynamicActivity; null until a search completes, and both
     * requests pass them along.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    ClientUrlManage urlManage;
    /**
     * Allows only one client lookup at a time; every loadData callback sets it back to true.
     */
    private boolean isButtonClick = true;//防点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflated root is kept in view because onResume passes it to the date dialog helper.
        view = LayoutInflater.from(this).inflate(R.layout.activity_statistics_info, null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        tag = getIntent().getIntExtra("tag", 0);
        initView();
    }

    public void initView() {
        // Any tag other than 1 to 5 leaves the title unset.
        if(tag == 1){
            setActivityTitle(languagePresenter.getTextLanguageMessage("客户应收"));
        }else if(tag == 2){
            setActivityTitle(languagePresenter.getTextLanguageMessage("理赔应收"));
        }else if(tag == 3){
            setActivityTitle(languagePresenter.getTextLanguageMessage("应付金额"));
        }else if(tag == 4){
            setActivityTitle(languagePresenter.getTextLanguageMessage("厂家应收"));
        }
        else if(tag == 5){
            setActivityTitle(languagePresenter.getTextLanguageMessage("保险应收"));
        }
        statisticsUrlManage = new StatisticsUrlManage();
        urlManage = new ClientUrlManage(this);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_t_month = (TextView) findViewById(R.id.tv_t_month);
        tv_l_month = (TextView) findViewById(R.id.tv_l_month);
        tv_period = (TextView) findViewById(R.id.tv_period);

        v_today = findViewById(R.id.v_today);
        v_t_month = findViewById(R.id.v_t_month);
        v_l_month = findViewById(R.id.v_l_month);
        v_period = findViewById(R.id.v_period);

        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);

        findViewById(R.id.img_search).setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_t_month.setOnClickListener(this);
        tv_l_month.setOnClickListener(this);
        tv_period.setOnClickListener(this);

        // Pull-to-refresh and load-more gestures call onRefresh and onLoadMore through the
        // listener set below.
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        initHeadView();//初始化头部
        statisticsInfoAdapter = new StatisticsInfoAdapter(this, mList);
        xLv.setAdapter(statisticsInfoAdapter);
        // Selects the today tab and triggers the first load through onRefresh; this runs after
        // setAdapter because the callbacks notify statisticsInfoAdapter.
        setHeadDatas(1);//默认显示为今日
        languagePresenter.setTextLanguageToTv(tv_today);
        languagePresenter.setTextLanguageToTv(tv_t_month);
        languagePresenter.setTextLanguageToTv(tv_l_month);
        languagePresenter.setTextLanguageToTv(tv_period);
    }

    //初始化头部（总金额与饼状图）
    public void initHeadView() {
        View head = LayoutInflater.from(this).inflate(R.layout.activity_statistics_info_head, null);
        tv_allMoney = (TextView) head.findViewById(R.id.tv_allMoney);
        initPieData(head);
        xLv.addHeaderView(head);
        TextView tvTitleBar=head.findViewById(R.id.tv_title_bar);
        languagePresenter.setTextLanguageToTv(tvTitleBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The date dialog is registered again on each resume. The callback stores the chosen start
        // and end before checking them, so an empty value stays stored even though no reload
        // happens; only when both are non-empty does it reload.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)) {
                    ToastUtil.showToast(StatisticsInfoActivity.this, "开始时间不能为空");
                } else if ("".equals(end_time)) {
                    ToastUtil.showToast(StatisticsInfoActivity.this, "结束时间不能为空");
                } else {
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // The search screen gets "pag" as "14_" plus the tag, e.g. tag 3 gives "14_3"; tag
                // 0 sends no "pag". The filters come back in onActivityResult under request code
                // 101.
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                if (tag == 1) {
                    intent.putExtra("pag", "14_1");
                } else if (tag == 2) {
                    intent.putExtra("pag", "14_2");
                } else if (tag == 3) {
                    intent.putExtra("pag", "14_3");
                } else if (tag == 4) {
                    intent.putExtra("pag", "14_4");
                }else if (tag == 5) {
                    intent.putExtra("pag", "14_5");
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_today://今日
                setHeadDatas(1);
                break;
            case R.id.tv_t_month://本月
                setHeadDatas(2);
                break;
            case R.id.tv_l_month://上月
                setHeadDatas(3);
                break;
            case R.id.tv_period://周期
                setHeadDatas(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Tag 1 looks up the client and opens its details; tags 4 and 5 open
        // ReceivableActivityActivity with inner tag 1 or 2 and the row's customerid as objid; tags
        // 2 and 3 ignore taps. Example: position 2 maps to mList.get(0).
        if (tag == 1) {
            if (position >= 2) {
                TodayBusinessUpdateModle info = (TodayBusinessUpdateModle) mList.get(position - 2);
                loadData(info.customerid);
            }

        } else if (tag == 4) {
            if (position >= 2) {
                TodayBusinessUpdateModle info = (TodayBusinessUpdateModle) mList.get(position - 2);
                Intent intent = new Intent(this, ReceivableActivityActivity.class);
                intent.putExtra("tag",1);
                intent.putExtra("objid",info.customerid);
                startActivity(intent);
            }
        }else if (tag == 5) {//保险
            if (position >= 2) {
                TodayBusinessUpdateModle info = (TodayBusinessUpdateModle) mList.get(position - 2);
                Intent intent = new Intent(this, ReceivableActivityActivity.class);
                intent.putExtra("tag",2);
                intent.putExtra("objid",info.customerid);
                startActivity(intent);
            }
        }
    }

    //设置头部的刷新时间段按钮的属性
    public void setHeadDatas(int i) {
        // All four tabs are reset to the unselected colour and hidden underline before the chosen
        // one is highlighted, so exactly one looks selected.
        tv_today.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_t_month.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_l_month.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_period.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_today.setVisibility(View.INVISIBLE);
        v_t_month.setVisibility(View.INVISIBLE);
        v_l_month.setVisibility(View.INVISIBLE);
        v_period.setVisibility(View.INVISIBLE);
        switch (i) {
            case 1:
                // Today: start and end are both MyTimeUtils.getTime1().
                startTime = MyTimeUtils.getTime1();
                endTime = MyTimeUtils.getTime1();
                tv_today.setTextColor(getResources().getColor(R.color.head_color));
                v_today.setVisibility(View.VISIBLE);
                break;
            case 2:
                // This month: from the first day of the current month up to today.
                startTime = MyTimeUtils.getNowMonthFirstDay();
                endTime = MyTimeUtils.getTime1();
                tv_t_month.setTextColor(getResources().getColor(R.color.head_color));
                v_t_month.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Last month: from its first day to its last day.
                startTime = MyTimeUtils.getLastMonthFirstDay();
                endTime = MyTimeUtils.getLastMonthEndDay();
                tv_l_month.setTextColor(getResources().getColor(R.color.head_color));
                v_l_month.setVisibility(View.VISIBLE);
                break;
            case 4:
                // The period tab leaves startTime and endTime unchanged and slides rl_outside in;
                // the reload comes later from the date dialog callback registered in onResume.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                tv_period.setTextColor(getResources().getColor(R.color.head_color));
                v_period.setVisibility(View.VISIBLE);
                break;
        }
        // Tabs 1 to 3 reload at once; tab 4 waits for the date dialog callback.
        if (i != 4) {
            onRefresh();
        }

    }

    //饼状图的初始化
    public void initPieData(View head) {
        mPieChart = (PieChart) head.findViewById(R.id.mPieChart);
        // Hidden until a summary response produces at least one non-zero slice.
        mPieChart.setVisibility(View.GONE);
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setRotationAngle(0);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // A hole of 58% of the radius inside a 61% translucent circle leaves a thin translucent
        // ring around the hole.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        // 允许旋转
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        //绑定监听器
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        // 标注的位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // 标注之间的间距
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // 对象颜色
        mPieChart.setEntryLabelColor(Color.WHITE);
        // 对象字体大小
        mPieChart.setEntryLabelTextSize(11f);
        // 不显示扇区上的文字
        mPieChart.setDrawSliceText(false);
        // Full window width and a height of 180dp converted to pixels.
        mPieChart.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), LayoutParamentUtils.dip2px(this, 180)));// 设置饼状图的宽高
    }

    // 无实际意义
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    // 无实际意义
    @Override
    public void onNothingSelected() {

    }

    //停止刷新
    private void onLoad() {
        // Stops only the pull-refresh indicator; the list callbacks call stopLoadMore separately.
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // page is reset before both requests so the list callback sees page 1 and replaces mList
        // instead of appending.
        page = 1;
        getAccReceivableGetAccReceivableSum();
        getAccReceivableGetAccReceivable();
    }

    @Override
    public void onLoadMore() {
        // The summary request takes no page, so load more also re-fetches the same totals and
        // rebuilds the chart.
        page++;
        getAccReceivableGetAccReceivableSum();
        getAccReceivableGetAccReceivable();
    }

    public void getAccReceivableGetAccReceivable() {
        // Both requests show this dialog, and each of their callbacks dismisses it.
        showLoadDialog("正在加载,请稍后...");
        // Maps tag to relatedtype: 1→"0", 2→"1", 3→"2", 4→"4", 5→"3"; tag 0 sends an empty string.
        // The mapping matches the legend below, where 3 is insurance and 4 is manufacturer.
        String relatedtype = "";
        if (tag == 1) {
            relatedtype = "0";
        } else if (tag == 2) {
            relatedtype = "1";
        } else if (tag == 3) {
            relatedtype = "2";
        } else if (tag == 4) {
            relatedtype = "4";
        }  else  if(tag == 5){
            relatedtype = "3";
        }
//        0 客户tag
//        1 理赔tag
//        2应付款
//        3保险应收tag
//        4厂家应收tag
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getAccReceivableGetAccReceivable(this, relatedtype, startTime, endTime, dynamicModles, map, page,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                // On a network error a load-more attempt rolls page back so the next attempt asks
                // for the same page; page never drops below 1, and the list is kept.
                if (page > 1) {
                    page--;
                }
                xLv.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<TodayBusinessUpdateModle> table = result.getPersons("table", TodayBusinessUpdateModle.class);
                onLoad();
                if (table != null && table.size() > 0) {
                    // A first page replaces the rows and later pages append; the row count goes to
                    // xLv.setResult.
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(table.size());
                    xLv.stopLoadMore();
                    mList.addAll(table);
                    statisticsInfoAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and passes -1; an empty later page keeps
                    // the rows and passes -2.
                    if (page == 1) {
                        mList.clear();
                        statisticsInfoAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                    } else {
                        xLv.setResult(-2);
                    }
                    xLv.stopLoadMore();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(StatisticsInfoActivity.this, result.Message);
                }
                onLoad();
                // On a server failure the first page clears the list, while a later page only
                // rolls page back.
                if (page == 1) {
                    mList.clear();
                    statisticsInfoAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });

    }

    public void getAccReceivableGetAccReceivableSum() {
        showLoadDialog("正在加载,请稍后...");
        String relatedtype = "";
        if (tag == 1) {
            relatedtype = "0";
        } else if (tag == 2) {
            relatedtype = "1";
        } else if (tag == 3) {
            relatedtype = "2";
        } else if (tag == 4) {
            relatedtype = "4";
        }else  if(tag == 5){
            relatedtype = "3";
        }
//        0 客户tag
//        1 理赔tag
//        2应付款
//        3保险应收tag
//        4厂家应收tag
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getAccReceivableGetAccReceivableSum(this, relatedtype, startTime, endTime, dynamicModles, map)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<TodayBusinessUpdateModle> table = result.getPersons("table", TodayBusinessUpdateModle.class);
                // The displayed total comes from the "tlEndAmt" field; the sum computed below is
                // used only for the slice percentages.
                String tlEdAmt = result.getDataFieldValue("tlEndAmt");
                String sum = "0";
                // Amounts are added as strings through DoubleUtil.add, starting from "0"; e.g.
                // rows "300" and "100" give "400".
                for (int i = 0; table != null && i < table.size(); i++) {
                    sum = DoubleUtil.add(table.get(i).amt, sum);
                }
                SpannableStringUtils.getInstence().setTextFrontRedLastHui(StatisticsInfoActivity.this, tlEdAmt, tv_allMoney, 1, 1, 2, 1);

                // Both lists are cleared before rebuilding so a smaller response leaves no stale
                // slices or colours behind.
                if (entries != null) {
                    entries.clear();
                }
                flags.clear();
                for (int i = 0; table != null && i < table.size(); i++) {
                    // With a zero sum no slice is added, so the chart ends up hidden by the check
                    // below.
                    if (MyDoubleUtil.parseDouble(sum) != 0) {
                        mPieChart.setVisibility(View.VISIBLE);
                        // Each share is the row amount over the sum, as a percentage; e.g. 300 of
                        // 400 gives 75.0, which is turned into a string and parsed as the float
                        // slice value. Zero-amount rows add neither a slice nor a flag.
                        double percent = MyDoubleUtil.parseDouble(table.get(i).amt) / MyDoubleUtil.parseDouble(sum) * 100;
                        if (entries != null && MyDoubleUtil.parseDouble(table.get(i).amt) != 0) {
                            flags.add(table.get(i).flag);
                            entries.add(new PieEntry(MyDoubleUtil.parseFloat(DoubleUtil.doubleToString(percent)), table.get(i).typename + ":" + table.get(i).amt));
                        }
                    }
                }
                // The chart stays visible only when at least one slice was built, and setData then
                // redraws it with the entry animation.
                if (entries != null && entries.size() == 0) {
                    mPieChart.setVisibility(View.GONE);
                }
                if (entries != null && entries.size() != 0) {
                    setData(entries);
                    mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(StatisticsInfoActivity.this, result.Message);
                }
                // Failure clears slices and flags and hides the chart, while tv_allMoney keeps its
                // previous text.
                flags.clear();
                if (entries != null) {
                    entries.clear();
                    if (entries != null && entries.size() != 0) {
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
    //获取客户详情并跳转到客户信息页
    private void loadData(String customerid) {
        // If a lookup is already running, a second tap only shows the wait dialog and sends
        // nothing.
        if(isButtonClick){
            isButtonClick =false;
            // Requests the first page of 10 clients filtered by customerid, and only the first
            // returned client is used.
            okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getClientList("", "",customerid, 1, 10,null)), new ResponseCallback() {
                        @Override
                        public void onError(Call call, ReturnValue result) {
                            isButtonClick =true;
                            dismissLoadDialog();
                        }

                        @Override
                        public void onSuccess(ReturnValue result) {
                            dismissLoadDialog();
                            isButtonClick =true;
                            if (result != null) {
                                ArrayList<ClientBean> table = (ArrayList<ClientBean>) result.getPersons("table", ClientBean.class);
                                // An empty result just re-enables taps without opening anything.
                                if (table != null && table.size() != 0) {
                                    Intent intent = new Intent(StatisticsInfoActivity.this, UpdateClientInfoActivity.class);
                                    intent.putExtra("clientBean", (Serializable) table.get(0));
                                    // Request code 110; onActivityResult reloads on return
                                    // whatever the result code.
                                    startActivityForResult(intent, 110);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ReturnValue result) {
                            dismissLoadDialog();
                            isButtonClick =true;
                            ToastUtil.showToast(StatisticsInfoActivity.this, result.Message);
                        }
                    }
            );
        }else {
            showLoadDialog("请稍候...");
        }
    }
    // 设置饼状图的数据
    private void setData(ArrayList<PieEntry> yVals1) {
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // 对象距离
        dataSet.setSliceSpace(3f);
        // Each slice moves outward by 5 when highlighted, and slices are separated by a 3-unit
        // gap.
        dataSet.setSelectionShift(5f);
        if(colors==null){
            colors= new ArrayList<>();
        }
        colors.clear();
        // One colour per flag in slice order: "2" gives color_qianRed and anything else gives
        // head_color. E.g. flags ["2","1"] colour the first slice red and the second with
        // head_color.
        for(int i=0;i<flags.size();i++){
            switch (flags.get(i)) {
                case "2":
                    colors.add(getResources().getColor(R.color.color_qianRed));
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
        // Clears any highlight left from the previous data.
        mPieChart.highlightValues(null);
        // Values are hidden here and slice labels by setDrawSliceText(false), so each slice's
        // "typename:amt" text appears only in the legend.
        for (IDataSet<?> set : mPieChart.getData().getDataSets()) {// 不显示各块的数值
            set.setDrawValues(false);
        }
        mPieChart.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 with RESULT_OK stores the new search filters and reloads; a cancelled search
        // keeps the old filters and does not reload.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            onRefresh();
        }else if(requestCode == 110){
            onRefresh();
        }
    }
}
