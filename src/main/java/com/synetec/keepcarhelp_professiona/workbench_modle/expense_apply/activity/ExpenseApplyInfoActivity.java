/*
 * Shows one expense claim, passed in the intent as an ExpenseApplyModle, and lets the viewer act
 * on it. onCreate reads that record and calls initView, which wires the views and list adapters
 * and then requests the claim's details. On success, setDatas fills the header text views and the
 * item list. It also builds one approval list (applicant row, auditors, then readers) and picks
 * which bottom buttons to show and what their labels say. onClick chooses an action by comparing a
 * button's current label: cancel and approve call one endpoint with tag 2 or 1, reject opens a
 * remarks dialog, and re-apply opens the add screen with the loaded data.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.ImageDispose03Activity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplyInfoBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter.ExpenseApplyAduitAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter.ExpenseApplyInfoAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyAddParamt;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyInfoModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyModle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExpenseApplyInfoActivity extends BaseActivity implements View.OnClickListener,ExpenseApplyInfoAdapter.OnClickLookAll
{
    /**
     * Set in `onCreate` to the most recently created instance and cleared in `onDestroy`.
     */
    public static ExpenseApplyInfoActivity   activity;
    WorkbenchUrlManage         workbenchUrlManage;
    TextView    tv_applyType;
    TextView    tv_branch;
    TextView    tv_applyPeople;
    TextView     tv_applyNow;
    TextView    tv_car_number;
    TextView    tv_remark;
    ListView    lv_info;
    ListView    lv_aduit;
    TextView    tv_sure;
    TextView    tv_reject;

    /**
     * Record taken from the "expenseApplyModle" extra; its id keys the info, cancel/approve and
     * reject requests, so the extra must be present before initView runs.
     */
    ExpenseApplyModle expenseApplyModle;

    ExpenseApplyInfoAdapter expenseApplyInfoAdapter;
    ExpenseApplyAduitAdapter expenseApplyAduitAdapter;

    /**
     * Backs ExpenseApplyInfoAdapter; setDatas refills this same list object in place, so it must
     * not be reassigned or the adapter would keep showing the old list.
     */
    List<Object> mList_info              = new ArrayList<>();
    /**
     * Backs ExpenseApplyAduitAdapter and holds, in order, the applicant row, the auditor rows,
     * then the reader rows; the positions matter because setDatas indexes this list by the claim's
     * auditstate.
     */
    List<Object> mList_aduit              = new ArrayList<>();
    /**
     * Filled by setDatas with everything the last load returned, and sent to
     * ExpenseApplyAddActivity when the user re-applies.
     */
    ExpenseApplyAddParamt  expenseApplyAddParamt = new ExpenseApplyAddParamt();

    /**
     * Applicant id from the loaded claim; it stays null until a load succeeds, so opening the
     * history screen before then passes a null "empId".
     */
    String   empId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityExpenseApplyInfoBinding  dataBing = DataBindingUtil.setContentView(this, R.layout.activity_expense_apply_info);
        dataBing.setPresenter(languagePresenter);
        activity = this;
        // Must run before initView, because initView immediately sends a request built from this
        // record's id.
        expenseApplyModle = (ExpenseApplyModle) getIntent().getSerializableExtra("expenseApplyModle");
        initView();
    }

    @Override
    protected void onDestroy()
    {
        // The check keeps an older instance that is destroyed late from clearing a newer instance
        // that is already registered.
        if (activity == this)
        {
            activity = null;
        }
        super.onDestroy();
    }

    public void initView()
    {
        workbenchUrlManage = new WorkbenchUrlManage();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(languagePresenter.getTextLanguageMessage("费用报销详情页"));

        tv_applyType = (TextView) findViewById(R.id.tv_applyType);
        tv_branch = (TextView) findViewById(R.id.tv_branch);
        tv_applyPeople = (TextView) findViewById(R.id.tv_applyPeople);
        tv_applyNow = (TextView) findViewById(R.id.tv_applyNow);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_reject = (TextView) findViewById(R.id.tv_reject);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_apply_history).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_reject.setOnClickListener(this);
        // Both action buttons start hidden; only setDatas and againSubmitExpenseApply make them
        // visible once the claim's state is known.
        tv_sure.setVisibility(View.GONE);
        tv_reject.setVisibility(View.GONE);

        lv_info = (ListView) findViewById(R.id.lv_info);
        expenseApplyInfoAdapter = new ExpenseApplyInfoAdapter(ExpenseApplyInfoActivity.this, mList_info,languagePresenter);
        expenseApplyInfoAdapter.setOnClickLookAll(this);
        lv_info.setAdapter(expenseApplyInfoAdapter);

        lv_aduit = (ListView) findViewById(R.id.lv_aduit);
        expenseApplyAduitAdapter = new ExpenseApplyAduitAdapter(ExpenseApplyInfoActivity.this, mList_aduit);
        lv_aduit.setAdapter(expenseApplyAduitAdapter);

        // The request is asynchronous, so the lists and buttons stay empty and hidden until the
        // success callback reaches setDatas.
        getAccExpensesGetAccExpensesList();

        // Only the presence of the extra is checked, not its value; when it is present the history
        // row and its divider are hidden.
        if(getIntent().hasExtra("isMyHisExpense"))
        {
            findViewById(R.id.lr_apply_history).setVisibility(View.GONE);
            findViewById(R.id.v_apply_history).setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v)
    {
        // Stays null for actions that do not open another screen, so the startActivity at the end
        // is skipped.
        Intent intent   = null;
        switch (v.getId())
        {
            case R.id.rl_back:  finish();   break;
            case R.id.lr_apply_history:

                intent = new Intent(this,ExpenseApplyActivity.class);
                intent.putExtra("empId",empId);
                break;
            case R.id.tv_sure:  /** 撤销申请 / 审核通过 **/
                // tv_sure serves two actions, and its localized label, set in setDatas, decides
                // which one runs; the visibility check ignores clicks while it is hidden.
                if(tv_sure != null && tv_sure.getVisibility() == View.VISIBLE)
                {
                    if(StringUtil.isSame(tv_sure.getText().toString(),languagePresenter.getTextLanguageMessage("撤销申请")))
                    {
                        // Cancelling first asks for confirmation and sends tag 2 only if the user
                        // confirms; approving sends tag 1 with no prompt.
                        DialogUtil.getConfirmDialog_finish(this, "是否撤销申请？", true, new DialogDismissResult() {
                            @Override
                            public void sucess()
                            {
                                getAccExpensesCancelAccExpenses(2);
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                    else if(StringUtil.isSame(tv_sure.getText().toString(),languagePresenter.getTextLanguageMessage("审核通过")))
                    {
                        getAccExpensesCancelAccExpenses(1);
                    }
                }

                break;
            case R.id.tv_reject:
                // tv_reject also dispatches on its label: "重新申请" (re-apply) is set by
                // againSubmitExpenseApply and "驳回" (reject) by setDatas.
                if(StringUtil.isSame(tv_reject.getText().toString(),languagePresenter.getTextLanguageMessage("重新申请")))
                {
                    intent = new Intent(this, ExpenseApplyAddActivity.class);
                    intent.putExtra("expenseApplyAddParamt",expenseApplyAddParamt);
                }
                else if(StringUtil.isSame(tv_reject.getText().toString(),languagePresenter.getTextLanguageMessage("驳回")))
                {
                    showRejectDialog();
                }


                break;
            default:    break;
        }

        if(intent != null) {
            startActivity(intent);
        }
    }

    /***获取企业费用报销信息 **/
    public void getAccExpensesGetAccExpensesList()
    {
        showLoadDialog("正在加载,请稍后...");
        // Posts the claim id; the loading dialog is dismissed in every callback, and on an error
        // no message is shown.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAccExpensesGetAccExpensesInfo(this, expenseApplyModle.id)),new ResponseCallback()
        {
            @Override
            public void onError(Call call, ReturnValue result)
            {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result)
            {
                dismissLoadDialog();
                // The response carries one object under "ExpensesInfo" and three arrays, "Detail",
                // "Auditors" and "Readers", all mapped to the same model class.
                ExpenseApplyInfoModle expensesInfo      = result.getPerson("ExpensesInfo", ExpenseApplyInfoModle.class);
                List<ExpenseApplyInfoModle> details     =  result.getPersons("Detail", ExpenseApplyInfoModle.class);
                List<ExpenseApplyInfoModle> auditors    = result.getPersons("Auditors", ExpenseApplyInfoModle.class);
                List<ExpenseApplyInfoModle> readers = result.getPersons("Readers", ExpenseApplyInfoModle.class);
                setDatas(expensesInfo ,details ,auditors , readers);
            }

            @Override
            public void onFailure(ReturnValue result)
            {
                dismissLoadDialog();
                if(result!=null)
                {
                    ToastUtil.showToast(ExpenseApplyInfoActivity.this, result.Message);
                }
            }
        });
    }

    /** 撤销申请(tag=2) / 审核通过(tag=1) **/
    public void getAccExpensesCancelAccExpenses(int tag)
    {
        showLoadDialog("正在加载,请稍后..."); 
        // A single endpoint handles both cancel and approve, told apart by tag; on success the
        // screen closes and is not refreshed.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAccExpensesCancelAccExpenses(this,tag, expenseApplyModle.id)),new ResponseCallback()
        {
            @Override
            public void onError(Call call, ReturnValue result)
            {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result)
            {
                dismissLoadDialog();
                finish();
            }

            @Override
            public void onFailure(ReturnValue result)
            {
                dismissLoadDialog();
                if(result!=null)
                {
                    ToastUtil.showToast(ExpenseApplyInfoActivity.this, result.Message);
                }
            }
        });
    }

    public void setDatas(ExpenseApplyInfoModle expensesInfo ,List<ExpenseApplyInfoModle> details ,List<ExpenseApplyInfoModle> auditors ,List<ExpenseApplyInfoModle> readers)
    {
        // These are stored even when null, so a re-apply that follows a partial response forwards
        // the nulls.
        expenseApplyAddParamt.expensesInfo = expensesInfo;
        expenseApplyAddParamt.details = details;
        expenseApplyAddParamt.auditors = auditors;
        expenseApplyAddParamt.readers = readers;

        if(expensesInfo != null)
        {
            tv_applyType.setText(expensesInfo.ftype);
            tv_branch.setText(expensesInfo.deparmentname);
            tv_applyPeople.setText(expensesInfo.empname);
            empId = expensesInfo.empid;
            // The format resource takes four values: the amount, the unit text joined to the
            // "total up to this month" label, the running total, and the unit again. Html.fromHtml
            // is applied, so the resource may contain markup.
            tv_applyNow.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_expenseApply_info),expensesInfo.tlamt, languagePresenter.getTextLanguageMessage("元")+"，"+languagePresenter.getTextLanguageMessage("截至本月累计"),expensesInfo.totaltlamt,languagePresenter.getTextLanguageMessage("元"))));
            tv_car_number.setText(expensesInfo.platenumber);
            tv_remark.setText(expensesInfo.remarks);
        }

        mList_info.clear();
        if(details != null && details.size()!= 0)
        {
            mList_info.addAll(details);
            expenseApplyInfoAdapter.notifyDataSetChanged();
        }

        mList_aduit.clear();
        // The approval list is built only when there are auditors, so with no auditors the
        // applicant row is also missing and readers become the whole list.
        if(auditors != null && auditors.size() != 0)
        {
            for(int i=0; i<auditors.size(); i++)
            {
                // tagAduitOrCopy 1 marks approval rows and 2 marks reader (copy) rows;
                // againSubmitExpenseApply relies on this tag.
                auditors.get(i).tagAduitOrCopy   = 1;
                auditors.get(i).title            = StringUtil.getString2length(auditors.get(i).username);
            }

            // The applicant is put at index 0, with the creation date as its time, so auditor k
            // sits at index k. For example, auditors A and B give [applicant, A, B].
            ExpenseApplyInfoModle  firstModle = new ExpenseApplyInfoModle();
            if(expensesInfo != null)
            {
                firstModle.tagAduitOrCopy = 1;
                firstModle.title = StringUtil.getString2length(expensesInfo.empname);
                firstModle.username = expensesInfo.empname;
                firstModle.auditdatetime = expensesInfo.createdate;
                mList_aduit.add(firstModle);
            }
            mList_aduit.addAll(auditors);
        }

        // Copies the claim's overall stateinfo onto every row added so far, which are the
        // applicant and auditor rows; readers are added later and do not get it.
        for (int i=0; i<mList_aduit.size(); i++)
        {
            if(expensesInfo != null) {
                ((ExpenseApplyInfoModle) mList_aduit.get(i)).stateinfo = expensesInfo.stateinfo;
            }
        }

        if(readers != null && readers.size()!= 0)
        {
            for(int i=0; i<readers.size(); i++)
            {
                readers.get(i).tagAduitOrCopy   = 2;
                readers.get(i).title            = StringUtil.getString2length(readers.get(i).username);
            }
            mList_aduit.addAll(readers);
        }
        expenseApplyAduitAdapter.notifyDataSetChanged();

        // Actions are offered only while the claim's stateinfo is "0".
        if(expensesInfo != null && StringUtil.isSame(expensesInfo.stateinfo,"0"))
        {
            // An applicant viewing their own claim is offered cancel, and tv_reject stays hidden.
            if (StringUtil.isSame(expensesInfo.empid,KeepCarHelpApplication.getInstance().userBean.userid))
            {
                tv_sure.setText(languagePresenter.getTextLanguageMessage("撤销申请"));
                tv_sure.setVisibility(View.VISIBLE);
                tv_reject.setVisibility(View.GONE);
            }

            //如果这次费用报销的审核状态小于审核状态的长度
            int auditState=MyDoubleUtil.parseInt(expensesInfo.auditstate);

            // The bounds check stops an auditstate at or past the list size from throwing. With
            // [applicant, A, B], auditstate 1 picks A, and auditstate 3 offers nothing.
            if( mList_aduit.size()>auditState)////判断下审核人长度
            {
                // If the current user is the auditor at that index, the buttons become approve and
                // reject; this runs after the applicant check and overrides the cancel label when
                // one user is both.
                if(StringUtil.isSame(((ExpenseApplyInfoModle) mList_aduit.get(auditState)).userid, KeepCarHelpApplication.getInstance().userBean.userid))
                {
                    tv_sure.setText(languagePresenter.getTextLanguageMessage("审核通过"));
                    tv_sure.setVisibility(View.VISIBLE);
                    tv_reject.setText(languagePresenter.getTextLanguageMessage("驳回"));
                    tv_reject.setVisibility(View.VISIBLE);
                }

            }
        }

        // Runs whatever the state, so an applicant whose claim was rejected can still get the
        // re-apply button.
        againSubmitExpenseApply(expensesInfo);
    }

    /** 查看图片，点击数据回调 **/
    @Override
    public void lookPic(ExpenseApplyInfoModle expenseApplyInfoModle)
    {
        // imgs holds a JSON array of image URLs; an empty field, an empty array and a parse
        // failure each end in a toast instead of opening the viewer.
        if(StringUtil.isEmpty(expenseApplyInfoModle.imgs))
        {
            ToastUtil.showToast(ExpenseApplyInfoActivity.this, "暂无图片!");
        }
        else
        {
            try
            {
                List<String> imgs = JSON.parseArray(expenseApplyInfoModle.imgs, String.class);
                ArrayList<String> listUrls = new ArrayList<>();
                listUrls.addAll(imgs);
                if(imgs.size()>0)
                {
                    // The viewer gets the URLs as an ArrayList extra and opens at index 0 ("pag").
                    Intent intent = new Intent(this, ImageDispose03Activity.class);
                    intent.putExtra("listUrls",listUrls);
                    intent.putExtra("pag", 0);
                    startActivity(intent);
                }
                else {
                    ToastUtil.showToast(ExpenseApplyInfoActivity.this, "暂无图片!");
                }
            }
            catch (Exception e)
            {
                ToastUtil.showToast(ExpenseApplyInfoActivity.this, "图片返回的数据格式错误!");
            }
        }
    }

    /** 申请驳回  **/
    public void showRejectDialog()
    {
        // The dialog uses a transparent theme and layout ids from another R class; it can be
        // dismissed with back.
        final Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_reject, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(v);

        // Show is skipped if the activity is finishing, so nothing is attached to a window that is
        // going away.
        if (!dialog.isShowing()&&!this.isFinishing())
        {
            dialog.show();
        }
        // Listeners are attached after show, and the width is set after show as well, making the
        // dialog 90% of the screen width.
        lisnerItemJoin(v,dialog);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     //设置生效
    }
    public void  lisnerItemJoin(View v, final Dialog dialog)
    {
        final EditText et_remark    = (EditText) v.findViewById(R.id.et_remark);
        TextView tv_yes             = (TextView) v.findViewById(com.kernal.smartvision.R.id.tv_ok);
        TextView tv_cancle          = (TextView) v.findViewById(com.kernal.smartvision.R.id.tv_cancle);

        tv_yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Whatever is typed is sent as the rejection remarks, including an empty string.
                getAccExpensesRefuseAccExpenses(et_remark.getText().toString(),dialog);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** 企业费用报销信息，驳回申请 **/
    public void getAccExpensesRefuseAccExpenses(String remarks, final Dialog dialog)
    {
        showLoadDialog("正在加载,请稍后..."); 
        // Sends the claim id with the remarks; on failure the remarks dialog stays open, so the
        // user can retry.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAccExpensesRefuseAccExpenses(this, expenseApplyModle.id, remarks)),new ResponseCallback()
        {
            @Override
            public void onError(Call call, ReturnValue result)
            {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result)
            {
                // The remarks dialog is closed only on success, and then the screen finishes.
                dialog.dismiss();
                dismissLoadDialog();
                finish();
            }

            @Override
            public void onFailure(ReturnValue result)
            {
                dismissLoadDialog();
                if(result!=null)
                {
                    ToastUtil.showToast(ExpenseApplyInfoActivity.this, result.Message);
                }
            }
        });
    }

    /** 审核状态里面的  被驳回是否有重新申请的  **/
    public void  againSubmitExpenseApply( ExpenseApplyInfoModle expenseApplyInfoModle )
    {
        // Only the applicant can get the re-apply button; everyone else returns at once.
        if (expenseApplyInfoModle != null && StringUtil.isSame(expenseApplyInfoModle.empid,KeepCarHelpApplication.getInstance().userBean.userid))
        {
            for (int i=0; i<mList_aduit.size(); i++)
            {
                ExpenseApplyInfoModle  infoModle = (ExpenseApplyInfoModle) mList_aduit.get(i);
                // An approver row with no audit time and stateinfo "-1" leads to the re-apply
                // button. Index 0 is skipped because the applicant row always has the creation
                // date as its time. Because stateinfo is copied from the claim, "-1" is the
                // claim's overall state. The first match sets the label and returns.
                if(i !=0 && StringUtil.isEmpty(infoModle.auditdatetime) && infoModle.tagAduitOrCopy == 1 && StringUtil.isSame(infoModle.stateinfo,"-1"))
                {
                    tv_reject.setText(languagePresenter.getTextLanguageMessage("重新申请"));
                    tv_reject.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }


}
