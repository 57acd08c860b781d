/*
 * Lists service combos with paging, keyword search, deletion and editing. Fragment start, the
 * search icon, keyboard search and pull-to-refresh call reLoad or onRefresh, which reset pageIndex
 * to 1 and fetch a fresh first page; onLoadMore raises pageIndex and appends. getListData is the
 * single fetch path and chooses between replacing and appending by its isLoadMore flag. Deletion
 * comes in through the adapter's delete callback. Tapping a row opens UpdateComboActivity, and a
 * return that carries a result intent triggers a reload.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.ServiceProjectActivity;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateComboActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.ComboAdapter;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ServiceComboBean;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.RefreshUtil;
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
 * Description: 套餐
 */
public class ComboFragment extends BaseFragment implements XListView.IXListViewListener,
        View.OnClickListener, ComboAdapter.Onclick, AdapterView.OnItemClickListener {

    private XListView xlv;
    private ComboAdapter mAdapter;
    private ArrayList<ServiceComboBean> mData;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    private BasisUrlManage urlManage;
    private RefreshUtil refreshUtil;

    private EditText et_search;
    /**
     * 1-based page requested next; raised before a load-more and rolled back by the failure
     * callbacks if no newer load has moved it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Guards the keyboard search: set false when a keyboard search starts and back to true by
     * every callback of getListData.
     */
    private boolean isButtonClick = true;
    /**
     * Keyword of the current result set; load-more pages reuse it even if the search box has
     * changed since.
     */
    private String keywordStr = "";


    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_project, container, false);
    }

    @Override
    protected void onBindView(View parentView) {
        parentView.findViewById(R.id.img_search).setOnClickListener(this);

        et_search = (EditText) parentView.findViewById(R.id.et);
        xlv = (XListView) parentView.findViewById(R.id.xlv);

        et_search.setHint("套餐名称");
        mData = new ArrayList<>();
        mAdapter = new ComboAdapter(ctx, mData);
        xlv.setAdapter(mAdapter);

        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new BasisUrlManage(ctx);
        refreshUtil = new RefreshUtil(ctx, parentView, "请稍候...");

        xlv.setOnItemClickListener(this);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        mAdapter.setOnclick(this);

        reLoad();


        KeyboardMonitorUtil.editSearchKey(ctx, et_search, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // A new search runs when the flag is set or the submitted text differs from the
                // last keyword; e.g. submitting the same word twice before the first answer
                // arrives only shows the loading view again.
                if (isButtonClick || !StringUtil.isSame(keyStr, keywordStr)) {
                    isButtonClick = false;
                    // The keyword is read from the box rather than from keyStr, and getListData
                    // reads the box again for this first page.
                    keywordStr = et_search.getText().toString();
                    reLoad();
                } else {
                    refreshUtil.showLoading();
                }
            }

            @Override
            public void failue() {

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
     * isNeedDialog turns on the loading view; reLoad passes true, while the pull gestures pass
     * false.
     */
    private void getListData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog) {
            refreshUtil.showLoading();
        }
        // The keyword is read from the field when a first page is sent, and a load-more page reuses
        // that keyword.
        if (!isLoadMore) {
            keywordStr = et_search.getText().toString();
        }
        // Snapshot of the page this request asks for, used by the failure callbacks to tell
        // whether pageIndex has moved on since.
        final int requestPage = pageIndex;
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,
                urlManage.getComboList(keywordStr, pageIndex, pageSize)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                refreshUtil.closeLoading();
                ArrayList<ServiceComboBean> list = (ArrayList<ServiceComboBean>) result
                        .getPersons("table", ServiceComboBean.class);

                // A first-page answer clears the rows before appending, so a refresh drops old
                // data even when the server returns an empty list.
                if (!isLoadMore) {
                    mData.clear();
                }

                // setResult gets -1 when the first page has no rows or the table is missing, -2
                // when a later page is empty, and the row count otherwise; e.g. a third page of 4
                // rows passes 4.
                if (list != null) {
                    mData.addAll(list);
                    // 是否有数据
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else {
                        if (list.size() == 0) {
                            xlv.setResult(-2);
                        } else {
                            xlv.setResult(list.size());
                        }
                    }
                } else {
                    xlv.setResult(-1);
                }

                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                // Only a failed load-more is undone, and only if pageIndex still equals the
                // requested page; e.g. pageIndex 3 fails back to 2, but if a refresh has since
                // reset it to 1 it is left alone.
                if (isLoadMore && pageIndex == requestPage) {
                    pageIndex--;
                }
                refreshUtil.closeLoading();
                onLoad();
                ToastUtil.showToast(ctx, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                if (isLoadMore && pageIndex == requestPage) {
                    pageIndex--;
                }
                refreshUtil.closeLoading();
                onLoad();
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getListData(false, false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getListData(true, false);
    }

    /**
     * Same reset as onRefresh but with the loading view shown; used for the first load, searches
     * and returns from the edit screen.
     */
    public void reLoad() {
        pageIndex = 1;
        getListData(false, true);
    }

    /**
     * Ends both the refresh and load-more indicators, since either gesture may have started the
     * request.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    @Override
    public void delete(final ServiceComboBean data, final int position) {
        showLoadDialog("请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.deleteServiceCombo(data.id)), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The row at position is removed only if it still holds the same id. If the list
                // changed meanwhile, e.g. a reload moved the combo, the first row with that id is
                // removed instead, and nothing is removed if it is gone.
                if (position < mData.size() && data.id.equals(mData.get(position).id)) {
                    mData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (data.id.equals(mData.get(i).id)) {
                            mData.remove(i);
                            mAdapter.notifyDataSetChanged();
                            break;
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ctx, UpdateComboActivity.class);
        // The chosen ServiceComboBean travels under DATA_KEY, which the edit screen must read with
        // the same key.
        intent.putExtra("DATA_KEY", mData.get(position - 1));    //位置-1 防止出错
        // COMBO_REQUEST_CODE must match the case handled in onActivityResult.
        startActivityForResult(intent, ServiceProjectActivity.COMBO_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ServiceProjectActivity.COMBO_REQUEST_CODE:
                // A return that carries an intent reloads page one without checking resultCode; a
                // return without data leaves the list as it was.
                if (data != null) {
                    reLoad();
                }
                break;
        }
    }


}
