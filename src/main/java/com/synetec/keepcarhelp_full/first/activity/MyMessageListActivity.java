/*
 * Shows messages in a list that can be pulled to refresh or scrolled to load more, and lets them
 * all be cleared. Refreshing resets the page counter to 1 and load-more raises it by one. Both
 * then run the same fetch, whose callbacks replace or extend the shared row list and notify the
 * adapter. The page counter ties these together: a failed later page steps it back, so the next
 * load-more asks for that page again. Clearing goes through a confirm dialog and a delete request,
 * and a successful delete triggers a fresh refresh.
 */
package com.synetec.keepcarhelp_full.first.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.first.adapter.MyMessageListAdapter;
import com.synetec.keepcarhelp_full.first.modle.MyMessageModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyMessageListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * 1-based number of the page to request, read by every fetch. After a failed later page the
     * error and failure callbacks step it back: if page 3 fails it falls to 2, so the next
     * load-more asks for page 3 again.
     */
    public int page = 1;
    /**
     * Kept so the delete callbacks can dismiss the confirm dialog once the server answers.
     */
    Dialog dialog;
    XListView xLv;
    MyMessageListAdapter myMessageListAdapter;
    /**
     * Backing rows, shared by reference with the adapter; each change here needs
     * notifyDataSetChanged before the list shows it.
     */
    List<Object> mList = new ArrayList<>();

    private WorkbenchUrlManage workbenchUrlManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_message_list);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setActivityTitle(languagePresenter.getTextLanguageMessage("消息列表"));
        workbenchUrlManage = new WorkbenchUrlManage();
        findViewById(R.id.tv_clear).setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xLv);
        myMessageListAdapter = new MyMessageListAdapter(MyMessageListActivity.this, mList);
        xLv.setAdapter(myMessageListAdapter);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // Loads the first page once the list and its listener are wired up, so the screen starts
        // filled.
        onRefresh();
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_clear));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // The dialog is stored in the field so a delete callback can dismiss it after the
                // request ends.
                dialog = DialogUtil.getConfirmDialog(MyMessageListActivity.this, "确定清空所有消息？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMsgManageActionZxbDeleteMessage();
                            }
                        }, true);
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success path clear the old rows before adding, so a refresh
        // replaces the list instead of appending to it.
        page = 1;
        getMsgManageActionZxbGetMessage();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request is sent; the error and failure callbacks undo this when the
        // page cannot be fetched.
        page++;
        getMsgManageActionZxbGetMessage();
    }

    private void onLoad() {
        // Stops only the pull-to-refresh indicator; each callback stops load-more on its own, so
        // both indicators end whichever gesture started the fetch.
        xLv.stopRefresh();
    }

    /*公共接口->获取消息列表*/
    public void getMsgManageActionZxbGetMessage() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(MyMessageListActivity.this, requestManage.postRequest(MyMessageListActivity.this,
                workbenchUrlManage.getMsgManageActionZxbGetMessage(MyMessageListActivity.this, page, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                // Steps back only above page 1, so the counter never drops below 1; shown rows
                // stay and the adapter is not notified, since nothing changed.
                if (page > 1) {
                    page--;
                }
                onLoad();
                xLv.stopLoadMore();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Rows are read from the response's table entry as message models.
                List<MyMessageModle> lt = result.getPersons("table", MyMessageModle.class);
                onLoad();
                if (lt != null && lt.size() > 0) {
                    // A non-empty first page replaces the rows, while later pages append. For
                    // example, a refresh returning 10 rows clears the list and adds those 10, and
                    // a following page 2 with 10 rows grows it to 20.
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(lt.size());
                    xLv.stopLoadMore();
                    mList.addAll(lt);
                } else {
                    // An empty later page leaves the loaded rows untouched and ends the loading.
                    // Only an empty first page empties the list.
                    if (page == 1) {
                        mList.clear();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        // Here the page counter keeps its raised value, unlike the error and
                        // failure paths.
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
                // Runs after every success branch, so an emptied list also clears from the screen.
                myMessageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // The server message is shown as a toast only when a result object is present.
                if (result != null) {
                    ToastUtil.showToast(MyMessageListActivity.this, result.Message);
                }
                onLoad();
                // A failed first page empties the list, while a failed later page keeps the rows
                // already shown and steps its page back.
                if (page == 1) {
                    mList.clear();
                    myMessageListAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

    /*公共接口->删除留言*/
    public void getMsgManageActionZxbDeleteMessage() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(MyMessageListActivity.this, requestManage.postRequest(MyMessageListActivity.this,
                workbenchUrlManage.getMsgManageActionZxbDeleteMessage(MyMessageListActivity.this)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // Only the loading dialog closes here; the confirm dialog and the list stay as
                // they were.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(MyMessageListActivity.this, result.Message);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reloads from page 1, so the list shows what the server holds after clearing; no
                // rows are removed locally.
                onRefresh();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(MyMessageListActivity.this, result.Message);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
