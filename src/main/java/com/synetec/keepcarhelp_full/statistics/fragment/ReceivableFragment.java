/*
 * Shows receivable totals and a list of six analysis shortcuts inside a statistics screen.
 * onBindView binds the views, builds the shortcut list with setDatas and hands it to the adapter;
 * tapping a row calls back into onClickMessage, which maps the row label to the activity to open.
 * getZXBRepairActionRecBusinessAnalysis loads the totals. onVisible starts it only when the
 * fragment is visible to the user and its view exists, so the load can be triggered either by
 * setUserVisibleHint or by the end of onBindView, whichever comes second. Each time the fragment
 * becomes visible again, the totals are requested again.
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
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentReceivableBinding;
import com.synetec.keepcarhelp_full.statistics.activity.AgingAnalyzeActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ClaimActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ReturnedAnalyzeActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsInfoActivity;
import com.synetec.keepcarhelp_full.statistics.adapter.StatisticsListAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsListModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReceivableFragment extends BaseFragment implements StatisticsListAdapter.MessageOnClick {
    Activity activity;
    TextView tv_dealBalance, tv_cusReceivable, tv_venderReceivable, tv_insuranceReceivable;
    ListView lv;
    List<StatisticsListModle> mList = new ArrayList<>();
    StatisticsListAdapter statisticsListAdapter;
    /**
     * Last visibility hint received; onVisible reads it together with view.
     */
    boolean isVisibleToUser;
    StatisticsUrlManage statisticsUrlManage;
    /**
     * Root view set in onInflaterLayout; it stays null until then, which is what onVisible checks.
     */
    View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentReceivableBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_receivable, container, false);
        // languagePresenter is handed to the binding so the layout can use it.
        binding.setPresenter(languagePresenter);
        view = binding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        statisticsUrlManage = new StatisticsUrlManage();
        tv_dealBalance = ((TextView) contentView.findViewById(R.id.tv_dealBalance));
        tv_cusReceivable = ((TextView) contentView.findViewById(R.id.tv_cusReceivable));
        tv_venderReceivable = ((TextView) contentView.findViewById(R.id.tv_venderReceivable));
        tv_insuranceReceivable = ((TextView) contentView.findViewById(R.id.tv_insuranceReceivable));
        lv = ((ListView) contentView.findViewById(R.id.lv));
        // setDatas must run before the adapter is built, since the adapter is given mList on the
        // next line.
        setDatas();
        statisticsListAdapter = new StatisticsListAdapter(activity, mList);
        statisticsListAdapter.setMessageOnClick(this);
        lv.setAdapter(statisticsListAdapter);
        // Covers the case where the visibility hint arrived before the view existed: that earlier
        // call did nothing, so the request is made now.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // When the hint is false, onVisible does nothing; when it is true but the view is not yet
        // inflated, the load waits for onBindView.
        onVisible();
    }

    public void onVisible() {
        if (isVisibleToUser && view != null)//检查一下view是否已经初始化了
            getZXBRepairActionRecBusinessAnalysis();
    }

    //分析图标的增加
    public void setDatas() {
        // Clearing first lets setDatas run again without duplicating rows. The six labels built
        // below are the exact strings onClickMessage compares against, so a label changed here
        // must be changed there too; rows 0 and 5 reuse the same icon.
        mList.clear();
        StatisticsListModle modle = null;
        for (int i = 0; i < 6; i++) {
            switch (i) {
                case 0:
                    modle = new StatisticsListModle();
                    modle.message = languagePresenter.getTextLanguageMessage("账龄分析");
                    modle.drawable = R.mipmap.zhanglingfenxi;
                    break;
                case 1:
                    modle = new StatisticsListModle();
                    modle.message = languagePresenter.getTextLanguageMessage("回款分析");
                    modle.drawable = R.mipmap.huikuanfenxi;
                    break;
                case 2:
                    modle = new StatisticsListModle();
                    modle.message = languagePresenter.getTextLanguageMessage("客户应收");
                    modle.drawable = R.mipmap.kehuyingshou_;
                    break;
                case 3:
                    modle = new StatisticsListModle();
                    modle.message = languagePresenter.getTextLanguageMessage("厂家应收");
                    modle.drawable = R.mipmap.changjiayingshou;
                    break;
                case 4:
                    modle = new StatisticsListModle();
                    modle.message = languagePresenter.getTextLanguageMessage("保险应收");
                    modle.drawable = R.mipmap.baoxianyingsou;
                    break;
                case 5:
                    modle = new StatisticsListModle();
                    modle.message = languagePresenter.getTextLanguageMessage("理赔分析");
                    modle.drawable = R.mipmap.zhanglingfenxi;
                    break;
            }
            // Each index from 0 to 5 assigns a fresh modle, so every pass adds exactly one row.
            if (modle != null)
                mList.add(modle);
        }
    }

    @Override
    public void onClickMessage(StatisticsListModle statisticsListModle) {
        // Dispatch is by the translated label text rather than by position, so both sides must
        // call getTextLanguageMessage with the same key. A row with no match leaves intent null
        // and nothing opens.
        Intent intent = null;
        if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("账龄分析"))) {
            intent = new Intent(activity, AgingAnalyzeActivity.class);
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("回款分析"))) {
            intent = new Intent(activity, ReturnedAnalyzeActivity.class);
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("客户应收"))) {
            // Three rows share StatisticsInfoActivity and are told apart by the tag extra: 1 for
            // customer, 4 for manufacturer and 5 for insurance receivables.
            intent = new Intent(activity, StatisticsInfoActivity.class);
            intent.putExtra("tag", 1);
            // Only this row records analytics, sending the same event id to both Umeng and Baidu.
            MobclickAgent.onEvent(activity, "client_receivableOnclick", UmengparameterUtils.setParameter());
            StatService.onEvent(activity, "client_receivableOnclick", "client_receivableOnclick", 1, UmengparameterUtils.setParameter());
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("厂家应收"))) {
            intent = new Intent(activity, StatisticsInfoActivity.class);
            intent.putExtra("tag", 4);
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("保险应收"))) {
            intent = new Intent(activity, StatisticsInfoActivity.class);
            intent.putExtra("tag", 5);
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("理赔分析"))) {
            intent = new Intent(activity, ClaimActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void getZXBRepairActionRecBusinessAnalysis() {
        // Every callback below dismisses this dialog, so each outcome closes it.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(activity, requestManage.postRequest(activity,
                statisticsUrlManage.getZXBRepairActionRecBusinessAnalysis(activity)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // Unlike onFailure, an error only closes the dialog and leaves the figures already
                // shown in place.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // A null result keeps whatever the four labels already showed.
                if (result != null) {
                    String customerAmt = result.getDataFieldValue("customerAmt");
                    String sourceAmt = result.getDataFieldValue("sourceAmt");
                    String safeAmt = result.getDataFieldValue("safeAmt");

                    // The overall receivable is the sum of the three parts, added in two steps:
                    // with customerAmt 100, sourceAmt 20 and safeAmt 5, the inner add gives 120
                    // and the outer add gives 125.
                    String total = DoubleUtil.add(DoubleUtil.add(customerAmt, sourceAmt), safeAmt);
                    tv_dealBalance.setText(StringUtil.paseEmptyToZero(total));  //交易应收
                    tv_cusReceivable.setText(StringUtil.paseEmptyToZero(customerAmt));//客户应收
                    tv_venderReceivable.setText(StringUtil.paseEmptyToZero(sourceAmt));//厂家应收
                    tv_insuranceReceivable.setText(StringUtil.paseEmptyToZero(safeAmt));//保险应收
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A failure resets all four labels to "0" so that earlier totals are not left on
                // screen.
                tv_dealBalance.setText("0");  //交易应收
                tv_cusReceivable.setText("0");//客户应收
                tv_venderReceivable.setText("0");//厂家应收
                tv_insuranceReceivable.setText("0");//保险应收
            }
        });

    }
}
