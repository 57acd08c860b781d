/*
 * Shows shop categories in a paged pull-to-refresh list. initView builds the adapter over mList,
 * enables refresh and load-more, clears the "addclass" value and starts a first refresh. Refresh
 * and load-more each wait 2000 ms on mHandler and then call getClassifyList for the current page.
 * The request callbacks replace, append or keep rows depending on whether page is 1. onResume
 * reloads when a non-empty "addclass" value is found in the application store, and the static
 * adapter and selectMenuId have one copy shared by all instances of the class.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ClassificationShopAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.ShopClassfic;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商家分类fragment
 *
 */
public class ClassificationShopFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * 所属activity
     */
    FragmentActivity mFragmentActivity;
    /**
     * 商家分类listview
     */
    XListView mlvView;
    /**
     * 商家分类adpter
     */
    public static ClassificationShopAdapt mClassificationShopAdapt;
    /**
     * 商家分类list
     */
    List<ShopClassfic> mList;
    /**
     * 首次加载
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    //当前selectMenuId
    public static String selectMenuId = "";
    //当前页号
    int page = 1;
    // Runs the delayed refresh and load-more; what still waits when the fragment is destroyed is dropped.
    Handler mHandler = new Handler();

    /**
     * The activity is kept only when it is a FragmentActivity; otherwise mFragmentActivity stays
     * null, and it is still passed to the adapter and to every toast.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) activity;
        }
    }

    /**
     * 初始化控件
     */
    private void initView(View v) {
        // rl_load and rl_click are looked up inside first_load, and every request callback hides
        // first_load as a whole.
        rlFirstLoad = (RelativeLayout) v.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mlvView = (XListView) v.findViewById(R.id.lv_view);

        // mList goes to the adapter and afterwards is only changed in place (clear, addAll)
        // followed by notifyDataSetChanged, so it must not be reassigned.
        mList = new ArrayList<ShopClassfic>();
        mClassificationShopAdapt = new ClassificationShopAdapt(mFragmentActivity, mList, 0, BaseApplication.getInstance().userBean);
        mlvView.setAdapter(mClassificationShopAdapt);

        mlvView.setPullRefreshEnable(true);
        mlvView.setPullLoadEnable(true);

        mlvView.setXListViewListener(this);
        // The value is reset before the first refresh, so a value left from earlier does not make
        // onResume start a second refresh.
        BaseApplication.getInstance().put("addclass", "");
        onRefresh();
    }

    /**
     * 刷新设置
     */
    private void onLoad() {
        // This ends only the pull-to-refresh header; the load-more footer is ended by stopLoadMore
        // in the callbacks.
        mlvView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The refresh waits 2000 ms on the fragment's handler. page is reset to 1 inside the runnable,
        // so the value in effect when it runs decides which page is requested.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                page = 1;
                getClassifyList();
                // This runs right after the request is sent, and every callback calls onLoad again
                // when the answer arrives.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // The page step happens inside the runnable. For example, page 2 becomes 3, and if that
        // request fails the callbacks step it back to 2, so the next load-more asks for page 3
        // again.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                page++;
                getClassifyList();
                onLoad();
            }
        }, 2000);
    }

    /**
     * ---------------------业务逻辑------------------------
     */
    protected void getClassifyList() {
        // Without a login no request is sent and no callback runs, so first_load and the list stay
        // as they were.
        if (!BaseApplication.getInstance().logined) {
            ToastUtil.showToast(mFragmentActivity, getString(R.string.no_login));
            return;
        }
        showLoadDialog("请稍候...");
        // The request asks ProductsAction.ClassifyList for top-level categories (parentid "0")
        // with blank keyword, orderby, py and menuid filters, ten rows per page.
        Param param = new Param("ProductsAction.ClassifyList");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(param, ctx);
        param.setParameter("keyword", "");
        param.setParameter("orderby", "");
        param.setParameter("py", "");
        param.setParameter("menuid", "");
        param.setParameter("parentid", "0");
        param.setPager(page, 10);
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue response) {
                dismissLoadDialog();
                rlFirstLoad.setVisibility(View.GONE);
                // Only a first-page failure empties the list. A failed later page keeps the rows
                // already loaded and steps its page back.
                if (page == 1) {
                    mList.clear();
                    mClassificationShopAdapt.notifyDataSetChanged();
                    mlvView.setResult(-1);
                } else {
                    mlvView.setResult(-2);
                    page--;
                }
                onLoad();
                mlvView.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue response) {
                dismissLoadDialog();
                rlFirstLoad.setVisibility(View.GONE);
                // Rows are read from the response table named "table".
                List<ShopClassfic> mListLocal = response.getPersons("table", ShopClassfic.class);
                // An empty or null result on a later page leaves the loaded rows and ends the
                // loading.
                if (mListLocal != null && mListLocal.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                        mClassificationShopAdapt.refresh();
                    }

                    // setResult receives the row count on success. Otherwise it gets -1 for an
                    // empty first page or -2 for an empty or failed later page.
                    mlvView.setResult(mListLocal.size());
                    mlvView.stopLoadMore();
                    // Rows are appended after the footer is ended; on page 1 the list was cleared
                    // just before, so this replaces the contents.
                    mList.addAll(mListLocal);
                    mClassificationShopAdapt.notifyDataSetChanged();
                } else if (page == 1) {
                    mList.clear();
                    mClassificationShopAdapt.refresh();
                    mClassificationShopAdapt.notifyDataSetChanged();
                    mlvView.setResult(-1);
                    mlvView.stopLoadMore();
                } else {
                    mlvView.setResult(-2);
                    mlvView.stopLoadMore();
                }
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue response) {
                dismissLoadDialog();
                rlFirstLoad.setVisibility(View.GONE);
                // Unlike onError, a failure also toasts the server's Message before taking the
                // same page-1 or later-page path.
                ToastUtil.showToast(mFragmentActivity, response.Message);
                if (page == 1) {
                    mList.clear();
                    mClassificationShopAdapt.notifyDataSetChanged();
                    mlvView.setResult(-1);
                } else {
                    mlvView.setResult(-2);
                    page--;
                }
                onLoad();
                mlvView.stopLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The retry area swaps to the loading view and starts the same delayed refresh.
        if (v.getId() == R.id.rl_click) {
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Object object = BaseApplication.getInstance().get("addclass");
        // Both the object and its string must be non-empty; resetting it to "" first makes each
        // posted value cause only one refresh.
        if (!StringUtil.isEmpty(object) && !StringUtil.isEmpty(object.toString())) {
            BaseApplication.getInstance().put("addclass", "");
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters from a container are not
        // applied.
        return inflater.inflate(R.layout.fragment_classification_shop, null);
    }

    @Override
    protected void onBindView(View v) {
        initView(v);
    }

}
