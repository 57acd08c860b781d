/*
 * Shows the precheck report for one repair: a header with vehicle details and counts, three tabs
 * (fault, reminder, normal), and a list of check items for the selected tab. The repair id comes
 * from the ClientRecordParamtModle extra, and every request here uses it. initView starts two
 * requests at once: one fills the header through setHeadMessage, and the other, started by
 * setOnClickColor(1), loads the tab-1 list. mList is shared with LookReportAdapter, and each list
 * response clears and refills it in place. Adapter callbacks look up rows by position, then either
 * load one item's messages or open the phenomenon screen.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.LookReportModle;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.LookReportAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LookReportActivity extends BaseActivity implements View.OnClickListener, LookReportAdapter.OnClickResult {
    WorkbenchUrlManage workbenchUrlManage;
    ClientRecordParamtModle clientRecordParamtModle;
    LookReportAdapter lookReportAdapter;
    /**
     * Holds LookReportModle rows typed as Object. This same instance is handed to the adapter, so
     * it is only ever cleared and refilled in place, never replaced, and each change is followed
     * by notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();

    ListView lv;//listview
    //Head
    ImageView img_title;
    TextView tv_carNums;
    TextView tv_time;
    TextView tv_bullet;
    TextView tv_remark;
    //信息
    TextView tv_car_number;
    TextView tv_msg_number;
    TextView tv_remark_number;
    TextView tv_normal_number;

    TextView tv_remark_click;
    TextView tv_msg_click;
    TextView tv_normal_click;

    View v_remark;
    View v_msg;
    View v_normal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate, so BaseActivity's onCreate runs with the
        // views already in place.
        setContentView(R.layout.activity_look_report);
        super.onCreate(savedInstanceState);

        // The caller must supply this extra: all three requests and onCLickMorePhenomenon read its
        // repairid or carNums.
        clientRecordParamtModle = (ClientRecordParamtModle) getIntent().getSerializableExtra("clientRecordParamtModle");
        initView();
    }

    public void initView() {
        workbenchUrlManage = new WorkbenchUrlManage();
        img_title = (ImageView) findViewById(R.id.img_title);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_bullet = (TextView) findViewById(R.id.tv_bullet);
        tv_remark = (TextView) findViewById(R.id.tv_remark);

        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_msg_number = (TextView) findViewById(R.id.tv_msg_number);
        tv_remark_number = (TextView) findViewById(R.id.tv_remark_number);
        tv_normal_number = (TextView) findViewById(R.id.tv_normal_number);

        tv_remark_click = (TextView) findViewById(R.id.tv_remark_click);
        tv_msg_click = (TextView) findViewById(R.id.tv_msg_click);
        tv_normal_click = (TextView) findViewById(R.id.tv_normal_click);

        v_remark = findViewById(R.id.v_remark);
        v_msg = findViewById(R.id.v_msg);
        v_normal = findViewById(R.id.v_normal);

        lv = (ListView) findViewById(R.id.lv);
        // The adapter must exist before setOnClickColor runs below, because that method calls
        // getTopPatmt on it.
        lookReportAdapter = new LookReportAdapter(this, mList);
        lookReportAdapter.setOnClickResult(this);
        lv.setAdapter(lookReportAdapter);


        tv_remark_click.setOnClickListener(this);
        tv_msg_click.setOnClickListener(this);
        tv_normal_click.setOnClickListener(this);

        // Highlights the fault tab and also starts the list request for tab 1, so the first list
        // load begins here.
        setOnClickColor(1);
        // Header and totals are fetched once per screen. Tab switches reload only the list.
        getZxbRepairActionGetRepairPrecheckReport();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remark_click://故障
                setOnClickColor(1);
                break;
            case R.id.tv_msg_click://提醒
                setOnClickColor(2);
                break;
            case R.id.tv_normal_click://正常
                setOnClickColor(3);
                break;
        }
    }


    //点击设置颜色
    public void setOnClickColor(int tag) {
        // Every call first resets all three tabs to the plain colour with hidden underlines, then
        // highlights one. A tag other than 2 or 3 falls to the fault tab. Each call, even a tap on
        // the tab already selected, tells the adapter the tab and fires a new list request.
        tv_remark_click.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_msg_click.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_normal_click.setTextColor(getResources().getColor(R.color.color_danBlack));

        v_remark.setVisibility(View.INVISIBLE);
        v_msg.setVisibility(View.INVISIBLE);
        v_normal.setVisibility(View.INVISIBLE);

        switch (tag) {
            case 2:
                tv_msg_click.setTextColor(getResources().getColor(R.color.color_juse));
                v_msg.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_normal_click.setTextColor(getResources().getColor(R.color.color_juse));
                v_normal.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                tv_remark_click.setTextColor(getResources().getColor(R.color.color_juse));
                v_remark.setVisibility(View.VISIBLE);
                break;
        }
        //判断item选择了需要显示的样子
        lookReportAdapter.getTopPatmt(tag);
        getZxbRepairActionGetRepairPrecheckReports(tag);
    }


    /**
     * On success, reads the "header" and "total" arrays and the "msgCount" field, all of which go
     * to setHeadMessage. onError only dismisses the dialog, with no toast.
     */
    @SuppressWarnings("all")
    public void getZxbRepairActionGetRepairPrecheckReport() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                workbenchUrlManage.getZxbRepairActionGetRepairPrecheckReport(this, clientRecordParamtModle.repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();

                if (returnValue != null) {
                    List<LookReportModle> headList = returnValue.getPersons("header", LookReportModle.class);//head
                    List<LookReportModle> tatolList = returnValue.getPersons("total", LookReportModle.class);//total
                    String msgCount = returnValue.getDataFieldValue("msgCount");
                    setHeadMessage(headList, tatolList, msgCount);
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();

                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(LookReportActivity.this, returnValue.Message);
                }
            }
        });
    }


    @SuppressWarnings("all")
    public void getZxbRepairActionGetRepairPrecheckReports(int tag) {
        // Maps tab to the server type: tab 1 gives "1", tab 2 gives "2", and tab 3 gives "0". Any
        // other tag keeps the "0" default.
        String type = "0";
        switch (tag) {
            case 1://故障
                type = "1";
                break;
            case 2://消息
                type = "2";
                break;
            case 3://正常
                type = "0";
                break;
        }

        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                workbenchUrlManage.getZxbRepairActionGetRepairPrecheckReports(this, clientRecordParamtModle.repairid, type)), new ResponseCallback() {
            // onError clears the list like onFailure, so rows from the previous tab never stay.
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                mList.clear();

                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(LookReportActivity.this, returnValue.Message);
                }

                lookReportAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();

                // Clears before adding, so a null response or an empty "table" leaves the list
                // empty instead of showing the previous tab's rows.
                mList.clear();
                if (returnValue != null) {
                    List<LookReportModle> list = returnValue.getPersons("table", LookReportModle.class);
                    if (list != null && list.size() != 0) mList.addAll(list);
                }

                lookReportAdapter.notifyDataSetChanged();//刷新
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                mList.clear();

                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(LookReportActivity.this, returnValue.Message);
                }

                lookReportAdapter.notifyDataSetChanged();
            }
        });
    }


    //赋值
    public void setHeadMessage(List<LookReportModle> headList, List<LookReportModle> tatolList, String msgCount) {
        // Only the first header row is used. A null or empty list leaves the header views
        // unchanged.
        if (headList != null && headList.size() != 0) {
            LookReportModle lookReportModle = headList.get(0);

            ImageLoaderUtil.loadDefaultImage(lookReportModle.bulletimg, img_title);

            // Plate number and entry mileage are shown in one view, joined by a single space.
            tv_carNums.setText(lookReportModle.platenumber + " " + lookReportModle.entrymile);

            tv_time.setText(lookReportModle.entrydate);
            tv_bullet.setText(lookReportModle.bullet);
            tv_remark.setText(lookReportModle.remark);
        }

        // Only the first totals row is used. With no totals row, the counts and the tab labels
        // keep their layout text.
        if (tatolList != null && tatolList.size() != 0) {
            LookReportModle lookReportModle = tatolList.get(0);

            tv_car_number.setText(lookReportModle.c);
            tv_msg_number.setText(StringUtil.parseEmpty(msgCount));
            tv_remark_number.setText(lookReportModle.yichang);

            //正常数量 = 总数 - 异常
            double normal = MyDoubleUtil.parseDouble(lookReportModle.c) - MyDoubleUtil.parseDouble(lookReportModle.yichang);
            tv_normal_number.setText(StringUtil.subZeroAndDot(normal + ""));

            // A tab label gets a count suffix only when its count is above zero. For example,
            // yichang "3" gives 故障(3), while 0 leaves the label unchanged.
            if (MyDoubleUtil.parseDouble(lookReportModle.yichang) > 0) {
                tv_remark_click.setText("故障(" + lookReportModle.yichang + ")");
            }

            // msgCount goes through parseEmpty both before it is parsed and when it is shown, so a
            // missing value is handled the same way in both places.
            if (MyDoubleUtil.parseDouble(StringUtil.parseEmpty(msgCount)) > 0) {
                tv_msg_click.setText("提醒(" + StringUtil.parseEmpty(msgCount) + ")");
            }

            if (normal > 0) {
                tv_normal_click.setText("正常(" + StringUtil.subZeroAndDot(normal + "") + ")");
            }
        }
    }


    /**
     * position indexes mList. The cast holds because only LookReportModle lists are ever added to
     * it. Only tag 1 is acted on; other tags do nothing.
     */
    @Override
    public void onCLickMore(int tag, int position) {
        LookReportModle lookReportModle = (LookReportModle) mList.get(position);

        switch (tag) {
            case 1://消息展开
                getZxbRepairActionGetRepairPrecheckReportDt(lookReportModle);
                break;
        }
    }

    @Override
    public void onCLickMorePhenomenon(int position) {
        LookReportModle lookReportModle = (LookReportModle) mList.get(position);
        // Builds the arguments for the phenomenon screen from the tapped row (standards, checkid,
        // checkname) and from the repair record (repairid, carNums).
        PhotoDetectionWithoutCheckModle photoDetectionWithoutCheckModle = new PhotoDetectionWithoutCheckModle();
        photoDetectionWithoutCheckModle.standards = lookReportModle.standards;
        photoDetectionWithoutCheckModle.repairid = clientRecordParamtModle.repairid;
        photoDetectionWithoutCheckModle.myCarCode = clientRecordParamtModle.carNums;
        photoDetectionWithoutCheckModle.id = lookReportModle.checkid;
        photoDetectionWithoutCheckModle.checkname = lookReportModle.checkname;

        Intent intent = new Intent(this, PhotoDetectionWithoutCheckPhenomenonActivity.class);
        intent.putExtra("photoDetectionWithoutCheckModle", photoDetectionWithoutCheckModle);
        startActivity(intent);
    }

    /**
     * Loads the messages of one check item into that row's own msgList and then refreshes the
     * whole adapter. The row is final so the callbacks can reach it. onError leaves msgList as it
     * was, while onFailure empties it.
     */
    @SuppressWarnings("all")
    public void getZxbRepairActionGetRepairPrecheckReportDt(final LookReportModle lookReportModle) {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                workbenchUrlManage.getZxbRepairActionGetRepairPrecheckReportDt(this, clientRecordParamtModle.repairid, lookReportModle.checkid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();

                // Cleared before refilling so that expanding a row again does not duplicate its
                // messages.
                lookReportModle.msgList.clear();
                if (returnValue != null) {
                    List<LookReportModle> list = returnValue.getPersons("messages", LookReportModle.class);
                    if (list != null && list.size() != 0) lookReportModle.msgList.addAll(list);
                }

                lookReportAdapter.notifyDataSetChanged();//刷新
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(LookReportActivity.this, returnValue.Message);
                }

                lookReportModle.msgList.clear();
                lookReportAdapter.notifyDataSetChanged();
            }
        });
    }

}
