/*
 * Shows four web pages behind a bottom bar, one WebViewFragment at a time in fl_content. onCreate
 * may prompt to open location settings, reads the start URL and update details from the launching
 * Intent, wires the bar, then loads page 0. Each bar click restyles the four items through settag
 * and swaps in a brand-new WebViewFragment through setFragment, so switching pages reloads them.
 * Back presses go to the current fragment's back method, and any update service created at
 * start-up has its notice removed in onDestroy.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.UpdateInfoService;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.fragment.WebViewFragment;
import com.synetec.keepcarhelp_full.R;

public class MainActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Start page URL from the Intent's url extra. setFragment(0) reads it, so initDate must run
     * before the first setFragment call.
     */
    String urlStr;

    ImageView iv_shop, iv_order, iv_find, iv_person;
    TextView tv_shop, tv_order, tv_find, tv_person;
    UpdateInfoService mUpdateInfoService;
    WebViewFragment mWebViewFragment;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The GPS prompt appears only when CommonUtil.isOPen returns false, and start-up goes on
        // without waiting for an answer.
        if(!CommonUtil.isOPen(this)){
            ifShowOpenGps();
        }
        initDate();
        initView();
        setFragment(0);
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            urlStr = intent.getStringExtra("url");
            String appVersion = intent.getStringExtra("appVersion");
            String appUpdateInfo = intent.getStringExtra("appUpdateInfo");
            String appDownUrl = intent.getStringExtra("appDownUrl");
            // Read as a double with default 0 and later cast to int, so 1.0 becomes 1.
            double appIsForced = intent.getDoubleExtra("appIsForced", 0);
            int versionCode = CommonUtil.getVersionCode(this);
            // appVersion is parsed as a double and compared with the installed integer version
            // code. For example, "12" against code 11 gives 12.0 > 11 and shows the update dialog.
            // Equal or lower values skip it and leave mUpdateInfoService null, which onDestroy
            // checks.
            if (StringUtil.parseDouble(appVersion) > versionCode){
                mUpdateInfoService = new UpdateInfoService(this, "cloudpurchase.apk", false);
                mUpdateInfoService.showUpdateDialog(appUpdateInfo,appDownUrl, (int) appIsForced,appVersion,0);
            }
        }
    }


    private void initView() {
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        findViewById(R.id.ly_shop).setOnClickListener(this);
        iv_order = (ImageView) findViewById(R.id.iv_order);
        tv_order = (TextView) findViewById(R.id.tv_order);
        findViewById(R.id.ly_order).setOnClickListener(this);
        iv_find = (ImageView) findViewById(R.id.iv_find);
        tv_find = (TextView) findViewById(R.id.tv_find);
        findViewById(R.id.ly_find).setOnClickListener(this);
        iv_person = (ImageView) findViewById(R.id.iv_person);
        tv_person = (TextView) findViewById(R.id.tv_person);
        findViewById(R.id.ly_my).setOnClickListener(this);
    }

    private void ifShowOpenGps(){
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.exit_dialog, null);
        final Dialog dialog = new android.app.Dialog(this, R.style.alertView);
        Button bn_cancle = (Button)layout.findViewById(R.id.bn_cancle);
        Button bn_ok = (Button)layout.findViewById(R.id.bn_ok);
        TextView tvTitle = (TextView)layout.findViewById(R.id.tvTitle);
        tvTitle.setText("提示");
        TextView tv_message = (TextView)layout.findViewById(R.id.tv_message);
        tv_message.setText("是否打开GPS定位");
        // The dialog is shown before setContentView supplies the custom layout. Touching outside
        // dismisses it, as does the cancel button.
        dialog.show();
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        bn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the system location source settings
                    // open; an exception from starting them is caught and ignored.
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(gpsIntent);
                } catch (Exception e) {
                }
            }
        });

        bn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_shop://商家
                settag(0);
                setFragment(0);
                break;
            case R.id.ly_order://订单
                settag(1);
                setFragment(1);
                break;
            case R.id.ly_find://发现
                settag(2);
                setFragment(2);
                break;
            case R.id.ly_my://我的
                settag(3);
                setFragment(3);
                break;
        }
    }

    /**
     * Every index builds a fresh fragment with its url argument, replaces fl_content's contents
     * and points mWebViewFragment at the newest one. Index 0 uses urlStr, indexes 1 to 3 use URLs
     * built by Constant.serverUrl, and any other index changes nothing. commitAllowingStateLoss
     * lets the replace run even after the activity's state is saved, though that transaction may
     * then be lost on restore.
     */
    private void setFragment(int index) {
        if (index == 0){
            mWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url",urlStr);
            mWebViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,mWebViewFragment).commitAllowingStateLoss();
        }else if (index == 1){
            mWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url",Constant.serverUrl("http://shop.example/Order"));
            mWebViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,mWebViewFragment).commitAllowingStateLoss();
        }else if (index == 2){
            mWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url",Constant.serverUrl("http://shop.example/CreditPointsManage"));
            mWebViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,mWebViewFragment).commitAllowingStateLoss();
        }else if (index == 3){
            mWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url",Constant.serverUrl("http://shop.example/CreditPointsManage/MyInfo"));
            mWebViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,mWebViewFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Resets all four items to their default icon and huise_color text, then highlights only the
     * chosen one with its select icon and dark_blue. An index outside 0 to 3 leaves every item in
     * the default look.
     */
    private void settag(int index) {
        iv_shop.setImageResource(R.mipmap.iv_person_group_default);
        tv_shop.setTextColor(getResources().getColor(R.color.huise_color));
        iv_order.setImageResource(R.mipmap.iv_ordercheck_default);
        tv_order.setTextColor(getResources().getColor(R.color.huise_color));
        iv_find.setImageResource(R.mipmap.iv_compass_default);
        tv_find.setTextColor(getResources().getColor(R.color.huise_color));
        iv_person.setImageResource(R.mipmap.iv_person_default);
        tv_person.setTextColor(getResources().getColor(R.color.huise_color));
        if (index == 0) {
            iv_shop.setImageResource(R.mipmap.iv_person_group_select);
            tv_shop.setTextColor(getResources().getColor(R.color.dark_blue));
        } else if (index == 1) {
            iv_order.setImageResource(R.mipmap.iv_ordercheck_select);
            tv_order.setTextColor(getResources().getColor(R.color.dark_blue));
        } else if (index == 2) {
            iv_find.setImageResource(R.mipmap.iv_compass_select);
            tv_find.setTextColor(getResources().getColor(R.color.dark_blue));
        } else if (index == 3) {
            iv_person.setImageResource(R.mipmap.iv_person_select);
            tv_person.setTextColor(getResources().getColor(R.color.dark_blue));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpdateInfoService != null) mUpdateInfoService.removellNotice();
    }

    @Override
    public void onBackPressed() {
        // setFragment(0) in onCreate always assigns mWebViewFragment, so after start-up the super
        // branch is not taken and every back press is passed to the fragment.
        if (mWebViewFragment == null){
            super.onBackPressed();
        } else {
            mWebViewFragment.back();
        }
    }
}
