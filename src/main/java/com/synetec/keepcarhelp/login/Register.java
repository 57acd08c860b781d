/*
 * Hosts RegisterFragment in fy_content and titles the screen. onCreate reads the "mine" extra into
 * isMine and then selects tag 0. setSelectFragemnt records the tag and acts only when it is 0.
 * While tag 0 is selected, activity results are passed on to the fragment. The back area closes
 * the screen.
 */
package com.synetec.keepcarhelp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp_full.R;

/**
 * 注册基本信息页面
 *
 */
public class Register extends BaseActivity implements View.OnClickListener {

    TextView tvTitle, tvEnterpriseCertification;
    /**
     * Created on first selection and reused afterwards, so re-selecting tag 0 keeps the same
     * fragment instance.
     */
    RegisterFragment registerFragment = null;
    int selectTag = 0, isMine=0;
    public String reSultOkStr;
    /**
     * Static, so the value is shared by every instance of this activity in the process and
     * outlives a single screen.
     */
    static String companyIdStr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initDate();
        initView();
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent.
            isMine = intent.getIntExtra("mine", 0);
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvEnterpriseCertification = (TextView) findViewById(R.id.tv_enterprise_certification);

        // Must run after tvTitle is assigned, because setSelectFragemnt writes the title.
        setSelectFragemnt(0, 0);
    }

    public void setSelectFragemnt(int tag, int authentication) {
        selectTag = tag;
        // Only tag 0 changes the screen; any other tag just updates selectTag.
        if (tag == 0) {
            tvTitle.setText("注册");
            if (registerFragment == null)
                registerFragment = new RegisterFragment();
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost that the change may be lost if that state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fy_content, registerFragment).commitAllowingStateLoss();

        }
    }

    private void setSelectColor(int tag) {
        // Only tag 1 restyles the certification step, giving it the finished-step background and
        // white text.
        if (tag == 1) {
            tvEnterpriseCertification.setBackgroundResource(R.mipmap.iv_already_step);
            tvEnterpriseCertification.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (selectTag == 0 && registerFragment != null) {
            // Passes the result to the fragment only while tag 0 is selected and the fragment
            // exists.
            registerFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
