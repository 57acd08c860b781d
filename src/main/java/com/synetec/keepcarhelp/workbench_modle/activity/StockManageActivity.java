/*
 * Shows a paged list of stock balances with summary totals, searched by typed keyword or by
 * scanned code, and opens the screens for creating and listing stock documents from popup menus.
 * Every list load goes through serRepair_GetSerStkBalances, which reads the shared fields page,
 * keyword, originalCode and isScan and then replaces or extends mList. Its three callbacks reset
 * isButtonClick and isScan, dismiss the loading dialog and stop the list's refresh and load-more
 * states. The update and check requests call onRefresh after a non-null success, so the list
 * reloads from page 1. onCreate must run initView before any load, because initView creates the
 * adapter and network helpers that each request uses.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.activity.AddShopProduceActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.Workbench_StockModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.PopupMoreWindowUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.StockManageAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityStockManageBinding;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 库存管理
 */
@SuppressWarnings("unchecked")
public class StockManageActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Rows backing stockManageAdapter; the adapter gets this same list, so it is changed in place
     * and followed by notifyDataSetChanged rather than replaced.
     */
    ArrayList<Object> mList = new ArrayList<>();
    StockManageAdapter stockManageAdapter;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private MenuAdapter mAdapter;
    private Dialog mDialog;
    private int type;
    private ArrayList<String> stockAddList = new ArrayList<>();
    private ArrayList<String> stockMoreList = new ArrayList<>();

    XListView xListView;
    ImageView img_add, img_more, img_scan;
    TextView tv_variety, tv_nums, tv_stockCost;
    EditText et;

    /**
     * Search text sent to the list request; an on-screen search with the same text while a load is
     * running is blocked by the check in onCreate.
     */
    String keyword = "";
    /**
     * Raw text of the last search or scan, checked only to compute the hasP flag of the list
     * request.
     */
    String originalCode = "";
    /**
     * Page number sent to the list request with a page size of 10; onRefresh resets it to 1 and
     * onLoadMore raises it before the request is made.
     */
    public int page = 1;

    /**
     * 当点击搜索的时候，如果正在加载数据的时候，title提示正在加载中
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gets languagePresenter, the same object initView uses to translate menu
        // entries, titles and hints.
        ActivityStockManageBinding activityStockManageBinding = DataBindingUtil.setContentView(this, R.layout.activity_stock_manage);
        activityStockManageBinding.setPresenter(languagePresenter);
        initView();
        // The search is blocked only when a load is running (isButtonClick false) and the new text
        // matches keyword; then the dialog is shown again and nothing is sent. With isButtonClick
        // true, or with different text, the search goes ahead.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                //如果当前正在加载中，并且再次的查询条件为相同的字眼，则返回，不进行查询
                if (!(isButtonClick || !StringUtil.isSame(keyStr, keyword))) {
                    showLoadDialog("正在加载,请稍后...");
                    return;
                }
                // Marks a load as running; each callback of the list request sets it back to true.
                isButtonClick = false;
                keyword = keyStr;
                // originalCode is set to the typed text as well, so a typed string containing
                // "http" can also change hasP.
                originalCode = keyStr;
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("库存管理"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Starts with no data; initAddDialog supplies its items through setData.
        mAdapter = new MenuAdapter(this, null);
        // The order of stockAddList entries must match the positions handled in the img_add popup
        // callback: 0 and 1 open ReturnMaterialOutWhidActivity, 2 and 3 open InWhidSaveActivity,
        // and 4 opens AddShopProduceActivity.
        stockAddList.add(languagePresenter.getTextLanguageMessage("新建领料出仓单"));
        stockAddList.add(languagePresenter.getTextLanguageMessage("新建退料入仓单"));
        stockAddList.add(languagePresenter.getTextLanguageMessage("新建出仓单"));
        stockAddList.add(languagePresenter.getTextLanguageMessage("新建入仓单"));
        stockAddList.add(languagePresenter.getTextLanguageMessage("新建配件"));
        // The order of stockMoreList entries must match the img_more callback: positions 0 to 2
        // open OutInWhidActivity with tag 1, -1 and 0, and position 3 opens
        // CheckDocnoDatasActivity.
        stockMoreList.add(languagePresenter.getTextLanguageMessage("领料出仓单列表"));
        stockMoreList.add(languagePresenter.getTextLanguageMessage("退料入仓单列表"));
        stockMoreList.add(languagePresenter.getTextLanguageMessage("出入仓单列表"));
        stockMoreList.add(languagePresenter.getTextLanguageMessage("盘点单列表"));
        img_add = (ImageView) findViewById(R.id.img_add);
        img_more = (ImageView) findViewById(R.id.img_more);
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        tv_variety = (TextView) findViewById(R.id.tv_variety);
        tv_nums = (TextView) findViewById(R.id.tv_nums);
        tv_stockCost = (TextView) findViewById(R.id.tv_stockCost);

        xListView = (XListView) findViewById(R.id.xListView);
        //点击事件监听
        img_add.setOnClickListener(this);
        img_more.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        xListView.setOnItemClickListener(this);

        // Enables both pull-to-refresh and load-more; XListView passes these gestures to onRefresh
        // and onLoadMore through the listener set below.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        // Adapter and list are attached before the first onRefresh so that the rows of page 1 have
        // somewhere to go.
        stockManageAdapter = new StockManageAdapter(this, mList);
        xListView.setAdapter(stockManageAdapter);
        // The URL builder and the two HTTP singletons have to exist before onRefresh below sends
        // the first request.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        onRefresh();
        et.setHint(languagePresenter.getTextLanguageMessage("编码") + "、" + languagePresenter.getTextLanguageMessage("图号") + "、"
                + languagePresenter.getTextLanguageMessage("名称") + "、" + languagePresenter.getTextLanguageMessage("规格") + "、"
                + languagePresenter.getTextLanguageMessage("产地"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // A one-element array lets the anonymous popup callbacks assign the Intent, because a
        // local captured by an inner class must be effectively final.
        Intent[] intent = {null};
        switch (v.getId()) {
            case R.id.rl_back://标题返回按钮
                finish();
                break;
            case R.id.img_add:// 新建
                PopupMoreWindowUtils.getInstence().showPupV(this, v, stockAddList, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                // Both the "new" entries open the same screen; the tag extra (1 or
                                // 2) picks which document is created.
                                intent[0] = new Intent(StockManageActivity.this, ReturnMaterialOutWhidActivity.class);
                                intent[0].putExtra("tag", 1);
                                break;
                            case 1:
                                intent[0] = new Intent(StockManageActivity.this, ReturnMaterialOutWhidActivity.class);
                                intent[0].putExtra("tag", 2);
                                break;
                            case 2:
                                intent[0] = new Intent(StockManageActivity.this, InWhidSaveActivity.class);
                                intent[0].putExtra("tag", 1);
                                break;
                            case 3:
                                intent[0] = new Intent(StockManageActivity.this, InWhidSaveActivity.class);
                                intent[0].putExtra("tag", 2);
                                break;
                            case 4:
                                intent[0] = new Intent(StockManageActivity.this, AddShopProduceActivity.class);
                                break;
                        }
                        // A position outside the handled cases leaves the Intent null, so nothing
                        // is started.
                        if (intent[0] != null) {
                            startActivity(intent[0]);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.img_more:// 出入仓单列表
                PopupMoreWindowUtils.getInstence().showPupV(this, v, stockMoreList, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                intent[0] = new Intent(StockManageActivity.this, OutInWhidActivity.class);
                                intent[0].putExtra("tag", 1);
                                break;
                            case 1:
                                intent[0] = new Intent(StockManageActivity.this, OutInWhidActivity.class);
                                // The list screen gets tag 1, -1 or 0 for the three document
                                // lists, in the same order as stockMoreList.
                                intent[0].putExtra("tag", -1);
                                break;
                            case 2:
                                intent[0] = new Intent(StockManageActivity.this, OutInWhidActivity.class);
                                intent[0].putExtra("tag", 0);
                                break;
                            case 3:
                                intent[0] = new Intent(StockManageActivity.this, CheckDocnoDatasActivity.class);
                                break;
                        }
                        if (intent[0] != null) {
                            startActivity(intent[0]);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.img_scan:
                // 扫描
                Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                // The morevalue extra goes to the capture screen; the scanned result comes back in
                // onActivityResult.
                scanIntent.putExtra("morevalue", 1);
                // Request code SCAN_CODE_STOCK_FIRST is the one handled in onActivityResult to start a scan search.
                startActivityForResult(scanIntent, Constant.SCAN_CODE_STOCK_FIRST);
                break;

        }
    }

    // 菜单弹窗 type=1 新建单据 type=2 单据列表
    private void initAddDialog(ArrayList<String> mData) {

        // The menu dialog is built once and reused; later calls only swap the adapter's data
        // before showing it.
        if (mDialog == null) {
            mDialog = DialogUtil.getMenuDialog(this, mAdapter, this);
        }
        mAdapter.setData(mData);
        // Showing it only when hidden and while the activity is not finishing avoids a second show
        // or a show on a closing window.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == xListView) {
            // List positions are one ahead of mList indexes, so position 3 reads mList.get(2).
            Workbench_StockModle workbench_stockModle = (Workbench_StockModle) mList.get(position - 1);
            Intent intentone = new Intent(this, PartsDetailsActivity.class);
            intentone.putExtra("prodid", workbench_stockModle.prodid);
            intentone.putExtra("whid", workbench_stockModle.whid);
            startActivity(intentone);
        } else {
            // This branch handles taps on menu dialog items, so the dialog is closed before any
            // screen is opened.
            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                mDialog.dismiss();
            }
            Intent intent = null;
            // For type 1 any position above 3 opens AddShopProduceActivity, and for type 2 any
            // position above 2 opens CheckDocnoDatasActivity; any other type leaves intent null,
            // so nothing starts.
            switch (type) {
                case 1:// 新建
                    if (position == 0) {
                        intent = new Intent(this, ReturnMaterialOutWhidActivity.class);
                        intent.putExtra("tag", 1);
                    } else if (position == 1) {
                        intent = new Intent(this, ReturnMaterialOutWhidActivity.class);
                        intent.putExtra("tag", 2);
                    } else if (position == 2) {
                        intent = new Intent(this, InWhidSaveActivity.class);
                        intent.putExtra("tag", 1);
                    } else if (position == 3) {
                        intent = new Intent(this, InWhidSaveActivity.class);
                        intent.putExtra("tag", 2);
                    } else {
                        intent = new Intent(this, AddShopProduceActivity.class);
                    }
                    break;
                case 2:
                    if (position == 0) {
                        intent = new Intent(this, OutInWhidActivity.class);
                        intent.putExtra("tag", 1);
                    } else if (position == 1) {
                        intent = new Intent(this, OutInWhidActivity.class);
                        intent.putExtra("tag", -1);
                    } else if (position == 2) {
                        intent = new Intent(this, OutInWhidActivity.class);
                        intent.putExtra("tag", 0);
                    } else {
                        intent = new Intent(this, CheckDocnoDatasActivity.class);
                    }
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Page 1 makes the success callback clear mList before adding rows, so a refresh replaces
        // the list instead of appending to it.
        page = 1;
        serRepair_GetSerStkBalances();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onError and onFailure lower it again so a failed
        // load-more can be retried at the same page.
        page++;
        serRepair_GetSerStkBalances();
    }

    private void onLoad() {
        // Only the pull-to-refresh state is stopped here; each callback stops the load-more state
        // on its own.
        xListView.stopRefresh();
    }

    // 获取库存列表信息接口
    public void serRepair_GetSerStkBalances() {
        // Dismissed in every one of the three callbacks, so a request always ends with the dialog
        // closed.
        showLoadDialog("正在加载,请稍后...");
        String hasP = "0";
        if (StringUtil.isContain(originalCode.toLowerCase(), "http")) {
            if (!originalCode.toLowerCase().contains("www.enginepart.example")) {
                hasP = "1";
            }
        }
        // isScan decides which slot carries keyword: a scanned code goes in the scan-code argument
        // with the search argument empty, and a typed search does the reverse. Ten rows are
        // requested per page.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerStkBalances(this, isScan ? "" : keyword, hasP, isScan ? keyword : "", page, 10)),
                new ResponseCallback() {
                    /***请求失败*/
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // Both flags are cleared on every outcome so the next typed search is
                        // neither blocked nor sent as a scan.
                        isButtonClick = true;
                        isScan = false;

                        dismissLoadDialog();
                        onLoad();
                        xListView.stopLoadMore();
                        // Page 1 is never lowered, so the counter stays at least 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    /***请求成功*/
                    @Override
                    public void onSuccess(ReturnValue result) {
                        isButtonClick = true;
                        isScan = false;

                        dismissLoadDialog();
                        // The totals come from the response's data fields and are shown through
                        // DoubleUtil.exactValue on every success, even when no rows come back.
                        String cc = result.getDataFieldValue("cc");
                        String tlamt = result.getDataFieldValue("tlamt");
                        String tlqty = result.getDataFieldValue("tlqty");
                        tv_variety.setText(DoubleUtil.exactValue(cc));
                        tv_nums.setText(DoubleUtil.exactValue(tlqty));
                        tv_stockCost.setText(DoubleUtil.exactValue(tlamt));

                        // Rows are read from the "table" part of the response as
                        // Workbench_StockModle objects.
                        List<Workbench_StockModle> workbench_stockModleList = result.getPersons("table", Workbench_StockModle.class);
                        onLoad();
                        if (workbench_stockModleList != null && workbench_stockModleList.size() > 0) {
                            if (page == 1) {
                                mList.clear();
                            }
                            // setResult gets the row count here, while the empty branches use -1
                            // for a first page with no rows and -2 for a later empty page.
                            xListView.setResult(workbench_stockModleList.size());
                            xListView.stopLoadMore();
                            mList.addAll(workbench_stockModleList);
                            stockManageAdapter.notifyDataSetChanged();

                        } else {
                            // An empty later page leaves the rows already loaded untouched and
                            // ends the loading. Only an empty first page clears the list and marks
                            // the view as having no results.
                            if (page == 1) {
                                mList.clear();
                                stockManageAdapter.notifyDataSetChanged();
                                xListView.setResult(-1);
                                xListView.stopLoadMore();
                            } else {
                                xListView.setResult(-2);
                                xListView.stopLoadMore();
                            }
                        }
                    }

                    /***数据获取失败*/
                    @Override
                    public void onFailure(ReturnValue result) {
                        isButtonClick = true;
                        isScan = false;

                        dismissLoadDialog();
                        // A failure with a result shows the server's message; the list is handled
                        // on its own after that.
                        if (result != null) {
                            ToastUtil.showToast(StockManageActivity.this, result.Message);
                        }
                        onLoad();
                        // A failed first page empties the list and shows the no-result state; a
                        // failed later page keeps the rows and lowers page so the same page is
                        // asked for again.
                        if (page == 1) {
                            mList.clear();
                            stockManageAdapter.notifyDataSetChanged();
                            xListView.setResult(-1);
                        } else {
                            page--;
                        }
                        xListView.stopLoadMore();
                    }
                });
    }

    // 更新库存信息
    public void serRepair_UpdateSerStkOtherStkid(final Workbench_StockModle workbench_stockModle, final String otherStkid) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateSerStkOtherStkid(this, workbench_stockModle.prodid, workbench_stockModle.whid, "0", otherStkid)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // Transport errors only close the dialog; no message is shown and the list
                        // is left as it is.
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(StockManageActivity.this, result.Message);
                            onRefresh();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(StockManageActivity.this, result.Message);
                        }
                    }
                });
    }

    // 添加盘点记录
    public void serRepair_AddStkCheck(final Workbench_StockModle workbench_stockModle, String inputQty, final String money) {
        // The request carries the row's stored quantity and price together with the entered
        // quantity, stkid and money, so the row must come from the current list.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddStkCheck(this, workbench_stockModle.prodid, workbench_stockModle.whid, workbench_stockModle.fqty
                , workbench_stockModle.fprice, inputQty, workbench_stockModle.stkid, money)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // A non-null success shows the server's message and reloads page 1, which also
                // refreshes the totals.
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(StockManageActivity.this, result.Message);
                    onRefresh();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(StockManageActivity.this, result.Message);
                }
            }
        });

    }

    /**
     * Set only by a stock-search scan result and cleared by every callback of the list request, so
     * it affects just the one request that follows the scan.
     */
    boolean isScan;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty productId is written into the search box and used as keyword, and the
        // originalCode extra feeds the hasP check. An empty productId shows a toast and sends
        // nothing.
        if (requestCode == Constant.SCAN_CODE_STOCK_FIRST && data != null) {
            String productCode = data.getStringExtra("productId");
            String originalCode_ = data.getStringExtra("originalCode");
            if (!StringUtil.isEmpty(productCode)) {
                et.setText(productCode);
                // keyword is read back from the EditText, so it holds the same text the search box
                // shows.
                keyword = et.getText().toString();
                originalCode = originalCode_;
                isScan = true;
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        } else if (requestCode == Constant.SCAN_CODE_STOCK_RACK && data != null) {
            String productCode = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productCode)) {
                stockManageAdapter.et_rack.setText(productCode);
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        } else if (requestCode == 99 && resultCode == 3 && data != null) {
            onRefresh();
        }
    }

}
