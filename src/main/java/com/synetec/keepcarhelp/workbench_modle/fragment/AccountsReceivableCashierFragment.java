/*
 * Lists customers from the server fifteen at a time, filtered by the text in the search box, and
 * lets the user pick one for cashiering. onBindView wires the views and starts the first load.
 * reLoad, pull-to-refresh and load-more all go through loadData, which shares pageIndex,
 * keywordStr and mData with the list adapter. A keyboard search action or a scanned code placed in
 * the box triggers reLoad, and a tapped row opens that customer's selection screen through the
 * host activity. Any activity result other than the scan reloads the list from page one.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.workbench_modle.activity.CashierActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.CompanyCashierSelectActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.AccountsReceivableCashierAdapter;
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
 * 应收账收银: the customers with their receivables; the cashier button of a row takes a payment (PayActivity, request 12),
 * a tap on the row opens its service orders (CompanyCashierSelectActivity).
 */
public class AccountsReceivableCashierFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private EditText et;
    /**
     * Keyword of the last reload. Later pages reuse it, so every page of one listing is filtered
     * the same way even after the box has been edited.
     */
    private String keywordStr = "";
    private XListView xlv;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never replaced,
     * and notifyDataSetChanged then redraws it.
     */
    private ArrayList<ClientBean> mData;
    private AccountsReceivableCashierAdapter mAdapter;

    /**
     * The 1-based page of the last request: reloads and refreshes reset it to 1, onLoadMore raises
     * it before loading, and a failed load-more lowers it back.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage clientUrlManage;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accounts_receivable_cashier, container, false);
    }

    @Override
    protected void onBindView(View contentView) {
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        clientUrlManage = new ClientUrlManage(ctx);
        contentView.findViewById(R.id.img_scan).setOnClickListener(this);
        et = (EditText) contentView.findViewById(R.id.et);
        et.setHint("客户名称、电话");
        xlv = (XListView) contentView.findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new AccountsReceivableCashierAdapter(ctx, mData);

        xlv.setAdapter(mAdapter);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The XListView's header row comes first.
                int index = position - 1;
                // Rejects the header position 0 and any position past the data; with three
                // customers, positions 1 to 3 map to indices 0 to 2 and position 4 is ignored.
                if (index < 0 || index >= mData.size()) {
                    return;
                }
                ClientBean bean = mData.get(index);
                Intent intent = new Intent(ctx, CompanyCashierSelectActivity.class);
                intent.putExtra(CompanyCashierSelectActivity.TITLE_TYPE, bean.name);
                intent.putExtra(CompanyCashierSelectActivity.ID_KEY, bean.id);
                intent.putExtra(CompanyCashierSelectActivity.CLIENT_DATA_KEY, bean);
                // Started from the host activity, so its result goes to that activity's
                // onActivityResult, not directly to this fragment.
                getActivity().startActivityForResult(intent, CashierActivity.ACCOUNTS_RECEIVABLE_CASHIER_REQUEST_CODE);
            }
        });
        // Reloads on the keyboard's search action; the key string handed in is unused because
        // loadData reads the box itself.
        KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                reLoad();
            }

            @Override
            public void failue() {
            }
        });
        // Loads page one, with the wait dialog, as soon as the views exist.
        reLoad();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_scan) {
            // Started from the fragment itself, so the scan result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(new Intent(ctx, MipcaActivityCapture.class), Constant.SCAN_CODE_ACCOUNTS_RECEIVABLE_CASHIER);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Page one with the current search text, but no wait dialog, unlike reLoad.
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; the error and failure callbacks undo it, so after page 2 a
        // failed pull-up takes pageIndex from 3 back to 2 and the next pull-up asks for page 3
        // again.
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Ends both the refresh and the load-more states; every callback calls it so neither stays
     * active once a response arrives.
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
        // Sends the keyword, page and page size; the other three arguments are null.
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, clientUrlManage.getClientList(keywordStr, null, null, pageIndex, pageSize, null)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows come from the response's "table" list; a null result is shown below as an
                // empty list.
                ArrayList<ClientBean> datas = (ArrayList<ClientBean>) result.getPersons("table", ClientBean.class);
                // Only a reload or refresh replaces the rows; load-more appends to them.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (datas != null) {
                    mData.addAll(datas);
                    // Checked after appending: -1 when page one holds nothing, -2 when a later
                    // page brings no rows, otherwise the count of new rows, e.g. 15 for a full
                    // page.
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
                // Shows the server's message when there is one, after the same page rollback and
                // cleanup as onError.
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.SCAN_CODE_ACCOUNTS_RECEIVABLE_CASHIER) {
            // A null intent leaves the list and search box as they are.
            if (data != null) {
                // The scanner's text arrives under "productId" and becomes the search text, so
                // reLoad filters by it.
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
