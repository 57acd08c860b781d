/*
 * This is the entry screen of the car check-in flow for one plate number: it shows the plate and
 * two square buttons. The maintenance button starts a server search for that plate. If a record
 * comes back, setParamtModle converts its first row, which then goes to the fill-in form or the
 * full record screen depending on whether a VIN is stored. If nothing is found or the request
 * fails, the plate goes to the license-scanning camera instead. This activity is not finished, so
 * Back returns here.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kernal.passportreader.sdk.CameraActivity;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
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

/**
 * 验证车牌号页面界面
 */
public class JionCarActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * After onCreate this holds the extra as passed through parseEmpty, and it is both displayed
     * and used as the search key.
     */
    public String myCarCode;//车牌号
    ImageView img_maintainService,img_quickKeep;

    WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_jion_car);

        super.onCreate(savedInstanceState);

        myCarCode = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));

        initView();
    }

    public void initView(){

        setActivityTitle("接车");
        ((TextView)findViewById(R.id.tv_carNums)).setText("车牌   "+myCarCode);

        workbenchUrlManage = new WorkbenchUrlManage();

        img_maintainService =(ImageView) findViewById(R.id.img_maintainService);
        img_quickKeep = (ImageView)findViewById(R.id.img_quickKeep);
        img_maintainService.setOnClickListener(this);
        img_quickKeep.setOnClickListener(this);


        // Each button is a square with a side of (screen width − 80dp) / 2, and with 20dp margins
        // on both sides of both buttons the row fills the width. For example, on a 1080px screen
        // at density 3, 80dp = 240px, so each side is 420px and each margin is 60px, and 2 × 420 +
        // 4 × 60 = 1080.
        img_maintainService.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(this)-LayoutParamentUtils.dip2px(this,80))/2,
                (LayoutParamentUtils.getWindowParamentWidth(this)-LayoutParamentUtils.dip2px(this,80))/2));
        img_quickKeep.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(this)-LayoutParamentUtils.dip2px(this,80))/2,
                (LayoutParamentUtils.getWindowParamentWidth(this)-LayoutParamentUtils.dip2px(this,80))/2));

        // This edits the same params object installed above, still inside onCreate, so the margins
        // are in place when the view is first measured.
        LinearLayout.LayoutParams paramt1 = (LinearLayout.LayoutParams) img_maintainService.getLayoutParams();
        paramt1.leftMargin = LayoutParamentUtils.dip2px(this,20);
        paramt1.rightMargin = LayoutParamentUtils.dip2px(this,20);

        LinearLayout.LayoutParams paramt2 = (LinearLayout.LayoutParams) img_quickKeep.getLayoutParams();
        paramt2.leftMargin = LayoutParamentUtils.dip2px(this,20);
        paramt2.rightMargin = LayoutParamentUtils.dip2px(this,20);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the maintenance button has a case here.
            case R.id.img_maintainService:

                //判断是否存在档案设备跳到档案拍照功能区去
                //搜索车辆信息
                getCarInfomation();
                break;
        }
    }

    //  搜索车辆信息
    private void getCarInfomation(){
        showLoadDialog("搜索中...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCarInformation(this,myCarCode,1,15)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // A transport error only closes the dialog, and no screen opens.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                List<CarBean> arrayList =(ArrayList<CarBean>)result.getPersons("table", CarBean.class);

                Intent intent = null;

                if(arrayList!=null&&arrayList.size()>0){
                    // An empty frame code (the VIN) opens the form to complete the record, and a
                    // non-empty one opens the full record screen; both get the converted first
                    // row.
                    if(StringUtil.isEmpty(arrayList.get(0).framecode)){
                        //填写信息界面 没有VIN号
                        intent = new Intent(JionCarActivity.this, ClientRecordActivity.class);
                    }else{
                        //有VIN号 是档案信息
                        intent = new Intent(JionCarActivity.this, ClinetJoinCarActivity.class);
                    }
                    intent.putExtra("clientRecordParamtModle", setParamtModle(arrayList.get(0)));
                }else{
                    showLoadDialog("正在开启行驶证视图,请等待...");
                    // With no match, the camera opens to read the driving license, flagged for
                    // this check-in flow and carrying the plate so it reaches the next step.
                    intent = new Intent(JionCarActivity.this, CameraActivity.class);
                    intent.putExtra("isProfessionaJoinCar", true);
                    intent.putExtra("isJoinCarmyCarCode",myCarCode);
                    dismissLoadDialog();
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
            @Override
            public void onFailure(ReturnValue result) {
                // A server-reported failure shows its message and then opens the camera, just like
                // an empty result.
                dismissLoadDialog();
                ToastUtil.showToast(JionCarActivity.this, result.Message);

                showLoadDialog("正在开启行驶证视图,请等待...");
                Intent intent = new Intent(JionCarActivity.this, CameraActivity.class);
                intent.putExtra("isProfessionaJoinCar", true);
                intent.putExtra("isJoinCarmyCarCode",myCarCode);
                dismissLoadDialog();
                startActivity(intent);
            }
        });
    }

    /**
     * The mapping matches DrivingLicenseJumpActivity.setParamtModle: appcustype "1" gives cusType
     * 1 and any other value gives 2, and sex "0" gives cusSex 1 and any other value gives 2. The
     * contact name and id fill both the link and sending-repair-person fields, and customerid
     * fills cusId and oldCusId.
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
