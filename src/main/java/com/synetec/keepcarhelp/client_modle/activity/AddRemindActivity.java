/*
 * Collects a reminder date and an optional note for one vehicle and posts them to the server as a
 * new reminder. The caller passes the vehicle id and plate number as extras. A tap on the date
 * field opens a date picker that writes its choice into that field. A tap on save checks that a
 * date was chosen, then sends one request at a time, guarded by isLoading. A successful post hands
 * RESULT_OK back to the caller and closes the screen.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.Calendar;

import okhttp3.Call;

/**
 * 添加提醒
 */
public class AddRemindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that the caller fills; both values are forwarded unchanged to the
     * add-reminder request.
     */
    public static final String DATA_ID_KEY = "DATA_ID_KEY";//车辆ID
    public static final String PLATENUMBER_KEY = "PLATENUMBER_KEY";

    /**
     * Read only when the picker is first built, so it supplies the picker's starting year, month
     * and day.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set when a save request starts and cleared on error or failure, so repeated taps on save do
     * not send a second request while one is pending.
     */
    boolean isLoading = false;
    private String serverid;
    private String platenumber;
    private TextView tv_remind_date;
    private EditText et_remind_mark;
    private ClientUrlManage urlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private DatePickerDialog dateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remind_add);
        super.onCreate(savedInstanceState);
        setActivityTitle("添加提醒");

        initView();
        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        Intent intent = getIntent();
        // Each extra is read only if present; a missing one leaves the field null, and that null
        // is still passed to the request.
        if (intent.hasExtra(DATA_ID_KEY)) {
            serverid = intent.getStringExtra(DATA_ID_KEY);
        }

        if (intent.hasExtra(PLATENUMBER_KEY)) {
            platenumber = intent.getStringExtra(PLATENUMBER_KEY);
        }
    }

    private void initView() {
        tv_remind_date = (TextView) findViewById(R.id.tv_remind_date);
        et_remind_mark = (EditText) findViewById(R.id.et_remind_mark);
        tv_remind_date.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_remind_date:
                // The picker is built once and then reused, so later taps reopen it at the date
                // last chosen rather than at today's date.
                if (dateDialog == null) {
                    dateDialog = new DatePickerDialog(this,android.R.style.Theme_DeviceDefault_Light_Dialog,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // monthOfYear is zero-based, hence the +1; no zero padding is
                                    // added, so month index 2 and day 5 end the text in "-3-5".
                                    tv_remind_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            },  calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                }
                // Showing is skipped when the dialog is already up or the activity is finishing,
                // since showing a dialog on a finishing activity can fail.
                if (dateDialog != null && !dateDialog.isShowing() && !isFinishing()) {
                    dateDialog.show();
                }
                break;
            case R.id.tv_save:
                if (StringUtil.isEmpty(tv_remind_date.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请先选择提醒日期");
                    return;
                }

                // A pending request only brings the loading dialog back instead of submitting
                // again.
                if (isLoading) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    submit();
                }
                break;
        }
    }

    /**
     * Sends the vehicle id, plate number, trimmed date text and trimmed note in one POST built by
     * the URL helper.
     */
    public void submit() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(AddRemindActivity.this, urlManage.addCarRemind(serverid, platenumber,
                        tv_remind_date.getText().toString().trim(), et_remind_mark.getText().toString().trim(), null)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        isLoading = false;
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(AddRemindActivity.this, result.Message);
                        // Returns the original intent with RESULT_OK so the caller can tell that a
                        // reminder was added; isLoading stays set because the screen closes right
                        // away.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        isLoading = false;
                        ToastUtil.showToast(AddRemindActivity.this, result.Message);
                    }
                });
    }
}
