/*
 * Shows the inventory statistics page: a menu of stock entries plus the total stock amount and
 * quantity loaded from the server. The menu depends on the logged-in user's series_type: "1" adds
 * a fourth entry for subsidiary stock. onBindView wires the widgets and list, and onVisible loads
 * the totals only when the view exists and the host has marked the fragment visible. It loads
 * again on each later show. Taps are routed by translated label; only the stock detail and
 * subsidiary stock entries open an activity.
 */
package com.synetec.keepcarhelp_full.statistics.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentInventoryBinding;
import com.synetec.keepcarhelp_full.statistics.activity.StockChildSearchActivity;
import com.synetec.keepcarhelp_full.statistics.adapter.StatisticsListAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsListModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 业务统计库存——滞销 库存 库存金额
 */

public class InventoryFragment extends BaseFragment implements StatisticsListAdapter.MessageOnClick {

    StatisticsListAdapter statisticsListAdapter;
    ListView lv;
    List<StatisticsListModle> mList = new ArrayList<>();
    /**
     * Captured in onAttach and used as context for the adapter, intents, toasts, request and
     * analytics.
     */
    Activity activity;
    /**
     * Set in onInflaterLayout. While it is null, onVisible skips the fetch, because the TextViews
     * and statisticsUrlManage are not assigned yet.
     */
    View view;
    /**
     * Latest hint from setUserVisibleHint. Its default of false holds back loading until the host
     * marks the fragment visible.
     */
    boolean isVisibleToUser;

    TextView tv_inventoryBalance;
    TextView tv_inventoryQty;
    StatisticsUrlManage statisticsUrlManage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInventoryBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inventory, container, false);
        mBinding.setPresenter(languagePresenter);

        view = mBinding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        // Must exist before onVisible at the end of this method builds the request URL.
        statisticsUrlManage = new StatisticsUrlManage();
        tv_inventoryBalance = (TextView) contentView.findViewById(R.id.tv_inventoryBalance);
        tv_inventoryQty = (TextView) contentView.findViewById(R.id.tv_inventoryQty);
        lv = (ListView) contentView.findViewById(R.id.lv);

        // Fills mList before the adapter below is created over it.
        setDatas();
        statisticsListAdapter = new StatisticsListAdapter(activity, mList);
        statisticsListAdapter.setMessageOnClick(this);
        lv.setAdapter(statisticsListAdapter);

        // Loads now if the visible hint came before the view was ready, because that earlier call
        // returned without fetching.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Each visibility change calls onVisible, so every show triggers a new fetch.
        onVisible();
    }

    public void onVisible() {
        if (!this.isVisibleToUser || view == null) {
            return;
        }
        getZxbRepairActionGetRepairAllDatas();
    }

    /**
     * Clears mList and rebuilds it from the user's series_type. For "1" the list has four entries
     * ending with 子公司库存; for any other value, including null, it has only the first three.
     * onClickMessage matches on the same translated labels, so keys must stay in step across both
     * methods.
     */
    public void setDatas() {
        mList.clear();
        StatisticsListModle statisticsListModle = null;
        // series_type is read only when setDatas runs, so a later change does not alter the list
        // until the list is rebuilt.
        if (StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.series_type, "1")){
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("库存预警");
                    statisticsListModle.drawable = R.mipmap.kucunyujing_;
                }
                if (i == 1) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("滞销分析");
                    statisticsListModle.drawable = R.mipmap.zhixiaofenxi_;
                }
                if (i == 2) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("库存明细");
                    statisticsListModle.drawable = R.mipmap.kucunmingxi_;
                }
                if (i == 3) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("子公司库存");
                    statisticsListModle.drawable = R.mipmap.zigongsikucun_;
                }

                // Only true before any branch has assigned an entry; each of the indexes here does
                // assign one.
                if (statisticsListModle == null) {
                    continue;
                }
                mList.add(statisticsListModle);
            }
        }else{
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("库存预警");
                    statisticsListModle.drawable = R.mipmap.kucunyujing_;
                }
                if (i == 1) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("滞销分析");
                    statisticsListModle.drawable = R.mipmap.zhixiaofenxi_;
                }
                if (i == 2) {
                    statisticsListModle = new StatisticsListModle();
                    statisticsListModle.message = languagePresenter.getTextLanguageMessage("库存明细");
                    statisticsListModle.drawable = R.mipmap.kucunmingxi_;
                }
                if (statisticsListModle == null) {
                    continue;
                }
                mList.add(statisticsListModle);
            }
        }
    }

    @Override
    public void onClickMessage(StatisticsListModle statisticsListModle) {

        Intent intent = null;
        // Only 库存明细 and 子公司库存 set an intent. Taps on 库存预警 or 滞销分析 leave intent null and start
        // nothing.
        if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("库存明细"))) {
            intent = new Intent(activity, StockManageActivity.class);
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("子公司库存"))){
            intent = new Intent(activity, StockChildSearchActivity.class);
            // Only the subsidiary stock branch logs analytics events; the stock detail branch
            // opens its activity without logging.
            MobclickAgent.onEvent(activity,"stock_childOnclick", UmengparameterUtils.setParameter());
            StatService.onEvent(activity,"stock_childOnclick", "stock_childOnclick", 1, UmengparameterUtils.setParameter());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void getZxbRepairActionGetRepairAllDatas() {
        showLoadDialog("正在加载,请稍后...");
        // The URL is built with the arguments 5, "" and "", passed as they stand, and sent as a
        // POST.
        okHttpManage.execRequest(activity, requestManage.postRequest
                (activity, statisticsUrlManage.getZxbRepairActionGetRepairAllDatas(activity,5,"","")),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            // The totals come from the stockNum table in the response, and only
                            // its first row is read.
                            List<Map<String,Object>> stockNum = result.getDataTableFieldValue("stockNum");
                            // A missing or empty table leaves both views showing their previous
                            // text.
                            if(stockNum!=null&&stockNum.size()!=0){
                                // Each value is shown with toString, and a missing key shows an
                                // empty string rather than 0. For example, a first row
                                // {famt=1200.5, fqty=null} shows "1200.5" and "".
                                tv_inventoryBalance.setText(stockNum.get(0).get("famt")!=null?stockNum.get(0).get("famt").toString():"");
                                tv_inventoryQty.setText(stockNum.get(0).get("fqty")!=null?stockNum.get(0).get("fqty").toString():"");
                            }
                        }else {
                            // A null result only shows a toast, and the amounts stay as they were.
                            ToastUtil.showToast(activity,"未返回正确对象");
                        }

                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // An error only closes the dialog; nothing is shown to the user.
                        dismissLoadDialog();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        // On failure the server's Message is shown when a result came back. The
                        // amounts are not reset, and the dialog closes afterwards in both cases.
                        if (result!=null){
                            ToastUtil.showToast(activity,result.Message);
                        }
                        dismissLoadDialog();
                    }
                });
    }
}
