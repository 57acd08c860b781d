/*
 * Lists repair orders in one of three tabs, loading them page by page from the workbench service
 * and opening a detail screen when a row is tapped. The field state picks the tab, keyword holds
 * the search text and page holds the page number; SerRepair_GetSerRepairList reads all three for
 * every load. Tab clicks, search submits, scan results and onResume reset page to 1 through
 * onRefresh, and reaching the end of the list raises it through onLoadMore. The response callbacks
 * then replace or extend mList, notify the adapter and stop the XListView indicators.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.SubscribeAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    EditText et;
    ImageView img_scan;
    RelativeLayout rl_add;
    TextView tv_daiJoinCar, tv_previewing, tv_offer;
    XListView xListView;
    SubscribeAdapter subscribeAdapter;
    ArrayList<Object> mList;
    String keyword = "";//搜索内容
    /**
     * Status code sent with each request and read by onItemClick to choose the detail screen: "10"
     * for the first tab, "11" for the second, "0" for the third.
     */
    public String state = "10";
    /**
     * Page number starting at 1, sent with each request for 10 rows; onRefresh resets it to 1 and
     * onLoadMore raises it.
     */
    public int page = 1;
    View v_daiJoinCar, v_previewing, v_offer;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Turns false when a search is submitted and back to true when any response arrives; while it
     * is false, submitting the same keyword again only shows the loading dialog and sends nothing.
     */
    private boolean isButtonClick = true;
    /**
     * Tab to open on, read from the launching Intent in initView, with 0 when the extra is absent.
     */
    public int stateSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen comes back to the foreground, so changes made in
        // a screen started from here show up on return.
        onRefresh();
    }

    public void initView() {
        stateSkip = getIntent().getIntExtra("stateSkip", 0);
        rl_add = findViewById(R.id.rl_add);
        et = findViewById(R.id.et);
        img_scan = findViewById(R.id.img_scan);
        tv_daiJoinCar = findViewById(R.id.tv_daiJoinCar);
        tv_previewing = findViewById(R.id.tv_previewing);
        tv_offer = findViewById(R.id.tv_offer);
        v_daiJoinCar = findViewById(R.id.v_daiJoinCar);
        v_previewing = findViewById(R.id.v_previewing);
        v_offer = findViewById(R.id.v_offer);
        xListView = (XListView) findViewById(R.id.xListView);


        img_scan.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        tv_daiJoinCar.setOnClickListener(this);
        tv_previewing.setOnClickListener(this);
        tv_offer.setOnClickListener(this);

        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);// 设置下拉刷新的功能以及使用
        xListView.setPullLoadEnable(true);// 设置加载更多的功能以及使用
        xListView.setXListViewListener(this);

        // The adapter is built on this same list, so changing mList in place and then calling
        // notifyDataSetChanged is what refreshes the rows.
        mList = new ArrayList<>();
        subscribeAdapter = new SubscribeAdapter(this, mList);
        xListView.setAdapter(subscribeAdapter);

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

//			搜索监听
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Example: submitting "A" sends a request and sets isButtonClick to false;
                // submitting "A" again before the response only reopens the dialog, while
                // submitting "B" sends a new request at once.
                if (isButtonClick == false && StringUtil.isSame(keyStr, keyword)) {//防止一直刷新   加载太慢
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

        // The "isServiceLook" extra wins over stateSkip and opens the first tab without setting a
        // title. Values 1 and 2 also hide the add button. A stateSkip outside 0 to 2 sets no title
        // or underline and leaves state at its initial "10".
        if (getIntent().hasExtra("isServiceLook")) {
            selectColorViewLine(0);
            state = "10";
        } else if (stateSkip == 0) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("预约"));
            selectColorViewLine(0);
            state = "10";
        } else if (stateSkip == 1) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("预检"));
            selectColorViewLine(1);
            rl_add.setVisibility(View.GONE);
            state = "11";
        } else if (stateSkip == 2) {
            setActivityTitle(languagePresenter.getTextLanguageMessage("报价"));
            selectColorViewLine(2);
            rl_add.setVisibility(View.GONE);
            state = "0";
        }
        onRefresh();
        et.setHint(languagePresenter.getTextLanguageMessage("车主电话、车牌号"));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The same request code is checked in onActivityResult to pick up the scanned text.
            case R.id.img_scan:
                intent = new Intent(this, MipcaActivityCapture.class);
                intent.putExtra("morevalue", 1);
                startActivityForResult(intent, Constant.SCAN_CODE_SUBSCRIBE);
                break;
            case R.id.rl_add:
                // No result is awaited here; onResume reloads the list when this screen returns.
                startActivity(new Intent(this, SelectCarActivity.class));
                break;
            // Each tab click moves the underline, sets state and reloads from page 1; keyword is
            // kept, so the current search carries over to the new tab.
            case R.id.tv_daiJoinCar:
                selectColorViewLine(0);
                state = "10";
                onRefresh();
                break;
            case R.id.tv_previewing:
                selectColorViewLine(1);
                state = "11";
                onRefresh();
                break;
            case R.id.tv_offer:
                selectColorViewLine(2);
                state = "0";
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 is what makes the success callback clear mList before adding rows
        // instead of appending them.
        page = 1;
        SerRepair_GetSerRepairList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is rolled back if the request fails.
        page++;
        SerRepair_GetSerRepairList();
    }

    /**
     * Ends only the refresh state; every response path calls this and then calls stopLoadMore on
     * its own.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    /**
     * 只显示当前被选中项的下划线
     */
    public void selectColorViewLine(int position) {
        // Positions 0, 1 and 2 match tv_daiJoinCar, tv_previewing and tv_offer; any other value
        // changes nothing.
        switch (position) {
            case 0:
                v_daiJoinCar.setVisibility(View.VISIBLE);
                v_previewing.setVisibility(View.INVISIBLE);
                v_offer.setVisibility(View.INVISIBLE);
                break;
            case 1:
                v_daiJoinCar.setVisibility(View.INVISIBLE);
                v_previewing.setVisibility(View.VISIBLE);
                v_offer.setVisibility(View.INVISIBLE);
                break;
            case 2:
                v_daiJoinCar.setVisibility(View.INVISIBLE);
                v_previewing.setVisibility(View.INVISIBLE);
                v_offer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The click position runs one ahead of the mList index, so position 1 maps to
        // mList.get(0).
        Workbench_CarListModle modle = (Workbench_CarListModle) mList.get(position - 1);
        // state is read at click time, so each tab opens its own screen; an unknown state leaves
        // intent null and nothing starts.
        switch (state) {
            case "10":
                intent = new Intent(this, JieCarOrOfferNewActivity.class);
                intent.putExtra("repairid_order", modle.id);//预约id
                intent.putExtra("myCarCode", modle.platenumber); // 车牌号码
                break;
            case "11":
                intent = new Intent(this, JieCarOrOfferNewPreviewingActivity.class);
                intent.putExtra("repairid", modle.id);
                intent.putExtra("myCarCode", modle.platenumber); // 车牌号码
                break;
            case "0":
                intent = new Intent(this, AddJoinProjectQuoteActivity.class);
                // The third tab passes its row data as one ClientRecordParamtModle extra instead
                // of separate extras.
                ClientRecordParamtModle clientRecordParamtModle = new ClientRecordParamtModle();
                clientRecordParamtModle.repairid = modle.id;
                clientRecordParamtModle.carNums = modle.platenumber;
                clientRecordParamtModle.serverid = modle.serverid;

                intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 预约
     */
    public void SerRepair_GetSerRepairList() {
        // Sends state, keyword and page with a page size of 10; whichever callback runs dismisses
        // this dialog.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerRepairList(this, "", "", state, keyword, page, 10)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                // onError keeps the rows already shown, even on page 1. Example: if loading page 3
                // fails, page drops to 2, so the next onLoadMore asks for 3 again.
                isButtonClick = true;
                dismissLoadDialog();
                onLoad();
                if (page > 1) {
                    page--;
                }
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Rows come from the "table" entry of the response; a null or empty result goes to
                // the empty-page branch below.
                List<Workbench_CarListModle> persons = result.getPersons("table", Workbench_CarListModle.class);
                onLoad();
                if (persons != null && persons.size() > 0) {
                    // Example: page 1 with 10 rows fills mList with 10, then page 2 with 4 rows
                    // brings it to 14.
                    if (page == 1) {
                        mList.clear();
                    }
                    // The row count goes to setResult here; the empty branches below pass -1 or -2
                    // instead.
                    xListView.setResult(persons.size());
                    xListView.stopLoadMore();
                    mList.addAll(persons);
                    subscribeAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the loaded rows untouched and ends the loading.
                    // Only an empty first page clears the list.
                    if (page == 1) {
                        mList.clear();
                        subscribeAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Unlike onError, onFailure shows the server Message, empties the list when page 1
                // fails, and otherwise moves page back by one.
                if (result != null) {
                    ToastUtil.showToast(SubscribeActivity.this, result.Message);
                }
                onLoad();
                if (page == 1) {
                    mList.clear();
                    subscribeAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                } else {
                    page--;
                }
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code SCAN_CODE_SUBSCRIBE matches the scan started from img_scan. The scanned code replaces the
        // search text and reloads from page 1 without the isButtonClick check.
        if (requestCode == Constant.SCAN_CODE_SUBSCRIBE && data != null) {//处理扫描结果（在界面上显示）
            // The scan screen returns its text under "productId"; an empty value only shows a
            // toast and leaves keyword as it was.
            String code = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(code)) {
                et.setText(code);
                keyword = code;
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        }
    }

}
