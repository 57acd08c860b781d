/*
 * Shows one statistics report chosen by the integer "tag" extra. initdatas sets the title, shows
 * or hides the time bar and seeds fixed label rows; a POST request then fills the row values and
 * the headline total through setDatasInfo. Tag 6 loads through serRepair_GetRepairViews and every
 * other tag through getZxbRepairActionGetRepairAllDatas, and pull-to-refresh repeats whichever
 * applies. Tags 3 and 6 also use a time range kept in startTime and endTime, changed by the
 * quick-range buttons or by the custom-range callback registered in onResume. The row list is
 * shared with the adapter and edited in place, so the row order set by initdatas is what
 * setDatasInfo writes into.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.SpannableStringUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.StatisticsUpdateInfoAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsUpdateInfoModle;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsUpdateModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own listener for three things: clicks on the range buttons and the total
 * header, pull-to-refresh on the layout, and taps on list rows.
 */
public class StatisticsUpdateInfoActivity extends BaseActivity implements View.OnClickListener ,
        SuperSwipeRefreshLayout.OnPullRefreshListener, AdapterView.OnItemClickListener {


    /**
     * Builds the request for every tag except 6, which uses workbenchUrlManage below.
     */
    StatisticsUrlManage statisticsUrlManage;
    WorkbenchUrlManage workbenchUrlManage;



    /**
     * Kept as a field because onResume hands this root view to DefineTimeUtil.setShowTimeDialog.
     */
    View view;
    SuperSwipeRefreshLayout mPullToRefreshView;//下拉刷新
    /**
     * Both range fields start empty; only tags 3 and 6 assign them, so requests for the other tags
     * carry empty start and end values.
     */
    public String startTime = "";//开始的时间
    public String endTime = "";//结束的时间
    TextView tv_today;//今天
    TextView tv_yesterday;//昨天
    /**
     * For tag 3 initdatas relabels tv_today, tv_yesterday and this view as this month, last month
     * and last three months, and the click handlers pick matching ranges.
     */
    TextView tv_week;//近一周/近三月

    TextView tv_month;//本月
    TextView tv_period;//选择时间段

    /**
     * Panel that is revealed with the slide animation when the custom period button is tapped.
     */
    RelativeLayout rl_outside;
    /**
     * Loaded on the first custom period tap and reused after that.
     */
    AnimationSet animationSet;//动画
    /**
     * Headline total, always written through SpannableStringUtils with the same formatting
     * arguments.
     */
    TextView tv_allMoney;//总金额

    TextView tv_cutTime;//累计

    ListView lv;//加载list
    StatisticsUpdateInfoAdapter statisticsUpdateInfoAdapter;//适配器

    /**
     * Report selector from the intent, 1 to 6; any other value gives zero rows and leaves the
     * title unset, because initdatas matches no case.
     */
    int tag;//区分统计哪个

    /**
     * Time button bar; visible only for tags 3 and 6.
     */
    LinearLayout lr_time;

    /**
     * The same list object is given to the adapter in initView, so every later change clears or
     * edits it in place and then calls notifyDataSetChanged.
     */
    List<StatisticsUpdateInfoModle> statisticsUpdateInfoModles = new ArrayList<>();
    /**
     * Scratch reference reused while building rows; a new object is created for each row, so rows
     * never share an instance.
     */
    StatisticsUpdateInfoModle statisticsUpdateInfoModleTemp = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated by hand rather than from a layout id so the root view can be kept in the view
        // field.
        view = LayoutInflater.from(this).inflate(R.layout.activity_statistics_update_again, null);
        setContentView(view);
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the extra is missing, which falls through to the non-6 request path
        // with no rows.
        tag = getIntent().getIntExtra("tag", 0);
        initView();
    }


    /**
     * 加载view
     */
    public void initView() {
        // Both URL builders are created before any request method can run, since both are called
        // at the end of this method.
        statisticsUrlManage = new StatisticsUrlManage();
        workbenchUrlManage = new WorkbenchUrlManage();

        //下拉刷新
        mPullToRefreshView = (SuperSwipeRefreshLayout) findViewById(R.id.main_pull_refresh_view);
        // Pull-down calls onRefresh, which reloads with the current range.
        mPullToRefreshView.setOnPullRefreshListener(this);
        // Tapping the total header is handled in onClick and only leads anywhere for tags 2 and 5.
        findViewById(R.id.rl_allMoney).setOnClickListener(this);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);

        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);

        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_week = (TextView) findViewById(R.id.tv_week);

        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_period = (TextView) findViewById(R.id.tv_period);

        tv_today.setOnClickListener(this);//今天
        tv_yesterday.setOnClickListener(this);//昨天
        tv_week.setOnClickListener(this);//近一周

        tv_month.setOnClickListener(this);//本月
        tv_period.setOnClickListener(this);//时间段

        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_cutTime = (TextView) findViewById(R.id.tv_cutTime);


        // Must run after the views above are found, because it writes to tv_allMoney, tv_cutTime,
        // lr_time and the range buttons, and before the first request, so the rows exist when
        // setDatasInfo fills them by index.
        initdatas();
        lv = (ListView) findViewById(R.id.lv);
        statisticsUpdateInfoAdapter = new StatisticsUpdateInfoAdapter(this, statisticsUpdateInfoModles);
        lv.setAdapter(statisticsUpdateInfoAdapter);
        lv.setOnItemClickListener(this);


        // Sets the default range before the first load: tag 6 uses today for both ends, tag 3 runs
        // from the first day of this month to today, and other tags keep empty values.
        if (tag == 6) {
            startTime = MyTimeUtils.getTime1();
            endTime = MyTimeUtils.getTime1();

            serRepair_GetRepairViews();
        } else {
            if (tag == 3) {
                startTime = MyTimeUtils.getMonthFirstDay();
                endTime = MyTimeUtils.getTime1();
            }
            getZxbRepairActionGetRepairAllDatas();
        }

        // Runs after initdatas, so for tag 3 it acts on the relabeled button texts.
        languagePresenter.setTextLanguageToTv(tv_today);
        languagePresenter.setTextLanguageToTv(tv_yesterday);
        languagePresenter.setTextLanguageToTv(tv_week);
        languagePresenter.setTextLanguageToTv(tv_month);
        languagePresenter.setTextLanguageToTv(tv_period);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each range button highlights itself through setSelectBg, stores the new range and
        // reloads; the ranges differ between tag 6 and tag 3 because tag 3 uses month-based
        // labels.
        switch (v.getId()) {
            // For tag 6 this is today only; for tag 3 the same button means this month, from its
            // first day to today. Other tags only change the highlight.
            case R.id.tv_today:
                setSelectBg(1);

                if (tag == 6) {
                    startTime = MyTimeUtils.getTime1();
                    endTime = MyTimeUtils.getTime1();

                    serRepair_GetRepairViews();
                } else if (tag == 3) {
                    startTime = MyTimeUtils.getMonthFirstDay();
                    endTime = MyTimeUtils.getTime1();
                    getZxbRepairActionGetRepairAllDatas();
                }
                break;//今日

            // Tag 6 uses yesterday for both ends; tag 3 uses the first and last day of last month.
            case R.id.tv_yesterday:
                setSelectBg(2);
                if (tag == 6) {
                    startTime = MyTimeUtils.getOld1Datas();
                    endTime = MyTimeUtils.getOld1Datas();

                    serRepair_GetRepairViews();
                } else if (tag == 3) {
                    startTime = MyTimeUtils.getLastMonthFirstDay();
                    endTime = MyTimeUtils.getLastMonthEndDay();
                    getZxbRepairActionGetRepairAllDatas();
                }
                break;//昨日/上月的开始和最后一天

            // Tag 6 runs from MyTimeUtils.getWeekFirstData to today; tag 3 runs from getOld90Dates
            // to today, matching the last-three-months label.
            case R.id.tv_week:
                setSelectBg(3);
                if (tag == 6) {
                    startTime = MyTimeUtils.getWeekFirstData();
                    endTime = MyTimeUtils.getTime1();

                    serRepair_GetRepairViews();
                } else if (tag == 3) {
                    startTime = MyTimeUtils.getOld90Dates();
                    endTime = MyTimeUtils.getTime1();
                    getZxbRepairActionGetRepairAllDatas();
                }

                break;//近一周/近三月
            // The range is stored for every tag, but a request is sent only for tag 6; tag 3 hides
            // this button in initdatas.
            case R.id.tv_month:
                setSelectBg(4);
                startTime = MyTimeUtils.getMonthFirstDay();
                endTime = MyTimeUtils.getTime1();

                if (tag == 6) {
                    serRepair_GetRepairViews();
                }
                break;//本月
            // Only shows the panel and the highlight; a custom range is requested only from the
            // DefineTimeResult callback set up in onResume.
            case R.id.tv_period:
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                setSelectBg(5);
                break;//时间段


            // Tag 2 opens ClaimActivity and tag 5 opens StockManageActivity; for other tags intent
            // stays null and nothing starts.
            case R.id.rl_allMoney:
                if (tag == 2) {//理赔应收

                    intent = new Intent(StatisticsUpdateInfoActivity.this, ClaimActivity.class);
                } else if (tag == 5) {//库存报表
                    intent = new Intent(StatisticsUpdateInfoActivity.this, StockManageActivity.class);
                }
                break;
        }

        // Only the total header case can assign intent; the range buttons leave it null.
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered again on each resume with the current range, so the custom dialog starts from
        // the range last used. Only tags 3 and 6 have a time bar.
        if (tag == 6 || tag == 3) {
            DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
                @Override
                public void sucess(String start_time, String end_time) {

                    // Both fields take the dialog values before the empty checks; the checks only
                    // decide whether a request is sent.
                    startTime = start_time;
                    endTime = end_time;

                    if ("".equals(start_time)) {
                        ToastUtil.showToast(StatisticsUpdateInfoActivity.this, "开始时间不能为空");
                        return;
                    }
                    if ("".equals(end_time)) {
                        ToastUtil.showToast(StatisticsUpdateInfoActivity.this, "结束时间不能为空");
                        return;
                    }

                    // Sends the same request path the range buttons use for this tag.
                    if (tag == 6) {
                        serRepair_GetRepairViews();
                    } else if (tag == 3) {
                        getZxbRepairActionGetRepairAllDatas();
                    }

                }

                // A failed or cancelled selection sends no request and leaves the range unchanged.
                @Override
                public void failue() {

                }
            });
        }


    }


    /**
     * Rebuilds the fixed label rows for the current tag; setDatasInfo later fills their right-hand
     * values by index. Example: tag 5 gives num 3 and rows for total quantity, today's outbound
     * and today's inbound at indices 0, 1 and 2, which are the indices case 5 of setDatasInfo
     * writes.
     */
    public void initdatas() {


        // Resets the headline to "0" so a failed or empty load shows zero, not an older value.
        SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, "0", tv_allMoney, 2, 5, 3, 1);

        tv_cutTime.setText(languagePresenter.getTextLanguageMessage("累计"));//累计


        // Cleared first so a repeated call does not duplicate rows.
        statisticsUpdateInfoModles.clear();

        // num is the row count for the tag; it stays 0 for an unknown tag, so the loop below adds
        // nothing.
        int num = 0;
        switch (tag) {
            case 1://客户应收
                setActivityTitle(languagePresenter.getTextLanguageMessage("客户应收"));
                num = 3;
                lr_time.setVisibility(View.GONE);
                break;

            case 2://理赔应收
                setActivityTitle(languagePresenter.getTextLanguageMessage("理赔应收"));
                lr_time.setVisibility(View.GONE);
                num = 2;
                break;

            // Tag 3 shows the time bar but hides the this-month button, because tv_today is
            // relabeled to this month here.
            case 3://提成工资
                setActivityTitle(languagePresenter.getTextLanguageMessage("提成工资"));
                num = 7;

                lr_time.setVisibility(View.VISIBLE);
                tv_month.setVisibility(View.GONE);

                tv_today.setText(languagePresenter.getTextLanguageMessage("本月"));//本月
                tv_yesterday.setText(languagePresenter.getTextLanguageMessage("上月"));//上月
                tv_week.setText(languagePresenter.getTextLanguageMessage("近三月"));//近三月


                break;
            case 4://应付金额
                setActivityTitle(languagePresenter.getTextLanguageMessage("应付金额"));
                num = 2;
                lr_time.setVisibility(View.GONE);
                break;
            case 5://库存报表
                setActivityTitle(languagePresenter.getTextLanguageMessage("库存报表"));
                num = 3;
                lr_time.setVisibility(View.GONE);
                break;
            case 6://维修看板
                setActivityTitle(languagePresenter.getTextLanguageMessage("维修看板"));
                lr_time.setVisibility(View.VISIBLE);
                num = 4;
                break;

        }
        // For each index the switch creates a fresh row with a localized left label and the tag
        // the adapter receives.
        for (int i = 0; i < num; i++) {
            switch (tag) {
                case 1://客户应收
                    if (i == 0) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("小于30天");//小于30天
                        statisticsUpdateInfoModleTemp.tag = tag;
                    } else if (i == 1) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("小于90天");//小于90天
                        statisticsUpdateInfoModleTemp.tag = tag;

                    } else if (i == 2) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("大于90天");//大于90天
                        statisticsUpdateInfoModleTemp.tag = tag;
                    }
                    break;

                case 2://理赔应收
                    if (i == 0) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("理赔订单");//理赔订单
                        statisticsUpdateInfoModleTemp.tag = tag;
                    } else if (i == 1) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("赔付差异");//赔付差异
                        statisticsUpdateInfoModleTemp.tag = tag;
                    }
                    break;

                // Tag 3 has no fixed labels; its rows come from the response in setDatasInfo.
                case 3://提成工资
                    break;

                case 4://应付金额
                    if (i == 0) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("供应商数");//供应商数
                        statisticsUpdateInfoModleTemp.tag = tag;
                    } else if (i == 1) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("大于90天");//大于90天
                        statisticsUpdateInfoModleTemp.tag = tag;
                    }
                    break;

                case 5://库存报表
                    if (i == 0) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("累计数量");//累计数量
                        statisticsUpdateInfoModleTemp.tag = tag;
                    } else if (i == 1) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("今日出库");//今日出库
                        statisticsUpdateInfoModleTemp.tag = tag;

                    } else if (i == 2) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("今日入库");//今日入库
                        statisticsUpdateInfoModleTemp.tag = tag;
                    }
                    break;
                case 6://维修看板
                    if (i == 0) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("进厂");//进厂
                        statisticsUpdateInfoModleTemp.tag = tag;
                    } else if (i == 1) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("新客");//新客
                        statisticsUpdateInfoModleTemp.tag = tag;
                    } else if (i == 2) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("返修");//返修
                        statisticsUpdateInfoModleTemp.tag = tag;

                    } else if (i == 3) {
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("出厂");//出厂
                        statisticsUpdateInfoModleTemp.tag = tag;
                    }
            }
            // Tag 3 builds no row in the loop, so nothing is added and the list stays empty until
            // a response arrives, even though num is 7.
            if (tag != 3) {
                statisticsUpdateInfoModles.add(statisticsUpdateInfoModleTemp);
            }
        }
    }

    /**
     * 数据处理
     *
     * @param result
     */
    public void setDatasInfo(ReturnValue result) {
        // Each case reads named arrays or fields from the response and writes into the rows built
        // by initdatas, by index, plus the headline total. When a required array is missing or
        // empty the case breaks early and the rows keep their old values, but the adapter is still
        // notified.
        switch (tag) {
            case 1://客户应收
                // getPersons parses the named array into StatisticsUpdateModle objects; only its
                // first element is used.
                List<StatisticsUpdateModle> statisticsUpdateModles = result.getPersons("receiveTotal", StatisticsUpdateModle.class);
                if (null == statisticsUpdateModles || statisticsUpdateModles.size() == 0) {
                    break;
                }
                StatisticsUpdateModle statisticsUpdateModle = statisticsUpdateModles.get(0);

                // Index 0 gets the under-30-days amount, index 1 the under-90-days amount and
                // index 2 the over-90-days amount, in the order initdatas created the labels.
                for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {
                    if (i == 0) {
                        statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle.totalEndAmt_30;
                    } else if (i == 1) {
                        statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle.totalEndAmt_90;
                    } else if (i == 2) {
                        statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle.totalEndAmt_MT90;
                    }
                }
                // The headline takes DoubleUtil.Div of the total and "10000"; the four trailing
                // numbers are passed unchanged in every case.
                SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, DoubleUtil.Div(statisticsUpdateModle.totalEndAmt, "10000"), tv_allMoney, 2, 5, 3, 1);
                break;

            case 2://理赔应收
                List<StatisticsUpdateModle> statisticsUpdateModles2 = result.getPersons("claimTotal", StatisticsUpdateModle.class);
                // Read before the empty check but used only when claimTotal has data; row 0 shows
                // the claim count and row 1 the tlpayamt value.
                String claimCount = result.getDataFieldValue("claimCount");
                if (null == statisticsUpdateModles2 || statisticsUpdateModles2.size() == 0) {
                    break;
                }
                StatisticsUpdateModle statisticsUpdateModle2 = statisticsUpdateModles2.get(0);
                for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {

                    if (i == 0) {
                        statisticsUpdateInfoModles.get(i).rightMessage = claimCount;
                    } else if (i == 1) {
                        statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle2.tlpayamt;
                    }
                }

                SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, DoubleUtil.Div(statisticsUpdateModle2.tlamt, "10000"), tv_allMoney, 2, 5, 3, 1);
                break;

            case 3://提成工资
                // Tag 3 discards all rows and rebuilds them from workList, so the list length
                // follows the response and not num from initdatas.
                statisticsUpdateInfoModles.clear();

                List<StatisticsUpdateModle> statisticsUpdateModlesList = result.getPersons("workList", StatisticsUpdateModle.class);
                List<StatisticsUpdateModle> statisticsUpdateModlesTotal = result.getPersons("workTotal", StatisticsUpdateModle.class);

                if (null != statisticsUpdateModlesList && statisticsUpdateModlesList.size() != 0) {
                    for (int i = 0; i < statisticsUpdateModlesList.size(); i++) {
                        StatisticsUpdateModle statisticsUpdateModle7 = statisticsUpdateModlesList.get(i);
                        statisticsUpdateInfoModleTemp = new StatisticsUpdateInfoModle();
                        // Label is the rank built from a 1-based index, then a space and the user
                        // name; the first entry becomes the localized rank 1 text followed by its
                        // username.
                        statisticsUpdateInfoModleTemp.leftMessage = languagePresenter.getTextLanguageMessage("第") + (i + 1) + languagePresenter.getTextLanguageMessage("名") + " " + statisticsUpdateModle7.username;
                        statisticsUpdateInfoModleTemp.rightMessage = statisticsUpdateModle7.amt;
                        statisticsUpdateInfoModleTemp.tag = tag;
                        // workid and username are kept on the row so onItemClick can pass them to
                        // StaffDeductInfoActivity.
                        statisticsUpdateInfoModleTemp.workid = statisticsUpdateModle7.workid;
                        statisticsUpdateInfoModleTemp.username = statisticsUpdateModle7.username;
                        statisticsUpdateInfoModles.add(statisticsUpdateInfoModleTemp);
                    }

                }

                // The total comes from a separate array, so the headline updates even when
                // workList is empty.
                if (null != statisticsUpdateModlesTotal && statisticsUpdateModlesTotal.size() != 0) {
                    StatisticsUpdateModle statisticsUpdateModle8 = statisticsUpdateModlesTotal.get(0);
                    SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, DoubleUtil.Div(statisticsUpdateModle8.amt, "10000"), tv_allMoney, 2, 5, 3, 1);

                }
                break;

            case 4://应付金额
                List<StatisticsUpdateModle> statisticsUpdateModlesTotal4 = result.getPersons("payTotal", StatisticsUpdateModle.class);
                // Row 0 shows the vendor count and row 1 the over-90-days amount; the headline
                // uses totalEndAmt.
                String vendorCount = result.getDataFieldValue("vendorCount");
                if (null == statisticsUpdateModlesTotal4 || statisticsUpdateModlesTotal4.size() == 0) {
                    break;
                }
                StatisticsUpdateModle statisticsUpdateModle4 = statisticsUpdateModlesTotal4.get(0);
                for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {

                    if (i == 0) {
                        statisticsUpdateInfoModles.get(i).rightMessage = vendorCount;
                    } else if (i == 1) {
                        statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle4.totalEndAmt_MT90;
                    }
                }

                SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, DoubleUtil.Div(statisticsUpdateModle4.totalEndAmt, "10000"), tv_allMoney, 2, 5, 3, 1);

                break;

            case 5://库存报表
                // The two arrays are handled independently: stockNum fills row 0 and the headline,
                // and stockNumForToday fills rows 1 and 2, each with a quantity in rightMessage
                // and an amount in rightMessageOther.
                List<StatisticsUpdateModle> statisticsUpdateModles5 = result.getPersons("stockNum", StatisticsUpdateModle.class);
                List<StatisticsUpdateModle> statisticsUpdateModles6 = result.getPersons("stockNumForToday", StatisticsUpdateModle.class);
                if (null != statisticsUpdateModles5 && statisticsUpdateModles5.size() != 0) {
                    StatisticsUpdateModle statisticsUpdateModle5 = statisticsUpdateModles5.get(0);
                    for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {

                        if (i == 0) {
                            statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle5.fqty;
                        }
                    }

                    SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, DoubleUtil.Div(statisticsUpdateModle5.famt, "10000"), tv_allMoney, 2, 5, 3, 1);
                }

                if (null != statisticsUpdateModles6 && statisticsUpdateModles6.size() != 0) {
                    StatisticsUpdateModle statisticsUpdateModle5 = statisticsUpdateModles6.get(0);
                    for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {

                        if (i == 1) {
                            statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle5.outfqty;
                            statisticsUpdateInfoModles.get(i).rightMessageOther = statisticsUpdateModle5.outfamt;
                        } else if (i == 2) {
                            statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle5.infqty;
                            statisticsUpdateInfoModles.get(i).rightMessageOther = statisticsUpdateModle5.infamt;
                        }
                    }

                }

                break;
            case 6://维修看板
                // The repair array fills rows 0 and 3 (intake and exit), the customer array fills
                // row 1, and row 2 is set to "0" whenever customer data exists.
                List<StatisticsUpdateModle> statisticsUpdateModles7 = result.getPersons("repair", StatisticsUpdateModle.class);
                List<StatisticsUpdateModle> statisticsUpdateModles8 = result.getPersons("customer", StatisticsUpdateModle.class);
                String tlamt = result.getDataFieldValue("tlamt");
                if (null != statisticsUpdateModles7 && statisticsUpdateModles7.size() != 0) {
                    StatisticsUpdateModle statisticsUpdateModle7 = statisticsUpdateModles7.get(0);
                    for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {

                        if (i == 0) {
                            statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle7.c;
                        } else if (i == 3) {
                            statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle7.cc;
                        }
                    }
                }

                if (null != statisticsUpdateModles8 && statisticsUpdateModles8.size() != 0) {
                    StatisticsUpdateModle statisticsUpdateModle5 = statisticsUpdateModles8.get(0);
                    for (int i = 0; null != statisticsUpdateInfoModles && i < statisticsUpdateInfoModles.size(); i++) {

                        if (i == 1) {
                            statisticsUpdateInfoModles.get(i).rightMessage = statisticsUpdateModle5.c;
                        } else if (i == 2) {
                            statisticsUpdateInfoModles.get(i).rightMessage = "0";
                        }
                    }
                }

                // Written outside both checks, so tlamt goes to DoubleUtil.Div even when both
                // arrays are empty.
                SpannableStringUtils.getInstence().setTextFrontRedLastHui(this, DoubleUtil.Div(tlamt, "10000"), tv_allMoney, 2, 5, 3, 1);
                break;
        }
        // Needed because the rows were edited in place; without it the list keeps showing old
        // values.
        statisticsUpdateInfoAdapter.notifyDataSetChanged();
    }


    /**
     * 工资,理赔应收,客户应收,应付金额,库存报表
     */
    public void getZxbRepairActionGetRepairAllDatas() {
        // Each callback dismisses the loading dialog and calls onLoad, so the dialog and the
        // pull-to-refresh indicator end whatever the outcome.
        showLoadDialog("正在加载,请稍后...");
        // The URL builder receives the tag together with the current range, so one endpoint helper
        // serves tags 1 to 5.
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.
                getZxbRepairActionGetRepairAllDatas(this, tag, startTime, endTime)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                // Only a non-null result is parsed; otherwise a toast is shown and the rows stay
                // as they are.
                if (null != result) {
                    setDatasInfo(result);
                } else {
                    ToastUtil.showToast(StatisticsUpdateInfoActivity.this, "未返回正确对象");
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                // The server message is shown only when a result object came back.
                if (null != result) {
                    ToastUtil.showToast(StatisticsUpdateInfoActivity.this, result.Message);
                }
                onLoad();
                dismissLoadDialog();
            }
        });
    }


    /**
     * 维修看板
     */
    public void serRepair_GetRepairViews() {
        showLoadDialog("正在加载,请稍后...");
        // Unlike the other loader, only the range is passed here, not the tag; the response is
        // still parsed by case 6 of setDatasInfo.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.
                getZxbRepairActionGetSerTurnover(this, startTime, endTime)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                // Same handling as the other loader: parse a non-null result, otherwise show a
                // toast.
                if (null != result) {

                    setDatasInfo(result);
                } else {
                    ToastUtil.showToast(StatisticsUpdateInfoActivity.this, "未返回正确对象");
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                if (null != result) {
                    ToastUtil.showToast(StatisticsUpdateInfoActivity.this, result.Message);
                }
            }
        });
    }


    /**
     * 设置选中
     *
     * @param i 1-今天选中 2昨天选中 3本周 4本月 5 自定义
     */
    public void setSelectBg(int i) {
        // Color.alpha(0) evaluates to 0. setBackgroundColor(0) paints transparent and
        // setBackgroundResource(0) removes the background, so either way only the chosen button
        // keeps the rounded highlight drawable.
        int white = Color.alpha(0);
        switch (i) {
            case 1:
                // Case numbers match the button order in onClick: 1 today, 2 yesterday, 3 week, 4
                // month, 5 custom period; any other value changes nothing.
                tv_today.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                white = Color.alpha(0);//透明色
                tv_yesterday.setBackgroundColor(white);
                tv_week.setBackgroundColor(white);
                tv_month.setBackgroundColor(white);
                tv_period.setBackgroundColor(white);
                break;
            case 2:
                white = Color.alpha(0);//透明色
                tv_today.setBackgroundResource(white);
                tv_yesterday.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                tv_week.setBackgroundColor(white);
                tv_month.setBackgroundColor(white);
                tv_period.setBackgroundColor(white);
                break;
            case 3:
                white = Color.alpha(0);
                tv_today.setBackgroundResource(white);
                tv_yesterday.setBackgroundResource(white);
                tv_week.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                tv_month.setBackgroundColor(white);
                tv_period.setBackgroundColor(white);
                break;
            case 4:
                white = Color.alpha(0);
                tv_today.setBackgroundResource(white);
                tv_yesterday.setBackgroundResource(white);
                tv_week.setBackgroundResource(white);
                tv_month.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                tv_period.setBackgroundColor(white);
                break;
            case 5:
                white = Color.alpha(0);
                tv_today.setBackgroundResource(white);
                tv_yesterday.setBackgroundResource(white);
                tv_week.setBackgroundResource(white);
                tv_month.setBackgroundResource(white);
                tv_period.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);

                break;
        }
    }


    /**
     * Stops the pull-to-refresh indicator; called from every request callback so it does not keep
     * spinning.
     */
    private void onLoad() {
        mPullToRefreshView.setRefreshing(false);
    }

    /**
     * Reloads with the stored startTime and endTime, so a refresh keeps the last selected range.
     */
    @Override
    public void onRefresh() {
        if (tag == 6) {
            serRepair_GetRepairViews();
        } else {
            getZxbRepairActionGetRepairAllDatas();
        }
    }

    /**
     * Pull distance is not used.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * Pull enable state is not used.
     */
    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared list directly, which holds because the adapter was built on
        // this same list.
        StatisticsUpdateInfoModle statisticsUpdateInfoModle = statisticsUpdateInfoModles.get(position);

        Intent intent = null;
        switch (tag) {
            // Only tag 3 rows carry workid and username, so only they open a detail screen; the
            // current range goes along so the detail covers the same period.
            case 3:
                intent = new Intent(this, StaffDeductInfoActivity.class);

                intent.putExtra("workid", statisticsUpdateInfoModle.workid);
                intent.putExtra("username", statisticsUpdateInfoModle.username);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }
}
