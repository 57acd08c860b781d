/*
 * Shows one worker's deduction projects for a date range as a paged list, and adds each row's
 * share of a total amount as a percentage. The worker id, name, date range and total arrive as
 * Intent extras in onCreate, and initView then binds the XListView to an adapter over the shared
 * mList. Pull-to-refresh and load-more both call the same request and differ only in how they set
 * page. The callbacks keep page and mList in step: a first page replaces the rows, later pages are
 * appended, and a failed later page moves page back so the next load-more asks for it again.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.os.Bundle;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.StaffDeductProjectAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StaffDeductProjectModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 绩效提成结算扣减项目
 */

public class StaffDeductProjectActivity extends BaseActivity implements XListView.IXListViewListener{
    public String workid;
    public String startTime;
    public String endTime;
    public String username;
    /**
     * One-based page number; onLoadMore raises it before the request is sent, so the callbacks
     * must lower it again when that request fails.
     */
    public int page=1;
    XListView xLv;
    StaffDeductProjectAdapter staffDeductProjectAdapter;
    /**
     * The adapter holds this same list, and the callbacks change it in place and then notify the
     * adapter, so giving the field a new list would leave the adapter showing the old rows.
     */
    List<Object> mList = new ArrayList<>();
    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Total amount used as the divisor for each row's percentage.
     */
    public String tlamt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_staff_deduct_project);
        super.onCreate(savedInstanceState);
        workid = getIntent().getStringExtra("workid");
        username = getIntent().getStringExtra("username");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        tlamt = getIntent().getStringExtra("tlamt");
        workbenchUrlManage=new WorkbenchUrlManage();
        initView();
    }

    public void initView() {
        setActivityTitle(username);
        xLv = (XListView) findViewById(R.id.xLv);
        staffDeductProjectAdapter = new StaffDeductProjectAdapter(this, mList);
        xLv.setAdapter(staffDeductProjectAdapter);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // Starts the first load at once, so the list fills without the user pulling.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getZxbRepairActionGetRepairPerformanceShare();
    }

    @Override
    public void onLoadMore() {
        page++;
        getZxbRepairActionGetRepairPerformanceShare();
    }

    private void onLoad() {
        xLv.stopRefresh();
    }

    public void getZxbRepairActionGetRepairPerformanceShare() {
        showLoadDialog("正在加载,请稍后...");
        // Asks for 10 rows per page.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairPerformanceShare(this, workid, startTime, endTime, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                // Only a later page is rolled back, so a failed first load leaves page at 1.
                if (page > 1) {
                    page--;
                }
                xLv.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows come from the response's "projectList" entry.
                List<StaffDeductProjectModle> personStaffDetailedModleList = result.getPersons("projectList", StaffDeductProjectModle.class);
                onLoad();
                if (personStaffDetailedModleList != null && personStaffDetailedModleList.size() > 0) {
                    for (int i = 0; i < personStaffDetailedModleList.size(); i++) {
                        // A total that parses to zero skips the division, and those rows keep
                        // their scale unset. With amt "25" and a total of "200", 25 / 200 is
                        // 0.125, and times 100 gives a scale of 12.5.
                        if(MyDoubleUtil.parseDouble(tlamt)!=0){
                            String ds = "" + DoubleUtil.div(MyDoubleUtil.parseDouble(personStaffDetailedModleList.get(i).amt),MyDoubleUtil.parseDouble(tlamt),4);
                            personStaffDetailedModleList.get(i).scale=DoubleUtil.mul(ds,"100");
                        }

                    }
                    // The old rows are cleared only after the new page has arrived, so they stay
                    // on screen while a refresh is loading.
                    if(page==1){
                        mList.clear();
                    }
                    xLv.setResult(personStaffDetailedModleList.size());
                    xLv.stopLoadMore();

                    mList.addAll(personStaffDetailedModleList);
                    staffDeductProjectAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the loaded rows untouched and ends the loading.
                    // Only an empty first page clears the list and marks the view with -1.
                    if (page==1){
                        mList.clear();
                        staffDeductProjectAdapter.notifyDataSetChanged();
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
                // Unlike onError, this path shows the server's message when a result object is
                // present.
                if (result != null) {
                    ToastUtil.showToast(StaffDeductProjectActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list, while a failed later page keeps the loaded
                // rows and moves page back for a retry.
                if (page==1) {
                    mList.clear();
                    staffDeductProjectAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }
}
