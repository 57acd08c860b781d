/*
 * Lets the user pick a vehicle by searching one of two paged lists, an order list and a car list,
 * from a single keyword box. A keyword arrives either from the keyboard search action registered
 * in onCreate or from a scan result in onActivityResult. In both cases it goes to whichever page
 * is active, judged by whether the car-tab underline is visible. onClick switches pages and calls
 * setSelectColor so the tab colours and underlines follow the page, and getNums and getCarNums
 * rewrite the tab labels with counts.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp.workbench_modle.fragment.CarNumFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.OrderFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 选择车辆
 *
 */
public class SelectVehicleActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_newCar;
    EditText et;
    ImageView img_scan;
    TextView tv_carNums;
    View v_carNums;
    TextView tv_order;
    View v_order;
    private MyViewPager vp;
    ArrayList<Fragment> fragments;
    String keyword = "";
    /**
     * Starts true so the first keyboard search always runs, even when the typed text matches the
     * empty initial keyword; it is set false once a search has been sent.
     */
    public boolean isButtonClick = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.activity_select_vehicle);
        super.onCreate(savedInstanceState);
        initView();
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                // After the first search, submitting the same keyword again only shows the loading
                // dialog and sends no new search to either fragment.
                if (!isButtonClick && StringUtil.isSame(keyStr, keyword)) {
                    showLoadDialog("正在加载,请稍后...");
                } else {
                    isButtonClick = false;
                    keyword = keyStr;
                    // The car underline doubles as the active-tab flag: visible means page 1
                    // (CarNumFragment), otherwise page 0 (OrderFragment). The casts rely on the
                    // order in which initView fills fragments.
                    if (v_carNums.getVisibility() == View.VISIBLE) {
                        ((CarNumFragment) fragments.get(1)).setSearch(keyword);
                    } else {
                        ((OrderFragment) fragments.get(0)).setSearch(keyword);
                    }
                }
            }

            @Override
            public void failue() {

            }

        });
    }

    public void initView() {
        setActivityTitle("选择车辆");
        tv_newCar = (TextView) findViewById(R.id.tv_newCar);
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_order = (TextView) findViewById(R.id.tv_order);
        v_carNums = findViewById(R.id.v_carNums);
        v_order = findViewById(R.id.v_order);
        vp = (MyViewPager) findViewById(R.id.vp);
        // Index order matters: 0 is OrderFragment and 1 is CarNumFragment, matching the
        // setCurrentItem calls in onClick and the casts in both search paths.
        fragments = new ArrayList<>();
        fragments.add(new OrderFragment());
        fragments.add(new CarNumFragment());
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));

        tv_newCar.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        tv_carNums.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        et.setHint("车主、手机、车牌号、移车码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_newCar:
                Intent it = new Intent(this, AddCarActivity.class);
                it.putExtra("isCarRecord", true);
                startActivity(it);
                break;
            case R.id.tv_carNums:
                setSelectColor(2);
                vp.setCurrentItem(1, false);
                break;
            case R.id.tv_order:
                setSelectColor(1);
                vp.setCurrentItem(0, false);
                break;
            case R.id.img_scan:
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                // Request code SCAN_CODE_SELECTCAR must match the check in onActivityResult.
                startActivityForResult(intent, Constant.SCAN_CODE_SELECTCAR);
                break;
        }
    }

    /**
     * @param i 1：预约 2：车
     */
    public void setSelectColor(int i) {
        // Recolours both tabs and shows exactly one underline; any value other than 1 or 2 leaves
        // the views unchanged. Search routing reads v_carNums visibility, so this must run
        // whenever the page changes.
        switch (i) {
            case 1:
                tv_carNums.setTextColor(getResources().getColor(R.color.color_black));
                v_carNums.setVisibility(View.INVISIBLE);
                tv_order.setTextColor(getResources().getColor(R.color.color_juse));
                v_order.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_carNums.setTextColor(getResources().getColor(R.color.color_juse));
                v_carNums.setVisibility(View.VISIBLE);
                tv_order.setTextColor(getResources().getColor(R.color.color_black));
                v_order.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void getNums(String s) {
        // For s = "12" the label becomes 预约  [12]; the value is inserted as given, with no
        // formatting.
        tv_order.setText("预约  [" + s + "]");
    }

    public void getCarNums(String s) {
        tv_carNums.setText("车辆  [" + s + "]");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the only check here and resultCode is not read, so any returned data
        // with a non-empty productId starts a search.
        if (requestCode == Constant.SCAN_CODE_SELECTCAR) {
            if (null != data) {
                String key = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(key)) {
                    et.setText(key);
                    // The keyword is read back from the box so the stored value matches what is
                    // shown. Unlike the keyboard path, this runs the search even when the key
                    // equals the previous keyword.
                    keyword = et.getText().toString();
                    if (v_carNums.getVisibility() == View.VISIBLE) {
                        ((CarNumFragment) fragments.get(1)).setSearch(keyword);
                    } else {
                        ((OrderFragment) fragments.get(0)).setSearch(keyword);
                    }
                } else {
                    ToastUtil.showToast(this, "未扫到任何的产品信息");
                }
            }
        }
    }
}
