/*
 * Shows a paged, pull-to-refresh list of expense claims in an XListView, filtered by one of five
 * status tabs, a quick-search text and a department id. Tabs call setTitleOnClick, which records
 * the state code and reloads page 1 through onRefresh, while onLoadMore moves to the next page.
 * Either path requests ten rows from the list endpoint. When the launching intent carries "empId",
 * it uses the per-user endpoint instead and hides the tabs, search and add controls. The response
 * callbacks replace or append rows in mList, which the adapter shares. Tapping a row opens
 * ExpenseApplyInfoActivity for that claim, and the search screen returns its filters through
 * onActivityResult.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplyBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter.ExpenseApplyAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExpenseApplyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,AdapterView.OnItemClickListener {

    WorkbenchUrlManage workbenchUrlManage;
    TextView tv_all,tv_waitAudit,tv_yetAudit,tv_mySend,tv_copyMy;
    View v_all,v_waitAudit,v_yetAudit,v_mySend,v_copyMy;
    XListView xLv;
    /**
     * This is the 1-based page number shared by both request methods. onRefresh resets it to 1,
     * onLoadMore raises it, and a failed later page lowers it again.
     */
    public int page = 1;
    /**
     * The same list object backs the adapter, so rows are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<Object> mList = new ArrayList<>();
    ExpenseApplyAdapter expenseApplyAdapter;
    /**
     * The status code sent with the list request. Only setTitleOnClick sets it.
     */
    String state;
    /**
     * Filters returned by the search screen. They stay in place across tab changes and refreshes
     * until the next search result overwrites them.
     */
    public String quickSearch,deparmentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExpenseApplyBinding activityExpenseApplyBinding = DataBindingUtil.setContentView(this, R.layout.activity_expense_apply);
        activityExpenseApplyBinding.setPresenter(languagePresenter);
        initView();
    }

    public void initView() {

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("费用报销"));

        this.workbenchUrlManage = new WorkbenchUrlManage();
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_waitAudit = (TextView) findViewById(R.id.tv_waitAudit);
        tv_yetAudit = (TextView) findViewById(R.id.tv_yetAudit);
        tv_mySend = (TextView) findViewById(R.id.tv_mySend);
        tv_copyMy = (TextView) findViewById(R.id.tv_copyMy);
        v_all = findViewById(R.id.v_all);
        v_waitAudit = findViewById(R.id.v_waitAudit);
        v_yetAudit = findViewById(R.id.v_yetAudit);
        v_mySend = findViewById(R.id.v_mySend);
        v_copyMy = findViewById(R.id.v_copyMy);


        xLv = (XListView) findViewById(R.id.xLv);
        expenseApplyAdapter = new ExpenseApplyAdapter(this, mList);

        xLv.setAdapter(expenseApplyAdapter);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);

        tv_all.setOnClickListener(this);
        tv_waitAudit.setOnClickListener(this);
        tv_yetAudit.setOnClickListener(this);
        tv_mySend.setOnClickListener(this);
        tv_copyMy.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_add).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);

        // Only the presence of "empId" is checked here, not its value, and the same check picks
        // the single-employee mode elsewhere in this class.
        if (getIntent().hasExtra("empId")){
            findViewById(R.id.lr_top).setVisibility(View.GONE);
            findViewById(R.id.lr_top_line).setVisibility(View.GONE);
            findViewById(R.id.img_search).setVisibility(View.GONE);
            findViewById(R.id.img_add).setVisibility(View.GONE);
        }


        // Selects the first tab, which sets state "0" and starts the first load.
        setTitleOnClick(1);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                setTitleOnClick(1);
                break;
            case R.id.tv_waitAudit:
                setTitleOnClick(2);
                break;
            case R.id.tv_yetAudit:
                setTitleOnClick(3);
                break;
            case R.id.tv_mySend:
                setTitleOnClick(4);
                break;
            case R.id.tv_copyMy:
                setTitleOnClick(5);
                break;
            case R.id.img_add:
                intent = new Intent(this,ExpenseApplyAddActivity.class);
                break;
            // The search screen is started for a result here, which is why the check below skips
            // img_search and does not start it a second time.
            case R.id.img_search:
                intent = new Intent(this,ExpenseApplySearchActivity.class);
                startActivityForResult(intent,100);
                break;
        }
        if (null != intent &&v.getId()!=R.id.img_search) {
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back to the front, so the list is fetched
        // again after returning from the screens it opens.
        onRefresh();
    }

    public void setTitleOnClick(int position) {
        tv_all.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_waitAudit.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_yetAudit.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_mySend.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_copyMy.setTextColor(getResources().getColor(R.color.color_danBlack));

        v_all.setVisibility(View.INVISIBLE);
        v_waitAudit.setVisibility(View.INVISIBLE);
        v_yetAudit.setVisibility(View.INVISIBLE);
        v_mySend.setVisibility(View.INVISIBLE);
        v_copyMy.setVisibility(View.INVISIBLE);
        // Tab positions map to state codes one lower: tapping tv_mySend passes 4 and sends state
        // "3". Every tab is first reset to the plain color with its underline hidden, so only the
        // chosen one stays marked.
        switch (position) {
            case 1:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                v_all.setVisibility(View.VISIBLE);
                state = "0";
                break;
            case 2:
                tv_waitAudit.setTextColor(getResources().getColor(R.color.color_juse));
                v_waitAudit.setVisibility(View.VISIBLE);
                state = "1";
                break;
            case 3:
                tv_yetAudit.setTextColor(getResources().getColor(R.color.color_juse));
                v_yetAudit.setVisibility(View.VISIBLE);
                state = "2";
                break;
            case 4:
                tv_mySend.setTextColor(getResources().getColor(R.color.color_juse));
                v_mySend.setVisibility(View.VISIBLE);
                state = "3";
                break;
            case 5:
                tv_copyMy.setTextColor(getResources().getColor(R.color.color_juse));
                v_copyMy.setVisibility(View.VISIBLE);
                state = "4";
                break;
        }
        onRefresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        if (getIntent().hasExtra("empId")){
            getAccExpensesGetAccExpensesByUser();
        }else {
            getAccExpensesGetAccExpensesList();
        }

    }

    @Override
    public void onLoadMore() {
        page++;
        if (getIntent().hasExtra("empId")){
            getAccExpensesGetAccExpensesByUser();
        }else {
            getAccExpensesGetAccExpensesList();
        }

    }

    /**
     * Ends only the pull-to-refresh indicator, so the response handlers call stopLoadMore
     * themselves.
     */
    private void onLoad() {
        xLv.stopRefresh();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row index is one lower than the list position, so position 1 opens mList index 0.
        // The extra below tells the detail screen that it was opened in single-employee mode.
        ExpenseApplyModle expenseApplyModle = (ExpenseApplyModle) mList.get(position-1);
        Intent intent = new Intent(this,ExpenseApplyInfoActivity.class);
        intent.putExtra("expenseApplyModle",expenseApplyModle);
        if (getIntent().hasExtra("empId")){
            intent.putExtra("isMyHisExpense",true);
        }
        startActivity(intent);

    }

    public void getAccExpensesGetAccExpensesList() {
        // page, state, quickSearch and deparmentId are read when the request is built, so they
        // must be set before this call. Each page asks for ten rows.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.getAccExpensesGetAccExpensesList(this, state,quickSearch,deparmentId, page, 10)),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Rows are read from the "dtAccExpenses" entry of the response.
                        List<ExpenseApplyModle> backlist = result.getPersons("dtAccExpenses", ExpenseApplyModle.class);

                        onLoad();
                        // A non-empty page replaces the list on page 1 and is appended otherwise.
                        // An empty later page keeps the rows and ends the loading, while an empty
                        // first page clears the list and passes -1 to setResult.
                        if (null != backlist && backlist.size()>0) {
                            if (page == 1) {
                                mList.clear();
                            }
                            xLv.setResult(backlist.size());
                            xLv.stopLoadMore();
                            mList.addAll(backlist);
                            expenseApplyAdapter.notifyDataSetChanged();
                        } else {
                            if (page==1) {
                                mList.clear();
                                expenseApplyAdapter.notifyDataSetChanged();
                                xLv.setResult(-1);
                                xLv.stopLoadMore();
                            } else {
                                xLv.setResult(-2);
                                xLv.stopLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        // Errors are routed into onFailure so both cases share one cleanup path.
                        onFailure(result);
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();

                        // The server message is shown only when a result came back. A failure on
                        // page 1 also empties the list; a failed later page is stepped back.
                        if (null != result)
                            ToastUtil.showToast(ExpenseApplyActivity.this, result.Message);
                        onLoad();
                        if (page==1) {
                            mList.clear();
                            expenseApplyAdapter.notifyDataSetChanged();
                            xLv.setResult(-1);
                        } else {
                            // After a failure on page 3, page drops back to 2, so the next
                            // load-more asks for page 3 again.
                            page--;
                        }
                        xLv.stopLoadMore();
                    }
                });
    }

    public void getAccExpensesGetAccExpensesByUser() {
        showLoadDialog("正在加载,请稍后...");
        // Uses the same paging and result handling as the list request, but is keyed by the
        // "empId" extra passed through StringUtil.parseEmpty and sends no state or search filters.
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.getAccExpensesGetAccExpensesByUser(this, StringUtil.parseEmpty(getIntent().getStringExtra("empId")), page, 10)),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // This endpoint's rows come from the "table" entry instead of
                        // "dtAccExpenses".
                        List<ExpenseApplyModle> backlist = result.getPersons("table", ExpenseApplyModle.class);

                        onLoad();
                        if (null != backlist && backlist.size()>0) {
                            if (page == 1) {
                                mList.clear();
                            }
                            xLv.setResult(backlist.size());
                            xLv.stopLoadMore();
                            mList.addAll(backlist);
                            expenseApplyAdapter.notifyDataSetChanged();
                        } else {
                            if (page==1) {
                                mList.clear();
                                expenseApplyAdapter.notifyDataSetChanged();
                                xLv.setResult(-1);
                                xLv.stopLoadMore();
                            } else {
                                xLv.setResult(-2);
                                xLv.stopLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        onFailure(result);
                    }
                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (null != result)
                            ToastUtil.showToast(ExpenseApplyActivity.this, result.Message);
                        onLoad();
                        if (page==1) {
                            mList.clear();
                            expenseApplyAdapter.notifyDataSetChanged();
                            xLv.setResult(-1);
                        } else {
                            // Steps a failed later page back so that the next load-more requests
                            // it again.
                            page--;
                        }
                        xLv.stopLoadMore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result that carries data from the search screen (request code 100)
        // updates the filters. Both filters are overwritten, so a missing extra sets that filter
        // to null. The list then reloads from page 1.
        if (requestCode==100&&resultCode==RESULT_OK&&data!=null){
            quickSearch = data.getStringExtra("quickSearch");
            deparmentId = data.getStringExtra("deparmentId");
            onRefresh();

        }

    }
}
