/*
 * Lists repair orders page by page, filtered by the plate number typed in the search box. A pull
 * to refresh, the search icon or the keyboard search action each reset page to 1 and refetch.
 * Loading more increments page first, and both paths call SerRepair_GetSerRepairList, which asks
 * for 10 rows per page. The callbacks clear mList only for page 1 and append later pages. After an
 * error they step page back, so the next load-more asks for the same page again. Tapping a row
 * opens the settlement screen for that repair.
 */
package com.synetec.keepcarhelp_full.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.adapter.ServiceRecordAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 维修记录
 */

public class ServiceRecordActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {

    XListView xLv;           //列表控件
    /**
     * A one-based page number: onLoadMore raises it before fetching and the error callbacks lower
     * it again.
     */
    public int page = 1;     //页面

    EditText et;
    /**
     * Shared with the adapter, so it is cleared and appended in place.
     */
    List<Object> mList=new ArrayList<>();
    ServiceRecordAdapter serviceRecordAdapter;
    WorkbenchUrlManage workbenchUrlManage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_record);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        // Created here because the onRefresh call at the end of this method builds its request
        // with it.
        workbenchUrlManage=new WorkbenchUrlManage();
        setActivityTitle(languagePresenter.getTextLanguageMessage("维修记录"));
        et = (EditText) findViewById(R.id.et);
        et.setHint(languagePresenter.getTextLanguageMessage("请输入车牌"));

        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);

        serviceRecordAdapter = new ServiceRecordAdapter(this,mList);
        xLv.setAdapter(serviceRecordAdapter);

        findViewById(R.id.img_search).setOnClickListener(this);
        // The initial load runs through onRefresh, so it also starts on page 1.
        setSearch();
        onRefresh();
    }

    public void setSearch() {
        // keyStr is not used; the request reads the plate text straight from et.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {

            @Override
            public void sucess(String keyStr) {
                onRefresh();
            }

            @Override
            public void failue() {
            }

        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_search:
                onRefresh();
            break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        SerRepair_GetSerRepairList();
    }

    @Override
    public void onLoadMore() {
        page++;
        SerRepair_GetSerRepairList();
    }

    /**
     * This stops only the refresh header; each callback stops the load-more footer separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**获取某段时间内的维修单*/
    public void SerRepair_GetSerRepairList() {

        showLoadDialog("正在加载,请稍后...");
        // The end date is the current time from MyTimeUtils.getTime1(), and the last two arguments
        // are the page number and a page size of 10.
        okHttpManage.execRequest(this,requestManage.postRequest(
                this, workbenchUrlManage.serRepair_GetSerRepairList(
                        this, "2016-01-01", MyTimeUtils.getTime1(), "5", et.getText().toString(), page, 10) ), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List personslist = result.getPersons("table", Workbench_CarListModle.class);
                onLoad();
                if (personslist != null && personslist.size() > 0) { //列表有数据
                    // Page 1 replaces the rows; later pages append, so a third page of 10 grows 20
                    // rows to 30.
                    if (page == 1) {
                        mList.clear();
                    }
                    // setResult gets the row count here, -1 for an empty first page and -2 for an
                    // empty later page.
                    xLv.setResult(personslist.size());
                    xLv.stopLoadMore();
                    mList.addAll(personslist);
                    serviceRecordAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page keeps the list and ends the loading.
                    if (page == 1) {
                        mList.clear();
                        serviceRecordAdapter.notifyDataSetChanged();

                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }

                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                onLoad();
                xLv.stopLoadMore();
                // If load-more moved page from 2 to 3 and the request fails, page returns to 2, so
                // the next load-more asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ServiceRecordActivity.this, result.Message);
                }
                onLoad();
                // A failure on the first page empties the list; on later pages the rows already
                // shown are kept.
                if (page == 1) {
                    mList.clear();
                    serviceRecordAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                if (page > 1) {
                    page--;
                }

            }
        });
    }

    /** 列表item的点击事件*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions run one ahead of mList, so position 1 maps to the first record.
        Workbench_CarListModle personslist = (Workbench_CarListModle) mList.get(position-1);
        Intent intent=new Intent(this,SettleInfoUpdateAgainActivity.class);
        // The plate number goes as the title, and the record's id goes as "repairid", to the
        // settlement screen.
        intent.putExtra("TITLE_KEY",personslist.platenumber);
        intent.putExtra("repairid",personslist.id);
        intent.putExtra("type",1);
        startActivity(intent);
    }
}
