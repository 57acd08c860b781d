/*
 * Shows a paged list of visit records for the car and customer ids given in the intent, with
 * pull-to-refresh and load-more. reLoad, onRefresh and onLoadMore set pageIndex and call loadData.
 * loadData either replaces or appends rows in mData, which the adapter reads. Tapping a row opens
 * VisitDetailsActivity in read-only mode for that record's repairid.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.VisitListAdapter;
import com.synetec.keepcarhelp.modle.VisitListBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 参数：车辆ID
 */
public class VisitListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String CAR_ID_KEY = "CAR_ID_KEY";
    public static final String CUSTOMER_ID_KEY = "customerid";

    private XListView xlv;

    private ArrayList<VisitListBean> mData;
    private VisitListAdapter mAdapter;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    /**
     * One-based page number sent with each request; load-more raises it first and rolls it back if
     * the request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private String id;
    private String customerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visit_list);
        super.onCreate(savedInstanceState);
        setActivityTitle(StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)));
        initView();
        id = getIntent().getStringExtra(CAR_ID_KEY);
        customerid = getIntent().getStringExtra(CUSTOMER_ID_KEY);
        // The ids are read before reLoad, since loadData sends them in the request.
        reLoad();
    }

    private void initView() {
        xlv = findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new VisitListAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setOnItemClickListener(this);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);

        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is shifted by one for the list header
        Intent intent = new Intent(this, VisitDetailsActivity.class);
        intent.putExtra(VisitDetailsActivity.DATA_ID_KEY, mData.get(position - 1).repairid);
        intent.putExtra(VisitDetailsActivity.TITLE_KEY, getIntent().getStringExtra(TITLE_KEY));
        // Every record opened from this list is shown as already visited.
        intent.putExtra(VisitDetailsActivity.IS_VISIT, true);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // No dialog here, as the pull-to-refresh header already shows progress.
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // Incremented before the request; on error or failure it returns to the last loaded page.
        loadData(true, false);
    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        // Both indicators are stopped, whichever one started the load.
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * isLoadMore picks append or replace and whether a failed load rolls back pageIndex;
     * isNeedDialog only controls the blocking dialog.
     */
    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getVisitList(id, customerid, null, pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if (isLoadMore) {
                    pageIndex--;
                }
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<VisitListBean> t = (ArrayList<VisitListBean>) result.getPersons("table", VisitListBean.class);
                // Refresh and reload discard old rows; load-more keeps them and appends.
                if (!isLoadMore) {
                    mData.clear();
                }

                if (t != null) {
                    mData.addAll(t);
                    // With two pages of 15 rows, a third page returning 0 rows gives -2 and 7 rows
                    // gives 7; an empty first page or a missing table gives -1.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else {
                        if (t.size() == 0) {
                            xlv.setResult(-2);
                        } else {
                            xlv.setResult(t.size());
                        }
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (isLoadMore) {
                    pageIndex--;
                }
                onLoad();
                ToastUtil.showToast(VisitListActivity.this, result.Message);
            }
        });
    }
}
