/*
 * Lists stock check documents ten per page in a pull-to-refresh XListView, filtered by a keyword
 * from the search box or a scanned code. onRefresh resets to page 1 and onLoadMore advances the
 * page; both call serRepair_GetSerCheckList, whose callbacks replace or extend mList, tell the
 * list through setResult how the page came out, and step page back when a later page fails.
 * isButtonClick is false while a search request runs, so repeating the same search meanwhile only
 * shows the wait dialog again.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.CheckDocnoModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.CheckDocnoDatasAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 盘点单包含搜索功能
 */

public class CheckDocnoDatasActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    XListView xLv;
    CheckDocnoDatasAdapter checkDocnoDatasAdapter;
    /**
     * Backing list shared with the adapter; changed only in the request callbacks, each time
     * followed by notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Page sent with the request, starting at 1.
     */
    public int page = 1;
    String keyword = "";

    EditText et;
    ImageView img_scan;
    /**
     * True when no search request is pending; the key-search listener clears it and every callback
     * sets it again.
     */
    private boolean isButtonClick = true;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    private WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_docno_datas);
        super.onCreate(savedInstanceState);
        initView();
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Same keyword while a search is still loading: no new request, just the dialog
                // again.
                if (!isButtonClick && StringUtil.isSame(keyStr, keyword)) {
                    showLoadDialog("正在加载,请稍后...");
                } else {
                    isButtonClick = false;
                    keyword = keyStr;
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("盘点单"));
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        img_scan.setOnClickListener(this);

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        checkDocnoDatasAdapter = new CheckDocnoDatasAdapter(this, mList);
        xLv.setAdapter(checkDocnoDatasAdapter);

        // The first load runs with the empty keyword, before the hint is set.
        onRefresh();

        et.setHint(languagePresenter.getTextLanguageMessage("单号")
                + "、"
                + languagePresenter.getTextLanguageMessage("仓库")
                + "、"
                + languagePresenter.getTextLanguageMessage("盘点人"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent(CheckDocnoDatasActivity.this, MipcaActivityCapture.class);
                // The scan result comes back in onActivityResult under SCAN_CODE_STOCK_CHECK.
                intent.putExtra("morevalue", 1);
                startActivityForResult(intent, Constant.SCAN_CODE_STOCK_CHECK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        serRepair_GetSerCheckList();
    }

    @Override
    public void onLoadMore() {
        // The error and failure callbacks step this back when the page fails, so the next
        // load-more asks for the same page.
        page++;
        serRepair_GetSerCheckList();
    }

    /**
     * Only stops the refresh animation; the callbacks stop load-more themselves.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 盘点单列表
     */
    public void serRepair_GetSerCheckList() {
        showLoadDialog("正在加载,请稍后...");
        // Sends the keyword, "-2", the page and a page size of 10.
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                workbenchUrlManage.serRepair_GetSerCheckList(this, keyword, "-2", page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                if (page > 1) {
                    page--;
                }
                xLv.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                List persons = result.getPersons("table", CheckDocnoModle.class);
                onLoad();
                // Non-empty page: page 1 replaces the list, later pages append, and setResult gets
                // the row count.
                if (persons != null && persons.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();

                    mList.addAll(persons);
                    checkDocnoDatasAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and reports -1; an empty later page
                    // keeps the rows and reports -2.
                    if (page == 1) {
                        mList.clear();
                        checkDocnoDatasAdapter.notifyDataSetChanged();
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
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(CheckDocnoDatasActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list and reports -1; a failed later page keeps
                // its rows and moves page back by one.
                if (page == 1) {
                    mList.clear();
                    checkDocnoDatasAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                if (page > 1) {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request SCAN_CODE_STOCK_CHECK is the scan started from onClick. The scanned text becomes the keyword and
        // the list reloads from page 1.
        if (requestCode == Constant.SCAN_CODE_STOCK_CHECK && data != null) {
            String reusltCode = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(reusltCode)) {
                et.setText(reusltCode);
                keyword = et.getText().toString();
                onRefresh();
            } else {
                ToastUtil.showToast(CheckDocnoDatasActivity.this, "未扫到任何的产品信息");
            }
        } else if (requestCode == 99 && resultCode == 3 && data != null) {
            onRefresh();
        }
    }
}
