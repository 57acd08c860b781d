/*
 * Lists the parts requested for one repair order, fetched page by page with an optional keyword,
 * and lets the technician select parts and submit them as a stock issue. The order arrives in the
 * launching intent as returnMaterialOutWhidModle, and every request reads its fields. Its
 * warehouse id is written by a local broadcast, and a typed or scanned keyword needs that id.
 * Sending a keyword calls the scan endpoint; after the response the keyword is cleared and the
 * list reloads from page 1. Each row can be deleted, edited in a quantity and price dialog that
 * recomputes the amount, or passed to a product selection screen whose result triggers a refresh.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow02;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.PickingInfoModel;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AddProjectActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdSelectActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.PickingInfoAdapter;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 领料列表
 */
public class PickingInfoUpdateTechActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, PickingInfoAdapter.OnClickDelAndAssign {
    /**
     * Shows the chosen warehouse name; tapping it opens the warehouse popup.
     */
    TextView tv_whid;
    EditText et;
    XListView xListView;
    ImageView img_scan;
    TextView tv_outStock;
    TextView tv_car_number;
    TextView tv_docno;
    /**
     * Filter sent with every list request and the code sent to the scan endpoint; it is emptied
     * after each scan response, so the refresh that follows lists everything.
     */
    String keyword = "";
    /**
     * Holds only PickingInfoModel rows, as every reader casts its elements to that type; the
     * adapter shares this list, so it is changed in place and followed by notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    PickingInfoAdapter pickingInfoAdapter;
    /**
     * The intent must carry this extra, because initView reads its fields without a null check;
     * broadcastReceiver overwrites its whid and whidName.
     */
    public ReturnMaterialOutWhidModle returnMaterialOutWhidModle;
    /**
     * 1-based page index for the list request, which asks for 50 rows per page.
     */
    public int page = 1;
    private WorkbenchUrlManage workbenchUrlManage;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    /**
     * Set false when a keyword is submitted. It is set true again when a list, stock-issue or
     * failed-scan response arrives; scan error and success reach it through the refresh they
     * start.
     */
    private boolean isButtonClick = true;

    /**
     * Bound to the views of the latest edit dialog each time lisnerItemEidt runs; both text
     * watchers and editProjectOrProd read them.
     */
    TextView tv_chang01, tv_chang02, tv_chang03, tv_chang04, tv_chang05, tv_chang06;
    EditText et_chang01, et_chang02, et_chang03, et_chang04, et_chang05, et_chang06;
    Dialog dialogHandle;// 维修项目编辑
    View dialogView;// 配件对话框
    /**
     * Sounds for scan success and failure, each created on first use, reused afterwards and
     * released in onDestroy.
     */
    MediaPlayer mpAddSingle, mpError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picking_info_update_tech);
        super.onCreate(savedInstanceState);
        returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle) getIntent().getSerializableExtra("returnMaterialOutWhidModle");
        lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("jason.broadcast.CJ");
        lbm.registerReceiver(broadcastReceiver, filter);
        initView();
    }

    /**
     * Kept as a field so onDestroy can unregister the receiver registered in onCreate.
     */
    LocalBroadcastManager lbm;

    /**
     * Binds the views and makes this activity the list's refresh, load-more and row-action
     * listener. The adapter is attached before onRefresh, so the first response already has a list
     * to fill.
     */
    public void initView() {
        setActivityTitle("维修领料");
        tv_whid = (TextView) findViewById(R.id.tv_whid);
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        tv_outStock = (TextView) findViewById(R.id.tv_outStock);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_outStock.setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.xLv);
        img_scan.setOnClickListener(this);
        tv_whid.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        pickingInfoAdapter = new PickingInfoAdapter(this, mList);
        pickingInfoAdapter.setOnClickDelAndAssign(this);
        xListView.setAdapter(pickingInfoAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        // The helper reports the entered text through sucess. If an earlier submission has had no
        // answer yet and the text equals the current keyword, only the loading dialog is shown
        // again and nothing is resent. Example: submitting "A1" sends a scan; submitting "A1"
        // again before any response just shows the dialog.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String s) {
                if (!isButtonClick && StringUtil.isSame(s, keyword)) {
                    showLoadDialog("正在加载,请稍后...");
                } else {
                    isButtonClick = false;
                    keyword = s;
                    if (StringUtil.isEmpty(returnMaterialOutWhidModle.whid)) {
                        ToastUtil.showToast(PickingInfoUpdateTechActivity.this, "请先选择仓库!");
                        // Reset so the next submission is not treated as a repeat of this one.
                        isButtonClick = true;

                    } else {
                        getZxbRepairActionScanProductForOrder();
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
        // Loads page 1 at once; onResume calls onRefresh as well.
        onRefresh();

        et.setHint("请输入关键词");
        // Header text comes straight from the intent data and is not refreshed later.
        tv_car_number.setText("车牌号: " + returnMaterialOutWhidModle.platenumber);
        tv_docno.setText(returnMaterialOutWhidModle.docno);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity returns to the front, including after
        // AddProjectActivity, which is started without a request code.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        // Each player is released only if it was created, and the field is nulled so a later use
        // would create a new one.
        if (mpAddSingle != null) {
            mpAddSingle.release();
            mpAddSingle = null;
        }
        if (mpError != null) {
            mpError.release();
            mpError = null;
        }
    }

    /**
     * Only intents with the action registered in onCreate arrive here, and of those only ones
     * whose "pag" extra is "2" are used. The whid stored here is what the scan button, the keyword
     * search and the scan request check and send.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pag = intent.getStringExtra("pag");
            if (StringUtil.isSame(pag, "2")) {
                returnMaterialOutWhidModle.whid = intent.getStringExtra("whid");
                returnMaterialOutWhidModle.whidName = intent.getStringExtra("whidName");
                tv_whid.setText(returnMaterialOutWhidModle.whidName);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scanning needs a warehouse; the capture screen is started with request code 0X2B,
            // which onActivityResult matches to read "productId".
            case R.id.img_scan:
                if (StringUtil.isEmpty(returnMaterialOutWhidModle.whid)) {
                    ToastUtil.showToast(this, "请先选择仓库!");
                } else {
                    Intent i = new Intent(this, MipcaActivityCapture.class);
                    i.putExtra("morevalue", 1);
                    startActivityForResult(i, 0X2B);
                }
                break;
            case R.id.tv_whid:
                // The popup gets mode 3, the shared loadDialog and the current warehouse text, and
                // is anchored at the bottom centre; no value is read back from it here.
                SelectPicPopupWindow02 menuWindow = new SelectPicPopupWindow02(this, 3, "", loadDialog, tv_whid.getText().toString());
                menuWindow.showAtLocation((View) findViewById(R.id.tv_whid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_outStock: // 出库
                // At least one selected row is needed, and the loop stops at the first one found.
                // serRepair_AddSerReproduct still drops selected rows that lack quantity, price or
                // warehouse, so the request can go out with an empty product list.
                boolean isChecked = false;
                for (int i = 0; i < mList.size(); i++) {
                    PickingInfoModel data = (PickingInfoModel) mList.get(i);
                    if (data.isSelect) {
                        isChecked = true;
                        break;
                    }
                }
                if (isChecked) {
                    // The state "1" is passed through unchanged to the server call.
                    serRepair_AddSerReproduct("1");
                } else {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, "至少选择一个配件哦!");
                }
                break;
            case R.id.tv_add:// 新增配件
                // Builds a one-element project list, marked selected and named after the order's
                // project, and hands it to AddProjectActivity with the order's ids and three true
                // flags.
                Worbench_ProjectModle project = new Worbench_ProjectModle();
                project.isSelectProject = true;
                project.name = returnMaterialOutWhidModle.projectname;

                List<Worbench_ProjectModle> mListAll = new ArrayList<>();
                mListAll.add(project);
                Intent intent = new Intent(PickingInfoUpdateTechActivity.this, AddProjectActivity.class);
                intent.putExtra("repairid", returnMaterialOutWhidModle.id);
                intent.putExtra("mListAll", (Serializable) mListAll);
                intent.putExtra("bullet", returnMaterialOutWhidModle.bullet);
                intent.putExtra("myCarCode", returnMaterialOutWhidModle.platenumber);
                intent.putExtra("projectId", returnMaterialOutWhidModle.arrageid);
                intent.putExtra("customerId", returnMaterialOutWhidModle.customerid);
                intent.putExtra("serverid", returnMaterialOutWhidModle.serverid);
                intent.putExtra("isProfessionaJoinCar", true);
                intent.putExtra("isPickingInfoUpdateTech", true);
                intent.putExtra("isCompleteState", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Attached to both et_chang01 and et_chang02; it rewrites the one of them that has focus, and
     * the amount follows.
     */
    public TextWatcher textWatcherProject = new TextWatcher() {
        // After normalising, the amount is recalculated as quantity times price. Example: "3.456"
        // is cut to "3.45", a lone "." becomes "0.", and "05" becomes "5".
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // et_chang02 is taken when it has focus, otherwise et_chang01. Every rewrite is also
            // guarded by hasFocus, so text set in code while neither field has focus is left as it
            // is.
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
            if (s.toString().contains(".")) {
                // Counts the digits after the point. For "3.456": 5 - 1 - 1 = 3, which is above 2,
                // so the text is cut at index 4 to "3.45".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }
                }
            }
            // substring(0) is the whole trimmed text, so this matches only a text that is exactly
            // ".".
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            // A leading zero not followed by "." is dropped.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                    }
                    // Returning skips the calculation here; when the field was rewritten, setText
                    // fires this watcher again and the nested call does the calculation on the
                    // shortened text.
                    return;
                }
            }
            // Example: quantity 2 and price 3.5 give 7, formatted by DoubleUtil.mul, in the amount
            // field.
            String amt = DoubleUtil.mul(et_chang01.getText().toString(), et_chang02.getText().toString());
            et_chang03.setText(amt);
            // Emptying et_chang04 fires textWatcherProject_04, which then falls back to the amount
            // just written to et_chang03.
            et_chang04.setText("");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Applies the same decimal rules to et_chang04 without focus checks. It multiplies the amount
     * by et_chang05, floors the product and divides it by 100 into et_chang06. Example: amount
     * 123.45 and 80 give 9876, which becomes 98.76. In this screen rows 4 to 6 are hidden by
     * lisnerItemEidt, but the watcher still runs whenever et_chang04 changes.
     */
    public TextWatcher textWatcherProject_04 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_chang04.setText(s);
                    et_chang04.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang04.setText(s);
                et_chang04.setSelection(2);
            }
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang04.setText(s.subSequence(1, s.toString().length()));
                    et_chang04.setSelection(1);
                    return;
                }
            }

            // An empty et_chang04 means the plain amount in et_chang03 is used.
            String amt = et_chang04.getText().toString();
            if (StringUtil.isEmpty(et_chang04.getText().toString())) {
                amt = et_chang03.getText().toString();
            }

            String discountAmt = DoubleUtil.mul(amt, et_chang05.getText().toString());

            double discountAmt1 = DoubleUtil.exactDoubleValue(discountAmt);

            // Flooring before dividing by 100 leaves at most two decimals, rounded down for
            // positive values: 9876.9 becomes 9876, then 98.76.
            discountAmt1 = Math.floor(discountAmt1);

            discountAmt = DoubleUtil.doubleToString(discountAmt1);

            String ratio = DoubleUtil.Div(discountAmt, "100");
            et_chang06.setText(ratio);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions from the list view are one ahead of mList, so position 1 is mList.get(0);
        // row actions from the adapter index mList directly.
        PickingInfoModel model = (PickingInfoModel) mList.get(position - 1);
        boolean isSelect = true;
        // A row whose uqty or price parses to 0 or less cannot be toggled.
        if (MyDoubleUtil.parseDouble(StringUtil.parseEmpty(model.uqty)) <= 0 || MyDoubleUtil.parseDouble(StringUtil.parseEmpty(model.price)) <= 0) {
            isSelect = false;
        }

        if (!isSelect) {
            ToastUtil.showToast(PickingInfoUpdateTechActivity.this, "可用数和价格都需大于0才可以选择哦!");
            return;
        }

        // Flips the flag that tv_outStock and serRepair_AddSerReproduct read to choose which rows
        // to submit.
        if (model.isSelect) {
            model.isSelect = false;
        } else {
            model.isSelect = true;
        }
        pickingInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // With page at 1, the success handler clears mList before adding, so a refresh replaces
        // the rows instead of appending.
        page = 1;
        getPicKingList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failed request steps it back.
        page++;
        getPicKingList();
    }

    /**
     * Stops only the pull-to-refresh animation; each callback stops load-more on its own.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    //[营业]-修理列表-领料列表
    public void getPicKingList() {
        // Asks for page `page` of up to 50 rows for the order id and arrange id, filtered by
        // keyword. Page 1 replaces mList and later pages append. An empty result on page 1 clears
        // the list and reports -1 to the list view; on a later page it reports -2.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(PickingInfoUpdateTechActivity.this, requestManage.postRequest(PickingInfoUpdateTechActivity.this, workbenchUrlManage.getSerRepairGetRepairDemandsFor(PickingInfoUpdateTechActivity.this, returnMaterialOutWhidModle.id, returnMaterialOutWhidModle.arrageid,
                keyword, page, 50)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Undoes the increment from onLoadMore without going below 1. Example: a failed
                // load of page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
                onLoad();
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Rows are read from the "table" part of the response.
                List<PickingInfoModel> mData = result.getPersons("table", PickingInfoModel.class);
                onLoad();
                if (mData != null && mData.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }

                    // The list view is given the number of rows in this page.
                    xListView.setResult(mData.size());
                    xListView.stopLoadMore();
                    mList.addAll(mData);
                    pickingInfoAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mList.clear();
                        pickingInfoAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                    } else {
                        xListView.setResult(-2);
                    }
                    xListView.stopLoadMore();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // The server message is shown only while a keyword is set; failures of an
                // unfiltered load stay silent.
                if (result != null && !StringUtil.isEmpty(keyword)) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list. A failed later page steps the index back
                // and keeps the rows already shown.
                if (page == 1) {
                    mList.clear();
                    pickingInfoAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                } else {
                    page--;
                }
                xListView.stopLoadMore();
            }
        });
    }

    //出库
    public void serRepair_AddSerReproduct(String state) {
        // Builds the products argument from selected rows that have non-empty qty, price and whid,
        // with qty and price not equal to the text "0". Each row adds "prodid^qty^price^id^whid",
        // joined by commas, for example "P1^2^10^7^W1,P2^1^5^8^W1". On success the server message
        // is shown, RESULT_OK is set and the screen closes.
        BaseApplication app = (BaseApplication) getApplicationContext();
        showLoadDialog("正在加载,请稍后...");

        String id = returnMaterialOutWhidModle.id;
        String code = returnMaterialOutWhidModle.docno;
        String date = MyTimeUtils.getTime1();
        // Reads the signed-in user from the application object, so userBean must be set before
        // this runs.
        String name = app.userBean.name;
        String userId = app.userBean.userid;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < mList.size(); i++) {
            PickingInfoModel data = (PickingInfoModel) mList.get(i);
            if (data.isSelect) {
                boolean isUserOutStock = true;
                if (StringUtil.isEmpty(data.qty) || StringUtil.isEmpty(data.price) || StringUtil.isEmpty(data.whid) || StringUtil.isSame(data.qty, "0") || StringUtil.isSame(data.price, "0")) {
                    isUserOutStock = false;
                }

                if (isUserOutStock) {
                    sb.append(data.prodid + "^" + data.qty + "^" + data.price + "^" + data.id + "^" + data.whid);//prodid^qty^price^appid^stockid
                    sb.append(",");
                }
            }
        }

        String products = "";
        if (!StringUtil.isEmpty(sb.toString())) {
            // Drops the trailing comma. When no row qualified the text is empty and products stays
            // "".
            products = sb.substring(0, sb.length() - 1);
        }
        okHttpManage.execRequest(PickingInfoUpdateTechActivity.this, requestManage.postRequest(PickingInfoUpdateTechActivity.this, workbenchUrlManage.serRepair_AddSerReproduct(PickingInfoUpdateTechActivity.this, state, id, code, userId, name, date, products)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }

                // Hands the launching intent back as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }
            }
        });
    }

    //扫描枪
    public void getZxbRepairActionScanProductForOrder() {
        // Sends the keyword with the order's id, customer, warehouse, arrange id and balance type.
        // On error, success and failure alike, the search box and keyword are cleared and page 1
        // is reloaded, so the list shows no filter after a scan. Success plays the jianyi sound,
        // failure the cuowu sound, and an error plays nothing.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(PickingInfoUpdateTechActivity.this, requestManage.postRequest(PickingInfoUpdateTechActivity.this, workbenchUrlManage.getZxbRepairActionScanProductForOrder(PickingInfoUpdateTechActivity.this,
                returnMaterialOutWhidModle.id, returnMaterialOutWhidModle.customerid, keyword, returnMaterialOutWhidModle.whid, returnMaterialOutWhidModle.arrageid, returnMaterialOutWhidModle.balancetypeid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                et.setText("");
                // Reads back the box just cleared, so keyword becomes empty before the refresh.
                keyword = et.getText().toString();
                onRefresh();
            }

            @Override
            public void onSuccess(ReturnValue result) {

                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }
                // The player is created once and restarted on each later success.
                if (mpAddSingle == null) {
                    mpAddSingle = MediaPlayer.create(PickingInfoUpdateTechActivity.this, R.raw.jianyi);
                }
                mpAddSingle.setLooping(false);
                mpAddSingle.start();
                et.setText("");
                keyword = et.getText().toString();
                onRefresh();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }
                if (mpError == null) {
                    mpError = MediaPlayer.create(PickingInfoUpdateTechActivity.this, R.raw.cuowu);
                }
                mpError.setLooping(false);
                mpError.start();
                et.setText("");
                keyword = et.getText().toString();
                onRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0X2B is the scanner. A non-empty productId is put in the box and in keyword and
        // sent for scanning at once.
        if (data != null && requestCode == 0X2B && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                et.setText(productId);
                keyword = productId;
                getZxbRepairActionScanProductForOrder();
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        } else if (resultCode == RESULT_OK && data != null && requestCode == 6) {
            PickingInfoUpdateTechActivity.this.onRefresh();
        }
    }

    @Override
    public void delProject(int position) {
        PickingInfoModel pickingInfoModel = (PickingInfoModel) mList.get(position);
        // A one-element array lets the anonymous callback assign the value, which a local String
        // could not allow.
        final String[] deletes = {""};
        DialogUtil.getConfirmDialog_finish(PickingInfoUpdateTechActivity.this, "是否确定删除?", false, new DialogDismissResult() {
            @Override
            public void sucess() {
                if (StringUtil.isSame(pickingInfoModel.isepc, "1")) {
                    deletes[0] = "31" + "^" + pickingInfoModel.id;
                } else {
                    deletes[0] = "30" + "^" + pickingInfoModel.id;
                }
                setDelRepaird(returnMaterialOutWhidModle.id, deletes[0], pickingInfoModel);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void editProject(int position) {
        // The position indexes mList directly, with no header offset.
        PickingInfoModel pickingInfoModel = (PickingInfoModel) mList.get(position);
        initDialog(pickingInfoModel);
    }

    @Override
    public void assignProject(int position) {
        PickingInfoModel pickingInfoModel = (PickingInfoModel) mList.get(position);
        RepairInfoDetailsBean part = new RepairInfoDetailsBean();
        part.qty = pickingInfoModel.qty;
        part.id = pickingInfoModel.id;

        Intent intent = new Intent(this, ProdSelectActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("part", part);

        intent.putExtra("epairId", returnMaterialOutWhidModle.id);
        startActivityForResult(intent, 6);
    }

    /**
     * Sends the order id and the prefixed detail id. On success it removes the captured row
     * object, not an index, so the position used to open the dialog is not needed here. Errors and
     * failures leave the list as it is.
     */
    public void setDelRepaird(String repairid, String deletes, final PickingInfoModel pickingInfoModel) {
        showLoadDialog("正在删除配件,请稍后...");
        okHttpManage.execRequest(PickingInfoUpdateTechActivity.this, requestManage.postRequest(PickingInfoUpdateTechActivity.this, workbenchUrlManage.serRepair_DeleteSerRepairDetailById
                (PickingInfoUpdateTechActivity.this, repairid, deletes)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                mList.remove(pickingInfoModel);
                pickingInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }
            }
        });
    }

    // 报价 维修项目编辑
    public void initDialog(final PickingInfoModel pickingInfoModel) {
        // A new Dialog is built on every call; it cannot be cancelled by touching outside it.
        dialogHandle = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.dialog_offer_new_edit, null);

        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置dialog显示之外的地方点击无效
        dialogHandle.setCancelable(false);
        // 设置自定义的布局
        dialogHandle.setContentView(dialogView);
        // Called after setContentView, so the views bound into the shared fields belong to this
        // dialog.
        lisnerItemEidt(dialogView, dialogHandle, pickingInfoModel);
        // 拿到Dialog对应的window
        Display dialogD = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogP = dialogHandle.getWindow()
                .getAttributes();
        // The dialog takes 90% of the display width; for example a 1080 px wide display gives 972
        // px.
        dialogP.width = (int) (dialogD.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(dialogP);

        // 显示之前判断一下该dialog是否正在显示,或者所在的Activity是否在前台
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * Binds the dialog views, attaches the watchers, shows only quantity, price and amount, and
     * fills them from the row. The watchers are attached before the fields are filled, so filling
     * them runs the calculation. Because no field has focus, nothing is rewritten. et_chang03 is
     * then set directly from the row's values.
     */
    public void lisnerItemEidt(View view, final Dialog dialog, final PickingInfoModel pickingInfoModel) {
        tv_chang01 = (TextView) view.findViewById(R.id.tv_chang01);
        tv_chang02 = (TextView) view.findViewById(R.id.tv_chang02);
        tv_chang03 = (TextView) view.findViewById(R.id.tv_chang03);
        tv_chang04 = (TextView) view.findViewById(R.id.tv_chang04);
        tv_chang05 = (TextView) view.findViewById(R.id.tv_chang05);
        tv_chang06 = (TextView) view.findViewById(R.id.tv_chang06);
        et_chang01 = (EditText) view.findViewById(R.id.et_chang01);
        et_chang02 = (EditText) view.findViewById(R.id.et_chang02);
        et_chang03 = (EditText) view.findViewById(R.id.et_chang03);
        et_chang04 = (EditText) view.findViewById(R.id.et_chang04);
        et_chang05 = (EditText) view.findViewById(R.id.et_chang05);
        et_chang06 = (EditText) view.findViewById(R.id.et_chang06);
        TextView tv_ok = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);
        et_chang04.addTextChangedListener(textWatcherProject_04);

        tv_chang01.setText("数量");
        tv_chang02.setText("单价");
        tv_chang03.setText("金额");
        et_chang01.setHint("请输入数量");
        et_chang02.setHint("请输入单价");
        et_chang03.setHint("请输入金额");
        tv_chang04.setVisibility(View.GONE);
        et_chang04.setVisibility(View.GONE);
        tv_chang05.setVisibility(View.GONE);
        et_chang05.setVisibility(View.GONE);
        tv_chang06.setVisibility(View.GONE);
        et_chang06.setVisibility(View.GONE);

        // Hides the profit label and its two views.
        dialogView.findViewById(R.id.tv_ratio).setVisibility(View.GONE); //利润
        dialogView.findViewById(R.id.v4).setVisibility(View.GONE);//利润
        dialogView.findViewById(R.id.v5).setVisibility(View.GONE);//利润

        if (pickingInfoModel != null) {
            et_chang01.setText(pickingInfoModel.qty);
            et_chang02.setText(pickingInfoModel.price);
            // The amount is computed locally and also stored on the row: quantity 2 and price 3.5
            // give the text of 7.0, which is passed through StringUtil.subZeroAndDot before being
            // shown.
            pickingInfoModel.amt = MyDoubleUtil.parseDouble(pickingInfoModel.qty) * MyDoubleUtil.parseDouble(pickingInfoModel.price) + "";
            pickingInfoModel.amt = StringUtil.subZeroAndDot(pickingInfoModel.amt);
            et_chang03.setText(pickingInfoModel.amt);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button rejects an amount that parses to 0 or less and leaves the
                // dialog open.
                double amt = MyDoubleUtil.parseDouble(StringUtil.parseEmpty(et_chang03.getText().toString()));
                if (amt <= 0) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, "金额必须大于0哦!");
                    return;
                }
                editProjectOrProd(dialog, pickingInfoModel);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the order id, the row id, "31" when isepc is "1" or "30" otherwise, and the texts of
     * fields 1 to 5, hidden ones included, plus three empty strings. On success the dialog closes,
     * the message is shown, and qty, price and amt are copied from the first "detail" entry into
     * the row. On failure the dialog stays open so the values can be corrected.
     */
    public void editProjectOrProd(final Dialog dialog, final PickingInfoModel pickingInfoModel) {
        showLoadDialog("正在加载,请稍后...");
        String deletes = "31";

        if (!StringUtil.isSame(pickingInfoModel.isepc, "1")) {
            deletes = "30";
        }

        okHttpManage.execRequest(PickingInfoUpdateTechActivity.this, requestManage.postRequest(PickingInfoUpdateTechActivity.this, workbenchUrlManage.serRepair_UpdateSerRepairDetailById(PickingInfoUpdateTechActivity.this,
                returnMaterialOutWhidModle.id, pickingInfoModel.id, deletes, et_chang01.getText().toString(), et_chang02.getText().toString(), et_chang03.getText().toString(),
                et_chang04.getText().toString(), et_chang05.getText().toString(), "", "", "")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    // Closes the dialog only while it is showing and the activity is not
                    // finishing.
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }

                // Only the first detail entry is used; an empty or missing list leaves the row
                // unchanged.
                List<RepairInfoDetailsBean> mData = result.getPersons("detail", RepairInfoDetailsBean.class);
                if (mData != null && mData.size() != 0) {
                    pickingInfoModel.qty = mData.get(0).qty;
                    pickingInfoModel.price = mData.get(0).price;
                    pickingInfoModel.amt= mData.get(0).amt;
                    pickingInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoUpdateTechActivity.this, result.Message);
                }
            }
        });
    }
}
