/*
 * Edits the IP address and port of a printer bean passed in the launching intent and hands the
 * changed bean back to the caller. onCreate reads the bean, finds the views, then fills them, so
 * fillData must run after initView has set the fields. Saving checks that both fields have
 * content, then returns the intent with RESULT_OK.
 */
package com.synetec.keepcarhelp.workbench_modle.prints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

/**
 * 打印机设置
 */
public class PrintsSettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText etIp, etPort;
    private PrinterBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        // The same key carries the edited bean back in save, so the caller reads its result under
        // the key it used for its input.
        bean = (PrinterBean) getIntent().getSerializableExtra("PRINT_DATA_KEY");
        initView();
        fillData();
    }

    private void fillData() {
        if (bean != null) {
            etPort.setText(StringUtil.parseEmpty(bean.port));
            etIp.setText(StringUtil.parseEmpty(bean.ip));
        }
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("打印机设置");
        etIp = (EditText) findViewById(R.id.et_ip);
        etPort = (EditText) findViewById(R.id.et_port);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * Requires the launching intent to carry a PrinterBean, because the fields below are written
     * into it; only fillData tolerates its absence.
     */
    private void save() {
        if (StringUtil.isEmpty(etIp.getText().toString())) {
            ToastUtil.showToast(this, "IP地址不能为空");
            return;
        }
        if (StringUtil.isEmpty(etPort.getText().toString())) {
            ToastUtil.showToast(this, "端口号不能为空");
            return;
        }
        bean.ip = etIp.getText().toString();
        bean.port = etPort.getText().toString();
        // Reusing the launching intent returns any other extras it held along with the bean.
        Intent intent = getIntent();
        intent.putExtra("PRINT_DATA_KEY", bean);
        setResult(RESULT_OK, intent);
        finish();
    }


}
