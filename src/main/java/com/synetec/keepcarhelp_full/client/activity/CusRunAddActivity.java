/*
 * Shows one of five paged reports, chosen by the integer "tag" extra: 1 new customers, 2 near-lost
 * customers, 3 new vehicles, 4 average price per customer, 5 mini-program fans. Four tabs pick the
 * period. For reports other than 2, a tab sets a start and end date string; for report 2 it sets a
 * day count. setDataOnClick restyles the tabs, stores the filter and calls onRefresh. onRefresh
 * and onLoadMore dispatch on tag to one request method, whose callback fills the shared mList that
 * the adapter renders. Tapping a row fetches that customer and opens an edit screen, and returning
 * from it reloads the report.
 */
package com.synetec.keepcarhelp_full.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.adapter.CusRunAddAdapter;
import com.synetec.keepcarhelp_full.client.modle.CusRunAddModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新增客户／准流失客户／新增车辆／客单价／小程序粉丝报表
 */
public class CusRunAddActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * tv_allQty shows the report total taken from the first page's response; the other four are
     * the period tabs, restyled together in setDataOnClick.
     */
    TextView tv_allQty, tv_month, tv_oneMonth, tv_twoMonth, tv_appoint;
    /**
     * Underline markers under each tab; setDataOnClick hides all four and then shows only the
     * selected one.
     */
    View v_month, v_oneMonth, v_twoMonth, v_appoint;
    XListView xLv;
    // 适配器
    CusRunAddAdapter cusRunAddAdapter;
    // 自定义时间
    View view;
    /**
     * Loaded the first time report 1's custom-period tab is tapped, then reused for later taps.
     */
    AnimationSet animationSet;
    /**
     * Panel holding the custom date controls; only report 1 shows it, sliding it in with
     * animationSet.
     */
    RelativeLayout rl_outside;
    /**
     * Date range sent by reports 1, 3, 4 and 5. It starts empty and is filled by setDataOnClick
     * before the first request, or by the date picker callback, which stores both ends as
     * yyyy-MM-dd.
     */
    public String start = "";
    public String endt = "";
    /**
     * Day count sent only by report 2 ("60", "90", "180" or "365"). It is set by the first
     * setDataOnClick(1) before any request goes out.
     */
    public String days;
    /**
     * One-based page number, with ten rows per request. onRefresh resets it to 1 and onLoadMore
     * increments it before the call; failure and error callbacks step it back so the same page is
     * asked for again.
     */
    public int pageIndex = 1;
    // 数据
    List<Object> mList = new ArrayList<>();
    /**
     * Builds the five report requests; urlManage below builds the customer lookup used when a row
     * is tapped.
     */
    ClientUrlManage clientUrlManage;

    // 1 新增客户  2 准流失  3 新增车辆  4 客单价  5 小程序粉丝
    int tag;
    /**
     * Gate for row taps: it is false while a customer lookup is in flight and is set back to true
     * in every lookup callback.
     */
    private boolean isButtonClick = true;
    ClientUrlManage urlManage;

    /**
     * The root view is kept in a field because the date picker setup and the title-bar lookup in
     * initView need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        view = LayoutInflater.from(this).inflate(R.layout.activity_cus_run_add,
                null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        // A missing extra falls back to report 1.
        tag = getIntent().getIntExtra("tag", 1);
        initView();
    }

    /**
     * Binds views, wires the list and tabs, sets the title and tab labels for the report type,
     * then selects the first tab, which sends the first request.
     */
    public void initView() {
        clientUrlManage = new ClientUrlManage(CusRunAddActivity.this);
        urlManage = new ClientUrlManage(this);
        tv_allQty = (TextView) findViewById(R.id.tv_allQty);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_oneMonth = (TextView) findViewById(R.id.tv_oneMonth);
        tv_twoMonth = (TextView) findViewById(R.id.tv_twoMonth);
        tv_appoint = (TextView) findViewById(R.id.tv_appoint);

        v_month = findViewById(R.id.v_month);
        v_oneMonth = findViewById(R.id.v_oneMonth);
        v_twoMonth = findViewById(R.id.v_twoMonth);
        v_appoint = findViewById(R.id.v_appoint);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);

        xLv = (XListView) findViewById(R.id.xLv);
        // Both gestures are enabled; pull-down leads to onRefresh and scrolling to the end leads
        // to onLoadMore through the listener set next.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(CusRunAddActivity.this);
        xLv.setOnItemClickListener(this);

        // The adapter holds the same mList instance, so every callback changes mList and then
        // calls notifyDataSetChanged instead of replacing the list.
        cusRunAddAdapter = new CusRunAddAdapter(CusRunAddActivity.this, mList);
        // Hands the report type to the adapter.
        cusRunAddAdapter.getTag(tag);
        xLv.setAdapter(cusRunAddAdapter);

        tv_month.setOnClickListener(this);
        tv_oneMonth.setOnClickListener(this);
        tv_twoMonth.setOnClickListener(this);
        tv_appoint.setOnClickListener(this);

        // Reports 1, 3, 4 and 5 label the first three tabs with the current month and the two
        // before it, with the fourth as a custom period. Report 2 labels them 60, 90, 180 and 365
        // days. Any other tag keeps the layout's labels and sets no title.
        if (tag == 1 || tag == 3 || tag == 4 || tag == 5) {
            if (tag == 1) {
                this.setActivityTitle(languagePresenter.getTextLanguageMessage("新增客户分析"));
            } else if (tag == 3) {
                this.setActivityTitle(languagePresenter.getTextLanguageMessage("新增车辆"));
            } else if (tag == 4) {
                this.setActivityTitle(languagePresenter.getTextLanguageMessage("客单价分析"));
            } else {
                this.setActivityTitle(languagePresenter.getTextLanguageMessage("小程序粉丝"));
            }
            tv_month.setText(MyTimeUtils.getNowMonthOnly() + languagePresenter.getTextLanguageMessage("月"));
            tv_oneMonth.setText(MyTimeUtils.getLastMonthOnly() + languagePresenter.getTextLanguageMessage("月"));
            tv_twoMonth.setText(MyTimeUtils.getLastTwoMonthOnly() + languagePresenter.getTextLanguageMessage("月"));
            tv_appoint.setText(languagePresenter.getTextLanguageMessage("期间"));
        } else if (tag == 2) {
            this.setActivityTitle(languagePresenter.getTextLanguageMessage("准流失客户报表"));
            tv_month.setText("60" + languagePresenter.getTextLanguageMessage("天"));
            tv_oneMonth.setText("90" + languagePresenter.getTextLanguageMessage("天"));
            tv_twoMonth.setText("180" + languagePresenter.getTextLanguageMessage("天"));
            tv_appoint.setText("365" + languagePresenter.getTextLanguageMessage("天"));
        }
        // Must run after the views and adapter exist: it highlights the first tab, sets the first
        // period and triggers the first load.
        setDataOnClick(1);
        if (tag == 1) {
            // Report 1 only: registers the custom-period picker with the current range and root
            // view. On success, empty ends show a toast and change nothing. Otherwise both ends
            // are reparsed and written back as yyyy-MM-dd, then the list reloads from page 1.
            DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
                @Override
                public void sucess(String start, String end) {
                    if ("".equals(start)) {
                        ToastUtil.showToast(CusRunAddActivity.this, "开始时间不能为空");
                        return;
                    }
                    if ("".equals(end)) {
                        ToastUtil.showToast(CusRunAddActivity.this, "结束时间不能为空");
                        return;
                    }
                    CusRunAddActivity.this.start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start, "yyyy-MM-dd"), "yyyy-MM-dd");
                    CusRunAddActivity.this.endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end, "yyyy-MM-dd"), "yyyy-MM-dd");
                    onRefresh();
                }

                @Override
                public void failue() {

                }
            });
        }
        // Applies the language presenter to the title-bar total label.
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_allNums_title_bar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the report 1 picker again on each resume, passing whatever start and endt hold
        // at that moment, with the same validation and reload as in initView.
        if (tag == 1) {
            DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
                @Override
                public void sucess(String start, String end) {
                    if ("".equals(start)) {
                        ToastUtil.showToast(CusRunAddActivity.this, "开始时间不能为空");
                        return;
                    }
                    if ("".equals(end)) {
                        ToastUtil.showToast(CusRunAddActivity.this, "结束时间不能为空");
                        return;
                    }
                    CusRunAddActivity.this.start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start, "yyyy-MM-dd"), "yyyy-MM-dd");
                    CusRunAddActivity.this.endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end, "yyyy-MM-dd"), "yyyy-MM-dd");
                    onRefresh();
                }

                @Override
                public void failue() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the four tabs to indices 1 to 4 for setDataOnClick; other clicks are ignored.
        switch (v.getId()) {
            case R.id.tv_month:
                setDataOnClick(1);
                break;
            case R.id.tv_oneMonth:
                setDataOnClick(2);
                break;
            case R.id.tv_twoMonth:
                setDataOnClick(3);
                break;
            case R.id.tv_appoint:
                setDataOnClick(4);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the callback clear the old rows and rewrite the total before
        // appending.
        pageIndex = 1;
        if (tag == 1) {
            getZXBRepairActionCustomerAddReport();
        } else if (tag == 2) {
            getZXBRepairActionCustomerLostReport();
        } else if (tag == 3) {
            getZXBRepairAction_ServerRecordNewReport();
        } else if (tag == 4) {
            getZXBRepairAction_ReportRepairPrice();
        } else {
            getSalesPromotionActionGetAccountFans();
        }
    }

    @Override
    public void onLoadMore() {
        // Increments first, so the request asks for the next page; if it fails, the callback steps
        // pageIndex back.
        pageIndex++;
        if (tag == 1) {
            getZXBRepairActionCustomerAddReport();
        } else if (tag == 2) {
            getZXBRepairActionCustomerLostReport();
        } else if (tag == 3) {
            getZXBRepairAction_ServerRecordNewReport();
        } else if (tag == 4) {
            getZXBRepairAction_ReportRepairPrice();
        } else {
            getSalesPromotionActionGetAccountFans();
        }
    }

    /**
     * Both the pull-refresh header and the load-more footer are stopped here.
     */
    private void onLoad() {
        xLv.stopRefresh();
        xLv.stopLoadMore();
    }

    /**
     * The parameter tag is the tab index 1 to 4, while this.tag is the report type; the code reads
     * both. All tabs are first reset to gray with hidden markers, and then the chosen one is
     * highlighted.
     */
    public void setDataOnClick(int tag) {
        tv_month.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_oneMonth.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_twoMonth.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_appoint.setTextColor(getResources().getColor(R.color.color_danHuise));

        v_month.setVisibility(View.INVISIBLE);
        v_oneMonth.setVisibility(View.INVISIBLE);
        v_twoMonth.setVisibility(View.INVISIBLE);
        v_appoint.setVisibility(View.INVISIBLE);

        switch (tag) {
            case 1:// 本月 / 60天
                tv_month.setTextColor(getResources().getColor(R.color.head_color));
                v_month.setVisibility(View.VISIBLE);
                // Date reports get this month's range here; report 2 gets a day count instead.
                if (this.tag != 2) {
                    start = MyTimeUtils.getMonthFirstDay();
                    endt = MyTimeUtils.getTime1();
                } else {
                    // For report 2, the tabs map to a day count of 60, 90, 180 or 365,
                    // kept as a string.
                    days = "60";
                }
                break;
            case 2:// 上月 / 90天
                tv_oneMonth.setTextColor(getResources().getColor(R.color.head_color));
                v_oneMonth.setVisibility(View.VISIBLE);
                if (this.tag != 2) {
                    start = MyTimeUtils.getLastMonthFirstDay();
                    endt = MyTimeUtils.getLastMonthEndDay();
                } else {
                    days = "90";
                }
                break;
            case 3:// 前两月 / 180天
                tv_twoMonth.setTextColor(getResources().getColor(R.color.head_color));
                v_twoMonth.setVisibility(View.VISIBLE);
                if (this.tag != 2) {
                    start = MyTimeUtils.getLastTwoMonthFirstDay();
                    endt = MyTimeUtils.getLastTwoMonthEndDay();
                } else {
                    days = "180";
                }
                break;
            case 4:// 自定义期间 / 365天
                tv_appoint.setTextColor(getResources().getColor(R.color.head_color));
                v_appoint.setVisibility(View.VISIBLE);
                // Only report 1 opens the custom panel, and its reload comes from the picker
                // callback. For reports 3 to 5 this branch sets only days, which their requests do
                // not send, so the refresh reuses the current start and endt.
                if (this.tag == 1) {
                    if (animationSet == null)
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(
                                CusRunAddActivity.this, R.anim.push_bottom_in);
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                } else {
                    days = "365";
                }
                break;
        }
        // Reloads for every report 1 to 5 except report 1's custom tab, which waits for the
        // picker. For example, report 2 with tab 3 sets days to "180" and refreshes straight away.
        if ((this.tag == 1 && tag != 4) || this.tag == 2 || this.tag == 3
                || this.tag == 4 || this.tag == 5) {
            onRefresh();
        }
    }

    /**
     * Subtracts one for the list's header row, so position 1 maps to mList index 0; the row is
     * cast to CusRunAddModle and its customerid is looked up.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
        loadData(((CusRunAddModle) mList.get(index - 1)).customerid);
    }

    //获取 新增 客户分析
    public void getZXBRepairActionCustomerAddReport() {
        // Posts start, endt, pageIndex and page size 10. Rows come from the "table" field and the
        // total from "record".
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, clientUrlManage.getZXBRepairActionCustomerAddReport(start, endt, pageIndex, 10)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<CusRunAddModle> persons = result.getPersons("table",CusRunAddModle.class);
                String allQty = result.getDataFieldValue("record");
                // Stops both list indicators before the rows are processed, so they stop whether
                // or not any rows arrived.
                onLoad();
                if (persons != null && persons.size() > 0) {
                    // Fills each row's days field with MyTimeUtils.dateDiff between the row's
                    // dates and MyTimeUtils.getTime1(), both in yyyy-MM-dd. A row with empty dates
                    // gets "0".
                    for (int i = 0; i < persons.size(); i++) {
                        if (!StringUtil.isEmpty(persons.get(i).dates)) {
                            long days = MyTimeUtils.dateDiff(persons.get(i).dates, MyTimeUtils.getTime1(), "yyyy-MM-dd");
                            persons.get(i).days = days + "";
                        } else {
                            persons.get(i).days = "0";
                        }
                    }
                    // Only the first page clears old rows and updates the total; later pages
                    // append. For example, two successful loads of 10 rows leave 20 rows in mList.
                    if (pageIndex == 1) {
                        mList.clear();
                        tv_allQty.setText(StringUtil.paseEmptyToZero(allQty));
                    }
                    // Passes the row count of this page to the list, with -1 and -2 reserved for
                    // the empty cases below.
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    cusRunAddAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and passes -1 to the list. An empty
                    // later page leaves the rows and passes -2.
                    if (pageIndex == 1) {
                        mList.clear();
                        cusRunAddAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(CusRunAddActivity.this, result.Message);

                // Any failure shows a toast with the server message when there is a result and
                // resets the total to "0". Only a first-page failure clears the rows. For example,
                // a failure on page 3 sets pageIndex back to 2, so the next load-more asks for
                // page 3 again.
                tv_allQty.setText("0");
                onLoad();
                if (pageIndex == 1) {
                    mList.clear();
                    cusRunAddAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error closes the loading dialog and stops the indicators. The list and
                // total keep their last values.
                dismissLoadDialog();
                onLoad();
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    // 准流失客户
    public void getZXBRepairActionCustomerLostReport() {
        // Same flow as the new-customer report, but it posts the day count (days) instead of the
        // date range, and it also computes each row's days field.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, clientUrlManage.getZXBRepairActionCustomerLostReport(days, pageIndex, 10)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows and total use the same "table" and "record" fields as report 1.
                List<CusRunAddModle> persons = result.getPersons("table",CusRunAddModle.class);
                String allQty = result.getDataFieldValue("record");
                onLoad();
                if (persons != null && persons.size() > 0) {
                    for (int i = 0; i < persons.size(); i++) {
                        if (!StringUtil.isEmpty(persons.get(i).dates)) {
                            long days = MyTimeUtils.dateDiff(persons.get(i).dates, MyTimeUtils.getTime1(), "yyyy-MM-dd");
                            persons.get(i).days = days + "";
                        } else {
                            persons.get(i).days = "0";
                        }
                    }
                    if (pageIndex == 1) {
                        mList.clear();
                        tv_allQty.setText(StringUtil.paseEmptyToZero(allQty));
                    }
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    cusRunAddAdapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        mList.clear();
                        cusRunAddAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(CusRunAddActivity.this, result.Message);

                tv_allQty.setText("0");
                onLoad();
                if (pageIndex == 1) {
                    mList.clear();
                    cusRunAddAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    //新增车辆
    public void getZXBRepairAction_ServerRecordNewReport() {
        // Same paging and empty-result handling as the reports above, but rows are appended
        // unchanged, with no days calculation.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, clientUrlManage.getZXBRepairAction_ServerRecordNewReport(start, endt, pageIndex, 10)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<CusRunAddModle> persons = result.getPersons("table",CusRunAddModle.class);
                String allQty = result.getDataFieldValue("record");
                onLoad();
                if (persons != null && persons.size() > 0) {
                    // Page 1 replaces the rows and sets the total; later pages only append.
                    if (pageIndex == 1) {
                        mList.clear();
                        tv_allQty.setText(StringUtil.paseEmptyToZero(allQty));
                    }
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    cusRunAddAdapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        mList.clear();
                        cusRunAddAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(CusRunAddActivity.this, result.Message);

                tv_allQty.setText("0");
                onLoad();
                if (pageIndex == 1) {
                    mList.clear();
                    cusRunAddAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    // 客单价分析
    public void getZXBRepairAction_ReportRepairPrice() {
        // Posts the date range and page like report 3, and appends rows unchanged.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, clientUrlManage.getZXBRepairAction_ReportRepairPrice(start, endt, pageIndex, 10)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<CusRunAddModle> persons = result.getPersons("table",CusRunAddModle.class);
                String allQty = result.getDataFieldValue("record");
                onLoad();
                if (persons != null && persons.size() > 0) {
                    // First-page handling matches the other reports: clear the rows, then show the
                    // "record" total.
                    if (pageIndex == 1) {
                        mList.clear();
                        tv_allQty.setText(StringUtil.paseEmptyToZero(allQty));
                    }
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    cusRunAddAdapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        mList.clear();
                        cusRunAddAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(CusRunAddActivity.this, result.Message);

                tv_allQty.setText("0");
                onLoad();
                if (pageIndex == 1) {
                    mList.clear();
                    cusRunAddAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    // 小程序粉丝
    public void getSalesPromotionActionGetAccountFans() {
        // Posts the date range and page like reports 3 and 4.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, clientUrlManage.getSalesPromotionActionGetAccountFans(start, endt, pageIndex, 10)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<CusRunAddModle> persons = result.getPersons("table",CusRunAddModle.class);
                // This report reads its total from "totalCount" rather than "record".
                String allQty = result.getDataFieldValue("totalCount");
                onLoad();
                if (persons != null && persons.size() > 0) {
                    if (pageIndex == 1) {
                        mList.clear();
                        tv_allQty.setText(StringUtil.paseEmptyToZero(allQty));
                    }
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    cusRunAddAdapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        mList.clear();
                        cusRunAddAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null)
                    ToastUtil.showToast(CusRunAddActivity.this, result.Message);

                tv_allQty.setText("0");
                onLoad();
                if (pageIndex == 1) {
                    mList.clear();
                    cusRunAddAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                if (pageIndex > 1) pageIndex--;
            }
        });
    }

    /**
     * Looks up the tapped customer by passing the id as getClientList's third argument, page 1,
     * size 10. It opens UpdateClientInfoActivity with the first match as a Serializable extra and
     * request code 101. A tap while a lookup is running sends no request and only shows a loading
     * dialog.
     */
    private void loadData(String id) {
        if (isButtonClick) {
            // Cleared before the request so that repeat taps fall through to the else branch;
            // every callback sets it back to true.
            isButtonClick = false;
            okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getClientList("", "", id, 1, 10, null)), new ResponseCallback() {
                @Override
                public void onSuccess(ReturnValue result) {
                    isButtonClick = true;
                    dismissLoadDialog();
                    if (result != null) {
                        // This local list shadows the report's mList field. An empty or null
                        // result returns without opening anything.
                        ArrayList<ClientBean> mList = (ArrayList<ClientBean>) result.getPersons("table", ClientBean.class);
                        if (mList == null || mList.size() == 0) {
                            return;
                        }

                        Intent intent = new Intent(CusRunAddActivity.this, UpdateClientInfoActivity.class);
                        intent.putExtra("clientBean", (Serializable) mList.get(0));
                        startActivityForResult(intent, 101);
                    }
                }

                @Override
                public void onFailure(ReturnValue result) {
                    isButtonClick = true;
                    dismissLoadDialog();
                    ToastUtil.showToast(CusRunAddActivity.this, result.Message);
                }

                @Override
                public void onError(Call call, ReturnValue result) {
                    isButtonClick = true;
                    dismissLoadDialog();
                }
            });
        } else {
            showLoadDialog("请稍候...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying request code 101, whatever its result code, reloads the report from
        // page 1 so edits to the customer appear.
        if (requestCode == 101) {
            onRefresh();
        }
    }
}
