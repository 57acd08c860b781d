/*
 * Lets the user add or edit exclusion periods for a date, which are time slots fetched from the
 * server and shown in a grid. With no DATA_KEY extra the screen is in add mode: the user picks a
 * date, selects any number of slots (with a select-all toggle), and the adapter's selection string
 * is posted with the date. With an ExcludeDateBean in the extra it is in edit mode: the select-all
 * button is hidden and a tap selects exactly one slot. That tap copies the slot's id and times
 * into bean, and saving posts the date combined with those times. The bean field doubles as the
 * mode switch in the grid listener and in onClick, and mData is the list the adapter renders, so
 * it is changed in place and then refreshed.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ExcludeDateTimeAdapter;
import com.synetec.keepcarhelp.modle.ExcludeDateBean;
import com.synetec.keepcarhelp.modle.ReservationTimeBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;

/**
 * 添加排除日
 */
public class UpdateExcludeDateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; when present it carries the serialized ExcludeDateBean that puts the
     * screen into edit mode.
     */
    public static final String DATA_KEY = "DATA_KEY";
    private TextView tv_start_time;

    /**
     * Read once at creation only to seed the date field with today's date.
     */
    Calendar c = Calendar.getInstance();
    Dialog dateStartDialog;
    private GridView gridView;

    private Button btn_select_all;
    /**
     * Shared with mAdapter, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<ReservationTimeBean> mData;
    /**
     * Drives the select-all button label; recomputed after every add-mode grid tap and flipped by
     * the button itself.
     */
    private boolean isSelectAll = false;
    private ExcludeDateTimeAdapter mAdapter;

    /**
     * Non-null only in edit mode, and holds the slot id and times that save() will send.
     */
    private ExcludeDateBean bean;
    private BasisUrlManage basisUrlManage;
    /**
     * Blocks a second edit request while one is pending; every callback of save() sets it back to
     * true.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_exclude_date);
        super.onCreate(savedInstanceState);
        setActivityTitle("添加排除日");

        basisUrlManage = new BasisUrlManage(this);
        initView();
        // Month gets +1 because Calendar months are zero-based, so MONTH value 2 is written as
        // "03", giving yyyy-MM-dd.
        tv_start_time.setText(String.format("%04d-%02d-%02d",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)));
        // In edit mode fillData replaces today's date with the bean's date, and select-all is
        // hidden because only one slot may be chosen.
        if (getIntent().hasExtra(DATA_KEY)) {
            bean = (ExcludeDateBean) getIntent().getSerializableExtra(DATA_KEY);
            fillData();
            btn_select_all.setVisibility(View.GONE);
        }
        // Runs in both modes after fillData, so in edit mode the bean's times are already reduced
        // to HH:mm.
        getListData();
    }

    /**
     * 获取可预约时间
     */
    private void getListData() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, basisUrlManage.getOrdertimeList()), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The rows come from the "table" part of the response; a null result leaves the
                // grid empty.
                ArrayList<ReservationTimeBean> person = (ArrayList<ReservationTimeBean>) result.getPersons("table", ReservationTimeBean.class);
                // Clearing first keeps a repeated load from duplicating rows.
                mData.clear();
                if (person != null) {
                    mData.addAll(person);
                }
                // Only in edit mode with a refid: the first slot whose id equals refid is
                // pre-selected, and the loop stops there.
                if (bean == null || StringUtil.isEmpty(bean.refid)) {
                } else {
                    for (int i = 0; mData != null && i < mData.size(); i++) {
                        if (bean.refid.equals(mData.get(i).id)) {
                            mData.get(i).isSelect = true;
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(UpdateExcludeDateActivity.this, result.Message);
            }
        });
    }

    /**
     * 填充显示数据
     */
    private void fillData() {
        if (bean != null) {
            // The date is taken from starttime before the next line reduces starttime to its HH:mm
            // form, so these two lines must stay in this order.
            tv_start_time.setText(MyTimeUtils.stringToString(bean.starttime, "yyyy-MM-dd"));
            bean.starttime = MyTimeUtils.stringToString(bean.starttime, "HH:mm");
            bean.endtime = MyTimeUtils.stringToString(bean.endtime, "HH:mm");
        }
    }

    private void initView() {
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        findViewById(R.id.tv_save).setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        btn_select_all = (Button) findViewById(R.id.btn_select_all);
        btn_select_all.setOnClickListener(this);

        mData = new ArrayList<>();
        mAdapter = new ExcludeDateTimeAdapter(this, mData);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Add mode: toggle the tapped slot, then rescan all slots; any unselected one
                // makes isSelectAll false and sets the button label.
                if (bean == null) {
                    mData.get(position).isSelect = !mData.get(position).isSelect;
                    mAdapter.notifyDataSetChanged();
                    isSelectAll = true;
                    for (int i = 0; mData != null && i < mData.size(); i++) {
                        if (!mData.get(i).isSelect) {
                            isSelectAll = false;
                        }
                    }
                    if (isSelectAll) {
                        btn_select_all.setText("全不选");
                    } else {
                        btn_select_all.setText("全  选");
                    }
                } else {
                    // Edit mode acts as single selection: the tapped slot's id and times go into
                    // bean, and every other slot is cleared.
                    bean.refid = mData.get(position).id;
                    bean.starttime = mData.get(position).starttime;
                    bean.endtime = mData.get(position).endtime;
                    for (int i = 0; mData != null && i < mData.size(); i++) {
                        if (i != position) {
                            mData.get(i).isSelect = false;
                        } else {
                            mData.get(i).isSelect = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Edit mode saves once; a tap while the request is pending only shows the loading
                // dialog again.
                if (bean != null) {
                    if (isButtonClick) {
                        isButtonClick = false;
                        save();
                    } else {
                        showLoadDialog("请稍候...");
                    }
                } else {
                    // Add mode needs a non-empty selection string from the adapter, otherwise a
                    // toast is shown and nothing is sent.
                    String select = mAdapter.getSelect();
                    if (StringUtil.isEmpty(select)) {
                        ToastUtil.showToast(this, "请先选择排除时间段");
                        return;
                    }
                    add(select);
                }
                break;
            case R.id.tv_start_time:
                // The date dialog is built once and reused; its callback writes the picked text
                // into the date field.
                if (dateStartDialog == null) {
                    dateStartDialog = DialogUtil.getDateTime(this, new DateTimeSelect() {
                        @Override
                        public void select(String text) {
                            tv_start_time.setText(text);
                        }
                    });
                }
                // Skips showing when the dialog is already up or the activity is finishing.
                if (dateStartDialog != null && !dateStartDialog.isShowing() && !isFinishing()) {
                    dateStartDialog.show();
                }
                break;
            case R.id.btn_select_all:
                // Flips the stored flag rather than reading the slots, then applies that value to
                // every slot.
                isSelectAll = !isSelectAll;
                for (int i = 0; mData != null && i < mData.size(); i++) {
                    mData.get(i).isSelect = isSelectAll;
                }
                mAdapter.notifyDataSetChanged();
                if (isSelectAll) {
                    btn_select_all.setText("全不选");
                } else {
                    btn_select_all.setText("全  选");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑
     */
    private void save() {
        showLoadDialog("请稍候...");
        // The trailing space joins the date to the HH:mm times, giving values shaped like
        // "yyyy-MM-dd HH:mm".
        String date = tv_start_time.getText().toString() + " ";
        // Sends the bean id, the start and end date-times, a null fourth argument and the selected
        // slot's refid.
        OkHttpManage.getInstance().execRequest(this, RequestManage.getInstance().postRequest(this,
                new BasisUrlManage(this).updateExcludeDate(
                        bean != null ? bean.id : "0",
                        date + bean.starttime,
                        date + bean.endtime,
                        null,
                        bean.refid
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
                ToastUtil.showToast(UpdateExcludeDateActivity.this, result.Message);
                // Returns RESULT_OK with the launching intent so the caller knows a change was
                // made.
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(UpdateExcludeDateActivity.this, result.Message);
            }
        });
    }

    /**
     * 添加
     */
    private void add(String str) {
        // Posts the adapter's selection string with the chosen date; unlike save() there is no
        // isButtonClick guard.
        showLoadDialog("请稍候...");
        OkHttpManage.getInstance().execRequest(this, RequestManage.getInstance().postRequest(this,
                new BasisUrlManage(this).AddCloseOrdertime(
                        str,
                        tv_start_time.getText().toString())
        ), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(UpdateExcludeDateActivity.this, result.Message);
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(UpdateExcludeDateActivity.this, result.Message);
            }
        });
    }

    /**
     * Callback through which DialogUtil.getDateTime hands the picked date text back to this
     * screen.
     */
    public interface DateTimeSelect {
        void select(String date);
    }
}
