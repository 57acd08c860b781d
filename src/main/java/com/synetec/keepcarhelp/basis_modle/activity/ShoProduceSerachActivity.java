/*
 * Searches the shop's products by keyword and shows them in a paged XListView with pull-to-refresh
 * and load-more. Every load goes through a 2-second delayed runnable that sets pageIndex and calls
 * getProductList. That method posts ProductsAction.GetProductList for one page of 10 and, in its
 * callbacks, replaces or extends mList. When a later page is empty or fails, pageIndex is stepped
 * back. Tapping a product opens AddShopProduceActivity with its id and stock.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ShopProduceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShoProduceSerachActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    XListView lvProduce;
    ShopProduceAdapt mShopProduceAdapt;
    List<Produce> mList;
    /**
     * Pages are 1-based, and a response to a page 1 request rebuilds the list from scratch.
     */
    int pageIndex = 1;
    EditText etSarsh;
    /**
     * Overlay shown on the first load; it holds a spinner (rlLoad) and a tap-to-retry area
     * (rlClick), and every callback hides it.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlClick;
    RelativeLayout rlLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_produce_serach);
        initView();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("电商商品");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bn_search).setOnClickListener(this);
        etSarsh = (EditText) findViewById(R.id.et_key);
        lvProduce = (XListView) findViewById(R.id.lv_produce);
        mList = new ArrayList<>();
        // The adapter gets the logged-in user's chain name, or null when no user is logged in.
        mShopProduceAdapt = new ShopProduceAdapt(this, mList, 1, null == BaseApplication.getInstance().userBean ? null : BaseApplication.getInstance().userBean.chainname);
        lvProduce.setAdapter(mShopProduceAdapt);
        lvProduce.setPullRefreshEnable(true);
        lvProduce.setPullLoadEnable(true);
        lvProduce.setXListViewListener(this);
        lvProduce.setOnItemClickListener(this);

        // The first search starts with an empty keyword, after the same 2-second delay as a manual
        // refresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_search:
                // The dialog is shown at once, but the request only starts after onRefresh's
                // delay, and one of the callbacks or the no-login branch dismisses it.
                loadDialog = DialogUtil.createLoadingDialog(ShoProduceSerachActivity.this, getString(R.string.wait));
                if (null != loadDialog && !ShoProduceSerachActivity.this.isFinishing())
                    loadDialog.show();
                onRefresh();
                break;
            case R.id.rl_back:
                finish();
                break;

            //重新加载
            case R.id.rl_click:
                // Swaps the retry area for the spinner before reloading.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
    }

    /**
     * 商品列表
     */
    protected void getProductList() {

        // Without a logged-in user no request is sent: the dialog is closed and a message is
        // shown, and the list's load-more state is left as it is.
        if (null == BaseApplication.getInstance().userBean) {
            if (null != loadDialog && !ShoProduceSerachActivity.this.isFinishing())
                loadDialog.dismiss();
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        } else {
            Param param = new Param("ProductsAction.GetProductList");
            BaseUrlManage baseUrlManage = new BaseUrlManage();
            baseUrlManage.addUserInformation(param, this);
            param.setParameter("orderint", "");
            // The current text of the search box is read when the request is built, not when the
            // search button was tapped.
            param.setParameter("keyword", etSarsh.getText().toString());
            param.setParameter("ordertype", "");
            param.setParameter("isrelease", "");
            param.setParameter("typeid", "");
            param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
            // Pages hold 10 items, so page 3 asks for items 21 to 30.
            param.setPager(pageIndex, 10);
            // Copies the page this request is for, so the callbacks judge replace or append by the
            // request and not by a pageIndex that a later refresh or load-more may have changed.
            final int requestPage = pageIndex;
            okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
                @Override
                public void onSuccess(ReturnValue result) {
                    if (null != loadDialog && !ShoProduceSerachActivity.this.isFinishing())
                        loadDialog.dismiss();
                    rlFirstLoad.setVisibility(View.GONE);
                    List<Produce> mProduceList = result.getPersons("table", Produce.class);

                    // Page 1 replaces the list and later pages append. An empty later page keeps the
                    // list and ends the loading.
                    if (null != mProduceList && mProduceList.size() > 0) {
                        if (requestPage == 1) {
                            mList.clear();
                        }
                        // The list view is told how many items arrived before the load-more
                        // indicator is stopped.
                        lvProduce.setResult(mProduceList.size());
                        lvProduce.stopLoadMore();
                        mList.addAll(mProduceList);
                        mShopProduceAdapt.notifyDataSetChanged();
                    } else {
                        if (requestPage == 1) {
                            mList.clear();
                            mShopProduceAdapt.notifyDataSetChanged();
                            lvProduce.setResult(-1);
                            lvProduce.stopLoadMore();
                        } else {
                            // The page number is stepped back only if no newer request has moved
                            // it; for example, pageIndex 3 with an empty page 3 drops to 2, so the
                            // next load-more asks for page 3 again.
                            if (pageIndex == requestPage)
                                pageIndex--;
                            lvProduce.setResult(-2);
                            lvProduce.stopLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure(ReturnValue result) {
                    if (null != loadDialog && !ShoProduceSerachActivity.this.isFinishing())
                        loadDialog.dismiss();
                    rlFirstLoad.setVisibility(View.GONE);
                    if (null != result)
                        ToastUtil.showToast(ShoProduceSerachActivity.this, result.Message);

                    // A failed page 1 empties the list; a failed later page keeps the rows and
                    // rolls the page back with the same check used for an empty page.
                    if (requestPage == 1) {
                        mList.clear();
                        mShopProduceAdapt.notifyDataSetChanged();
                        lvProduce.setResult(-1);
                    } else if (pageIndex == requestPage) {
                        pageIndex--;
                    }
                    lvProduce.stopLoadMore();
                }

                @Override
                public void onError(Call call, ReturnValue result) {
                    if (null != loadDialog && !ShoProduceSerachActivity.this.isFinishing())
                        loadDialog.dismiss();
                    rlFirstLoad.setVisibility(View.GONE);
                    // Handled like onFailure, but without a message.
                    if (requestPage == 1) {
                        mList.clear();
                        mShopProduceAdapt.notifyDataSetChanged();
                        lvProduce.setResult(-1);
                    } else if (pageIndex == requestPage) {
                        pageIndex--;
                    }
                    lvProduce.stopLoadMore();
                }
            });

        }


    }



    /**
     * 停止加载
     */
    private void onLoad() {
        lvProduce.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The page is reset inside the delayed runnable, so it takes effect only when the request
        // is actually built.
        lvProduce.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getProductList();
                // The refresh indicator stops right after the request is sent, without waiting for
                // the response.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        lvProduce.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request; the callbacks step it back if that page
                // turns out empty or fails.
                pageIndex++;
                getProductList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one against mList: a tap at position 1 opens mList.get(0).
        Produce mProduce = mList.get(position - 1);
        Intent intent = new Intent(this, AddShopProduceActivity.class);
        intent.putExtra("id", mProduce.id);
        intent.putExtra("stocknum", mProduce.stocknum);
        // The product's id and stock number are the only data the editor receives.
        startActivityForResult(intent, 99);
    }
}
