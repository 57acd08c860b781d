/*
 * Starts a vehicle-entry quote by swapping two capture fragments inside fl_content and showing a
 * pending-count badge fetched from the server. initView wires the tabs, commits the plate-photo
 * fragment first, then builds the HTTP helpers and sends the count request, which onResume repeats
 * unless the professional-entry extra is set. The intent extras "isNewCarSubscribe" and
 * "isProfessionaJoinCar" hide vehicle selection, and the professional extra also relabels the
 * second tab and makes it open CameraActivity instead of the scan fragment. Each tab switch starts
 * a fresh transaction stored in the shared transaction field.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kernal.passportreader.sdk.CameraActivity;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.PlatePhoneFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.PlateScanFragment;
import com.synetec.keepcarhelp_full.R;

import okhttp3.Call;

/**
 * 入厂报价
 */
public class JoinCarOfferActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_carPlate;
    TextView tv_Qrcode;
    ImageView img_carPlate;
    ImageView img_Qrcode;
    /**
     * Each tab click recreates the fragment it shows, so these hold only the latest instances;
     * hideFragment removes whichever are non-null.
     */
    private Fragment platePhoneFragment, plateScanFragment;
    private FragmentManager manager;
    /**
     * Holds the most recent transaction; onClick hands it to hideFragment before replacing it with
     * a new one.
     */
    private FragmentTransaction transaction;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    TextView tv_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_join_car_offer, null));

        initView();
    }

    public void initView() {
        img_carPlate = findViewById(R.id.img_carPlate);
        img_Qrcode = findViewById(R.id.img_Qrcode);
        tv_carPlate = findViewById(R.id.tv_carPlate);
        tv_Qrcode = findViewById(R.id.tv_Qrcode);
        findViewById(R.id.lr_carPlate).setOnClickListener(this);
        findViewById(R.id.lr_Qrcode).setOnClickListener(this);
        findViewById(R.id.lr_selectVehicle).setOnClickListener(this);
        // Either extra hides the vehicle-selection row; only the professional extra changes the
        // second tab's label.
        if (getIntent().hasExtra("isNewCarSubscribe") || getIntent().hasExtra("isProfessionaJoinCar")) {//预约入场或专业入场
            findViewById(R.id.lr_selectVehicle).setVisibility(View.GONE);
            if(getIntent().hasExtra("isProfessionaJoinCar")){//专业入场
                tv_Qrcode.setText("行驶证");
            }
        }
        tv_prompt = findViewById(R.id.tv_prompt);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        platePhoneFragment = new PlatePhoneFragment();
        // Must run after platePhoneFragment is created, since setFragmentDatas does nothing while platePhoneFragment is null. It
        // passes along whether this is professional entry.
        setFragmentDatas(1);
        transaction.replace(R.id.fl_content, platePhoneFragment);//替换掉fl_content
        transaction.commit();

        // The helpers must be created before SerRepair_GetSerRepairList runs, because it
        // dereferences all three.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        SerRepair_GetSerRepairList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Professional entry refreshes the badge only from initView, so returning from
        // CameraActivity does not request the count again.
        if(!getIntent().hasExtra("isProfessionaJoinCar"))
        SerRepair_GetSerRepairList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets the tabs to the plate-photo state with a new PlatePhoneFragment, passing it
            // the professional flag again before commit.
            case R.id.lr_carPlate:
                hideFragment(transaction);
                transaction = manager.beginTransaction();
                platePhoneFragment = new PlatePhoneFragment();
                setFragmentDatas(1);
                transaction.replace(R.id.fl_content, platePhoneFragment);
                transaction.commit();

                tv_carPlate.setTextColor(getResources().getColor(R.color.color_juse));
                img_carPlate.setBackgroundResource(R.mipmap.paicar_yes);
                tv_Qrcode.setTextColor(getResources().getColor(R.color.color_huise));
                img_Qrcode.setBackgroundResource(R.mipmap.saoma_no);

                break;
            case R.id.lr_Qrcode:
                // In professional mode the tab opens the camera screen with the flag set, and the
                // tab colors stay unchanged; the load dialog is dismissed as soon as startActivity
                // returns.
                if(getIntent().hasExtra("isProfessionaJoinCar")){
                    showLoadDialog("正在开启行驶证视图,请等待...");
                    Intent intent = new Intent(JoinCarOfferActivity.this, CameraActivity.class);
                    intent.putExtra("isProfessionaJoinCar",true);
                    startActivity(intent);
                    dismissLoadDialog();
                }else {
                    // Normal mode shows a new PlateScanFragment and moves the highlight from the
                    // plate tab to the scan tab.
                    hideFragment(transaction);
                    plateScanFragment = new PlateScanFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.fl_content, plateScanFragment);
                    transaction.commit();
                    tv_carPlate.setTextColor(getResources().getColor(R.color.color_huise));
                    img_carPlate.setBackgroundResource(R.mipmap.paicar_no);
                    tv_Qrcode.setTextColor(getResources().getColor(R.color.color_juse));
                    img_Qrcode.setBackgroundResource(R.mipmap.saoma_yes);
                }

                break;
            // Only reachable when neither entry extra is present, because the row is hidden
            // otherwise.
            case R.id.lr_selectVehicle:
                startActivity(new Intent(this,SelectVehicleActivity.class));
                break;
        }

    }

    //移除fragment
    private void hideFragment(FragmentTransaction transaction) {
        if (platePhoneFragment != null) {
            transaction.remove(platePhoneFragment);
        }
        if (plateScanFragment != null) {
            transaction.remove(plateScanFragment);
        }

    }

    /**
     * Only the value 1 has an effect: it tells the PlatePhoneFragment whether the intent carries
     * the professional-entry extra; other values are ignored.
     */
    public void setFragmentDatas(int whichFragment) {
        if (whichFragment == 1) {
            if (platePhoneFragment != null)
                ((PlatePhoneFragment) platePhoneFragment).getTopParamt(getIntent().hasExtra("isProfessionaJoinCar"));
        }
    }


    public void SerRepair_GetSerRepairList() {
        // Asks for the first page with page size 10; only the recordCount field of the reply is
        // used, to drive the tv_prompt badge.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerRepairList(this,
                "", "", "10", "", 1, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue call_back) {
                // A transport error only closes the dialog, so the badge keeps whatever state it
                // had before.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                // The count is compared as a string: "3" shows a badge reading 3, while "0" hides
                // it.
                String recordCount = returnValue.getDataFieldValue("recordCount");
                if (!StringUtil.isSame(recordCount, "0")) {
                    tv_prompt.setText(recordCount);
                    tv_prompt.setVisibility(View.VISIBLE);
                } else
                    tv_prompt.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                // A null failure result leaves the badge as it was; a non-null one hides it.
                if (returnValue != null) {
                    tv_prompt.setVisibility(View.GONE);
                }
            }
        });


    }

}
