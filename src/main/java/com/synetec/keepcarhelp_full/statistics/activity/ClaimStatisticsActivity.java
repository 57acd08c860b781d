/*
 * Shows a paged list of claim statistics from the server, filtered by claim status (type),
 * company, auditname and a date range held in start and endt. The caller's Intent supplies the
 * first filter values. The user then changes the range through the today, yesterday and 7-day tabs
 * or the custom time dialog, and the status through a popup list. Each filter change goes through
 * onRefresh, which resets page to 1 before calling getSerClaimActionGetClaimList, while onLoadMore
 * asks for the next page. The response callback checks the page it asked for against the current
 * page, replaces mList on page 1 or appends to it otherwise, and steps page back when a later page
 * fails.
 */
package com.synetec.keepcarhelp_full.statistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.adapter.ClaimStatisticsAdapter;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimStatisticsModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity serves as its own click listener, pull-refresh and load-more listener, and list
 * item click listener.
 */
public class ClaimStatisticsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
    TextView tv_popupText, tv_today,tv_yesterday,tv_7day,tv_appointTime;
    View v_today,v_yesterday,v_7day,v_appointTime;
    RelativeLayout rl_outside;
    XListView xLv;
    View view;
    PopupWindowUtil popupWindowUtil;
    /**
     * Entries for the status popup, filled once in initView according to tag; their order decides
     * which type each popup position selects.
     */
    List<Object> listPop = new ArrayList<Object>();
    /**
     * One-based page number sent with every request: onRefresh resets it, onLoadMore increments it
     * and a failed later page steps it back.
     */
    public int page = 1;

    ClaimStatisticsAdapter claimStatisticsAdapter;
    /**
     * Backing list shared with claimStatisticsAdapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    List<Object>mList = new ArrayList<Object>();
    private WorkbenchUrlManage workbenchUrlManage;
    /**
     * start and endt are the date range sent with every request; the Intent, a tab or the custom
     * time dialog sets them.
     */
    String start = "";
    String endt = "";
    //企业的编号  auditname 关注人的编号
    //【待上报type=0  已上报 = 1】【已核定＝3 页面需要显示：待上报  已上报】
    String type = "0";
    String auditname = "";
    String company = "";
    /**
     * A tag of 1 gives the three-entry status list that includes 待上报; any other value gives the
     * two-entry list.
     */
    int tag = 1;
    /**
     * Loaded on the first tap of the custom-time tab and reused after that.
     */
    AnimationSet animationSet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflated root is kept in a field because it is passed to DefineTimeUtil as the view
        // for the time dialog.
        view = LayoutInflater.from(ClaimStatisticsActivity.this).inflate(R.layout.activity_claim_statistics,null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        // Intent extras replace the field defaults, so the opening screen decides the first
        // status, company, auditname and range.
        type = getIntent().getStringExtra("type");
        auditname = getIntent().getStringExtra("auditname");
        company = getIntent().getStringExtra("company");
        // Without a "tag" extra the three-entry status list is used.
        tag = getIntent().getIntExtra("tag",1);
        start = getIntent().getStringExtra("start");
        endt = getIntent().getStringExtra("endt");
        initView();
        // The dialog callback rejects an empty start or end with a toast and keeps the old range.
        // Otherwise it stores both values and reloads from page 1.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if("".equals(start_time)){
                    ToastUtil.showToast(ClaimStatisticsActivity.this, "开始时间不能为空");
                }else if("".equals(end_time)){
                    ToastUtil.showToast(ClaimStatisticsActivity.this, "结束时间不能为空");
                }else{
                    start = start_time;
                    endt = end_time;
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers the dialog again with the current start and endt whenever the screen resumes.
        // On first launch both onCreate and onResume run, so it is registered twice.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, start, endt, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                if("".equals(start_time)){
                    ToastUtil.showToast(ClaimStatisticsActivity.this, "开始时间不能为空");
                }else if("".equals(end_time)){
                    ToastUtil.showToast(ClaimStatisticsActivity.this, "结束时间不能为空");
                }else{
                    start = start_time;
                    endt = end_time;
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("理赔统计"));
        workbenchUrlManage = new WorkbenchUrlManage();
        tv_popupText = (TextView) findViewById(R.id.tv_popupText);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_7day = (TextView) findViewById(R.id.tv_7day);
        tv_appointTime = (TextView) findViewById(R.id.tv_appointTime);

        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_7day = findViewById(R.id.v_7day);
        v_appointTime = findViewById(R.id.v_appointTime);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_7day.setOnClickListener(this);
        tv_appointTime.setOnClickListener(this);
        tv_popupText.setOnClickListener(this);
        findViewById(R.id.lr_popupText).setOnClickListener(this);
        // The order added here must match the position-to-type switch in the popup callback in
        // onClick.
        if(tag == 1){
            listPop.add(languagePresenter.getTextLanguageMessage("待上报"));
            listPop.add(languagePresenter.getTextLanguageMessage("已上报"));
            listPop.add(languagePresenter.getTextLanguageMessage("已核定"));
        }else{
            listPop.add(languagePresenter.getTextLanguageMessage("已上报"));
            listPop.add(languagePresenter.getTextLanguageMessage("已核定"));
        }
        // Only the label is set here. A type other than "0", "1" or "3" shows the 待上报 label but
        // keeps its own value for requests.
        switch (type) {
            case "0":
                tv_popupText.setText(languagePresenter.getTextLanguageMessage("待上报"));
                break;
            case "1":
                tv_popupText.setText(languagePresenter.getTextLanguageMessage("已上报"));
                break;
            case "3":
                tv_popupText.setText(languagePresenter.getTextLanguageMessage("已核定"));
                break;
            default:
                tv_popupText.setText(languagePresenter.getTextLanguageMessage("待上报"));
                break;
        }
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        claimStatisticsAdapter = new ClaimStatisticsAdapter(this,mList);
        xLv.setAdapter(claimStatisticsAdapter);
        // Picks the first highlighted tab. isAppointTime needs an explicit onRefresh because
        // setSelectColor(4) does not load. The other branches load through setSelectColor. For
        // example, a start equal to MyTimeUtils.getOld1Datas() selects tab 2, which sets both ends
        // to yesterday and refreshes. If nothing matches, no tab is highlighted and no request is
        // made here.
        if(getIntent().getBooleanExtra("isAppointTime",false)){
            setSelectColor(4);
            onRefresh();
        }else if(StringUtil.isSame(start,MyTimeUtils.getTime1())){
            setSelectColor(1);
        }else if(StringUtil.isSame(start,MyTimeUtils.getOld1Datas())){
            setSelectColor(2);
        }else if(StringUtil.isSame(start,MyTimeUtils.getOld7Dates())){
            setSelectColor(3);
        }
        languagePresenter.setTextLanguageToTv(tv_today);
        languagePresenter.setTextLanguageToTv(tv_yesterday);
        languagePresenter.setTextLanguageToTv(tv_7day);
        languagePresenter.setTextLanguageToTv(tv_appointTime);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                setSelectColor(1);
                break;
            case R.id.tv_yesterday:
                setSelectColor(2);
                break;
            case R.id.tv_7day:
                setSelectColor(3);
                break;
            case R.id.tv_appointTime:
                // The custom-time tab only slides rl_outside into view and highlights the tab. The
                // range changes later, when the dialog reports a result.
                if(animationSet == null){
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                setSelectColor(4);
                break;
            case R.id.tv_popupText:
            case R.id.lr_popupText:
                // The popup is built on the first tap and reused, which works because listPop is
                // not changed after initView.
                if (popupWindowUtil == null) {
                    popupWindowUtil = new PopupWindowUtil(this, 0, listPop, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {
                            tv_popupText.setText(listPop.get(position).toString());
                            // The type chosen must follow the order of listPop. With tag 1 the
                            // positions 0, 1 and 2 give types 0, 1 and 3. In the two-entry list,
                            // positions 0 and 1 are 已上报 and 已核定, so they give 1 and 3.
                            switch (position){
                                case 0:
                                    if(tag==1){
                                        type = "0";
                                    }else{
                                        type = "1";
                                    }
                                    break;
                                case 1:
                                    if(tag==1){
                                        type = "1";
                                    }else{
                                        type = "3";
                                    }
                                    break;
                                case 2:
                                    type = "3";
                                    break;
                            }
                            // A status change reloads from page 1 and keeps the current date
                            // range.
                            onRefresh();

                        }

                        @Override
                        public void failue() {

                        }

                    });
                }
                // Anchored to tv_popupText even when the tap came from lr_popupText.
                popupWindowUtil.showAtLocation((View) findViewById(R.id.tv_popupText), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
    /**
     * Highlights one of four tabs by text colour and underline visibility. Positions 1 to 3 also
     * set start and endt and reload, position 4 only changes the look, and any other value does
     * nothing.
     */
    public void setSelectColor(int position){
        switch (position) {
            case 1:
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_7day.setTextColor(getResources().getColor(R.color.color_black));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_black));

                v_today.setVisibility(View.VISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_7day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);

                // Today uses the same date for both ends of the range.
                start = MyTimeUtils.getTime1();
                endt = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case 2:
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_head));
                tv_7day.setTextColor(getResources().getColor(R.color.color_black));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_black));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.VISIBLE);
                v_7day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);

                start = MyTimeUtils.getOld1Datas();
                endt = MyTimeUtils.getOld1Datas();
                onRefresh();
                break;
            case 3:
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_7day.setTextColor(getResources().getColor(R.color.color_head));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_black));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_7day.setVisibility(View.VISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);


                // The 7-day range runs from MyTimeUtils.getOld7Dates() up to today.
                start = MyTimeUtils.getOld7Dates();
                endt = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case 4:
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_7day.setTextColor(getResources().getColor(R.color.color_black));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_head));
                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_7day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes the success handler replace mList instead of appending to
        // it.
        page = 1;
        getSerClaimActionGetClaimList();
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request, and the failure handler undoes it if that page
        // fails.
        page++;
        getSerClaimActionGetClaimList();
    }
    /**
     * Stops only the pull-refresh header; the callbacks stop the load-more footer themselves.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    public void getSerClaimActionGetClaimList(){
        // Records the page this request is for, so the callbacks can tell whether a newer request
        // has moved page since then.
        final int requestPage = page;
        showLoadDialog("正在加载,请稍后...");
        // Asks for 10 rows per page, using the filter fields as they are when the request is sent.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getSerClaimActionGetClaimList(this, type, company,
                auditname, start, endt, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // Errors take the same cleanup path as failures.
                onFailure(result);
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Drops a stale reply. For example, load-more sets page to 3, then a pull refresh
                // resets it to 1 before page 3 answers. The page-3 reply then has requestPage 3
                // against page 1 and is ignored. The loading dialog is dismissed first so it does
                // not stay on screen.
                if (requestPage != page) {
                    return;
                }
                // Rows are read from the "table" entry of the response.
                List<ClaimStatisticsModle> persons = result.getPersons("table", ClaimStatisticsModle.class);
                onLoad();
                if(persons!=null && persons.size()>0){
                    for(int i=0;i<persons.size();i++){
                        // Each row's state gets the value of type as it is when the reply arrives.
                        persons.get(i).state = type;
                    }
                    // The first page replaces the list; later pages are appended after the rows
                    // already shown.
                    if(page == 1){
                        mList.clear();
                    }
                    // The row count is passed to the list view's footer logic before the footer is
                    // stopped.
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                    claimStatisticsAdapter.notifyDataSetChanged();
                }else{
                    // An empty first page clears the list and reports -1. An empty later page
                    // keeps the rows already shown and reports -2.
                    if (page == 1) {
                        mList.clear();
                        claimStatisticsAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // The toast is shown only when a result object came back, using its Message.
                if(result != null)
                    ToastUtil.showToast(ClaimStatisticsActivity.this, result.Message);
                onLoad();
                // A failed first page empties the list. A failed later page keeps what is shown,
                // stops the load-more footer and, unless a newer request moved it, steps its page back.
                if (requestPage == 1) {
                    mList.clear();
                    claimStatisticsAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else if (requestPage == page) {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List view positions run one ahead of mList here, so position 1 maps to mList index 0.
        ClaimStatisticsModle claimStatisticsModle = (ClaimStatisticsModle) mList.get(position - 1);
        Intent intent = new Intent(ClaimStatisticsActivity.this,ClaimStatisticsInfoActivity.class);
        // Opens the detail screen with the selected row passed under "claimStatisticsModle".
        intent.putExtra("claimStatisticsModle", claimStatisticsModle);
        startActivity(intent);
    }
}
