/*
 * Lists the parts requested for one repair order and submits the chosen ones as a picking record.
 * The order model arrives in the "returnMaterialOutWhidModle" extra. It supplies the order id for
 * both requests and the plate and document number shown at the top. Parts load 50 per page through
 * getPicKingList, with the same page and keyword handling as the vehicle list. Tapping a part
 * toggles its selection only when its available quantity and price are above zero. The out-stock
 * button needs at least one selected part; serRepair_AddSerReproduct then encodes the selected
 * rows into one string, posts it, and on success sets RESULT_OK and finishes.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.PickingInfoModel;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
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
import com.synetec.keepcarhelp.workbench_modle.adapter.PickingInfoAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 领料界面
 */
public class PickingInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private OkHttpManage okHttpManage;//okHttp封装帮助类
    private RequestManage requestManage;//添加到请求队列类
    private WorkbenchUrlManage workbenchUrlManage;//请求接口类
    XListView xListView;//下拉刷新
    EditText et;//输入
    ImageView img_scan;//扫描
    TextView tv_outStock;//出库
    TextView tv_car_number;//车牌号
    TextView tv_docno;//单号
    /**
     * This is set from the launching intent in onCreate. initView, getPicKingList and
     * serRepair_AddSerReproduct all read its fields, so the screen must be started with this
     * extra.
     */
    public ReturnMaterialOutWhidModle returnMaterialOutWhidModle;
    String keyword = "";
    PickingInfoAdapter pickingInfoAdapter;
    /**
     * Holds only PickingInfoModel items. It is shared with the adapter, and several rows may be
     * selected at once.
     */
    List<Object> mList = new ArrayList<Object>();
    public int page = 1;
    /**
     * This is false while a keyboard-started search is pending, and every callback resets it to
     * true. It lets a repeated identical search show only the dialog instead of sending a second
     * request.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picking_info);
        super.onCreate(savedInstanceState);
        // This must be read before initView, which uses its fields right away.
        returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle) getIntent().getSerializableExtra("returnMaterialOutWhidModle");
        initView();
    }

    public void initView() {
        setActivityTitle("维修领料");
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        tv_outStock = (TextView) findViewById(R.id.tv_outStock);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_outStock.setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.xLv);
        img_scan.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        pickingInfoAdapter = new PickingInfoAdapter(this, mList);
        xListView.setAdapter(pickingInfoAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Example: searching the same keyword again before the reply arrives only shows
                // the dialog. A different keyword reloads from page 1.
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
        // The load is asynchronous, so the header texts below are filled before any rows arrive.
        onRefresh();
        et.setHint("请输入关键词");
        tv_car_number.setText("车牌号: " + returnMaterialOutWhidModle.platenumber);
        tv_docno.setText("单号: " + returnMaterialOutWhidModle.docno);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                intent.putExtra("morevalue", 1);
                startActivityForResult(intent, Constant.SCAN_CODE_SCAN_PICKING);
                break;
            case R.id.tv_outStock://出库
                // Here it is enough that any part is selected. serRepair_AddSerReproduct filters
                // the selected rows again by qty, price and whid, so a selected row can still be
                // left out of the record.
                for (int i = 0; i < mList.size(); i++) {
                    PickingInfoModel pickingInfoModel = (PickingInfoModel) mList.get(i);
                    if (pickingInfoModel.isSelect) {
                        serRepair_AddSerReproduct("1");//提交领料记录
                        return;
                    }
                }
                ToastUtil.showToast(this, "至少选择一个配件哦!");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position runs one ahead of the mList index, so position 1 is the first part.
        PickingInfoModel pickingInfoModel = (PickingInfoModel) mList.get(position - 1);
        // Both uqty and price must parse to a number above 0. For example, uqty "2" with price
        // "15" toggles the row, while uqty "0" shows the toast and leaves isSelect unchanged. The
        // submitted record uses qty, not uqty.
        if (MyDoubleUtil.parseDouble(StringUtil.parseEmpty(pickingInfoModel.uqty)) > 0 && MyDoubleUtil.parseDouble(StringUtil.parseEmpty(pickingInfoModel.price)) > 0) {
            // Each tap flips only this row, so any number of parts can be selected together.
            if (pickingInfoModel.isSelect) {
                pickingInfoModel.isSelect = false;
            } else {
                pickingInfoModel.isSelect = true;
            }
            pickingInfoAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(this, "可用数和价格都需大于0才可以选择哦!");
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onSuccess replace mList instead of appending to it.
        page = 1;
        getPicKingList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. The error and failure callbacks lower it again.
        page++;
        getPicKingList();
    }

    private void onLoad() {
        xListView.stopRefresh();
    }

    /***获取维修领料配件**/
    public void getPicKingList() {
        showLoadDialog("正在加载,请稍后...");
        // Parts for this order id, filtered by keyword, 50 rows per page.
        Request request = requestManage.postRequest(this, workbenchUrlManage.getSerRepair_GetRepairDemands(this, returnMaterialOutWhidModle.id, keyword, page, 50));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Undoes onLoadMore's step. For example, a failed page 2 returns page to 1, and
                // the guard stops it going below 1.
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
                // Rows come from the "table" field of the reply. A null or empty list takes the
                // no-data branch.
                List<PickingInfoModel> persons = result.getPersons("table", PickingInfoModel.class);
                onLoad();
                if (persons != null && persons.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(persons.size());
                    xListView.stopLoadMore();
                    mList.addAll(persons);
                    pickingInfoAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and passes -1 to the list view. An empty
                    // later page only ends the loading.
                    if (page == 1) {
                        mList.clear();
                        pickingInfoAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        // An empty later page passes -2 and leaves page where it is. For example,
                        // after an empty page 2 the next load-more asks for page 3.
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list. Earlier pages stay on a failed load-more,
                // which steps its page back.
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

    /******
     * 提交领料记录
     * 领用的零件信息多条记录以逗号分隔,每条记录包含 配件ID^领用数量^领用价格^单据ID^仓库ID
     */
    public void serRepair_AddSerReproduct(String state) {
        // The application's userBean supplies the user name and id sent with the record.
        BaseApplication applicationContext = (BaseApplication) getApplicationContext();
        showLoadDialog("正在加载,请稍后...");
        // A timestamp from MyTimeUtils.getTime1 is sent as the record time.
        String time1 = MyTimeUtils.getTime1();
        String name = applicationContext.userBean.name;
        String userid = applicationContext.userBean.userid;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mList.size(); i++) {
            PickingInfoModel pickingInfoModel = (PickingInfoModel) mList.get(i);
            // A selected row is kept only if qty, price and whid are non-empty and qty and price
            // are not exactly the string "0". The string "0.0" is not equal to "0", so it passes
            // this check.
            if (pickingInfoModel.isSelect && !StringUtil.isEmpty(pickingInfoModel.qty) && !StringUtil.isEmpty(pickingInfoModel.price) && !StringUtil.isEmpty(pickingInfoModel.whid) && !StringUtil.isSame(pickingInfoModel.qty, "0") && !StringUtil.isSame(pickingInfoModel.price, "0")) {
                // Example: two kept rows build "p1^2^15^d1^w1,p2^1^8^d2^w1,". The trailing comma
                // is cut off below.
                stringBuffer.append(pickingInfoModel.prodid + "^" + pickingInfoModel.qty + "^" + pickingInfoModel.price + "^" + pickingInfoModel.id + "^" + pickingInfoModel.whid);
                stringBuffer.append(",");
            }
        }
        String parts = "";
        // If no row passed the filter, parts stays "" and the request is still sent.
        if (!StringUtil.isEmpty(stringBuffer.toString())) {
            parts = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        }
        // The state argument, together with the order's id and document number, goes with the
        // user, the time and the encoded parts.
        Request request = requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerReproduct(this, state, returnMaterialOutWhidModle.id, returnMaterialOutWhidModle.docno, userid, name, time1, parts));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A network error only dismisses the dialog. The screen and its selections stay,
                // so the user can submit again.
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoActivity.this, result.Message);
                }
                // Only a successful submit sets RESULT_OK and closes the screen.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                // A failed submit shows the server message and keeps the screen open with its
                // selections.
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingInfoActivity.this, result.Message);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                // Request code SCAN_CODE_SCAN_PICKING is the scanner. A non-empty productId fills the search box and
                // reloads from page 1.
                case Constant.SCAN_CODE_SCAN_PICKING:
                    if (resultCode == RESULT_OK) {    //扫描二维码
                        String productId = data.getStringExtra("productId");
                        if (!StringUtil.isEmpty(productId)) {
                            et.setText(productId);
                            keyword = productId;
                            onRefresh();
                        } else {
                            ToastUtil.showToast(this, "未扫到任何的产品信息");
                        }
                    }
                    break;
            }
        }
    }
}
