/*
 * Presents the statistics menu page: a fixed title and nine clickable rows, all routed to a single
 * onClick handler. initView wires up the rows and shows the stock-category row only for users
 * whose series_type is "1". For each row, onClick picks the target activity and, for some rows, a
 * tag extra that selects what that activity shows. It then logs the same event id to Umeng and
 * Baidu and starts the activity.
 */
package com.synetec.keepcarhelp_full.statistics.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.activity.AssetsActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsInfoActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsUpdateInfoActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StockChildSearchActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyActivity;
import com.umeng.analytics.MobclickAgent;

public class StatisticsUpdateAgainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity saved in onAttach; it serves as the Context for every Intent and analytics
     * event.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_update_again, container, false);
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("统计");
        // All rows share this fragment as their listener, so each id needs a case in onClick or
        // tapping it does nothing.
        view.findViewById(R.id.rl_serviceLook).setOnClickListener(this);
        view.findViewById(R.id.rl_client_receivable).setOnClickListener(this);
        view.findViewById(R.id.rl_claim).setOnClickListener(this);
        view.findViewById(R.id.rl_costApply).setOnClickListener(this);
        view.findViewById(R.id.rl_achievements).setOnClickListener(this);
        view.findViewById(R.id.rl_payable).setOnClickListener(this);
        view.findViewById(R.id.rl_stock).setOnClickListener(this);
        view.findViewById(R.id.rl_stock_child).setOnClickListener(this);
        view.findViewById(R.id.rl_assets).setOnClickListener(this);
        // series_type is compared as a string; any other value hides the row with GONE, which also
        // removes it from the layout so it cannot be tapped.
        if (StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.series_type, "1")) {
            view.findViewById(R.id.rl_stock_child).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rl_stock_child).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null only for an id with no case, and then startActivity below is skipped.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_serviceLook:  //业务查询
                intent = new Intent(activity, StatisticsUpdateInfoActivity.class);
                // Each target reads the tag extra in its own way: StatisticsUpdateInfoActivity
                // gets 6, 3 or 5 here, and StatisticsInfoActivity gets 1, 2 or 3, so the same
                // number selects a different view in each activity.
                intent.putExtra("tag", 6);
                // Every case pairs a Umeng event with a Baidu event of the same id and the value
                // 1, both given the parameters from UmengparameterUtils.setParameter.
                MobclickAgent.onEvent(activity, "serviceLookOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "serviceLookOnclick", "serviceLookOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_client_receivable:  //客户应收
                intent = new Intent(activity, StatisticsInfoActivity.class);
                intent.putExtra("tag", 1);
                MobclickAgent.onEvent(activity, "client_receivableOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "client_receivableOnclick", "client_receivableOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_claim:  //理赔
                intent = new Intent(activity, StatisticsInfoActivity.class);
                intent.putExtra("tag", 2);
                MobclickAgent.onEvent(activity, "claimOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "claimOnclick", "claimOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_costApply:  //费用申请
                // Expense application, stock category search and assets open their activity with
                // no tag extra.
                intent = new Intent(activity, ExpenseApplyActivity.class);
                MobclickAgent.onEvent(activity, "costApplyOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "costApplyOnclick", "costApplyOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_achievements:  //业绩
                intent = new Intent(activity, StatisticsUpdateInfoActivity.class);
                intent.putExtra("tag", 3);
                MobclickAgent.onEvent(activity, "achievementsOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "achievementsOnclick", "achievementsOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_payable:  //应付
                intent = new Intent(activity, StatisticsInfoActivity.class);
                // Uses the same tag 3 as the achievements row, but sends it to
                // StatisticsInfoActivity instead.
                intent.putExtra("tag", 3);
                MobclickAgent.onEvent(activity, "payableOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "payableOnclick", "payableOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_stock://库存
                intent = new Intent(activity, StatisticsUpdateInfoActivity.class);
                intent.putExtra("tag", 5);
                MobclickAgent.onEvent(activity, "stockOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "stockOnclick", "stockOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_stock_child://库存分类查询
                intent = new Intent(activity, StockChildSearchActivity.class);
                MobclickAgent.onEvent(activity, "stock_childOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "stock_childOnclick", "stock_childOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_assets:
                intent = new Intent(activity, AssetsActivity.class);
                MobclickAgent.onEvent(activity, "assetsOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "assetsOnclick", "assetsOnclick", 1, UmengparameterUtils.setParameter());
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
