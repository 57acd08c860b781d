/*
 * Shows a product's stock in and out records for one warehouse in a pull-to-refresh list that
 * loads ten rows per page. The intent supplies the product image, name, info, product id,
 * warehouse id and warehouse name. onCreate fixes the date range with MyTimeUtils. onRefresh
 * resets page to 1 and onLoadMore advances it, and both call the same request. The callbacks use
 * page to decide whether to replace or append rows in mList, which the adapter shares, and which
 * code to pass to XListView.setResult.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.StockFlowModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.StockFlowAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 库存流水Activity
 */
public class StockFlowActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    ImageView img_search, img_title;
    TextView tv_name, tv_info, tv_period, tv_whid;
    XListView xListView;
    StockFlowAdapter stockFlowAdapter;
    /**
     * Held by StockFlowAdapter by reference. Page 1 replaces its rows and later pages append to
     * them.
     */
    List<Object> mList = new ArrayList<Object>();

    /**
     * One-based page number sent with each request. onRefresh, onLoadMore and the response
     * callbacks all read or change it.
     */
    public int page = 1;
    String defaultimage = "";
    String prodName = "";
    String info = "";
    String prodid = "";
    String whid = "";
    String whname = "";
    String start = "";
    String endt = "";
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stock_flow);
        super.onCreate(savedInstanceState);
        // Extras are read once. prodid and whid filter every request, and the rest only fill the
        // header views.
        defaultimage = getIntent().getStringExtra("defaultimage");
        prodName = getIntent().getStringExtra("prodName");
        info = getIntent().getStringExtra("info");
        prodid = getIntent().getStringExtra("prodid");

        whid = getIntent().getStringExtra("whid");
        whname = getIntent().getStringExtra("whname");

        // The range is fixed here and sent unchanged with every page. The header shows it as
        // start, "至", then endt.
        start = MyTimeUtils.getOld30Dates();
        endt = MyTimeUtils.getTime1();
        initView();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        setActivityTitle("库存流水");
        img_search = (ImageView) findViewById(R.id.img_search);
        img_title = (ImageView) findViewById(R.id.img_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_period = (TextView) findViewById(R.id.tv_period);
        tv_whid = (TextView) findViewById(R.id.tv_whid);

        xListView = (XListView) findViewById(R.id.xListView);

        img_search.setOnClickListener(this);
        // Both gestures are on and this activity is the listener, so a pull calls onRefresh and
        // reaching the bottom calls onLoadMore.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        stockFlowAdapter = new StockFlowAdapter(this, mList);
        xListView.setAdapter(stockFlowAdapter);

        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        ImageLoaderUtil.loadDefaultPartsImage(defaultimage, img_title);
        tv_name.setText(prodName);
        tv_info.setText(info);
        tv_period.setText("" + start + "至" + endt);
        tv_whid.setText(whname);
        // The first page loads through onRefresh, so page is set to 1 before the request.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        serRepair_GetSerProductStkInOutList();

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. An empty later page leaves it advanced; a failed one
        // steps it back.
        page++;
        serRepair_GetSerProductStkInOutList();

    }

    /**
     * Only ends the pull-refresh header. Each callback stops load-more separately.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    /**
     * 接口操作，获取库存流水列表
     */
    public void serRepair_GetSerProductStkInOutList() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(StockFlowActivity.this, requestManage.postRequest(StockFlowActivity.this,
                workbenchUrlManage.serRepair_GetSerProductStkInOutList(StockFlowActivity.this, start, endt, whid, prodid, page,10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(StockFlowActivity.this, result.Message);
                }
                onLoad();
                xListView.stopLoadMore();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, a failed page 3 sets page to 2, and the next pull
                // requests 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<StockFlowModle> res = result.getPersons("table", StockFlowModle.class);
                onLoad();
                if (res != null &&res.size()>0) {

                    // A refresh drops the old rows before adding the new ones, while later pages
                    // append. setResult gets the number of rows received, for example 10 for a
                    // full page.
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(res.size());
                    xListView.stopLoadMore();
                    mList.addAll(res);
                    stockFlowAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and calls setResult(-1). An empty later
                    // page keeps the list and ends the footer with setResult(-2).
                    if (page == 1) {
                        mList.clear();
                        stockFlowAdapter.notifyDataSetChanged();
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
                dismissLoadDialog();
                if (result != null){
                    ToastUtil.showToast(StockFlowActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list and calls setResult(-1), the same as an
                // empty first page. A failed later page keeps the rows already shown.
                if (page == 1) {
                    mList.clear();
                    stockFlowAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                }
                xListView.stopLoadMore();
                if (page > 1) {
                    page--;
                }

            }
        });
    }
}
