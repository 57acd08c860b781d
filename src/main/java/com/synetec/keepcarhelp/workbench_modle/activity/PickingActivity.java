/*
 * Shows a paged, searchable list of repair vehicles and lets the user choose one to open its
 * picking screen. Every load goes through getPicKingList, which posts the current keyword and page
 * number for 10 rows. Its callbacks merge the rows into mList, the list the adapter also reads,
 * and undo the page step when a later page fails. A keyboard search, a scanned product id and
 * pull-to-refresh all restart at page 1 through onRefresh. A row tap marks at most one model, and
 * the select button passes that model to PickingInfoActivity.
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
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.PickingAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 领料界面
 */
public class PickingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private OkHttpManage okHttpManage;//okHttp封装帮助类
    private RequestManage requestManage;//添加到请求队列类
    private WorkbenchUrlManage workbenchUrlManage;//请求接口类
    XListView xListView;//下拉刷新
    EditText et;//输入
    TextView tv_select;//选择车辆
    ImageView img_scan;//扫描
    String keyword = "";
    PickingAdapter pickingAdapter;
    /**
     * Holds only ReturnMaterialOutWhidModle items, which the casts in onClick and onItemClick rely
     * on. The adapter reads this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<Object>();
    /**
     * This 1-based page number is sent with each request. onLoadMore raises it before the request,
     * so the callbacks must lower it again when that page brings nothing.
     */
    public int page = 1;
    /**
     * This is false while a search started from the keyboard is pending. Every request callback
     * sets it back to true.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picking);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setActivityTitle("领料车辆");
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.xLv);
        img_scan.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        pickingAdapter = new PickingAdapter(this, mList);
        xListView.setAdapter(pickingAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Repeating the pending keyword only shows the dialog again and sends no request.
                // For example, searching "abc" twice before the first reply arrives sends a single
                // request. A new keyword, or any search after a reply, reloads from page 1.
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
        // The first load uses the empty keyword, so it asks for the unfiltered list.
        onRefresh();
        et.setHint("请输入关键词");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                intent.putExtra("morevalue", 1);
                // The scan result comes back through onActivityResult under this same request
                // code.
                startActivityForResult(intent, Constant.SCAN_CODE_SCAN_PICKING);
                break;
            case R.id.tv_select:
                Intent intent1 = new Intent(this, PickingInfoActivity.class);
                // The first selected model is taken. Because onItemClick leaves at most one model
                // selected, this is the tapped car. PickingInfoActivity reads it back with
                // getSerializableExtra under the same key.
                for (int i = 0; i < mList.size(); i++) {
                    ReturnMaterialOutWhidModle returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle) mList.get(i);
                    if (returnMaterialOutWhidModle.isSelcctCar) {
                        intent1.putExtra("returnMaterialOutWhidModle", (ReturnMaterialOutWhidModle) mList.get(i));
                        startActivity(intent1);
                        return;
                    }
                }
                // Reached when the list is empty or no row has been tapped.
                ToastUtil.showToast(this, "还未选择任何一个车辆哦!");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mList.size(); i++) {
            ReturnMaterialOutWhidModle returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle) mList.get(i);
            // The tap position runs one ahead of the mList index, so position 1 selects index 0.
            // Every other model is cleared, and position 0 leaves none selected.
            if ((position - 1) == i) {
                returnMaterialOutWhidModle.isSelcctCar = true;
            } else {
                returnMaterialOutWhidModle.isSelcctCar = false;
            }
        }
        pickingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess clear mList before adding, so a refresh replaces the
        // rows instead of adding to them.
        page = 1;
        getPicKingList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. The error, empty and failure paths lower it again
        // so the same page can be asked for next time.
        page++;
        getPicKingList();
    }

    /**
     * This stops only the pull-to-refresh state. Each callback stops load-more on its own.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    /***获取领料车辆**/
    public void getPicKingList() {
        showLoadDialog("正在加载,请稍后...");
        // Ten rows per page, filtered by keyword.
        Request request = requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerRepairsForProduct(this, "0", keyword, page, 10));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // This undoes onLoadMore's step. For example, a failed page 3 returns page to 2,
                // so the next load-more asks for page 3 again. The guard keeps page at 1 or more.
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
                // The rows are read from the "table" field of the reply. A null or empty result
                // takes the no-data branch.
                List<ReturnMaterialOutWhidModle> persons = result.getPersons("table", ReturnMaterialOutWhidModle.class);
                onLoad();
                if (persons != null && persons.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(persons.size());
                    xListView.stopLoadMore();
                    mList.addAll(persons);
                    pickingAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mList.clear();
                        pickingAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        // An empty later page means there are no more rows. Stepping back keeps
                        // page on the last page that had data.
                        page--;
                        xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(PickingActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list. A failed later page keeps the rows already
                // shown and only rolls page back.
                if (page == 1) {
                    mList.clear();
                    pickingAdapter.notifyDataSetChanged();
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
        // A null data intent is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                // Request code SCAN_CODE_SCAN_PICKING is the scanner started in onClick. A non-empty productId is put
                // in the search box and the list is reloaded from page 1.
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
