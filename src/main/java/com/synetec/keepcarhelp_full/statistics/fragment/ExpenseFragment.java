/*
 * Shows the finance statistics page: three menu entries for expense claims, expense spending and
 * commission pay, plus two amounts loaded from the server. The view is inflated with data binding,
 * and onBindView wires the widgets and list, then starts the load through onVisible. The load runs
 * only once the view exists and the host has marked the fragment visible, and it runs again on
 * each later show. A tap is routed by the entry's translated label: two entries open activities
 * and log analytics events, and the third only shows a toast.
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
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentExpenseBinding;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsUpdateInfoActivity;
import com.synetec.keepcarhelp_full.statistics.adapter.StatisticsListAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsListModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 业务统计财务——报销，支出，提成...
 */

public class ExpenseFragment extends BaseFragment implements StatisticsListAdapter.MessageOnClick {

    StatisticsListAdapter statisticsListAdapter;
    ListView lv;
    List<StatisticsListModle> mList = new ArrayList<>();
    /**
     * Set in onAttach and used as the context for the adapter, the intents, the toast, the request
     * and the analytics calls.
     */
    Activity activity;
    /**
     * Non-null only after onInflaterLayout. onVisible uses it to avoid a fetch before the
     * TextViews exist.
     */
    View view;
    /**
     * Stored by setUserVisibleHint and false until the host first reports the fragment as visible.
     */
    boolean isVisibleToUser;

    TextView tv_nullAduit;
    TextView tv_monthOut;
    StatisticsUrlManage statisticsUrlManage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentExpenseBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_expense, container, false);
        mBinding.setPresenter(languagePresenter);

        view = mBinding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        // Created here because the fetch started by onVisible at the end of this method needs it.
        statisticsUrlManage = new StatisticsUrlManage();
        tv_nullAduit = (TextView) contentView.findViewById(R.id.tv_nullAduit);
        tv_monthOut = (TextView) contentView.findViewById(R.id.tv_monthOut);

        lv = (ListView) contentView.findViewById(R.id.lv);
        // Must run before the adapter is constructed over mList below.
        setDatas();
        statisticsListAdapter = new StatisticsListAdapter(activity, mList);
        statisticsListAdapter.setMessageOnClick(this);
        lv.setAdapter(statisticsListAdapter);
        // Catches a visible hint that arrived before onBindView, when onVisible had returned
        // early.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Calling onVisible on every change means each show fetches again. A hide call records
        // false and fetches nothing.
        onVisible();
    }

    public void onVisible() {
        if (!this.isVisibleToUser || view == null) {
            return;
        }
        getZXBRepairActionOtherBusinessAnalysis();
    }

    /**
     * Clears and refills mList with three entries in fixed order, where the loop index picks the
     * entry. Labels come from languagePresenter, and onClickMessage compares against the same
     * translated strings, so any renamed key must change in both places.
     */
    public void setDatas() {
        mList.clear();
        StatisticsListModle statisticsListModle = null;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                statisticsListModle = new StatisticsListModle();
                statisticsListModle.message = languagePresenter.getTextLanguageMessage("费用报销");
                statisticsListModle.drawable = R.mipmap.feiyongbaoxiao_;
            }
            if (i == 1) {
                statisticsListModle = new StatisticsListModle();
                statisticsListModle.message = languagePresenter.getTextLanguageMessage("费用支出");
                statisticsListModle.drawable = R.mipmap.feiyongzhichu_;
            }
            if (i == 2) {
                statisticsListModle = new StatisticsListModle();
                statisticsListModle.message = languagePresenter.getTextLanguageMessage("提成工资");
                statisticsListModle.drawable = R.mipmap.feiyongzhichu_;
            }
            // Only reached as null if no branch has run yet for this index; after the first pass
            // the variable always holds an entry.
            if (statisticsListModle == null) {
                continue;
            }
            mList.add(statisticsListModle);
        }
    }

    @Override
    public void onClickMessage(StatisticsListModle statisticsListModle) {

        Intent intent = null;
        // The branches are tested in order against the translated labels. The first match wins,
        // and an entry that matches none leaves intent null.
        if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("费用报销"))) {
            intent = new Intent(activity, ExpenseApplyActivity.class);
            MobclickAgent.onEvent(activity,"costApplyOnclick", UmengparameterUtils.setParameter());
            StatService.onEvent(activity,"costApplyOnclick", "costApplyOnclick", 1, UmengparameterUtils.setParameter());
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("费用支出"))) {
            // This branch shows a toast and sets no intent, so no activity starts.
            ToastUtil.showToast(activity, "敬请期待！");
        } else if (StringUtil.isSame(statisticsListModle.message, languagePresenter.getTextLanguageMessage("提成工资"))) {
            intent = new Intent(activity, StatisticsUpdateInfoActivity.class);
            // Only this target gets an extra; the other branch starts its activity without one.
            intent.putExtra("tag", 3);
            MobclickAgent.onEvent(activity,"achievementsOnclick", UmengparameterUtils.setParameter());
            StatService.onEvent(activity,"achievementsOnclick", "achievementsOnclick", 1, UmengparameterUtils.setParameter());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void getZXBRepairActionOtherBusinessAnalysis() {
        showLoadDialog("正在加载,请稍后...");
        // The loading dialog stays up until one of the three callbacks below dismisses it.
        okHttpManage.execRequest(activity, requestManage.postRequest(activity, statisticsUrlManage.getZXBRepairActionOtherBusinessAnalysis(activity)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    String expenseAmt = result.getDataFieldValue("expenseAmt");
                    String otherAmt = result.getDataFieldValue("otherAmt");
                    // expenseAmt fills tv_nullAduit and otherAmt fills tv_monthOut, each through
                    // StringUtil.paseEmptyToZero. If the result is null, neither view changes.
                    tv_nullAduit.setText(StringUtil.paseEmptyToZero(expenseAmt));
                    tv_monthOut.setText(StringUtil.paseEmptyToZero(otherAmt));
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                // An error only closes the dialog, so previously shown amounts remain.
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A failure overwrites both amounts with "0".
                tv_nullAduit.setText("0");
                tv_monthOut.setText("0");
            }
        });
    }
}
