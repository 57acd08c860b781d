/*
 * Shows one category's e-commerce products in a paged pull-to-refresh list, with buttons to add a
 * product, manage the category in bulk and open a product for editing. The category id and name
 * arrive as Intent extras, and the id is sent as typeid in each list request. onRefresh and
 * onLoadMore each post a delayed task that sets pageIndex and calls getProductList. Its callbacks
 * replace mList on page 1 and append to it on later pages, then tell the list through setResult
 * and stopLoadMore whether more can be loaded. onResume reloads page 1 when another screen has set
 * an application-wide flag.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ShopProduceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 电商商品
 */
public class ClassficShopActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    /**
     * Loading overlay shown until the first response arrives; rlLoad and rlClick sit inside it and
     * are swapped when the user taps to retry.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;

    XListView lvProduce;
    /**
     * Rows shown by the adapter; cleared only when a response for page 1 arrives, and appended to
     * for later pages.
     */
    List<Produce> mList;
    ShopProduceAdapt mShopProduceAdapt;

    String menuidStr;
    String menunameStr;
    /**
     * One-based page number sent to the server; onRefresh resets it to 1 and onLoadMore increments
     * it before each request.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classfic_shop);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            menuidStr = intent.getStringExtra("menuid");
            menunameStr = intent.getStringExtra("menuname");
        }
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) this.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("电商商品");
        ((TextView) findViewById(R.id.tv_classfic)).setText(menunameStr);

        lvProduce = (XListView) findViewById(R.id.lv_produce);

        mList = new ArrayList<>();
        // Rows reach the list only by changing mList in place and then calling
        // notifyDataSetChanged on this adapter.
        mShopProduceAdapt = new ShopProduceAdapt(this, mList, 1, BaseApplication.getInstance().userBean.chainname);
        lvProduce.setAdapter(mShopProduceAdapt);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_add_new_shop).setOnClickListener(this);
        findViewById(R.id.tv_batch_management).setOnClickListener(this);

        lvProduce.setPullRefreshEnable(true);
        lvProduce.setPullLoadEnable(true);
        lvProduce.setXListViewListener(this);
        lvProduce.setOnItemClickListener(this);

        // Starts the first load, which actually runs after the 2 second delay that onRefresh posts
        // on the list view.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click:
                // Swaps the retry view for the spinner inside the overlay before reloading page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_add_new_shop:
                startActivity(new Intent(this, AddShopProduceActivity.class));
                break;
            case R.id.tv_batch_management:
                Intent batchM = new Intent(this, BatchManagementActivity.class);
                batchM.putExtra("type", 3);
                // Passes type 3 with this category's id and name so the batch screen works on the
                // same category.
                batchM.putExtra("menuid", menuidStr);
                batchM.putExtra("menuname", menunameStr);
                startActivityForResult(batchM, 100);
                break;
        }
    }

    /** 电商商品列表 */
    protected void getProductList() {
        // Without a login no request is sent, and the loading dialog that onResume may have shown
        // is dismissed so it does not stay on screen.
        if (!BaseApplication.getInstance().logined) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Param param = new Param("ProductsAction.GetProductList");
        param.setParameter("orderint", 0);

        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, this);
        /** 关键字 */
        param.setParameter("keyword", "");

        param.setParameter("ordertype", "");
        /** 0在售 1停售 */
        param.setParameter("isrelease", "");
        /** 分类ID */
        param.setParameter("typeid", menuidStr);
        /** 是否是连锁 1是 0否 */
        param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);

        // Ten rows per page; after one refresh and two load-mores the request carries page 3.
        param.setPager(pageIndex, 10);

        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                ToastUtil.showToast(ClassficShopActivity.this, result.Message);
                // A failed first page clears the rows and passes -1, while a failed later page
                // keeps the rows already shown.
                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    // 不显示加载更多
                    lvProduce.setResult(-1);
                }
                lvProduce.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                rlFirstLoad.setVisibility(View.GONE);

                List<Produce> produceList = result.getPersons("table", Produce.class);
                // 下拉刷新清空原有数据
                if (produceList != null && produceList.size() > 0) {
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    // 显示加载更多
                    lvProduce.setResult(produceList.size());
                    lvProduce.stopLoadMore();
                    mList.addAll(produceList);
                    mShopProduceAdapt.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the list untouched and ends the loading.
                    if (pageIndex == 1) {
                        mList.clear();
                        mShopProduceAdapt.notifyDataSetChanged();
                        // 不显示加载更多
                        lvProduce.setResult(-1);
                        lvProduce.stopLoadMore();
                    } else {
                        // -2 is passed only here, for an empty page after the first, while an
                        // empty first page gets -1.
                        lvProduce.setResult(-2);
                        lvProduce.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (loadDialog != null && !isFinishing())
                    loadDialog.dismiss();
                ToastUtil.showToast(ClassficShopActivity.this, result.Message);
                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    lvProduce.setResult(-1);
                }
                lvProduce.stopLoadMore();
            }
        });
    }

    private void onLoad() {
        lvProduce.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The request waits 2000 ms, and pageIndex is reset inside the runnable, so it changes
        // only when the post fires.
        lvProduce.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex = 1;
                getProductList();
                // onLoad stops the pull-refresh header as soon as getProductList returns, without
                // waiting for any of its callbacks.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        lvProduce.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = pageIndex + 1;
                getProductList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can set this application-wide value to ask for a reload; any non-empty
        // value shows a loading dialog and refreshes page 1.
        Object updateproductstypes = BaseApplication.getInstance().get("updateproductstypes");
        if (!StringUtil.isEmpty(updateproductstypes) && !StringUtil.isEmpty(updateproductstypes.toString())) {
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing())
                loadDialog.show();
            onRefresh();
        }
        // Reset after every resume, so one setting of the flag causes at most one reload.
        BaseApplication.getInstance().put("updateproductstypes", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one, so list position 1 maps to index 0 of mList.
        Produce produce = mList.get(position - 1);
        Intent intent = new Intent(this, AddShopProduceActivity.class);
        intent.putExtra("id", produce.id);
        intent.putExtra("stocknum", produce.stocknum);
        // Opens the product editor for this item by id and stock count, with request code 99.
        this.startActivityForResult(intent, 99);
    }
}
