/*
 * Shows a repair dashboard whose counts come from one server request filtered by the selected
 * period. tState holds the period code: "1" to "4" for today, yesterday, this month and last
 * month, per the click-case comments. initView binds the views and network helpers, then loads
 * with the default "1". Each period tap restyles the four period tabs and reloads. The three
 * repair tiles open ServiveSimpleActivity with the current tState and a tag, and the booking tile
 * opens SubscribeActivity. serRepair_GetRepairViews fills the number labels from the first row of
 * four response tables.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 服务看板
 *
 */
public class ServiceLookBoardActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_today;
    TextView tv_yesterday;
    TextView tv_benMonth;
    TextView tv_shangMonth;
    TextView tv_todayNum;
    TextView tv_yesterdayNum;
    TextView tv_benMonthNum;
    TextView tv_shangMonthNum;

    LinearLayout lr_order;
    LinearLayout lr_service;
    LinearLayout lr_settle;
    LinearLayout lr_visit;
    TextView tv_order;
    TextView tv_service;
    TextView tv_settle;
    TextView tv_visit;
    /**
     * Period code sent with every load and handed to the list screens; only setTextViewBackGround
     * changes it.
     */
    String tState="1";

    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_look_board);
        super.onCreate(savedInstanceState);
        initView();
    }
    public void initView(){
        setActivityTitle("维修看板");
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
        tv_benMonth = (TextView) findViewById(R.id.tv_benMonth);
        tv_shangMonth = (TextView) findViewById(R.id.tv_shangMonth);
        tv_todayNum = (TextView) findViewById(R.id.tv_todayNum);
        tv_yesterdayNum = (TextView) findViewById(R.id.tv_yesterdayNum);
        tv_benMonthNum = (TextView) findViewById(R.id.tv_benMonthNum);
        tv_yesterdayNum = (TextView) findViewById(R.id.tv_yesterdayNum);
        tv_shangMonthNum = (TextView) findViewById(R.id.tv_shangMonthNum);
        lr_order = (LinearLayout) findViewById(R.id.lr_order);
        lr_service = (LinearLayout) findViewById(R.id.lr_service);
        lr_settle = (LinearLayout) findViewById(R.id.lr_settle);
        lr_visit = (LinearLayout) findViewById(R.id.lr_visit);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_settle = (TextView) findViewById(R.id.tv_settle);
        tv_visit = (TextView) findViewById(R.id.tv_visit);

        tv_today.setOnClickListener(this);
        tv_yesterday.setOnClickListener(this);
        tv_benMonth.setOnClickListener(this);
        tv_shangMonth.setOnClickListener(this);
        lr_order.setOnClickListener(this);
        lr_service.setOnClickListener(this);
        lr_settle.setOnClickListener(this);
        lr_visit.setOnClickListener(this);
        // All three helpers must exist before the first load just below, which uses each of them.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        serRepair_GetRepairViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_today://今天
                setTextViewBackGround(1);
                break;
            case R.id.tv_yesterday://昨天
                setTextViewBackGround(2);
                break;
            case R.id.tv_benMonth://本月
                setTextViewBackGround(3);
                break;
            case R.id.tv_shangMonth://上月
                setTextViewBackGround(4);
                break;
            case R.id.lr_order://维修预约
                Intent intent=new Intent(this,SubscribeActivity.class);
                // The booking tile is the only one that passes no tState, so that screen does not
                // receive the dashboard's period.
                intent.putExtra("isServiceLook",true);
                startActivity(intent);
                break;
            case R.id.lr_service://维修服务
                Intent intent2=new Intent(this,ServiveSimpleActivity.class);
                intent2.putExtra("tState",tState);
                // Tags 1, 2 and 3 distinguish the service, settlement and visit tiles; each
                // carries the same current tState.
                intent2.putExtra("tag",1);
                startActivity(intent2);
                break;
            case R.id.lr_settle://结算
                Intent intent3=new Intent(this,ServiveSimpleActivity.class);
                intent3.putExtra("tState",tState);
                intent3.putExtra("tag",2);
                startActivity(intent3);
                break;
            case R.id.lr_visit://回访
                Intent intent4=new Intent(this,ServiveSimpleActivity.class);
                intent4.putExtra("tState",tState);
                intent4.putExtra("tag",3);
                startActivity(intent4);
                break;
        }
    }
    /*设置textview的背景颜色*/
    public void setTextViewBackGround(int i){
        // Each case gives the chosen tab a white background and the highlight text colour, greys
        // the other three, stores its period code and reloads. A value outside 1 to 4 matches no
        // case, so nothing is restyled and no request is sent.
        switch (i){
            case 1://今天
                tv_today.setBackgroundResource(com.synetec.common.R.color.color_white);
                tv_today.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yesterday.setBackgroundResource(R.color.color_divider);
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_benMonth.setBackgroundResource(R.color.color_divider);
                tv_benMonth.setTextColor(getResources().getColor(R.color.color_black));
                tv_shangMonth.setBackgroundResource(R.color.color_divider);
                tv_shangMonth.setTextColor(getResources().getColor(R.color.color_black));
                tState="1";
                serRepair_GetRepairViews();
                break;
            case 2://昨天
                tv_today.setBackgroundResource(R.color.color_divider);
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setBackgroundResource(com.synetec.common.R.color.color_white);
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_juse));
                tv_benMonth.setBackgroundResource(R.color.color_divider);
                tv_benMonth.setTextColor(getResources().getColor(R.color.color_black));
                tv_shangMonth.setBackgroundResource(R.color.color_divider);
                tv_shangMonth.setTextColor(getResources().getColor(R.color.color_black));
                tState="2";
                serRepair_GetRepairViews();
                break;
            case 3://本月
                tv_today.setBackgroundResource(R.color.color_divider);
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setBackgroundResource(R.color.color_divider);
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_benMonth.setBackgroundResource(com.synetec.common.R.color.color_white);
                tv_benMonth.setTextColor(getResources().getColor(R.color.color_juse));
                tv_shangMonth.setBackgroundResource(R.color.color_divider);
                tv_shangMonth.setTextColor(getResources().getColor(R.color.color_black));
                tState="3";
                serRepair_GetRepairViews();
                break;
            case 4://上月
                tv_today.setBackgroundResource(R.color.color_divider);
                tv_today.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday.setBackgroundResource(R.color.color_divider);
                tv_yesterday.setTextColor(getResources().getColor(R.color.color_black));
                tv_benMonth.setBackgroundResource(R.color.color_divider);
                tv_benMonth.setTextColor(getResources().getColor(R.color.color_black));
                tv_shangMonth.setBackgroundResource(com.synetec.common.R.color.color_white);
                tv_shangMonth.setTextColor(getResources().getColor(R.color.color_juse));
                tState="4";
                serRepair_GetRepairViews();
                break;
        }
    }

    //获取网络数据
    public void serRepair_GetRepairViews() {
        // Every callback below dismisses this dialog, whether the request errors, fails or
        // succeeds.
        showLoadDialog("正在加载,请稍后...");
        // The period code is the only filter passed to the URL builder, and the request is sent
        // through RequestManage's postRequest.
        Param url=workbenchUrlManage.serRepair_GetRepairViews(this,tState);
        okHttpManage.execRequest(ServiceLookBoardActivity.this, requestManage.postRequest(ServiceLookBoardActivity.this, url), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // On a call error the dialog closes with no message and the labels keep the values
                // from the previous load.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Each table is read only at row 0. A null or empty table leaves its counts as
                // empty strings, which then blank the matching labels.
                List<Map<String, Object>> repairList = result.getDataTableFieldValue("repair");//工单部分的返回
                List<Map<String, Object>> customerList = result.getDataTableFieldValue("customer");
                List<Map<String, Object>> rcList = result.getDataTableFieldValue("rc");
                List<Map<String, Object>> visitList = result.getDataTableFieldValue("visit");//回访部分的返回
                String stateOneNum = "";
                String stateTwoNum = "";
                String stateSixNnm = "";
                String stateZeroNum = "";
                String rcNum = "";
                String visitNum = "";//回访的个数
                String customerNum = "";
                if (repairList != null && repairList.size() != 0) {
                    // Field names c, z, cc and d are read as given from the repair row into the
                    // stateOne, stateTwo, stateSix and stateZero variables.
                    stateOneNum = repairList.get(0).get("c").toString();
                    stateTwoNum = repairList.get(0).get("z").toString();
                    stateSixNnm = repairList.get(0).get("cc").toString();
                    stateZeroNum = repairList.get(0).get("d").toString();
                }
                if (customerList != null && customerList.size() != 0) {
                    customerNum = customerList.get(0).get("c").toString();
                }
                if (rcList != null && rcList.size() != 0) {
                    rcNum = rcList.get(0).get("rc").toString();
                }
                if (visitList != null && visitList.size() != 0) {
                    visitNum = visitList.get(0).get("visit").toString();
                }
                // These three labels show the raw values with no cap. tv_yesterdayNum receives the
                // customer table's c field and tv_shangMonthNum the repair row's cc field, while
                // tv_benMonthNum is not set here.
                tv_todayNum.setText(stateOneNum);
                tv_yesterdayNum.setText(customerNum);
                tv_shangMonthNum.setText(stateSixNnm);
                // The four tile badges are capped for display: a count of 100 or more, for example
                // 150, becomes 99+, while 99 is shown as is. The check parses the string with
                // MyDoubleUtil, so the cap applies to whatever numeric text the server returned.
                if (MyDoubleUtil.parseDouble(rcNum) >= 100) {
                    rcNum = "99+";
                }
                if (MyDoubleUtil.parseDouble(stateTwoNum) >= 100) {
                    stateTwoNum = "99+";
                }
                if (MyDoubleUtil.parseDouble(stateZeroNum) >= 100) {
                    stateZeroNum = "99+";
                }
                if (MyDoubleUtil.parseDouble(visitNum) >= 100) {
                    visitNum = "99+";
                }
                // Tile mapping: booking gets the rc table's rc field, service the repair z field,
                // settlement the repair d field, and visit the visit table's visit field.
                tv_order.setText(rcNum);
                tv_service.setText(stateTwoNum);
                tv_settle.setText(stateZeroNum);
                tv_visit.setText(visitNum);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A failure that carries a result shows its Message as a toast; a null result only
                // closes the dialog.
                if (result != null)
                    ToastUtil.showToast(ServiceLookBoardActivity.this, result.Message);
            }
        });
    }

}
