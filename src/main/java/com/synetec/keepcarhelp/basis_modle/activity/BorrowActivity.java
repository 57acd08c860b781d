/*
 * Opens a web page for a product fetched from the server when the user taps the request button;
 * the back control just closes the screen. onCreate binds the layout to the shared
 * languagePresenter, tints the status bar, then wires the two click targets. The tap posts a
 * "CarTechFinAction.GetProductH5" request with the user details and mobile number. On success the
 * reply's "h5_url" field is handed to WebViewActivity; on failure the server message, or a generic
 * error, is toasted.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.h5version.WebViewActivity;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityBorrowBinding;

import okhttp3.Call;

public class BorrowActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding sets the content view and returns the binding, so the presenter must be
        // attached here before any bound text is shown.
        ActivityBorrowBinding activityBorrowBinding = DataBindingUtil.setContentView(this, R.layout.activity_borrow);
        activityBorrowBinding.setPresenter(languagePresenter);
        fullScreen();
        initView();
    }

    /**
     * Must run after the layout is set in onCreate, otherwise findViewById finds no views.
     */
    public void initView(){
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_getBorrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back :
                finish();
            break;
            case R.id.tv_getBorrow :
                getCarTechFinActionGetProductH5();
            break;
        }
    }

    public void getCarTechFinActionGetProductH5() {
        // The request carries the action name plus the user information added by BaseUrlManage;
        // the mobile number is read from the application's current userBean.
        Param mParam = new Param("CarTechFinAction.GetProductH5");
        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(mParam, this);
        mParam.setParameter("mobile", KeepCarHelpApplication.getInstance().userBean.mobile);

        // Every callback dismisses the loading dialog first, so it closes whatever the outcome.
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, mParam), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    // The page address is passed to WebViewActivity under the extra key "http".
                    String http = result.getDataFieldValue("h5_url");

                    Intent intent = new Intent(BorrowActivity.this,WebViewActivity.class);
                    intent.putExtra("http",http);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // A null result means no server message is available, so the generic server_error
                // string is shown instead.
                if (result != null) {
                    ToastUtil.showToast(BorrowActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(BorrowActivity.this, getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * 沉浸式状态栏
     */
    private void fullScreen() {
        // Only KitKat and later are changed. Lollipop and later draw the content under the status
        // bar and colour it; KitKat has no setStatusBarColor, so it only makes the bar
        // translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor has no effect unless the window draws the system bar
                // backgrounds itself.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#edd2bb"));
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
}
