/*
 * Shows a sales-and-collection analysis as a four-row list for a chosen date range. Three tabs
 * each set start and endt from MyTimeUtils helpers and fetch at once. The fourth tab only slides
 * in rl_outside and leaves the fetch to the DefineTimeUtil date callback, which writes the same
 * two fields. getZXBRepairActionSalesBackAnalysis posts start and endt, rebuilds mList from the
 * response fields and refreshes the adapter that shares that list. initView must bind the views
 * before setDataOnClick runs, since that method recolours them and its fetch fills the adapter.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.ReturnedAnalyzeAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.ReturnedAnalyzeModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//销售回款分析
public class ReturnedAnalyzeActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_month;
    TextView tv_oneMonth;
    TextView tv_twoMonth;
    TextView tv_appoint;
    /**
     * Indicator views paired with the four tabs; setDataOnClick hides them all and then shows only
     * the one for the selected tab.
     */
    View v_month;
    View v_oneMonth;
    View v_twoMonth;
    View v_appoint;
    /**
     * Panel shown, with a slide-in animation, only when the custom-period tab is chosen.
     */
    RelativeLayout rl_outside;
    ListView lv;

    /**
     * Query range sent with every fetch. Both start empty and are overwritten by setDataOnClick
     * for tabs 1 to 3 or by the date callback; choosing tab 4 keeps the previous range until a
     * date pair is confirmed.
     */
    public String start = "";
    public String endt = "";

    /**
     * Rows shown by the list. The adapter holds this same list object, so it is cleared and
     * refilled in place rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    ReturnedAnalyzeAdapter returnedAnalyzeAdapter;
    StatisticsUrlManage statisticsUrlManage;
    /**
     * Root view inflated in onCreate and handed to DefineTimeUtil along with the date callback.
     */
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated by hand so the root view can be kept in view for the date
        // callback setup.
        view = LayoutInflater.from(this).inflate(R.layout.activity_returned_analyze, null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // Created before setDataOnClick(1) runs the first fetch, which builds its request through
        // this object.
        statisticsUrlManage = new StatisticsUrlManage();
        setActivityTitle(languagePresenter.getTextLanguageMessage("销售回款分析"));

        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_oneMonth = (TextView) findViewById(R.id.tv_oneMonth);
        tv_twoMonth = (TextView) findViewById(R.id.tv_twoMonth);
        tv_appoint = (TextView) findViewById(R.id.tv_appoint);

        v_month = findViewById(R.id.v_month);
        v_oneMonth = findViewById(R.id.v_oneMonth);
        v_twoMonth = findViewById(R.id.v_twoMonth);
        v_appoint = findViewById(R.id.v_appoint);

        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        lv = (ListView) findViewById(R.id.lv);

        // The adapter is built over mList itself, so later clears and additions show up after
        // notifyDataSetChanged.
        returnedAnalyzeAdapter = new ReturnedAnalyzeAdapter(ReturnedAnalyzeActivity.this, mList);
        lv.setAdapter(returnedAnalyzeAdapter);

        tv_month.setOnClickListener(this);
        tv_oneMonth.setOnClickListener(this);
        tv_twoMonth.setOnClickListener(this);
        tv_appoint.setOnClickListener(this);

        // Each tab label is the month from its MyTimeUtils helper followed by the translated month
        // suffix.
        tv_month.setText(MyTimeUtils.getLastMonthOnly() + languagePresenter.getTextLanguageMessage("月"));
        tv_oneMonth.setText(MyTimeUtils.getLastTwoMonthOnly() + languagePresenter.getTextLanguageMessage("月"));
        tv_twoMonth.setText(MyTimeUtils.getLastThreeMonthOnly() + languagePresenter.getTextLanguageMessage("月"));
        tv_appoint.setText(languagePresenter.getTextLanguageMessage("期间"));

        // Selects the first tab on open, which sets its range and runs the first fetch.
        setDataOnClick(1);
        // Registers the date callback with the current range and the root view. An empty start or
        // end shows a toast and fetches nothing; otherwise both dates are parsed and reformatted
        // as yyyy-MM-dd, stored in start and endt, and fetched.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if("".equals(start_time)){
                    ToastUtil.showToast(ReturnedAnalyzeActivity.this, "开始时间不能为空");
                }else if("".equals(end_time)){
                    ToastUtil.showToast(ReturnedAnalyzeActivity.this, "结束时间不能为空");
                }else{
                    // Parsing and then formatting with the same pattern normalises the picked text
                    // before it is sent.
                    start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    getZXBRepairActionSalesBackAnalysis();
                }
            }

            @Override
            public void failue() {

            }
        });

        languagePresenter.setTextLanguageToTv(tv_month);
        languagePresenter.setTextLanguageToTv(tv_oneMonth);
        languagePresenter.setTextLanguageToTv(tv_twoMonth);
        languagePresenter.setTextLanguageToTv(tv_appoint);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the date callback again on every resume, including the first one right after
        // onCreate, with the range current at that moment; the callback body matches the one set
        // in initView.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if("".equals(start_time)){
                    ToastUtil.showToast(ReturnedAnalyzeActivity.this, "开始时间不能为空");
                }else if("".equals(end_time)){
                    ToastUtil.showToast(ReturnedAnalyzeActivity.this, "结束时间不能为空");
                }else{
                    start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    getZXBRepairActionSalesBackAnalysis();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Loaded on the first custom-period tap and reused for later taps.
     */
    AnimationSet animationSet;

    @Override
    public void onClick(View v) {
        // Maps each tab id to its setDataOnClick type: 1 to 3 for the month tabs, 4 for the custom
        // period.
        switch (v.getId()) {
            case R.id.tv_appoint: //期间
                setDataOnClick(4);
                break;
            case R.id.tv_month:
                setDataOnClick(1);
                break;
            case R.id.tv_oneMonth:
                setDataOnClick(2);
                break;
            case R.id.tv_twoMonth:
                setDataOnClick(3);
                break;
        }
    }

    /**
     * type picks the tab, 1 to 4. Every tab is first reset to the dimmed colour with its indicator
     * hidden, so only the chosen one ends up highlighted. A value outside 1 to 4 leaves all tabs
     * dimmed and still fetches with the previous range.
     */
    public void setDataOnClick(int type) {
        tv_month.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_oneMonth.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_twoMonth.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_appoint.setTextColor(getResources().getColor(R.color.color_danHuise));

        v_month.setVisibility(View.INVISIBLE);
        v_oneMonth.setVisibility(View.INVISIBLE);
        v_twoMonth.setVisibility(View.INVISIBLE);
        v_appoint.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                tv_month.setTextColor(getResources().getColor(R.color.head_color));
                v_month.setVisibility(View.VISIBLE);
                // The first tab's range comes from its first-day and end-day helpers; tabs 2 and 3
                // do the same with their own helpers.
                start = MyTimeUtils.getLastMonthFirstDay();
                endt = MyTimeUtils.getLastMonthEndDay();
                break;
            case 2:
                tv_oneMonth.setTextColor(getResources().getColor(R.color.head_color));
                v_oneMonth.setVisibility(View.VISIBLE);
                start = MyTimeUtils.getLastTwoMonthFirstDay();
                endt = MyTimeUtils.getLastTwoMonthEndDay();
                break;
            case 3:
                tv_twoMonth.setTextColor(getResources().getColor(R.color.head_color));
                v_twoMonth.setVisibility(View.VISIBLE);
                start = MyTimeUtils.getLastThreeMonthFirstDay();
                endt = MyTimeUtils.getLastThreeMonthEndDay();
                break;
            case 4:
                tv_appoint.setTextColor(getResources().getColor(R.color.head_color));
                v_appoint.setVisibility(View.VISIBLE);

                // The loaded animation is cast to AnimationSet, so push_bottom_in has to have a
                // set at its root or the cast throws.
                if (animationSet == null)
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(ReturnedAnalyzeActivity.this, R.anim.push_bottom_in);
                // The animation starts before the panel is made visible; no fetch happens on this
                // path.
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
        }

        // Choosing the custom period skips the fetch here; it runs from the date callback once
        // both dates are given.
        if (type != 4)
            getZXBRepairActionSalesBackAnalysis();
    }

    /**
     * 根据日期查询销售回款分析
     */
    public void getZXBRepairActionSalesBackAnalysis() {
        // Shows the loading dialog; all three callbacks dismiss it first.
        showLoadDialog();
        // start and endt are read when this call builds the request, so changing them later does
        // not alter a request already sent.
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getZXBRepairActionSalesBackAnalysis(this, start, endt)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue ret) {
                // A network error only hides the dialog; the list keeps its previous rows.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue ret) {
                dismissLoadDialog();
                // Cleared before ret is checked, so a null response leaves an empty list.
                mList.clear();
                if (ret != null) {
                    // Each row below uses one measure's current value together with its YOY and
                    // MOM fields from the response data.
                    String salAmt = ret.getDataFieldValue("salAmt");
                    String pastSaleAmt = ret.getDataFieldValue("pastSaleAmt");
                    String saleYOY = ret.getDataFieldValue("saleYOY");
                    String saleMOM = ret.getDataFieldValue("saleMOM");
                    String backAmt = ret.getDataFieldValue("backAmt");
                    String pastBackAmt = ret.getDataFieldValue("pastBackAmt");
                    String backYOY = ret.getDataFieldValue("backYOY");
                    String backMOM = ret.getDataFieldValue("backMOM");
                    String rate = ret.getDataFieldValue("rate");
                    String rateYOY = ret.getDataFieldValue("rateYOY");
                    String rateMOM = ret.getDataFieldValue("rateMOM");
                    String prodAmt = ret.getDataFieldValue("prodAmt");
                    String pastProdAmt = ret.getDataFieldValue("pastProdAmt");
                    String prodYOY = ret.getDataFieldValue("prodYOY");
                    String prodMOM = ret.getDataFieldValue("prodMOM");
                    // Builds exactly four rows in a fixed order: sales amount, collected amount,
                    // collection rate and parts profit. Each row gets a value text, two percentage
                    // texts and two sign flags.
                    for (int i = 0; i < 4; i++) {
                        ReturnedAnalyzeModle returnedAnalyzeModle = new ReturnedAnalyzeModle();
                        switch (i) {
                            case 0:
                                returnedAnalyzeModle.name = languagePresenter.getTextLanguageMessage("销售金额");
                                returnedAnalyzeModle.money = "¥" + StringUtil.paseEmptyToZero(salAmt);
                                // tScale and hScale hold only the magnitude. An empty value
                                // becomes zero, is parsed, made positive by Math.abs, trimmed by
                                // subZeroAndDot and given a % suffix. For saleYOY -12.5 the text
                                // is built from 12.5, and the sign is carried by isTTag instead.
                                returnedAnalyzeModle.tScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(saleYOY)))) + "%";
                                returnedAnalyzeModle.hScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(saleMOM)))) + "%";
                                // isTTag is true only when the value parses above zero, so zero or
                                // a negative value gives false; with -12.5 the flag is false.
                                if (MyDoubleUtil.parseDouble(saleYOY) > 0) {
                                    returnedAnalyzeModle.isTTag = true;
                                } else {
                                    returnedAnalyzeModle.isTTag = false;
                                }
                                if (MyDoubleUtil.parseDouble(saleMOM) > 0) {
                                    returnedAnalyzeModle.isHTag = true;
                                } else {
                                    returnedAnalyzeModle.isHTag = false;
                                }
                                mList.add(returnedAnalyzeModle);
                                break;
                            case 1:
                                returnedAnalyzeModle.name = languagePresenter.getTextLanguageMessage("回款金额");
                                // Same pattern as the sales row, with a ¥ prefix on the collected
                                // amount.
                                returnedAnalyzeModle.money = "¥" + StringUtil.paseEmptyToZero(backAmt);
                                returnedAnalyzeModle.tScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(backYOY)))) + "%";
                                returnedAnalyzeModle.hScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(backMOM)))) + "%";
                                if (MyDoubleUtil.parseDouble(backYOY) > 0) {
                                    returnedAnalyzeModle.isTTag = true;
                                } else {
                                    returnedAnalyzeModle.isTTag = false;
                                }
                                if (MyDoubleUtil.parseDouble(backMOM) > 0) {
                                    returnedAnalyzeModle.isHTag = true;
                                } else {
                                    returnedAnalyzeModle.isHTag = false;
                                }
                                mList.add(returnedAnalyzeModle);
                                break;
                            case 2:
                                returnedAnalyzeModle.name = languagePresenter.getTextLanguageMessage("回款率");
                                // The rate row puts % after the value instead of a ¥ prefix.
                                returnedAnalyzeModle.money = StringUtil.paseEmptyToZero(rate) + "%";
                                returnedAnalyzeModle.tScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(rateYOY)))) + "%";
                                returnedAnalyzeModle.hScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(rateMOM)))) + "%";
                                if (MyDoubleUtil.parseDouble(rateYOY) > 0) {
                                    returnedAnalyzeModle.isTTag = true;
                                } else {
                                    returnedAnalyzeModle.isTTag = false;
                                }
                                if (MyDoubleUtil.parseDouble(rateMOM) > 0) {
                                    returnedAnalyzeModle.isHTag = true;
                                } else {
                                    returnedAnalyzeModle.isHTag = false;
                                }
                                mList.add(returnedAnalyzeModle);
                                break;
                            case 3:
                                returnedAnalyzeModle.name = languagePresenter.getTextLanguageMessage("配件利润");
                                // The parts row shows the value with neither prefix nor suffix.
                                returnedAnalyzeModle.money = StringUtil.paseEmptyToZero(prodAmt);
                                returnedAnalyzeModle.tScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(prodYOY)))) + "%";
                                returnedAnalyzeModle.hScale = StringUtil.subZeroAndDot("" + Math.abs(MyDoubleUtil.parseDouble(StringUtil.paseEmptyToZero(prodMOM)))) + "%";
                                if (MyDoubleUtil.parseDouble(prodYOY) > 0) {
                                    returnedAnalyzeModle.isTTag = true;
                                } else {
                                    returnedAnalyzeModle.isTTag = false;
                                }
                                if (MyDoubleUtil.parseDouble(prodMOM) > 0) {
                                    returnedAnalyzeModle.isHTag = true;
                                } else {
                                    returnedAnalyzeModle.isHTag = false;
                                }
                                mList.add(returnedAnalyzeModle);
                                break;
                        }
                    }
                }
                // Runs whether or not ret was null, so the list redraws after every success.
                returnedAnalyzeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue ret) {
                dismissLoadDialog();
                // The server message is shown only when a response object came back.
                if (ret != null) {
                    ToastUtil.showToast(ReturnedAnalyzeActivity.this, ret.Message);
                }
                // A failure clears the rows, unlike onError, which keeps them.
                mList.clear();
                returnedAnalyzeAdapter.notifyDataSetChanged();
            }
        });
    }
}
