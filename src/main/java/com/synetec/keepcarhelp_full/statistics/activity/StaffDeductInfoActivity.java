/*
 * Shows one workid's figures for a date range: a header of totals and a paged list with refresh
 * and load-more. onCreate reads workid, username, startTime and endTime from the launching Intent,
 * then initView binds the views and calls onRefresh for page 1. Each fetch posts those values with
 * page and a page size of 10. onSuccess fills the header from workTotal and appends or replaces
 * workList rows in mList, which the adapter shares. The tlamt kept from the header is forwarded,
 * with the Intent values, when the project summary row opens StaffDeductProjectActivity.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityStaffDeductInfoBinding;
import com.synetec.keepcarhelp_full.statistics.adapter.StaffDeductInfoAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StaffDeductInfoModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 工位绩效
 */
public class StaffDeductInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Page to request, starting at 1. onRefresh resets it, onLoadMore increments it before
     * fetching, and an error or failure on a later page steps it back. For example, on page 2 a
     * load-more sets 3; if that fails, page returns to 2, so the next load-more asks for 3 again.
     */
    public int page = 1;

    TextView tv_money;
    TextView tv_carNums;
    TextView tv_projectNums;
    TextView tv_typeNums;

    public String workid;
    public String username;
    public String startTime;
    public String endTime;

    XListView xLv;
    StaffDeductInfoAdapter staffDeductInfoAdapter;
    List<Object> mList = new ArrayList<>();

    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Total amount from the first workTotal entry. It stays empty until a response carries one and
     * is forwarded to the project screen.
     */
    String tlamt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStaffDeductInfoBinding activityStaffDeductInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_staff_deduct_info);
        activityStaffDeductInfoBinding.setPresenter(languagePresenter);
        // Extras are read before initView because its onRefresh sends workid, startTime and
        // endTime; a missing extra leaves its field null.
        workid = getIntent().getStringExtra("workid");
        username = getIntent().getStringExtra("username");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Created before initView because the first fetch builds its URL through it.
        workbenchUrlManage = new WorkbenchUrlManage();
        initView();
    }

    public void initView() {
        setActivityTitle(username);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_projectNums = (TextView) findViewById(R.id.tv_projectNums);
        tv_typeNums = (TextView) findViewById(R.id.tv_typeNums);

        findViewById(R.id.rl_back).setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xLv);
        staffDeductInfoAdapter = new StaffDeductInfoAdapter(StaffDeductInfoActivity.this, mList);
        xLv.setAdapter(staffDeductInfoAdapter);
        // Enables both refresh and load-more and registers this activity for the onRefresh and
        // onLoadMore callbacks.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        findViewById(R.id.lr_prodCollect).setOnClickListener(this);

        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button, so only the project row starts an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_prodCollect:
                intent = new Intent(StaffDeductInfoActivity.this, StaffDeductProjectActivity.class);
                intent.putExtra("workid", workid);
                intent.putExtra("username", username);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // Holds whatever the last successful response set, or the empty string if none has
                // yet.
                intent.putExtra("tlamt", tlamt);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        getZxbRepairActionGetRepairAchievement();
    }

    @Override
    public void onLoadMore() {
        page++;
        getZxbRepairActionGetRepairAchievement();
    }

    // 停止下拉刷新
    private void onLoad() {
        // Only ends the refresh indicator; each callback also calls stopLoadMore itself.
        xLv.stopRefresh();
    }

    /**
     * 根据工号查询该经办人的工位绩效
     */
    public void getZxbRepairActionGetRepairAchievement() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairAchievement(this, workid, startTime, endTime, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue ret) {
                dismissLoadDialog();
                onLoad();
                // Steps back a failed later page so the same page is requested again; page 1 is
                // left as is.
                if (page > 1) {
                    page--;
                }
                xLv.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue ret) {
                dismissLoadDialog();
                // workList holds this page's rows; workTotal holds the header totals.
                List<StaffDeductInfoModle> persons = ret.getPersons("workList", StaffDeductInfoModle.class);
                List<StaffDeductInfoModle> workTotals = ret.getPersons("workTotal", StaffDeductInfoModle.class);
                // The header is updated on every success, including later pages.
                setDatas(workTotals);
                onLoad();
                if (persons != null && persons.size() > 0) {
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1)
                        mList.clear();
                    // Reports the row count received. The empty-result branches pass -1 for the
                    // first page and -2 for a later page.
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    staffDeductInfoAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the loaded rows as they are and ends the loading.
                    if (page == 1) {
                        mList.clear();
                        staffDeductInfoAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue ret) {
                dismissLoadDialog();
                if (ret != null) {
                    ToastUtil.showToast(StaffDeductInfoActivity.this, ret.Message);
                }
                onLoad();
                // A failed first page empties the list and reports -1, just as an empty first page
                // does. A failed later page keeps its rows and steps page back so it can be
                // retried.
                if (page == 1) {
                    mList.clear();
                    staffDeductInfoAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    /**
     * Returns without change on null or empty, so the header keeps its earlier values. Otherwise
     * only the first entry is used: its tlamt with a ¥ prefix, and its c, p and m counts each
     * followed by a translated unit word.
     */
    public void setDatas(List<StaffDeductInfoModle> workTotals) {
        if (workTotals == null || workTotals.size() == 0) {
            return;
        }
        tlamt = workTotals.get(0).tlamt;
        tv_money.setText("¥ " + workTotals.get(0).tlamt);
        tv_carNums.setText(workTotals.get(0).c + " " + languagePresenter.getTextLanguageMessage("部"));
        tv_projectNums.setText(workTotals.get(0).p + " " + languagePresenter.getTextLanguageMessage("个"));
        tv_typeNums.setText(workTotals.get(0).m + " " + languagePresenter.getTextLanguageMessage("个"));
    }
}
