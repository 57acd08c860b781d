/*
 * Shows a paged list of closed orders from "OrderManageAction.GetCloseOrderList", ten per page,
 * optionally filtered by a keyword. Pull-to-refresh and load-more post a delayed task that sets
 * pageIndex and calls GetCloseOrderList, whose callbacks replace or extend mList and notify the
 * adapter. pageIndex is shared state: load-more raises it before the request, and the offline,
 * error and failure paths lower it again, so a retry asks for the same page. A tapped order opens
 * a return detail screen when its doctype is "RR" and an order detail screen otherwise.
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
import android.widget.RelativeLayout;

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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PayCloseFragment extends BaseFragment implements AdapterView.OnItemClickListener ,XListView.IXListViewListener, View.OnClickListener {

    Activity mPayMainActivity;
    XListView mlvClose;
    CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
    List<Map<String,Object>> mList;
    /**
     * A 1-based page number; loading page 1 clears the list first, so a refresh replaces the
     * contents instead of appending to them.
     */
    int pageIndex = 1;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    /**
     * Starts empty and is changed only by setKeyRefresh; it is sent as the "keywords" filter on
     * every request.
     */
    String keyStr = "";
    Dialog mLoadDial;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPayMainActivity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters do not come from the
        // container.
        return inflater.inflate(R.layout.fragment_pay_close,null);
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    private void initView(View view){

        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mList = new ArrayList<Map<String, Object>>();
        mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mPayMainActivity,mList);
        mCarrientOutFragmentAdapt.setType(6);
        mlvClose = (XListView)view.findViewById(R.id.lv_close);
        mlvClose.setAdapter(mCarrientOutFragmentAdapt);
        mlvClose.setOnItemClickListener(this);
        mlvClose.setXListViewListener(this);
        mlvClose.setPullRefreshEnable(true);
        mlvClose.setPullLoadEnable(true);

        // The first load goes through onRefresh, so it too waits the two-second delay before
        // requesting page 1.
        onRefresh();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list reports positions shifted by one row, so position 1 maps to mList index 0.
        Map<String,Object> map = mList.get(position-1);
        String doctype = StringUtil.getMapValue(map,"doctype");
        // An empty doctype, or any case form of "RR" such as "rr" after uppercasing, selects the
        // screen here: "RR" opens SalesReturnDetail with the id only, and anything else opens
        // PayOrderDetailCartActivity2 with both doctype and id.
        if(StringUtil.isEmpty(doctype) || !StringUtil.isSame(doctype.toUpperCase(),"RR")){
            Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
            intent.putExtra("doctype",doctype);
            intent.putExtra("id",StringUtil.getMapValue(map,"id"));
            startActivity(intent);
        }else{
            Intent intent = new Intent(mPayMainActivity, SalesReturnDetail.class);
            intent.putExtra("id",StringUtil.getMapValue(map,"id"));
            startActivity(intent);
        }
    }

    private void GetCloseOrderList() {
        // When offline, the retry area replaces the spinner and the page rolls back; for example a
        // load-more that raised the page from 2 to 3 returns it to 2, while page 1 stays 1.
        if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        if (!BaseApplication.getInstance().logined) {
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
            return;
        }
        Param param = new Param("OrderManageAction.GetCloseOrderList");
        new BaseUrlManage().addUserInformation(param, ctx);
        param.setParameter("keywords", keyStr);
        // Pages are requested ten rows at a time.
        param.setPager(pageIndex, 10);

        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, param),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue returnValue) {
                        rlFirstLoad.setVisibility(View.GONE);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                            mLoadDial.dismiss();
                        }
                        onLoad();
                        mlvClose.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(ReturnValue returnValue) {
                        rlFirstLoad.setVisibility(View.GONE);
                        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                            mLoadDial.dismiss();
                        }
                        List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                        // On page 1 the list is cleared before the new rows are added. An empty
                        // page adds nothing and skips setResult, but it still stops the indicators
                        // and notifies the adapter.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        if (list!=null && list.size() > 0) {
                            mList.addAll(list);
                            mlvClose.setResult(list.size());
                        }
                        mlvClose.stopLoadMore();
                        onLoad();
                        mCarrientOutFragmentAdapt.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ReturnValue returnValue) {
                        rlFirstLoad.setVisibility(View.GONE);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                            mLoadDial.dismiss();
                        }
                        ToastUtil.showToast(ctx, returnValue.Message);
                        onLoad();
                        mlvClose.stopLoadMore();
                    }
                });

    }

    /**
     * Stops only the pull-refresh indicator; the load-more indicator is stopped separately in each
     * callback.
     */
    private void onLoad(){
        mlvClose.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The page is reset inside the runnable, so it takes effect when the delayed task runs two
        // seconds later. onLoad runs right after the request is sent and again when its callback
        // arrives.
        mlvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                GetCloseOrderList();
                onLoad();
            }
        },2000);
    }

    @Override
    public void onLoadMore() {
        mlvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request; the offline, error and failure paths undo this
                // increment.
                pageIndex++;
                GetCloseOrderList();
                onLoad();
            }
        },2000);
    }

    public void setKeyRefresh(String key){
        // An unchanged key does nothing, with no dialog and no reload. A new key is stored, shows
        // a loading dialog that the request callbacks dismiss, and reloads from page 1.
        if(StringUtil.isSame(keyStr,key)){
            return;
        }
        this.keyStr = key;
        mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
            mLoadDial.show();
        }
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The retry area hides itself and shows the spinner, then reloads from page 1.
        switch (v.getId()){
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
    }
}
