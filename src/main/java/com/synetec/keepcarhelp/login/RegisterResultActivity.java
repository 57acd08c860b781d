/*
 * Shows the result screen after registration, with text chosen by the "authentication" extra; its
 * two links open the submit-authentication and add-company screens, and the back row closes it.
 */
package com.synetec.keepcarhelp.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;

/**
 * 注册成功 返回的界面
 */
public class RegisterResultActivity extends Activity implements View.OnClickListener {

    private TextView tv_title;
    private View rl_back;
    private TextView tv_sucess_desc, tv_submit_company, tv_add_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_result);
        initView();
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("注册");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

        tv_sucess_desc = (TextView) findViewById(R.id.tv_sucess_desc);
        tv_submit_company = (TextView) findViewById(R.id.tv_submit_company);
        tv_add_company = (TextView) findViewById(R.id.tv_add_company);

        // Missing extras read as 0, so only an explicit 1, as RegisterFragment sends after a new
        // registration, shows the new-registration text; any other value shows the
        // existing-account text.
        int tag = getIntent().getIntExtra("authentication", 0);

        // 根据来源显示注册成功的描述
        if (tag == 1) {

            tv_sucess_desc.setText(getResources().getString(R.string.register_sucess));
        } else {
            tv_sucess_desc.setText(getResources().getString(R.string.register_exists_sucess));
        }
        tv_submit_company.setOnClickListener(RegisterResultActivity.this);
        tv_add_company.setOnClickListener(RegisterResultActivity.this);

    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, so a click there starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_submit_company:  //提交认证
                intent = new Intent(RegisterResultActivity.this, SubmitAuthenticationActivity.class);
                break;
            case R.id.tv_add_company:   //添加公司
                intent = new Intent(RegisterResultActivity.this, RegisterAddCompanyActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


}
