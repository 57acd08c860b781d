/*
 * Lists parts a page at a time and opens the details of a tapped part. loadData builds the request
 * from the code box text, the optional advanced filter returned by the search screen, and
 * pageIndex/pageSize. It shares pageIndex with the refresh and load-more handlers. A fresh load
 * clears mData and starts again at page 1, while load-more appends the next page and rolls
 * pageIndex back if the request fails. The scanner, search screen and add screen all come back
 * through onActivityResult, which reloads the list.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.PartsListAdapter;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.PartsBean;
import com.synetec.keepcarhelp.modle.ProdSearchReqModle;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdSearchActivity;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 配件管理
 */
public class PartsManageActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the advanced search screen. Its result replaces searchReqModle.
     */
    private final int SearchRequestCode = 46;
    private XListView xlv;
    private EditText et;
    private PartsListAdapter mAdapter;
    private ArrayList<PartsBean> mData;
    /**当前页数**/
    private int pageIndex = 1;
    /**每页显示条数**/
    private int pageSize = 15;
    /**查询条件**/
    private ProdSearchReqModle searchReqModle;
    private BasisUrlManage basisUrlManage;
    /**
     * True when no keyboard search is pending. Every response sets it back to true.
     */
    private boolean isButtonClick = true;
    /**
     * Keyword of the last keyboard-triggered load. It is used to spot a repeat of the same
     * keyword.
     */
    private String keywordStr = "";
    ImageView img_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parts_manage);
        super.onCreate(savedInstanceState);
        basisUrlManage = new BasisUrlManage(this);
        setActivityTitle(languagePresenter.getTextLanguageMessage("配件管理"));
        initView();
        reLoad();
    }

    private void initView() {
        img_scan = (ImageView) findViewById(R.id.img_scan);
        et = (EditText) findViewById(R.id.et);
        et.setHint(languagePresenter.getTextLanguageMessage("编码"));
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.img_add).setOnClickListener(this);
        img_scan.setOnClickListener(this);
        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new PartsListAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setXListViewListener(this);
        xlv.setOnItemClickListener(this);
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);

        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Repeating the same keyword while a load is pending only shows the dialog again.
                // For example, submitting "A1" twice before the reply sends one request.
                // Submitting "A2" instead sends a new one.
                if (!isButtonClick && StringUtil.isSame(keyStr, keywordStr)) {
                    showLoadDialog("请稍候...");
                } else {
                    isButtonClick = false;
                    keywordStr = keyStr;
                    reLoad();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1 and replaces the data, without a dialog.
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // The index is advanced before the request and undone in onError and onFailure, so a
        // failed page is requested again next time.
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad() {
        // The same as a refresh, but it shows the loading dialog.
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        xlv.stopRefresh();
        // Stops both indicators, because loadData serves refresh and load-more alike.
        xlv.stopLoadMore();
    }

    /**
     * 搜索数据
     **/
    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog)
            showLoadDialog("请稍候...");

        // Until a search screen result arrives, searchReqModle is null, so every advanced field is
        // sent as an empty string.
        okHttpManage.execRequest(this, requestManage.postRequest(this, basisUrlManage.getProductInfoList(et.getText().toString(),
                searchReqModle == null ? "" : searchReqModle.drawingNo,
                searchReqModle == null ? "" : searchReqModle.productName,
                searchReqModle == null ? "" : searchReqModle.productSpec,
                searchReqModle == null ? "" : searchReqModle.addressName,
                searchReqModle == null ? "" : searchReqModle.fitCarName,
                pageIndex,
                pageSize
        )), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (isLoadMore) pageIndex--;
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ArrayList<PartsBean> dtProducts = (ArrayList<PartsBean>) result.getPersons("dtProducts", PartsBean.class);
                // Only a fresh load clears mData. Load-more keeps earlier pages and appends to
                // them.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (dtProducts != null) {
                    mData.addAll(dtProducts);
                    // setResult receives -1 when page 1 is empty or the list is missing, -2 when a
                    // later page returns no rows, and otherwise the row count. For example, a
                    // third page of 15 passes 15.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (dtProducts.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(dtProducts.size());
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
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                ToastUtil.showToast(PartsManageActivity.this, result.Message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                startActivityForResult(new Intent(this, AddShopProduceActivity.class), 99);
                break;
            case R.id.img_scan:
                Intent scanI = new Intent(this, MipcaActivityCapture.class);
                startActivityForResult(scanI, Constant.SCAN_CODE_SCAN_BISISPROD);
                break;
            case R.id.img_search:
                startActivityForResult(new Intent(this, ProdSearchActivity.class), SearchRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's filter is used only with RESULT_OK. It persists for all later loads.
        if (resultCode == RESULT_OK && requestCode == SearchRequestCode && data != null) {
            searchReqModle = (ProdSearchReqModle) data.getSerializableExtra("prodSearchReqModle");
            reLoad();
        } else if (requestCode == Constant.SCAN_CODE_SCAN_BISISPROD && data != null) {
            String activationCode = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(activationCode)) {
                et.setText(activationCode);
                reLoad();
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        } else if (requestCode == 99 && data != null) {
            reLoad();
        } else if (requestCode == 99 && resultCode == 3 && data != null){
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PartsDetailsActivity.class);
        // The first list position is not a data row, so row n maps to mData.get(n - 1).
        intent.putExtra("prodid", mData.get(position - 1).prodid);
        startActivity(intent);
    }
}
