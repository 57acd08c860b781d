/*
 * Lets a user pick among service orders for one customer unit and pay that unit's receivable in
 * PayActivity. onCreate reads the title, the customer id and a ClientBean from the Intent, then
 * initView shows the receivable total and loads the first page of 15. Searches come from the
 * keyboard or a scan, both ending in reLoad, and loadData reads the search text from et whenever
 * it starts over from page 1. A payment that returns any data finishes this screen with RESULT_OK,
 * handing back the Intent it was started with.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.Statis_PracticalInfoModle;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.adapter.CompanyCashierListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 单位收银中的选择服务单
 */
public class CompanyCashierSelectActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

    /**
     * Extra keys the caller fills: page title, customer id sent with every list request, and the
     * serialized ClientBean.
     */
    public static final String TITLE_TYPE = "TITLE_TYPE";
    public static final String ID_KEY = "ID_KEY";
    public static final String CLIENT_DATA_KEY = "CLIENT_DATA_KEY";
    private XListView xlv;
    private EditText et;
    private CompanyCashierListAdapter mAdapter;
    private String id;
    private TextView tv_total;
    /**
     * May be null; then no total is shown and the cashier button does nothing.
     */
    private ClientBean bean;
    private int pageIndex = 1;
    /**
     * Rows asked per page; pageIndex starts at 1 and is rolled back when a load-more fails.
     */
    private int pageSize = 15;
    String searchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_cashier_select);
        super.onCreate(savedInstanceState);
        // Created before initView because initView already starts a request through reLoad.
        statisticsUrlManage = new StatisticsUrlManage();
        setActivityTitle(StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_TYPE)));
        id = getIntent().getStringExtra(ID_KEY);
        bean = (ClientBean) getIntent().getSerializableExtra(CLIENT_DATA_KEY);
        initView();
    }

    private void initView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.btn_cashier).setOnClickListener(this);
        xlv = (XListView) findViewById(R.id.xlv);
        tv_total = (TextView) findViewById(R.id.tv_total);
        if(bean != null){
            // Fills the string resource format with the translated label and the formatted
            // balanceamt, then renders the result as HTML.
            tv_total.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_company_cashier_select),languagePresenter.getTextLanguageMessage("应收款：")
                    ,StringUtil.parseEmptyPrice(bean.balanceamt))));
        }
        // List and adapter must exist before reLoad so the callbacks have somewhere to put rows.
        mData = new ArrayList<>();
        mAdapter = new CompanyCashierListAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setXListViewListener(this);
        reLoad();
        et.setHint("维修单号、车牌号");
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Same text while a keyboard search is still loading: only the dialog is shown
                // again.
                if (isLoading && keyStr.equals(searchContent)) {
                    showLoadDialog("加载中....");
                } else {
                    isLoading = true;
                    // searchContent tracks the last search for the duplicate check and the
                    // request; each reload takes it again from et.
                    searchContent = keyStr;
                    reLoad();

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
            case R.id.btn_cashier: {
                if(bean != null){
                    Intent intent = new Intent(CompanyCashierSelectActivity.this,
                            PayActivity.class);
                    intent.putExtra("PAYMENT_TYPE", 6);
                    // Pays the whole balanceamt for customer bean.id with PAYMENT_TYPE 6; request
                    // code 12 is handled in onActivityResult.
                    intent.putExtra("PAY_AMT", bean.balanceamt);
                    intent.putExtra("customid", bean.id);
                    startActivityForResult(intent, 12);
                }
                break;
            }
            case R.id.img_scan:{
                Intent intent =new Intent(CompanyCashierSelectActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, Constant.SCAN_CODE_ACCOUNTS_RECEIVABLE_CASHIER);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 without the dialog, so a failure here keeps the old
        // rows.
        pageIndex = 1;
        loadData(false,false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData(true,false);
    }

    /**
     * 重新加载数据，显示加载中
     */
    public void reLoad() {
        // Dialog mode; loadData clears the list on failure only in this mode.
        pageIndex = 1;
        loadData(false,true);
    }

    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * Set only by the keyboard search and cleared by every request callback.
     */
    boolean isLoading = false;

    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("加载中....");
        }
        // Starting over re-attaches the adapter and takes the current search text; load-more keeps
        // the previous searchContent so later pages match the first.
        if (!isLoadMore) {
            xlv.setAdapter(mAdapter);
            searchContent = et.getText().toString();
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, statisticsUrlManage
                .getStatisIncomeInfo(this,id,searchContent,"1",null,null, pageIndex, pageSize)),
                new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        if (isLoadMore) pageIndex--;
                        dismissLoadDialog();
                        onLoad();
                        isLoading = false;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        isLoading = false;
                        ArrayList<Statis_PracticalInfoModle> infos = (ArrayList<Statis_PracticalInfoModle>) result.getPersons("table",
                                Statis_PracticalInfoModle.class);
                        // Example: a first page of 15 rows replaces mData and reports 15; an empty
                        // later page appends nothing and reports -2; an empty first page reports
                        // -1. A null list reports -1 even on load-more.
                        if (!isLoadMore) {
                            mData.clear();
                        }
                        if (infos != null) {
                            mData.addAll(infos);
                            if (pageIndex == 1 && mData.size() == 0) {
                                xlv.setResult(-1);
                            }else if(infos.size() == 0){
                                xlv.setResult(-2);
                            } else {
                                xlv.setResult(infos.size());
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
                        isLoading = false;
                        // Only the reLoad path empties the list on failure; refresh and load-more
                        // keep what is shown.
                        if (isNeedDialog) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        onLoad();
                        ToastUtil.showToast(CompanyCashierSelectActivity.this, result.Message);
                    }
                });
    }

    ArrayList<Statis_PracticalInfoModle> mData;

    StatisticsUrlManage statisticsUrlManage;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any payment result with data, whatever its resultCode, closes this screen with
            // RESULT_OK and its original Intent.
            if (requestCode == 12) {
                setResult(RESULT_OK, getIntent());
                finish();
            } else  if(requestCode == Constant.SCAN_CODE_ACCOUNTS_RECEIVABLE_CASHIER){
                String reusltCode = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(reusltCode)) {
                    et.setText(reusltCode);
                    // Puts the cursor after the scanned text; reLoad then reads it from et as the
                    // new search.
                    et.setSelection(reusltCode.length());
                    reLoad();
                } else {
                    ToastUtil.showToast(this, "未扫到任何的产品信息");
                }
            }
        }

    }
}
