/*
 * Shows a paged, pull-to-refresh list of the cars of the client passed in the "clientBean" extra,
 * querying by client name in pages of 15. onRefresh resets pageIndex to 1 and onLoadMore
 * increments it; both then call loadData to post the request. The callbacks either replace (page
 * 1) or append to mData, which the adapter shares, and step pageIndex back when a later page fails
 * so the next load-more asks for it again. Tapping a row opens CarDetailsActivity with that car.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.ClientCarListAdapter;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 客户车辆列表
 */
 public class UpdateClientCarNumsInfoActivity  extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    XListView xlv;
    private ClientCarListAdapter mAdapter;
    private ArrayList<CarBean> mData;
    ClientBean clientBean;
    /**
     * pageIndex is one-based; pageSize is sent unchanged with every request.
     */
    private int pageIndex = 1, pageSize = 15;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_client_car_nums_info);
        super.onCreate(savedInstanceState);
        // The extra must be present, since initView reads its name at once for the title.
        clientBean = (ClientBean) getIntent().getSerializableExtra("clientBean");
        initView();
    }

    public void initView() {
        setActivityTitle(clientBean.name);
        xlv = (XListView) findViewById(R.id.xlv);

        mData = new ArrayList<>();

        mAdapter = new ClientCarListAdapter(this, mData);
        mAdapter.getTopParamt(1);
        xlv.setAdapter(mAdapter);

        xlv.setOnItemClickListener(this);

        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);

        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        // Loads page 1 as soon as the screen is built.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    /**
     * 关闭刷新和加载更多
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData() {
        // The first argument is null; the client is selected by name.
        Param url = urlManage.getCarInformation(null, clientBean.name, pageIndex,
                pageSize);
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, url),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // Undoes the increment from onLoadMore so a retry requests the same page;
                        // page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        dismissLoadDialog();
                        onLoad();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        ArrayList<CarBean> ticketslist = (ArrayList<CarBean>) result.getPersons("table", CarBean.class);
                        result.getDataFieldValue("recordCount");
                        // A refresh clears old rows first, so page 1 replaces the list while later
                        // pages append.
                        if (pageIndex == 1) {
                            mData.clear();
                        }
                        if (ticketslist != null) {
                            mData.addAll(ticketslist);
                            // Result codes passed to xlv: -1 when page 1 came back empty, -2 when
                            // a later page added no rows, otherwise the row count, e.g. 15 for a
                            // full page.
                            if (pageIndex == 1 && mData.size() == 0) {
                                xlv.setResult(-1);
                            } else if (ticketslist.size() == 0) {
                                xlv.setResult(-2);
                            } else {
                                xlv.setResult(ticketslist.size());
                            }
                        } else {
                            // A missing table also gives -1; on page 1 the list was already
                            // cleared above.
                            xlv.setResult(-1);
                        }

                        mAdapter.notifyDataSetChanged();
                        onLoad();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        // On failure page 1 empties the list, while a later page keeps its rows
                        // and steps pageIndex back.
                        if (pageIndex == 1) {
                            mData.clear();
                        } else {
                            pageIndex--;
                        }
                        mAdapter.notifyDataSetChanged();
                        xlv.setResult(-1);
                        dismissLoadDialog();
                        onLoad();
                        ToastUtil.showToast(UpdateClientCarNumsInfoActivity.this, result.Message);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(UpdateClientCarNumsInfoActivity.this, CarDetailsActivity.class);
        // Subtracts one: list position 0 is not backed by mData, so position 1 maps to index 0.
        intent.putExtra("DATA_KEY", mData.get(position - 1));
        startActivity(intent);
    }
}
