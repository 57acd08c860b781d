/*
 * Shows claim summaries for a chosen date range, grouped either by factory or by personnel, in a
 * paged pull-to-refresh list. Tapping a range tab (today, yesterday, last seven days) or picking a
 * grouping sets the shared start, endt and type fields and calls onRefresh, which resets page to 1
 * and posts the summary request; onLoadMore instead advances page first. The response callback
 * fills mList, which ClaimAdapter displays, and for factory grouping it derives wcount and scale
 * for each row. Taps in the adapter call back into the four OnClickClain methods, which open
 * ClaimStatisticsActivity with the current range, the grouping tag and a filter taken from the
 * row.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.ClaimAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//理赔
public class ClaimActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ClaimAdapter.OnClickClain {

    /**
     * Builds the summary request URL; it is created in initView before setSelectColor(1) sends the
     * first request.
     */
    private WorkbenchUrlManage workbenchUrlManage;

    /**
     * Its text is read back in onSuccess and compared with the factory label, so it also serves as
     * the grouping flag there.
     */
    TextView tv_popupText;                     //选择弹窗
    TextView tv_today, tv_yesterday, tv_7day, tv_appointTime;
    View v_today, v_yesterday, v_7day, v_appointTime;
    PopupWindowUtil popupWindowUtil;
    /**
     * Index 0 and 1 must stay in this order, because the popup callback maps position 0 to type
     * "1" and position 1 to type "0".
     */
    List<Object> listPop = new ArrayList<>();                //下拉选择

    RelativeLayout rl_outside;

    XListView xLv;                 //列表
    /**
     * onLoadMore raises page before the request, and the error and failure handlers lower it
     * again, so a retry asks for the same page.
     */
    public int page = 1;   //第几页

    ClaimAdapter claimAdapter;
    /**
     * Rows shown by claimAdapter; the same list instance is given to the adapter, so it is cleared
     * and appended in place rather than replaced.
     */
    List<Object> mList = new ArrayList<>();

    /**
     * Date range sent with each request, set by setSelectColor for the preset tabs or by the time
     * dialog callback for a chosen range, and passed on to ClaimStatisticsActivity.
     */
    String start = "";
    String endt = "";
    /**
     * Grouping sent to the server: "1" while the factory summary is selected, "0" for personnel.
     */
    String type = "1";
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflated root is kept in view because the time dialog helper is handed it here and
        // again in onResume.
        view = LayoutInflater.from(this).inflate(R.layout.activity_achievements, null);
        setContentView(view);
        super.onCreate(savedInstanceState);

        initView();
        // The callback accepts a range only when both ends are non-empty; otherwise it shows a
        // toast and leaves start and endt as they were.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, "1", view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if ("".equals(start_time)) {
                    ToastUtil.showToast(ClaimActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(ClaimActivity.this, "结束时间不能为空");
                    return;
                }
                start = start_time;
                endt = end_time;
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the same range callback again on each resume, with the same empty-date checks
        // as in onCreate.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, "1", view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if ("".equals(start_time)) {
                    ToastUtil.showToast(ClaimActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(ClaimActivity.this, "结束时间不能为空");
                    return;
                }
                start = start_time;
                endt = end_time;
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("理赔汇总"));

        workbenchUrlManage = new WorkbenchUrlManage();

        tv_popupText = (TextView) findViewById(R.id.tv_popupText);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_7day = (TextView) findViewById(R.id.tv_7day);
        tv_appointTime = (TextView) findViewById(R.id.tv_appointTime);
        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_7day = findViewById(R.id.v_7day);
        v_appointTime = findViewById(R.id.v_appointTime);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_7day.setOnClickListener(this);
        tv_appointTime.setOnClickListener(this);
        tv_popupText.setOnClickListener(this);
        findViewById(R.id.lr_popupText).setOnClickListener(this);

        // The popup list and the initial popup text use the same translated label, which onSuccess
        // later compares against to decide whether to derive per-row figures.
        listPop.add(0, languagePresenter.getTextLanguageMessage("厂家汇总"));
        listPop.add(1, languagePresenter.getTextLanguageMessage("人员汇总"));
        tv_popupText.setText(languagePresenter.getTextLanguageMessage("厂家汇总"));

        // Both pull-down and pull-up are enabled, and this activity is the listener, so onRefresh
        // and onLoadMore receive them.
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);     //开启下拉
        xLv.setPullLoadEnable(true);     //开启上拉
        xLv.setXListViewListener(this);
        claimAdapter = new ClaimAdapter(this, mList);
        // Tag 1 matches the factory grouping that type "1" selects; the adapter passes the tag
        // back to the click callbacks, which use it to pick the filter.
        claimAdapter.setTag(1);
        claimAdapter.setOnClickClain(this);
        xLv.setAdapter(claimAdapter);

        // Selecting today here also sets start and endt and calls onRefresh, so this issues the
        // first request; it must come after xLv and the adapter are set up.
        setSelectColor(1);

        languagePresenter.setTextLanguageToTv(tv_today);
        languagePresenter.setTextLanguageToTv(tv_yesterday);
        languagePresenter.setTextLanguageToTv(tv_7day);
        languagePresenter.setTextLanguageToTv(tv_appointTime);
    }

    AnimationSet animationSet;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_popupText:
            case R.id.tv_popupText:                 //选择
                // The popup is built once and reused; its result callback switches both the
                // adapter tag and type, then refreshes from page 1.
                if (popupWindowUtil == null) {
                    popupWindowUtil = new PopupWindowUtil(this, 0, listPop, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {
                            tv_popupText.setText(listPop.get(position).toString());

                            // Here position is the popup index, not the tab field of the same
                            // name.
                            switch (position) {
                                case 0://厂家汇总
                                    claimAdapter.setTag(1);
                                    type = "1";
                                    break;
                                case 1://人员汇总
                                    claimAdapter.setTag(2);
                                    type = "0";
                                    break;
                            }
                            onRefresh();
                        }

                        @Override
                        public void failue() {

                        }
                    });
                }
                popupWindowUtil.showAtLocation((View) findViewById(R.id.tv_popupText),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.tv_today:                 //选择
                setSelectColor(1);
                break;
            case R.id.tv_yesterday:                 //选择
                setSelectColor(2);
                break;
            case R.id.tv_7day:                 //选择
                setSelectColor(3);
                break;
            case R.id.tv_appointTime:           //指定时间
                // The slide-in animation is loaded on the first tap only and cached in
                // animationSet.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                // 给当前view加载动画
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                // Unlike the preset tabs, case 4 does not refresh; the request for a chosen range
                // is sent by the time dialog callback once it supplies both dates.
                setSelectColor(4);
                break;
        }
    }

    /**
     * Selected tab, 1 to 4; the click handlers below send isAppointTime as true only when it is 4.
     */
    int position;

    /**
     * Highlights one tab and shows its underline while hiding the other three. Cases 1 to 3 also
     * set the range and refresh: today puts the current date in both start and endt, yesterday
     * puts the previous day in both, and the seven-day tab runs from getOld7Dates to today. Values
     * outside 1 to 4 only store position.
     */
    public void setSelectColor(int position) {
        this.position = position;
        switch (position) {
            case 1:           //今天
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_7day.setTextColor(getResources().getColor(R.color.color_black));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_black));

                v_today.setVisibility(View.VISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_7day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getTime1();
                endt = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case 2:            // 昨天
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_head));
                tv_7day.setTextColor(getResources().getColor(R.color.color_black));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_black));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.VISIBLE);
                v_7day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getOld1Datas();
                endt = MyTimeUtils.getOld1Datas();
                onRefresh();
                break;
            case 3:         //最近7天
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_7day.setTextColor(getResources().getColor(R.color.color_head));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_black));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_7day.setVisibility(View.VISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getOld7Dates();
                endt = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case 4:         //指定时间
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_7day.setTextColor(getResources().getColor(R.color.color_black));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_head));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_7day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so the success handler clears mList before adding
        // rows.
        page = 1;
        getZxbRepairActionGetClaimGroupBy();
    }

    @Override
    public void onLoadMore() {
        page++;
        getZxbRepairActionGetClaimGroupBy();
    }

    /**
     * Stops only the pull-down indicator; each handler stops load-more on its own.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    //获取理赔汇总列表
    public void getZxbRepairActionGetClaimGroupBy() {
        // The loading dialog is dismissed first in each of the three callbacks. Page size is fixed
        // at 10.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetClaimGroupBy(this, type, start, endt, page, 10)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        onLoad();
                        xLv.stopLoadMore();
                        // Steps page back after a failed load-more so the next attempt retries the
                        // same page; mList is left unchanged.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        List<ClaimModle> tempList = result.getPersons("table", ClaimModle.class);
                        onLoad();
                        if (tempList != null && tempList.size() > 0) {
                            for (int i = 0; i < tempList.size(); i++) {

                                // Derived columns are computed only while the popup text equals
                                // the factory label, so personnel rows keep the values from the
                                // server. The check is repeated for every row.
                                if (tv_popupText != null && StringUtil.isSame(tv_popupText.getText().toString(),languagePresenter.getTextLanguageMessage("厂家汇总"))) {
                                    // wcount is c less upcount less downcount; for c of 20,
                                    // upcount of 5 and downcount of 3 it is 20 − 5 − 3 = 12.
                                    tempList.get(i).wcount = DoubleUtil.sub(DoubleUtil.sub(tempList.get(i).c, tempList.get(i).upcount), tempList.get(i).downcount);

                                    // With no upcount, scale is set to "0" without dividing;
                                    // otherwise it is upcount divided by c, times 100, so 5 of 20
                                    // gives 25.
                                    if (MyDoubleUtil.parseDouble(tempList.get(i).upcount) == 0) {
                                        tempList.get(i).scale = "0";
                                    } else {
                                        tempList.get(i).scale = DoubleUtil.mul(DoubleUtil.Div(tempList.get(i).upcount, tempList.get(i).c), "100");
                                    }
                                }
                            }
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                mList.clear();
                            }
                            // The row count of this page is handed to xLv before load-more is
                            // stopped.
                            xLv.setResult(tempList.size());
                            xLv.stopLoadMore();
                            mList.addAll(tempList);
                            claimAdapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            mList.clear();
                            claimAdapter.notifyDataSetChanged();
                            xLv.setResult(-1);
                            xLv.stopLoadMore();
                        } else {
                            xLv.setResult(-2);
                            xLv.stopLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        // The server message is shown only when a result object is present.
                        if (result != null) ToastUtil.showToast(ClaimActivity.this, result.Message);
                        onLoad();
                        // On failure, a first-page load clears the list, while a later page keeps
                        // the rows already loaded and steps its page back. Load-more is stopped in
                        // both cases.
                        if (page == 1) {
                            mList.clear();
                            claimAdapter.notifyDataSetChanged();
                            xLv.setResult(-1);
                        }
                        xLv.stopLoadMore();
                        if (page > 1) page--;
                    }
                });
    }


    @Override
    public void yetDocnoNums(ClaimModle claimModle, int tag) {
        Intent intent = new Intent(this, ClaimStatisticsActivity.class);
        if (tag == 1) {
            intent.putExtra("type", "1");
            intent.putExtra("auditname", "");
            intent.putExtra("company", claimModle.cname);
        } else {
            intent.putExtra("type", "1");
            intent.putExtra("auditname", claimModle.cname);
            intent.putExtra("company", "");
        }

        intent.putExtra("tag", tag);
        intent.putExtra("start", start);
        intent.putExtra("endt", endt);
        // The range extras let the statistics screen reuse the same dates; isAppointTime tells it
        // whether they came from the chosen-range tab.
        intent.putExtra("isAppointTime", position == 4 ? true : false);
        startActivity(intent);
    }

    @Override
    public void nullDocnoNums(ClaimModle claimModle, int tag) {
        Intent intent = new Intent(this, ClaimStatisticsActivity.class);
        intent.putExtra("type", "0");
        intent.putExtra("auditname", "");
        intent.putExtra("company", claimModle.cname);
        intent.putExtra("tag", tag);
        intent.putExtra("start", start);
        intent.putExtra("endt", endt);
        intent.putExtra("isAppointTime", position == 4 ? true : false);
        startActivity(intent);
    }

    @Override
    public void yetMoney(ClaimModle claimModle, int tag) {
        Intent intent = new Intent(this, ClaimStatisticsActivity.class);
        if (tag == 1) {
            intent.putExtra("type", "1");
            intent.putExtra("auditname", "");
            intent.putExtra("company", claimModle.cname);
        } else {
            intent.putExtra("type", "1");
            intent.putExtra("auditname", claimModle.cname);
            intent.putExtra("company", "");
        }

        intent.putExtra("tag", tag);
        intent.putExtra("start", start);
        intent.putExtra("endt", endt);
        intent.putExtra("isAppointTime", position == 4 ? true : false);
        startActivity(intent);
    }

    @Override
    public void nullMoney(ClaimModle claimModle, int tag) {
        Intent intent = new Intent(this, ClaimStatisticsActivity.class);
        if (tag == 1) {
            intent.putExtra("type", "3");
            intent.putExtra("auditname", "");
            intent.putExtra("company", claimModle.cname);
        } else {
            intent.putExtra("type", "3");
            intent.putExtra("auditname", claimModle.cname);
            intent.putExtra("company", "");
        }

        intent.putExtra("tag", tag);
        intent.putExtra("start", start);
        intent.putExtra("endt", endt);
        intent.putExtra("isAppointTime", position == 4 ? true : false);
        startActivity(intent);
    }
}
