/*
 * Shows cars as a paged, pull-to-refresh list under a header that holds a search box, two counts
 * and an animated percentage ring. Every load goes through loadData, which posts keyWord,
 * pageIndex and pageSize. When page 1 comes back, its recordCount is passed to a second request
 * whose answer fills the header through setHeadDatas. The first load waits until the views are
 * bound and the page is visible, so it is started by whichever of onBindView and
 * setUserVisibleHint runs last. Searches, scan results, returning screens and the static
 * isNeedLoad flag all restart from page 1 through reLoad.
 */
package com.synetec.keepcarhelp.client_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.client_modle.activity.RemoveCarCodeActivity;
import com.synetec.keepcarhelp.client_modle.adapter.ClientCarListAdapter;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.ClientParamtModel;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.EditextUtils;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RoundProgressBar;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.NewCarSubscribeActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 车辆列表
 */
public class ClientCarListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, ClientCarListAdapter.Onclick {

    private XListView xlv;
    /**
     * 1-based page to request. Load-more raises it before the request, and a failed load-more
     * lowers it again so the same page is retried.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    /**
     * Backing list of the adapter: refresh and reload replace its contents, load-more appends to
     * it.
     */
    private ArrayList<CarBean> mData;
    private ClientCarListAdapter mAdapter;
    private EditText et_search;
    /**
     * Set by the search key handler and cleared by every list callback; while it is true, a repeat
     * search for the same text is ignored.
     */
    boolean isLoading = false;
    /**
     * Guards the first automatic load so that only one of onBindView or setUserVisibleHint starts
     * it.
     */
    boolean isFirst = true;

    private ClientUrlManage urlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private RefreshUtil refreshUtil;

    TextView tv_allClientNums, tv_monthNew;
    RoundProgressBar roundProgressBar;
    String searchContent;
    boolean isVisibleToUser = false;
    /**
     * Search keyword sent with every page request. It is set through getTopParamt or the search key
     * and kept across refresh and load-more.
     */
    String keyWord = "";
    /**
     * Static so another screen can set it; the next onResume that sees it clears it and reloads
     * from page 1.
     */
    public static boolean isNeedLoad = false;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_client_list, container, false);
    }

    @Override
    protected void onBindView(View rootView) {
        xlv = (XListView) rootView.findViewById(R.id.xlv);

        initHeaderView();
        mData = new ArrayList<>();
        mAdapter = new ClientCarListAdapter(ctx, mData);
        mAdapter.setOnclick(this);
        xlv.setAdapter(mAdapter);
        xlv.setOnItemClickListener(this);

        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);

        urlManage = new ClientUrlManage(ctx);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        refreshUtil = new RefreshUtil(ctx, rootView, "请稍候...");

        // Covers the page being visible before the views existed: setUserVisibleHint skipped the
        // load then because okHttpManage was still null.
        if (isFirst && isVisibleToUser) {
            isFirst = false;
            reLoad();
        }
    }

    public void initHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_client_headview, null);
        tv_allClientNums = (TextView) view.findViewById(R.id.tv_allClientNums);
        tv_monthNew = (TextView) view.findViewById(R.id.tv_monthNew);
        TextView tv_change = (TextView) view.findViewById(R.id.tv_change);
        TextView tv_change_client = (TextView) view.findViewById(R.id.tv_change_client);
        roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
        et_search = (EditText) view.findViewById(R.id.et);
        et_search.setHint("车主名称、电话、车牌号");
        tv_change.setText("VIN完整率");
        tv_change_client.setText("总车辆数");

        ImageView img_scan = (ImageView) view.findViewById(R.id.img_scan);
        img_scan.setImageResource(R.mipmap.iv_car_type_scan);
        view.findViewById(R.id.img_scan).setOnClickListener(this);

        // The header becomes a list row, which shifts the positions that onItemClick receives.
        xlv.addHeaderView(view);

        // 抽取键盘弹出搜索
        KeyboardMonitorUtil.editSearchKey(ctx, et_search, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // Skips only a repeat of the text already loading; a new text, or the same text
                // after the load ended, starts a fresh page-1 load.
                if (!((isLoading && keyStr.equals(searchContent)))) {
                    searchContent = keyStr;
                    keyWord = keyStr;
                    isLoading = true;
                    reLoad();
                }

            }

            @Override
            public void failue() {
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditextUtils.showInput(getActivity(), et_search);
                // Returning false lets the EditText handle the touch as well, so focus and cursor
                // still behave normally.
                return false;
            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // okHttpManage is null until onBindView runs, so a visibility change before that only
        // records the flag and leaves the load to onBindView.
        if (okHttpManage != null) {
            if (isVisibleToUser && isFirst) {
                isFirst = false;
                reLoad();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedLoad) {
            isNeedLoad = false;
            reLoad();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard of the search box when the page goes away.
        EditextUtils.hintInputHand(getActivity(), et_search);
    }

    @Override
    public void onPause() {
        super.onPause();
        EditextUtils.hintInputHand(getActivity(), et_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_scan:

                Intent intent = new Intent(ctx, PatPlateActivity.class);
                intent.putExtra("isClientScan", true);

                // Request code SCAN_CODE_CAR comes back to onActivityResult, which fills the search box from
                // the scan result.
                startActivityForResult(intent, Constant.SCAN_CODE_CAR);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions 0 and 1 are not car rows, so position 2 maps to mData index 0 and position 5
        // to index 3.
        if (position >= 2) {
            Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
            intent.putExtra("DATA_KEY", mData.get(position - 2));
            // ClientFragment forwards CLIENT_REQUEST_CODE results to the client list, not to this
            // one.
            startActivityForResult(intent, ClientFragment.CLIENT_REQUEST_CODE);
        }

    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; loadData rolls it back if the request fails.
        pageIndex++;
        loadData(true, false);
    }

    public void getTopParamt(String keyWord) {
        this.keyWord = keyWord;
    }

    public void reLoad() {
        // Unlike onRefresh, this shows the loading overlay, and a failure empties the list.
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {

        if (isNeedDialog)
            refreshUtil.showLoading();

        // keyWord is read when the request is built, so a keyword set before reLoad applies to
        // this page and every later load-more.
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.getCarInformation(null, keyWord, pageIndex, pageSize)), new ResponseCallback() {

            @Override
            public void onError(Call call, final ReturnValue result) {
                dismissLoadDialog();
                refreshUtil.closeLoading();
                isLoading = false;
                onLoad();
                // Even on error the header is refreshed, with a total of 0.
                if (pageIndex == 1)
                    getZxbRepairActionGetCustomerIndex("1", "0");
                // Example: load-more for page 3 fails, pageIndex drops back to 2, and the next
                // load-more asks for page 3 again.
                if (isLoadMore && pageIndex > 1)
                    pageIndex--;

            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                refreshUtil.closeLoading();
                isLoading = false;
                ArrayList<CarBean> data = (ArrayList<CarBean>) result.getPersons("table", CarBean.class);
                // Total reported with the page; it feeds the header count and the ring percentage.
                String recordCount = result.getDataFieldValue("recordCount");
                if (pageIndex == 1)
                    getZxbRepairActionGetCustomerIndex("1", recordCount);

                // Only load-more keeps the earlier pages; every other load replaces them.
                if (!isLoadMore)
                    mData.clear();

                if (data != null) {
                    mData.addAll(data);

                    int dataSize = data.size();
                    // setResult gets -1 when page 1 holds nothing or the data is missing, -2 when
                    // a later page comes back empty, and otherwise the row count of this page.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (dataSize == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(data.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(final ReturnValue result) {
                // Only a reload started with the overlay empties the list; a failed pull-refresh
                // or load-more keeps what is shown.
                if (isNeedDialog) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    xlv.setResult(-1);
                }
                dismissLoadDialog();
                refreshUtil.closeLoading();
                onLoad();
                isLoading = false;

                ToastUtil.showToast(ctx, result.Message);
                // As in onError, the header is reset with a total of 0 and a failed load-more
                // rolls the page back.
                if (pageIndex == 1)
                    getZxbRepairActionGetCustomerIndex("1", "0");
                if (isLoadMore && pageIndex > 1)
                    pageIndex--;

            }
        });
    }

    /**
     * 获得统计-客户
     *
     * @param type
     */

    private void getZxbRepairActionGetCustomerIndex(String type, final String recordCount) {

        // Errors and failures here only close the dialog, so the header keeps its previous values.
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.getZxbRepairActionGetCustomerIndex(type)), new ResponseCallback() {

            @Override
            public void onError(Call call, final ReturnValue result) {
                dismissLoadDialog();

            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {

                    // recordCount comes from the list response, while newcount and numerator come
                    // from this one.
                    setHeadDatas(recordCount, result.getDataFieldValue("newcount"), result.getDataFieldValue("numerator"));
                }
            }

            @Override
            public void onFailure(final ReturnValue result) {
                dismissLoadDialog();
            }
        });
    }

    public void setHeadDatas(String recordCount, String newcount, String numerator) {
        // Clearing progressThread under the lock makes any animation still running exit at its
        // next step, since it is no longer the current thread; the ring restarts from 0.
        synchronized (this) {
            progress = 0;
            progressThread = null;
        }
        tv_allClientNums.setText(StringUtil.parseEmpty(recordCount));
        tv_monthNew.setText(StringUtil.parseEmpty(newcount));
        // Ring target in percent, numerator / recordCount * 100: 30 of 120 gives 25. A total that
        // parses to 0 gives "0", so no division by zero is done.
        final String scale = MyDoubleUtil.parseDouble(StringUtil.parseEmpty(recordCount)) == 0 ? "0" : DoubleUtil.mul(DoubleUtil.Div(StringUtil.parseEmpty(numerator), StringUtil.parseEmpty(recordCount)), "100");
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Advances one unit every 20 ms, so 25 takes about half a second. A fractional
                // target is overshot by less than 1: 24.5 ends at 25.
                while (progress < MyDoubleUtil.parseDouble(scale)) {
                    synchronized (ClientCarListFragment.this) {
                        if (Thread.currentThread() != progressThread) {
                            return;
                        }
                        progress++;
                        if (roundProgressBar != null) {
                            roundProgressBar.setProgress(progress);
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        progressThread.start();

    }

    /**
     * Current ring value, changed only while holding the fragment lock.
     */
    private int progress = 0;

    /**
     * The one animation allowed to advance the ring; any thread that finds a different value here
     * returns.
     */
    private volatile Thread progressThread;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result with CAR_REQUEST_CODE reloads, whatever the result code, so a cancel reloads
        // too.
        if (requestCode == ClientFragment.CAR_REQUEST_CODE) {
            reLoad();

        } else if (requestCode == Constant.SCAN_CODE_CAR && data != null) {
            ClientParamtModel clientParamtModel = (ClientParamtModel) data.getSerializableExtra("clientParamtModel");
            // clientParamtModel must be present whenever data comes back. The plate number is used
            // when it is not empty, otherwise the client name; it fills the box and becomes
            // keyWord.
            et_search.setText(keyWord = StringUtil.isEmpty(clientParamtModel.myCarCode) ? clientParamtModel.clientName : clientParamtModel.myCarCode);

            reLoad();

        }
    }

    public void searchByClientName(String name) {
        // Sets the visible text and keyWord together so the box matches the search being run.
        et_search.setText(keyWord = name);
        reLoad();
    }

    @Override
    public void onclickPickCar(CarBean bean) {
        // Started with CAR_REQUEST_CODE, so coming back reloads the list.
        Intent intent = new Intent(ctx, JieCarOrOfferNewActivity.class);
        intent.putExtra("myCarCode", bean.platenumber);
        startActivityForResult(intent, ClientFragment.CAR_REQUEST_CODE);
    }

    @Override
    public void onclickRemoveCarCode(CarBean bean) {
        Intent intent = new Intent(ctx, RemoveCarCodeActivity.class);
        intent.putExtra("DATA_KEY", bean);
        // Started without a request code, so returning reloads only if isNeedLoad has been set.
        startActivity(intent);
    }

    @Override
    public void onclickReservation(CarBean bean) {
        Intent intent = new Intent(ctx, NewCarSubscribeActivity.class);
        intent.putExtra("myCarCode", bean.platenumber);
        intent.putExtra("isSubscribe", true);
        // Same return path as onclickPickCar, with isSubscribe added to the intent.
        startActivityForResult(intent, ClientFragment.CAR_REQUEST_CODE);
    }
}
