/*
 * Shows a paged, filterable list of repair orders and opens a follow-up screen when a row is
 * tapped. Every load goes through serRepair_GetSerRepairList. It posts the shared filter fields
 * (start, endt, state, keyword) with the current page and a page size of 10, then merges the
 * returned rows into mList, the list the adapter draws from. Several sources change those fields:
 * the intent extras read in onCreate and initView, the date tabs through setSelectColor, the
 * custom date dialog callback, the status popup, the search box and scan results. Most of them
 * then call onRefresh, which restarts at page 1, while pull-to-load calls onLoadMore to append the
 * next page.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.RecogService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DefineTimeResult;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.DefineTimeUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ServiveSimpleAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 维修单
 */
public class ServiveSimpleActivity extends BaseActivity implements XListView.IXListViewListener,
        View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Underline views for the four date tabs. setSelectColor and setSelect make the one for the
     * chosen tab visible and hide the other three.
     */
    View v_today,v_yesterday,v_30day,v_appointTime;
    ImageView img_search,img_scan;
    EditText et;
    TextView tv_popupText,tv_today,tv_yesterday,tv_30day,tv_appointTime;
    XListView xListView;
    RelativeLayout rl_outside;
    /**
     * Network helpers, all set up in initView. OkHttpManage and RequestManage come from
     * getInstance, while WorkbenchUrlManage is a new instance for each activity.
     */
    private WorkbenchUrlManage workbenchUrlManage;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    ServiveSimpleAdapter serviveSimpleAdapter;
    /**
     * Rows shown by the list. The adapter is built on this same list instance, so the list is
     * changed in place and followed by notifyDataSetChanged rather than replaced. Items are
     * Workbench_CarListModle objects, as onItemClick casts them.
     */
    List<Object> mList = new ArrayList<Object>();
    /**
     * Status labels for the popup. Their index order is tied to the state codes set in the tag
     * switch and in the popup callback; for example, index 5 pairs with state "13".
     */
    List<Object> listPop = new ArrayList<Object>();
    /**
     * Search text sent with every request. It stays empty until the search box, a plate scan or a
     * product result sets it.
     */
    String keyword = "";
    /**
     * Page number for the next request. onRefresh resets it to 1 and onLoadMore increments it, and
     * a value of 1 makes the response handlers clear mList before filling it.
     */
    public int page = 1;
    /**
     * Date range sent with every request. It is written by the tag switch in initView, by the date
     * tabs and by the custom date dialog.
     */
    String start = "",endt = "";
    /**
     * state is the status filter code sent to the server, and the popup's first entry sets it to
     * an empty string. tState comes from the intent and picks which preset date range the tag
     * switch applies.
     */
    String state = "",tState = "";
    AnimationSet animationSet;
    /**
     * False while a request started from the search box has not answered yet. Every response
     * callback sets it back to true, and the keyboard callback reads it to avoid sending a second
     * request for the same keyword.
     */
    private boolean isButtonClick = true;
    PopupWindowUtil popupWindowUtil;
    /**
     * Intent extra that defaults to 0. Values 1 to 5 preselect a status filter in initView; any
     * other value leaves state empty.
     */
    int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so BaseActivity.onCreate runs with this
        // layout already attached. The inflated root is also kept so it can be passed to
        // DefineTimeUtil.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_servive_simple, null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        // tag and tState must be read before initView, because its preset switch depends on both.
        tag = getIntent().getIntExtra("tag", 0);
        tState = getIntent().getStringExtra("tState");
        initView();
        // Callback for a custom date range. start and endt are overwritten before the checks, so
        // if either comes back empty the toast shows and no refresh runs. The empty value still
        // stays in the field and is sent with the next request from any other trigger.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, tState, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                start = start_time;
                endt = end_time;
                if ("".equals(start)) {
                    ToastUtil.showToast(ServiveSimpleActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(endt)) {
                    ToastUtil.showToast(ServiveSimpleActivity.this, "结束时间不能为空");
                    return;
                }
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        // Search-box callback. If an earlier search request has not answered yet (isButtonClick is
        // false) and the text is unchanged, only the loading dialog is shown again. Otherwise the
        // flag is cleared, the keyword is stored and page 1 is reloaded. Example: submitting "A1"
        // twice quickly sends one request, while submitting "A1" and then "B2" sends two.
        KeyboardMonitorUtil.editSearchKey(ServiveSimpleActivity.this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                if (!isButtonClick && StringUtil.isSame(keyStr, keyword)) {
                    showLoadDialog("正在加载,请稍后...");
                } else {
                    isButtonClick = false;
                    keyword = keyStr;
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Reloads page 1 every time the activity comes back to the foreground. That includes right
     * after onCreate and when any screen opened from onItemClick closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Binds the views and listeners and builds the status labels, the adapter and the network
     * helpers, then applies the intent's preset filter. The helpers must exist before the tag
     * switch, because its onRefresh calls send a request straight away.
     */
    public void initView(){
        setActivityTitle(languagePresenter.getTextLanguageMessage("维修单"));
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        et = (EditText) findViewById(R.id.et);
        tv_popupText = (TextView) findViewById(R.id.tv_popupText);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_30day = (TextView) findViewById(R.id.tv_30day);
        tv_appointTime = (TextView) findViewById(R.id.tv_appointTime);

        v_today = findViewById(R.id.v_today);
        v_yesterday = findViewById(R.id.v_yesterday);
        v_30day = findViewById(R.id.v_30day);
        v_appointTime = findViewById(R.id.v_appointTime);
        xListView = (XListView) findViewById(R.id.xListView);

        img_scan.setOnClickListener(this);
        tv_popupText.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_30day.setOnClickListener(this);
        tv_appointTime.setOnClickListener(this);
        findViewById(R.id.lr_popupText).setOnClickListener(this);

        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        // The order of these eight labels is the index contract shared by the popup callback and
        // the tag switch below. Inserting or reordering entries shifts every mapping from label to
        // state code.
        listPop.add(languagePresenter.getTextLanguageMessage("全部"));
        listPop.add(languagePresenter.getTextLanguageMessage("已进厂"));
        listPop.add(languagePresenter.getTextLanguageMessage("维修中"));
        listPop.add(languagePresenter.getTextLanguageMessage("待结算"));
        listPop.add(languagePresenter.getTextLanguageMessage("待收银"));
        listPop.add(languagePresenter.getTextLanguageMessage("已出厂"));
        listPop.add(languagePresenter.getTextLanguageMessage("已回访"));
        listPop.add(languagePresenter.getTextLanguageMessage("已取消"));
        serviveSimpleAdapter = new ServiveSimpleAdapter(this, mList);
        xListView.setAdapter(serviveSimpleAdapter);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // Presets status and dates from the intent. Every case picks the date range from tState in
        // the same way: 1 uses getTime1 at both ends, 2 uses getOld1Datas at both ends, 3 runs
        // from getNowMonthFirstDay to getTime1, 4 runs from getLastMonthFirstDay to
        // getLastMonthEndDay, and anything else runs from the fixed start date to getTime1. Each
        // case then shows the matching popup label and sets the state code. Example: tag 2 with
        // tState "3" shows the listPop index 3 label and sends state "2" for getNowMonthFirstDay
        // to getTime1.
        switch (tag){
            case 1://维修中
                if(StringUtil.isSame(tState,"1")){
                    start = MyTimeUtils.getTime1();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"2")){
                    start = MyTimeUtils.getOld1Datas();
                    endt = MyTimeUtils.getOld1Datas();
                }else if(StringUtil.isSame(tState,"3")){
                    start = MyTimeUtils.getNowMonthFirstDay();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"4")) {
                    start = MyTimeUtils.getLastMonthFirstDay();
                    endt = MyTimeUtils.getLastMonthEndDay();
                }else{
                    start = "2016-01-01";
                    endt = MyTimeUtils.getTime1();
                }
                tv_popupText.setText(listPop.get(2).toString());
                state = "1";
                onRefresh();
                break;
            case 2://待结算
                if(StringUtil.isSame(tState,"1")){
                    start = MyTimeUtils.getTime1();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"2")){
                    start = MyTimeUtils.getOld1Datas();
                    endt = MyTimeUtils.getOld1Datas();
                }else if(StringUtil.isSame(tState,"3")){
                    start = MyTimeUtils.getNowMonthFirstDay();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"4")) {
                    start = MyTimeUtils.getLastMonthFirstDay();
                    endt = MyTimeUtils.getLastMonthEndDay();
                }else{
                    start = "2016-01-01";
                    endt = MyTimeUtils.getTime1();
                }
                tv_popupText.setText(listPop.get(3).toString());
                state = "2";
                onRefresh();
                break;
            case 3://已出厂
                if(StringUtil.isSame(tState,"1")){
                    start = MyTimeUtils.getTime1();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"2")){
                    start = MyTimeUtils.getOld1Datas();
                    endt = MyTimeUtils.getOld1Datas();
                }else if(StringUtil.isSame(tState,"3")){
                    start = MyTimeUtils.getNowMonthFirstDay();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"4")) {
                    start = MyTimeUtils.getLastMonthFirstDay();
                    endt = MyTimeUtils.getLastMonthEndDay();
                }else{
                    start = "2016-01-01";
                    endt = MyTimeUtils.getTime1();
                }
                tv_popupText.setText(listPop.get(5).toString());
                state = "13";
                onRefresh();
                break;
            case 4://待收银
                if(StringUtil.isSame(tState,"1")){
                    start = MyTimeUtils.getTime1();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"2")){
                    start = MyTimeUtils.getOld1Datas();
                    endt = MyTimeUtils.getOld1Datas();
                }else if(StringUtil.isSame(tState,"3")){
                    start = MyTimeUtils.getNowMonthFirstDay();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"4")) {
                    start = MyTimeUtils.getLastMonthFirstDay();
                    endt = MyTimeUtils.getLastMonthEndDay();
                }else{
                    start = "2016-01-01";
                    endt = MyTimeUtils.getTime1();
                }
                tv_popupText.setText(listPop.get(4).toString());
                state = "3";
                onRefresh();
                break;
            case 5://已进厂
                if(StringUtil.isSame(tState,"1")){
                    start = MyTimeUtils.getTime1();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"2")){
                    start = MyTimeUtils.getOld1Datas();
                    endt = MyTimeUtils.getOld1Datas();
                }else if(StringUtil.isSame(tState,"3")){
                    start = MyTimeUtils.getNowMonthFirstDay();
                    endt = MyTimeUtils.getTime1();
                }else if(StringUtil.isSame(tState,"4")) {
                    start = MyTimeUtils.getLastMonthFirstDay();
                    endt = MyTimeUtils.getLastMonthEndDay();
                }else{
                    start = "2016-01-01";
                    endt = MyTimeUtils.getTime1();
                }
                tv_popupText.setText(listPop.get(1).toString());
                state = "12";
                onRefresh();
                break;
        }

        et.setHint(languagePresenter.getTextLanguageMessage("维修单号")+ "、"
                + languagePresenter.getTextLanguageMessage("车主电话")+ "、"
                + languagePresenter.getTextLanguageMessage("车牌号"));
        // This runs after the tag switch. With the isToday extra, setSelectColor(1) replaces the
        // preset dates with getTime1 at both ends and refreshes again. Without it, tab 4 only
        // moves the highlight and keeps the preset range.
        if(getIntent().hasExtra("isToday")){
            setSelectColor(1);
        }else {
            setSelectColor(4);
        }

        languagePresenter.setTextLanguageToTv(tv_today);
        languagePresenter.setTextLanguageToTv(tv_yesterday);
        languagePresenter.setTextLanguageToTv(tv_30day);
        languagePresenter.setTextLanguageToTv(tv_appointTime);
    }

    /**
     * Pull-to-refresh and most filter changes land here. Restarting at page 1 makes the success
     * and failure handlers replace mList instead of appending to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        serRepair_GetSerRepairList();
    }

    /**
     * Asks for the next page of 10 with the current filters. onSuccess appends the returned rows
     * to mList.
     */
    @Override
    public void onLoadMore() {
        page++;
        serRepair_GetSerRepairList();
    }
    /**
     * Stops only the pull-to-refresh indicator. The response handlers stop the load-more footer
     * separately.
     */
    private void onLoad() {
        xListView.stopRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //扫描车牌
            case R.id.img_scan: {
                Intent it = new Intent(ServiveSimpleActivity.this, MemoryCameraActivity.class);
                it.putExtra("isPlatePhone", true);// 识别电话或车牌
                it.putExtra("isPlateSyncretrc", true);// isPlateSyncretrc可同时识别车牌和车型 true可以
                it.putExtra("camera", true);// 为true是照相假的不识别
                // This flag is set on RecogService before the camera starts. The recognized plate
                // comes back in onActivityResult under request code 102.
                RecogService.recogModel = true;
                startActivityForResult(it, 102);
            }
            break;
            case R.id.lr_popupText:
            case R.id.tv_popupText:
                // The popup is created on the first tap and reused after that. Its callback maps
                // the chosen listPop index to a state code and reloads page 1. Example: picking
                // index 6 sets state "8", and index 0 sets it to an empty string.
                if(popupWindowUtil == null){
                    popupWindowUtil = new PopupWindowUtil(this, 0, listPop,
                            new PopupSelectPositionResult() {
                                @Override
                                public void sucess(int select) {
                                    tv_popupText.setText(listPop.get(select).toString());
                                    switch (select){
                                        case 0:
                                            state = "";
                                            break;
                                        case 1:
                                            state = "12";
                                            break;
                                        case 2:
                                            state = "1";
                                            break;
                                        case 3:
                                            state = "2";
                                            break;
                                        case 4:
                                            state = "3";
                                            break;
                                        case 5:
                                            state = "13";
                                            break;
                                        case 6:
                                            state = "8";
                                            break;
                                        case 7:
                                            state = "-4";
                                            break;
                                    }
                                    onRefresh();
                                }

                                @Override
                                public void failue() {

                                }

                            });
                }

                popupWindowUtil.showAtLocation((View) findViewById(R.id.tv_popupText), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_today:
                setSelectColor(1);
                break;
            case R.id.tv_yesterday:
                setSelectColor(2);
                break;
            case R.id.tv_30day:
                setSelectColor(3);
                break;
            case R.id.tv_appointTime:
                // The animation is loaded once and then cached. setSelectColor(4) only moves the
                // highlight; the new dates and the refresh come from the DefineTimeResult callback
                // registered in onCreate.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);
                setSelectColor(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mList, so position 1 reads mList index 0.
        Workbench_CarListModle carListModle = (Workbench_CarListModle) mList.get(position-1);
        //0:生成报价单,1:开始维修,3:维修中,5:结算收款,8已回访,-4已取消
        if(!StringUtil.isSame(carListModle.state, "0") && !StringUtil.isSame(carListModle.state, "1") && !StringUtil.isSame(carListModle.state, "2")){
            if(StringUtil.isSame(carListModle.state, "3")){
                Intent intent = new Intent(this, RepairOrderUpdateActivity.class);// 维修总结
                intent.putExtra("TITLE_KEY", carListModle.platenumber);
                intent.putExtra("repairid", carListModle.id);
                startActivity(intent);
            }else if(StringUtil.isSame(carListModle.state, "4")){//4: 待结算
                Intent intent = new Intent(this, SettleInfoUpdateAgainActivity.class); // 结算
                intent.putExtra("TITLE_KEY", carListModle.platenumber);
                intent.putExtra("repairid", carListModle.id);
                intent.putExtra("type", 1);//直接进入结算界面
                startActivity(intent);
            }else if (StringUtil.isSame(carListModle.state, "-4")) {// 已取消
                Intent intent = new Intent(this, SettleInfoUpdateAgainActivity.class);
                intent.putExtra("repairid", carListModle.id);
                startActivity(intent);
            }else if(StringUtil.isSame(carListModle.state, "5") && StringUtil.isSame(carListModle.visit,"0")){//未回访和未确认出厂
                Intent intent = new Intent(this, SettleInfoUpdateAgainActivity.class); // 结算
                intent.putExtra("repairid", carListModle.id);
                startActivity(intent);
            }else if(StringUtil.isSame(carListModle.state, "5") && MyDoubleUtil.parseInt(carListModle.visit)>1){//点击回访
                Intent intent = new Intent(this, SettleInfoUpdateAgainActivity.class); // 结算
                intent.putExtra("repairid", carListModle.id);
                startActivity(intent);
            }
        }else {
            // For state 0, the row's id, plate number and serverid travel together in one
            // ClientRecordParamtModle extra.
            if(StringUtil.isSame(carListModle.state, "0")){//生成初步报价单
                Intent intent = new Intent(this, AddJoinProjectQuoteActivity.class);//生成初步报价单
                ClientRecordParamtModle clientRecordParamtModle1 = new ClientRecordParamtModle();
                clientRecordParamtModle1.repairid = carListModle.id;
                clientRecordParamtModle1.carNums = carListModle.platenumber;
                clientRecordParamtModle1.serverid = carListModle.serverid;
                intent.putExtra("clientRecordParamtModle",clientRecordParamtModle1);
                startActivity(intent);
            }else if(StringUtil.isSame(carListModle.state, "1")){//1:开始维修
                Intent intent = new Intent(this,AllocatingTaskActivity.class);
                intent.putExtra("epairId", carListModle.id);
                intent.putExtra("title", carListModle.platenumber);
                intent.putExtra("isProfessionaJoinCar", true);
                startActivity(intent);
            }else {//2 结算收款不需要跳转到结算选项
                Intent intent = new Intent(this,SettleUpdateActivity.class);
                intent.putExtra("platenumber",carListModle.platenumber);
                intent.putExtra("repairid",carListModle.id);
                intent.putExtra("serverid",carListModle.serverid);
                startActivity(intent);
            }
        }
    }

    /**
     * Highlights one of the four date tabs with color_head and shows its underline. Cases 1 to 3
     * also set the date range and reload page 1: case 1 uses getTime1 at both ends, case 2 uses
     * getOld1Datas at both ends, and case 3 runs from getOld30Dates to getTime1. Case 4 leaves
     * start, endt and the list unchanged, and any other value changes nothing.
     */
    public  void setSelectColor(int select){
        switch(select){
            case 1:
                tv_today.setTextColor(getResources().getColor(R.color.color_head));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_30day.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_danHuise));

                v_today.setVisibility(View.VISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_30day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getTime1();
                endt = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case 2:
                tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_head));
                tv_30day.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_danHuise));
                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.VISIBLE);
                v_30day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getOld1Datas();
                endt = MyTimeUtils.getOld1Datas();
                onRefresh();
                break;
            case 3:
                tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_30day.setTextColor(getResources().getColor(R.color.color_head));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_danHuise));
                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_30day.setVisibility(View.VISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getOld30Dates();
                endt = MyTimeUtils.getTime1();
                onRefresh();
                break;
            case 4:
                tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_30day.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_head));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_30day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends one page request with the current start, endt, state, keyword and page, with a page
     * size of 10. All three callbacks close the loading dialog and set isButtonClick back to true.
     * The callbacks read page again when the response arrives, so the value at that moment decides
     * whether mList is cleared.
     */
    public void serRepair_GetSerRepairList() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ServiveSimpleActivity.this, requestManage.postRequest(
                this, workbenchUrlManage.serRepair_GetSerRepairList(ServiveSimpleActivity.this, start, endt, state, keyword, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Rows are read from the response's "table" entry. The check below treats a null
                // result and an empty one the same way.
                List<Workbench_CarListModle> list = result.getPersons("table", Workbench_CarListModle.class);
                onLoad();
                // An empty later page leaves the list unchanged and ends the loading. An empty
                // first page clears the list and passes -1 to setResult.
                if (list != null && list.size() > 0) {
                    // Only a first page replaces the list; later pages append. Example: a refresh
                    // that returns 10 rows clears mList and adds 10. A following load-more that
                    // returns 4 rows leaves 14 and passes 4 to setResult.
                    if (page == 1) {
                        mList.clear();
                    }
                    xListView.setResult(list.size());
                    xListView.stopLoadMore();
                    mList.addAll(list);
                    serviveSimpleAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mList.clear();
                        serviveSimpleAdapter.notifyDataSetChanged();
                        xListView.setResult(-1);
                        xListView.stopLoadMore();
                    } else {
                        // An empty later page passes -2, which is distinct from the -1 used for an
                        // empty first page.
                        xListView.setResult(-2);
                        xListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // result can be null here. In that case the toast is skipped, but the list
                // handling below still runs.
                if(result != null)
                    ToastUtil.showToast(ServiveSimpleActivity.this, result.Message);
                onLoad();
                // When a first page fails, the earlier rows are cleared so they are not shown
                // under the new filter. When a later page fails, the rows already listed stay.
                if (page == 1) {
                    mList.clear();
                    serviveSimpleAdapter.notifyDataSetChanged();
                    xListView.setResult(-1);
                }
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30 carries a product id, and 102 carries the plate from the camera started
        // in onClick. A null data intent is ignored for both.
        if (requestCode == 30 && data != null) {
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                et.setText(productId);
                keyword = productId;
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何的产品信息");
            }
        } else if (requestCode == 102 && data != null) {
            String carNunber = data.getStringExtra("myCarCode");
            if (carNunber != null) {
                et.setText(carNunber);
                // The keyword is read back from the text box, so the search text shown and the one
                // sent always match.
                keyword = et.getText().toString();
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未识别到车牌信息");
            }
        }
    }
    /**
     * Same highlight and date-range logic as setSelectColor, but it uses color_juse and does not
     * call onRefresh. A caller must reload the list itself for the new range to take effect.
     */
    public  void setSelect(int select){
        switch(select){
            case 1:
                tv_today.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_30day.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_danHuise));

                v_today.setVisibility(View.VISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_30day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getTime1();
                endt = MyTimeUtils.getTime1();
                break;
            case 2:
                tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_juse));
                tv_30day.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_danHuise));
                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.VISIBLE);
                v_30day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getOld1Datas();
                endt = MyTimeUtils.getOld1Datas();
                break;
            case 3:
                tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_30day.setTextColor(getResources().getColor(R.color.color_juse));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_danHuise));
                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_30day.setVisibility(View.VISIBLE);
                v_appointTime.setVisibility(View.INVISIBLE);
                start = MyTimeUtils.getOld30Dates();
                endt = MyTimeUtils.getTime1();
                break;
            case 4:
                tv_today.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_30day.setTextColor(getResources().getColor(R.color.color_danHuise));
                tv_appointTime.setTextColor(getResources().getColor(R.color.color_juse));

                v_today.setVisibility(View.INVISIBLE);
                v_yesterday.setVisibility(View.INVISIBLE);
                v_30day.setVisibility(View.INVISIBLE);
                v_appointTime.setVisibility(View.VISIBLE);
                break;
        }
    }
}
