/*
 * Shows turnover, received, receivable, income and expense totals for a date range, and opens the
 * detail screens for them. startTime and endTime hold the range as strings. The preset tabs and
 * the custom-range picker callback set them and then call getForms, which posts them in the
 * statistics request and writes the returned header and detail values into the text views. The
 * detail screens get the same range, so they match whatever range was last set. The picker is
 * registered with DefineTimeUtil in onInflaterLayout and again in onResume, and its popup is
 * dismissed and released in onStop.
 */
package com.synetec.keepcarhelp.statistics_modle.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.statistics_modle.activity.PracticalMoneyActivity;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.activity.AccountHistoryActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 数据统计界面
 */
public class StatisticsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view is kept so that onResume can pass it to the date picker helper again.
     */
    View view;

    TextView tv_turnover, tv_today, tv_yesterday, tv_week, tv_month, tv_period, tv_officialMoney, tv_receivableMoney, tv_income, tv_expend;//营业额、今日、昨日、近7日、本月、自定义、实收、应收、收入、支出

    LinearLayout lr_officialMoney, lr_receivableMoney, lr_income, lr_expend;//  实收金额、应收金额、 收入、支出的整体布局

    /**
     * Container shown with a slide-in animation when the custom-range tab is tapped.
     */
    RelativeLayout rl_outside;
    /**
     * 动画
     */
    AnimationSet animationSet;
    /**
     * Request helpers are created in onBindView; getForms uses all three, so it can only run after
     * that.
     */
    private StatisticsUrlManage statisticsUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    /**
     * Range sent with the request and to the detail screens; both start as today's value from
     * MyTimeUtils.getTime1.
     */
    public String startTime = "";
    public String endTime = "";

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Today is both the start and the end, matching the default query that onBindView sends.
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();
        // Registers the custom-range picker. The callback stores the chosen start and end before
        // checking them, so an empty pick still overwrites the fields while the toast shows and no
        // request is sent.
        DefineTimeUtil.getInstance().setShowTimeDialog(getActivity(), startTime, endTime, view, new DefineTimeResult() {

            @Override
            public void sucess(String start_time, String end_time) {

                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)) {
                    ToastUtil.showToast(getActivity(), "开始时间不能为空");
                    return;
                }

                if ("".equals(end_time)) {
                    ToastUtil.showToast(getActivity(), "结束时间不能为空");
                    return;
                }

                getForms();

            }

            @Override
            public void failue() {


            }
        });
        return view;
    }

    /**
     * Looks up the views and wires every tab and panel to onClick, then creates the request
     * helpers before the first getForms so today's figures load at once.
     */
    @Override
    protected void onBindView(View contentView) {
        //营业额
        tv_turnover = (TextView) contentView.findViewById(R.id.tv_turnover);
        //今日、昨日、近7日、本月、自定义
        tv_today = (TextView) contentView.findViewById(R.id.tv_today);
        tv_yesterday = (TextView) contentView.findViewById(R.id.tv_yesterday);
        tv_week = (TextView) contentView.findViewById(R.id.tv_week);
        tv_month = (TextView) contentView.findViewById(R.id.tv_month);
        tv_period = (TextView) contentView.findViewById(R.id.tv_period);
        //实收、应收
        tv_officialMoney = (TextView) contentView.findViewById(R.id.tv_officialMoney);
        tv_receivableMoney = (TextView) contentView.findViewById(R.id.tv_receivableMoney);
        //收入、支出
        tv_income = (TextView) contentView.findViewById(R.id.tv_income);
        tv_expend = (TextView) contentView.findViewById(R.id.tv_expend);

        lr_officialMoney = (LinearLayout) contentView.findViewById(R.id.lr_officialMoney);
        lr_receivableMoney = (LinearLayout) contentView.findViewById(R.id.lr_receivableMoney);
        lr_income = (LinearLayout) contentView.findViewById(R.id.lr_income);
        lr_expend = (LinearLayout) contentView.findViewById(R.id.lr_expend);

        rl_outside = (RelativeLayout) contentView.findViewById(R.id.rl_outside);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_period.setOnClickListener(this);

        lr_officialMoney.setOnClickListener(this);
        lr_receivableMoney.setOnClickListener(this);
        lr_income.setOnClickListener(this);
        lr_expend.setOnClickListener(this);

        statisticsUrlManage = new StatisticsUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        //   默认是今日的内容
        getForms();

    }

    /**
     * Registers the picker again with the current startTime, endTime and root view; its callback
     * works the same way as the one in onInflaterLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        DefineTimeUtil.getInstance().setShowTimeDialog(getActivity(), startTime, endTime, view, new DefineTimeResult() {

            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)) {
                    ToastUtil.showToast(getActivity(), "开始时间不能为空");
                    return;
                }

                if ("".equals(end_time)) {
                    ToastUtil.showToast(getActivity(), "结束时间不能为空");
                    return;
                }

                getForms();

            }

            @Override
            public void failue() {

            }
        });


    }

    /**
     * Preset tabs highlight themselves, set the range and reload; the panels open detail screens
     * with the current range.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_today:
                setSelectBg(1);
                startTime = MyTimeUtils.getTime1();
                endTime = MyTimeUtils.getTime1();
                getForms();
                break;
            case R.id.tv_yesterday:
                setSelectBg(2);
                // Yesterday uses one date for both ends, the same way as today.
                startTime = MyTimeUtils.getOld1Datas();
                endTime = MyTimeUtils.getOld1Datas();
                getForms();
                break;
            case R.id.tv_week:
                setSelectBg(3);
                // The week and month ranges end today and start from the date MyTimeUtils returns.
                startTime = MyTimeUtils.getWeekFirstData();
                endTime = MyTimeUtils.getTime1();
                getForms();

                break;
            case R.id.tv_month:
                setSelectBg(4);
                startTime = MyTimeUtils.getMonthFirstDay();
                endTime = MyTimeUtils.getTime1();
                getForms();
                break;
            case R.id.tv_period:
                // The animation is loaded once and reused on later taps. This case sets no range
                // and sends no request; the range changes only through the picker callback.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                setSelectBg(5);

                break;
            case R.id.lr_officialMoney://实收跳转
                Intent intent = new Intent(getActivity(), PracticalMoneyActivity.class);
                // The range goes out as the startTime and endTime extras; the income and expense
                // panels below use the start and endt keys instead.
                intent.putExtra("pag", 1);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                getActivity().startActivity(intent);
                break;
            case R.id.lr_receivableMoney://应收跳转
                intent = new Intent(getActivity(), PracticalMoneyActivity.class);
                intent.putExtra("pag", 2);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                getActivity().startActivity(intent);
                break;
            case R.id.lr_income://收入跳转
                intent = new Intent(getActivity(), AccountHistoryActivity.class);
                intent.putExtra("statisrics", true);
                intent.putExtra("type", 1);
                intent.putExtra("start", startTime);
                intent.putExtra("endt", endTime);
                // price is the displayed income with the ￥ sign removed, so it carries the value
                // formatted by the last successful getForms: "￥120.5" becomes "120.5".
                intent.putExtra("price", tv_income.getText().toString().replace("￥", ""));
                getActivity().startActivity(intent);
                break;
            case R.id.lr_expend://支出跳转
                intent = new Intent(getActivity(), AccountHistoryActivity.class);
                intent.putExtra("statisrics", true);
                // type 2 marks expense where the income panel sends 1; both set statisrics to
                // true.
                intent.putExtra("type", 2);
                intent.putExtra("start", startTime);
                intent.putExtra("endt", endTime);
                intent.putExtra("price", tv_expend.getText().toString().replace("￥", ""));
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Highlights tab 1 to 5 (today, yesterday, week, month, custom) with the rounded drawable and
     * clears the others; any other value changes nothing.
     */
    public void setSelectBg(int position) {

        switch (position) {
            case 1:

                tv_today.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                // new Color().alpha(0) evaluates to 0, so setBackgroundColor gives a transparent
                // background and setBackgroundResource with 0 removes the background.
                tv_yesterday.setBackgroundColor(new Color().alpha(0));
                tv_week.setBackgroundColor(new Color().alpha(0));
                tv_month.setBackgroundColor(new Color().alpha(0));
                tv_period.setBackgroundColor(new Color().alpha(0));
                break;
            case 2:
                tv_today.setBackgroundResource(new Color().alpha(0));
                tv_yesterday.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                tv_week.setBackgroundColor(new Color().alpha(0));
                tv_month.setBackgroundColor(new Color().alpha(0));
                tv_period.setBackgroundColor(new Color().alpha(0));
                break;
            case 3:
                tv_today.setBackgroundResource(new Color().alpha(0));
                tv_yesterday.setBackgroundResource(new Color().alpha(0));
                tv_week.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                tv_month.setBackgroundColor(new Color().alpha(0));
                tv_period.setBackgroundColor(new Color().alpha(0));
                break;
            case 4:
                tv_today.setBackgroundResource(new Color().alpha(0));
                tv_yesterday.setBackgroundResource(new Color().alpha(0));
                tv_week.setBackgroundResource(new Color().alpha(0));
                tv_month.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);
                tv_period.setBackgroundColor(new Color().alpha(0));
                break;
            case 5:
                tv_today.setBackgroundResource(new Color().alpha(0));
                tv_yesterday.setBackgroundResource(new Color().alpha(0));
                tv_week.setBackgroundResource(new Color().alpha(0));
                tv_month.setBackgroundResource(new Color().alpha(0));
                tv_period.setBackgroundResource(R.drawable.textround_linewhite_bg7aa);

                break;
            default:
                break;
        }

    }

    //数据统计获取数据的接口
    public void getForms() {

        // Shows the loading dialog before posting; each callback below dismisses it.
        showLoadDialog("正在加载,请稍后...");

        // The startTime and endTime fields are read at call time, so callers must set them before
        // calling.
        okHttpManage.execRequest(getActivity(), requestManage.postRequest(ctx, statisticsUrlManage.getStatisForms(ctx, startTime, endTime)), new ResponseCallback() {

            @Override
            public void onError(Call request, ReturnValue returnValue) {
                // Network errors only close the dialog and leave the previous figures on screen.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("header");
                List<Map<String, Object>> mList = returnValue.getDataTableFieldValue("detail");

                // Defaults apply when a table is missing or empty: receivable falls back to "0.0",
                // and the other values stay empty strings before formatting.
                String totals = "", yssj = "", totalss = "0.0", sr = "", zc = "";

                if (mapList != null && mapList.size() != 0) {
                    totals = mapList.get(0).get("z").toString();//营业主要是这个参数
                    yssj = mapList.get(0).get("p").toString();//实收金额
                    // Receivable is turnover minus received, turned into a string by
                    // concatenation: z "100" and p "60" give "40.0".
                    totalss = MyDoubleUtil.parseDouble(totals) - MyDoubleUtil.parseDouble(yssj) + "";//总数相减得出应收
                }


                if (mList != null && mList.size() != 0) {
                    // Only the first row of each table is read; any further rows are ignored.
                    sr = mList.get(0).get("sr").toString();//收入金额

                    zc = mList.get(0).get("zc").toString();//支出金额
                }


                tv_turnover.setText("￥" + DoubleUtil.exactValue(totals));//营业额
                tv_officialMoney.setText("￥" + DoubleUtil.exactValue(yssj));//实收
                tv_receivableMoney.setText("￥" + DoubleUtil.exactValue(totalss));//应收
                tv_income.setText("￥" + DoubleUtil.exactValue(sr));//收入
                tv_expend.setText("￥" + DoubleUtil.exactValue(zc));//支出

                // The expense text is recoloured on every successful load.
                int color = getResources().getColor(R.color.color_juse);
                tv_expend.setTextColor(color);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                // On failure, the server's Message is shown only when a ReturnValue is present.
                dismissLoadDialog();
                if (returnValue != null)
                    ToastUtil.showToast(getActivity(), returnValue.Message);

            }
        });

    }

    /**
     * Dismisses the picker popup if it is showing and clears the shared reference in
     * DefineTimeUtil; a popup that is not showing stays referenced.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (DefineTimeUtil.getInstance().my_dataPickerPopWindow != null && DefineTimeUtil.getInstance().my_dataPickerPopWindow.isShowing()) {
            DefineTimeUtil.getInstance().my_dataPickerPopWindow.dismiss();
            DefineTimeUtil.getInstance().my_dataPickerPopWindow = null;
        }


    }


}
