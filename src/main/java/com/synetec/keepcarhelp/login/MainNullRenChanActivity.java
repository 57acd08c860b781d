/*
 * Shows a screen offering three next steps after login. It reads the "linkNums" and "companyid"
 * extras and shows linkNums in tv_name. Each tap opens SubmitAuthenticationActivity,
 * RegisterAddCompanyActivity or ExperienceProductActivity, and only the last receives companyid.
 * The on-screen back area and the hardware back key share one two-press rule through beforTime.
 */
package com.synetec.keepcarhelp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

/**
 * 登录没有认证时，选择进入的3个入口
 */

public class MainNullRenChanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts at 0, so the first back press always counts as more than 2000 ms after the previous
     * one and only shows the toast.
     */
    private long beforTime = 0;
    TextView tv_name;
    String linkNums,companyid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_null_ren_chan);
        linkNums = getIntent().getStringExtra("linkNums");
        companyid = getIntent().getStringExtra("companyid");
        initView();
    }

    public void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(linkNums);
        findViewById(R.id.tv_newCompany).setOnClickListener(this);
        findViewById(R.id.tv_addCompany).setOnClickListener(this);
        findViewById(R.id.tv_experienceApp).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newCompany://注册企业
                Intent intent = new Intent(this, SubmitAuthenticationActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_addCompany://加入企业
                intent = new Intent(this, RegisterAddCompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_experienceApp://体验APP
                intent = new Intent(this, ExperienceProductActivity.class);
                // Only the experience entry is given companyid; the other two screens start with
                // no extras.
                intent.putExtra("companyid", companyid);
                startActivity(intent);
                break;
            case R.id.rl_back:
                //返回键
                if (System.currentTimeMillis() - beforTime > 2000) {
                    ToastUtil.showToast(this, "再按一次退出程序");
                    // The timestamp is recorded only on a first press. Example: a press at 10000
                    // ms shows the toast and stores 10000. A press at 11500 (gap 1500) calls
                    // finishAllActivity. A press at 12500 instead (gap 2500) shows the toast again
                    // and stores 12500.
                    beforTime = System.currentTimeMillis();
                } else {
                    FinishSelectActivity.getInstance().finishAllActivity();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - beforTime > 2000) {
                ToastUtil.showToast(this, "再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                FinishSelectActivity.getInstance().finishAllActivity();
            }

            // Returning true consumes the back key, so the default finish is skipped and only the
            // two-press rule applies.
            return true;
        }
        // Keys other than back keep their normal handling.
        return super.onKeyDown(keyCode, event);
    }
}
