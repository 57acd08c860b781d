/*
 * Shows a paged, pull-to-refresh list of receivable records for the object id passed in the
 * intent. The intent's tag picks the manufacturer variant (1) or the insurance variant (any other
 * value). The current page number is shared state: refresh resets it to 1, load-more raises it,
 * and the request callback reads it. Page 1 replaces the list, while later pages append to it.
 * Failed or errored load-more requests roll the page number back so the same page is asked for
 * again.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.os.Bundle;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.ReceivableActivityAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.ReceivableActivityModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 厂家应收、保险应收
 */
public class ReceivableActivityActivity extends BaseActivity implements XListView.IXListViewListener{
    XListView xLv;
    ReceivableActivityAdapter receivableActivityAdapter;
    /**
     * The page number starts at 1 and is sent with every request, with a fixed page size of 10.
     */
    public int page = 1;
    List<Object> mList = new ArrayList<Object>();
    StatisticsUrlManage statisticsUrlManage;
    String objid;
    int tag;//厂家应收为1；其他为保险应收
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receivable_activity);
        super.onCreate(savedInstanceState);
        objid = getIntent().getStringExtra("objid");
        // If the extra is absent, tag defaults to 1, so the screen shows the manufacturer variant.
        tag = getIntent().getIntExtra("tag",1);
        initView();
    }
    public void initView(){
        statisticsUrlManage = new StatisticsUrlManage();
        setActivityTitle(tag == 1 ? languagePresenter.getTextLanguageMessage("厂家应收") : languagePresenter.getTextLanguageMessage("保险应收"));
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        receivableActivityAdapter = new ReceivableActivityAdapter(this, mList);
        xLv.setAdapter(receivableActivityAdapter);
        getZXBRepairActionAccreciveClaims();
    }


    @Override
    public void onRefresh() {
        // The list is not cleared here. It is cleared only when the page-1 response arrives.
        page = 1;
        getZXBRepairActionAccreciveClaims();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, for example from 2 to 3. If the request fails or
        // errors, the page goes back to 2.
        page +=1;
        getZXBRepairActionAccreciveClaims();
    }

    //触发刷新结束
    private void onLoad() {
        // This stops only the pull-refresh header. Each callback stops the load-more footer
        // separately with stopLoadMore.
        xLv.stopRefresh();
    }

    /**
     * 应收活动
     */
    public void getZXBRepairActionAccreciveClaims(){
        showLoadDialog("正在加载,请稍后...");
        // The request sends "4" when tag is 1 and "3" otherwise, along with objid, the page number
        // and 10 rows per page.
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage.getZXBRepairActionAccreciveClaims(this, tag == 1? "4":"3" ,objid, page, 10)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<ReceivableActivityModle> receivableActivityModles = result.getPersons("table", ReceivableActivityModle.class);
                onLoad();
                // An empty later page leaves the list as it is and ends the loading. Only an empty
                // first page clears the list and sets the result to -1.
                if (receivableActivityModles == null || receivableActivityModles.size() <= 0) {
                    if (page == 1){
                        mList.clear();
                        receivableActivityAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                } else {
                    // The first page replaces the list, and later pages append after the rows
                    // already shown.
                    if (page == 1) {
                        mList.clear();
                    }

                    // The number of rows returned is passed to the list view. The empty cases
                    // above pass -1 and -2 instead.
                    xLv.setResult(receivableActivityModles.size());
                    xLv.stopLoadMore();
                    mList.addAll(receivableActivityModles);
                    receivableActivityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ReceivableActivityActivity.this, result.Message);
                }
                onLoad();
                if (page == 1) {
                    mList.clear();
                    receivableActivityAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    // A failed later page keeps the rows already loaded and rolls the page back. A
                    // failed first page clears the list.
                    page -= 1;
                }
                xLv.stopLoadMore();
            }

            @Override
            public void onError(Call request, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                // An error never clears the list and shows no toast. It rolls back only pages
                // above 1, so a failed refresh stays on page 1.
                if (page > 1) {
                    page -= 1;
                }
                xLv.stopLoadMore();
            }
        });
    }
}
