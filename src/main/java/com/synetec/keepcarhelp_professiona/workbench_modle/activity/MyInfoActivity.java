/*
 * Personal-centre screen: shows the app version name, starts an update check when the version row
 * is tapped, and logs the user out. Three other rows only show a placeholder toast.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.MainUpdateActivity;
import com.umeng.analytics.MobclickAgent;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so BaseActivity's onCreate finds the views
		// already inflated.
		setContentView(R.layout.activity_my_info);
		super.onCreate(savedInstanceState);
		
		initView();
	}

    public void initView(){
        setActivityTitle("个人中心");

        // The shared header's action text view is reused as the logout button.
        TextView tv_sure=(TextView)findViewById(R.id.tv_sure);
        tv_sure.setText("退出登录");

        findViewById(R.id.lr_passEdit).setOnClickListener(this);
        findViewById(R.id.lr_myAchievement).setOnClickListener(this);
        findViewById(R.id.lr_versionName).setOnClickListener(this);
        findViewById(R.id.lr_aboutZXB).setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        tv_versionName = (TextView) findViewById(R.id.tv_versionName);
        tv_versionName.setText(CommonUtil.getVersionName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lr_passEdit:
                ToastUtil.showToast(MyInfoActivity.this, "敬请期待");
                break;
            case R.id.lr_myAchievement:
                ToastUtil.showToast(MyInfoActivity.this, "敬请期待");
                break;
            case R.id.lr_versionName:
                updateApp(1,true);
                break;
            case R.id.lr_aboutZXB:
                ToastUtil.showToast(MyInfoActivity.this, "敬请期待");
                break;
            case R.id.tv_sure:
                // Logout clears the stored USER_KEY, resets the login flag and user on the
                // application singleton, opens LoginActivity, finishes the main screen held in
                // MainUpdateActivity.activity, reports the sign-off to the analytics SDK, and
                // finally finishes this screen.
                SharepreferenceUtil sharepreferenceUtil=new SharepreferenceUtil(MyInfoActivity.this);
                sharepreferenceUtil.saveData("USER_KEY","USER_KEY","");

                BaseApplication.getInstance().logined = false;
                BaseApplication.getInstance().userBean = null;
                startActivity(new Intent(this, LoginActivity.class));

                FinishSelectActivity.getInstance().finishActivity(MainUpdateActivity.activity);

                MobclickAgent.onProfileSignOff();// 退出帐号，登出时调用

                finish();
                break;
        }
    }

}
