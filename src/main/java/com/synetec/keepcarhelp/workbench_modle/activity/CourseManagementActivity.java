/*
 * Shows a list of entries fetched from the server and lets the user add, edit or delete them.
 * onCreate builds the list around mData and calls loadData, which refills mData and refreshes the
 * adapter. Tapping add or an item opens AddCourseActivity under one request code. A result that is
 * not cancelled and carries an intent reloads the list. Delete asks for confirmation, sends one
 * request per selected entry, and reloads once every request has answered, tracked through the
 * shared size counter.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.AccountingSubjectBean;
import com.synetec.keepcarhelp.modle.CourseBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.CourseAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类型管理
 */
public class CourseManagementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Dialog deleteDialog;
    private ListView lv;
    private CourseAdapter mAdapter;
    /**
     * The same list instance is handed to CourseAdapter in initView, so loaders must change it in
     * place rather than reassign it, or the adapter keeps showing the old list.
     */
    private ArrayList<CourseBean> mData;
    private WorkbenchUrlManage workbenchUrlManage;
    /**
     * Used for both the add launch and the item-edit launch, so onActivityResult handles both the
     * same way.
     */
    private static final int ADD_REQUEST_CODE = 0x0032;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_management);
        super.onCreate(savedInstanceState);
        workbenchUrlManage = new WorkbenchUrlManage();
        setActivityTitle("类型管理");
        initView();
        loadData();
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.lv);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        mData = new ArrayList<CourseBean>();
        lv.setAdapter(mAdapter = new CourseAdapter(this, mData));
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                startActivityForResult(new Intent(this, AddCourseActivity.class), ADD_REQUEST_CODE);
                break;
            case R.id.tv_cancel:
                mAdapter.cancelSelectData();
                break;
            case R.id.tv_delete:
                // The confirm dialog is built on the first delete tap and reused on later taps.
                if (deleteDialog == null) {
                    deleteDialog = DialogUtil.getConfirmDialog(this, "您确定要删除？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener closes the dialog before deletion starts, and skips the
                            // dismiss if the activity is already finishing.
                            if (deleteDialog != null && deleteDialog.isShowing() && !CourseManagementActivity.this.isFinishing()) {
                                deleteDialog.dismiss();
                            }
                            deleteData();
                        }
                    }, true);

                }
                if (deleteDialog != null && !deleteDialog.isShowing() && !CourseManagementActivity.this.isFinishing()) {
                    deleteDialog.show();
                }
                break;
        }
    }

    // Number of delete requests that have completed
    int size = 0;

    private void deleteData() {
        showLoadDialog("请稍候...");
        final ArrayList<CourseBean> data = mAdapter.getSelectData();
        // Reset for each batch so replies from an earlier batch are not counted toward this one.
        size = 0;
        // With nothing selected, the loading dialog shown above is closed at once and no request
        // is sent.
        if (data == null || data.isEmpty()) {
            dismissLoadDialog();
            return;
        }
        if (data != null) {
            // All requests are started without waiting on each other, so replies can arrive in any
            // order.
            for (int i = 0; i < data.size(); i++) {
                okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.deleteCWSubject(this, data.get(i).id)), new ResponseCallback() {

                    @Override
                    public void onError(Call call, ReturnValue value) {
                        // Each of the three callbacks counts one reply, so success, failure and
                        // error all advance the count. For example, with 3 entries selected, the
                        // third reply of any kind makes size 3, closes the loading dialog and
                        // calls loadData once.
                        size += 1;
                        if (size == data.size()) {
                            dismissLoadDialog();
                            loadData();
                        }
                    }

                    @Override
                    public void onSuccess(ReturnValue value) {
                        size += 1;
                        if (size == data.size()) {
                            dismissLoadDialog();
                            loadData();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue value) {
                        size += 1;
                        if (size == data.size()) {
                            dismissLoadDialog();
                            loadData();
                        }
                    }
                });
            }
        }
    }

    private void loadData() {
        showLoadDialog("请稍候...");
        // Requests the list with parameter "1" and parses the reply's "table" field into
        // CourseBean objects.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCWSubject(this, "1")), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue value) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue value) {
                dismissLoadDialog();
                List<CourseBean> list = value.getPersons("table", CourseBean.class);
                // The list is cleared before adding, so the view shows only the server's latest
                // list. A null list leaves it empty.
                mData.clear();
                if (list != null) mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue value) {
                dismissLoadDialog();
                // Only a failure shows the server's Message to the user. An error just closes the
                // loading dialog.
                ToastUtil.showToast(CourseManagementActivity.this, value.Message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddCourseActivity.class);
        // The whole tapped bean is passed under "DATA_KEY" to AddCourseActivity. putExtra needs
        // CourseBean to be Serializable or Parcelable.
        intent.putExtra("DATA_KEY", mData.get(position));
        startActivityForResult(intent, ADD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the add or edit screen returns its result (60 income, 61 expense) with a
        // non-null result intent.
        if (requestCode == ADD_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            if (data != null) {
                loadData();
            }
        }
    }

    /**
     * Sends the same request as loadData but with a caller-chosen paraType. It parses the "table"
     * field into AccountingSubjectBean objects instead of CourseBean.
     */
    private void loadCWSubject(String paraType) {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCWSubject(this, paraType)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue value) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue value) {
                ArrayList<AccountingSubjectBean> data = (ArrayList<AccountingSubjectBean>) value.getPersons("table", AccountingSubjectBean.class);
                if (data != null) {
                    int size = data.size();
                }
            }

            @Override
            public void onFailure(ReturnValue value) {
                dismissLoadDialog();
                ToastUtil.showToast(CourseManagementActivity.this, value.Message);
            }
        });
    }
}
