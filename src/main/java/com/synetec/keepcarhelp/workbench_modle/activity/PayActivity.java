/*
 * Runs a cashier screen that takes an amount passed in by Intent, lets the operator edit amounts
 * on an on-screen keypad, and records the payment with the server. PAYMENT_TYPE (4, 5 or 6) picks
 * which rows fillData shows and which field the keypad edits, while text watchers keep the cashier
 * total and change rows derived from the typed values. The confirm button validates the input. For
 * type 5 it first posts checkRepairCashier, then opens a confirmation dialog whose button calls
 * goPay. Cash goes to acceptPayment, or to afterReceived for type 6. Other methods launch a
 * terminal app through CallPosTool, and a RejCode "00" reply in onActivityResult calls
 * afterReceived, which posts the full record and may queue its JSON with MoneyThreadHandler.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.SettlementHeaderBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.KeyboardUtil;
import com.synetec.keepcarhelp.util.MoneyThreadHandler;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.cashier.CallPosTool;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityPayBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;

import java.util.Map;

import okhttp3.Call;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller fills; onCreate reads all five after initView has run.
     */
    public static final String RELATED_DATA = "RELATED_DATA";
    public static final String PAY_AMT = "PAY_AMT";
    public static final String CUSTOM_ID = "customid";
    public static final String REPAIRID = "repairid";
    public static final String PAYMENT_TYPE = "PAYMENT_TYPE";//4洗车行 5收银 6快捷收款
    SettlementHeaderBean relatedBean;
    /**
     * Read once in onCreate and defaults to 0 when the extra is missing, a value for which no
     * branch in fillData, validation or afterReceived applies.
     */
    int paymentType;

    /**
     * Row containers; hiding one with GONE also hides the value field inside it, so fillData and
     * setSelect switch rows rather than fields.
     */
    View ll_total_price, ll_favorable_price, ll_cashier_total, ll_the_cashier, ll_cash, ll_return_price;
    private TextView tv_total_price, tv_favorable_price, tv_cashier_total, tv_cash, tv_return_price, tv_the_cashier;

    /**
     * Shared keypad; fillData and onClick retarget it with setTextView, and the rl_delete button
     * calls its delete, so exactly the field last chosen receives input.
     */
    private KeyboardUtil keyboardUtil;

    private WorkbenchUrlManage workbenchUrlManage;

    /**
     * Raw extras: payAmt seeds the total, cashier total and cash fields in fillData, and customid
     * is sent as-is by afterReceived.
     */
    String payAmt, customid;
    TextView tvBankClick, tvAlipayClick, tvWxClick, tvCashClick;
    int payType = 0;//支付类型 0现金 1微信 2支付宝 3银行卡
    private DialogUtil mPayPrompt;

    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the extra is absent, so
     * the "" default does not survive onCreate; acceptPayment sends whatever ends up here.
     */
    String repairid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout binding gets the language presenter so bound texts are translated; the title
        // is set by hand on the next line.
        ActivityPayBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        binding.setPresenter(languagePresenter);
        ((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("收银"));
        workbenchUrlManage = new WorkbenchUrlManage();
        initView();
        mPayPrompt = new DialogUtil();
        // The dialog is built once and reused by every confirm; its listener reads paymentType
        // only when clicked, so building it before the extras are read is harmless. For type 5 the
        // charged amount is the cashier total, otherwise the typed amount.
        mPayPrompt.createMessageDialog(this, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPayPrompt.dismissDialog(PayActivity.this);
                if (paymentType == 5) {
                    goPay(tv_cashier_total.getText().toString());
                } else goPay(tv_the_cashier.getText().toString());
            }
        });
        // Extras are read only after initView, so the setSelect call inside initView still sees
        // paymentType as 0.
        Intent intent = getIntent();
        payAmt = intent.getStringExtra(PAY_AMT);
        customid = intent.getStringExtra(CUSTOM_ID);
        repairid = intent.getStringExtra(REPAIRID);
        relatedBean = (SettlementHeaderBean) intent.getSerializableExtra(RELATED_DATA);
        paymentType = intent.getIntExtra(PAYMENT_TYPE, 0);
        // Must follow both initView, which creates the fields and keypad, and the extra reads,
        // since it branches on paymentType.
        fillData();
    }

    /**
     * Seeds the fields from payAmt, then hides rows and aims the keypad per payment type. Setting
     * tv_cashier_total before tv_cash matters: the tv_cash watcher fires on the next line and
     * computes change against the cashier total, so with payAmt "100" change starts as 100 minus
     * 100 rather than against an empty total.
     */
    private void fillData() {
        tv_total_price.setText(StringUtil.parseEmpty(payAmt));
        tv_cashier_total.setText(StringUtil.parseEmpty(payAmt));
        tv_cash.setText(StringUtil.parseEmpty(payAmt));
        // Wash: only the typed amount row stays visible, and the keypad writes into it; cash and
        // change rows remain hidden because setSelect also keeps them GONE for type 4.
        if (paymentType == 4) {//洗车
            keyboardUtil.setTextView(tv_the_cashier);
            ll_cash.setVisibility(View.GONE);
            ll_favorable_price.setVisibility(View.GONE);
            ll_cashier_total.setVisibility(View.GONE);
            ll_return_price.setVisibility(View.GONE);
            ll_total_price.setVisibility(View.GONE);
        } else if (paymentType == 6) {//快捷
            keyboardUtil.setTextView(tv_the_cashier);
            ll_favorable_price.setVisibility(View.GONE);
            ll_cashier_total.setVisibility(View.GONE);
        } else if (paymentType == 5) {//结算收银
            ll_favorable_price.setVisibility(View.GONE);
            ll_the_cashier.setVisibility(View.GONE);
            keyboardUtil.setTextView(tv_cash);
        }
    }

    /**
     * Looks up every field, wires clicks and watchers, and paints the default pay method; it must
     * run before fillData, which uses keyboardUtil and these fields.
     */
    private void initView() {
        // Created before any field is looked up, so every later setTextView call has a keypad to
        // retarget.
        keyboardUtil = new KeyboardUtil(this, null);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_the_cashier = (TextView) findViewById(R.id.tv_the_cashier);
        tv_favorable_price = (TextView) findViewById(R.id.tv_favorable_price);
        tv_cashier_total = (TextView) findViewById(R.id.tv_cashier_total);
        tv_cash = (TextView) findViewById(R.id.tv_cash);
        tv_return_price = (TextView) findViewById(R.id.tv_return_price);
        // All value fields route to onClick; only cash, discount and typed amount have cases
        // there, so clicks on the others do nothing.
        tv_total_price.setOnClickListener(this);
        tv_favorable_price.setOnClickListener(this);
        tv_cashier_total.setOnClickListener(this);
        tv_cash.setOnClickListener(this);
        tv_return_price.setOnClickListener(this);
        tv_the_cashier.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        ll_total_price = findViewById(R.id.ll_total_price);
        ll_total_price.setOnClickListener(this);//没挂事件
        ll_favorable_price = findViewById(R.id.ll_favorable_price);
        ll_favorable_price.setOnClickListener(this);
        ll_cashier_total = findViewById(R.id.ll_cashier_total);
        ll_cashier_total.setOnClickListener(this);//没挂事件
        ll_cash = findViewById(R.id.ll_cash);
        ll_cash.setOnClickListener(this);
        ll_return_price = findViewById(R.id.ll_return_price);
        ll_return_price.setOnClickListener(this);//没挂事件
        ll_the_cashier = findViewById(R.id.ll_the_cashier);
        ll_the_cashier.setOnClickListener(this);

        // A discount edit recomputes the cashier total as total minus discount, and then the
        // change as cash minus that new total. The order is needed because the second line reads
        // the total the first line just wrote; tv_cashier_total has no watcher of its own.
        tv_favorable_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tv_cashier_total.setText(DoubleUtil.sub(tv_total_price.getText().toString(), tv_favorable_price.getText().toString()));
                tv_return_price.setText(DoubleUtil.sub(tv_cash.getText().toString(), tv_cashier_total.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Change is measured against the typed amount for type 6 and against
                // tv_cashier_total otherwise. For type 4 that field still holds payAmt from fillData.
                tv_return_price.setText(DoubleUtil.sub(tv_cash.getText().toString(), (paymentType == 6 ? tv_the_cashier : tv_cashier_total).getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_the_cashier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//现金随收银金额变动
                // Setting tv_cash fires its own watcher synchronously, and that watcher writes a
                // change of its own. The next line then overwrites it against
                // tv_the_cashier, so right after mirroring the change is the difference of two
                // equal amounts.
                tv_cash.setText(tv_the_cashier.getText().toString());
                tv_return_price.setText(DoubleUtil.sub(tv_cash.getText().toString(), tv_the_cashier.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pay method buttons; each click sets payType and repaints through setSelect.
        tvBankClick = (TextView) findViewById(R.id.tv_bank_click);
        tvBankClick.setOnClickListener(this);
        tvAlipayClick = (TextView) findViewById(R.id.tv_alipay_click);
        tvAlipayClick.setOnClickListener(this);
        tvWxClick = (TextView) findViewById(R.id.tv_wx_click);
        tvWxClick.setOnClickListener(this);
        tvCashClick = (TextView) findViewById(R.id.tv_cash_click);
        tvCashClick.setOnClickListener(this);
        findViewById(R.id.rl_delete).setOnClickListener(this);
        // Paints cash as selected, matching payType's initial 0, and shows the cash and change
        // rows; for type 4 fillData then hides them again.
        setSelect();

        // Translates the confirm button's text through the language presenter.
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_ok));
    }

    /**
     * Field clicks retarget the keypad, pay method clicks set payType, and tv_ok validates before
     * opening the confirmation dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cash:
            case R.id.tv_cash:
                keyboardUtil.setTextView(tv_cash);
                break;
            case R.id.ll_favorable_price:
            case R.id.tv_favorable_price:
                keyboardUtil.setTextView(tv_favorable_price);
                break;
            case R.id.ll_the_cashier:
            case R.id.tv_the_cashier:
                keyboardUtil.setTextView(tv_the_cashier);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_delete:
                keyboardUtil.delete();
                break;
            case R.id.tv_alipay_click:
                payType = 2;
                setSelect();
                break;
            case R.id.tv_bank_click:
                payType = 3;
                setSelect();
                break;
            case R.id.tv_cash_click:
                payType = 0;
                setSelect();
                break;
            // Validation per type: type 6 needs a typed amount above 0 plus, for cash, a change
            // not below zero; type 5 checks only the change for cash; type 4 only needs the amount
            // above 0. For example an amount of "0" or "" shows the toast and stops, and a cash
            // change of "-5" is rejected.
            case R.id.tv_ok://支付后台操作
                //判断收银金额
                if (paymentType != 4) {
                    if (paymentType != 5) {//结算跳过判断
                        if (StringUtil.isEmpty(tv_the_cashier.getText().toString()) || (Double.valueOf(tv_the_cashier.getText().toString()) <= 0)) {
                            ToastUtil.showToast(this, "收银金额需大于0");
                            return;
                        }
                    }
                    // Change is only checked when cash is selected; for card or wallet the cash
                    // and change rows are hidden and their values are ignored here.
                    if (payType == 0 && (StringUtil.isEmpty(tv_return_price.getText().toString()) || (Double.valueOf(tv_return_price.getText().toString()) < 0)) && payType == 0) {
                        ToastUtil.showToast(this, "现金不能小于收银金额");
                        return;
                    }
                } else {//洗车传金额不为0
                    if (StringUtil.isEmpty(tv_the_cashier.getText().toString()) || (Double.valueOf(tv_the_cashier.getText().toString()) <= 0)) {
                        ToastUtil.showToast(this, "收银金额需大于0");
                        return;
                    }
                }

                // Settlement asks the server first via checkRepairCashier with the header's id,
                // receiveamt, accountid and flag; the dialog opens only on success. With
                // relatedBean null nothing follows this click, which also means the later type 5
                // paths that read relatedBean.id only run with a non-null header.
                if (paymentType == 5) {

                    //结算时同时操作，先提示，后确定、收银
                    if (relatedBean != null) {
                        showLoadDialog("请稍候...");
                        okHttpManage.execRequest(PayActivity.this, requestManage.postRequest(this, workbenchUrlManage.checkRepairCashier(this, relatedBean.id, relatedBean.receiveamt, relatedBean.accountid, relatedBean.flag)), new ResponseCallback() {
                            @Override
                            public void onError(Call call, ReturnValue result) {
                                // A network error just closes the spinner with no message, leaving
                                // the operator on this screen.
                                dismissLoadDialog();
                            }

                            @Override
                            public void onSuccess(ReturnValue result) {
                                dismissLoadDialog();
                                // The prompt shows the cashier total, the same field the dialog's
                                // listener passes to goPay for type 5.
                                mPayPrompt.setPrice("￥" + tv_cashier_total.getText().toString());
                                mPayPrompt.showDialog(PayActivity.this);
                            }

                            @Override
                            public void onFailure(ReturnValue result) {
                                dismissLoadDialog();
                                ToastUtil.showToast(PayActivity.this, result.Message);
                            }
                        });
                    }
                } else {
                    // Types 4 and 6 confirm the typed amount, the value the dialog passes to
                    // goPay.
                    mPayPrompt.setPrice("￥" + tv_the_cashier.getText().toString());
                    mPayPrompt.showDialog(this);
                }
                break;
            case R.id.tv_wx_click:
                payType = 1;
                setSelect();
                break;
        }
    }

    /**
     * Resets all four buttons to white, then highlights the one matching payType. The cash and
     * change rows are shown only when cash is chosen and this is not a wash, so switching to a
     * card hides them and switching back restores them.
     */
    private void setSelect() {

        tvCashClick.setBackgroundColor(getResources().getColor(R.color.color_white));
        tvCashClick.setTextColor(getResources().getColor(R.color.font_color));
        tvWxClick.setBackgroundColor(getResources().getColor(R.color.color_white));
        tvWxClick.setTextColor(getResources().getColor(R.color.font_color));
        tvAlipayClick.setBackgroundColor(getResources().getColor(R.color.color_white));
        tvAlipayClick.setTextColor(getResources().getColor(R.color.font_color));
        tvBankClick.setBackgroundColor(getResources().getColor(R.color.color_white));
        tvBankClick.setTextColor(getResources().getColor(R.color.font_color));
        if (payType != 0 || paymentType == 4) {
            ll_return_price.setVisibility(View.GONE);
            ll_cash.setVisibility(View.GONE);
        } else {
            ll_return_price.setVisibility(View.VISIBLE);
            ll_cash.setVisibility(View.VISIBLE);
        }
        if (payType == 0) {
            tvCashClick.setBackgroundColor(getResources().getColor(R.color.red_font));
            tvCashClick.setTextColor(getResources().getColor(R.color.color_white));
        } else if (payType == 1) {
            tvWxClick.setBackgroundColor(getResources().getColor(R.color.red_font));
            tvWxClick.setTextColor(getResources().getColor(R.color.color_white));
        } else if (payType == 2) {
            tvAlipayClick.setBackgroundColor(getResources().getColor(R.color.red_font));
            tvAlipayClick.setTextColor(getResources().getColor(R.color.color_white));
        } else if (payType == 3) {
            tvBankClick.setBackgroundColor(getResources().getColor(R.color.red_font));
            tvBankClick.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * 前往支付
     *
     * @param money
     */
    private void goPay(String money) {
        // Cash is recorded right away; every other method hands the amount to an external terminal
        // app, and the record is only posted later from onActivityResult when that app reports
        // success.
        switch (payType) {
            case 0:
                // a customer's receivable taken in cash is reported as the terminal's payments are, with the customer
                if (paymentType == 6) afterReceived("", "");
                else acceptPayment();
                break;
            case 1:
                // Each non-cash method needs a device_id and a callable terminal app; otherwise a
                // toast explains why nothing happens. Each method passes its own code string to
                // CallPosTool.payment.
                if (BaseApplication.getInstance().device_id != null) {
                    if (CallPosTool.isCallable(this)) {
                        CallPosTool.payment(PayActivity.this, "21", money, "");
                    } else {
                        ToastUtil.showToast(this, "未检测到通联收银宝");
                    }
                } else {
                    ToastUtil.showToast(this, "暂不支持");
                }
                break;
            //支付宝
            case 2:
                if (BaseApplication.getInstance().device_id != null) {
                    if (CallPosTool.isCallable(this)) {
                        CallPosTool.payment(PayActivity.this, "24", money, "");
                    } else {
                        ToastUtil.showToast(this, "未检测到通联收银宝");
                    }
                } else {
                    ToastUtil.showToast(this, "暂不支持");
                }
                break;
            //手机App不能调用银行卡
            case 3:
                if (BaseApplication.getInstance().device_id != null) {
                    if (CallPosTool.isCallable(this)) {
                        CallPosTool.payment(PayActivity.this, "2", money, "");
                    } else {
                        ToastUtil.showToast(this, "未检测到通联收银宝");
                    }
                } else {
                    ToastUtil.showToast(this, "手机app不支持该功能，请使用pos机进行操作。");
                }
                break;
        }
    }

    /**
     * JSON of the last afterReceived request, built before the post so the callbacks can queue the
     * exact payload with MoneyThreadHandler when it does not reach the server.
     */
    private String cashierStr;

    /**
     * 将支付的结果返回给后台。
     */
    private void afterReceived(String posTraceNumber, String oldTraceNumber) {
        // Maps payType to the server's receivable type; payType only takes 0 to 3 through onClick,
        // so one case always matches.
        String cashType = null;//应收类型
        switch (payType) {
            case 0:
                cashType = "CASH";
                break;
            case 1:
                cashType = "WX";
                break;
            case 2:
                cashType = "ALI";
                break;
            case 3:
                cashType = "BANK_CARD";
                break;
        }
        String docType = null;//单据类型
        String receiveamt = "";
        String shouldamt = "";//收银金额
        String discountamt = "";//折扣金额
        String cashamt = "";//现金
        String realamt = "";//找零
        // A wash sends only the typed amount as the amount due; receive, discount, cash and change
        // stay empty strings.
        if (paymentType == 4) {//洗车
            shouldamt = tv_the_cashier.getText().toString();
            docType = "4";
        } else if (paymentType == 5) {//结算收银
            // Cash and change are sent only for cash; with a card they stay empty even if the
            // fields hold old values.
            if (payType == 0) {
                cashamt = tv_cash.getText().toString();
                realamt = tv_return_price.getText().toString();
            }
            receiveamt = tv_total_price.getText().toString();
            shouldamt = tv_cashier_total.getText().toString();
            discountamt = tv_favorable_price.getText().toString();
            docType = "5";
        } else if (paymentType == 6) {//快捷
            if (payType == 0) {
                cashamt = tv_cash.getText().toString();
                realamt = tv_return_price.getText().toString();
            }
            receiveamt = tv_total_price.getText().toString();
            shouldamt = tv_the_cashier.getText().toString();
            docType = "2";
        }

        showLoadDialog("请稍候...");
        // device_id decides two arguments: a literal "1" or "2" and the id itself, which may be
        // null. The related id falls back to "" when there is no settlement header.
        Param param = workbenchUrlManage.paymentReturnServer(this, receiveamt, shouldamt, discountamt, cashamt, realamt, customid, cashType, BaseApplication.getInstance().userBean.userid, docType, relatedBean == null ? "" : relatedBean.id, posTraceNumber, oldTraceNumber, BaseApplication.getInstance().device_id == null ? "2" : "1", "1", BaseApplication.getInstance().device_id);
        cashierStr = JSON.toJSONString(param);
        okHttpManage.execRequest(PayActivity.this, requestManage.postRequest(this, param), new ResponseCallback() {
            // Error, success and failure all leave the screen the same way, because this only runs
            // once the money is taken (the terminal app returned RejCode "00", or cash).
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(PayActivity.this, result.Message);
                // Reached for type 5 only after the checkRepairCashier step, which needed a
                // non-null relatedBean, so relatedBean.id and platenumber can be read here.
                if (paymentType == 5) {
                    Intent intent = new Intent(PayActivity.this, SettleInfoUpdateAgainActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repairid", relatedBean.id);
                    intent.putExtra("TITLE_KEY", relatedBean.platenumber);
                    PayActivity.this.startActivity(intent);
                } else {
                    PayActivity.this.setResult(RESULT_OK, PayActivity.this.getIntent());
                }
                // A transport error always queues the payload, since the payment already happened
                // and the server may not have it.
                MoneyThreadHandler.getinstance(PayActivity.this).addMoneyCatch(cashierStr);
                finish();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (paymentType == 5) {
                    Intent intent = new Intent(PayActivity.this, SettleInfoUpdateAgainActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repairid", relatedBean.id);
                    intent.putExtra("TITLE_KEY", relatedBean.platenumber);
                    PayActivity.this.startActivity(intent);
                } else {
                    PayActivity.this.setResult(RESULT_OK, PayActivity.this.getIntent());
                }
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                ToastUtil.showToast(PayActivity.this, result.Message);
                dismissLoadDialog();
                if (paymentType == 5) {
                    Intent intent = new Intent(PayActivity.this, SettleInfoUpdateAgainActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repairid", relatedBean.id);
                    intent.putExtra("TITLE_KEY", relatedBean.platenumber);
                    PayActivity.this.startActivity(intent);
                } else {
                    PayActivity.this.setResult(RESULT_OK, PayActivity.this.getIntent());
                }
                // A server-side failure queues the payload only when State is -99; other failure
                // states are just shown as a toast.
                if (null != result && result.State == -99) {
                    MoneyThreadHandler.getinstance(PayActivity.this).addMoneyCatch(cashierStr);
                }
                finish();
            }
        });
    }

    /**
     * 点击确定之后提交结算。
     */
    public void acceptPayment() {
        // Cash settlement for types 4 and 5 posts repairid with the amount taken from the field
        // that type confirms: typed amount for a wash, cashier total for settlement. The type 6
        // branch is never reached from goPay, which sends cash for type 6 to afterReceived.
        showLoadDialog("正在提交...");
        String cashamt = "";
        if (paymentType == 4) {//洗车
            cashamt = tv_the_cashier.getText().toString();
        } else if (paymentType == 5) {//结算收银
            cashamt = tv_cashier_total.getText().toString();
        } else if (paymentType == 6) {//快捷
            cashamt = tv_the_cashier.getText().toString();
        }

        // Sends repairid as read from the Intent, so a missing extra goes out as null; the last
        // three arguments are null here.
        okHttpManage.execRequest(PayActivity.this, requestManage.postRequest(PayActivity.this, workbenchUrlManage.repairSettlementOrCashier(PayActivity.this, repairid, cashamt, "1", "1", null, null, null)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                // On error only the spinner closes; the screen stays so the operator can retry.
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                if (paymentType == 5) {
                    Intent intent = new Intent(PayActivity.this, SettleInfoUpdateAgainActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("repairid", relatedBean.id);
                    intent.putExtra("TITLE_KEY", relatedBean.platenumber);
                    PayActivity.this.startActivity(intent);
                } else {
                    PayActivity.this.setResult(RESULT_OK, PayActivity.this.getIntent());
                }
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // On failure the server message is shown and the screen stays open, unlike
                // afterReceived, which always finishes.
                ToastUtil.showToast(PayActivity.this, result.Message);
            }
        });
    }

    /**
     * Receives the terminal app's reply to the payment launched in goPay; only result code 0 is
     * handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 0:
                if (data != null) {
                    Map map = (Map) data.getSerializableExtra("map");
                    // A reply whose "map" extra holds RejCode "00" counts as paid; its
                    // PosTraceNumber and OldTraceNumber go into afterReceived, and any other code
                    // leaves the screen open without a message.
                    if (map != null && map.get("RejCode").equals("00")) {
                        afterReceived(map.get("PosTraceNumber").toString(), map.get("OldTraceNumber").toString());
                    }
                }
                break;
        }
    }

}
