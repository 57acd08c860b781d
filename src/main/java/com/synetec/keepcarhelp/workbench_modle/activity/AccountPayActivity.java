/*
 * Lists payable vouchers page by page in an XListView, under a total passed in with PRICE_KEY.
 * reLoad, which shows a dialog, and pull-to-refresh restart at page 1 and replace the rows.
 * Load-more raises pageIndex and appends the next page, and a failed request rolls the counter
 * back. The search box text is taken only when a load starts over.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.AccountBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.AccountHistoryListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class AccountPayActivity extends BaseActivity implements XListView.IXListViewListener{
    private XListView xlv;
    private AccountHistoryListAdapter mAdapter;
    /**
     * This is the same list the adapter holds, so it is changed in place and then
     * notifyDataSetChanged shows the result.
     */
    private ArrayList<AccountBean> mData;
    /**
     * Page numbers start at 1. The value is moved before the request is sent and restored if the
     * request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private TextView tv_type;
    private TextView tv_price;
    private EditText et;
    /**
     * Holds the filter of the current listing so later pages use the same search as page 1, even
     * if the box has been edited since.
     */
    private String keywordStr = "";


    private WorkbenchUrlManage workbenchUrlManage;
    public static final String PRICE_KEY = "PRICE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_pay);
        super.onCreate(savedInstanceState);
        setActivityTitle("记账");
        workbenchUrlManage = new WorkbenchUrlManage();
        initView();
        // The header total comes from the intent and is not recomputed from the loaded rows.
        tv_price.setText(StringUtil.parseEmptyPrice(getIntent().getStringExtra(PRICE_KEY)));
        tv_type.setText("全部应付：");
        reLoad();
    }

    private void initView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new AccountHistoryListAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setXListViewListener(this);

        et = (EditText) findViewById(R.id.et);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false, false);

    }

    @Override
    public void onLoadMore() {
        // Raised before loadData so the request asks for the next page. onError and onFailure undo
        // it.
        pageIndex++;
        loadData(true, false);

    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Stops both indicators, whichever one started the load.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog)
            showLoadDialog("请稍候...");
        // "-1" selects payables; the receivable screen passes "1" in the same position. A reload
        // takes the current text as keywordStr; load-more keeps it.
        if (!isLoadMore) {
            keywordStr = et.getText().toString();
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCWVoucherList(
                this, "", "", keywordStr, "-1",  pageIndex,  pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // Undoes the increment so a retry asks for the same page. For example, a failed
                // page 3 returns the counter to 2, and the next load-more asks for 3 again.
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<AccountBean> persons = (ArrayList<AccountBean>) result.getPersons("data", AccountBean.class);

                // Old rows are cleared only when the response arrives, so they stay visible while
                // a refresh is in flight.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (persons != null) {
                    mData.addAll(persons);
                    // Result codes: -1 when page 1 is empty or the "data" list is missing, -2 when
                    // a later page returns no rows, otherwise the row count, such as 15 for a full
                    // page.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (persons.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(persons.size());
                    }

                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
                // Shows the message from the server response. onError shows nothing.
                ToastUtil.showToast(AccountPayActivity.this, result.Message);
            }
        });
    }
}
