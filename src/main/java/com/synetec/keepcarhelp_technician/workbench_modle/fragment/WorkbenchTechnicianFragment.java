/*
 * Drives a technician's workbench screen: it shows the technician's header, pay figures, a period
 * ranking, open tasks and cars ready for hand-over, all filled from one worker-index request.
 * onBindView wires views, listeners and two grid adapters over the shared lists mList and
 * mList_selfCar, then calls setColorTo(1), which selects the "today" ranking tab and fetches. The
 * same fetch also runs on every onResume and after a successful hand-over submit. Its success path
 * passes the header, pay and ranking arrays to setDatas and refills both lists in place before
 * notifying the adapters. Scroll callbacks pin the service header once the scroll passes
 * searchLayoutTop, and show a back-to-top button after the bottom has been reached.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.MyScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.MyInfoActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechCompleteActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechnicianInfoActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechnicianReceiveActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTechnicianAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.adapter.WorkbenchTechnicianGvSelfCarAdapter;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Fragment that listens to its own clicks, to MyScrollView scroll events and to item taps on both
 * grids, so each handler branches on the view or the parent that fired.
 */
public class WorkbenchTechnicianFragment extends BaseFragment implements View.OnClickListener, MyScrollView.OnMyScrollListener, AdapterView.OnItemClickListener {

    /**
     * Scroll offset past which lr_serviceChild moves into the pinned container; it is set only in
     * onWindowFocusChanged and stays 0 until then, so before that call every scroll position
     * counts as past it.
     */
    private int searchLayoutTop;
    /**
     * gv lists open tasks from mList; gv_selfCar lists cars for direct hand-over from
     * mList_selfCar; onItemClick tells them apart by reference.
     */
    GridView gv,gv_selfCar;
    MyScrollView scollew;
    Activity activity;
    /**
     * Backing list handed to workbenchTechnicianAdapter at bind time, so it is cleared and
     * refilled in place rather than replaced; a new list here would not reach the adapter.
     */
    List<Object>mList = new ArrayList<>();

    View view;
    /**
     * lr_serviceVisible and lr_serviceHide are the two possible parents of lr_serviceChild; the
     * scroll handlers and the back-to-top button move the child between them.
     */
    LinearLayout lr_completionTopLayout,lr_serviceVisible,lr_serviceChild,lr_serviceHide,lr_inMyInfo,lr_selfCarHide,lr_selfCarVisible,lr_selfCarChild;
    ImageView img_top;
    /**
     * Last scrollY reported by onScroll(MyScrollView, int); onScrollToBottom copies it into
     * y_tempBottom when the bottom is reached.
     */
    int y_temp;
    /**
     * Scroll position recorded at the last bottom-reach; the back-to-top button is hidden once the
     * user scrolls more than 20 px above it.
     */
    int y_tempBottom;
    /**
     * Kept in a field so the confirm button's listener can check that this same dialog is still
     * showing before dismissing it.
     */
    Dialog dialogUtil;

    TextView tv_head,tv_serviceConsultant,tv_evaluateGrade,tv_ranking,tv_rankingDifference,tv_today,tv_week,tv_month;
    TextView tv_todayMan,tv_weekMan,tv_monthMan,tv_noneService,tv_noneSelfCar,tv_monthMoney,tv_monthAccumulative;
    TextView tv_todayMoney,tv_todayAccumulative,tv_yesterdayMoney,tv_yesterdayAccumulative,tv_beforeYesterdayMoney,tv_beforeYesterdayAccumulative;
    /**
     * Selected ranking period: 1 today, 2 week, 3 month. setColorTo writes it and setDatas reads
     * it to choose which ranking list to render.
     */
    int tag;

    WorkbenchUrlManage workbenchUrlManage;
    WorkbenchTechnicianAdapter workbenchTechnicianAdapter;
    WorkbenchTechnicianGvSelfCarAdapter workbenchTechnicianGvSelfCarAdapter;
    /**
     * Backing list of gv_selfCar's adapter, refilled in place from the "complates" array of the
     * worker index.
     */
    List<Object>mList_selfCar = new ArrayList<>();

    /**
     * Keeps the host activity; it is used for intents, adapters, dialogs and resources throughout.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    /**
     * Keeps the inflated root in view so onBindView can look up children from it.
     */
    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workbench_update_technician, container, false);
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        // Created before any request, because every fetch and submit builds its URL through it.
        workbenchUrlManage = new WorkbenchUrlManage();
        // The title bar is reused: the back button is hidden and the right-hand button is
        // relabelled "claim task", which onClick routes to the receive activity.
        view.findViewById(R.id.rl_back).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv_title)).setText("工作台");
        ((TextView)view.findViewById(R.id.tv_sure)).setText("领取任务");

        scollew = (MyScrollView)view.findViewById(R.id.scollew);
        scollew.scrollTo(0,0);
        lr_completionTopLayout = (LinearLayout)view.findViewById(R.id.lr_completionTopLayout);
        lr_serviceVisible = (LinearLayout)view.findViewById(R.id.lr_serviceVisible);
        lr_serviceChild = (LinearLayout)view.findViewById(R.id.lr_serviceChild);
        lr_serviceHide = (LinearLayout)view.findViewById(R.id.lr_serviceHide);
        img_top = (ImageView)view.findViewById(R.id.img_top);

        tv_head = (TextView)view.findViewById(R.id.tv_head);//头像
        tv_serviceConsultant = (TextView)view.findViewById(R.id.tv_serviceConsultant);//岗位
        tv_evaluateGrade = (TextView)view.findViewById(R.id.tv_evaluateGrade);
        tv_ranking = (TextView)view.findViewById(R.id.tv_ranking);//名次
        tv_rankingDifference = (TextView)view.findViewById(R.id.tv_rankingDifference);//排名差距
        tv_today = (TextView)view.findViewById(R.id.tv_today);//今日
        tv_week = (TextView)view.findViewById(R.id.tv_week);//本周
        tv_month = (TextView)view.findViewById(R.id.tv_month);//本月
        tv_todayMan = (TextView)view.findViewById(R.id.tv_todayMan);//完成度
        tv_weekMan = (TextView)view.findViewById(R.id.tv_weekMan);//完成度
        tv_monthMan = (TextView)view.findViewById(R.id.tv_monthMan);//完成度
        tv_noneService = (TextView)view.findViewById(R.id.tv_noneService);//暂无服务项目
        tv_noneSelfCar = (TextView)view.findViewById(R.id.tv_noneSelfCar);
        tv_monthMoney = (TextView)view.findViewById(R.id.tv_monthMoney);//月工资
        tv_monthAccumulative = (TextView)view.findViewById(R.id.tv_monthAccumulative);//月累计工分
        tv_todayMoney = (TextView)view.findViewById(R.id.tv_todayMoney);//日工资
        tv_todayAccumulative = (TextView)view.findViewById(R.id.tv_todayAccumulative);//日累计工分

        tv_yesterdayMoney = (TextView)view.findViewById(R.id.tv_yesterdayMoney);//昨日工资
        tv_yesterdayAccumulative = (TextView)view.findViewById(R.id.tv_yesterdayAccumulative);//昨日累计工分
        tv_beforeYesterdayMoney = (TextView)view.findViewById(R.id.tv_beforeYesterdayMoney);//前日工资
        tv_beforeYesterdayAccumulative = (TextView)view.findViewById(R.id.tv_beforeYesterdayAccumulative);//前日累计工分

        lr_inMyInfo = (LinearLayout)view.findViewById(R.id.lr_inMyInfo);//个人信息

        gv = (GridView) view.findViewById(R.id.gv);
        workbenchTechnicianAdapter = new WorkbenchTechnicianAdapter(activity,mList);
        gv.setAdapter(workbenchTechnicianAdapter);

        gv_selfCar = (GridView) view.findViewById(R.id.gv_selfCar);
        workbenchTechnicianGvSelfCarAdapter = new WorkbenchTechnicianGvSelfCarAdapter(activity,mList_selfCar);
        gv_selfCar.setAdapter(workbenchTechnicianGvSelfCarAdapter);
        gv_selfCar.setOnItemClickListener(this);

        lr_inMyInfo.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);

        view.findViewById(R.id.rl_month).setOnClickListener(this);
        view.findViewById(R.id.rl_today).setOnClickListener(this);
        view.findViewById(R.id.rl_yesterday).setOnClickListener(this);
        view.findViewById(R.id.rl_beforeYesterday).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);//领取任务

        scollew.addOnScrollListner(this);
        img_top.setOnClickListener(this);
        gv.setOnItemClickListener(this);

        // Runs last because it starts the first fetch, whose callbacks need the adapters and text
        // views assigned above.
        setColorTo(1);
    }

    /**
     * Refetches on every resume so the workbench reflects changes made in the activities opened
     * from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getZxbRepairActionGetWorkerIndex();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the tabs, the back-to-top button and the performance rows (those open
        // their own activity), so only the info and claim buttons navigate at the end.
        Intent intent = null;
        switch (v.getId()){
            case R.id.lr_inMyInfo://个人信息
                intent = new Intent(activity, MyInfoActivity.class);
                break;
            case R.id.tv_today://今日
                setColorTo(1);
                break;
            case R.id.tv_week://本周
                setColorTo(2);
                break;
            case R.id.tv_month://本月
                setColorTo(3);
                break;
            // The performance rows map month to 1, today to 2, yesterday to 3 and the day before
            // to 4, which is the order setMyPerformanceColorTo switches on; this numbering differs
            // from the ranking tabs.
            case R.id.rl_month://本月
                setMyPerformanceColorTo(1);
                break;
            case R.id.rl_today://今日
                setMyPerformanceColorTo(2);
                break;
            case R.id.rl_yesterday://昨日
                setMyPerformanceColorTo(3);
                break;
            case R.id.rl_beforeYesterday://前天
                setMyPerformanceColorTo(4);
                break;
            case R.id.tv_sure://领取任务
                intent = new Intent(activity,WorkbenchTechnicianReceiveActivity.class);
                break;
            // Does what onScroll(int) does below the threshold: the child goes back into the
            // in-content container, so the pinned bar is empty after the jump.
            case R.id.img_top://回到顶部
                scollew.scrollTo(0, 0);
                img_top.setVisibility(View.GONE);
                // addView on a view that already has a parent throws IllegalStateException, so the
                // child is removed from the pinned container first and moved only when it is not
                // already in place.
                if(lr_serviceChild.getParent()!=lr_serviceVisible){
                    lr_serviceHide.removeView(lr_serviceChild);
                    lr_serviceVisible.addView(lr_serviceChild);
                    lr_serviceVisible.setBackgroundColor(activity.getResources().getColor(com.synetec.common.R.color.color_white));
                    lr_serviceHide.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    /**
     * Resets all three tabs to the plain colour and then highlights the chosen one; any value
     * other than 1 to 3 highlights "today" but is still stored in tag, and setDatas then matches
     * none of its ranking branches.
     */
    public void setColorTo(int tag){
        this.tag = tag;
        tv_today.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_week.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_month.setTextColor(getResources().getColor(R.color.color_danBlack));
        switch (tag){
            case 1:
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                break;
            case 2:
                tv_week.setTextColor(getResources().getColor(R.color.color_head));
                break;
            case 3:
                tv_month.setTextColor(getResources().getColor(R.color.color_head));
                break;
            default:
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                break;
        }
        // Refetches so that setDatas renders the ranking for the new tag; the response carries the
        // today, week and month lists, but only the one matching tag is shown.
        getZxbRepairActionGetWorkerIndex();
    }

    /**
     * Highlights one pay row, works out a date range for it and always opens
     * WorkbenchTechnicianInfoActivity with that range as the "start" and "endt" extras; the
     * highlight remains after returning.
     */
    public void setMyPerformanceColorTo(int tag){

        String start = "";
        String endt = "";
        tv_monthMoney.setTextColor(getResources().getColor(R.color.color_black));
        tv_monthAccumulative.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_todayMoney.setTextColor(getResources().getColor(R.color.color_black));
        tv_todayAccumulative.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_yesterdayMoney.setTextColor(getResources().getColor(R.color.color_black));
        tv_yesterdayAccumulative.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_beforeYesterdayMoney.setTextColor(getResources().getColor(R.color.color_black));
        tv_beforeYesterdayAccumulative.setTextColor(getResources().getColor(R.color.color_danBlack));
        switch (tag){
            case 1:
                tv_monthMoney.setTextColor(getResources().getColor(R.color.color_head));
                tv_monthAccumulative.setTextColor(getResources().getColor(R.color.color_head));
                // Month row: from MyTimeUtils.getMonthFirstDay() up to MyTimeUtils.getTime1(); the
                // other rows use the same day for both ends, giving a one-day range.
                start = MyTimeUtils.getMonthFirstDay();
                endt = MyTimeUtils.getTime1();
                break;
            case 2:
                tv_todayMoney.setTextColor(getResources().getColor(R.color.color_head));
                tv_todayAccumulative.setTextColor(getResources().getColor(R.color.color_head));
                start = MyTimeUtils.getTime1();
                endt = MyTimeUtils.getTime1();
                break;
            case 3:
                tv_yesterdayMoney.setTextColor(getResources().getColor(R.color.color_head));
                tv_yesterdayAccumulative.setTextColor(getResources().getColor(R.color.color_head));
                start = MyTimeUtils.getOld1Datas();
                endt = MyTimeUtils.getOld1Datas();
                break;
            case 4:
                tv_beforeYesterdayMoney.setTextColor(getResources().getColor(R.color.color_head));
                tv_beforeYesterdayAccumulative.setTextColor(getResources().getColor(R.color.color_head));
                start = MyTimeUtils.getBeforeYesterday();
                endt = MyTimeUtils.getBeforeYesterday();
                break;
            default:
                tv_monthMoney.setTextColor(getResources().getColor(R.color.color_head));
                tv_monthAccumulative.setTextColor(getResources().getColor(R.color.color_head));
                start = MyTimeUtils.getMonthFirstDay();
                endt = MyTimeUtils.getTime1();
                break;
        }

        Intent intent = new Intent(activity,WorkbenchTechnicianInfoActivity.class);
        intent.putExtra("start",start);
        intent.putExtra("endt",endt);
        startActivity(intent);
    }

    /**
     * Maps the scroll state to a label and only prints it; it has no effect on the UI.
     */
    @Override
    public void onScrollStateChanged(MyScrollView view, int scrollState) {
        String state = "";
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                state = "IDLE";
                break;

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                state = "DRAG";
                break;

            case OnScrollListener.SCROLL_STATE_FLING:
                state = "FLING";
                break;
            default:
                state = "ERROR";
                break;
        }
        System.out.println("滑动状态：" + state);
    }

    /**
     * Tracks the scroll position for onScrollToBottom and hides the back-to-top button after the
     * user scrolls up. Example: bottom reached at 900, so y_tempBottom is 900; at scrollY 879, 880
     * > 879 and the button hides; at 885 it stays.
     */
    @Override
    public void onScroll(MyScrollView view, int scrollY) {
        System.out.println("滑动状态y-----" + scrollY);
        y_temp = scrollY;
        if(y_tempBottom-20>scrollY){
            img_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollToTop() {
        System.out.println("滑动状态：到顶部");
        img_top.setVisibility(View.GONE);
    }

    /**
     * Shows the back-to-top button only if the view has actually scrolled more than 20 px, so
     * content too short to scroll never shows it; the bottom position is saved for the hide check
     * in onScroll.
     */
    @Override
    public void onScrollToBottom() {
        System.out.println("滑动状态：到底部");
        if(y_temp>20){
            y_tempBottom = y_temp;
            img_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sticky-header switch: at or past searchLayoutTop the child moves into lr_serviceHide with a
     * divider-coloured background; below it the child returns to lr_serviceVisible and the pinned
     * container goes transparent.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY >= searchLayoutTop) {
            // Guarded by the current parent because this runs on every scroll tick and re-adding a
            // parented view would throw; the move happens once per threshold crossing.
            if (lr_serviceChild.getParent() != lr_serviceHide) {
                lr_serviceVisible.removeView(lr_serviceChild);
                lr_serviceHide.addView(lr_serviceChild);
                lr_serviceHide.setBackgroundColor(activity.getResources().getColor(R.color.color_kuandivider));
            }
        } else {
            if (lr_serviceChild.getParent() != lr_serviceVisible) {
                lr_serviceHide.removeView(lr_serviceChild);
                lr_serviceVisible.addView(lr_serviceChild);
                lr_serviceVisible.setBackgroundColor(activity.getResources().getColor(com.synetec.common.R.color.color_white));
                lr_serviceHide.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /** 取得该布局在Y轴的高度 */
    public void onWindowFocusChanged() {
        // getBottom() values are relative to each view's parent and are 0 before layout, so this
        // must run after layout (its name suggests a window-focus hook). Example: bottoms 200 and
        // 300 with 8 dp at density 2 (16 px) give a threshold of 516.
        searchLayoutTop = lr_inMyInfo.getBottom()+ lr_completionTopLayout.getBottom()+
                LayoutParamentUtils.dip2px(activity, 8);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Open-task tap: the tapped model is passed whole as the "workbenchTechnicianModle" extra
        // to the completion screen.
        if(parent==gv){
            WorkbenchTechnicianModle modle = (WorkbenchTechnicianModle)mList.get(position);
            Intent intent = new Intent(activity, WorkbenchTechCompleteActivity.class);
            intent.putExtra("workbenchTechnicianModle", modle);
            startActivity(intent);
        }else if(parent==gv_selfCar){
            final WorkbenchTechnicianModle workbenchTechnicianModle = (WorkbenchTechnicianModle)mList_selfCar.get(position);
            dialogUtil = DialogUtil.getConfirmDialog(activity, "确定直接交车吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits only while this dialog is still showing and the activity is not
                    // finishing, so a confirm that arrives as the screen closes does nothing.
                    if(dialogUtil!=null && dialogUtil.isShowing() && !activity.isFinishing()){
                        dialogUtil.dismiss();
                        submit(workbenchTechnicianModle);
                    }
                }
            },true);
        }
    }

    /** 提交 */
    private void submit(final WorkbenchTechnicianModle workbenchTechnicianModle){
        showLoadDialog("提交中...");
        okHttpManage.execRequest(activity,  requestManage.postRequest(activity, workbenchUrlManage.getZxbRepairActionRepairCompletion(activity,workbenchTechnicianModle.id)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();

                // On success, records the "qualityTestingCar" event with Umeng and Baidu
                // analytics, then refetches the index so both grids and the figures reload.
                MobclickAgent.onEvent(activity, "qualityTestingCar", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "qualityTestingCar", "qualityTestingCar", 1,UmengparameterUtils.setParameter());//百度统计
                getZxbRepairActionGetWorkerIndex();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Shows the server message only when it is non-empty.
                if(result != null&&!StringUtil.isEmpty(result.Message))ToastUtil.showToast(activity, result.Message);
            }

        });
    }

    /**
     * 获取信息
     zxbRepairAction.getWorkerIndex
     说明：技师工作台首页
     返回：
     今日	today ；
     本周	week ；
     本月	month；
     完成度	performance
     任务	tasks
     已完成	complates
     成员	userInfo
     */
    public void getZxbRepairActionGetWorkerIndex(){
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.getZxbRepairActionGetWorkerIndex(ctx)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if(result != null)ToastUtil.showToast(activity, result.Message);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Each named array of the response is read into its own list. tasks and complates
                // are typed as List<Object> so they can be added straight into the adapters' lists
                // and cast back one by one.
                List<WorkbenchTechnicianModle> userInfos = result.getPersons("userInfo", WorkbenchTechnicianModle.class);
                List<WorkbenchTechnicianModle> todays = result.getPersons("today", WorkbenchTechnicianModle.class);
                List<WorkbenchTechnicianModle> weeks = result.getPersons("week", WorkbenchTechnicianModle.class);
                List<WorkbenchTechnicianModle> months = result.getPersons("month", WorkbenchTechnicianModle.class);
                List<WorkbenchTechnicianModle> performances = result.getPersons("performance", WorkbenchTechnicianModle.class);//完成度
                List<Object>tasks = result.getPersons("tasks", WorkbenchTechnicianModle.class);
                List<Object>completes = result.getPersons("complates", WorkbenchTechnicianModle.class);

                // Header, pay and ranking are rendered first; setDatas may return early from its
                // ranking loop, but that ends only setDatas, so the grid refill below still runs.
                setDatas(userInfos,todays,weeks,months,performances);

                // Both lists are cleared before refilling, so each fetch replaces the grid
                // contents instead of appending to them.
                mList.clear();
                mList_selfCar.clear();
                if(tasks==null || tasks.size()==0){
                    tv_noneService.setVisibility(View.VISIBLE);
                }else{
                    tv_noneService.setVisibility(View.GONE);
                    WorkbenchTechnicianModle workbenchTechnicianModle;
                    for(int i=0;i<tasks.size();i++){
                        workbenchTechnicianModle = (WorkbenchTechnicianModle)tasks.get(i);
                        // Dates given as "today", "tomorrow" or "the day after tomorrow" are kept
                        // as sent; any other non-empty completedate is parsed and re-formatted as
                        // yyyy-MM-dd, changing the model in place before it is added to mList.
                        if(!(StringUtil.isSame(workbenchTechnicianModle.completedate, "今天")
                                || StringUtil.isSame(workbenchTechnicianModle.completedate, "明天")
                                || StringUtil.isSame(workbenchTechnicianModle.completedate, "后天"))){
                            if(!StringUtil.isEmpty(workbenchTechnicianModle.completedate)){
                                try {
                                    Date date = MyTimeUtils.stringToDate(workbenchTechnicianModle.completedate, "yyyy-MM-dd");
                                    workbenchTechnicianModle.completedate = MyTimeUtils.dateToString(date, "yyyy-MM-dd");
                                }catch (Exception e){}
                            }
                        }
                    }
                    mList.addAll(tasks);
                }

                if(completes==null || completes.size()==0){
                    tv_noneSelfCar.setVisibility(View.VISIBLE);
                }else{
                    tv_noneSelfCar.setVisibility(View.GONE);
                    mList_selfCar.addAll(completes);
                }
                // Both adapters are notified only after both lists are filled, so each grid
                // redraws once per response.
                workbenchTechnicianAdapter.notifyDataSetChanged();
                workbenchTechnicianGvSelfCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                tv_noneService.setVisibility(View.VISIBLE);
                tv_noneSelfCar.setVisibility(View.VISIBLE);
                dismissLoadDialog();
                if(result != null)ToastUtil.showToast(activity, result.Message);
                mList.clear();
                mList_selfCar.clear();
                workbenchTechnicianAdapter.notifyDataSetChanged();
                workbenchTechnicianGvSelfCarAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Renders the header from the first userInfos entry, the four pay figures from the first
     * performances entry and the ranking from whichever of todays, weeks or months matches tag; a
     * null or empty list blanks its fields.
     */
    public void setDatas(List<WorkbenchTechnicianModle> userInfos,List<WorkbenchTechnicianModle> todays,List<WorkbenchTechnicianModle> weeks,List<WorkbenchTechnicianModle> months,List<WorkbenchTechnicianModle> performances){

        //成员
        if(userInfos == null || userInfos.size()==0){
            tv_head.setText("");
            tv_serviceConsultant.setText("");
            tv_evaluateGrade.setText("");
        }else{
            WorkbenchTechnicianModle workbenchTechnicianModle = userInfos.get(0);
            // The avatar text is the last character of the username, or the whole name when it has
            // at most one character. Example: "abc" shows "c", "" shows "". parseEmpty keeps a
            // null name from failing here.
            if(StringUtil.parseEmpty(workbenchTechnicianModle.username).length()<=1){
                tv_head.setText(StringUtil.parseEmpty(workbenchTechnicianModle.username));
            }else{
                tv_head.setText(StringUtil.parseEmpty(workbenchTechnicianModle.username).substring(StringUtil.parseEmpty(workbenchTechnicianModle.username).length()-1, StringUtil.parseEmpty(workbenchTechnicianModle.username).length()));
            }
            tv_serviceConsultant.setText(workbenchTechnicianModle.posttypename);
            tv_evaluateGrade.setText(workbenchTechnicianModle.chainname);
        }

        //完成度
        if(performances == null || performances.size()==0){
            tv_monthMoney.setText("");
            tv_todayMoney.setText("");
            tv_yesterdayMoney.setText("");
            tv_beforeYesterdayMoney.setText("");
        }else{
            // One performance record feeds all four pay rows: amt goes to the month row and today,
            // yestoday and thirday to the three day rows.
            WorkbenchTechnicianModle workbenchTechnicianModle=performances.get(0);
            tv_monthMoney.setText(StringUtil.parseEmpty(workbenchTechnicianModle.amt));
            tv_todayMoney.setText(StringUtil.parseEmpty(workbenchTechnicianModle.today));
            tv_yesterdayMoney.setText(StringUtil.parseEmpty(workbenchTechnicianModle.yestoday));
            tv_beforeYesterdayMoney.setText(StringUtil.parseEmpty(workbenchTechnicianModle.thirday));
        }

        // When the selected period's list is null, shows "no rank", hides the gap text and blanks
        // the top-three names; none of the branches below match in that case.
        if((tag==1 && todays == null)
                || (tag==2 && weeks == null)
                || (tag==3 && months == null)){
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
        }

        // The three views named today, week and month hold the names in first, second and third
        // place here; the switch fills as many as the list has, and four or more entries fill all
        // three like exactly three.
        if(tag==1 && todays != null) {
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
            //完成度
            switch (todays.size()){
                case 0:break;
                case 1:
                    tv_todayMan.setText(todays.get(0).username);
                    break;
                case 2:
                    tv_todayMan.setText(todays.get(0).username);
                    tv_weekMan.setText(todays.get(1).username);
                    break;
                case 3:
                    tv_todayMan.setText(todays.get(0).username);
                    tv_weekMan.setText(todays.get(1).username);
                    tv_monthMan.setText(todays.get(2).username);
                    break;
                default:
                    tv_todayMan.setText(todays.get(0).username);
                    tv_weekMan.setText(todays.get(1).username);
                    tv_monthMan.setText(todays.get(2).username);
                    break;
            }
            // Looks up the logged-in user by userid and shows "No. rn". Rank 1 hides the gap; a
            // higher rank shows the difference in c between entry i-1 and this entry, which relies
            // on the list being ordered by rank. Example: 12 and 9 give 3.0, shown as "3".
            for(int i=0;i<todays.size();i++){
                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.userid, todays.get(i).userid)){
                    tv_ranking.setText("第" + todays.get(i).rn + "名");
                    if(MyDoubleUtil.parseDouble(todays.get(i).rn)==1){
                        tv_rankingDifference.setVisibility(View.GONE);
                    }else if(MyDoubleUtil.parseDouble(todays.get(i).rn)>1){
                        tv_rankingDifference.setVisibility(View.VISIBLE);
                        double difference = MyDoubleUtil.parseDouble(todays.get(i-1).c) - MyDoubleUtil.parseDouble(todays.get(i).c);
                        tv_rankingDifference.setText("与上一名差"+StringUtil.subZeroAndDot(difference+"")+"个");
                    }
                    // Returns once the user is found, skipping the "no rank" fallback just after
                    // the loop.
                    return;
                }
            }
            // The user is not in the list, so "no rank" is shown and the gap is hidden.
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
        }else if(tag==2 && weeks != null) {
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
            //完成度
            switch (weeks.size()){
                case 0:break;
                case 1:
                    tv_todayMan.setText(weeks.get(0).username);
                    break;
                case 2:
                    tv_todayMan.setText(weeks.get(0).username);
                    tv_weekMan.setText(weeks.get(1).username);
                    break;
                case 3:
                    tv_todayMan.setText(weeks.get(0).username);
                    tv_weekMan.setText(weeks.get(1).username);
                    tv_monthMan.setText(weeks.get(2).username);
                    break;
                default:
                    tv_todayMan.setText(weeks.get(0).username);
                    tv_weekMan.setText(weeks.get(1).username);
                    tv_monthMan.setText(weeks.get(2).username);
                    break;
            }

            // Finds the user in the week list and computes the gap to the entry before it, exactly
            // as the today branch does.
            for(int i=0;i<weeks.size();i++){
                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.userid, weeks.get(i).userid)){
                    tv_ranking.setText("第" + weeks.get(i).rn + "名");
                    if(MyDoubleUtil.parseDouble(weeks.get(i).rn)==1){
                        tv_rankingDifference.setVisibility(View.GONE);
                    }else if(MyDoubleUtil.parseDouble(weeks.get(i).rn)>1){
                        tv_rankingDifference.setVisibility(View.VISIBLE);
                        double difference = MyDoubleUtil.parseDouble(weeks.get(i-1).c) - MyDoubleUtil.parseDouble(weeks.get(i).c);
                        tv_rankingDifference.setText("与上一名差"+StringUtil.subZeroAndDot(difference+"")+"个");
                    }
                    return;
                }
            }
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
        }else if(tag==3 && months != null) {
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
            //完成度
            switch (months.size()){
                case 0:break;
                case 1:
                    tv_todayMan.setText(months.get(0).username);
                    break;
                case 2:
                    tv_todayMan.setText(months.get(0).username);
                    tv_weekMan.setText(months.get(1).username);
                    break;
                case 3:
                    tv_todayMan.setText(months.get(0).username);
                    tv_weekMan.setText(months.get(1).username);
                    tv_monthMan.setText(months.get(2).username);
                    break;
                default:
                    tv_todayMan.setText(months.get(0).username);
                    tv_weekMan.setText(months.get(1).username);
                    tv_monthMan.setText(months.get(2).username);
                    break;
            }

            // Finds the user in the month list; an absent user falls through to "no rank" below.
            for(int i=0;i<months.size();i++){
                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.userid, months.get(i).userid)){
                    tv_ranking.setText("第" + months.get(i).rn + "名");
                    if(MyDoubleUtil.parseDouble(months.get(i).rn)==1){
                        tv_rankingDifference.setVisibility(View.GONE);
                    }else if(MyDoubleUtil.parseDouble(months.get(i).rn)>1){
                        tv_rankingDifference.setVisibility(View.VISIBLE);
                        double difference = MyDoubleUtil.parseDouble(months.get(i-1).c) - MyDoubleUtil.parseDouble(months.get(i).c);
                        tv_rankingDifference.setText("与上一名差"+StringUtil.subZeroAndDot(difference+"")+"个");
                    }
                    return;
                }
            }
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
        }
    }
}
