/*
 * Creates or edits an accounting subject from a name and a chosen income or expense category. The
 * category is picked from a dialog with the two entries in mTypeData. On save the name is checked,
 * the category is turned into the flag "1" or "-1", and addCWSubject is called, or updateCWSubject
 * when the CourseBean under DATA_KEY has an id. On success the activity finishes with result code
 * 60 for income or 61 for expense.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.adapter.DialogListAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.CourseBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class AddCourseActivity extends BaseActivity implements View.OnClickListener {
    private WorkbenchUrlManage workbenchUrlManage;
    private EditText et_name;
    private TextView tv_type;
    private Dialog mTypeDialog;
    /**
     * The dialog lists these two entries, and the chosen text is copied into tv_type, where sumbit
     * reads it back.
     */
    private ArrayList<String> mTypeData;// 科目类别

    public static final String DATA_KEY = "DATA_KEY";
    private CourseBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_course);
        super.onCreate(savedInstanceState);
        workbenchUrlManage = new WorkbenchUrlManage();
        setActivityTitle("类型添加");
        initView();
        // Without a DATA_KEY extra, bean is null and saving takes the add path.
        bean = (CourseBean) getIntent().getSerializableExtra(DATA_KEY);
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.fl_type).setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mTypeData = new ArrayList<>();
        mTypeData.add("收入");
        mTypeData.add("支出");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_type:
                initTypeDialog();
                break;
            case R.id.tv_save:
                sumbit();
                break;
        }
    }

    /**
     * Reads the name and category from the views, then sends one add or update request.
     */
    private void sumbit() {
        // An empty name stops the save before any request or dialog.
        if (StringUtil.isEmpty(et_name.getText().toString())) {
            ToastUtil.showToast(this, "类型名称不能为空");
            return;
        }
        final String flag;
        // Only the exact text "收入", after trimming, gives "1". Any other text, including whatever
        // tv_type shows before a choice, gives "-1".
        if (tv_type.getText().toString().trim().equals("收入")) {
            flag = "1";
        } else
            flag = "-1";

        showLoadDialog("保存中...");
        // a saved subject with an id is updated, otherwise a new one is added
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                bean == null || StringUtil.isEmpty(bean.id)
                        ? workbenchUrlManage.addCWSubject(this, flag, et_name.getText().toString())
                        : workbenchUrlManage.updateCWSubject(this, flag, et_name.getText().toString(), bean.id)),
                new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (flag.equals("1")) {
                    // The code tells the caller which category was saved, 60 for income and 61 for
                    // expense. The launching intent is returned unchanged as the data.
                    setResult(60, getIntent());
                } else {
                    setResult(61, getIntent());

                }
                finish();

            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(AddCourseActivity.this, result.Message);
            }
        });

    }

    /**
     * Builds the dialog on first use and reuses it afterwards.
     */
    private void initTypeDialog() {
        if (mTypeDialog == null) {

            mTypeDialog = DialogUtil.getListDialog(this, new DialogListAdapter(
                    this, mTypeData), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    tv_type.setText(mTypeData.get(position));
                    // The dialog is dismissed only if it is showing and the activity is not
                    // finishing.
                    if (mTypeDialog != null && mTypeDialog.isShowing()
                            && !isFinishing()) {
                        mTypeDialog.dismiss();
                    }

                }
            });
        }
        // The dialog is not shown again while already open or while the activity is finishing.
        if (mTypeDialog != null && !mTypeDialog.isShowing() && !isFinishing()) {
            mTypeDialog.show();
        }

    }

}
