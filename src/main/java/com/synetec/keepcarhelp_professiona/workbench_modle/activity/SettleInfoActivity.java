/*
 * Shows the settlement details of one repair order, picked by the "repairid" intent extra. On
 * creation it binds the views, attaches three adapters to lists that start collapsed, and requests
 * the order details. A successful reply splits the rows into project and material lists and fills
 * the header; only then does it request the assigned workers, whose names are merged into the
 * project rows. setHeadDatas fills the vehicle and customer text, builds six cashier rows, and
 * totals the project and material amounts from the lists as they stand when it runs. Clicks dial
 * the stored phone numbers or expand and collapse each of the three lists.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.SettlementHeaderBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.CollectInfoAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.SettleInfoAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.CollectInfoModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 结算信息
 */

public class SettleInfoActivity extends BaseActivity implements View.OnClickListener{

    ImageView img_head;
    TextView tv_carNums, tv_carInfo, tv_cusName, tv_sendPeople, tv_reception, tv_mileage, tv_time, tv_faultRemark;
    TextView tv_projectMoney,tv_materialMoney,tv_collectMoney;
    ImageView img_projectMoney,img_materialMoney,img_collectMoney;
    ListView lv_projectMoney,lv_materialMoney,lv_collectMoney;

    /**
     * Filled in place by the network callbacks, and each change is followed by
     * notifyDataSetChanged on the matching adapter. Project and material rows hold
     * RepairInfoDetailsBean and collect rows hold CollectInfoModle, and the casts in the callbacks
     * and in setHeadDatas rely on this.
     */
    List<Object> mListProject = new ArrayList<Object>();
    List<Object> mListMaterial = new ArrayList<Object>();
    List<Object> mListCollect = new ArrayList<Object>();

    SettleInfoAdapter settleInfoProjectAdapter;
    SettleInfoAdapter settleInfoMaterialAdapter;
    CollectInfoAdapter collectInfoAdapter;

    WorkbenchUrlManage workbenchUrlManage;
    /**
     * Starts as "" and is overwritten in onCreate by the intent extra, which is null when the
     * caller did not put one.
     */
    String repairid = "";
    /**
     * Set only when setHeadDatas receives a non-null header; until then both are null, and the
     * phone icons show a toast instead of dialling.
     */
    String cusPhone,sendPeoplePhone;
    /**
     * Running totals, reset to zero at the start of every setHeadDatas call and then summed from
     * the current project and material lists.
     */
    double projectMoneyTemp,materialMoneyTemp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the call to super, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_settle_info);
        super.onCreate(savedInstanceState);
        // Must be read before initView, because initView ends by sending the detail request that
        // carries this id.
        repairid = getIntent().getStringExtra("repairid");
        initView();
    }

    //初始化资源
    public void initView() {
        setActivityTitle("维修详情");
        workbenchUrlManage = new WorkbenchUrlManage();

        img_head = (ImageView) findViewById(R.id.img_head);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_carInfo = (TextView) findViewById(R.id.tv_carInfo);
        tv_cusName = (TextView) findViewById(R.id.tv_cusName);
        tv_sendPeople = (TextView) findViewById(R.id.tv_sendPeople);
        tv_reception = (TextView) findViewById(R.id.tv_reception);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_faultRemark = (TextView) findViewById(R.id.tv_faultRemark);
        tv_projectMoney = (TextView) findViewById(R.id.tv_projectMoney);
        tv_materialMoney = (TextView) findViewById(R.id.tv_materialMoney);
        tv_collectMoney = (TextView) findViewById(R.id.tv_collectMoney);

        img_projectMoney = (ImageView) findViewById(R.id.img_projectMoney);
        img_materialMoney = (ImageView) findViewById(R.id.img_materialMoney);
        img_collectMoney = (ImageView) findViewById(R.id.img_collectMoney);

        lv_projectMoney = (ListView) findViewById(R.id.lv_projectMoney);
        lv_materialMoney = (ListView) findViewById(R.id.lv_materialMoney);
        lv_collectMoney = (ListView) findViewById(R.id.lv_collectMoney);

        // The project and material lists share SettleInfoAdapter and differ only by their list and
        // the mode value, 1 or 2; the collect list has its own adapter.
        settleInfoProjectAdapter = new SettleInfoAdapter(this,mListProject,1);
        lv_projectMoney.setAdapter(settleInfoProjectAdapter);
        settleInfoMaterialAdapter = new SettleInfoAdapter(this,mListMaterial,2);
        lv_materialMoney.setAdapter(settleInfoMaterialAdapter);
        collectInfoAdapter = new CollectInfoAdapter(this,mListCollect,1);
        lv_collectMoney.setAdapter(collectInfoAdapter);


        // The share icon, both phone icons, the testing remark views, and every section header and
        // row are routed to onClick below.
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.img_cusPhone).setOnClickListener(this);
        findViewById(R.id.img_sendPeople).setOnClickListener(this);
        findViewById(R.id.tv_testingRemark).setOnClickListener(this);

        findViewById(R.id.lr_testingRemark).setOnClickListener(this);
        findViewById(R.id.lr_projectMoney).setOnClickListener(this);
        findViewById(R.id.lr_project).setOnClickListener(this);
        findViewById(R.id.lr_materialMoney).setOnClickListener(this);
        findViewById(R.id.lr_material).setOnClickListener(this);
        findViewById(R.id.lr_collectMoney).setOnClickListener(this);
        findViewById(R.id.lr_collect).setOnClickListener(this);

        // Share is hidden, and all three lists start collapsed, so the first tap on any section
        // header expands it.
        findViewById(R.id.img_share).setVisibility(View.GONE);
        lv_projectMoney.setVisibility(View.GONE);
        lv_materialMoney.setVisibility(View.GONE);
        lv_collectMoney.setVisibility(View.GONE);

        //维修工单详情:结算信息
        serRepair_GetSerRepairInfoById();
    }

    @Override
    public void onClick(View v) {
        // Each section has two clickable views, its money header and its row, mapped to the same
        // case so that either one toggles the list.
        switch (v.getId()) {
            case R.id.img_cusPhone:
                if (!StringUtil.isEmpty(cusPhone)) {
                    // ACTION_CALL dials at once without a confirmation screen, and on Android it
                    // needs the CALL_PHONE permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cusPhone)));
                } else {
                    ToastUtil.showToast(SettleInfoActivity.this,"未查找到号码!");
                }
                break;
            case R.id.img_sendPeople:
                if (!StringUtil.isEmpty(sendPeoplePhone)) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sendPeoplePhone)));
                } else {
                    ToastUtil.showToast(SettleInfoActivity.this,"未查找到号码!");
                }
                break;
            // Both testing remark views only show a placeholder toast.
            case R.id.tv_testingRemark:
            case R.id.lr_testingRemark:
                ToastUtil.showToast(SettleInfoActivity.this,"敬请期待!");
                break;
            case R.id.lr_projectMoney:
            case R.id.lr_project:
                // Toggle rule: a visible list is hidden and gets the shangladan_hui icon; a hidden
                // list is shown and gets the xialadan_hui icon.
                if (lv_projectMoney.getVisibility() == View.VISIBLE) {
                    lv_projectMoney.setVisibility(View.GONE);
                    img_projectMoney.setImageResource(R.mipmap.shangladan_hui);
                } else {
                    lv_projectMoney.setVisibility(View.VISIBLE);
                    img_projectMoney.setImageResource(R.mipmap.xialadan_hui);
                }
                break;
            case R.id.lr_materialMoney:
            case R.id.lr_material:
                if (lv_materialMoney.getVisibility() == View.VISIBLE) {
                    lv_materialMoney.setVisibility(View.GONE);
                    img_materialMoney.setImageResource(R.mipmap.shangladan_hui);
                } else {
                    lv_materialMoney.setVisibility(View.VISIBLE);
                    img_materialMoney.setImageResource(R.mipmap.xialadan_hui);
                }
                break;
            case R.id.lr_collectMoney:
            case R.id.lr_collect:
                if (lv_collectMoney.getVisibility() == View.VISIBLE) {
                    lv_collectMoney.setVisibility(View.GONE);
                    img_collectMoney.setImageResource(R.mipmap.shangladan_hui);
                } else {
                    lv_collectMoney.setVisibility(View.VISIBLE);
                    img_collectMoney.setImageResource(R.mipmap.xialadan_hui);
                }
                break;
        }
    }

    //专修版:维修单明细接口
    public void serRepair_GetSerRepairInfoById() {
        // The loading dialog is dismissed in every callback: error, success and failure.
        super.showLoadDialog("正在加载,请稍后...");

        // Posts the repair id with an empty second argument; the reply is handled on the callbacks
        // below.
        okHttpManage.execRequest(SettleInfoActivity.this,requestManage.postRequest(SettleInfoActivity.this, workbenchUrlManage.serRepair_GetSerRepairInfoByIdUpdate(
                SettleInfoActivity.this, "",repairid)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Both lists are cleared before parsing, so a repeated load replaces the rows
                // instead of appending duplicates.
                mListProject.clear();
                mListMaterial.clear();

                // The reply carries three named tables: header for vehicle and payment data,
                // detail for work items, and repairProducts for materials.
                ArrayList<SettlementHeaderBean> headerList = (ArrayList<SettlementHeaderBean>) result.getPersons("header", SettlementHeaderBean.class);
                ArrayList<RepairInfoDetailsBean> detailList = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail", RepairInfoDetailsBean.class);
                ArrayList<RepairInfoDetailsBean> repairProductsList = (ArrayList<RepairInfoDetailsBean>) result.getPersons("repairProducts", RepairInfoDetailsBean.class);

                if (detailList != null && detailList.size() != 0) {
                    for (int i = 0; i < detailList.size(); i++) {
                        // Only detail rows whose type_ equals "1" become project rows; for
                        // example, rows typed "1", "2", "1" give two project entries, and the rest
                        // are dropped.
                        if (StringUtil.isSame(detailList.get(i).type_,"1")) {
                            mListProject.add(detailList.get(i));
                        }
                    }
                }

                if (repairProductsList != null && repairProductsList.size() != 0) {
                    for (int i = 0; i < repairProductsList.size(); i++) {
                        // Each product row is tagged with type_ "30", and its prodname is copied
                        // into pname before the whole list is added to the materials.
                        repairProductsList.get(i).type_ = "30";
                        repairProductsList.get(i).pname = repairProductsList.get(i).prodname;
                    }
                    mListMaterial.addAll(repairProductsList);
                }

                // Only the first header row is used. If the header table is empty, setHeadDatas is
                // not called, so the header text and both totals keep their earlier values.
                if (headerList != null && headerList.size() != 0) {
                    setHeadDatas(headerList.get(0));
                }

                settleInfoProjectAdapter.notifyDataSetChanged();
                settleInfoMaterialAdapter.notifyDataSetChanged();
                // Chained here rather than started in initView, because the worker names are
                // matched against the ids in mListProject, which is filled just above.
                getZxbRepairActionGetRepairWorkers();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure both lists are emptied and setHeadDatas(null) skips the header and
                // cashier rows; summing the empty lists sets both totals to zero.
                mListProject.clear();
                mListMaterial.clear();
                if (result != null) {
                    ToastUtil.showToast(SettleInfoActivity.this,result.Message);
                }

                setHeadDatas(null);

                settleInfoProjectAdapter.notifyDataSetChanged();
                settleInfoMaterialAdapter.notifyDataSetChanged();
            }
        });
    }

    //专修版:施工人员表
    public void getZxbRepairActionGetRepairWorkers() {
        // Asks for the workers assigned to this repair order; it is only called after the detail
        // reply has filled the project list.
        super.showLoadDialog("正在加载,请稍后...");

        okHttpManage.execRequest(SettleInfoActivity.this,requestManage.postRequest(SettleInfoActivity.this, workbenchUrlManage.getZxbRepairActionGetRepairWorkers(SettleInfoActivity.this, repairid)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();

                if (result != null) {

                    // Each map is one worker row, and only its "arrageid" and "username" keys are
                    // read.
                    List<Map<String, Object>> listRepairWorkers = result.getDataTableFieldValue("repairWorkers");
                    if (listRepairWorkers != null && listRepairWorkers.size() != 0) {
                        for (int i = 0; i < listRepairWorkers.size(); i++) {
                            // Every worker row is compared with every project row, so a worker
                            // whose arrageid matches several project ids is added to each of them.
                            for (int j = 0; j < mListProject.size(); j++) {
                                RepairInfoDetailsBean repairDetail = (RepairInfoDetailsBean) mListProject.get(j);
                                if (StringUtil.isSame(repairDetail.id,(listRepairWorkers.get(i)).get("arrageid").toString())) {
                                    // Names are joined with commas onto any existing value: two
                                    // rows with arrageid "7" and usernames A then B give "A,B" on
                                    // the project whose id is "7".
                                    repairDetail.worker = StringUtil.isEmpty(repairDetail.worker) ? String.valueOf((listRepairWorkers.get(i)).get("username")):repairDetail.worker + "," + (listRepairWorkers.get(i)).get("username");
                                }
                            }
                        }
                    }

                    // Refreshes only when the result is non-null; the material and collect lists
                    // are not touched.
                    settleInfoProjectAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();

                // On failure the worker field of every project row is blanked, so no partial names
                // are shown.
                for (int i = 0; i < mListProject.size(); i++) {
                    RepairInfoDetailsBean repairDetail = (RepairInfoDetailsBean) mListProject.get(i);
                    repairDetail.worker = "";
                }
                settleInfoProjectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置车头信息
     * */
    public void setHeadDatas(SettlementHeaderBean bean) {
        // Resetting here keeps a second call from adding to the totals of the first.
        projectMoneyTemp = 0.00;
        materialMoneyTemp = 0.00;

        // A null bean, which comes from the failure path, skips the phones, the header text and
        // the cashier rows; only the totals below still run.
        if (bean != null) {
            sendPeoplePhone = bean.mobileno;
            cusPhone = bean.custmobile;

            //车牌照片
            ImageLoaderUtil.loadListImage(bean.bulletimg,img_head);
            //车牌号
            tv_carNums.setText(bean.platenumber);
            //车辆型号信息
            tv_carInfo.setText(bean.bullet);
            // When the vehicle model is empty, the model line falls back to a prompt to complete
            // the model information.
            if (StringUtil.isEmpty(bean.bullet)) {
                tv_carInfo.setText("请完善车型信息");
            }
            //客户
            tv_cusName.setText(bean.customername + " " + bean.custmobile);
            //送修人
            tv_sendPeople.setText(bean.linkmanname + " " + bean.mobileno);
            //接待人信息
            tv_reception.setText(StringUtil.parseEmpty(bean.receivername));
            //进厂里程
            tv_mileage.setText(bean.entrymile);
            //进厂时间
            tv_time.setText(bean.entrydate);
            //故障描述
            tv_faultRemark.setText(bean.remark);

            // The cashier status comes from the numeric order state: "4" or above reads as cashed,
            // so "5" shows 已收银 and "3" shows 未收银.
            if(MyDoubleUtil.parseDouble(bean.state) >= 4){
                tv_collectMoney.setText("已收银");
            }else {
                tv_collectMoney.setText("未收银");
            }


            CollectInfoModle modelProject = null;
            // Builds the six label and value rows of the cashier section in a fixed order: method,
            // account, amount receivable, amount received, cashier and cashier time.
            for (int i = 0; i < 6; i++) {
                switch (i) {
                    case 0:
                        modelProject = new CollectInfoModle();
                        modelProject.leftName = "结算方式";
                        modelProject.rightMessage = bean.payment;
                        break;
                    case 1:
                        modelProject = new CollectInfoModle();
                        modelProject.leftName = "结算账户";
                        modelProject.rightMessage = bean.accountname;
                        break;
                    case 2:
                        modelProject = new CollectInfoModle();
                        modelProject.leftName = "应收金额";
                        modelProject.rightMessage = bean.receiveamt;
                        break;
                    case 3:
                        modelProject = new CollectInfoModle();
                        modelProject.leftName = "已收金额";
                        modelProject.rightMessage = bean.alreadyamt;
                        break;
                    case 4:
                        modelProject = new CollectInfoModle();
                        modelProject.leftName = "收银人员";
                        modelProject.rightMessage = bean.cashiername;
                        break;
                    case 5:
                        modelProject = new CollectInfoModle();
                        modelProject.leftName = "收银时间";
                        modelProject.rightMessage = bean.cashierdatae;
                        break;
                }
                // A new CollectInfoModle is created in every case, so each added row is a separate
                // object even though the variable is reused.
                mListCollect.add(modelProject);
            }
            collectInfoAdapter.notifyDataSetChanged();
        }

        //计算项目总价
        for (int i = 0; i < mListProject.size(); i++) {
            RepairInfoDetailsBean bean1 = (RepairInfoDetailsBean) mListProject.get(i);
            projectMoneyTemp = projectMoneyTemp + MyDoubleUtil.parseDouble(bean1.amt);
        }

        //计算材料总价
        for (int i = 0; i < mListMaterial.size(); i++) {
            RepairInfoDetailsBean bean1 = (RepairInfoDetailsBean) mListMaterial.get(i);
            // Material amounts are summed the same way, from the product rows added in the detail
            // callback.
            materialMoneyTemp = materialMoneyTemp + MyDoubleUtil.parseDouble(bean1.amt);
        }

        // The sum is converted to a string, passed through DoubleUtil.exactValue for display, and
        // prefixed with the yuan sign.
        tv_projectMoney.setText("¥" + DoubleUtil.exactValue(projectMoneyTemp + ""));
        tv_materialMoney.setText("¥" + DoubleUtil.exactValue(materialMoneyTemp + ""));
    }
}
