/*
 * Shows the technician's 提成明细 rows for a date range in a paged pull-to-refresh list, with a total
 * in tv_money. The range arrives as the "start" and "endt" intent extras and can be changed
 * through a date dialog bound to the root view. A valid choice there reformats both dates and
 * reloads from page 1. onRefresh and onLoadMore set the shared page counter and call
 * getZxbRepairActionGetFineDetails. That method requests 10 rows per page and replaces the rows
 * when page is 1 or appends them otherwise.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTechnicianInfoAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianInfoModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WorkbenchTechnicianInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    XListView xLv;
    TextView tv_money, tv_noInfo;
    RelativeLayout rl_outside;
    AnimationSet animationSet;
    WorkbenchTechnicianInfoAdapter workbenchTechnicianInfoAdapter;
    List<Object> mList = new ArrayList<Object>();
    /**
     * Page sent with each request, starting at 1. onLoadMore advances it before the request, and
     * the error and failure paths step it back.
     */
    public int page = 1;
    WorkbenchUrlManage workbenchUrlManage;

    View view;
    /**
     * Overwritten from intent extras in onCreate, so each one is null if its extra is missing.
     */
    public String start = "";
    public String endt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because it is passed to DefineTimeUtil along with the dates.
        view = LayoutInflater.from(this).inflate(R.layout.activity_workbench_technician_info, null);
        setContentView(view);
        start = getIntent().getStringExtra("start");
        endt = getIntent().getStringExtra("endt");
        initView();
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("提成明细");
        workbenchUrlManage = new WorkbenchUrlManage();
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_noInfo = (TextView) findViewById(R.id.tv_noInfo);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xLv);
        workbenchTechnicianInfoAdapter = new WorkbenchTechnicianInfoAdapter(this, mList);
        xLv.setAdapter(workbenchTechnicianInfoAdapter);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // The first load runs before the date dialog is registered, so it uses the dates from the
        // intent.
        onRefresh();
        // onResume repeats this registration with the same callback, passing start and endt as
        // they are at that moment.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if ("".equals(start_time)) {
                    ToastUtil.showToast(WorkbenchTechnicianInfoActivity.this, "开始时间不能为空");
                } else if ("".equals(end_time)) {
                    ToastUtil.showToast(WorkbenchTechnicianInfoActivity.this, "结束时间不能为空");
                } else {
                    // Both dates are parsed and formatted with the same yyyy-MM-dd pattern before
                    // the list reloads from page 1.
                    start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate registration with the current start and endt, which a choice made
        // in the dialog may have changed.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if ("".equals(start_time)) {
                    ToastUtil.showToast(WorkbenchTechnicianInfoActivity.this, "开始时间不能为空");
                } else if ("".equals(end_time)) {
                    ToastUtil.showToast(WorkbenchTechnicianInfoActivity.this, "结束时间不能为空");
                } else {
                    start = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(start_time, "yyyy-MM-dd"), "yyyy-MM-dd");
                    endt = MyTimeUtils.dateToString(MyTimeUtils.stringToDate(end_time, "yyyy-MM-dd"), "yyyy-MM-dd");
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
            case R.id.img_search://点击搜索框
                // The animation is loaded once and reused on later clicks.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_back:
                // Same rule as onBackPressed: the first back closes the open search panel, and the
                // next one finishes.
                if (rl_outside != null && rl_outside.getVisibility() == View.VISIBLE) {
                    rl_outside.setVisibility(View.GONE);//搜索框显示时先隐藏搜索框
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getZxbRepairActionGetFineDetails();
    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request is sent; a failed request steps it back.
        page++;
        getZxbRepairActionGetFineDetails();
    }

    /**
     * Only stops the refresh indicator; each caller stops load-more separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 获取提成明细数据
     */
    public void getZxbRepairActionGetFineDetails() {
        showLoadDialog("正在加载,请稍后...");
        // Requests 10 rows per page for the current start, endt and page.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetFineDetails(this, start, endt, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                // Never lets page drop below 1. Example: a load-more that moved page from 2 to 3
                // and then errors sets it back to 2.
                if (page > 1) {
                    page--;
                }
                onLoad();
                xLv.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List persons = result.getPersons("table", WorkbenchTechnicianInfoModle.class);
                // The total is read from the tlamt data field and shown on every success, even
                // when no rows come back.
                String tlamt = result.getDataFieldValue("tlamt");
                setDatas(tlamt);
                onLoad();
                if (persons != null && persons.size() > 0) {
                    tv_noInfo.setVisibility(View.GONE);
                    // Page 1 replaces the rows and later pages append them.
                    if (page == 1) {
                        mList.clear();
                    }
                    // Passes the row count on success; the empty branches pass -1 for page 1 and
                    // -2 for later pages.
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    workbenchTechnicianInfoAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page keeps the existing rows and ends the loading.
                    if (page == 1) {
                        tv_noInfo.setVisibility(View.VISIBLE);
                        mList.clear();
                        workbenchTechnicianInfoAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(WorkbenchTechnicianInfoActivity.this, result.Message);
                }
                onLoad();
                // Rows are cleared, and the no-data text shown, only when the failed request was for
                // page 1; a failed later page steps back.
                if (page == 1) {
                    tv_noInfo.setVisibility(View.VISIBLE);
                    mList.clear();
                    workbenchTechnicianInfoAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    // page only ever starts at 1 and grows, so here it is above 1 and stepping
                    // back cannot reach 0.
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible search panel takes the back press first.
        if (rl_outside != null && rl_outside.getVisibility() == View.VISIBLE) {
            rl_outside.setVisibility(View.GONE);//搜索框显示时先隐藏搜索框
        } else {
            super.onBackPressed();
        }
    }

    public void setDatas(String tlamt) {
        // Shows the tlamt text as received, with no number formatting.
        tv_money.setText(tlamt);
    }
}
