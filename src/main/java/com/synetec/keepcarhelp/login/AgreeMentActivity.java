package com.synetec.keepcarhelp.login;

import android.os.Bundle;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp_full.R;

/**
 * 用户协议（注册页"用户协议"打开）
 */
public class AgreeMentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first, so BaseActivity finds the title and the back button.
        setContentView(R.layout.activity_agreement);
        super.onCreate(savedInstanceState);
        setActivityTitle("用户协议");
    }
}
