/*
 * Vehicle-selection screen: a search box above a MyViewPager holding a single fragment. The intent
 * extra "tag" chooses that fragment: 1 gives OrderFragment, and any other value (default 0) gives
 * CarNumFragment. Keywords come either from the keyboard search action, through
 * KeyboardMonitorUtil, or from a scan result in onActivityResult. Both paths pass the keyword to
 * the fragment's setSearch. keyword keeps the last text searched, and isButtonClick decides
 * whether a repeat of that text is searched again.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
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

/*
 * 选择车辆的首页
 * */
public class SelectVehicleUpdateActivity extends BaseActivity implements View.OnClickListener {
    EditText et;
    ImageView img_scan;

    ArrayList<Fragment> fragments;
    private MyViewPager vp;

    /**
     * Read from the intent before initView, which uses it to choose the fragment. The casts in the
     * search paths repeat the same tag != 1 test, so they match the fragment that was added.
     */
    int tag;
    String keyword = "";

    /**
     * Starts true, so the first keyboard search always goes through, and is cleared after it. From
     * then on, a search whose text equals keyword shows the loading dialog and returns without
     * calling setSearch.
     */
    public boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle_update);
        tag = getIntent().getIntExtra("tag", 0);
        initView();


        // Registered after initView because the callback reads et and fragments, which initView
        // sets.
        KeyboardMonitorUtil.editSearchKey(SelectVehicleUpdateActivity.this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String searchKey) {

                if (!isButtonClick && StringUtil.isSame(searchKey, keyword)) {
                    //如果不是点击按钮的情况下，如果未改变,则不请求
                    showLoadDialog("正在加载,请稍后...");
                    return;
                }

                isButtonClick = false;
                keyword = searchKey;

                // fragments always holds exactly one element, so index 0 is the fragment chosen in
                // initView.
                if (tag != 1) {
                    CarNumFragment carNumFragment = (CarNumFragment) fragments.get(0);
                    carNumFragment.setSearch(keyword);
                } else {
                    OrderFragment orderFragment = (OrderFragment) fragments.get(0);
                    orderFragment.setSearch(keyword);
                }

            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        setActivityTitle("选择车辆");

        findViewById(R.id.rl_back).setOnClickListener(this);
        et = (EditText) findViewById(R.id.et);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        vp = (MyViewPager) findViewById(R.id.vp);

        fragments = new ArrayList<Fragment>();
        // Only tag 1 selects the order list. Every other value, including a missing extra, selects
        // the car-number list.
        if (tag == 1) {
            fragments.add(new OrderFragment());
        } else {
            fragments.add(new CarNumFragment());
        }

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(baseViewPagerAdapter);


        //扫码按钮的点击
        img_scan.setOnClickListener(this);
        et.setHint("车主、手机、车牌号、移车码");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_scan:
                // Request code SCAN_CODE_SELECTCAR must match the check in onActivityResult.
                startActivityForResult(new Intent(SelectVehicleUpdateActivity.this, MipcaActivityCapture.class), Constant.SCAN_CODE_SELECTCAR);
                break;
        }
    }

    /**
     * Handles only the scan request and needs non-null data. resultCode is not looked at.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constant.SCAN_CODE_SELECTCAR && data != null) {
            String result = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(result)) {
                // The scanned text is put into the box and then read back as keyword, so a later
                // keyboard search of the same text counts as unchanged. This path calls setSearch
                // directly and does not check isButtonClick.
                et.setText(result);
                keyword = et.getText().toString();

                if (tag != 1) {
                    CarNumFragment carNumFragment = (CarNumFragment) fragments.get(0);
                    carNumFragment.setSearch(keyword);
                } else {
                    OrderFragment orderFragment = (OrderFragment) fragments.get(0);
                    orderFragment.setSearch(keyword);
                }
            } else {
                // A missing or empty "productId" shows a toast and leaves the box and the search
                // as they were.
                ToastUtil.showToast(SelectVehicleUpdateActivity.this, "未扫到任何的产品信息");
            }
        }
    }

}
