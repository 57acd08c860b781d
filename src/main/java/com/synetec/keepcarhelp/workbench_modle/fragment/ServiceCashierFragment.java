/*
 * Lists repair orders from the server fifteen at a time, filtered by the search text, and opens a
 * chosen order for settlement. onBindView wires the views and loads page one. reLoad,
 * pull-to-refresh and load-more all go through loadData, which shares pageIndex, keywordStr and
 * mData with the adapter. A keyboard search or a scanned code in the box reloads the list. The
 * adapter's two row buttons both lead to openRepairOrder, and any activity result other than the
 * scan reloads from page one.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Workbench_RepairidModle;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.CashierActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.RepairOrderActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.ServiceCashierAdapter;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 服务收银: the repair orders waiting at the cashier (state "3"); cash and accept-payment open the order for settlement.
 */
public class ServiceCashierFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private EditText et;
    /**
     * Keyword of the last reload, reused by later pages so one listing keeps a single filter even
     * if the box is edited meanwhile.
     */
    private String keywordStr = "";
    private XListView xlv;
    /**
     * Shared by reference with the adapter: loadData clears and refills this same object, never
     * assigning a new list.
     */
    private ArrayList<Workbench_RepairidModle> mData;
    private ServiceCashierAdapter mAdapter;

    /**
     * The 1-based page of the last request; reloads reset it, load-more raises it first, and a
     * failed load-more lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_cashier, container, false);
    }

    @Override
    protected void onBindView(View contentView) {
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        workbenchUrlManage = new WorkbenchUrlManage();
        contentView.findViewById(R.id.img_scan).setOnClickListener(this);
        et = (EditText) contentView.findViewById(R.id.et);
        et.setHint("车牌、单号、客户");
        xlv = (XListView) contentView.findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new ServiceCashierAdapter(ctx, mData);
        // Both buttons act alike: each opens the order's settlement screen with its plate number
        // and id.
        mAdapter.setCashierClickListener(new ServiceCashierAdapter.CashierClickListener() {
            @Override
            public void cash(Workbench_RepairidModle bean) {
                openRepairOrder(bean);
            }

            @Override
            public void acceptPayment(Workbench_RepairidModle bean) {
                openRepairOrder(bean);
            }
        });
        xlv.setAdapter(mAdapter);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        // The keyboard's search action triggers a reload; loadData reads the box, so keyStr is not
        // needed here.
        KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                reLoad();
            }

            @Override
            public void failue() {
            }
        });
        reLoad();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_scan) {
            // Started from the fragment, so the scan's result returns to this fragment's
            // onActivityResult.
            startActivityForResult(new Intent(ctx, MipcaActivityCapture.class), Constant.SCAN_CODE_SERVICE_CASHIER);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Same as reLoad but without the wait dialog.
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; a failed request restores it, e.g. 3 back to 2, so the same
        // page is asked for next time.
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Called by every callback so the list leaves both its refreshing and loading states.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        // A reload takes the current text of the search box as keywordStr; load-more keeps it.
        if (!isLoadMore) {
            keywordStr = et.getText().toString();
        }
        // Sends two empty strings, the state "3", the keyword, the page and the page size.
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerRepairList(ctx, "", "", "3", keywordStr, pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The response's "table" list; when it is null the list ends up empty with result
                // -1.
                ArrayList<Workbench_RepairidModle> datas = (ArrayList<Workbench_RepairidModle>) result.getPersons("table", Workbench_RepairidModle.class);
                // A reload or refresh drops the old rows; load-more keeps them and appends.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (datas != null) {
                    mData.addAll(datas);
                    // Evaluated after appending: -1 for an empty page one, -2 for a later page
                    // with no rows, else the new row count, such as 15.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (datas.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(datas.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
                // Shows the server's message only when a result object came back.
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
            }
        });
    }
    private void openRepairOrder(Workbench_RepairidModle bean) {
        Intent intent = new Intent(ctx, RepairOrderActivity.class);
        intent.putExtra(RepairOrderActivity.TITLE_KEY, bean.platenumber);
        intent.putExtra(RepairOrderActivity.REPAIR_ID_KEY, bean.id);
        // Started from the host activity, so the result arrives at that activity's
        // onActivityResult rather than straight here.
        getActivity().startActivityForResult(intent, CashierActivity.SERVICE_CASHIER_CASHIER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.SCAN_CODE_SERVICE_CASHIER) {
            // Without an intent nothing changes.
            if (data != null) {
                // The scanned text, read from "productId", is written into the box so reLoad
                // searches by it.
                String code = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(code)) {
                    et.setText(code);
                    reLoad();
                } else {
                    ToastUtil.showToast(ctx, "未扫到任何的信息");
                }
            }
        } else {
            // back from the cashier: a paid entry leaves the list
            reLoad();
        }
    }
}
