/*
 * Filter screen that hands a department id and a person name back to its caller. The department
 * and person rows open ShowTopEditUtils' search dialog (modes 3 and 4), and its callbacks write
 * the choice into the fields and labels. OK returns both fields as extras with RESULT_OK; cancel
 * finishes without setting a result, and reset clears both fields and labels but leaves the screen
 * open.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.util.ShowTopEditUtils;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplySearchBinding;

public class ExpenseApplySearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Person filter, taken from a picked row's "username" or from typed text; it is null until
     * set, so OK can return a null extra.
     */
    public String quickSearch;
    /**
     * Department filter, taken only from a picked row's "departmentid"; typed text clears it
     * instead of setting it.
     */
    public String deparmentId;

    TextView tv_branch;
    TextView tv_people;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityExpenseApplySearchBinding dataBinding=  DataBindingUtil.setContentView(this,R.layout.activity_expense_apply_search);
        dataBinding.setPresenter(languagePresenter);
        initView();
    }

    public void initView()
    {
        setActivityTitle(languagePresenter.getTextLanguageMessage("费用报销"));

        tv_branch = (TextView) findViewById(R.id.tv_branch);
        tv_people = (TextView) findViewById(R.id.tv_people);

        findViewById(R.id.lr_branch).setOnClickListener(this);
        findViewById(R.id.lr_people).setOnClickListener(this);
        findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(this);
        findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.lr_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lr_branch:
                // The dialog opens pre-filled with the current label text; mode 3 is used for
                // department search.
                ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).showCustomDialog(ExpenseApplySearchActivity.this, 3, tv_branch.getText().toString(), "", new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        // Reads the clicked row from the helper singleton's mListSearch; a row
                        // without "departmentid" changes nothing.
                        if (ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).mListSearch.get(posiontion).get("departmentid") != null) {
                            deparmentId = ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).mListSearch.get(posiontion).get("departmentid").toString();
                            tv_branch.setText(ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).mListSearch.get(posiontion).get("departmentname").toString());
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        deparmentId = "";
                        tv_branch.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        // For department search, free text is not taken as a value: both the id
                        // and the label are cleared.
                        deparmentId = "";
                        tv_branch.setText("");
                    }
                });
                break;
            case R.id.lr_people:
                ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).showCustomDialog(ExpenseApplySearchActivity.this, 4, tv_people.getText().toString(), "", new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).mListSearch.get(posiontion).get("username") != null) {
                            // The person filter stores the username itself, not an id.
                            quickSearch =ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).mListSearch.get(posiontion).get("username").toString();
                            tv_people.setText(ShowTopEditUtils.getInstence(ExpenseApplySearchActivity.this).mListSearch.get(posiontion).get("username").toString());
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        quickSearch = "";
                        tv_people.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        // Unlike the department case, free text typed in the person dialog becomes
                        // the filter as-is.
                        quickSearch = carStr;
                        tv_people.setText(quickSearch);
                    }
                });
                break;
            case com.kernal.smartvision.R.id.tv_ok: //确定
                Intent intent = new Intent();
                intent.putExtra("quickSearch", quickSearch);
                intent.putExtra("deparmentId", deparmentId);
                // Both extras are always put, even when empty or null, so the caller reads the
                // filter state as the user left it.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case com.kernal.smartvision.R.id.tv_cancle: //取消
                // No setResult call, so the caller receives RESULT_CANCELED and no data.
                finish();
                break;

            case R.id.lr_reset: //重置
                // Reset only clears the local state; the caller sees the cleared filter only after
                // OK is pressed.
                tv_branch.setText("");
                tv_people.setText("");
                quickSearch = "";
                deparmentId = "";
                break;
            default:
                break;
        }
    }
}
