/*
 * Provides an edit screen for one line item of a repair order, opened with a Worbench_ProjectModle
 * passed in the intent. onCreate reads that model and then calls initView, which fills six numeric
 * fields and the settlement type from it. Four TextWatchers keep the fields consistent while the
 * user types: hours and price give the amount, the share base and the ratio give the share amount,
 * and typing a share amount gives the ratio back. Popups set the shared state balancetypeid,
 * claimName and claimObjId. The claim object list is fetched from the server, and confirming posts
 * every value back and closes the screen on success.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityAddJoinProjectQuoteEditBinding;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Handles clicks on the confirm button and on the two picker rows through the single onClick
 * below, so each clickable view needs its own case there.
 */
public class AddJoinProjectQuoteEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels and inputs pair by number, as initView labels them: 01 hours, 02 unit price, 03
     * amount, 04 project share, 05 share ratio, 06 share amount.
     */
    TextView tv_chang01, tv_chang02, tv_chang03, tv_chang04, tv_chang05, tv_chang06, tv_claimType;
    EditText et_chang01, et_chang02, et_chang03, et_chang04, et_chang05, et_chang06;
    TextView tv_accountType;
    SelectPicPopupWindow04 menuWindow;
    View v_claimType;
    public String balancetypeid = "1"; //结算方式ID(1：客户方；2：内部核账；3:原厂索赔；4：保险索赔)
    /**
     * These hold the chosen claim object's name and id. They are emptied whenever the settlement
     * type becomes customer or internal, and they are sent unchanged with the update request.
     */
    public String claimName, claimObjId;
    ClientUrlManage urlManage;
    WorkbenchUrlManage workbenchUrlManage;
    Worbench_ProjectModle worbench_projectModle;
    LinearLayout lr_accountType, lr_claimType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding only receives the language presenter; every view below is still looked up
        // with findViewById.
        ActivityAddJoinProjectQuoteEditBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_add_join_project_quote_edit);
        binding.setPresenter(languagePresenter);
        // The extra can be missing. initView then leaves the inputs blank and takes the default
        // settlement branch.
        worbench_projectModle = (Worbench_ProjectModle) getIntent().getSerializableExtra("worbench_projectModle");
        initView();
    }

    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("编辑项目"));

        TextView tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setText(languagePresenter.getTextLanguageMessage("确认修改"));

        urlManage = new ClientUrlManage(this);
        workbenchUrlManage = new WorkbenchUrlManage();
        findViewById(R.id.tv_sure).setOnClickListener(this);
        tv_chang01 = findViewById(R.id.tv_chang01);
        tv_chang02 = findViewById(R.id.tv_chang02);
        tv_chang03 = findViewById(R.id.tv_chang03);
        tv_chang04 = findViewById(R.id.tv_chang04);
        tv_chang05 = findViewById(R.id.tv_chang05);
        tv_chang06 = findViewById(R.id.tv_chang06);
        et_chang01 = findViewById(R.id.et_chang01);
        et_chang02 = findViewById(R.id.et_chang02);
        et_chang03 = findViewById(R.id.et_chang03);
        et_chang04 = findViewById(R.id.et_chang04);
        et_chang05 = findViewById(R.id.et_chang05);
        et_chang06 = findViewById(R.id.et_chang06);
        // Watchers are attached before the stored values are filled in below, so each setText
        // during setup already runs its watcher once. The focus checks inside the watchers decide
        // which derived fields that setup pass may overwrite. et_chang03 gets no watcher, so
        // editing the amount by hand changes only the share amount via other fields' watchers.
        et_chang01.addTextChangedListener(textWatcherProject);
        et_chang02.addTextChangedListener(textWatcherProject);
        et_chang04.addTextChangedListener(textWatcherProject_04);
        et_chang05.addTextChangedListener(textWatcherProject_05);
        et_chang06.addTextChangedListener(textWatcherProject_06);
        tv_accountType = findViewById(R.id.tv_accountType);
        tv_claimType = findViewById(R.id.tv_claimType);
        v_claimType = findViewById(R.id.v_claimType);
        lr_accountType = findViewById(R.id.lr_accountType);
        lr_claimType = findViewById(R.id.lr_claimType);
        lr_accountType.setOnClickListener(this);
        lr_claimType.setOnClickListener(this);
        // Labels are set in the source language first and translated in place by
        // setTextLanguageToTv at the end of this method, so that call must stay after every
        // setText here.
        tv_chang01.setText("工时");
        tv_chang02.setText("单价");
        tv_chang03.setText("金额");
        tv_chang04.setText("项目分成");
        tv_chang05.setText("分成比例");
        tv_chang06.setText("分成金额");
        et_chang01.setHint("请输入工时");
        et_chang02.setHint("请输入单价");
        et_chang03.setHint("请输入金额");
        et_chang04.setHint("请输入项目分成金额");
        et_chang05.setHint("请输入分成比例");
        et_chang06.setHint("请输入分成金额");

        if (worbench_projectModle != null) {
            // num is turned into text by concatenating an empty string, unlike the other fields,
            // which are passed straight to setText.
            et_chang01.setText(worbench_projectModle.num + "");
            et_chang02.setText(worbench_projectModle.price);
            et_chang03.setText(worbench_projectModle.amt);
            et_chang04.setText(worbench_projectModle.wamt);
            et_chang05.setText(worbench_projectModle.maincommission);
            // The share amount is derived here from the stored project share (or the amount when
            // the share is empty) and ratio, not taken
            // from the model. For example, 123.45 * 12.5 = 1543.125, floored to 1543, then divided
            // by 100 gives 15.43.
            String s = DoubleUtil.mul((StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03 : et_chang04).getText().toString(), et_chang05.getText().toString());
            s = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(s)));
            s = DoubleUtil.Div(s, "100");
            et_chang06.setText(s);
        }

        // A null model or a null type id falls to the default branch, which matches type "1". For
        // type 3 the claim object comes from the model's source company fields, and for type 4
        // from its safe company fields. The claim row is shown only for those two types.
        switch (worbench_projectModle != null && worbench_projectModle.balancetypeid != null ? worbench_projectModle.balancetypeid : "") {
            case "1":
                tv_accountType.setText("客户账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "2":
                tv_accountType.setText("内部账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "2";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
            case "3":
                tv_accountType.setText("原厂账");
                balancetypeid = "3";
                lr_claimType.setVisibility(View.VISIBLE);
                v_claimType.setVisibility(View.VISIBLE);
                tv_claimType.setText(worbench_projectModle.sourcecompanyname);
                claimName = worbench_projectModle.sourcecompanyname;
                claimObjId = worbench_projectModle.sourcecompanyid;
                break;
            case "4":
                tv_accountType.setText("保险账");
                balancetypeid = "4";
                lr_claimType.setVisibility(View.VISIBLE);
                v_claimType.setVisibility(View.VISIBLE);
                tv_claimType.setText(worbench_projectModle.safecompanyname);
                claimName = worbench_projectModle.safecompanyname;
                claimObjId = worbench_projectModle.safecompanyid;
                break;
            default:
                tv_accountType.setText("客户账");
                lr_claimType.setVisibility(View.GONE);
                v_claimType.setVisibility(View.GONE);
                balancetypeid = "1";
                tv_claimType.setText("");
                claimName = "";
                claimObjId = "";
                break;
        }
        // Only labels, the account type text and the inputs are translated; tv_claimType holds a
        // company name and is left as is.
        languagePresenter.setTextLanguageToTv(tv_chang01);
        languagePresenter.setTextLanguageToTv(tv_chang02);
        languagePresenter.setTextLanguageToTv(tv_chang03);
        languagePresenter.setTextLanguageToTv(tv_chang04);
        languagePresenter.setTextLanguageToTv(tv_chang05);
        languagePresenter.setTextLanguageToTv(tv_chang06);
        languagePresenter.setTextLanguageToTv(tv_accountType);
        languagePresenter.setTextLanguageToTv(et_chang01);
        languagePresenter.setTextLanguageToTv(et_chang02);
        languagePresenter.setTextLanguageToTv(et_chang03);
        languagePresenter.setTextLanguageToTv(et_chang04);
        languagePresenter.setTextLanguageToTv(et_chang05);
        languagePresenter.setTextLanguageToTv(et_chang06);

    }

    /**
     * 工时、单价
     */
    public TextWatcher textWatcherProject = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, /*被改变的文本的开始位置*/
                                      int count, /*被改变的文本的长度*/
                                      int after/*改变后新文本长度*/) {
        }

        // The text cleanup below is written back into et_chang01 or et_chang02, whichever has
        // focus.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
            // Limits input to two decimal places. For "12.345", the dot is at index 2 and 6 - 1 -
            // 2 = 3 > 2, so the text is cut to index 5, giving "12.34", with the cursor moved to
            // the end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s);
                        et_focus.setSelection(s.length());
                    }
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                if (et_focus.hasFocus()) {
                    et_focus.setText(s);
                    et_focus.setSelection(2);
                }
            }
            // Strips a leading zero that is not followed by a dot: "05" becomes "5", while "0.5"
            // is kept. The early return is safe because setText runs this watcher again with the
            // cleaned text, and that second pass does the recalculation.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    if (et_focus.hasFocus()) {
                        et_focus.setText(s.subSequence(1, s.toString().length()));
                        et_focus.setSelection(1);
                    }
                    return;
                }
            }
            String amount;
            amount = DoubleUtil.mul(et_chang01.getText().toString(),
                    et_chang02.getText().toString());
            // The amount is written only while hours or price has focus. The setText calls in
            // initView then leave the stored amount untouched instead of replacing it with hours
            // times price.
            if (et_chang01.hasFocus() || et_chang02.hasFocus()) {
                et_chang03.setText(amount);
            }
            // The share base is the project share when that field is not empty, otherwise the
            // amount. The ratio is treated as a percentage: base times ratio is floored and then
            // divided by 100. This runs whatever the focus, so the share amount is refreshed on
            // every hours or price change.
            String shareBase = (StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03 : et_chang04).getText().toString();
            String ratio = et_chang05.getText().toString();
            String shareAmount = DoubleUtil.mul(shareBase, ratio);

            shareAmount = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(shareAmount)));
            shareAmount = DoubleUtil.Div(shareAmount, "100");
            et_chang06.setText(shareAmount);
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 分成项目
     */
    public TextWatcher textWatcherProject_04 = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, /*被改变的文本的开始位置*/
                                      int count, /*被改变的文本的长度*/
                                      int after/*改变后新文本长度*/) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_chang04.setText(s);
                    et_chang04.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang04.setText(s);
                et_chang04.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang04.setText(s.subSequence(1, s.toString().length()));
                    et_chang04.setSelection(1);
                    return;
                }
            }

            String shareBase = (StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03 : et_chang04).getText().toString();
            String ratio = et_chang05.getText().toString();
            String shareAmount = DoubleUtil.mul(shareBase, ratio);

            shareAmount = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(shareAmount)));
            shareAmount = DoubleUtil.Div(shareAmount, "100");
            et_chang06.setText(shareAmount);
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 分成比例
     */
    public TextWatcher textWatcherProject_05 = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, /*被改变的文本的开始位置*/
                                      int count, /*被改变的文本的长度*/
                                      int after/*改变后新文本长度*/) {
        }

        // Uses the same two-decimal, leading-dot and leading-zero cleanup as the other watchers,
        // applied to the ratio field.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_chang05.setText(s);
                    et_chang05.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang05.setText(s);
                et_chang05.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang05.setText(s.subSequence(1, s.toString().length()));
                    et_chang05.setSelection(1);
                    return;
                }
            }
            // The focus guard breaks the loop with the share amount watcher. When that watcher
            // writes a ratio into this field, this field has no focus, so the share amount is not
            // recomputed from the rounded ratio.
            if (et_chang05.hasFocus()) {
                String shareBase = (StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03 : et_chang04).getText().toString();
                String ratio = et_chang05.getText().toString();
                String shareAmount = DoubleUtil.mul(shareBase, ratio);

                shareAmount = DoubleUtil.doubleToString(Math.floor(DoubleUtil.exactDoubleValue(shareAmount)));
                shareAmount = DoubleUtil.Div(shareAmount, "100");
                et_chang06.setText(shareAmount);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 分成金额
     */
    public TextWatcher textWatcherProject_06 = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, /*被改变的文本的开始位置*/
                                      int count, /*被改变的文本的长度*/
                                      int after/*改变后新文本长度*/) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the same input cleanup, applied to the share amount field.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_chang06.setText(s);
                    et_chang06.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_chang06.setText(s);
                et_chang06.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_chang06.setText(s.subSequence(1, s.toString().length()));
                    et_chang06.setSelection(1);
                    return;
                }
            }
            // Solves for the ratio only when the user is typing here. The setText calls from the
            // other watchers and from initView therefore do not rewrite the ratio. Example: share
            // 25 with base 200 gives 25 * 100 = 2500, and 2500 / 200 = 12.5, which matches the
            // forward direction: 200 * 12.5 = 2500, floored to 2500, / 100 = 25.
            if (et_chang06.hasFocus()) {
                String shareAmountTimes100 = et_chang06.getText().toString();
                shareAmountTimes100 = DoubleUtil.mul(shareAmountTimes100, "100");
                String shareBase = (StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03 : et_chang04).getText().toString();
                String ratio = "0";
                // When the base parses to 0 the ratio stays "0", so the division is never made
                // with a zero divisor.
                if (MyDoubleUtil.parseDouble(shareBase) != 0) {
                    ratio = DoubleUtil.Div(shareAmountTimes100, (StringUtil.isEmpty(et_chang04.getText().toString()) ? et_chang03 : et_chang04).getText().toString());
                }
                et_chang05.setText(ratio);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // A claim object is required only while its row is visible. An insurance
                // settlement with the row hidden is therefore submitted with an empty claim name
                // and id.
                if (lr_claimType.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_claimType.getText().toString())) {
                    ToastUtil.showToast(this, "索赔对象不能为空哦!");
                } else {
                    editProjectOrProd();
                }
                break;
            case R.id.lr_accountType: //结算方式
                // The popup's positions do not follow the type ids. Position 0 sets "1", 1 sets
                // "2", 2 sets "4" (insurance) and 3 sets "3" (original factory).
                menuWindow = new SelectPicPopupWindow04(this, 5, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int postion) {
                        switch (postion) {
                            case 0: //客户账
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("客户账"));
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "1";
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 1: //内部账
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("内部账"));
                                lr_claimType.setVisibility(View.GONE);
                                v_claimType.setVisibility(View.GONE);
                                balancetypeid = "2";
                                tv_claimType.setText("");
                                claimName = "";
                                claimObjId = "";
                                break;
                            case 2: //保险账
                                // Choosing the same claim type again keeps the existing claim
                                // object. Switching to it from another type clears the object, so
                                // a company of the wrong kind is never carried over.
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), languagePresenter.getTextLanguageMessage("保险账"))) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("保险账"));
                                // Reads an application-wide setting. Only the value "1" shows the
                                // claim object row for insurance, and a missing entry is treated
                                // as an empty string.
                                String ZXBCreateInsuranceAuto = KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto") != null ? KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto").toString() : "";
                                if (StringUtil.isSame(ZXBCreateInsuranceAuto, "1")) {
                                    lr_claimType.setVisibility(View.VISIBLE);
                                    v_claimType.setVisibility(View.VISIBLE);
                                } else {
                                    lr_claimType.setVisibility(View.GONE);//是否开启自动建保险工单 0：不开启 1：开启
                                    v_claimType.setVisibility(View.GONE);
                                }
                                balancetypeid = "4";
                                break;
                            case 3: //原厂账
                                if (!StringUtil.isSame(tv_accountType.getText().toString(), languagePresenter.getTextLanguageMessage("原厂账"))) {
                                    tv_claimType.setText("");
                                    claimName = "";
                                    claimObjId = "";
                                }
                                tv_accountType.setText(languagePresenter.getTextLanguageMessage("原厂账"));
                                lr_claimType.setVisibility(View.VISIBLE);
                                v_claimType.setVisibility(View.VISIBLE);
                                // The original-factory branch always shows the claim row, with no
                                // setting check.
                                balancetypeid = "3";
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation((View) findViewById(R.id.lr_accountType), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lr_claimType: //索赔对象
                // The request type differs from the settlement id: settlement "3" asks for type
                // "1" and settlement "4" asks for type "2". Other settlement types do nothing,
                // although their row is hidden anyway.
                if (StringUtil.isSame(balancetypeid, "3")) {// 3:原厂索赔
                    getSafeCompany("1");
                } else if (StringUtil.isSame(balancetypeid, "4")) {// 4：保险索赔
                    getSafeCompany("2");
                }
                break;
        }
    }

    //获取索赔对象
    private void getSafeCompany(String type) {
        // getSafeCompany shows a loading dialog that every callback branch dismisses. The company
        // list opens in a popup only after the response arrives.
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany(type)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Reads the "table" part of the response as a list of SafeCompanyBean.
                final List<SafeCompanyBean> sourceData = (List<SafeCompanyBean>) result.getPersons("table", SafeCompanyBean.class);
                // listTemp is cleared on each fetch. When the parsed list is null it stays empty
                // and no popup appears.
                listTemp.clear();
                if (sourceData != null) {
                    listTemp.addAll(sourceData);
                    SelectPicPopupWindow03 menuWindow02;
                    menuWindow02 = new SelectPicPopupWindow03(AddJoinProjectQuoteEditActivity.this, 0x44, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object o) {
                            // The popup reports the chosen index, which is looked up in
                            // sourceData. This is valid because listTemp was filled from
                            // sourceData in the same order.
                            SafeCompanyBean gungunbean = sourceData.get((Integer) o);
                            tv_claimType.setText(gungunbean.name);
                            claimName = gungunbean.name;
                            claimObjId = gungunbean.id;
                        }
                    });
                    menuWindow02.showAtLocation(lr_claimType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Server-reported failures show the server's message, while onError below closes
                // the dialog without any message.
                ToastUtil.showToast(AddJoinProjectQuoteEditActivity.this, result.Message);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * Backs the claim object popup. It is typed as Object because the popup takes a generic list,
     * and it is refilled on every fetch.
     */
    List<Object> listTemp = new ArrayList<>();

    //编辑项目(产品)
    public void editProjectOrProd() {
        // editProjectOrProd sends the repair id, item id and type from the loaded model, the raw
        // text of fields 01 to 05 as typed, and the current settlement state. Field 06 is not
        // sent, because it is derived from the share base and the ratio.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                workbenchUrlManage.serRepair_UpdateSerRepairDetailById(this, worbench_projectModle.repairid,
                        worbench_projectModle.id, worbench_projectModle.type_, et_chang01.getText().toString(),
                        et_chang02.getText().toString(), et_chang03.getText().toString(), et_chang04.getText().toString(),
                        et_chang05.getText().toString(), balancetypeid, claimName, claimObjId)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteEditActivity.this, result.Message);
                }
                // The screen closes on success even when the result is null; only the toast
                // depends on it.
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                // On failure the screen stays open with the user's input intact, so the user can
                // correct the values and confirm again.
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(AddJoinProjectQuoteEditActivity.this, result.Message);
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                // A transport error shows a fixed network message rather than anything from the
                // response.
                ToastUtil.showToast(AddJoinProjectQuoteEditActivity.this, "修改失败,请检查网络后重试");
            }
        });
    }
}
