/*
 * Shows the supplier-payable statistics page: a menu list with one entry plus two amounts loaded
 * from the server. onInflaterLayout builds the view through data binding, and onBindView finds the
 * widgets and fills the list. The fetch runs through onVisible only when the view exists and the
 * fragment is marked visible, so it happens on whichever of setUserVisibleHint and onBindView
 * comes last. Tapping the entry opens SupplyActivity and logs the same event to both the Umeng and
 * Baidu analytics SDKs.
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
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.SupplyActivity;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentDealBinding;
import com.synetec.keepcarhelp_full.statistics.adapter.StatisticsListAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsListModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 业务统计——供应商应付
 */
public class DealFragment extends BaseFragment implements StatisticsListAdapter.MessageOnClick {

    StatisticsListAdapter statisticsListAdapter;
    ListView lv;
    List<StatisticsListModle> mList = new ArrayList<>();
    /**
     * Host activity, captured in onAttach; it is the context for the adapter, the HTTP request,
     * the dialogs and the analytics events.
     */
    Activity activity;
    /**
     * Root view from onInflaterLayout. onVisible treats null as "not created yet" and skips the
     * fetch, so the fetch never touches the TextViews or statisticsUrlManage before onBindView has
     * set them.
     */
    View view;
    /**
     * Last value passed to setUserVisibleHint. It starts false, so nothing loads until the host
     * marks this fragment visible.
     */
    boolean isVisibleToUser;

    TextView tv_dealBalance;
    TextView tv_paymentRental;
    StatisticsUrlManage statisticsUrlManage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentDealBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_deal, container, false);
        mBinding.setPresenter(languagePresenter);

        view = mBinding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View contentView) {

        statisticsUrlManage = new StatisticsUrlManage();

        tv_dealBalance = (TextView) contentView.findViewById(R.id.tv_dealBalance);
        tv_paymentRental = (TextView) contentView.findViewById(R.id.tv_paymentRental);

        lv = (ListView) contentView.findViewById(R.id.lv);

        // mList is filled here, before the adapter is built over that same list.
        setDatas();
        statisticsListAdapter = new StatisticsListAdapter(activity, mList);
        statisticsListAdapter.setMessageOnClick(this);
        lv.setAdapter(statisticsListAdapter);
        // Handles the case where setUserVisibleHint(true) arrived before the view existed and was
        // skipped at that time.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This runs on every visibility change, so the amounts are fetched again each time the
        // fragment is shown; hiding it only records false.
        onVisible();
    }

    public void onVisible() {
        if (!this.isVisibleToUser || view == null) {
            return;
        }
        getZXBRepairActionPayBusinessAnalysis();
    }

    /**
     * Rebuilds mList from scratch, and clearing first stops a second call from adding duplicates.
     * The label is the translated text from languagePresenter, and onClickMessage matches on that
     * same lookup, so the key strings in the two methods must agree.
     */
    public void setDatas() {
        mList.clear();
        StatisticsListModle statisticsListModle = null;
        for (int i = 0; i < 1; i++) {
            if (i == 0) {
                statisticsListModle = new StatisticsListModle();
                statisticsListModle.message = languagePresenter.getTextLanguageMessage("供应商应付");
                statisticsListModle.drawable = R.mipmap.gongyingshangyingfu;
            }
            // Skips the add only when no branch above has created an entry yet.
            if (statisticsListModle == null) {
                continue;
            }
            mList.add(statisticsListModle);
        }
    }

    @Override
    public void onClickMessage(StatisticsListModle statisticsListModle) {

        Intent intent = null;
        // Entries are matched by their translated label, not by position. A label that matches
        // nothing leaves intent null, so the tap does nothing.
        if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("供应商应付"))) {
            intent = new Intent(ctx, SupplyActivity.class);
            MobclickAgent.onEvent(activity,"basic_supplyOnclick", UmengparameterUtils.setParameter());
            StatService.onEvent(activity,"basic_supplyOnclick", "basic_supplyOnclick", 1, UmengparameterUtils.setParameter());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void getZXBRepairActionPayBusinessAnalysis() {
        showLoadDialog("正在加载,请稍后...");
        // Each callback below dismisses the loading dialog opened above, whatever the outcome.
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, statisticsUrlManage.getZXBRepairActionPayBusinessAnalysis(activity)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    String vonderAmt = result.getDataFieldValue("vonderAmt");
                    String preAmt = result.getDataFieldValue("preAmt");
                    // vonderAmt goes to tv_dealBalance and preAmt to tv_paymentRental, each passed
                    // through StringUtil.paseEmptyToZero. A null result leaves both views
                    // unchanged.
                    tv_dealBalance.setText(StringUtil.paseEmptyToZero(vonderAmt));
                    tv_paymentRental.setText(StringUtil.paseEmptyToZero(preAmt));
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // An error leaves the amounts that were already shown, while onFailure resets
                // them.
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure both amounts are reset to "0" so old values do not stay on screen.
                tv_dealBalance.setText("0");
                tv_paymentRental.setText("0");
            }
        });
    }
}
