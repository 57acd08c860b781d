/*
 * Lists receivable vouchers page by page under a total passed in with PRICE_KEY. Paging matches
 * the payable list: start over at page 1 and replace the rows, or append the next page and roll
 * back the counter on failure. A new search starts when KeyboardMonitorUtil reports the search
 * key, or when a scan returns a productId, which is put into the search box. The payable screen's
 * layout is reused, and this screen adds the scan button.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.AccountBean;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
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

public class AccountReceivableActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView xlv;
    private AccountHistoryListAdapter mAdapter;
    private ArrayList<AccountBean> mData;
    /**
     * Page numbers start at 1. Load-more raises the value before requesting and restores it on
     * failure.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private TextView tv_type;
    private TextView tv_price;
    private EditText et;
    /**
     * This is the filter for the current listing, copied from the search box only when a load
     * starts over.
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
        tv_price.setText(StringUtil.parseEmptyPrice(getIntent().getStringExtra(PRICE_KEY)));
        tv_type.setText("全部应收：");
        reLoad();
        // The keyStr passed back is ignored, because reLoad reads the search box itself. A failue
        // callback does nothing.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                reLoad();
            }

            @Override
            public void failue() {

            }
        });
        findViewById(R.id.img_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountReceivableActivity.this, MipcaActivityCapture.class);
                // The scanner's answer arrives in onActivityResult under CODE_REQUEST.
                startActivityForResult(intent, CODE_REQUEST);

            }
        });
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
        // Moved ahead so loadData requests the following page, and moved back by onError or
        // onFailure.
        pageIndex++;
        loadData(true, false);

    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Ends whichever of refresh or load-more started the request.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog)
            showLoadDialog("请稍候...");
        // "1" selects receivables, and the search text is sent in the same slot the payable screen
        // uses. A reload takes the current text as keywordStr; load-more keeps it.
        if (!isLoadMore) {
            keywordStr = et.getText().toString();
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCWVoucherList(
                this, "", "", keywordStr, "1", pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A failed load-more returns pageIndex to the last page that loaded, so the next
                // attempt repeats the same page.
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<AccountBean> persons = (ArrayList<AccountBean>) result.getPersons("data", AccountBean.class);

                // Only a fresh load drops old rows, and it does so after the response, so the list
                // doesn't go blank while waiting.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (persons != null) {
                    mData.addAll(persons);
                    // Result codes: -1 when page 1 is empty or the list is missing, -2 when a
                    // later page adds nothing, otherwise the number of rows received.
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
                ToastUtil.showToast(AccountReceivableActivity.this, result.Message);
            }
        });
    }


    /**
     * The request code that links the scan launch to its result.
     */
    private static final int CODE_REQUEST = 35;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result (-1) for this request is handled. A cancelled scan or null data does
        // nothing.
        if (-1 == resultCode && CODE_REQUEST == requestCode) {
            if (data != null) {
                String productId = data.getStringExtra("productId");
                // An empty productId shows a toast and leaves the search box and the list
                // unchanged.
                if (!StringUtil.isEmpty(productId)) {
                    // The text is set before reLoad, because loadData copies the box into
                    // keywordStr.
                    et.setText(productId);
                    reLoad();
                } else {
                    ToastUtil.showToast(this, "未扫到任何的产品信息");
                }
            }


        }
    }
}
