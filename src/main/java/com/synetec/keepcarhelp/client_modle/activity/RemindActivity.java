/*
 * Lists the reminders for one record id, fetched from the server ten rows per page, with search,
 * pull-to-refresh, load-more and a menu for adding a reminder. onCreate reads the id and title
 * from the intent and loads the first page only when the id extra is present. Searches from the
 * keyboard or the search icon store the text in searchContent and call reLoad. Refresh, reLoad and
 * load-more all go through loadData, which reads pageIndex, searchContent and id when the request
 * is sent and fills the shared mData list behind the adapter. Adding a reminder opens
 * AddRemindActivity, and its result triggers a reload.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.adapter.MenuAdapter;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.RemindAdapter;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.CarRecordBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class RemindActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Intent extra keys; DATA_ID_KEY is also used when forwarding the id to AddRemindActivity.
     */
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String DATA_ID_KEY = "DATA_ID_KEY";
    /**
     * Request code for AddRemindActivity, matched again in onActivityResult.
     */
    public static final int ADD_REMIND_CODE = 0x09;

    private XListView xlv;
    private ArrayList<CarRecordBean> mData;
    private RemindAdapter mAdapter;
    private Dialog mDialog;
    private MenuAdapter mMenuAdapter;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    /**
     * pageIndex is 1-based; onLoadMore raises it before the request and the error and failure
     * callbacks lower it again. For example, page 2 becomes 3 and goes back to 2 if that request
     * fails.
     */
    private int pageIndex = 1, pageSize = 10;
    private String id;
    private EditText et_search;
    /**
     * Defaults to empty, so the first load sends an empty search text.
     */
    String searchContent = "";//搜索信息
    /**
     * Set only by the two search paths and cleared in every loadData callback; it lets a repeated
     * search for the same text skip a second request.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remind);
        super.onCreate(savedInstanceState);
        setActivityTitle(StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)));
        initView();
        // The adapter holds this same list instance, and loadData changes it in place with clear
        // and addAll, so the field must not be reassigned.
        mData = new ArrayList<>();
        mAdapter = new RemindAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        // Menu order matters: onItemClick treats position 0 as "add reminder" and every other
        // position as a not-yet-available option.
        ArrayList<String> mMenuData = new ArrayList<>();
        mMenuData.add("添加提醒");
        mMenuData.add("提醒设置");
        mMenuAdapter = new MenuAdapter(this, mMenuData);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // Without this extra nothing is loaded, and onClick ignores every tap because id stays
        // empty.
        if (getIntent().hasExtra(DATA_ID_KEY)) {
            id = getIntent().getStringExtra(DATA_ID_KEY);
            reLoad();
        }
        KeyboardMonitorUtil.editSearchKey(this, et_search, new KeyboardMonitorResult() {
            @Override
            public void sucess(String str) {
                // A request for this same text is still in flight, so only the dialog is shown and
                // no second request is sent. The request reads searchContent, not the field text.
                if (isLoading && str.equals(searchContent)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    searchContent = str;
                    reLoad();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    private void initView() {
        findViewById(R.id.rl_add).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et);
        et_search.setHint("提醒名称");
        xlv = (XListView) findViewById(R.id.xlv);
    }

    @Override
    public void onClick(View v) {
        // Both the search icon and the add button depend on a record id, so every click is dropped
        // without one.
        if (StringUtil.isEmpty(id)) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_search:
                // Same duplicate-search check as the keyboard callback, but it reads the text
                // directly from the field.
                if (isLoading && et_search.getText().toString().equals(searchContent)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    searchContent = et_search.getText().toString();
                    reLoad();
                }
                break;
            case R.id.rl_add://添加提醒
                initAddDialog();
                break;
        }
    }

    private void initAddDialog() {
        // The dialog is built once and reused; passing this as the listener routes menu taps to
        // onItemClick.
        if (mDialog == null) {
            mDialog = DialogUtil.getMenuDialog(this, mMenuAdapter, this);
        }
        // Skips show when the dialog is already open or the activity is closing.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
        if (position == 0) {
            Intent intent = new Intent(this, AddRemindActivity.class);
            intent.putExtra(DATA_ID_KEY, this.id);
            // The title extra is forwarded under the plate-number key.
            intent.putExtra("PLATENUMBER_KEY", getIntent().getStringExtra(TITLE_KEY));
            startActivityForResult(intent, ADD_REMIND_CODE);
        } else {
            //TODO跳转配置
            ToastUtil.showToast(this, "敬请期待!");
        }
    }

    @Override
    public void onRefresh() {
        // Starts again at page 1 and replaces the list, without the blocking dialog.
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData(true, false);
    }

    public void reLoad() {
        // Like onRefresh but shows the wait dialog; used for first load, searches and returning
        // from AddRemindActivity.
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Stops both indicators, whichever one started the request.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * isLoadMore appends the page to mData; otherwise the list is replaced. The query always uses
     * the last searched text and pageIndex, with 10 rows per page.
     */
    private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getCarRemindList(id, searchContent, pageIndex, pageSize)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if (isLoadMore) {
                    pageIndex--;
                }
                onLoad();
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                isLoading = false;
                // Rows are read from the "table" entry of the response.
                ArrayList<CarRecordBean> Data = (ArrayList<CarRecordBean>) result.getPersons("table", CarRecordBean.class);
                // Only a first-page load clears the list, so a refresh with a null table leaves it
                // empty.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (Data != null) {
                    mData.addAll(Data);
                    // -1: no data at all, -2: no more pages
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (Data.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(Data.size());
                    }
                } else {
                    // A null table gives -1 even on load-more, although the rows already shown are
                    // kept.
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (isLoadMore) {
                    pageIndex--;
                }
                isLoading = false;
                onLoad();
                // Only onFailure shows the server message; onError just resets state.
                ToastUtil.showToast(RemindActivity.this, result.Message);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned intent triggers a reload.
        if (requestCode == ADD_REMIND_CODE && data != null) {
            reLoad();
        }
    }
}
