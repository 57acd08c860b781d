/*
 * Hosts five tabs, each showing a SelectCarFragment in the car_fragment container; the fragments
 * differ only in the "type" argument they are given. Each fragment is created when its tab is
 * first selected and is afterwards hidden or shown rather than replaced, so it keeps its view and
 * state between switches. setTabSelection performs every switch: it resets all tabs to the
 * unselected look, hides every existing fragment, then adds or shows the chosen one in a single
 * transaction. After recreation, the fragments restored by the FragmentManager are looked up by
 * tag before the first switch, so they are reused rather than added twice.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.fragment.SelectCarFragment;
import com.synetec.keepcarhelp_full.R;

public class SelectApplicableModelsficActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds one fragment per tab. Each stays null until its tab is first chosen or until it is
     * found again after recreation.
     */
    SelectCarFragment mPassengerCar, mCommercialVehicle, mEngine, mTransmissionBox, mAxle;
    TextView tvPassengerCar, tvCommercialVehicle, tvEngine, tvTransmissionBox, tvAxle;
    /**
     * Read from the Intent's "type" extra, with 0 when the extra is absent.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_applicable_models);
        initDate();
        // This lookup must run before initView, because initView's setTabSelection(0) would
        // otherwise add a second passenger-car fragment on top of the restored one. The tags used
        // here must match the tags passed to transaction.add.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mPassengerCar = (SelectCarFragment) fm.findFragmentByTag("passengerCar");
            mCommercialVehicle = (SelectCarFragment) fm.findFragmentByTag("commercialVehicle");
            mEngine = (SelectCarFragment) fm.findFragmentByTag("engine");
            mTransmissionBox = (SelectCarFragment) fm.findFragmentByTag("transmissionBox");
            mAxle = (SelectCarFragment) fm.findFragmentByTag("axle");
        }
        initView();

    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvPassengerCar = (TextView) findViewById(R.id.tv_passenger_car);
        tvPassengerCar.setOnClickListener(this);
        tvCommercialVehicle = (TextView) findViewById(R.id.tv_commercial_vehicle);
        tvCommercialVehicle.setOnClickListener(this);
        tvEngine = (TextView) findViewById(R.id.tv_engine);
        tvEngine.setOnClickListener(this);
        tvTransmissionBox = (TextView) findViewById(R.id.tv_transmission_box);
        tvTransmissionBox.setOnClickListener(this);
        tvAxle = (TextView) findViewById(R.id.tv_axle);
        tvAxle.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("适用车型");
        findViewById(R.id.rl_back).setOnClickListener(this);

        // The screen always starts on tab 0, even after recreation, which hides any restored
        // fragment that was showing.
        setTabSelection(0);
    }

    /**
     * 设置Fragment
     */
    public void setTabSelection(int index) {

        // Tab indexes are 0 passenger car, 1 commercial vehicle, 2 engine, 3 transmission box and
        // 4 axle, matching onClick. An index outside 0 to 4 leaves every tab unselected and every
        // fragment hidden. E.g. choosing index 2 for the first time from tab 0 hides
        // mPassengerCar, creates mEngine with type 3 and adds it under the tag "engine".
        clearSelection();
        FragmentManager fm = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);

        // The fragment type arguments are 1, 2, 3, 5 and 6 for tabs 0 to 4. The selected
        // background is a left-corner drawable for tab 0, a plain white color for tab 1 and a
        // right-corner drawable for tabs 2 to 4.
        switch (index) {
            case 0:
                // 改变选中tab的背景和文字颜色
                tvPassengerCar.setTextColor(getResources().getColor(R.color.blue_color));
                tvPassengerCar.setBackgroundResource(R.drawable.left_white_line_corner_boder);

                if (mPassengerCar == null) {
                    // 为空则创建一个并添加到界面上
                    mPassengerCar = new SelectCarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    mPassengerCar.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mPassengerCar, "passengerCar");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(mPassengerCar);
                }
                break;
            case 1:
                // 改变选中tab的背景和文字颜色
                tvCommercialVehicle.setTextColor(getResources().getColor(R.color.blue_color));
                tvCommercialVehicle.setBackgroundResource(com.synetec.common.R.color.color_white);
                if (mCommercialVehicle == null) {
                    // 为空则创建一个并添加到界面上
                    mCommercialVehicle = new SelectCarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    mCommercialVehicle.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mCommercialVehicle, "commercialVehicle");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(mCommercialVehicle);
                }
                break;
            case 2:
                // 改变选中tab的背景和文字颜色
                tvEngine.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
                tvEngine.setTextColor(getResources().getColor(R.color.blue_color));
                if (mEngine == null) {
                    // 为空则创建一个并添加到界面上
                    mEngine = new SelectCarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    mEngine.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mEngine, "engine");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(mEngine);
                }
                break;

            case 3:
                // 改变选中tab的背景和文字颜色
                tvTransmissionBox.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
                tvTransmissionBox.setTextColor(getResources().getColor(R.color.blue_color));

                if (mTransmissionBox == null) {
                    // 为空则创建一个并添加到界面上
                    mTransmissionBox = new SelectCarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    mTransmissionBox.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mTransmissionBox, "transmissionBox");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(mTransmissionBox);
                }
                break;
            case 4:
                // 改变选中tab的背景和文字颜色
                tvAxle.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
                tvAxle.setTextColor(getResources().getColor(R.color.blue_color));
                if (mAxle == null) {
                    // 为空则创建一个并添加到界面上
                    mAxle = new SelectCarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    mAxle.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mAxle, "axle");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(mAxle);
                }
                break;

        }
        // commit schedules the transaction, so the add or show takes effect on a later pass of the
        // main thread, not before this method returns.
        transaction.commit();

    }


    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Resets all five tabs to white text on blue, with corner drawables on the two outer tabs
        // and a plain color on the three between. setTabSelection then restyles only the chosen
        // tab.
        tvPassengerCar.setBackgroundResource(R.drawable.left_blue_bg_corner_boder);
        tvTransmissionBox.setBackgroundResource(R.color.blue_color);
        tvCommercialVehicle.setBackgroundResource(R.color.blue_color);
        tvEngine.setBackgroundResource(R.color.blue_color);
        tvAxle.setBackgroundResource(R.drawable.right_blue_bg_corner_boder);


        tvPassengerCar.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
        tvTransmissionBox.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
        tvCommercialVehicle.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
        tvEngine.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
        tvAxle.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each fragment is hidden only if it exists, so tabs never visited add nothing to the
        // transaction.
        if (mAxle != null) {
            transaction.hide(mAxle);
        }
        if (mPassengerCar != null) {
            transaction.hide(mPassengerCar);
        }
        if (mCommercialVehicle != null) {
            transaction.hide(mCommercialVehicle);
        }
        if (mTransmissionBox != null) {
            transaction.hide(mTransmissionBox);
        }
        if (mEngine != null) {
            transaction.hide(mEngine);
        }
    }

    @Override
    public void onClick(View v) {
        //设置不同的碎片
        switch (v.getId()) {
            // The back area finishes the activity; each tab view maps to the index that
            // setTabSelection expects.
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_axle:
                setTabSelection(4);
                break;
            case R.id.tv_commercial_vehicle:
                setTabSelection(1);
                break;

            case R.id.tv_engine:
                setTabSelection(2);
                break;

            case R.id.tv_passenger_car:
                setTabSelection(0);
                break;
            case R.id.tv_transmission_box:
                setTabSelection(3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only requests a garbage collection after teardown, and the runtime may ignore the
        // request.
        System.gc();
    }


}
