/*
 * Shows a paged list of finished orders under two tabs, shipped and returned, fetched from the
 * OrderManageAction.FinishOrderList action into a pull-to-refresh list. Tab clicks, a changed
 * search key, a RESULT_OK return from order detail and a non-empty "refresh" flag on resume all
 * set state, such as saleOrReturn or keyStr, and then call onRefresh. onRefresh waits 2 seconds,
 * resets pageIndex to 1 and calls getFinishOrderList, while onLoadMore increments pageIndex
 * instead. Each response callback hides the first-load overlay, dismisses the current loading
 * dialog and stops the list's load-more state. The callbacks also step pageIndex back when a later
 * page fails or comes back empty. mPayMainActivity is set in onAttach and must be set before
 * initView, because it is the context for the adapter, dialogs, intents and the connectivity
 * check.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.PayOrderDetailCartActivity2;
import com.synetec.keepcarhelp.basis_modle.activity.SalesReturnDetail;
import com.synetec.keepcarhelp.basis_modle.adapter.CarrientOutFragmentAdapt;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description:"完成类别"界面
 */
public class PayFinishFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    Activity mPayMainActivity;
    /**
     * Rows backing the adapter. A page 1 response replaces them, and later pages are appended.
     */
    List<Map<String, Object>> mList;
    CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
    XListView mLvFinish;
    TextView mTvFinishReturn, mTvFinishReturnIndicate, mTvFinishSendIndicate, mTvFinishSend;
    LinearLayout mLyFinishSend, mlyFinishReturn;

    /**
     * 4 while the shipped tab is selected and 5 for the returned tab. The same value is passed to
     * the adapter's setType.
     */
    int type = 4;
    /**
     * 1-based page of the most recent request, with 10 rows per page.
     */
    int pageIndex = 1;
    /**
     * rlFirstLoad is the first-load overlay. Inside it, rlLoad is the loading view and rlClick is
     * the retry view shown when offline.
     */
    RelativeLayout rlFirstLoad, rlClick, rlLoad;
    /**
     * Each trigger creates a new dialog here, and the callbacks dismiss whichever dialog is
     * current.
     */
    Dialog mLoadDial;

    int saleOrReturn = 0;//0为已发货 1为已退货
    /**
     * Search text sent as "keywords"; only setKeyRefresh changes it.
     */
    String keyStr = "";

    public PayFinishFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mPayMainActivity = context;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        return inflater.inflate(R.layout.fragment_pay_finish, null);
    }

    @Override
    protected void onBindView(View view) {
        initView(view);
    }

    private void initView(View view) {

        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mTvFinishReturnIndicate = (TextView) view.findViewById(R.id.tv_finish_return_indicate);
        mTvFinishReturn = (TextView) view.findViewById(R.id.tv_finish_return);

        mTvFinishSend = (TextView) view.findViewById(R.id.tv_finish_send);
        mTvFinishSendIndicate = (TextView) view.findViewById(R.id.tv_finish_send_indicate);

        mLyFinishSend = (LinearLayout) view.findViewById(R.id.ly_finish_send);
        mLyFinishSend.setOnClickListener(this);

        mlyFinishReturn = (LinearLayout) view.findViewById(R.id.ly_finish_return);
        mlyFinishReturn.setOnClickListener(this);

        // Seeds the list with one empty map so the adapter has a row before the first response.
        // Page 1 results clear it.
        mList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        mList.add(map);
        mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mPayMainActivity, mList);
        mCarrientOutFragmentAdapt.setType(4);
        mLvFinish = (XListView) view.findViewById(R.id.lv_finish);
        mLvFinish.setAdapter(mCarrientOutFragmentAdapt);
        mLvFinish.setOnItemClickListener(PayFinishFragment.this);
        mLvFinish.setPullRefreshEnable(true);
        mLvFinish.setPullLoadEnable(true);
        mLvFinish.setXListViewListener(PayFinishFragment.this);
        // First load. It shows no dialog; the first_load overlay covers the wait until any
        // callback hides it.
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shipped tab: switches the request to doctype "SS" and reloads from page 1.
            case R.id.ly_finish_send:
                type = 4;
                changeCurrentBackColor(0);
                saleOrReturn = 0;
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(4);
                onRefresh();
                break;
            case R.id.ly_finish_return:
                // When isERP parses to 0, the returned tab only shows an empty list and sends no
                // request. type and saleOrReturn are still switched to the returned tab.
                if (StringUtil.parseDouble(BaseApplication.getInstance().userBean.isERP) == 0) {
                    type = 5;
                    saleOrReturn = 1;
                    mCarrientOutFragmentAdapt.setType(5);
                    changeCurrentBackColor(1);
                    mList.clear();
                    mCarrientOutFragmentAdapt.notifyDataSetChanged();
                    mLvFinish.setResult(-1);
                    mLvFinish.stopLoadMore();
                    return;
                } else {
                    type = 5;
                    changeCurrentBackColor(1);
                    saleOrReturn = 1;
                    mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                    if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                        mLoadDial.show();
                    }
                    mCarrientOutFragmentAdapt.setType(5);
                    onRefresh();
                }
                break;
            // Retry after the offline check showed rlClick: swaps back to the loading view and
            // reloads.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
    }

    /**
     * 点击时改变颜色
     *
     * @param changeType 切换是类别 0为已发货类别 1为已退货类别
     */
    private void changeCurrentBackColor(int changeType) {
        // Resets both tabs to the default background and black text, then highlights only the
        // chosen tab. A changeType other than 0 or 1 leaves neither tab highlighted.
        mLyFinishSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyFinishReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));

        mTvFinishSend.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        mTvFinishReturnIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        mTvFinishSendIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
        mTvFinishReturn.setTextColor(getResources().getColor(com.synetec.common.R.color.black));

        if (changeType == 0) {
            mTvFinishSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvFinishSend.setTextColor(getResources().getColor(R.color.red_color));
            mLyFinishSend.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
        } else if (changeType == 1) {
            mTvFinishReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvFinishReturn.setTextColor(getResources().getColor(R.color.red_color));
            mlyFinishReturn.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted by one, so position 1 maps to mList index 0.
        Map<String, Object> map = mList.get(position - 1);
        String doctype = StringUtil.getMapValue(map, "doctype");
        // A doctype equal to "RR" in any case, such as "rr", opens the return detail. An empty or
        // other doctype opens order detail with request code 99, and onActivityResult reloads when
        // that screen returns RESULT_OK.
        if (StringUtil.isEmpty(doctype) || !StringUtil.isSame(doctype.toUpperCase(), "RR")) {
            Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
            intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivityForResult(intent, 99);
        } else {
            Intent intent = new Intent(mPayMainActivity, SalesReturnDetail.class);
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        }
    }

    //获取完成订单listview
    private void getFinishOrderList() {

        // Offline: shows the retry view in place of the loading view and sends no request.
        if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        // Not logged in: dismisses the loading dialog, creating one first if none exists yet, then
        // shows a toast and sends no request.
        if (!BaseApplication.getInstance().logined) {
            if (mLoadDial == null) {
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            }
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
            return;
        }

        Param param = new Param("OrderManageAction.FinishOrderList");
        // Shipped orders are requested as doctype "SS". Returned orders are requested as "RR" with
        // refundstate 1.
        if (saleOrReturn == 0) {
            param.setParameter("doctype", "SS");
        } else {
            param.setParameter("refundstate", 1);
            param.setParameter("doctype", "RR");
        }
        new BaseUrlManage().addUserInformation(param, ctx);
        param.setParameter("signin", 1);
        param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
        param.setParameter("keywords", keyStr);
        param.setPager(pageIndex, 10);
        // Captures the page this request asked for, because pageIndex may move before the response
        // arrives. For example, load-more requests page 2, then a refresh sets pageIndex to 1. The
        // page 2 response then finds 2 != 1 and is dropped in onSuccess.
        final int requestPage = pageIndex;

        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // Steps back only for a later page that is still current. For example, if
                // load-more to page 3 fails, pageIndex returns to 2, so the next load-more asks
                // for page 3 again. A failed page 1 stays at 1.
                if (requestPage > 1 && requestPage == pageIndex) {
                    pageIndex -= 1;
                }
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.dismiss();
                }
                onLoad();
                mLvFinish.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.dismiss();
                }
                // A stale response still hides the overlay and dismisses the dialog, but it
                // changes neither the counts nor the list.
                if (requestPage != pageIndex) {
                    return;
                }
                List<Map<String, Object>> list = result.getDataTableFieldValue("table");
                Object salCount = result.getDataFieldValue("salCount");
                Object salReturnCount = result.getDataFieldValue("salReturnCount");
                // Totals are shown as whole numbers; for example "12.0" parses to 12.0 and
                // displays as "12". An empty value leaves the old text in place.
                if (!StringUtil.isEmpty(salCount)) {
                    mTvFinishSend.setText((int) StringUtil.parseDouble(salCount.toString()) + "");
                }

                if (!StringUtil.isEmpty(salReturnCount)) {
                    mTvFinishReturn.setText((int) StringUtil.parseDouble(salReturnCount.toString()) + "");
                }

                // The list view's result count is only updated when the page has rows. An empty
                // later page steps the page index back.
                if (list.size() > 0) {
                    // An empty page 3 sets pageIndex back to 2, so the next load-more asks for
                    // page 3 again. An empty page 1 leaves pageIndex at 1, and the list is cleared
                    // below.
                    mLvFinish.setResult(list.size());
                } else if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                mLvFinish.stopLoadMore();
                if (requestPage == 1) {
                    // Only page 1 clears the rows, so refresh and tab switches replace the list
                    // while load-more appends to it.
                    mList.clear();
                }
                mList.addAll(list);
                onLoad();
                mCarrientOutFragmentAdapt.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                rlFirstLoad.setVisibility(View.GONE);
                // Shows the server's message before rolling back the page, as in onError.
                ToastUtil.showToast(ctx, result.Message);
                if (requestPage > 1 && requestPage == pageIndex) {
                    pageIndex -= 1;
                }
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.dismiss();
                }
                onLoad();
                mLvFinish.stopLoadMore();
            }
        });
    }


    private void onLoad() {
        mLvFinish.stopRefresh();
    }


    @Override
    public void onRefresh() {
        // Waits 2000 ms, then starts from page 1. onLoad runs right after the request is sent, so
        // the refresh header stops at once; the callbacks call it again when the response arrives.
        mLvFinish.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getFinishOrderList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mLvFinish.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before the request. The callbacks undo this on failure or on
                // an empty page.
                pageIndex += 1;
                getFinishOrderList();
                onLoad();
            }
        }, 2000);
    }

    public void setKeyRefresh(String payfinishKeyValueStr) {

        // The same key is a no-op. A new key shows the loading dialog and reloads from page 1.
        if (StringUtil.isSame(keyStr, payfinishKeyValueStr)) {
            return;
        }
        keyStr = payfinishKeyValueStr;
        mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
            mLoadDial.show();
        }
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 99 comes from onItemClick's order-detail launch.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.show();
            }
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Consumes a non-empty "refresh" value in the application store by resetting it to empty,
        // so it triggers one reload only.
        if (!StringUtil.isEmpty(BaseApplication.getInstance().get("refresh"))) {
            BaseApplication.getInstance().put("refresh", "");
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.show();
            }
            onRefresh();
        }
    }
}
