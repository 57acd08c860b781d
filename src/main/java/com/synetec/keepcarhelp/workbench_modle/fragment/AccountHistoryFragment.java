/*
 * Loads one type of voucher page by page from getCWVoucherList into an XListView and opens a
 * voucher for editing when it is tapped. onBindView sets up the list and calls reLoad; pulling
 * down goes back to page 1, pulling up asks for the next page, and a failed request undoes that
 * step. The time span is rebuilt from the activity's intent for every request. After an edit
 * returns RESULT_OK, the list reloads and, if all vouchers fit on page 1, the activity's income or
 * expense total is recomputed.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.modle.AccountBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AccountHistoryActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.RememberAcountActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.AccountHistoryListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;

/**
 * The income ("1") or expense ("-1") vouchers of a page of the bookkeeping history, for the
 * time span of the screen (today, this month or this year; or the start and endt extras in the
 * statistics mode). A voucher opens for editing with request 55 (income) or 56 (expense).
 */
public class AccountHistoryFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Call setType before the view is bound, since the first load in onBindView already sends this
     * value.
     */
    private String type = "1";
    private XListView xlv;
    private ArrayList<AccountBean> mData;
    private AccountHistoryListAdapter mAdapter;
    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Set only when an edit came back with RESULT_OK and cleared once a total is sent, so ordinary
     * refreshes leave the activity's totals alone.
     */
    private boolean reportTotal;

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    /** "1" income, "-1" expense. */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_history, container, false);
    }

    @Override
    protected void onBindView(View contentView) {
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        xlv = (XListView) contentView.findViewById(R.id.xlv);
        mData = new ArrayList<>();
        mAdapter = new AccountHistoryListAdapter(ctx, mData);
        xlv.setAdapter(mAdapter);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        xlv.setOnItemClickListener(this);
        reLoad();
    }

    /** [start, endt] of the span the screen shows. */
    private String[] getTimeSpan() {
        Intent intent = getActivity().getIntent();
        // With the "statisrics" extra present, start and endt are taken straight from the extras.
        if (intent.hasExtra("statisrics")) {
            return new String[]{intent.getStringExtra("start"), intent.getStringExtra("endt")};
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String endt = format.format(calendar.getTime());
        // Type 0 (the default) spans today only, 1 starts on the first of this month and 2 on the
        // first day of this year, each ending today; e.g. type 1 on the 17th asks for the 1st
        // through the 17th.
        int timeType = intent.getIntExtra(AccountHistoryActivity.TIME_TYPE_KEY, 0);
        if (timeType == 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if (timeType == 2) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        return new String[]{format.format(calendar.getTime()), endt};
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so the call asks for it; onError and onFailure
        // step it back so the next pull retries that page.
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Runs on every outcome so that neither the pull header nor the footer keeps spinning.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        // The span is worked out per request, so a list left open past midnight asks for the new
        // day on its next pull.
        String[] span = getTimeSpan();
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.getCWVoucherList(ctx, span[0], span[1], "",
                type, pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<AccountBean> persons = (ArrayList<AccountBean>) result.getPersons("data", AccountBean.class);
                // A refresh or reload replaces the list; a load-more appends to it.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (persons != null) {
                    mData.addAll(persons);
                    // setResult gets -1 when page 1 comes back empty or "data" could not be read,
                    // -2 when a later page adds nothing, and otherwise the page's row count, e.g.
                    // 15.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (persons.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(persons.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
                // After an edit the screen's total is worked out again, when every voucher is on
                // this first page.
                if (reportTotal && pageIndex == 1 && (persons == null || persons.size() < pageSize)
                        && getActivity() instanceof AccountHistoryActivity) {
                    // Cleared before summing so one edit reports at most once; when the check
                    // fails, e.g. a full page of 15, the flag stays set and a later page-1 load
                    // with fewer rows reports instead.
                    reportTotal = false;
                    String total = "0";
                    // Amounts are summed as strings with DoubleUtil.add starting from "0", so an
                    // empty list reports "0".
                    for (AccountBean bean : mData) {
                        total = DoubleUtil.add(total, bean.amt);
                    }
                    if ("1".equals(type)) {
                        ((AccountHistoryActivity) getActivity()).setGetIndexTotalS(total);
                    } else {
                        ((AccountHistoryActivity) getActivity()).setGetIndexTotalF(total);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The XListView's header row comes first.
        int index = position - 1;
        // Taps on the header, or on a footer past the last voucher, fall outside mData and are
        // ignored; e.g. position 3 opens mData[2].
        if (index < 0 || index >= mData.size()) {
            return;
        }
        Intent intent = new Intent(ctx, RememberAcountActivity.class);
        intent.putExtra(RememberAcountActivity.ID_KEY, mData.get(index).id);
        // Started from the activity, so this fragment's onActivityResult runs only if the activity
        // passes the result on.
        getActivity().startActivityForResult(intent, "1".equals(type) ? 55 : 56);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            reportTotal = true;
            reLoad();
        }
    }
}
