/*
 * Runs an Android screen that gathers a new-car booking or a retained-car entry through an
 * embedded fragment and submits it to the server in one add request. onCreate reads the plate
 * code, repair id and IS_CHINA flag from the launching Intent and hands them to the fragment
 * before committing it into fl_content. Tapping save runs confirmCar, which reads the fragment's
 * public fields and lists, validates them, takes customer and vehicle values from the first repair
 * or car-list record or from a chosen client, uploads local recordings when there are any, and
 * then posts. The isButtonClick flag is cleared on a tap and set back on every validation failure
 * and every failed upload or request, so only one submit runs at a time; success returns RESULT_OK
 * and finishes.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.modle.Workbench_RepairidModle;
import com.synetec.keepcarhelp.util.AudioPushUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.NewCarSubscribeFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新车预约
 */

public class NewCarSubscribeActivity extends BaseActivity {

    /**
     * Holds the whole form; confirmCar reads this fragment's public fields and views directly, so
     * it is created in onCreate before any save tap can reach confirmCar.
     */
    NewCarSubscribeFragment newCarSubscribeFragment;//布局界面

    TextView tv_title, tv_save;

    /**
     * Taken from the Intent's myCarCode extra and passed to the fragment; confirmCar validates and
     * sends the fragment's own myCarCode, not this field.
     */
    public String myCarCode = "";//获取数据标识

    public String repairid = "";

    /**
     * Defaults to true when the IS_CHINA extra is missing; confirmCar decides domestic or foreign
     * plate from the fragment's isChina, not from this copy.
     */
    public boolean isChina = true;

    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;

    /**
     * True while no submit is in flight; set to false on a tap and back to true on each early
     * return and each failed callback, while success finishes the screen instead.
     */
    private boolean isButtonClick = true; // 防止用户多次点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three extras are read before the fragment exists, so setFragmentDatas can pass them
        // on right after construction.
        myCarCode = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));
        repairid = StringUtil.parseEmpty(getIntent().getStringExtra("repairid"));
        isChina = getIntent().getBooleanExtra("IS_CHINA", true);
        // The layout must be set before initView, because initView looks up views with
        // findViewById.
        setContentView(R.layout.activity_new_car_subscribe);
        initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        newCarSubscribeFragment = new NewCarSubscribeFragment();
        // Runs after the fragment is constructed; called any earlier, its null check would skip
        // the hand-off and the fragment would get no Intent data.
        setFragmentDatas();
        transaction.replace(R.id.fl_content, newCarSubscribeFragment);
        transaction.commit();
    }

    /**
     * Public, so it can push the current plate code, repair id and isChina into the fragment
     * again; it does nothing while the fragment is null.
     */
    public void setFragmentDatas() {
        if (newCarSubscribeFragment != null) {
            newCarSubscribeFragment.getActivityDatas(myCarCode, repairid, isChina);
        }
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_title.setText(languagePresenter.getTextLanguageMessage("车辆"));
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a submit only shows the loading dialog again instead of starting a
                // second request.
                if (isButtonClick) {
                    isButtonClick = false;
                    confirmCar();
                } else {
                    showLoadDialog("正在加载,请稍后...");
                }
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request helpers are set up here, so confirmCar depends on initView having run first;
        // both OkHttpManage and RequestManage come from getInstance.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        languagePresenter.setTextLanguageToTv(tv_save);
    }


    /**
     * 车牌接口调用 车型卡片添加新车
     */

    public void confirmCar() {

        // Either list may be null; later code treats null differently from empty, because only
        // both-null lists make the typed customer fields required and used.
        List<Workbench_RepairidModle> workbench_repairidModles = newCarSubscribeFragment.workbench_repairidModles;
        List<Workbench_CarListModle> workbench_carListModles = newCarSubscribeFragment.workbench_carListModles;

        String appcustype = "", isForeign = "1", brand;

        // Only the presence of the isSubscribe extra counts, not its value: present gives state -2
        // and work type 1, absent gives state -1 and work type 2.
        int predictcarwork;//预约类型；
        String state;//状态，保有车传-1，预约传-2；
        if (getIntent().hasExtra("isSubscribe")) {
            state = "-2";
            predictcarwork = 1;
        } else {
            state = "-1";
            predictcarwork = 2;
        }

        // Hand-picked car type name and id are only defaults; a repair or car-list record below
        // replaces both.
        String repair_CarTypeName = newCarSubscribeFragment.et_carType.getText().toString();//车型名称（手选车型）；
        String repair_CarTypeId = newCarSubscribeFragment.bulletid;//车型ID；
        brand = newCarSubscribeFragment.brand;

        //VIN格式验证
        if (!StringUtil.isEmpty(newCarSubscribeFragment.et_VIN.getText().toString())) {
            // A blank VIN passes; any other length than 17 stops the submit, so a 16-character VIN
            // shows the toast and resets the guard.
            if (newCarSubscribeFragment.et_VIN.getText().toString().length() != 17) {//VIN码.
                ToastUtil.showToast(NewCarSubscribeActivity.this, "VIN格式错误  请输入17位");
                isButtonClick = true;
                return;
            }
        }

        // For a foreign plate (the fragment's switch), getPlate is called before the plate check
        // below reads the fragment's myCarCode. isForeign stays "1" unless isChina.
        if (newCarSubscribeFragment.isChina) {
            appcustype = "";
            isForeign = "0";
        } else {
            newCarSubscribeFragment.getPlate();
        }


        // Runs after getPlate for foreign plates, so it checks the plate the fragment assembled.
        if (StringUtil.isEmpty(newCarSubscribeFragment.myCarCode)) {//车牌.
            ToastUtil.showToast(NewCarSubscribeActivity.this, "车牌不能为空");
            isButtonClick = true;
            return;
        }

        // An order time is required whatever the plate type or record source.
        if (StringUtil.isEmpty(newCarSubscribeFragment.ordertime)) {//预约时间.
            ToastUtil.showToast(NewCarSubscribeActivity.this, "预约时间不能为空");
            isButtonClick = true;
            return;
        }

        // Raw text from the fragment's views; only the VIN was checked, and it may still be
        // replaced by a record's framecode.
        String repair_VIN = newCarSubscribeFragment.et_VIN.getText().toString();//VIN码.
        String entrymile = newCarSubscribeFragment.et_mileage.getText().toString();//进厂里程（KM）；
        String oilmeter = newCarSubscribeFragment.tv_oil.getText().toString();//油量表信息；
        String history_sub = newCarSubscribeFragment.et_fault.getText().toString();//故障申述；
        String completedate = newCarSubscribeFragment.tv_time.getText().toString();//预计出厂时间；

        String customerName = "";//客户名称。
        String phone = "";//客户电话。
        String mySex = "";//客户性别。
        // Ids default to "0" and text fields to empty, and these defaults are sent when no record
        // or client supplies a value.
        String customerId = "0";//客户档案id默认为0
        String serviceid = "0";
        String repairId = "0";//收车单id。
        String linkid = "";//联系人id。
        String linkname = "";//联系人名字。
        String linkMobie = "";//联系人电话。
        String bulletimg = "";//车型的图片。
        String repair_uuid = "";

        // Only the first repair record is used, and it supplies the repair id, which no later step
        // changes.
        if (workbench_repairidModles != null && workbench_repairidModles.size() != 0) {//收车的数据。
            repairId = workbench_repairidModles.get(0).id;//收车单Id。
            serviceid = workbench_repairidModles.get(0).serverid;//客户Id。
            customerId = workbench_repairidModles.get(0).customerid;//客户档案id
            linkid = workbench_repairidModles.get(0).linkmanid;//联系人id。
            linkname = workbench_repairidModles.get(0).linkmanname;//联系人名字。
            linkMobie = workbench_repairidModles.get(0).mobileno;//联系人电话。
            repair_CarTypeName = workbench_repairidModles.get(0).bullet;//车型名字。
            repair_CarTypeId = workbench_repairidModles.get(0).bulletid;//车型id。
            bulletimg = workbench_repairidModles.get(0).bulletimg;//车型的Imgurl
            repair_VIN = workbench_repairidModles.get(0).framecode;//vin码

            customerName = workbench_repairidModles.get(0).customername;//名字.
            phone = workbench_repairidModles.get(0).mobileno;//电话
            mySex = workbench_repairidModles.get(0).sex;//性别

            repair_uuid = workbench_repairidModles.get(0).uuid;
        }

        // Applied after the repair record, so when both lists hold data the car-list values win
        // for shared fields; for example customerId comes from the car list while repairId still
        // comes from the repair record.
        if (workbench_carListModles != null && workbench_carListModles.size() != 0) {//保有车辆数据。
            serviceid = workbench_carListModles.get(0).id;//客户Id。
            customerId = workbench_carListModles.get(0).customerid; //客户档案id
            linkid = workbench_carListModles.get(0).linkmanid;//联系人id。
            linkname = workbench_carListModles.get(0).linkname;//联系人名字。
            linkMobie = workbench_carListModles.get(0).mobileno;//联系人电话。
            repair_CarTypeName = workbench_carListModles.get(0).bullet;//车型名字。
            repair_CarTypeId = workbench_carListModles.get(0).bulletid;//车型id
            bulletimg = workbench_carListModles.get(0).bulletimg;//车型的Imgurl。
            repair_VIN = workbench_carListModles.get(0).framecode;//vin码

            customerName = workbench_carListModles.get(0).name;//名字.
            phone = workbench_carListModles.get(0).mobileno;//电话
            mySex = workbench_carListModles.get(0).sex;//性别

            repair_uuid = workbench_carListModles.get(0).uuid;
        }

        // Runs after the records are applied, so a record's car type name can satisfy it; a
        // non-null carModel passes even with an empty name.
        if (newCarSubscribeFragment.carModel == null && StringUtil.isEmpty(repair_CarTypeName)) {
            ToastUtil.showToast(NewCarSubscribeActivity.this, "车型不能为空");
            isButtonClick = true;
            return;
        }

        // With no chosen client, customer details come from the typed company or personal form.
        if (newCarSubscribeFragment.clientBean == null) {//创建新档案.

            // A checked tbtn_type selects the company form, whose contact fields become the link
            // person and whose company name and phone become the customer.
            if (newCarSubscribeFragment.tbtn_type.isChecked()) {//是企业

                //新增车辆、收车单都为 null 时
                if ((workbench_carListModles == null && workbench_repairidModles == null)) {

                    if (StringUtil.isEmpty(newCarSubscribeFragment.et_company_name.getText().toString())) {//企业名称为空
                        ToastUtil.showToast(NewCarSubscribeActivity.this, "公司名称不能为空");
                        isButtonClick = true;
                        return;
                    }

                    if (StringUtil.isEmpty(newCarSubscribeFragment.et_company_phone.getText().toString())) {//企业电话为空
                        ToastUtil.showToast(NewCarSubscribeActivity.this, "公司电话不能为空");
                        isButtonClick = true;
                        return;
                    }

                }


                //赋值联系人.
                if ((workbench_carListModles == null && workbench_repairidModles == null)) {
                    linkname = newCarSubscribeFragment.et_company_staff_name.getText().toString();
                    linkMobie = newCarSubscribeFragment.et_company_staff_phone.getText().toString();
                    customerName = newCarSubscribeFragment.et_company_name.getText().toString();
                    phone = newCarSubscribeFragment.et_company_phone.getText().toString();
                    // Sex is "0" only when the man button is checked; any other selection,
                    // including none (getCheckedRadioButtonId gives -1), gives "1".
                    mySex = newCarSubscribeFragment.rg_staff_sex.getCheckedRadioButtonId() == R.id.rbtn_company_staff_man ? "0" : "1";
                    appcustype = "";
                }

            } else {

                if ((workbench_carListModles == null && workbench_repairidModles == null)) {
                    if (StringUtil.isEmpty(newCarSubscribeFragment.et_personal_name.getText().toString())) {//个人名称为空
                        ToastUtil.showToast(NewCarSubscribeActivity.this, "客户名称不能为空");
                        isButtonClick = true;
                        return;
                    }
                    if (StringUtil.isEmpty(newCarSubscribeFragment.et_personal_phone.getText().toString())) {//个人电话为空
                        ToastUtil.showToast(NewCarSubscribeActivity.this, "手机不能为空");
                        isButtonClick = true;
                        return;
                    }
                }


                //赋值联系人.
                if ((workbench_carListModles == null && workbench_repairidModles == null)) {
                    customerName = newCarSubscribeFragment.et_personal_name.getText().toString();
                    phone = newCarSubscribeFragment.et_personal_phone.getText().toString();
                    // Same "0" or "1" rule as the company form, using the personal radio group.
                    mySex = newCarSubscribeFragment.rg_sex.getCheckedRadioButtonId() == R.id.rbtn_man ? "0" : "1";
                    appcustype = "";
                }
            }

        } else {

            // A chosen client replaces the customer, contact, sex and appcustype values taken from
            // any record, but repair id, service id, car type, VIN and uuid stay as the records
            // set them.
            customerId = newCarSubscribeFragment.clientBean.id;
            linkid = newCarSubscribeFragment.clientBean.linkid;//联系人id。
            linkname = newCarSubscribeFragment.clientBean.linkname;//联系人名字。
            linkMobie = newCarSubscribeFragment.clientBean.mobileno;//联系人电话。
            customerName = newCarSubscribeFragment.clientBean.name;
            phone = newCarSubscribeFragment.clientBean.tel;
            mySex = newCarSubscribeFragment.clientBean.sex;
            appcustype = newCarSubscribeFragment.clientBean.appcustype;

        }

        // Shown before any upload or request; each callback below dismisses it.
        showLoadDialog("正在加载,请稍后...");

        // Recordings whose path lacks "http" are treated as local and need uploading. After
        // removeAll, recorderFiles holds only remote entries, and the local ones exist only in
        // pushFiles until a failed submit puts them back.
        final List pushFiles = new ArrayList<>();
        for (int i = 0; i < newCarSubscribeFragment.recorderFiles.size(); i++) {
            if (!newCarSubscribeFragment.recorderFiles.get(i).file.contains("http")) {
                pushFiles.add(newCarSubscribeFragment.recorderFiles.get(i));
            }
        }
        newCarSubscribeFragment.recorderFiles.removeAll(pushFiles);

        // When local recordings exist they are uploaded first, and the add request is sent only
        // from the success callback.
        if (pushFiles.size() > 0) {
            //需要上传录音，已上传的地址追加在后面
            final int finalPredictcarwork = predictcarwork;
            final String finalState = state;
            final String finalRepairId = repairId;
            final String finalserviceid = serviceid;
            final String finalCustomerId = customerId;
            final String finalLinkid = linkid;
            final String finalLinkname = linkname;
            final String finalLinkMobie = linkMobie;
            final String finalRepair_CarTypeName = repair_CarTypeName;
            final String finalRepair_CarTypeId = repair_CarTypeId;
            final String finalBulletimg = bulletimg;
            final String finalRepair_VIN = repair_VIN;
            final String finalCustomerName = customerName;
            final String finalPhone = phone;
            final String finalMySex = mySex;
            final String finalEntrymile = entrymile;
            final String finalOilmeter = oilmeter;
            final String finalHistory_sub = history_sub;
            final String finalCompletedate = completedate;
            final String finalAppcustype = appcustype;
            final String finalRepair_uuid = repair_uuid;
            final String finalIsForeign = isForeign;
            AudioPushUtil.pushAudio(this, pushFiles, new AudioPushUtil.UploadResult() {
                @Override
                public void uploadResultSuccess(String urls) {
                    // Joins the remote paths left in recorderFiles with commas and drops the
                    // trailing one, so entries "a" and "b" give "a,b", and no entries give an
                    // empty string.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < newCarSubscribeFragment.recorderFiles.size(); i++) {
                        stringBuffer.append(newCarSubscribeFragment.recorderFiles.get(i).file);
                        stringBuffer.append(",");
                    }
                    String addUrls = "";
                    if (!StringUtil.isEmpty(stringBuffer.toString())) {
                        addUrls = stringBuffer.substring(0, stringBuffer.length() - 1);
                    }
                    // The recording value puts the uploaded urls first, then a comma and the
                    // remote paths; the service type is empty and the uuid comes from the records
                    // when no carModel was chosen.
                    okHttpManage.execRequest(
                            NewCarSubscribeActivity.this,
                            requestManage.postRequest(
                                    NewCarSubscribeActivity.this,
                                    workbenchUrlManage.serRepair_AddSerRepair(
                                            NewCarSubscribeActivity.this, finalPredictcarwork,
                                            newCarSubscribeFragment.carModel == null ? "" : newCarSubscribeFragment.carModel.services_type,
                                            newCarSubscribeFragment.carModel == null ? finalRepair_uuid : newCarSubscribeFragment.carModel.uuid,
                                            finalRepairId, finalserviceid, finalState, newCarSubscribeFragment.myCarCode, finalCustomerId,
                                            finalLinkid, finalLinkname, finalLinkMobie, finalRepair_CarTypeName,
                                            finalRepair_CarTypeId, finalBulletimg, finalRepair_VIN, finalCustomerName,
                                            finalPhone, finalMySex, finalEntrymile, finalOilmeter, finalHistory_sub, finalCompletedate,
                                            urls + "," + addUrls,
                                            newCarSubscribeFragment.ordertime,
                                            newCarSubscribeFragment.orderperiod,
                                            finalAppcustype,
                                            finalIsForeign, brand, "", ""
                                    )
                            ),
                            new ResponseCallback() {
                                @Override
                                public void onError(Call call, ReturnValue result) {
                                    isButtonClick = true;
                                    // Puts the local recordings back so that a retry uploads them
                                    // again, and reopens the save button.
                                    newCarSubscribeFragment.recorderFiles.addAll(pushFiles);
                                    dismissLoadDialog();
                                }

                                @Override
                                public void onSuccess(ReturnValue result) {
                                    dismissLoadDialog();
                                    ToastUtil.showToast(NewCarSubscribeActivity.this, result.Message);
                                    // Returns the launching Intent unchanged as the result data,
                                    // then closes the screen.
                                    setResult(RESULT_OK, getIntent());
                                    finish();

                                }

                                @Override
                                public void onFailure(ReturnValue result) {
                                    isButtonClick = true;
                                    newCarSubscribeFragment.recorderFiles.addAll(pushFiles);
                                    dismissLoadDialog();
                                    // onFailure may get a null result, so the message toast is
                                    // shown only when one exists.
                                    if (result != null)
                                        ToastUtil.showToast(NewCarSubscribeActivity.this, result.Message);
                                }
                            }
                    );
                }

                @Override
                public void uploadResultFail(String urls) {
                    // The upload failed, so no add request is sent; the recordings are restored
                    // and save is enabled again.
                    newCarSubscribeFragment.recorderFiles.addAll(pushFiles);
                    dismissLoadDialog();
                    isButtonClick = true;
                }
            });

        } else {
            // No local recordings, so the request goes out at once with only the paths already in
            // recorderFiles.
            final String finalBrand = brand;
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < newCarSubscribeFragment.recorderFiles.size(); i++) {
                stringBuffer.append(newCarSubscribeFragment.recorderFiles.get(i).file);
                stringBuffer.append(",");
            }
            String addUrls = "";
            if (!StringUtil.isEmpty(stringBuffer.toString())) {
                addUrls =    stringBuffer.substring(0, stringBuffer.length() - 1);
            }
            // Sends the same fields in the same order as the upload branch, except that the
            // recording value holds only the remote paths.
            okHttpManage.execRequest(
                    NewCarSubscribeActivity.this,
                    requestManage.postRequest(
                            NewCarSubscribeActivity.this,
                            workbenchUrlManage.serRepair_AddSerRepair(
                                    NewCarSubscribeActivity.this,
                                    predictcarwork,
                                    newCarSubscribeFragment.carModel == null ? "" : newCarSubscribeFragment.carModel.services_type,
                                    newCarSubscribeFragment.carModel == null ? repair_uuid : newCarSubscribeFragment.carModel.uuid,
                                    repairId,
                                    serviceid,
                                    state,
                                    newCarSubscribeFragment.myCarCode,
                                    customerId,
                                    linkid,
                                    linkname,
                                    linkMobie,
                                    repair_CarTypeName,
                                    repair_CarTypeId,
                                    bulletimg,
                                    repair_VIN,
                                    customerName,
                                    phone,
                                    mySex,
                                    entrymile,
                                    oilmeter,
                                    history_sub,
                                    completedate,
                                    addUrls, newCarSubscribeFragment.ordertime,
                                    newCarSubscribeFragment.orderperiod,
                                    appcustype,
                                    isForeign,
                                    finalBrand,
                                    "", ""
                            )
                    ),
                    new ResponseCallback() {
                        @Override
                        public void onError(Call call, ReturnValue result) {
                            // Nothing is restored here, because pushFiles is empty on this branch
                            // and recorderFiles was left as it was.
                            isButtonClick = true;
                            dismissLoadDialog();
                        }

                        @Override
                        public void onSuccess(ReturnValue result) {
                            dismissLoadDialog();
                            ToastUtil.showToast(NewCarSubscribeActivity.this, result.Message);
                            setResult(RESULT_OK, getIntent());
                            finish();

                        }

                        @Override
                        public void onFailure(ReturnValue result) {
                            // Re-enables save and shows the server message when a result exists,
                            // keeping the screen open for another try.
                            isButtonClick = true;
                            dismissLoadDialog();
                            if (result != null)
                                ToastUtil.showToast(NewCarSubscribeActivity.this, result.Message);
                        }
                    }
            );
        }
    }


    /**
     * Results for this screen are passed to the fragment's handler only when resultCode is
     * RESULT_OK; other results are not forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            newCarSubscribeFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 13) {
            if (resultCode == RESULT_OK) {
                newCarSubscribeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
