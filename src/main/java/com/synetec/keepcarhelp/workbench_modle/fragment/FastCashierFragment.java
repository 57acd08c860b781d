/*
 * Shows a paged, searchable list of quick-cashier records from the server in an XListView. Search
 * submissions, pull-to-refresh, load-more, startup and scan results all lead into loadData.
 * loadData builds the request from the page number, the query and the device id. Its callbacks
 * then fill mData, set the list's result code and notify the adapter. pageIndex, searchContent and
 * isLoading are shared between these entry points and the async callbacks. The scan button opens a
 * capture activity, and its result is written into the search box before a reload.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.FastCashierBean;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.FastCashierAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 快捷收银
 */
public class FastCashierFragment extends BaseFragment  implements View.OnClickListener,
        XListView.IXListViewListener {

    private EditText et;
    private XListView xlv;
    /**
     * Rows the adapter shows; a refresh or reload replaces them, a load-more appends to them.
     */
    private ArrayList<FastCashierBean> mData;
    private FastCashierAdapter mAdapter;

    /**
     * 1-based page number; onLoadMore advances it before requesting, and the failure callbacks
     * step it back, so page 2 becomes 3, a failure returns it to 2, and the next load-more asks
     * for page 3 again.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private RefreshUtil refreshUtil;


    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fast_cashier,container,false);
    }

    @Override
    protected void onBindView(View contentView) {
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        contentView.findViewById(R.id.img_scan).setOnClickListener(this);

        et = (EditText) contentView.findViewById(R.id.et);
        xlv = (XListView) contentView.findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new FastCashierAdapter(ctx,mData);
        xlv.setAdapter(mAdapter);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);

        refreshUtil = new RefreshUtil(ctx, contentView, "请稍候...");

        et.setHint("单号、收款人、收银类型");
        // If the submitted key is the query already loading, the spinner is only shown again; any
        // other key starts a fresh reload. isLoading is set true only here and cleared by every
        // callback, so a startup or pull-to-refresh load never blocks a search.
        KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {

                if(isLoading && keyStr.equals(searchContent)){
                    refreshUtil.showLoading();
                }else{
                    isLoading = true;
                    searchContent = keyStr;
                    reLoad();
                }
            }

            @Override
            public void failue() {

            }
        });

        // First load shows the overlay and starts at page 1.
        reLoad();
    }

    @Override
    public void onClick(View v) {
        // The request code SCAN_CODE_FAST_CASHIER must match the check in onActivityResult, which reads the scan
        // result.
        if (v.getId() == R.id.img_scan) {// 点击扫描
            Intent intent = new Intent(ctx, MipcaActivityCapture.class);
            startActivityForResult(intent, Constant.SCAN_CODE_FAST_CASHIER);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without the overlay; unlike reLoad, a failure here
        // keeps the old rows.
        pageIndex=1;
        loadData(false,false);
    }

    @Override
    public void onLoadMore() {
        pageIndex=pageIndex+1;
        loadData(true,false);
    }

    public void reLoad(){
        // reLoad is the overlay path; it is the only path whose failure empties the list.
        pageIndex = 1;
        loadData(false,true);
    }

    /**
     * Stops both indicators, whichever gesture started the request.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    String searchContent;

    boolean isLoading =false;
    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {

        if(isNeedDialog){
            refreshUtil.showLoading();
        }

        // logisticsId is fixed; terminal becomes 2 only when the application has no device_id, and
        // device_id is sent as it is, even when null.
        String logisticsId = "1";
        String terminal = "1";
        if(BaseApplication.getInstance().device_id == null){
            terminal = "2";
        }

        // A reload reads the query from et, not from the submitted key, so text placed there by a
        // scan is searched too; load-more keeps the query of the list shown.
        if(!isLoadMore){
            searchContent = et.getText().toString();
        }
        okHttpManage.execRequest(ctx, requestManage.postERPRequest(ctx,workbenchUrlManage.posFastCashierList(
                ctx,searchContent,pageIndex,pageSize,terminal,logisticsId,BaseApplication.getInstance().device_id),"Entrance", true), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A failed load-more gives back the page it took. Unlike onFailure, this path
                // shows no toast and clears nothing.
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                refreshUtil.closeLoading();
                onLoad();
                isLoading =false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                isLoading =false;
                refreshUtil.closeLoading();

                ArrayList<FastCashierBean> datas = (ArrayList<FastCashierBean>) result.getPersons("data", FastCashierBean
                        .class);

                // A refresh or reload replaces the rows, a load-more adds to the end.
                if(!isLoadMore){
                    mData.clear();
                }

                if(datas!=null){
                    mData.addAll(datas);
                    // Result codes: page 1 with no rows gives -1, a later empty page gives -2,
                    // otherwise the count of new rows, e.g. a full page passes 15; a null data
                    // field gives -1 on any page.
                    if(pageIndex==1&&mData.size()==0){
                        xlv.setResult(-1);
                    }else{
                        if(datas.size()==0 ){
                            xlv.setResult(-2);
                        }else{
                            xlv.setResult(datas.size());
                        }
                    }
                }else{
                    xlv.setResult(-1);
                }

                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                isLoading =false;
                refreshUtil.closeLoading();
                // Only the overlay path empties the list on failure; pull-to-refresh and load-more
                // keep what is shown.
                if(isNeedDialog){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                onLoad();
                ToastUtil.showToast(ctx, result.Message);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 14 reloads whatever the resultCode or intent.
        if(requestCode == 14){
            reLoad();
        }else if (requestCode == Constant.SCAN_CODE_FAST_CASHIER) {
            // A null intent is ignored without notice; an empty productId only shows a toast and
            // keeps the current list and query.
            if (data != null) {
                String productCode = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(productCode)) {
                    et.setText(productCode);
                    reLoad();
                } else {
                    ToastUtil.showToast(ctx, "未扫到任何的产品信息");
                }
            }
        }
    }
}
