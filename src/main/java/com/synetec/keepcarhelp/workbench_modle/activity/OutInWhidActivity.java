/*
 * Shows warehouse in/out documents from the server in a paged pull-to-refresh list, filtered by a
 * direction tab, a search keyword, a selected warehouse and the "tag" intent extra. Every reload
 * goes through onRefresh (page reset to 1) or onLoadMore (page increased), and both call
 * serRepair_GetSerStkOtherInOuts, whose callbacks replace or extend mList and step page back when
 * a later page fails or comes back empty. The keyword comes from the search field monitor or from
 * a scan result, the warehouse from a popup filled by getAllSearchHistory, and the flag from three
 * tabs. Tapping a row opens a detail screen chosen by the row's whstate, while tapping an entry in
 * the add menu opens a creation screen chosen by tag. The update and delete methods each post one
 * request and reload page 1 when the result is not null.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.OutInWhidModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.OutInWhidAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 出入库单
 */

public class OutInWhidActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    ImageView img_add, img_scan;
    TextView tv_whid, tv_all, tv_inWhid, tv_outWhid;
    View v_all, v_inWhid, v_outWhid;
    XListView xListView;
    EditText et;
    /**
     * Kind of list taken from the "tag" intent extra (0 when absent); 0, 1 and -1 are handled, and
     * it is sent to the server and picks both the menu entries and the creation screen.
     */
    int tag;

    /**
     * Rows shared with outInWhidAdapter, so every change is followed by notifyDataSetChanged;
     * elements are read back as OutInWhidModle in onItemClick.
     */
    ArrayList<Object> mList = new ArrayList<>();
    OutInWhidAdapter outInWhidAdapter;
    private ArrayList<String> stockAddList = new ArrayList<>();

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    /**
     * One-based page number; it only ever steps down when above 1, so it never drops below 1.
     */
    public int page = 1;

    PopupWindowUtil popupWindowUtil;

    /**
     * Current filters sent with every list request: whid stays "0" until a warehouse is picked,
     * and flag "-2" matches the "all" tab.
     */
    String keyword = "", whid = "0", flag = "-2";

    /**
     * True when no keyword search is waiting for its list response; each callback of the list
     * request sets it back to true.
     */
    private boolean isButtonClick = true;

    private Dialog mDialog;
    private MenuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while BaseActivity's
        // own onCreate runs.
        setContentView(R.layout.activity_out_in_whid);
        super.onCreate(savedInstanceState);

        tag = getIntent().getIntExtra("tag", 0);
        initView();

        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // A repeat of the same keyword while the previous search is still pending only
                // shows the loading dialog again instead of sending a second request; any other
                // keyword marks a search pending, stores it and reloads from page 1.
                if (!isButtonClick && StringUtil.isSame(keyStr,keyword)){
                    showLoadDialog("正在加载,请稍后...");
                }else {
                    isButtonClick = false;
                    keyword = keyStr;
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

        languagePresenter.setTextLanguageToTv(tv_whid);
        languagePresenter.setTextLanguageToTv(tv_all);
        languagePresenter.setTextLanguageToTv(tv_inWhid);
        languagePresenter.setTextLanguageToTv(tv_outWhid);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back, so edits made in the detail or creation
        // screens show up; on first launch this follows the load already started from initView.
        onRefresh();
    }

    public void initView() {
        // Each tag sets its own title and add-menu entries; with any other tag the title is not
        // set and stockAddList stays empty.
        switch (tag){
            case 0:
                setActivityTitle(languagePresenter.getTextLanguageMessage("出入仓单列表"));
                stockAddList.add(languagePresenter.getTextLanguageMessage("新建出仓单"));
                stockAddList.add(languagePresenter.getTextLanguageMessage("新建入仓单"));
                break;
            case 1:
                setActivityTitle(languagePresenter.getTextLanguageMessage("领料出仓单列表"));
                stockAddList.add(languagePresenter.getTextLanguageMessage("新建领料出仓单"));
                break;
            case -1:
                setActivityTitle(languagePresenter.getTextLanguageMessage("退料入仓单列表"));
                stockAddList.add(languagePresenter.getTextLanguageMessage("新建退料入仓单"));
                break;
        }
        // Created with no data; initAddDialog fills it from stockAddList each time the menu opens.
        mAdapter = new MenuAdapter(this, null);
        img_add = findViewById(R.id.img_add);
        tv_whid = findViewById(R.id.tv_whid);
        et = findViewById(R.id.et);
        img_scan = findViewById(R.id.img_scan);
        tv_all = findViewById(R.id.tv_all);
        tv_inWhid = findViewById(R.id.tv_inWhid);
        tv_outWhid = findViewById(R.id.tv_outWhid);
        v_all = findViewById(R.id.v_all);
        v_inWhid = findViewById(R.id.v_inWhid);
        v_outWhid = findViewById(R.id.v_outWhid);
        xListView = findViewById(R.id.xListView);
        img_add.setOnClickListener(this);
        tv_whid.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_inWhid.setOnClickListener(this);
        tv_outWhid.setOnClickListener(this);
        // This activity also receives item clicks from the add menu dialog; onItemClick tells them
        // apart by comparing the parent with xListView.
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        outInWhidAdapter = new OutInWhidAdapter(this, mList);
        xListView.setAdapter(outInWhidAdapter);

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        onRefresh();

        et.setHint(languagePresenter.getTextLanguageMessage("出库单号") + "、" + languagePresenter.getTextLanguageMessage("出库单号") + "、" + languagePresenter.getTextLanguageMessage("入库单号") + "、" + languagePresenter.getTextLanguageMessage("仓管员"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add://新增
                initAddDialog(stockAddList);
                break;
            case R.id.img_scan://扫描
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                intent.putExtra("morevalue", 1);
                // The request code is the one checked in onActivityResult, where the scanned
                // product id becomes the keyword.
                startActivityForResult(intent, Constant.SCAN_CODE_STOCK_PICKING_RETURN_LIST);
                break;
            case R.id.tv_whid://仓库
                // "store" asks for the warehouse list with an empty search keyword; the response
                // fills the selection popup.
                getAllSearchHistory("store", "");
                break;
            case R.id.tv_all://全部
                setSelectColor(1);
                // Tab flags: "-2" all, "0" in, "1" out; each tab also resets to page 1 so the list
                // is replaced, not extended.
                flag = "-2";
                onRefresh();
                break;
            case R.id.tv_inWhid://入仓
                setSelectColor(2);
                flag = "0";
                onRefresh();
                break;
            case R.id.tv_outWhid://出仓
                setSelectColor(3);
                flag = "1";
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Positions 1 to 3 give one tab the highlight colour and the only visible underline, and dim
     * the other two; any other value changes nothing.
     */
    public void setSelectColor(int position) {
        switch (position) {
            case 1:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                tv_inWhid.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_outWhid.setTextColor(getResources().getColor(R.color.color_danBlack));
                v_all.setVisibility(View.VISIBLE);
                v_inWhid.setVisibility(View.INVISIBLE);
                v_outWhid.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_all.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_inWhid.setTextColor(getResources().getColor(R.color.color_juse));
                tv_outWhid.setTextColor(getResources().getColor(R.color.color_danBlack));
                v_all.setVisibility(View.INVISIBLE);
                v_inWhid.setVisibility(View.VISIBLE);
                v_outWhid.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_all.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_inWhid.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_outWhid.setTextColor(getResources().getColor(R.color.color_juse));
                v_all.setVisibility(View.INVISIBLE);
                v_inWhid.setVisibility(View.INVISIBLE);
                v_outWhid.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void initAddDialog(ArrayList<String> mData) {
        // The dialog is built once and reused; only the adapter data is replaced on each open.
        if (mDialog == null) {
            mDialog = DialogUtil.getMenuDialog(this, mAdapter, this);
        }
        mAdapter.setData(mData);
        // Showing is skipped while already shown or while the activity is finishing, since a
        // dialog cannot be attached to a window that is going away.
        if (!mDialog.isShowing() && !this.isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // With page back at 1 the success callback clears mList before adding, so the list is
        // replaced rather than appended.
        page = 1;
        serRepair_GetSerStkOtherInOuts();
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request; the callbacks undo the step if that page fails
        // or is empty.
        page++;
        serRepair_GetSerStkOtherInOuts();
    }

    private void onLoad() {
        // Only stops the pull-to-refresh header; each list callback stops the load-more footer on
        // its own.
        xListView.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (parent == xListView) {
            Intent intent = null;
            // The click position is one ahead of the mList index: tapping the first data row gives
            // position 1 and reads mList.get(0).
            OutInWhidModle modle = (OutInWhidModle) mList.get(position - 1);
            // The row's whstate picks the screen: "出仓" and "入仓" share InWhidSaveActivity with tag
            // 1 or 2, while "领料" and "退料" open their own info screens with the repair id; a state
            // of "1" adds isexamine true in every case.
            switch (modle.whstate) {
                case "出仓":
                    intent = new Intent(this, InWhidSaveActivity.class);
                    intent.putExtra("OutInWhidActivity",true);
                    intent.putExtra("mid",modle.id);
                    intent.putExtra("tag",1);
                    if (StringUtil.isSame(modle.state, "1")){
                        intent.putExtra("isexamine",true);
                    }
                    break;
                case "入仓":
                    intent = new Intent(this, InWhidSaveActivity.class);
                    intent.putExtra("OutInWhidActivity",true);
                    intent.putExtra("mid",modle.id);
                    intent.putExtra("tag",2);
                    if (StringUtil.isSame(modle.state, "1")){
                        intent.putExtra("isexamine",true);
                    }
                    break;
                case "领料":
                    intent = new Intent(this, ReturnMaterialOutWhidInfoActivity.class);
                    intent.putExtra("outInWhid",true);
                    intent.putExtra("mid",modle.id);
                    // Only the "领料" branch passes the document number, under the key "repaircode".
                    intent.putExtra("repaircode",modle.docno);
                    intent.putExtra("repairid",modle.repairid);
                    if (StringUtil.isSame(modle.state, "1")){
                        intent.putExtra("isexamine",true);
                    }
                    break;
                case "退料":
                    intent = new Intent(this, ReturnMaterialInWhidInfoActivity.class);
                    intent.putExtra("outInWhid",true);
                    intent.putExtra("mid",modle.id);
                    intent.putExtra("repairid",modle.repairid);
                    if (StringUtil.isSame(modle.state, "1")){
                        intent.putExtra("isexamine",true);
                    }
                    break;
                default:
                    break;
            }
            startActivity(intent);
        } else {
            //选择新建类型
            if (mDialog != null) {
                if (mDialog.isShowing() && !this.isFinishing()) {
                    mDialog.dismiss();
                }
            }
            Intent intent=null;
            switch (tag){
                case 0:
                    // With tag 0 the menu holds two entries in the order built in initView, so
                    // position 0 ("新建出仓单") gives tag 1 and the other entry gives tag 2; tags 1 and
                    // -1 have a single entry and ignore the position.
                    if (position==0){
                        intent = new Intent(this, InWhidSaveActivity.class);
                        intent.putExtra("tag",1);
                    }else {
                        intent = new Intent(this, InWhidSaveActivity.class);
                        intent.putExtra("tag",2);
                    }
                    break;
                case 1:
                    intent = new Intent(this, ReturnMaterialOutWhidActivity.class);
                    intent.putExtra("tag",1);
                    break;
                case -1:
                    intent = new Intent(this, ReturnMaterialOutWhidActivity.class);
                    intent.putExtra("tag",2);
                    break;
            }
            startActivity(intent);

        }

    }

    /**
     * 出入库单接口
     */
    public void serRepair_GetSerStkOtherInOuts() {
        showLoadDialog("正在加载,请稍后...");
        // Sends the current flag, keyword, warehouse id, tag as text, the page and a page size of
        // 10.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerStkOtherInOuts(this, flag, keyword, whid, tag+"", page, 10)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error keeps the rows on screen, stops both header and footer and
                // steps page back, e.g. a load-more from 2 to 3 that errors leaves page at 2, so
                // the next load-more asks for 3 again.
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                xListView.stopLoadMore();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Rows come from the "table" field of the result, parsed as OutInWhidModle.
                List<Object> list = result.getPersons("table", OutInWhidModle.class);
                onLoad();
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    // The number of rows received goes to the list's setResult; the empty first
                    // page below passes -1 instead.
                    xListView.setResult(list.size());
                    xListView.stopLoadMore();
                    mList.addAll(list);
                    outInWhidAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list; an empty later page keeps the rows and
                    // steps page back, so the next load-more asks for the same page again.
                    if (page == 1) {
                        mList.clear();
                        outInWhidAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        xListView.stopLoadMore();
                        page--;
                    }
                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                // Shows the server message when one is present; a failing first page clears the
                // list, while a failing later page keeps the rows and steps page back.
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                }
                onLoad();
                if (page == 1) {
                    mList.clear();
                    outInWhidAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                } else {
                    page--;
                }
                xListView.stopLoadMore();

            }
        });

    }

    /**
     * 全部仓库列表接口
     */
    public void getAllSearchHistory(String data_source, String serachKeyWord) {
        showLoadDialog("请稍后...");
        // Asks for page 1 with up to 50 entries of the given data source.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAllSearchHistory(this, data_source, serachKeyWord, 1, 50)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(final ReturnValue result) {
                dismissLoadDialog();
                final List<Map<String, Object>> list = result.getDataTableFieldValue("data");
                ArrayList<Object> data = new ArrayList<>();

                // Names are added in response order, so popup position i matches index i of list
                // in the selection callback.
                for (int i = 0; i < list.size(); i++) {
                    data.add(list.get(i).get("name").toString());
                }
                // The popup is built only from the first response, and its callback keeps reading
                // the list captured then; later responses only show the same popup again.
                if (popupWindowUtil == null) {
                    popupWindowUtil = new PopupWindowUtil(OutInWhidActivity.this, 0, data, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {
                            // The chosen warehouse id becomes the filter, its name replaces the
                            // button text, and the list reloads from page 1.
                            whid = list.get(position).get("id").toString();
                            tv_whid.setText(list.get(position).get("name").toString());
                            onRefresh();
                        }

                        @Override
                        public void failue() {

                        }
                    });
                }
                popupWindowUtil.showAtLocation((View) findViewById(R.id.tv_whid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    dismissLoadDialog();
                }
            }
        });

    }

    /**
     * 更新工单中的产品领料、退料状态接口
     *
     * @param tag   领料 = 1，退料 = 2
     * @param state 0 未确认，1确认出仓  2确认入仓
     * @param flag  出仓自动（指定）  = 1 ， 手动 = 0
     */
    public void serRepair_UpdateSerReproduct(int tag, String state, String flag, String mid, String docno) {
        // When the result is not null, both success and failure show the server message and reload
        // the list from page 1 so the changed state shows.
        showLoadDialog("请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_UpdateSerReproduct(this, tag, state, flag, mid, docno)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(final ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    onRefresh();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    dismissLoadDialog();
                    onRefresh();
                }
            }
        });

    }

    /**
     * 根据出入库表主键Id删除记录
     *
     * @param flag 0 入仓 1 出仓
     * @param mid  出入仓主表id
     */
    public void serRepair_DeleteSerStkOtherInOutById(String flag, String mid) {
        showLoadDialog("请稍后...");
        // Same flow as the update: with a non-null result the message is shown and page 1 is
        // reloaded so the removed record disappears.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_DeleteSerStkOtherInOutById(this, flag, mid)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(final ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    onRefresh();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    dismissLoadDialog();
                    onRefresh();
                }
            }
        });

    }

    /**
     * 删除领料、退料记录
     *
     * @param tag      领料 = 1，退料 = 2
     * @param repairid 工单主表id
     * @param mid      领料、退料记录id
     */
    public void serRepair_DeleteSerReturnProduct(int tag, String repairid, String mid) {
        showLoadDialog("请稍后...");
        // Same flow again: a non-null result shows the message and reloads page 1.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_DeleteSerReturnProduct(this, tag, repairid, mid)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(final ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    onRefresh();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (result != null) {
                    ToastUtil.showToast(OutInWhidActivity.this, result.Message);
                    dismissLoadDialog();
                    onRefresh();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCAN_CODE_STOCK_PICKING_RETURN_LIST is the request code the scan button uses. The scanned productId becomes the search
        // keyword.
        if (requestCode == Constant.SCAN_CODE_STOCK_PICKING_RETURN_LIST && data != null) {
            String result = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(result)) {
                et.setText(result);
                // The keyword is read back from the field, so the search box and the active filter
                // stay the same text; isButtonClick is left unchanged here.
                keyword = et.getText().toString();
                onRefresh();
            } else {
                // An empty or missing "productId" leaves the keyword and the list unchanged and
                // only shows a toast.
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        }
    }

}
