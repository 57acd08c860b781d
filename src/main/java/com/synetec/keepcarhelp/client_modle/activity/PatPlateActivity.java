/*
 * Hosts two fragments in R.id.fl_content, one for the car plate photo and one for the driving
 * licence, switched by tapping two images. initView shows the plate fragment first. Each onClick
 * passes the previous transaction to hideFragment to remove any existing fragments, starts a new
 * transaction, replaces the content with the chosen fragment and swaps text colors and icons to
 * mark the chosen tab. Each fragment is created once and kept for later switches.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.fragment.DrivingLicenceFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.PlatePhoneFragment;
import com.synetec.keepcarhelp_full.R;

/**
 * 拍车牌
 */


public class PatPlateActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_carPlate;
    ImageView img_Driving;
    TextView tv_carPlate;
    TextView tv_Driving;
    public boolean isReflectServiceInit = true;
    private FragmentManager manager;
    /**
     * Holds the most recently begun transaction; onClick hands it to hideFragment before beginning
     * the next one.
     */
    private FragmentTransaction transaction;
    /**
     * Kept after first creation so switching back reuses the same instance.
     */
    private Fragment drivingLicenceFragment;
    private Fragment platePhoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        reflectServiceInit();
        // The layout is inflated with no parent and set as a View.
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_pat_plate, null));

        initView();
    }

    private void reflectServiceInit() {
    }

    public void initView() {
        img_carPlate = (ImageView) findViewById(R.id.img_carPlate);
        img_Driving = (ImageView) findViewById(R.id.img_Driving);
        tv_carPlate = (TextView) findViewById(R.id.tv_carPlate);
        tv_Driving = (TextView) findViewById(R.id.tv_Driving);

        img_carPlate.setOnClickListener(this);
        img_Driving.setOnClickListener(this);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        platePhoneFragment = new PlatePhoneFragment(); //车牌
        // The plate fragment is the one shown when the screen opens.
        transaction.replace(R.id.fl_content, platePhoneFragment);
        transaction.commit();
        img_Driving.setImageResource(R.mipmap.iv_vehicle_license_select);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Driving:
                // hideFragment works on the previous transaction, and a fresh one is begun
                // afterwards for the replace.
                hideFragment(transaction);
                transaction = manager.beginTransaction();
                // The driving licence fragment is created on the first tap and reused afterwards.
                if (drivingLicenceFragment == null) {
                    drivingLicenceFragment = new DrivingLicenceFragment();
                }
                transaction.replace(R.id.fl_content, drivingLicenceFragment);
                transaction.commit();
                // color_juse marks the chosen tab's label and color_huise the other; the images
                // are swapped to match.
                tv_carPlate.setTextColor(getResources().getColor(R.color.color_huise));
                img_carPlate.setBackgroundResource(R.mipmap.paicar_no);
                tv_Driving.setTextColor(getResources().getColor(R.color.color_juse));
                img_Driving.setImageResource(R.mipmap.iv_vehicle_license_select);
                break;
            case R.id.img_carPlate:
                hideFragment(transaction);
                transaction = manager.beginTransaction();
                // platePhoneFragment is created on the first car plate tap and then reused on later taps.
                if (platePhoneFragment == null) {
                    platePhoneFragment = new PlatePhoneFragment();
                }
                transaction.replace(R.id.fl_content, platePhoneFragment);
                transaction.commit();
                tv_carPlate.setTextColor(getResources().getColor(R.color.color_juse));
                img_carPlate.setBackgroundResource(R.mipmap.paicar_yes);
                tv_Driving.setTextColor(getResources().getColor(R.color.color_huise));
                img_Driving.setImageResource(R.mipmap.iv_vehicle_license_unselect);
                break;
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Null checks are needed because the driving licence fragment does not exist until its tab
        // is first tapped.
        if (drivingLicenceFragment != null) {
            transaction.remove(drivingLicenceFragment);
        }
        if (platePhoneFragment != null) {
            transaction.remove(platePhoneFragment);
        }

    }

}
