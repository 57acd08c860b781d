/*
 * Lets the user create or edit an expense claim: header fields, a list of expense detail entries
 * with pictures, and grids of audit and copy recipients. One page model holds the header values
 * and three lists, and each list backs one adapter. Those adapters call back into this activity to
 * add, delete or pick values, and popups or search dialogs write each choice into both the model
 * and the matching view. Submitting validates the form, uploads local pictures one at a time, and
 * then posts everything as JSON strings. Camera and gallery results go to the picture list that
 * was last passed to addPic.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.interface_result.DialogDismissResult;
import com.synetec.keepcarhelp.interface_result.ImageselectorUtilsSucess;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.ImageselectorUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.ShowTopEditUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityExpenseApplyAddBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter.ExpenseApplyAddAuditAndCopyAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.adapter.ExpenseApplyAddInfoAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyAddModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyAddParamt;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.modle.ExpenseApplyInfoModle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能描述：新增费用报销
 */
public class ExpenseApplyAddActivity extends BaseActivity implements View.OnClickListener,
        ExpenseApplyAddInfoAdapter.OnClickDelOther, ExpenseApplyAddAuditAndCopyAdapter.OnClickAduitAndCopy {

    /**
     * Set to take focus on touch in initView, so touching outside the remark field moves focus off
     * it.
     */
    ScrollView scrollView;

    TextView tv_allMoney;//总费用金额
    TextView tv_applyType;//报销类型
    TextView tv_branch;//报销部门
    TextView tv_applyPeople;//报销人员
    TextView tv_carCode;//车牌
    TextView tv_sure;//提交申请
    EditText et_remark;//备注
    ListView lv;//明细报销项目
    GridView gv_audit;//审核人员
    GridView gv_copy;//抄送人员

    /**
     * Page model. It holds the header values plus mListInfo, mListAudit and mListCopy. Each item
     * in those lists is itself an ExpenseApplyAddModle that uses only the fields of its role
     * (detail, auditor or copy recipient).
     */
    ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();
    /**
     * Edit payload read from the Intent in onCreate. When it is non-null the screen loads an
     * existing claim, and its expensesInfo.id is sent with the save request; when it is null a new
     * claim is created.
     */
    ExpenseApplyAddParamt expenseApplyAddParamt;

    ExpenseApplyAddInfoAdapter expenseApplyAddInfoAdapter;

    ExpenseApplyAddAuditAndCopyAdapter expenseApplyAddAuditAdapter;

    ExpenseApplyAddAuditAndCopyAdapter expenseApplyAddCopyAdapter;

    SelectPicPopupWindow04 menuWindowApplyType;
    SelectPicPopupWindow04 menuWindowAduitPeople;
    SelectPicPopupWindow04 menuWindowCopyPeople;
    SelectPicPopupWindow04 menuWindowPic;

    WorkbenchUrlManage workbenchUrlManage;

    /**
     * Path of the photo file handed to the camera. onActivityResult reads it back to build the new
     * picture entry, so it must be set before the camera returns.
     */
    String fileTemp = "";

    /**
     * Picture list of the detail entry whose add-picture button was pressed last. Camera and
     * gallery results are appended here.
     */
    List<PicUrlHttpOrFileModle> datas;

    /**
     * Adapter for the picture list in datas. It is refreshed after onActivityResult appends
     * pictures.
     */
    ExpenseApplyAddInfoAdapter.MyAdapter myAdapter;

    /**
     * Detail index and picture index of the picture currently being uploaded. The upload chain in
     * pushProjectImage uses them to pick only pictures after this position.
     */
    int tempIPic;
    int tempIPicIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExpenseApplyAddBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_expense_apply_add);
        binding.setPresenter(languagePresenter);
        // A missing extra leaves the field null, which puts the screen in create mode.
        expenseApplyAddParamt = (ExpenseApplyAddParamt) getIntent().getSerializableExtra("expenseApplyAddParamt");
        initView();
    }

    /**
     * 初始化View
     */
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("新增费用报销"));
        workbenchUrlManage = new WorkbenchUrlManage();
        scrollView = findViewById(com.synetec.common.R.id.scrollView);
        tv_allMoney = findViewById(R.id.tv_allMoney);
        tv_applyType = findViewById(R.id.tv_applyType);
        tv_branch = findViewById(R.id.tv_branch);
        tv_applyPeople = findViewById(R.id.tv_applyPeople);
        tv_carCode = findViewById(R.id.tv_carCode);
        tv_sure = findViewById(R.id.tv_sure);
        et_remark = findViewById(R.id.et_remark);
        findViewById(R.id.lr_applyType).setOnClickListener(this);
        findViewById(R.id.lr_branch).setOnClickListener(this);
        findViewById(R.id.lr_applyPeople).setOnClickListener(this);
        findViewById(R.id.lr_carCode).setOnClickListener(this);
        findViewById(R.id.tv_addInfo).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        lv = findViewById(R.id.lv);
        // The adapters get the model's own lists rather than copies, so every add or remove on
        // those lists must be followed by notifyDataSetChanged on the matching adapter.
        expenseApplyAddInfoAdapter = new ExpenseApplyAddInfoAdapter(this, expenseApplyAddModle.mListInfo, languagePresenter);
        expenseApplyAddInfoAdapter.setOnClickDelOther(this);
        lv.setAdapter(expenseApplyAddInfoAdapter);


        gv_audit = findViewById(R.id.gv_audit);
        gv_copy = findViewById(R.id.gv_copy);

        // The flag 1 or 2 given here is the value the adapter passes back to delPeople and
        // addPeople. It tells the auditor grid and the copy grid apart.
        expenseApplyAddAuditAdapter = new ExpenseApplyAddAuditAndCopyAdapter(this, 1, expenseApplyAddModle.mListAudit);
        expenseApplyAddCopyAdapter = new ExpenseApplyAddAuditAndCopyAdapter(this, 2, expenseApplyAddModle.mListCopy);
        expenseApplyAddAuditAdapter.setOnClickAduitAndCopy(this);
        expenseApplyAddCopyAdapter.setOnClickAduitAndCopy(this);

        gv_audit.setAdapter(expenseApplyAddAuditAdapter);
        gv_copy.setAdapter(expenseApplyAddCopyAdapter);

        // The watcher stores the remark only while the field has focus, so the setText done in
        // setDatas does not go through it. setDatas assigns the model's remark directly instead.
        et_remark.addTextChangedListener(new MyTextWatch());
        tv_sure.setText(languagePresenter.getTextLanguageMessage("提交申请"));

        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);//ScrollView先于子View获取焦点
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        // Taking focus from touch pulls focus off the remark field when the user touches
        // elsewhere. Returning false leaves the event unconsumed, so the scroll view still
        // scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        // The logged-in user is the default applicant. In edit mode setDatas then overwrites this
        // with the stored employee.
        expenseApplyAddModle.applyPeople = KeepCarHelpApplication.getInstance().userBean.name;
        expenseApplyAddModle.applyPeopleId = KeepCarHelpApplication.getInstance().userBean.userid;
        tv_applyPeople.setText(expenseApplyAddModle.applyPeople);

        // Edit mode loads the saved details and adds no blank entry. Create mode starts with
        // exactly one blank detail, named with the index 1.
        if (expenseApplyAddParamt != null) {
            setDatas();
        } else {
            addApplyInfo();
        }
    }

    /**
     * 给页面Model赋值和布局赋值(编辑才用到)
     */
    public void setDatas() {
        if (expenseApplyAddParamt != null) {
            //获取头部数据
            if (expenseApplyAddParamt.expensesInfo != null) {
                ExpenseApplyInfoModle expensesInfo = expenseApplyAddParamt.expensesInfo;
                // Both sides are passed through the language lookup so the stored type text
                // matches whatever language is active. The codes follow the popup order in
                // onClick: general is "1", personal is "2", other is "3". When the text matches
                // none of the three, applyType keeps its current value.
                if (StringUtil.isSame(languagePresenter.getTextLanguageMessage("个人费用"), languagePresenter.getTextLanguageMessage(expensesInfo.ftype))) {
                    expenseApplyAddModle.applyType = "2";
                } else if (StringUtil.isSame(languagePresenter.getTextLanguageMessage("一般费用"), languagePresenter.getTextLanguageMessage(expensesInfo.ftype))) {
                    expenseApplyAddModle.applyType = "1";
                } else if (StringUtil.isSame(languagePresenter.getTextLanguageMessage("其他"), languagePresenter.getTextLanguageMessage(expensesInfo.ftype))) {
                    expenseApplyAddModle.applyType = "3";
                }

                expenseApplyAddModle.applyBranch = expensesInfo.deparmentname;//部门名称
                expenseApplyAddModle.applyBranchId = expensesInfo.deparmentid;//部门Id
                expenseApplyAddModle.applyPeople = expensesInfo.empname;//人员
                expenseApplyAddModle.applyPeopleId = expensesInfo.empid;//人员Id
                expenseApplyAddModle.carCode = expensesInfo.platenumber;//车牌
                expenseApplyAddModle.serverId = expensesInfo.serverid;//车牌Id
                expenseApplyAddModle.remark = expensesInfo.remark;

                // The views show the stored texts as they are, while applyType above holds only
                // the code.
                tv_applyType.setText(expensesInfo.ftype);
                tv_branch.setText(expensesInfo.deparmentname);
                tv_applyPeople.setText(expensesInfo.empname);
                tv_carCode.setText(expensesInfo.platenumber);
                et_remark.setText(expensesInfo.remark);
            }

            //获取申请明细数据
            if (expenseApplyAddParamt.details != null && expenseApplyAddParamt.details.size() != 0) {
                for (int i = 0; i < expenseApplyAddParamt.details.size(); i++) {
                    ExpenseApplyInfoModle expenseApplyInfoModle = expenseApplyAddParamt.details.get(i);
                    // This local variable shadows the page-model field. The code therefore reaches
                    // the page model through this. and fills the new local object as one detail
                    // entry.
                    ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();

                    // The name is the translated word plus the current count plus one. Loading
                    // three details gives the indexes 1, 2 and 3 in order, because each entry is
                    // added to the list before the next name is built.
                    expenseApplyAddModle.infoName = languagePresenter.getTextLanguageMessage("明细") + (this.expenseApplyAddModle.mListInfo.size() + 1);
                    expenseApplyAddModle.applyProject = expenseApplyInfoModle.expensesname;
                    expenseApplyAddModle.applyProjectId = expenseApplyInfoModle.expensesid;
                    expenseApplyAddModle.applyMoney = expenseApplyInfoModle.amt;
                    expenseApplyAddModle.docnoNums = expenseApplyInfoModle.djqty;
                    expenseApplyAddModle.remark = expenseApplyInfoModle.remarks;

                    // imgs holds a JSON array of strings. Each string becomes an entry with only
                    // picHttp set. For example, two strings give two entries with an empty
                    // picFile, so the upload chain on submit skips them.
                    if (!StringUtil.isEmpty(expenseApplyInfoModle.imgs)) {
                        List<String> mStringPicTemp = JSON.parseArray(expenseApplyInfoModle.imgs, String.class);
                        for (int j = 0; j < mStringPicTemp.size(); j++) {
                            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                            picUrlHttpOrFileModle.picHttp = mStringPicTemp.get(j);
                            expenseApplyAddModle.mList_pic.add(picUrlHttpOrFileModle);
                        }
                    }
                    this.expenseApplyAddModle.mListInfo.add(expenseApplyAddModle);
                }
                // The total is recomputed only when details were loaded.
                expenseApplyAddInfoAdapter.notifyDataSetChanged();
                addAllMoney();
            }

            //获取审核人员
            if (expenseApplyAddParamt.auditors != null && expenseApplyAddParamt.auditors.size() != 0) {
                for (int i = 0; i < expenseApplyAddParamt.auditors.size(); i++) {
                    ExpenseApplyInfoModle expenseApplyInfoModle = expenseApplyAddParamt.auditors.get(i);
                    // Auditors from the payload keep their user id and code, so isInApplyId and
                    // the save request treat them the same as auditors picked in this session.
                    ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();
                    expenseApplyAddModle.auditName = expenseApplyInfoModle.username;
                    expenseApplyAddModle.auditNameId = expenseApplyInfoModle.userid;
                    expenseApplyAddModle.code = expenseApplyInfoModle.usercode;
                    this.expenseApplyAddModle.mListAudit.add(expenseApplyAddModle);
                }
                expenseApplyAddAuditAdapter.notifyDataSetChanged();
            }

            //获取抄送人员
            if (expenseApplyAddParamt.readers != null && expenseApplyAddParamt.readers.size() != 0) {
                for (int i = 0; i < expenseApplyAddParamt.readers.size(); i++) {
                    ExpenseApplyInfoModle expenseApplyInfoModle = expenseApplyAddParamt.readers.get(i);
                    ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();
                    expenseApplyAddModle.copyName = expenseApplyInfoModle.username;
                    expenseApplyAddModle.copyNameId = expenseApplyInfoModle.userid;
                    expenseApplyAddModle.code = expenseApplyInfoModle.usercode;
                    this.expenseApplyAddModle.mListCopy.add(expenseApplyAddModle);
                }
                expenseApplyAddCopyAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_applyType://报销类型
                // The list order sets the position codes in the callback below: position 0 maps to
                // "1", position 1 to "2" and position 2 to "3".
                List<Object> data = new ArrayList<>();
                data.add(languagePresenter.getTextLanguageMessage("一般费用"));
                data.add(languagePresenter.getTextLanguageMessage("个人费用"));
                data.add(languagePresenter.getTextLanguageMessage("其他"));
                // The popup is built once on the first tap and then reused. Later taps only show
                // it again.
                if (menuWindowApplyType == null) {
                    menuWindowApplyType = new SelectPicPopupWindow04(ExpenseApplyAddActivity.this, 7, data, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {
                            tv_applyType.setText(data.get(position).toString());
                            switch (position) {
                                case 0:
                                    expenseApplyAddModle.applyType = "1";
                                    break;
                                case 1:
                                    expenseApplyAddModle.applyType = "2";
                                    break;
                                case 2:
                                    expenseApplyAddModle.applyType = "3";
                                    break;
                            }
                        }

                        @Override
                        public void failue() {

                        }
                    });
                }
                menuWindowApplyType.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lr_branch://报销部门

                // The search dialog's result rows come from the singleton's mListSearch. itemclick
                // reads the row at the chosen position, and the two clear callbacks reset both the
                // model and the label to empty.
                AllStatisticsSearchActivity.HandleFullDialogItemClickEvent mEventBranch = new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        // The name is checked for null before it is used. The id is then read
                        // without a check, so a row with a name but no departmentid throws from
                        // toString.
                        if (ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                .get(posiontion).get("departmentname") != null) {
                            expenseApplyAddModle.applyBranch = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("departmentname")
                                    .toString();
                            expenseApplyAddModle.applyBranchId = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("departmentid").toString();
                            tv_branch.setText(ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("departmentname").toString());
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        expenseApplyAddModle.applyBranch = "";
                        expenseApplyAddModle.applyBranchId = "";
                        tv_branch.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        expenseApplyAddModle.applyBranch = "";
                        expenseApplyAddModle.applyBranchId = "";
                        tv_branch.setText("");
                    }
                };
                // The current label text is passed in as the starting search text.
                ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).showCustomDialog(ExpenseApplyAddActivity.this,
                        3, tv_branch.getText().toString(), "", mEventBranch);

                break;
            case R.id.lr_applyPeople://报销人员

                AllStatisticsSearchActivity.HandleFullDialogItemClickEvent mEventEmployee = new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        // The check with DELPEPOL compares the picked user id only with the
                        // current applicant. Picking the same person again shows a toast and
                        // changes nothing.
                        if (isInApplyId(DELPEPOL, ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                .get(posiontion).get("userid").toString())) {
                            if (ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("username") != null) {
                                expenseApplyAddModle.applyPeople = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                        .get(posiontion).get("username")
                                        .toString();
                                expenseApplyAddModle.applyPeopleId = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                        .get(posiontion).get("userid")
                                        .toString();
                                tv_applyPeople.setText(ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                        .get(posiontion).get("username").toString());

                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        expenseApplyAddModle.applyPeople = "";
                        expenseApplyAddModle.applyPeopleId = "";
                        tv_applyPeople.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        expenseApplyAddModle.applyPeople = "";
                        expenseApplyAddModle.applyPeopleId = "";
                        tv_applyPeople.setText("");
                    }
                };
                ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).showCustomDialog(ExpenseApplyAddActivity.this,
                        4, tv_applyPeople.getText().toString(), "", mEventEmployee);

                break;
            case R.id.lr_carCode://车牌
                AllStatisticsSearchActivity.HandleFullDialogItemClickEvent mEvent = new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                .get(posiontion).get("platenumber") != null) {
                            expenseApplyAddModle.carCode = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("platenumber")
                                    .toString();
                            expenseApplyAddModle.serverId = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("id").toString();
                            tv_carCode.setText(ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                                    .get(posiontion).get("platenumber").toString());
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        expenseApplyAddModle.carCode = "";
                        expenseApplyAddModle.serverId = "";
                        tv_carCode.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        expenseApplyAddModle.carCode = "";
                        expenseApplyAddModle.serverId = "";
                        tv_carCode.setText("");
                    }
                };
                ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).showCustomDialog(ExpenseApplyAddActivity.this,
                        5, tv_carCode.getText().toString(), "", mEvent);
                break;
            // Each new entry is numbered from the current list size, as in addApplyInfo.
            case R.id.tv_addInfo://增加报销明细
                addApplyInfo();
                break;
            case R.id.tv_sure://确定
                // The checks run in this order, and the first failure shows its toast and stops:
                // type label, applicant label, at least one auditor, at least one detail, then
                // each detail's project and amount. A fresh detail starts with the amount "0", so
                // the amount check trips only when the text is empty.
                if (StringUtil.isEmpty(tv_applyType.getText().toString())) {
                    ToastUtil.showToast(this, "报销类型没有填写哦!");
                    return;
                }
                if (StringUtil.isEmpty(tv_applyPeople.getText().toString())) {
                    ToastUtil.showToast(this, "报销员没有填写哦!");
                    return;
                }
                if (expenseApplyAddModle.mListAudit.size() <= 0) {
                    ToastUtil.showToast(this, "审核人员至少选一个哦!");
                    return;
                }
                if (expenseApplyAddModle.mListInfo.size() <= 0) {
                    ToastUtil.showToast(this, "至少选择一个报销明细哦!");
                    return;
                }
                for (int i = 0; i < expenseApplyAddModle.mListInfo.size(); i++) {
                    ExpenseApplyAddModle expenseApplyInfoModle = expenseApplyAddModle.mListInfo.get(i);
                    if (StringUtil.isEmpty(expenseApplyInfoModle.applyProject)) {
                        ToastUtil.showToast(this, "明细报销项目没有填写哦!");
                        return;
                    }
                    if (StringUtil.isEmpty(expenseApplyInfoModle.applyMoney)) {
                        ToastUtil.showToast(this, "明细报销金额没有填写哦!");
                        return;
                    }
                }

                // Finds the first picture, scanning details and then their pictures in order, that
                // still has a local file path. It records the position and starts the upload
                // chain, which submits the form itself. Only when no picture has a local file is
                // the form posted directly below.
                for (int i = 0; i < expenseApplyAddModle.mListInfo.size(); i++) {
                    for (int j = 0; j < expenseApplyAddModle.mListInfo.get(i).mList_pic.size(); j++) {
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = expenseApplyAddModle.mListInfo.get(i).mList_pic.get(j);
                        if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picFile)) {
                            tempIPic = i;
                            tempIPicIn = j;
                            pushProjectImage(picUrlHttpOrFileModle);
                            return;
                        }
                    }
                }

                getAccExpensesSaveAccExpensesInfo();
                break;
        }
    }

    /**
     * 上传费用图片
     */
    private void pushProjectImage(final PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
        // Each link in the chain shows the loading dialog again before it compresses its file.
        showLoadDialog("上传图片中...");

        // The catch covers exceptions thrown while starting compression. Errors inside the upload
        // are reported through the callbacks instead.
        try {
            ImageselectorUtils.lunBanPressTo(ExpenseApplyAddActivity.this, picUrlHttpOrFileModle.picFile, new ImageselectorUtilsSucess() {
                @Override
                public void sucess(File file) {
                    // A null file from compression stops the chain. The loading dialog is
                    // dismissed.
                    if (file == null) {
                        dismissLoadDialog();
                        ToastUtil.showToast(ExpenseApplyAddActivity.this, "压缩文件不存在!");
                        return;
                    }

                    // The compressed file is uploaded with the request helper. User information is
                    // added to the empty Param before it is sent.
                    Parametere parametere = new Parametere("fileName", file.getAbsolutePath());
                    Param param = new Param("");
                    new BaseUrlManage().addUserInformation(param, ExpenseApplyAddActivity.this);
                    okHttpManage.execLoginRequest(ExpenseApplyAddActivity.this,
                            requestManage.pushImageRequest(ExpenseApplyAddActivity.this, parametere, param), new ResponseCallback() {
                                @Override
                                public void onError(Call request, ReturnValue result) {
                                    dismissLoadDialog();
                                }

                                @Override
                                public void onSuccess(ReturnValue result) {
                                    // The "table" value from the response message is split on
                                    // commas, and its first part becomes the remote path. For
                                    // example, "a.jpg,b.jpg" stores "a.jpg".
                                    String[] strTemp = JsonUtil.getJsonValueByKey(result.Message, "table").split(",");
                                    if (strTemp != null && strTemp.length != 0) {
                                        picUrlHttpOrFileModle.picHttp = strTemp[0];
                                    }

                                    // The scan compares each entry with tempIPic and tempIPicIn,
                                    // which hold the position of the picture just uploaded.
                                    for (int i = 0; i < expenseApplyAddModle.mListInfo.size(); i++) {
                                        for (int j = 0; j < expenseApplyAddModle.mListInfo.get(i).mList_pic.size(); j++) {
                                            if (!StringUtil.isEmpty(expenseApplyAddModle.mListInfo.get(i).mList_pic.get(j).picFile)
                                                    && expenseApplyAddModle.mListInfo.get(i).mList_pic.get(j) != picUrlHttpOrFileModle) {
                                                // Chains the uploads one at a time. The uploaded
                                                // entry keeps its picFile, so it is skipped by
                                                // identity, and the next one is taken only from a
                                                // later slot of the same detail or from any later
                                                // detail. For example, with pictures at (0,0),
                                                // (0,1) and (1,0), the uploads run in that order and
                                                // the form is submitted after (1,0). When no entry
                                                // matches, the loop ends and the form is submitted.
                                                if ((tempIPic == i && tempIPicIn < j)
                                                        || tempIPic < i) {
                                                    tempIPic = i;
                                                    tempIPicIn = j;
                                                    pushProjectImage(expenseApplyAddModle.mListInfo.get(i).mList_pic.get(j));
                                                    return;
                                                }
                                            }
                                        }
                                    }

                                    // Reached only after the last local picture is uploaded. By
                                    // now every uploaded entry has picHttp set, which the save
                                    // request reads.
                                    getAccExpensesSaveAccExpensesInfo();

                                }

                                @Override
                                public void onFailure(ReturnValue result) {
                                    // A failed upload stops the chain. The pictures uploaded
                                    // before it keep their picHttp, and the form is not posted.
                                    dismissLoadDialog();
                                    ToastUtil.showToast(ExpenseApplyAddActivity.this, "上传图片失败，请稍候再试！");
                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
            ToastUtil.showToast(ExpenseApplyAddActivity.this, "上传图片失败，请稍候再试！");
        }
    }

    @Override
    public void delPeople(int flag, ExpenseApplyAddModle expenseApplyAddModle) {
        // Removal goes through List.remove, so it uses the model's equals to find the entry. Flags
        // other than 1 and 2 are ignored.
        if (flag == 1) {
            this.expenseApplyAddModle.mListAudit.remove(expenseApplyAddModle);
            expenseApplyAddAuditAdapter.notifyDataSetChanged();
        } else if (flag == 2) {
            this.expenseApplyAddModle.mListCopy.remove(expenseApplyAddModle);
            expenseApplyAddCopyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addPeople(final int flag, final View v) {
        // The raw List gets the usernames in table row order, so a popup position is also the row
        // index into mTableTemp.
        final List data = new ArrayList<>();

        // The user list is fetched again on every tap. When the request errors or fails, the
        // callback never runs and no popup appears.
        getAccExpensesGetUser(new GetAccExpensesGetUserInterface() {
            @Override
            public void sucess(Object result) {
                // A null result leaves both data and mTableTemp empty or null. The null check in
                // the selection callbacks then makes a pick do nothing.
                final List<Map<String, Object>> mTableTemp = result != null ? (List<Map<String, Object>>) result : null;

                if (result != null) {
                    for (int i = 0; i < mTableTemp.size(); i++) {
                        data.add(mTableTemp.get(i).get("username"));
                    }
                }

                if (flag == 1) {//审核人员
                    // The popup is created only on the first call for each flag and then reused.
                    // Its item list and the callback holding mTableTemp come from that first
                    // fetch.
                    if (menuWindowAduitPeople == null) {
                        menuWindowAduitPeople = new SelectPicPopupWindow04(ExpenseApplyAddActivity.this, 7, data, new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int position) {
                                if (mTableTemp != null) {
                                    // A pick is added only if it is not already an auditor, a copy
                                    // recipient or the applicant. For example, with auditors 7 and
                                    // 9, picking 9 shows the auditor-duplicate toast and adds
                                    // nothing.
                                    if (isInApplyId(ADDPEOPL, mTableTemp.get(position).get("userid").toString())) {
                                        ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();
                                        expenseApplyAddModle.auditName = mTableTemp.get(position).get("username").toString();
                                        expenseApplyAddModle.auditNameId = mTableTemp.get(position).get("userid").toString();
                                        expenseApplyAddModle.code = mTableTemp.get(position).get("code").toString();
                                        ExpenseApplyAddActivity.this.expenseApplyAddModle.mListAudit.add(expenseApplyAddModle);
                                        expenseApplyAddAuditAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    }
                    menuWindowAduitPeople.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (flag == 2) {//抄送人员
                    if (menuWindowCopyPeople == null) {
                        menuWindowCopyPeople = new SelectPicPopupWindow04(ExpenseApplyAddActivity.this, 7, data, new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int position) {
                                if (mTableTemp != null) {
                                    // Uses the same check as the auditor grid, so one person can
                                    // be in at most one of the two grids and cannot be the
                                    // applicant.
                                    if (isInApplyId(SELECTPIC, mTableTemp.get(position).get("userid").toString())) {
                                        ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();
                                        expenseApplyAddModle.copyName = mTableTemp.get(position).get("username").toString();
                                        expenseApplyAddModle.copyNameId = mTableTemp.get(position).get("userid").toString();
                                        expenseApplyAddModle.code = mTableTemp.get(position).get("code").toString();
                                        ExpenseApplyAddActivity.this.expenseApplyAddModle.mListCopy.add(expenseApplyAddModle);
                                        expenseApplyAddCopyAdapter.notifyDataSetChanged();
                                    }

                                }
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    }
                    menuWindowCopyPeople.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        });

    }

    /**
     * 增加报销信息
     */
    public void addApplyInfo() {
        // A local detail object, separate from the page-model field it shadows. It is appended to
        // the field's mListInfo.
        ExpenseApplyAddModle expenseApplyAddModle = new ExpenseApplyAddModle();
        expenseApplyAddModle.infoName = languagePresenter.getTextLanguageMessage("明细") + (this.expenseApplyAddModle.mListInfo.size() + 1);
        // The amount and the document count start as "0" rather than empty. This keeps the total
        // sum numeric and lets a blank detail pass the empty-amount check.
        expenseApplyAddModle.applyMoney = "0";
        expenseApplyAddModle.docnoNums = "0";
        this.expenseApplyAddModle.mListInfo.add(expenseApplyAddModle);
        expenseApplyAddInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void addAllMoney() {
        // The sum is carried through string form. DoubleUtil.add returns text, and that text is
        // parsed back for the next step. For example, the amounts "12.5", "0" and "7.25" give
        // running sums of 12.5, 12.5 and 19.75, and the label ends with the text of the last step.
        double allMoney = 0.00;
        for (int i = 0; i < expenseApplyAddModle.mListInfo.size(); i++) {
            String allMoneyTemp = DoubleUtil.add(MyDoubleUtil.parseDouble(expenseApplyAddModle.mListInfo.get(i).applyMoney), allMoney);

            allMoney = MyDoubleUtil.parseDouble(allMoneyTemp);

            tv_allMoney.setText(allMoneyTemp);
        }
    }

    @Override
    public void delInfo(final ExpenseApplyAddModle expenseApplyAddModle) {
        DialogUtil.getConfirmDialog_finish(this, "确定删除报销明细?", true, new DialogDismissResult() {
            @Override
            public void sucess() {
                // Runs only after the user confirms. The total is recomputed after the removal, so
                // the label follows the remaining amounts.
                if (ExpenseApplyAddActivity.this.expenseApplyAddModle.mListInfo != null) {
                    ExpenseApplyAddActivity.this.expenseApplyAddModle.mListInfo.remove(expenseApplyAddModle);
                    ToastUtil.showToast(ExpenseApplyAddActivity.this, "删除报销明细成功!");
                    expenseApplyAddInfoAdapter.notifyDataSetChanged();
                    addAllMoney();

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void applyProject(final TextView textView, final ExpenseApplyAddModle expenseApplyAddModle) {
        // The result goes to the detail entry and label supplied by the adapter, not to the header
        // fields. Each detail row therefore keeps its own project name and id.
        AllStatisticsSearchActivity.HandleFullDialogItemClickEvent mEvent = new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

            @Override
            public void itemclick(int posiontion) {
                if (ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                        .get(posiontion).get("prodname") != null) {
                    expenseApplyAddModle.applyProject = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                            .get(posiontion).get("prodname")
                            .toString();
                    expenseApplyAddModle.applyProjectId = ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                            .get(posiontion).get("id").toString();
                    textView.setText(ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).mListSearch
                            .get(posiontion).get("prodname").toString());
                }
            }

            @Override
            public void noValueListenener() {
                expenseApplyAddModle.applyProject = "";
                expenseApplyAddModle.applyProjectId = "";
                textView.setText("");
            }

            @Override
            public void setValue(String carStr) {
                expenseApplyAddModle.applyProject = "";
                expenseApplyAddModle.applyProjectId = "";
                textView.setText("");
            }
        };
        ShowTopEditUtils.getInstence(ExpenseApplyAddActivity.this).showCustomDialog(ExpenseApplyAddActivity.this,
                6, textView.getText().toString(), "", mEvent);
    }

    @Override
    public void addPic(View v, List<PicUrlHttpOrFileModle> mPicUrlHttpOrFileModle, ExpenseApplyAddInfoAdapter.MyAdapter myAdapter) {
        // Records which detail's picture list and adapter the camera or gallery result should go
        // to. A later addPic from another row replaces both before the result arrives.
        datas = mPicUrlHttpOrFileModle;
        this.myAdapter = myAdapter;
        // The picture-source popup is built once. Position 0 takes a photo and position 1 opens
        // the image selector.
        if (menuWindowPic == null) {

            menuWindowPic = new SelectPicPopupWindow04(ExpenseApplyAddActivity.this, 2, new PopupSelectPositionResult() {
                @Override
                public void sucess(int position) {
                    switch (position) {
                        case 0:
                            // The timestamp gives each photo its own file name. The path returned
                            // by takePhoto is kept in fileTemp for onActivityResult.
                            String mFileName = "img_" + System.currentTimeMillis() + ".jpg";
                            fileTemp = ImageUtil.takePhoto(ExpenseApplyAddActivity.this, mFileName);
                            break;
                        case 1:
                            ImageselectorUtils.getInstence().showImageSelector(ExpenseApplyAddActivity.this);
                            break;
                    }
                }

                @Override
                public void failue() {

                }
            });
        }
        menuWindowPic.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void delPic(List<PicUrlHttpOrFileModle> mPicUrlHttpOrFileModle, PicUrlHttpOrFileModle PicUrlHttpOrFileModle, ExpenseApplyAddInfoAdapter.MyAdapter myAdapter) {
        if (mPicUrlHttpOrFileModle != null && PicUrlHttpOrFileModle != null) {
            mPicUrlHttpOrFileModle.remove(PicUrlHttpOrFileModle);
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
            ToastUtil.showToast(this, "删除成功!");
        }
    }

    @Override
    public void lookPic(PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
        // The remote path wins when both are set. An entry with neither path opens nothing.
        if (StringUtil.isEmpty(picUrlHttpOrFileModle.picFile) && StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {

        } else {
            if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {
                ImageUtil.loogBigPic(this, picUrlHttpOrFileModle.picHttp);
            } else {
                ImageUtil.loogBigPic(this, picUrlHttpOrFileModle.picFile);
            }
        }
    }

    class MyTextWatch implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keystrokes are saved only while the field has focus. Text set in code while the
            // field is unfocused, as in setDatas, does not reach the model through here.
            if (et_remark.hasFocus()) {
                expenseApplyAddModle.remark = s.toString();
            }
        }

    }

    /**
     * Callback for getAccExpensesGetUser. It receives the list of "table" rows from the user
     * request.
     */
    public interface GetAccExpensesGetUserInterface {
        void sucess(Object object);
    }

    /**
     * 获取可选人员列表(审核/抄送)
     */
    public void getAccExpensesGetUser(final GetAccExpensesGetUserInterface getAccExpensesGetUserInterface) {
        // The callback runs only on success with a non-null result. Error and failure paths just
        // close the dialog, and failure also shows the server message.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this,
                requestManage.postRequest(this, workbenchUrlManage.AccExpensesGetUser(this)), new ResponseCallback() {

                    @Override
                    public void onError(Call request, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            List<Map<String, Object>> mTableTemp = result.getDataTableFieldValue("table");
                            getAccExpensesGetUserInterface.sucess(mTableTemp);
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ExpenseApplyAddActivity.this, result.Message);
                        }
                    }

                });
    }

    /**
     * Flags for isInApplyId. DELPEPOL checks only the applicant, while the other two values take
     * the same path, which checks the auditors, the copy recipients and the applicant.
     */
    private final int DELPEPOL = 1;//报销人员检查
    private final int ADDPEOPL = 2;//审核人员检查
    private final int SELECTPIC = 3;//抄送人员检查

    /**
     * 判断所选人员是否已存在
     */
    public boolean isInApplyId(int flag, String id) {
        // Returns true when the id is free to use and false after showing a toast for the first
        // clash found. With DELPEPOL the only clash is the current applicant id.
        if (flag == DELPEPOL) {
            if (StringUtil.isSame(id, expenseApplyAddModle.applyPeopleId)) {
                ToastUtil.showToast(this, "所选择的和报销员重复了哦!");
                return false;
            }
        } else {
            // The checks run in order: auditor list, then copy list, then applicant. The toast
            // names the first list where the id matches.
            for (int i = 0; i < expenseApplyAddModle.mListAudit.size(); i++) {
                if (StringUtil.isSame(expenseApplyAddModle.mListAudit.get(i).auditNameId, id)) {
                    ToastUtil.showToast(this, "所选择的和审核人员重复了哦!");
                    return false;
                }
            }
            for (int i = 0; i < expenseApplyAddModle.mListCopy.size(); i++) {
                if (StringUtil.isSame(expenseApplyAddModle.mListCopy.get(i).copyNameId, id)) {
                    ToastUtil.showToast(this, "所选择的和抄送人员重复了哦!");
                    return false;
                }
            }
            if (StringUtil.isSame(id, expenseApplyAddModle.applyPeopleId)) {
                ToastUtil.showToast(this, "所选择的和报销员重复了哦!");
                return false;
            }
        }

        return true;
    }


    /**
     * 费用增加提交
     */
    public void getAccExpensesSaveAccExpensesInfo() {
        // Each detail becomes a map of strings, and the whole list is sent as one JSON array
        // string.
        List<HashMap<String, String>> al = new ArrayList<>();//后台需要的项目明细集合
        List<String> mPicStringTemp = new ArrayList<>();
        List<HashMap<String, String>> l_Audit = new ArrayList<>();
        List<HashMap<String, String>> l_Copy = new ArrayList<>();

        Map<String, String> mExpensesInfo = new HashMap<>();

        mExpensesInfo.put("type", expenseApplyAddModle.applyType);
        mExpensesInfo.put("deparmentName", expenseApplyAddModle.applyBranch);
        mExpensesInfo.put("deparmentId", expenseApplyAddModle.applyBranchId);
        mExpensesInfo.put("user", expenseApplyAddModle.applyPeople);
        mExpensesInfo.put("userId", expenseApplyAddModle.applyPeopleId);
        mExpensesInfo.put("platenumber", expenseApplyAddModle.carCode);
        mExpensesInfo.put("serverId", expenseApplyAddModle.serverId);
        mExpensesInfo.put("remark", expenseApplyAddModle.remark);


        for (int i = 0; i < expenseApplyAddModle.mListInfo.size(); i++) {
            HashMap<String, String> amHashMap = new HashMap<String, String>();
            // One list is reused for every detail. It is cleared here and serialized at the end of
            // each pass, so each detail's strImg holds only its own remote paths.
            mPicStringTemp.clear();

            amHashMap.put("prodjectId", expenseApplyAddModle.mListInfo.get(i).applyProjectId);
            amHashMap.put("prodject", expenseApplyAddModle.mListInfo.get(i).applyProject);
            amHashMap.put("amt", expenseApplyAddModle.mListInfo.get(i).applyMoney);
            amHashMap.put("number", expenseApplyAddModle.mListInfo.get(i).docnoNums);
            amHashMap.put("remark", expenseApplyAddModle.mListInfo.get(i).remark);

            for (int j = 0; j < expenseApplyAddModle.mListInfo.get(i).mList_pic.size(); j++) {
                // Only entries with a remote path are sent. Local-only pictures are uploaded by
                // the chain before this method is called.
                if (!StringUtil.isEmpty(expenseApplyAddModle.mListInfo.get(i).mList_pic.get(j).picHttp)) {
                    mPicStringTemp.add(expenseApplyAddModle.mListInfo.get(i).mList_pic.get(j).picHttp);
                }
            }
            // For example, a detail with two uploaded pictures sends strImg as a JSON array of
            // those two path strings.
            amHashMap.put("strImg", JSON.toJSONString(mPicStringTemp));
            al.add(amHashMap);
        }


        for (int i = 0; i < expenseApplyAddModle.mListAudit.size(); i++) {
            HashMap<String, String> amHashMap = new HashMap<>();
            amHashMap.put("id", expenseApplyAddModle.mListAudit.get(i).auditNameId);
            amHashMap.put("name", expenseApplyAddModle.mListAudit.get(i).auditName);
            amHashMap.put("code", expenseApplyAddModle.mListAudit.get(i).code);
            l_Audit.add(amHashMap);
        }

        for (int i = 0; i < expenseApplyAddModle.mListCopy.size(); i++) {
            HashMap<String, String> amHashMap = new HashMap<>();
            amHashMap.put("id", expenseApplyAddModle.mListCopy.get(i).copyNameId);
            amHashMap.put("name", expenseApplyAddModle.mListCopy.get(i).copyName);
            amHashMap.put("code", expenseApplyAddModle.mListCopy.get(i).code);
            l_Copy.add(amHashMap);
        }

        showLoadDialog("正在加载,请稍后...");
        // The header, details, auditors and copy recipients each go as a JSON string. They are
        // followed by the copy count, the audit count, and the existing record id in edit mode or
        // an empty string in create mode.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getAccExpensesSaveAccExpensesInfo(this,
                JSON.toJSONString(mExpensesInfo),
                JSON.toJSONString(al),
                JSON.toJSONString(l_Audit), JSON.toJSONString(l_Copy),
                expenseApplyAddModle.mListCopy.size() + "", expenseApplyAddModle.mListAudit.size() + "", expenseApplyAddParamt != null ? expenseApplyAddParamt.expensesInfo.id : ""
        )), new ResponseCallback() {

            @Override
            public void onError(Call request, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Success closes the claim detail screen held in
                // ExpenseApplyInfoActivity.activity, and then this screen.
                FinishSelectActivity.getInstance().finishActivity(ExpenseApplyInfoActivity.activity);//关闭单据详情
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ExpenseApplyAddActivity.this, result.Message);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code REQUEST_TAKE_PHOTO is handled as the camera result; the photo path comes from fileTemp set
        // before launch.
        if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
            // The new entry is stored as a local file, so the next submit uploads it. It goes into
            // the list that addPic last recorded.
            if (!StringUtil.isEmpty(fileTemp)) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picFile = fileTemp;
                datas.add(picUrlHttpOrFileModle);
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                //通知系统媒体库扫描拍摄的图片
                Uri uri = Uri.fromFile(new File(fileTemp));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            //图片选择集合
            ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
            // Results under request code 1002 that carry a "select_result" list add one local
            // picture entry per path to the list addPic recorded. The adapter is refreshed once
            // after all of them are added.
            if (select_result != null && select_result.size() != 0) {
                for (int i = 0; i < select_result.size(); i++) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picFile = select_result.get(i);
                    datas.add(picUrlHttpOrFileModle);
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
