/*
 * Runs a workbench screen with the signed-in user's profile summary, a ranking podium for today,
 * the week or the month, three notice counters, and a grid of repair orders loaded from the
 * server. Binding the view wires the listeners, builds the grid adapter over the shared mList,
 * selects the today tab and starts both requests; each resume reloads the orders. Tab clicks go
 * through setColorTo, which recolours the tabs and requests the service info that setDatas renders
 * for that tab. Grid taps route each order by its state to a detail screen, and scroll callbacks
 * move a pinned child view and toggle a back-to-top button.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.activity.RepairDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.VisitDetailsActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.MyScrollView;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.bean.RepairOrderBean;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.MyInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.WorkbenchUpdateAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.WorkbenchUpdateModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 工作台
 *
 */
public class WorkbenchUpdateFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MyScrollView.OnMyScrollListener {
    GridView gv;
    TextView tv_today,tv_week,tv_month,tv_cusVisitNums,tv_subscribeDocnoNums,tv_businessWarnNums,tv_noneCar;
    TextView tv_head,tv_serviceConsultant,tv_evaluateGrade,tv_ranking,tv_rankingDifference,tv_todayMan,tv_weekMan,tv_monthMan;
    LinearLayout lr_inMyInfo;
    View view;
    ImageView img_top;
    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Backing list handed to the adapter at bind time. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same instance. onItemClick casts its entries
     * to RepairOrderBean because only those are ever added here.
     */
    List<Object> mList = new ArrayList<>();
    WorkbenchUpdateAdapter workbenchUpdateAdapter;
    MyScrollView scollew;
    /**
     * lr_infactoryChild is moved between lr_infactoryVisible, its place in the scrolling content,
     * and lr_infactoryHide, the pinned container, depending on the scroll position.
     */
    LinearLayout lr_infactoryTopLayout,lr_infactoryVisible,lr_infactoryHide,lr_infactoryChild;
    /**
     * Scroll offset at which the child gets pinned. It is computed in onWindowFocusChanged and
     * stays 0 until that method runs, so before then every scroll position counts as past it.
     */
    private int searchLayoutTop;
    /**
     * y_temp holds the latest offset from onScroll(view, y). y_tempBottom holds the offset
     * recorded when the bottom was last reached, and onScroll uses it to hide the back-to-top
     * button.
     */
    int y_temp,y_tempBottom;
    /**
     * Host activity kept from onAttach. It is the context for intents, toasts, resources and the
     * grid adapter, so onAttach must have run before onBindView.
     */
    Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog still showing is closed before the order list is reloaded, so coming
        // back from a detail screen refreshes the grid.
        dismissLoadDialog();
        serRepair_GetSerStkBalances();
    }
    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the view field; onBindView looks up children through this field rather than
        // through its contentView argument.
        view = inflater.inflate(R.layout.fragment_workbench_update_newest, container, false);
        return view;
    }
    @Override
    protected void onBindView(View contentView) {
        // The shared header is reused: its back button is hidden and its right-hand text becomes
        // the intake button that onClick handles under tv_sure.
        view.findViewById(R.id.rl_back).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tv_title)).setText("工作台");
        ((TextView)view.findViewById(R.id.tv_sure)).setText("维修接车");
        workbenchUrlManage =new WorkbenchUrlManage();
        tv_head =  (TextView) view.findViewById(R.id.tv_head);
        img_top = (ImageView) view.findViewById(R.id.img_top);
        scollew = (MyScrollView) view.findViewById(R.id.scollew);
        // Resets the page to the top on every bind.
        scollew.scrollTo(0,0);
        lr_infactoryTopLayout = (LinearLayout) view.findViewById(R.id.lr_infactoryTopLayout);
        lr_infactoryVisible = (LinearLayout) view.findViewById(R.id.lr_infactoryVisible);
        lr_infactoryHide = (LinearLayout) view.findViewById(R.id.lr_infactoryHide);
        lr_infactoryChild = (LinearLayout) view.findViewById(R.id.lr_infactoryChild);
        tv_serviceConsultant = (TextView) view.findViewById(R.id.tv_serviceConsultant);
        tv_evaluateGrade =  (TextView) view.findViewById(R.id.tv_evaluateGrade);
        tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
        tv_rankingDifference =  (TextView) view.findViewById(R.id.tv_rankingDifference);
        tv_todayMan =  (TextView) view.findViewById(R.id.tv_todayMan);
        tv_weekMan =  (TextView) view.findViewById(R.id.tv_weekMan);
        tv_monthMan =  (TextView) view.findViewById(R.id.tv_monthMan);
        tv_cusVisitNums =  (TextView) view.findViewById(R.id.tv_cusVisitNums);
        tv_subscribeDocnoNums =  (TextView) view.findViewById(R.id.tv_subscribeDocnoNums);
        tv_businessWarnNums =  (TextView) view.findViewById(R.id.tv_businessWarnNums);
        tv_noneCar =  (TextView) view.findViewById(R.id.tv_noneCar);
        lr_inMyInfo = (LinearLayout) view. findViewById(R.id.lr_inMyInfo);
        lr_inMyInfo.setOnClickListener(this);

        tv_today =  (TextView) view.findViewById(R.id.tv_today);
        tv_week =  (TextView) view.findViewById(R.id.tv_week);
        tv_month =  (TextView) view.findViewById(R.id.tv_month);

        tv_today.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        img_top.setOnClickListener(this);
        view.findViewById(R.id.rl_cusVisit).setOnClickListener(this);
        view.findViewById(R.id.rl_subscribeDocno).setOnClickListener(this);
        view.findViewById(R.id.rl_businessWarn).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);

        gv = (GridView) view.findViewById(R.id.gv);
        gv.setOnItemClickListener(this);
        // Registers this fragment for the scroll callbacks at the end of the class.
        scollew.addOnScrollListner(this);
        // The adapter is built with the stored activity, which must already be set by onAttach.
        workbenchUpdateAdapter = new WorkbenchUpdateAdapter(activity,mList);
        gv.setAdapter(workbenchUpdateAdapter);

        // Selecting the today tab also starts the service info request for tag 1. The order
        // request below runs alongside it, and both show and dismiss the same loading dialog.
        setColorTo(1);
        serRepair_GetSerStkBalances();
    }
    public void onClick(View v) {
        // Only the profile row and tv_sure set an intent; every other case acts in place, and the
        // null check below then skips startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lr_inMyInfo:
                intent = new Intent(activity, MyInfoActivity.class);
                break;
            case R.id.tv_today:
                setColorTo(1);
                break;
            case R.id.tv_week:
                setColorTo(2);
                break;
            case R.id.tv_month:
                setColorTo(3);
                break;
            case R.id.img_top:
                // Back-to-top: after scrolling to 0 and hiding the button, the pinned child is
                // returned to the in-flow container, the same way onScroll(int) does below the
                // threshold. The parent check avoids re-adding a child that is already there, and
                // removeView must come first because a view can have only one parent.
                scollew.scrollTo(0,0);
                img_top.setVisibility(View.GONE);
                if(lr_infactoryChild.getParent()!=lr_infactoryVisible) {
                    lr_infactoryHide.removeView(lr_infactoryChild);
                    lr_infactoryVisible.addView(lr_infactoryChild);
                    lr_infactoryVisible.setBackgroundColor(activity.getResources().getColor(com.synetec.common.R.color.color_white));
                    // A colour of 0 makes the pinned container transparent again.
                    lr_infactoryHide.setBackgroundColor(0);
                }
                break;
            case R.id.rl_cusVisit:
                // The three notice rows only show a toast; they open no screen.
                ToastUtil.showToast(activity, "敬请期待!");
                break;
            case R.id.rl_subscribeDocno:
                ToastUtil.showToast(activity, "敬请期待!");
                break;
            case R.id.rl_businessWarn:
                ToastUtil.showToast(activity, "敬请期待!");
                break;
            case R.id.tv_sure:
                intent = new Intent(activity, JoinCarOfferActivity.class);
                // This boolean extra is passed unchanged; the same key is also sent when the grid
                // opens AllocatingTaskActivity.
                intent.putExtra("isProfessionaJoinCar", true);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
    public void setColorTo(int tag){
        // Tags 1, 2 and 3 stand for today, week and month. All three tabs are first reset to the
        // plain colour and then only the chosen one is highlighted. Any other tag highlights today
        // but is still passed on unchanged, and setDatas then updates no ranking for it.
        tv_today.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_week.setTextColor( getResources().getColor(R.color.color_danBlack));
        tv_month.setTextColor(getResources().getColor(R.color.color_danBlack));
        switch (tag){
            case 1:
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                break;
            case 2:
                tv_week.setTextColor( getResources().getColor(R.color.color_head));
                break;
            case 3:
                tv_month.setTextColor( getResources().getColor(R.color.color_head));

                break;
            default:
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                break;
        }
        // Each tab switch requests the whole service info again instead of reusing an earlier
        // reply, even though the reply carries all three periods and only the chosen one is
        // rendered.
        getZxbRepairActionGetServiceInfo(tag);
    }

    /**
     * 获取维修派工待接车
     */
    public void serRepair_GetSerStkBalances() {
        // Fetches repair orders for the grid. Error and failure clear the grid and show the empty
        // notice. A successful empty response also clears the grid and shows the notice.
        showLoadDialog("正在加载,请稍后...");
        // The order URL is built with the fixed arguments shown and posted through the inherited
        // okHttpManage and requestManage.
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.getRepairOrder(ctx, StringUtil.parseEmpty(""),3,1,50)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                mList.clear();
                workbenchUpdateAdapter.notifyDataSetChanged();
                tv_noneCar.setVisibility(View.VISIBLE);


            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Only the "table" array of the reply is read; a null or empty list takes the else
                // branch.
                List<RepairOrderBean> repairOrderBeans = result.getPersons("table", RepairOrderBean.class);
                if (repairOrderBeans != null&&repairOrderBeans.size()>0) {
                    tv_noneCar.setVisibility(View.GONE);
                    // Clearing and then adding keeps the adapter's list instance.
                    mList.clear();
                    mList.addAll(repairOrderBeans);
                    workbenchUpdateAdapter.notifyDataSetChanged();
                } else {
                    mList.clear();
                    workbenchUpdateAdapter.notifyDataSetChanged();
                    tv_noneCar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // The reply can be null here, so the message toast is guarded.
                if (result != null) {
                    ToastUtil.showToast(activity, result.Message);
                }
                mList.clear();
                workbenchUpdateAdapter.notifyDataSetChanged();
                tv_noneCar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取个人日，周、月排名以及工作台条数
     */
    public void getZxbRepairActionGetServiceInfo(final int tag) {
        // The tag is final so that the callback renders the tab that was selected when this
        // request started. If the user switches tabs before the reply arrives, each reply is still
        // rendered with its own tag.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.getZxbRepairActionGetServiceInfo(ctx)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // On error or failure only a toast is shown; the profile, counters and ranking
                // keep what was shown before.
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(activity, result.Message);
                }
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The reply holds four arrays parsed into the same model type plus three count
                // strings. All of them go unchanged to setDatas.
                List<WorkbenchUpdateModle> userInfos = result.getPersons("userInfo", WorkbenchUpdateModle.class);
                List<WorkbenchUpdateModle> todays = result.getPersons("today", WorkbenchUpdateModle.class);
                List<WorkbenchUpdateModle> weeks = result.getPersons("week", WorkbenchUpdateModle.class);
                List<WorkbenchUpdateModle> months = result.getPersons("month", WorkbenchUpdateModle.class);
                String visitCount = result.getDataFieldValue("visitCount");//客户回访
                String orderCount = result.getDataFieldValue("orderCount");//预约单提醒
                String noticeCount = result.getDataFieldValue("noticeCount");//业务通告
                setDatas(tag,userInfos,todays,weeks,months,visitCount,orderCount,noticeCount);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(activity, result.Message);
                }
            }
        });
    }
    /**
     * 填入数据
     */
    public void setDatas(int tag,List<WorkbenchUpdateModle> userInfos,List<WorkbenchUpdateModle> todays,List<WorkbenchUpdateModle> weeks,List<WorkbenchUpdateModle> months,String visitCount,String orderCount,String noticeCount ){
        // Only the first userInfo entry is used; a null or empty list clears the three profile
        // texts.
        if(userInfos!=null&&userInfos.size()!=0){
            WorkbenchUpdateModle userInfoBean = userInfos.get(0);
            // The avatar text is the last character of the name: the name "abc" gives "c". An
            // empty or one-character name is shown whole.
            if(StringUtil.parseEmpty(userInfoBean.username).length()<=1){
                tv_head.setText(StringUtil.parseEmpty(userInfoBean.username));
            }else{
                tv_head.setText(StringUtil.parseEmpty(userInfoBean.username).substring(StringUtil.parseEmpty(userInfoBean.username).length()-1,StringUtil.parseEmpty(userInfoBean.username).length()));
            }
            // posttypename and chainname are shown exactly as the server sends them.
            tv_serviceConsultant.setText(userInfoBean.posttypename);
            tv_evaluateGrade.setText(userInfoBean.chainname);
        }else{
            tv_head.setText("");
            tv_serviceConsultant.setText("");
            tv_evaluateGrade.setText("");
        }
        // Each badge is shown only when its count parses to a number above 0, and it then displays
        // the original string; otherwise it is hidden.
        if(MyDoubleUtil.parseDouble(visitCount)>0){
            tv_cusVisitNums.setVisibility(View.VISIBLE);
            tv_cusVisitNums.setText(StringUtil.parseEmpty(visitCount));
        }else{
            tv_cusVisitNums.setVisibility(View.GONE);
        }
        if(MyDoubleUtil.parseDouble(orderCount)>0){
            tv_subscribeDocnoNums.setVisibility(View.VISIBLE);
            tv_subscribeDocnoNums.setText(StringUtil.parseEmpty(orderCount));
        }else{
            tv_subscribeDocnoNums.setVisibility(View.GONE);
        }
        if(MyDoubleUtil.parseDouble(noticeCount)>0){
            tv_businessWarnNums.setVisibility(View.VISIBLE);
            tv_businessWarnNums.setText(StringUtil.parseEmpty(noticeCount));
        }else{
            tv_businessWarnNums.setVisibility(View.GONE);
        }

        // Because && binds tighter than ||, this reads as (tag 1 and no today list) or (tag 2 and
        // no week list) or (tag 3 and no month list). In that case the ranking shows the no-rank
        // text, the podium is blanked, and none of the blocks below run.
        if(tag==1&&todays==null||tag==2&&weeks==null||tag==3&&months==null){
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
        }

        // The three period blocks differ only in the list they read. tv_todayMan, tv_weekMan and
        // tv_monthMan hold the first, second and third names of the chosen list, not the three
        // periods. A list longer than three shows only its first three names.
        if(tag==1&&todays!=null) {
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
            switch (todays.size()){
                case 0:
                    break;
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
            // The loop looks for the entry whose receiver matches the signed-in user's id and
            // shows its rn as the rank. The return ends the method, so the no-rank text after the
            // loop applies only when the user is absent, which includes an empty list.
            for(int i = 0;i<todays.size();i++){
                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.userid,todays.get(i).receiver)){
                    tv_ranking.setText("第"+todays.get(i).rn+"名");
                    if(MyDoubleUtil.parseDouble(todays.get(i).rn)==1){
                        tv_rankingDifference.setVisibility(View.GONE);
                    }else if(MyDoubleUtil.parseDouble(todays.get(i).rn)>1){
                        tv_rankingDifference.setVisibility(View.VISIBLE);
                        double value = MyDoubleUtil.parseDouble(todays.get(i - 1).c)-MyDoubleUtil.parseDouble(todays.get(i).c);
                        tv_rankingDifference.setText("与上一名差" + StringUtil.subZeroAndDot(value+"")+"部");
                    }
                    return;
                }
            }
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
        }else if(tag==2&&weeks!=null) {
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
            switch (weeks.size()){
                case 0:
                    break;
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
            for(int i = 0;i<weeks.size();i++){
                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.userid,weeks.get(i).receiver)){
                    tv_ranking.setText("第"+weeks.get(i).rn+"名");
                    if(MyDoubleUtil.parseDouble(weeks.get(i).rn)==1){
                        tv_rankingDifference.setVisibility(View.GONE);
                    }else if(MyDoubleUtil.parseDouble(weeks.get(i).rn)>1){
                        tv_rankingDifference.setVisibility(View.VISIBLE);
                        double value = MyDoubleUtil.parseDouble(weeks.get(i - 1).c)-MyDoubleUtil.parseDouble(weeks.get(i).c);
                        tv_rankingDifference.setText("与上一名差" + StringUtil.subZeroAndDot(value+"")+"部");
                    }
                    return;
                }
            }
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
        }else if(tag==3&&months!=null) {
            tv_todayMan.setText("");
            tv_weekMan.setText("");
            tv_monthMan.setText("");
            switch (months.size()){
                case 0:
                    break;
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
            for(int i = 0;i<months.size();i++){
                if(StringUtil.isSame(KeepCarHelpApplication.getInstance().userBean.userid,months.get(i).receiver)){
                    tv_ranking.setText("第"+months.get(i).rn+"名");
                    if(MyDoubleUtil.parseDouble(months.get(i).rn)==1){
                        tv_rankingDifference.setVisibility(View.GONE);
                    }else if(MyDoubleUtil.parseDouble(months.get(i).rn)>1){
                        tv_rankingDifference.setVisibility(View.VISIBLE);
                        double value = MyDoubleUtil.parseDouble(months.get(i - 1).c)-MyDoubleUtil.parseDouble(months.get(i).c);
                        tv_rankingDifference.setText("与上一名差" + StringUtil.subZeroAndDot(value+"")+"部");
                    }
                    return;
                }
            }
            tv_ranking.setText("暂无名次");
            tv_rankingDifference.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly, since the grid adapter was built over this same list.
        RepairOrderBean repairOrderBean = (RepairOrderBean) mList.get(position);
        // States "0", "1" and "2" open the quote, task-allocation and settle screens in turn, and
        // each passes the order id and plate number under its own extra keys.
        if(StringUtil.isSame(repairOrderBean.state,"0")||StringUtil.isSame(repairOrderBean.state,"1")||StringUtil.isSame(repairOrderBean.state,"2")){
            if(StringUtil.isSame(repairOrderBean.state,"0")){
                Intent intent = new Intent(activity, AddJoinProjectQuoteActivity.class);
                // The quote screen receives a single ClientRecordParamtModle carrying the order
                // id, plate and server id, rather than separate extras.
                ClientRecordParamtModle clientRecordParamtModle=new ClientRecordParamtModle();
                clientRecordParamtModle.repairid=repairOrderBean.id;
                clientRecordParamtModle.carNums=repairOrderBean.platenumber;
                clientRecordParamtModle.serverid=repairOrderBean.serverid;
                intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
                startActivity(intent);
            }else if(StringUtil.isSame(repairOrderBean.state,"1")){
                Intent intent = new Intent(activity, AllocatingTaskActivity.class);
                // The key "epairId" is used exactly as written, so the receiving activity must
                // read that same key.
                intent.putExtra("epairId", repairOrderBean.id);
                intent.putExtra("title", repairOrderBean.platenumber);
                intent.putExtra("isProfessionaJoinCar",true);
                startActivity(intent);
            }else {
                Intent intent = new Intent(activity, SettleUpdateActivity.class);
                intent.putExtra("platenumber", repairOrderBean.platenumber);
                intent.putExtra("repairid", repairOrderBean.id);
                intent.putExtra("serverid", repairOrderBean.serverid);
                startActivity(intent);
            }
        }else{
            // State "3" opens the order update screen and "4" the settle-again screen, both keyed
            // by TITLE_KEY and repairid. Any state not matched by the branches here, including "5"
            // with a visit value of "1", does nothing on tap.
            if(StringUtil.isSame(repairOrderBean.state,"3")){
                Intent intent = new Intent(activity, RepairOrderUpdateActivity.class);
                intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
                intent.putExtra("repairid", repairOrderBean.id);
                startActivity(intent);
            }else if(StringUtil.isSame(repairOrderBean.state,"4")){
                // This branch builds the intent from ctx rather than the stored activity, and it
                // adds a type of 1.
                Intent intent = new Intent(ctx, SettleInfoUpdateAgainActivity.class);
                intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
                intent.putExtra("repairid", repairOrderBean.id);
                intent.putExtra("type", 1);
                startActivity(intent);
            }else if(StringUtil.isSame(repairOrderBean.state,"-4")){
                Intent intent = new Intent(activity, RepairDetailsActivity.class);
                intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
                // The order is written to JSON and read back as a RepairBean, so fields with
                // matching names carry over into the object the details screen receives.
                GsonUtil gsonUtil = new GsonUtil();
                intent.putExtra("DATA_KEY", JsonUtil.toObject(gsonUtil.converToJson(repairOrderBean), RepairBean.class));
                startActivity(intent);
            }else if(StringUtil.isSame(repairOrderBean.state,"5")&&StringUtil.isSame(repairOrderBean.visit,"0")){
                Intent intent = new Intent(activity, VisitDetailsActivity.class);
                intent.putExtra("DATA_ID_KEY", repairOrderBean.id);
                intent.putExtra("IS_VISIT", false);
                intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
                startActivity(intent);
            }else if(StringUtil.isSame(repairOrderBean.state,"5")&&MyDoubleUtil.parseInt(repairOrderBean.visit)>1){
                Intent intent = new Intent(activity, VisitDetailsActivity.class);
                intent.putExtra("DATA_ID_KEY", repairOrderBean.id);
                intent.putExtra("IS_VISIT", true);
                intent.putExtra("serverid", repairOrderBean.serverid);
                intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
                startActivity(intent);
            }

        }
    }

    /**
     * 滑动状态更新
     */
    @Override
    public void onScrollStateChanged(MyScrollView view, int scrollState) {
        // Only maps the state codes 0, 1 and 2 to names for a console line, and prints ERROR for
        // any other code. Nothing on screen changes.
        String state = "";
        if (scrollState == 0) {
            state = "IDLE";
        } else if (scrollState == 1) {
            state = "DRAG";
        } else if (scrollState == 2) {
            state = "FLING";
        } else {
            state = "ERROR";
        }
        System.out.println("滑动状态：" + state);
    }

    @Override
    public void onScroll(MyScrollView view, int y) {
        System.out.println("滑动状态y-----" + y);
        // Stores the latest offset for onScrollToBottom. The button is hidden once the user
        // scrolls more than 20 px above the offset recorded at the last bottom: with the bottom at
        // 800, an offset of 779 hides it and 780 does not.
        y_temp=y;
        if (y_tempBottom - 20 > y) {
            img_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollToTop() {
        System.out.println("滑动状态：到顶部");
        // Reaching the top always hides the back-to-top button.
        img_top.setVisibility(View.GONE);
    }

    @Override
    public void onScrollToBottom() {
        int y = y_temp;
        System.out.println("滑动状态：到底部");
        // The button appears only when the bottom is reached at an offset above 20, so a page that
        // barely scrolls never shows it. That offset becomes the reference onScroll compares
        // against.
        if (y > 20) {
            y_tempBottom=y;
            img_top.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onScroll(int scrollY) {
        // Past the threshold, the child moves into the pinned container and that container gets a
        // divider background. Above it, the child goes back in flow on a white background and the
        // pinned container turns transparent. The parent checks make repeated calls on the same
        // side do nothing, and each removeView comes before addView because a view can have only
        // one parent.
        if (scrollY >= searchLayoutTop) {
            if(lr_infactoryChild.getParent()!=lr_infactoryHide) {
                lr_infactoryVisible.removeView(lr_infactoryChild);
                lr_infactoryHide.addView(lr_infactoryChild);
                lr_infactoryHide.setBackgroundColor(activity.getResources().getColor(R.color.color_kuandivider));
            }
        } else {
            if(lr_infactoryChild.getParent()!=lr_infactoryVisible) {
                lr_infactoryHide.removeView(lr_infactoryChild);
                lr_infactoryVisible.addView(lr_infactoryChild);
                lr_infactoryVisible.setBackgroundColor(activity.getResources().getColor(com.synetec.common.R.color.color_white));
                lr_infactoryHide.setBackgroundColor(0);
            }
        }
    }

    public void onWindowFocusChanged() {
        // The threshold is the profile row's bottom plus the top layout's bottom plus 8 dp in
        // pixels. For example, bottoms of 200 and 300 give 516 if 8 dp converts to 16 px. Both
        // getBottom values are 0 until layout has run, so this must be called after layout.
        searchLayoutTop =lr_inMyInfo.getBottom()+lr_infactoryTopLayout.getBottom() + LayoutParamentUtils.dip2px(activity,8.0F);

    }
}
