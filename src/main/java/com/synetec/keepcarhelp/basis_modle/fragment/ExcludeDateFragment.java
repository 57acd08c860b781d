/*
 * Shows the full list of excluded booking dates from a single unpaged request and lets the user
 * delete an entry or open it in UpdateExcludeDateActivity. onBindView builds the list and loads it
 * once. A deletion is applied to the local list after the server answers with success, while a
 * return from the edit screen that carries an intent reloads everything. getListData replaces
 * mData wholesale, so there is no page state to keep in step.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.ReservationTimeActivity;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateExcludeDateActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.ExcludeDateAdapter;
import com.synetec.keepcarhelp.modle.ExcludeDateBean;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 不预约时间
 */
public class ExcludeDateFragment extends BaseFragment implements View.OnClickListener,
        ExcludeDateAdapter.Onclick, AdapterView.OnItemClickListener {
    private ListView xlv;
    private ExcludeDateAdapter mAdapter;
    private ArrayList<ExcludeDateBean> mData;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    private BasisUrlManage urlManage;
    private RefreshUtil refreshUtil;


    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_time, container, false);
    }

    @Override
    protected void onBindView(View parentView) {
        // A plain ListView without pull or load-more gestures, so the list is only refreshed
        // through reLoad.
        xlv = (ListView) parentView.findViewById(R.id.lv);
        mData = new ArrayList<>();
        mAdapter = new ExcludeDateAdapter(ctx, mData);
        xlv.setAdapter(mAdapter);

        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new BasisUrlManage(ctx);
        refreshUtil = new RefreshUtil(ctx, parentView, "请稍候...");

        xlv.setOnItemClickListener(this);
        reLoad();
        mAdapter.setOnclick(this);
    }

    private void getListData() {
        refreshUtil.showLoading();
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.getOrdertimeList()), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                refreshUtil.closeLoading();
                // Rows come from the table named table1 in the response.
                ArrayList<ExcludeDateBean> list = (ArrayList<ExcludeDateBean>) result
                        .getPersons("table1", ExcludeDateBean.class);

                // Old rows are cleared before the null check, so a response without that table
                // shows an empty list rather than stale entries.
                mData.clear();
                if (list != null) {
                    mData.addAll(list);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ReturnValue result) {
                refreshUtil.closeLoading();
                ToastUtil.showToast(ctx, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                refreshUtil.closeLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:// 搜索
                reLoad();
                break;
        }
    }


    /**
     * Single entry point for refreshing, called at start and after the edit screen returns.
     */
    private void reLoad() {
        getListData();
    }


    @Override
    public void delete(final ExcludeDateBean data, final int position) {
        showLoadDialog("请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.deleteOrdertimeList(data.id)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Removes the entry at position if its id still matches; otherwise removes the
                // first entry with that id, or nothing if none remains.
                if (position < mData.size() && data.id.equals(mData.get(position).id)) {
                    mData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (data.id.equals(mData.get(i).id)) {
                            mData.remove(i);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(ctx, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ReservationTimeActivity.EXCLUDE_DATE_REQUEST_CODE:
                // Reloads whenever the edit screen returns an intent, regardless of resultCode.
                if (data != null) {
                    reLoad();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ctx, UpdateExcludeDateActivity.class);
        // No offset is applied, so the tapped position indexes mData directly.
        intent.putExtra("DATA_KEY", mData.get(position));
        // EXCLUDE_DATE_REQUEST_CODE must match the case handled in onActivityResult.
        startActivityForResult(intent, ReservationTimeActivity.EXCLUDE_DATE_REQUEST_CODE);
    }
}
