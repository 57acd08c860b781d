/*
 * Shows the question-and-answer home screen. Three text buttons open question search, asking a
 * question, and the user's own question list. A pull-to-refresh list shows mData, which starts
 * with three placeholder rows. onRefresh, onLoadMore and reLoad set pageIndex and call loadData
 * with flags for appending and for showing a dialog. Its callbacks merge the "table" strings into
 * mData and roll pageIndex back when a load-more fails.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.QuestionListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class QuestionAndAnswerActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    private TextView tv_search_question,tv_mention_question,tv_my_answer;
    private XListView xlv;
    private QuestionListAdapter mAdapter;
    /**
     * Page counter: onRefresh and reLoad reset it to 1, onLoadMore raises it, and loadData lowers
     * it again when a load-more fails or errors.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private WorkbenchUrlManage workbenchUrlManage;
    
    /**
     * The adapter's backing list; a non-append load replaces it and a load-more extends it.
     */
    ArrayList<String> mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_answer);
        super.onCreate(savedInstanceState);
        
        setActivityTitle("问答");
        workbenchUrlManage = new WorkbenchUrlManage();
        initView();
        reLoad();
    }

    private void initView() {
        tv_search_question = (TextView)findViewById(R.id.tv_search_question);
        tv_mention_question = (TextView)findViewById(R.id.tv_mention_question);
        tv_my_answer = (TextView) findViewById(R.id.tv_my_answer);

        tv_search_question.setOnClickListener(this);
        tv_mention_question.setOnClickListener(this);
        tv_my_answer.setOnClickListener(this);

        xlv = (XListView) findViewById(R.id.xlv);
        // Three empty strings give the list three rows before any response arrives; the first
        // successful non-append load clears them.
        mData = new ArrayList<>();
        // 占位数据
        mData.add("");
        mData.add("");
        mData.add("");
        mAdapter = new QuestionListAdapter(this, mData);
        xlv.setAdapter(mAdapter);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
        // Every row opens QuestionDetailsActivity with no extras, whatever row is tapped.
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionAndAnswerActivity.this,
                        QuestionDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_question:

                Intent intentSearch = new Intent(QuestionAndAnswerActivity.this,
                        QuestionListActivity.class);
                
                // IS_NEED_SEARCH set to true marks the search entry; the my-answer entry opens the
                // same QuestionListActivity without it.
                intentSearch.putExtra("IS_NEED_SEARCH", true);
                startActivity(intentSearch);
                break;
            case R.id.tv_mention_question:

                Intent intentMention = new Intent(QuestionAndAnswerActivity.this,
                        AddQuestionActivity.class);
                // Request code 5; onActivityResult only calls super, so nothing reloads here after
                // a question is added.
                startActivityForResult(intentMention, 5);
                break;
            case R.id.tv_my_answer:

                startActivity(new Intent(QuestionAndAnswerActivity.this,
                        QuestionListActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Replaces the list without showing the loading dialog.
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // Appends to the list without a dialog; a failure rolls pageIndex back.
        loadData(true, false);
    }
    
    /**
     * Works like onRefresh but shows the loading dialog and, on failure, also empties the list;
     * onCreate uses it for the first load.
     */
    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Stops both the pull-down and load-more indicators.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        // The adapter is attached again before each request is sent.
        xlv.setAdapter(mAdapter);
        okHttpManage.execRequest(this, requestManage.postRequest(this, null),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                    	// Only a failed load-more undoes the increment, so pageIndex 3 failing
                    	// goes back to 2.
                    	if (isLoadMore) pageIndex--;
                    	dismissLoadDialog();
                        onLoad();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        ArrayList<String> mDatas = (ArrayList<String>)result.
                                getPersons("table", String.class);
                        // A non-append load clears mData before adding, so refresh replaces the
                        // rows and load-more appends to them.
                        if (!isLoadMore) {
                            mData.clear();
                        }
                        if (mDatas !=null) {
                            mData.addAll(mDatas);
                            // setResult gets -1 for an empty first page, -2 when a later page
                            // returns no items, and otherwise the count; page 2 returning 15
                            // strings calls setResult(15).
                            if (pageIndex == 1 && mData.size() == 0) {
                                xlv.setResult(-1);
                            } else if (mDatas.size() == 0) {
                                xlv.setResult(-2);
                            } else {
                                xlv.setResult(mDatas.size());
                            }
                        } else {
                            // A missing "table" list counts as no data and gives -1, even on a
                            // later page.
                            xlv.setResult(-1);
                        }
                        mAdapter.notifyDataSetChanged();
                        onLoad();
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        if (isLoadMore) pageIndex--;
                        dismissLoadDialog();
                        // Only the dialog-backed reLoad clears the list on failure; a failed
                        // refresh or load-more keeps the rows already shown.
                        if (isNeedDialog) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        onLoad();
                        ToastUtil.showToast(
                                QuestionAndAnswerActivity.this, result.Message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
