/*
 * Shows the stock held by one subsidiary stock location for a drawing number and keyword. onCreate
 * reads the drawing number, keyword, title and stock_code extras, and initView binds the adapter
 * to mList before it sends the single stock request. The callbacks then clear and refill that same
 * list in place and notify the adapter, so the list and the adapter always share one backing list.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.StockChildInfoAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StockChildInfoModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StockChildInfoActivity extends BaseActivity {
    List<Object> mList = new ArrayList<>();
    StockChildInfoAdapter stockChildInfoAdapter;
    ListView lv;
    String drawno;
    String prodName;
    String title;
    String stock_code;
    WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_stock_child_info);
        super.onCreate(savedInstanceState);
        // A missing extra yields null here. StockChildSearchActivity supplies all four, and it
        // only starts this screen after checking the drawing number and stock code.
        drawno = getIntent().getStringExtra("drawno");
        prodName = getIntent().getStringExtra("prodName");
        title = getIntent().getStringExtra("title");
        stock_code = getIntent().getStringExtra("stock_code");
        initView();
    }

    /**
     * The adapter is attached before the request is sent, so the callbacks only need to change
     * mList and call notifyDataSetChanged.
     */
    public void initView() {
        setActivityTitle(title);
        workbenchUrlManage = new WorkbenchUrlManage();
        lv = (ListView) findViewById(R.id.lv);
        stockChildInfoAdapter = new StockChildInfoAdapter(this,mList);
        lv.setAdapter(stockChildInfoAdapter);
        getVendorActionGetSubsidiaryStocks();
    }


    /**
     *
     * @Title:VendorActionGetSubsidiaryStocks
     * @Description: 根据图号关键词查询所有子公司库存
     * @Params：drawno 图号
     * prodName 关键词
     * xpartscompanyid 当前公司id
     * stock_code 子库位编号(逗号分隔)
     */
    public void getVendorActionGetSubsidiaryStocks(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,  requestManage.postRequest(this,
                workbenchUrlManage.getVendorActionGetSubsidiaryStocks(this,drawno,prodName,KeepCarHelpApplication.getInstance().userBean.xpartscompanyid,stock_code))
                , new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // A transport error only closes the dialog, so any rows already shown stay
                        // and no message appears.
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Clearing first stops repeated loads from piling up rows. A null or empty
                        // "dt" table leaves the list empty, and the adapter then shows nothing.
                        mList.clear();
                        List<StockChildInfoModle> list = result.getPersons("dt", StockChildInfoModle.class);
                        if(list!=null&&list.size()!=0){
                            mList.addAll(list);
                        }
                        stockChildInfoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if(result!=null){
                            ToastUtil.showToast(StockChildInfoActivity.this,result.Message);
                        }
                        // A server-side failure also empties the list, so stale rows never sit
                        // beside the error toast.
                        mList.clear();
                        stockChildInfoAdapter.notifyDataSetChanged();
                    }
                });
    }
}
