/*
 * Looks up a car by the plate number passed in the launching intent and, based on the server's
 * answer, forwards to the matching record screen and then closes itself. onCreate reads six extras
 * into fields and then calls getCarInfomation, whose callbacks choose the next screen. When a
 * record is found, setParamtModle converts its first row into a ClientRecordParamtModle. When none
 * is found or the request fails, the received extras are forwarded unchanged under the same keys.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DrivingLicenseJumpActivity extends BaseActivity{

    WorkbenchUrlManage workbenchUrlManage;

    /**
     * These hold the intent values so the not-found and failure paths can pass them on;
     * getStringExtra returns null for an absent key, and that null is what gets forwarded.
     */
    String carNums = "";
    String date = "";
    String carBrand = "";
    String VIN = "";
    String cusName = "";
    String transmitterNums = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_license_jump);
        workbenchUrlManage = new WorkbenchUrlManage();

        carNums = getIntent().getStringExtra("myCarCode");
        date = getIntent().getStringExtra("CAR_DATE");
        carBrand = getIntent().getStringExtra("CAR_TYPE");//车辆类型

        VIN = getIntent().getStringExtra("VIN");
        cusName = getIntent().getStringExtra("CUSTOM_NAME");
        transmitterNums = getIntent().getStringExtra("ENGINE_CODE");

        // The extras must be read before this call because the callbacks read carNums and the
        // other fields.
        getCarInfomation();
    }

    //  搜索车辆信息
    private void getCarInfomation(){
        showLoadDialog("搜索中...");
        // The search is keyed on carNums only; the other intent values do not affect the query.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCarInformation(this,carNums,1,15)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // On a transport error the dialog closes but nothing is launched, so this screen
                // stays open.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Only element 0 is used even when several rows come back.
                List<CarBean> arrayList =(ArrayList<CarBean>)result.getPersons("table", CarBean.class);
                Intent intent = null;
                if(arrayList!=null&&arrayList.size()>0){
                    // An empty frame code (the VIN) routes to the fill-in form, and a non-empty
                    // one routes to ClinetJoinCarActivity; both get the same converted model.
                    if(StringUtil.isEmpty(arrayList.get(0).framecode)){
                        //填写信息界面 必填的是 车牌号  没有VIN号
                         intent = new Intent(DrivingLicenseJumpActivity.this, ClientRecordActivity.class);
                    }else{
                        //有VIN号 是档案信息
                        intent = new Intent(DrivingLicenseJumpActivity.this, ClinetJoinCarActivity.class);
                    }
                    intent.putExtra("clientRecordParamtModle", setParamtModle(arrayList.get(0)));
                }
                else {
                    // With no match, the empty form opens pre-filled from the values this screen
                    // received.
                    intent = new Intent(DrivingLicenseJumpActivity.this,ClientRecordActivity.class);
                    intent.putExtra("myCarCode", carNums);
                    intent.putExtra("CAR_DATE", date);
                    intent.putExtra("VIN", VIN);
                    intent.putExtra("CUSTOM_NAME", cusName);
                    intent.putExtra("CAR_TYPE", carBrand);//车辆类型
                    intent.putExtra("ENGINE_CODE", transmitterNums);
                }
                if (intent != null) {
                    startActivity(intent);
                    // Calling finish after startActivity means Back from the next screen skips
                    // this page.
                    finish();
                }
            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(DrivingLicenseJumpActivity.this, result.Message);
                // A server-reported failure shows its message and then takes the same route as an
                // empty result.
                Intent intent = new Intent(DrivingLicenseJumpActivity.this, ClientRecordActivity.class);
                intent.putExtra("myCarCode", carNums);
                intent.putExtra("CAR_DATE", date);
                intent.putExtra("VIN", VIN);
                intent.putExtra("CUSTOM_NAME", cusName);
                intent.putExtra("CAR_TYPE", carBrand);//车辆类型
                intent.putExtra("ENGINE_CODE", transmitterNums);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Copies a CarBean into the form model field by field and translates two codes: appcustype "1"
     * gives cusType 1 and any other value gives 2, while sex "0" gives cusSex 1 and any other
     * value gives 2. The contact name and id fill both the link fields and the
     * sending-repair-person fields, and customerid fills both cusId and oldCusId.
     */
    public ClientRecordParamtModle setParamtModle(CarBean bean){
        ClientRecordParamtModle paramtModle = new ClientRecordParamtModle();
        paramtModle.picurl= bean.bulletimg;
        paramtModle.carNums= bean.platenumber;
        paramtModle.carType= bean.bullet;
        paramtModle.carTypeId= bean.bulletid;
        paramtModle.cusId= bean.customerid;
        paramtModle.oldCusId= bean.customerid;
        paramtModle.cusName= bean.name;
        if(StringUtil.isSame(bean.appcustype,"1")){
            paramtModle.cusType =1;
        }else {
            paramtModle.cusType =2;
        }
        paramtModle.linkName= bean.linkname;
        paramtModle.linkId= bean.linkmanid;
        if(StringUtil.isSame(bean.sex,"0")){
            paramtModle.cusSex =1;
        }else {
            paramtModle.cusSex =2;
        }
        paramtModle.cusPhone= bean.mobie;
        paramtModle.VIN= bean.framecode;
        paramtModle.carBrand= bean.brand;
        paramtModle.transmitterNums= bean.enginecode;
        paramtModle.carColor= bean.color;
        paramtModle.insuranceCompany= bean.safecompanyname;
        paramtModle.insuranceCompanyId= bean.safecompanyid;
        paramtModle.insuranceExpire= bean.enddate;
        paramtModle.yearlyInspectionExpire= bean.yearaudit;
        paramtModle.sendRepairMan= bean.linkname;
        paramtModle.sendRepairManId= bean.linkmanid;
        paramtModle.mileage= bean.mileage;
        paramtModle.remark= bean.remark;
        paramtModle.serverid= bean.id;
        return paramtModle;
    }

}
