/*
 * Shows a paged, pull-to-refresh list of the shop's products, with the listed or unlisted set
 * chosen by the "type" argument and the order set by one of three sort tabs. Every reload goes
 * through onRefresh, which resets pageIndex to 1, or onLoadMore, which advances it; both call
 * getProductList, which posts a ProductsAction.GetProductList request of 10 rows per page. The
 * response callbacks replace the rows on page 1, append them on later pages, and step pageIndex
 * back when a later page errors or fails. The shared loaDialog is shown before many reloads and
 * dismissed in every callback. Child screens started with request code 99 trigger a reload on
 * RESULT_OK, and onStart reloads once whenever the application-level "shopfragmentrefresh" value
 * is non-empty.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.AddShopProduceActivity;
import com.synetec.keepcarhelp.basis_modle.activity.BatchManagementActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.ShopProduceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.Produce;
import com.synetec.keepcarhelp.basis_modle.modle.ShopCompanyInfo;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/********************************************
 * 文件名 :HasBeenOnShopFragment
 * 模块描述 : 已上架配件\未上架配件
 ********************************************/
public class HasBeenOnShopFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Set only when the host is a FragmentActivity, and null otherwise; it serves as the context
     * for dialogs, toasts and intents, and its isFinishing() check guards dialog calls.
     */
    FragmentActivity mFragmentActivity;
    /**
     * rlFirstLoad is the first-load overlay that every response callback hides; rlLoad and rlClick
     * sit inside it, and tapping rlClick swaps to rlLoad and retries.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    TextView tvInventory, tvSale, tvAddTime;// 依照条件排序

    XListView lvProduce; //配件
    List<Produce> mList;
    ShopProduceAdapt mShopProduceAdapt;

    /**
     * 0：已上架产品；1：未上架产品
     */
    int type = 0;
    /**
     * 页数
     */
    int pageIndex = 1;

    /**
     * 排序：0 加入时间；1 销量；2 库存
     */
    int orderint = 0;
    /**
     * Shared by the sort tabs, onStart and onActivityResult, each of which replaces it with a new
     * dialog; the response callbacks dismiss whichever dialog it holds at that moment.
     */
    Dialog loaDialog = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) activity;
        }
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_has_been_on_shop, null);
        // 获取由Activity传来的参数（标记）
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Read during inflation, before onBindView runs initView and its first onRefresh, so
            // the very first request already sends the right isrelease flag.
            type = bundle.getInt("type");
        }
        return view;
    }

    @Override
    protected void onBindView(View view) {
        initView(view);
        CommonBase mCommonBase = new CommonBase();
        mCommonBase.getSld(ctx);
    }

    private void initView(View view) {

        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        // Looked up inside rlFirstLoad rather than from the root view.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
        tvSale = (TextView) view.findViewById(R.id.tv_sale);
        tvAddTime = (TextView) view.findViewById(R.id.tv_add_time);

        TextView tv_add_new_shop = (TextView) view.findViewById(R.id.tv_add_new_shop);
        TextView tv_batch_management = (TextView) view.findViewById(R.id.tv_batch_management);

        lvProduce = (XListView) view.findViewById(R.id.lv_produce);


        mList = new ArrayList<Produce>();
        // The adapter is given mList itself, so later clear and addAll calls followed by
        // notifyDataSetChanged change what it shows; the chain name is null when no user is logged
        // in.
        this.mShopProduceAdapt = new ShopProduceAdapt(mFragmentActivity, mList, 0, BaseApplication.getInstance().userBean == null ? null : BaseApplication.getInstance().userBean.chainname);

        lvProduce.setAdapter(mShopProduceAdapt);

        tvInventory.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        tv_add_new_shop.setOnClickListener(this);
        tv_batch_management.setOnClickListener(this);

        lvProduce.setPullRefreshEnable(true);
        lvProduce.setPullLoadEnable(true);
        lvProduce.setXListViewListener(this);
        // The first load starts as soon as the list is wired, using orderint 0.
        onRefresh();

        lvProduce.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-empty value asks for a reload; it is reset to "" first, so one setting of the
        // value causes one reload.
        if (!StringUtil.isEmpty(BaseApplication.getInstance().get("shopfragmentrefresh"))) {
            BaseApplication.getInstance().put("shopfragmentrefresh", "");
            loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
            loaDialog.show();
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Each sort tab sets orderint, shows a wait dialog unless the host is finishing,
        // highlights its tab through changeSelectColor and reloads from page 1.
        switch (v.getId()) {
            case R.id.tv_inventory://依照库存排序
                orderint = 2;
                if (!mFragmentActivity.isFinishing()) {
                    loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
                    loaDialog.show();
                }
                changeSelectColor(2);
                onRefresh();
                break;
            case R.id.tv_sale://依照销量排序
                orderint = 1;
                if (!mFragmentActivity.isFinishing()) {
                    loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
                    loaDialog.show();
                }
                changeSelectColor(1);
                onRefresh();
                break;
            case R.id.tv_add_time://依照加入时间排序
                orderint = 0;
                if (!mFragmentActivity.isFinishing()) {
                    loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
                    loaDialog.show();
                }
                onRefresh();
                changeSelectColor(0);
                break;
            case R.id.tv_add_new_shop:
                //添加新产品或物料
                Intent intent = new Intent(mFragmentActivity, AddShopProduceActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.tv_batch_management:
                //批量管理 商品上下架
                Intent iManagement = new Intent(mFragmentActivity, BatchManagementActivity.class);
                // The batch screen gets 1 from the listed tab (type 0) and 2 from the unlisted tab
                // (type 1); any other type leaves the extra unset.
                if (this.type == 0) {//下架商品
                    iManagement.putExtra("type", 1);
                } else if (this.type == 1) {//上架商品
                    iManagement.putExtra("type", 2);
                }
                startActivityForResult(iManagement, 99);
                break;
            case R.id.rl_click:
                // Hides the retry prompt and shows the loading view before reloading.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                this.onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 标红当前选中的排序方式
     */
    private void changeSelectColor(int pos) {
        // All three tabs are reset to black first, so only the chosen one ends up red; a pos
        // outside 0 to 2 leaves all of them black.
        tvAddTime.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        tvSale.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        tvInventory.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        if (pos == 0) {
            tvAddTime.setTextColor(getResources().getColor(R.color.red_color));
        } else if (pos == 1) {
            tvSale.setTextColor(getResources().getColor(R.color.red_color));
        } else if (pos == 2) {
            tvInventory.setTextColor(getResources().getColor(R.color.red_color));
        }
    }

    /**
     * onLoad : 停止刷新
     **/
    private void onLoad() {
        // Ends only the pull-to-refresh state; load-more is stopped separately inside each
        // callback.
        lvProduce.stopRefresh();
    }

    // 数据获取,刷新
    @Override
    public void onRefresh() {
        // A pageIndex of 1 tells the callbacks to replace the rows rather than append to them.
        pageIndex = 1;
        getProductList();
    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; when that page errors or fails, the callbacks step
        // it back, so the next load-more asks for the same page again (for example, 2 fails, drops
        // back to 1, and the next call requests 2).
        pageIndex++;
        getProductList();
    }

    // 产品接口
    protected void getProductList() {

        // With no logged-in user, nothing is sent; any dialog is dismissed and a not-logged-in
        // toast is shown.
        if (BaseApplication.getInstance().userBean == null) {
            if (!mFragmentActivity.isFinishing()) {
                if (loaDialog != null) {
                    loaDialog.dismiss();
                }
            }
            ToastUtil.showToast(mFragmentActivity, getString(R.string.no_login));
            return;
        }

        Param param = new Param("ProductsAction.GetProductList");
        param.setParameter("orderint", orderint);
        // Adds the current user's details to the request before the list filters are set.
        new BaseUrlManage().addUserInformation(param, ctx);
        param.setParameter("keyword", "");
        param.setParameter("ordertype", "");
        // isrelease is "1" only for type 1, and "0" for every other type.
        if (this.type == 1) {//未上架产品
            param.setParameter("isrelease", "1");
        } else {
            param.setParameter("isrelease", "0");
        }
        param.setParameter("typeid", "");
        param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
        param.setPager(pageIndex, 10);

        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, param), new ResponseCallback() {
            // 请求出错
            @Override
            public void onError(Call call, ReturnValue result) {
                // Each callback first dismisses the dialog, stops the refresh and hides the
                // overlay, so the screen leaves its loading state whatever the outcome.
                if (loaDialog != null && !mFragmentActivity.isFinishing()) {
                    loaDialog.dismiss();
                }
                onLoad();
                rlFirstLoad.setVisibility(View.GONE);

                // On page 1, an error empties the list and passes -1 to setResult; on a later page
                // it keeps the rows already loaded and rolls pageIndex back.
                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    lvProduce.setResult(-1);
                } else {
                    pageIndex--;
                }
                lvProduce.stopLoadMore();
            }

            // 这个是成功以后的回调
            @Override
            public void onSuccess(ReturnValue result) {

                if (loaDialog != null && !mFragmentActivity.isFinishing()) {
                    loaDialog.dismiss();
                }
                onLoad();
                rlFirstLoad.setVisibility(View.GONE);

                // The "table" rows are the products; from "companyInfo" only the first entry is
                // kept, and it is handed to the adapter and later passed on when a row is tapped.
                List<Produce> produces = result.getPersons("table", Produce.class);

                List<ShopCompanyInfo> iGetMySaleList = result.getPersons("companyInfo", ShopCompanyInfo.class);
                if (iGetMySaleList != null && iGetMySaleList.size() > 0) {
                    mShopProduceAdapt.setmShopCompanyInfo(iGetMySaleList.get(0));
                }

                // Page 1 clears the list before appending, so a refresh replaces the rows;
                // setResult receives the row count, for example 10 for a full page or 4 for a
                // short last page.
                if (produces != null && produces.size() > 0) {
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    lvProduce.setResult(produces.size());
                    lvProduce.stopLoadMore();
                    mList.addAll(produces);
                    mShopProduceAdapt.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the list and passes -1; an empty later page leaves
                    // the rows and pageIndex as they are.
                    if (pageIndex == 1) {
                        mList.clear();
                        mShopProduceAdapt.notifyDataSetChanged();
                        lvProduce.setResult(-1);
                    }
                    lvProduce.stopLoadMore();
                }
            }

            // 请求失败,提示错误消息
            @Override
            public void onFailure(ReturnValue result) {
                if (loaDialog != null && !mFragmentActivity.isFinishing()) {
                    loaDialog.dismiss();
                }
                onLoad();
                rlFirstLoad.setVisibility(View.GONE);
                // Unlike onError, a failure also shows the server's message.
                ToastUtil.showToast(mFragmentActivity, result.Message);

                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    lvProduce.setResult(-1);
                } else {
                    pageIndex--;
                }
                lvProduce.stopLoadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three child activities are started with request code 99,
        // so any of them finishing successfully reloads the first page.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) { // 返回成功后刷新列表
            // The dialog is created even when the host is finishing, but it is shown only when it
            // is not.
            loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
            if (!mFragmentActivity.isFinishing()) {
                loaDialog.show();
            }

            onRefresh();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one past the mList index, so the row at position 1 reads
        // mList.get(0).
        Produce produce = mList.get(position - 1);
        Intent i = new Intent(mFragmentActivity, PartsDetailsActivity.class);
        i.putExtra("prodid", produce.id);
        i.putExtra("fqty", produce.fqty);
        i.putExtra("stocknum", produce.stocknum);
        // This is the company info from the last response that carried any, or whatever the
        // adapter holds if none has arrived.
        i.putExtra("ShopCompanyInfo", mShopProduceAdapt.getmShopCompanyInfo());
        // This also uses request code 99, so a RESULT_OK from the detail screen reloads the list.
        startActivityForResult(i, 99);
    }
}
