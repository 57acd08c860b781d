/*
 * Shows a paged list of inspection reports for one id taken from the intent. reLoad (called from
 * onCreate when the id extra is present), onRefresh and onLoadMore each set pageIndex and call
 * loadData. loadData posts getPreviewList(id, pageIndex, pageSize) and either replaces or appends
 * to mData, then reports a result code to the XListView. Tapping a row opens
 * InspectDetailsActivity with that row's id and the title this screen received.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.InspectHistoryListAdapter;
import com.synetec.keepcarhelp.modle.PreviewBean;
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
 * 检测报告列表
 */

public class InspectHistoryListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DATA_ID_KEY = "DATA_ID_KEY";

    private ArrayList<PreviewBean> mData;
    private InspectHistoryListAdapter mAdapter;
    private XListView xlv;
    /**
     * 1-based page number shared by all loads; incremented before a load-more request and rolled
     * back if it fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    /**
     * Record id from the intent; without the extra it stays null and no load starts until the user
     * pulls to refresh.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspect_history);
        super.onCreate(savedInstanceState);
        setActivityTitle(StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)));
        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new InspectHistoryListAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setOnItemClickListener(this);
        // Both pull-to-refresh and load-more are on, and both are routed back to this activity
        // through the listener.
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        if (getIntent().hasExtra(DATA_ID_KEY)) {
            id = getIntent().getStringExtra(DATA_ID_KEY);
            reLoad();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, InspectDetailsActivity.class);
        // InspectDetailsActivity.TITLE_KEY holds the same string as this class's TITLE_KEY, so the
        // incoming title is passed through unchanged.
        intent.putExtra(InspectDetailsActivity.TITLE_KEY, getIntent().getStringExtra(InspectDetailsActivity.TITLE_KEY));
        // Position is shifted down by one before indexing mData, so the row at position 1 maps to
        // mData index 0.
        intent.putExtra(InspectDetailsActivity.DATA_ID_KEY, mData.get(position - 1).id);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Refresh restarts at page 1 and replaces the list, without a dialog.
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request: from page 2 this asks for page 3, and on error or
        // failure it goes back to 2 so the next load-more retries page 3.
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad() {
        // Same as onRefresh but shows a loading dialog; used for the first load.
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        // Both indicators are stopped because the same callback ends refreshes and load-mores
        // alike.
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * isLoadMore chooses between appending and replacing and decides whether pageIndex is rolled
     * back; it is final because the callback reads it. isNeedDialog only controls the dialog.
     */
    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog) showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getPreviewList(id, pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if (isLoadMore) pageIndex--;
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<PreviewBean> previews = (ArrayList<PreviewBean>) result.getPersons("table", PreviewBean.class);
                // Non-load-more responses clear the list first, even when previews is null, so a
                // refresh that returns no table leaves the list empty.
                if (!isLoadMore) mData.clear();
                if (previews != null) {
                    mData.addAll(previews);
                    // Result codes: -1 when page 1 comes back empty or the table is missing, -2
                    // when a later page returns no rows, otherwise the row count just received;
                    // for example page 3 with 4 rows gives setResult(4).
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (previews.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(previews.size());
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
                if (isLoadMore) pageIndex--;
                onLoad();
                ToastUtil.showToast(InspectHistoryListActivity.this, result.Message);
            }
        });
    }
}
