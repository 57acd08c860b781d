/*
 * Lets the user create or edit one bookable time slot: a start time, an end time and a maximum
 * count. Both times default to the current hour and minute and are changed through 24-hour
 * TimePickerDialogs. An optional ReservationTimeBean in the DATA_KEY extra prefills the fields,
 * and its id is sent on save, otherwise "0" is sent. Saving checks that start is not after end,
 * posts the values, and finishes with RESULT_OK on success, with isButtonClick stopping repeat
 * submissions.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.modle.ReservationTimeBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

/**
 * 添加可预约时间
 */
public class UpdateReservationTimeActivity extends BaseActivity implements View.OnClickListener {

    private TimePickerDialog timeStartPickerDialog;
    private TimePickerDialog timeEndPickerDialog;

    /**
     * Intent extra key; when present it carries the ReservationTimeBean to edit.
     */
    public static final String DATA_KEY = "DATA_KEY";
    /**
     * Used only to compare start and end. Both parse as times on the same base day, so after()
     * compares hour and minute.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    private TextView tv_start_time;
    private TextView tv_end_time;
    private EditText et_can_reservation_number;

    /**
     * Non-null only in edit mode; its id selects the record to update.
     */
    private ReservationTimeBean bean;
    /**
     * Cleared when a save starts and set back on every exit path, including a failed check and a
     * parse error.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_reservation_time);
        super.onCreate(savedInstanceState);
        setActivityTitle("添加预约");

        initView();
        Calendar c = Calendar.getInstance();
        // Both fields start at the current time, for example hour 9 and minute 5 give "09:05";
        // equal times pass the save check.
        tv_start_time.setText(String.format("%02d:%02d",
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)));
        tv_end_time.setText(String.format("%02d:%02d",
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE)));

        // In edit mode the bean's values replace these defaults.
        if (getIntent().hasExtra(DATA_KEY)) {
            bean = (ReservationTimeBean) getIntent().getSerializableExtra(DATA_KEY);
            fillData();
        }
    }

    /**
     * 填充显示数据
     */
    private void fillData() {
        if (bean != null) {
            tv_start_time.setText(StringUtil.parseEmpty(bean.starttime));
            tv_end_time.setText(StringUtil.parseEmpty(bean.endtime));
            et_can_reservation_number.setText(StringUtil.parseEmpty(bean.maxcount));
        }
    }

    private void initView() {
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_can_reservation_number = (EditText) findViewById(R.id.et_can_reservation_number);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only used for the picker's initial time the first time each dialog is built; later
        // clicks reuse the existing dialog.
        Calendar c = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.tv_save:
                // A tap while a save is pending only shows the loading dialog again.
                if (isButtonClick) {
                    isButtonClick = false;
                    save();
                } else {
                    showLoadDialog("请稍候...");
                }
                break;
            case R.id.tv_start_time:
                // Built lazily once in 24-hour mode; picked values are written back as zero-padded
                // HH:mm.
                if (timeStartPickerDialog == null) {
                    timeStartPickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            tv_start_time.setText(String.format("%02d:%02d", hourOfDay, minute));
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                }
                if (timeStartPickerDialog != null && !timeStartPickerDialog.isShowing() && !isFinishing()) {
                    timeStartPickerDialog.show();
                }
                break;
            case R.id.tv_end_time:
                // Same lazy pattern as the start picker, but it writes to the end field.
                if (timeEndPickerDialog == null) {
                    timeEndPickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            tv_end_time.setText(String.format("%02d:%02d", hourOfDay, minute));
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                }
                if (timeEndPickerDialog != null && !timeEndPickerDialog.isShowing() && !isFinishing()) {
                    timeEndPickerDialog.show();
                }
                break;
            default:
                break;
        }
    }

    //计数大小的比较：参数data 调用方法data.after(date)
    private void save() {
        try {
            // Rejects only when start is strictly after end, so "10:00" to "09:30" is refused but
            // "10:00" to "10:00" is accepted.
            if (simpleDateFormat.parse(tv_start_time.getText().toString())
                    .after(simpleDateFormat.parse(tv_end_time.getText().toString()))) {
                isButtonClick = true;
                ToastUtil.showToast(this, "开始时间不能小于结束时间");
            } else {
                showLoadDialog("请稍候...");
                // Sends "0" as the id when there is no bean, together with the displayed times and
                // the count text as typed.
                OkHttpManage.getInstance().execRequest(this,
                        RequestManage.getInstance().postRequest(
                                this,
                                new BasisUrlManage(this).updateReservationTime(
                                        bean != null ? bean.id : "0",
                                        tv_start_time.getText().toString(),
                                        tv_end_time.getText().toString(),
                                        et_can_reservation_number.getText().toString()
                                )), new ResponseCallback() {
                            @Override
                            public void onError(Call call, ReturnValue result) {
                                isButtonClick = true;
                                dismissLoadDialog();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                isButtonClick = true;
                                dismissLoadDialog();
                                ToastUtil.showToast(UpdateReservationTimeActivity.this, result.Message);

                                // Returns RESULT_OK with the launching intent so the caller can
                                // reload its list.
                                setResult(RESULT_OK, getIntent());
                                finish();
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                isButtonClick = true;
                                dismissLoadDialog();
                                ToastUtil.showToast(UpdateReservationTimeActivity.this, result.Message);
                            }
                        });
            }
        } catch (ParseException e) {
            // Text that cannot be parsed as HH:mm ends here; the flag is reset so the user can
            // retry, and no message is shown.
            isButtonClick = true;
            e.printStackTrace();
        }
    }

}
