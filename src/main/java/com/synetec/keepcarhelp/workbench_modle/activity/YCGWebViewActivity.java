/*
 * Shows a web page in a YCGWebViewFragment placed into fl_content, first offering to open the
 * system location settings when CommonUtil.isOPen returns false. The address comes from the
 * launching Intent and reaches the fragment as the "url" argument, together with the "identify"
 * flag. Later activity results, new Intents and back presses are all passed on to that fragment,
 * which onCreate creates through setFragment before any of these can arrive.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.workbench_modle.fragment.YCGWebViewFragment;
import com.synetec.keepcarhelp_full.R;

public class YCGWebViewActivity extends BaseActivity {
    private YCGWebViewFragment mWebViewFragment;
    String urlStr;
    int tag;
    String carCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ycg_webview);
        super.onCreate(savedInstanceState);
        if(!CommonUtil.isOPen(this)) {
            ifShowOpenGps();
        }
        initDate();
        setFragment(0);
    }


    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            // The EPC screens hand their enquiry page under "ADD_ENQUIRY_ORDER_URL" (as onNewIntent reads it).
            urlStr = intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getStringExtra("ADD_ENQUIRY_ORDER_URL");
            tag = getIntent().getIntExtra("tag", 0);
            carCode = getIntent().getStringExtra("carCode");
        }
    }
    /**
     * 是否开启GPS
     *
     */
    private void ifShowOpenGps() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Reuses the exit_dialog layout and replaces its title and message with translated GPS
        // texts.
        View view = inflater.inflate(R.layout.exit_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.alertView);
        Button bn_cancle = (Button) view.findViewById(R.id.bn_cancle);
        Button bn_ok = (Button) view.findViewById(R.id.bn_ok);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(languagePresenter.getTextLanguageMessage("提示"));
        TextView  tv_Message = (TextView) view.findViewById(R.id.tv_message);
        tv_Message.setText(languagePresenter.getTextLanguageMessage("是否打开GPS定位"));
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        bn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog closes before the settings screen starts; if starting it throws, the
                // exception is dropped and the user stays on this screen.
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        bn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        languagePresenter.setTextLanguageToTv(bn_ok);
        languagePresenter.setTextLanguageToTv(bn_cancle);
    }

    private void setFragment(int position) {
        mWebViewFragment = new YCGWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", urlStr);
        bundle.putBoolean("identify", getIntent().getBooleanExtra("identify", false));
        mWebViewFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved, at the cost that the change may not be restored later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mWebViewFragment).commitAllowingStateLoss();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mWebViewFragment is set in onCreate, so results are forwarded without a null check.
        mWebViewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the "ADD_ENQUIRY_ORDER_URL" extra is read here, not "url", and the existing
        // fragment loads it instead of being replaced.
        mWebViewFragment.loadNewUrl(intent.getStringExtra("ADD_ENQUIRY_ORDER_URL"));
    }

    @Override
    public void onBackPressed() {
            // super.onBackPressed is not called, so leaving the screen depends entirely on the
            // fragment's back method.
            mWebViewFragment.back();
    }
}
