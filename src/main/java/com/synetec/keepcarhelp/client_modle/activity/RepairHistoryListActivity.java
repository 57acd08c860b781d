/*
 * Lists repair orders for the id passed under DATA_ID_KEY, ten per page, in an XListView with
 * pull-to-refresh and load-more. reLoad, onRefresh and onLoadMore each set pageIndex and then call
 * loadData. loadData posts one request and either replaces mData (first page) or appends to it
 * (next page). When a load-more request fails, its page number is rolled back. Tapping a row opens
 * SettleInfoUpdateAgainActivity for that order.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.RepairHistoryAdapter;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;

import java.util.ArrayList;

import okhttp3.Call;

public class RepairHistoryListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public final static String TITLE_KEY = "TITLE_KEY";
    public final static String DATA_ID_KEY = "DATA_ID_KEY";

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;

    private XListView xlv;

    /**
     * This is the filter id read from the Intent. When it is absent, no request is made at start.
     */
    private String id;

    /**
     * pageIndex is the 1-based page number sent with each request, and pageSize is the number of
     * rows asked for per page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private RepairHistoryAdapter mAdapter;
    private ArrayList<RepairBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_history);
        super.onCreate(savedInstanceState);
        setActivityTitle(StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)));

        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new RepairHistoryAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setOnItemClickListener(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        Intent intent = new Intent(this, SettleInfoUpdateAgainActivity.class);
        // The position is shifted back by one before indexing mData, so position 1 selects the
        // first order.
        intent.putExtra("repairid", mData.get(position-1).id);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and replaces the list without the blocking dialog.
        // reLoad does the same with the dialog and runs once from onCreate.
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex advances before the request and steps back if the request fails.
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad(){
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        // Stops both indicators, whichever one was active, so callers need not track which gesture
        // started the load.
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * isLoadMore is final because the callbacks read it after this method returns.
     */
    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if(isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getRepairList(null, id, null, pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // dismissLoadDialog runs even when no dialog was shown, as happens after a
                // pull-to-refresh.
                dismissLoadDialog();
                if(isLoadMore) {
                    pageIndex--;
                }
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<RepairBean> data = (ArrayList<RepairBean>) result.getPersons("table", RepairBean.class);
                // For a first-page load, old rows are cleared before adding, even when data is
                // null, so a null result on refresh empties the list.
                if(!isLoadMore) {
                    mData.clear();
                }
                if(data != null) {
                    mData.addAll(data);
                    // setResult gets -1 for an empty first page or a null result, -2 when a later
                    // page returns nothing, and otherwise the number of rows returned. E.g. page 1
                    // returns 10 rows, giving 10; page 2 then returns 0 rows, so mData stays at 10
                    // and -2 is passed. A null result on load-more keeps the advanced pageIndex.
                    if(pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else {
                        if(data.size() == 0) {
                            xlv.setResult(-2);
                        } else {
                            xlv.setResult(data.size());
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
                if(isLoadMore) {
                    pageIndex--;
                }
                onLoad();
                ToastUtil.showToast(RepairHistoryListActivity.this, result.Message);
            }
        });
    }
}
