/*
 * Lists questions in a pull-to-refresh XListView, either as the user's own list or, when the
 * IS_NEED_SEARCH extra is true, with a search bar. Refresh, load-more, the search icon and the
 * keyboard search key all lead into loadData, and differ only in how they set pageIndex and
 * whether a loading dialog is shown. loadData posts a request through okHttpManage; its callback
 * merges the returned strings into mData, reports a page result to XListView and stops its refresh
 * and load-more animations. Tapping a row opens QuestionDetailsActivity.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.adapter.QuestionListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/*
问答
 */
public class QuestionListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Intent extra key read in onCreate; when it is absent it defaults to false, which hides the
     * search bar and titles the screen as the user's own questions.
     */
    public static final String IS_NEED_SEARCH = "IS_NEED_SEARCH";   //是否需要搜索
    private boolean isNeedSearch;

    private EditText et;
    private XListView xlv;
    private QuestionListAdapter mAdapter;
    /**
     * One-based page counter: refresh and reLoad reset it to 1, load-more raises it, and onError
     * or onFailure lowers it again, so a failed page is requested again on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    ArrayList<String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_list);
        super.onCreate(savedInstanceState);
        initView();
        // initView has already wired the search listeners; when the extra is false, the search bar
        // is simply hidden.
        isNeedSearch = getIntent().getBooleanExtra(IS_NEED_SEARCH,false);
        if (!isNeedSearch)
        {
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            setActivityTitle("我的问答");
        }
        else
        {
            setActivityTitle("搜答案");
        }
    }

    private void initView() {
        et = (EditText) findViewById(R.id.et);
        et.setHint("");
        findViewById(R.id.img_search).setOnClickListener(this);
        // The keyStr passed back is not read here; reLoad restarts from page 1 with a loading
        // dialog.
        KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
            @Override
            public void sucess(String keyStr) {
                reLoad();
            }

            @Override
            public void failue() {

            }
        });

        xlv = (XListView) findViewById(R.id.xlv);

        mData = new ArrayList<String>();
        mData.add("");
        mData.add("");
        mData.add("");
        mAdapter = new QuestionListAdapter(this,mData);
        xlv.setAdapter(mAdapter);
        xlv.setPullRefreshEnable(true);// 允许下拉
        xlv.setPullLoadEnable(true);// 允许上拉
        xlv.setXListViewListener(this);

        // No extras are put on the intent, so the details screen is not told which row was tapped.
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(QuestionListActivity.this, QuestionDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.img_search:
                reLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Pull refresh replaces the list without a dialog.
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // Load-more appends the next page; for example, moving from page 2 asks for page 3.
        loadData(true, false);
    }

    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Both animations are stopped because either one may be running; every callback path ends
     * here.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }


    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }

        xlv.setAdapter(mAdapter);

        okHttpManage.execRequest(this, requestManage.postRequest(this, null), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                onLoad();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<String> list = (ArrayList<String>) result.getPersons("table", String.class);
                // Only load-more keeps the old rows; refresh and reLoad clear them before adding
                // the new ones.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (list != null) {
                    /**
                     * 加入集合
                     */
                    mData.addAll(list);
                    // The result is -1 when page 1 leaves the list empty or the list is null, and
                    // -2 when a later page adds nothing; otherwise it is the number of new rows,
                    // so a load-more returning 15 rows calls setResult(15).
                    if (pageIndex == 1 && mData.size() == 0){
                        xlv.setResult(-1);
                    }else if (list.size() == 0){
                        xlv.setResult(-2);
                    }else{
                        xlv.setResult(list.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (isLoadMore) pageIndex--;
                dismissLoadDialog();
                // Only a dialog-backed reLoad empties the list on failure; pull refresh and
                // load-more keep what is already shown.
                if(isNeedDialog){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                onLoad();
                ToastUtil.showToast(QuestionListActivity.this, result.Message);
            }
        });
    }
}
