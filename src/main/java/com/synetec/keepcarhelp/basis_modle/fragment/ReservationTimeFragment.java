/*
 * Loads a list of reservation times from the server and lets the user delete or edit them.
 * onBindView builds the adapter and registers this fragment both as the adapter's delete callback
 * and as the item click listener. It then starts the first load through reLoad, and getListData
 * replaces the whole list with the server's "table" rows. Delete posts the item's id and, on
 * success, removes the matching row locally without reloading. Tapping a row opens the edit screen
 * for a result, and onActivityResult reloads the list when it returns.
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
import com.synetec.keepcarhelp.basis_modle.activity.UpdateReservationTimeActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.ReservationTimeAdapter;
import com.synetec.keepcarhelp.modle.ReservationTimeBean;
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
 * <br>   类描述：预约时间
 */
public class ReservationTimeFragment extends BaseFragment implements
        View.OnClickListener, ReservationTimeAdapter.Onclick, AdapterView.OnItemClickListener {

    private ListView xlv;
    /**
     * Backing list handed to the adapter; every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ReservationTimeBean> mData;
    private ReservationTimeAdapter mAdapter;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private BasisUrlManage urlManage;
    /**
     * Shows and hides the loading indicator for list loads; deletes use the base class load dialog
     * instead.
     */
    private RefreshUtil refreshUtil;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservation_time, container, false);
    }

    @Override
    protected void onBindView(View contentView) {
        xlv = (ListView) contentView.findViewById(R.id.lv);
        mData = new ArrayList<ReservationTimeBean>();
        mAdapter = new ReservationTimeAdapter(ctx, mData);
        xlv.setAdapter(mAdapter);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new BasisUrlManage(ctx);

        refreshUtil = new RefreshUtil(ctx, contentView, "请稍候...");
        xlv.setOnItemClickListener(this);
        reLoad();

        mAdapter.setOnclick(this);
    }

    /***
     * 获取预约时间数据
     */
    private void getListData() {
        // Every outcome closes the indicator; only onFailure also shows the server's message,
        // while onError closes it with no message.
        refreshUtil.showLoading();
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.getOrdertimeList()), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                refreshUtil.closeLoading();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                refreshUtil.closeLoading();
                ArrayList<ReservationTimeBean> data = (ArrayList<ReservationTimeBean>) result.getPersons("table", ReservationTimeBean.class);
                // The list is cleared even when the response carries no rows, so a null table
                // leaves an empty list rather than the old rows.
                mData.clear();
                if (data != null) {
                    mData.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                refreshUtil.closeLoading();
                ToastUtil.showToast(ctx, result.Message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reloads the whole list when the view with id img_search is clicked.
        if (v.getId() == R.id.img_search) {
            reLoad();
        }
    }

    /***
     * 重新加载
     */
    private void reLoad() {
        getListData();
    }

    /***
     * 删除预约时间
     */
    @Override
    public void delete(final ReservationTimeBean data, final int position) {
        // The bean and position are final so the callback can match the row once the server
        // answers, possibly after the list has changed.
        showLoadDialog("请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.deleteOrdertimeList(data.id)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The id at the given position is checked because a reload may have moved rows
                // while the request was in flight. Example: an item reported at position 4 has
                // moved to 2, so position 4 holds another id; the loop then finds the item at 2
                // and removes that row. If no row has the id, nothing is removed.
                if (position < mData.size() && data.id.equals(mData.get(position).id)) {
                    mData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (data.id.equals(mData.get(i).id)) {
                            mData.remove(i);
                            mAdapter.notifyDataSetChanged();
                            // Returning after the first match removes at most one row per delete.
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
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESERVATION_TIME_REQUEST_CODE matches the one used in onItemClick. The list reloads whenever the result
        // carries an intent, whatever resultCode says.
        if (requestCode == ReservationTimeActivity.RESERVATION_TIME_REQUEST_CODE && data != null) {
            reLoad();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(ctx, UpdateReservationTimeActivity.class);
        // The tapped bean is handed to the edit screen under the "DATA_KEY" extra.
        intent.putExtra("DATA_KEY", mData.get(position));
        startActivityForResult(intent, ReservationTimeActivity.RESERVATION_TIME_REQUEST_CODE);
    }
}
