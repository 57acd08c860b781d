/*
 * Shows one repair order's settlement screen and lets the user collect payment, reset the
 * settlement or pick a settlement account. On create it loads the order by its repair id and fills
 * a ListView: the header view holds car, order and cashier-record fields, the footer holds the
 * total, the payment type and the account picker, and the rows are package, item and product
 * entries. The integer extra under TYPE_KEY chooses between cashier mode (0 or missing) and
 * viewing an already settled order. The loaded header record is kept in bean, and the cashier
 * button, the more-menu and the account picker all read or change it. isLoading stops a second
 * cashier or reset request from being sent while one is pending.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.CashierResultBean;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.SettlementHeaderBean;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.PopupMoreWindowUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.SettleAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RepairOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key: 0 or absent opens the cashier layout, and any other value opens the
     * settled-order layout.
     */
    public static final String TYPE_KEY = "type";

    /**
     * Intent extra key for the text placed inside the brackets of the title; the reset flow also
     * passes it on as the plate number.
     */
    public static final String TITLE_KEY = "TITLE_KEY";

    public static final String REPAIR_ID_KEY = "repairid";

    private Button btn_reset_settlement, btn_cashier, btn_print;

    private TextView tv_date, tv_tatal_accounts_receivable, tv_car_number, tv_car_owner, tv_car_details, tv_order_no,
            tv_list_title, tv_pay_number, tv_pay_type, tv_pay_price, tv_cashier, tv_time, tv_type;

    LinearLayout lr_order, lr_payTpye;
    TextView tv_payTpye;

    private ImageView iv_car_photo, iv_state;

    private View ll_cashier_result, ll_type;

    /**
     * Repair order id from the intent; parseEmpty turns a missing extra into a string so the
     * requests always get a value.
     */
    private String repairid;

    /**
     * Adapter rows; only RepairInfoDetailsBean instances are added, which the package lookup in
     * the load callback casts on.
     */
    private ArrayList<Object> mData;
    SettleAdapter settleAdapter;
    private ArrayList<String> menuData;

    private WorkbenchUrlManage workbenchUrlManage;

    /**
     * First header record of the load response; it stays null until the load succeeds, and the
     * cashier and more-menu actions do nothing while it is null.
     */
    private SettlementHeaderBean bean;

    private OkHttpManage okHttpManage;

    private RequestManage requestManage;

    private ListView lv;

    private int type;

    /**
     * Taken from bean in fillData and forwarded when the settlement is reset; it is still an empty
     * string if reset runs before the load finishes.
     */
    private String serverid = "";

    ClientUrlManage urlManage;

    /**
     * Set before a cashier or reset request and cleared only on error or failure; on success the
     * activity finishes, so it is never cleared there.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_order);
        super.onCreate(savedInstanceState);
        // The views, the URL builders and the HTTP singletons must all exist before the load
        // request below, because its callback writes into mData and settleAdapter and fills the
        // header and footer views.
        repairid = StringUtil.parseEmpty(getIntent().getStringExtra(REPAIR_ID_KEY));
        initView();
        workbenchUrlManage = new WorkbenchUrlManage();
        urlManage = new ClientUrlManage(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        serRepair_GetSerRepairInfoById();
    }

    /**
     * Wires the buttons, builds the one-entry more-menu and applies the layout for the chosen
     * mode.
     */
    private void initView() {
        btn_reset_settlement = (Button) findViewById(R.id.btn_reset_settlement);
        btn_cashier = (Button) findViewById(R.id.btn_cashier);
        btn_print = (Button) findViewById(R.id.btn_print);
        btn_print.setOnClickListener(this);
        btn_cashier.setOnClickListener(this);
        btn_reset_settlement.setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);
        menuData = new ArrayList<String>();
        menuData.add("维修详情");

        lv = (ListView) findViewById(R.id.lv);
        // Must run before the mode branch below, since ll_cashier_result, iv_state, lr_order,
        // ll_type and lr_payTpye all come from the inflated header and footer; without them the
        // branch would throw.
        initHeaderAndFooterView();

        // Cashier mode shows the cashier button and hides the cashier result, the state image,
        // print and the order block; the other mode hides cashier and reset and shows the order
        // block.
        if (getIntent().getIntExtra(TYPE_KEY, 0) == 0) {
            btn_cashier.setVisibility(View.VISIBLE);
            ll_cashier_result.setVisibility(View.GONE);
            iv_state.setVisibility(View.GONE);
            btn_print.setVisibility(View.GONE);
            lr_order.setVisibility(View.GONE);
            setActivityTitle("维修单[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");
        } else {
            // The back view only gets this listener in settled mode, so the rl_back case in
            // onClick is reached only there.
            findViewById(R.id.rl_back).setOnClickListener(this);
            ll_type.setVisibility(View.GONE);
            btn_cashier.setVisibility(View.GONE);
            btn_reset_settlement.setVisibility(View.GONE);
            lr_order.setVisibility(View.VISIBLE);
            setActivityTitle("结算[" + StringUtil.parseEmpty(getIntent().getStringExtra(TITLE_KEY)) + "]");
            // fillData sets this visibility again once the order loads, based on bean.flag.
            lr_payTpye.setVisibility(View.GONE);
        }
        mData = new ArrayList<Object>();

        // Runs after both header and footer are added; older platform versions only accept
        // addHeaderView and addFooterView before setAdapter.
        lv.setAdapter(settleAdapter = new SettleAdapter(this, mData));
    }

    /**
     * Inflates the footer and then the header from separate layouts and adds them to the list.
     */
    private void initHeaderAndFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.footview_repair_order, null);
        tv_tatal_accounts_receivable = (TextView) footerView.findViewById(R.id.tv_tatal_accounts_receivable);
        ll_type = footerView.findViewById(R.id.ll_type);
        tv_type = (TextView) footerView.findViewById(R.id.tv_type);

        lr_payTpye = (LinearLayout) footerView.findViewById(R.id.lr_payTpye);
        tv_payTpye = (TextView) footerView.findViewById(R.id.tv_payTpye);
        // The row and its text both open the account picker, so a tap anywhere on the row works.
        lr_payTpye.setOnClickListener(this);
        tv_payTpye.setOnClickListener(this);

        lv.addFooterView(footerView);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_header_car_information, null);
        lr_order = (LinearLayout) headerView.findViewById(R.id.lr_order);
        tv_date = (TextView) headerView.findViewById(R.id.tv_date);
        ll_cashier_result = headerView.findViewById(R.id.ll_cashier_result);
        iv_car_photo = (ImageView) headerView.findViewById(R.id.iv_car_photo);

        tv_car_number = (TextView) headerView.findViewById(R.id.tv_car_number);
        tv_car_details = (TextView) headerView.findViewById(R.id.tv_car_details);
        tv_car_owner = (TextView) headerView.findViewById(R.id.tv_car_owner);
        tv_order_no = (TextView) headerView.findViewById(R.id.tv_order_no);

        tv_pay_number = (TextView) headerView.findViewById(R.id.tv_pay_number);
        tv_pay_type = (TextView) headerView.findViewById(R.id.tv_pay_type);
        tv_pay_price = (TextView) headerView.findViewById(R.id.tv_pay_price);
        tv_cashier = (TextView) headerView.findViewById(R.id.tv_cashier);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        tv_list_title = (TextView) headerView.findViewById(R.id.tv_list_title);
        iv_state = (ImageView) headerView.findViewById(R.id.iv_state);
        lv.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView and initHeaderAndFooterView.
        switch (v.getId()) {
            case R.id.lr_payTpye:
            case R.id.tv_payTpye:
                getPayTypeInfo();
                break;
            case R.id.btn_cashier:
                if (bean != null) {
                    // When the account row is visible, that is when the order is paid in cash, an
                    // account name must already be chosen, either preloaded from bean.accountname
                    // or picked in getPayTypeInfo.
                    if (lr_payTpye != null && lr_payTpye.getVisibility() == View.VISIBLE) {
                        if (StringUtil.isEmpty(tv_payTpye.getText().toString())) {
                            ToastUtil.showToast(this, "请填写结算账户!");
                            return;
                        }
                    }
                    // Only a flag of exactly "1" after trimming goes to the payment screen. Any
                    // other value, including null, posts the settlement directly with
                    // bean.accountid, which the account picker may have changed.
                    if (bean.flag != null && bean.flag.trim().equals("1")) {
                        // 现金支付
                        Intent intent = new Intent(RepairOrderActivity.this, PayActivity.class);
                        intent.putExtra("RELATED_DATA", bean);
                        // Payment type 5 and the receivable amount go to PayActivity, and this
                        // screen closes.
                        intent.putExtra("PAYMENT_TYPE", 5);
                        intent.putExtra("PAY_AMT", bean.receiveamt);
                        intent.putExtra("customid", bean.customerid);
                        intent.putExtra("repairid", repairid);
                        startActivity(intent);
                        finish();
                    } else {
                        // The dialog is shown before the isLoading check, so a repeated tap while
                        // a request is pending shows it again without sending a second request.
                        showLoadDialog("正在提交...");
                        if (!isLoading) {
                            isLoading = true;
                            // 挂账支付
                            okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage
                                    .repairSettlementOrCashier(this, bean.id, bean.receiveamt, "1", bean.accountid,
                                            bean.flag, null, null, null)), new ResponseCallback() {

                                @Override
                                public void onError(Call call, ReturnValue result) {
                                    dismissLoadDialog();
                                    isLoading = false;
                                }

                                @Override
                                public void onSuccess(ReturnValue result) {
                                    dismissLoadDialog();
                                    // 友盟 事件统计
                                    MobclickAgent.onEvent(RepairOrderActivity.this, "cashier",
                                            UmengparameterUtils.setParameter());
                                    StatService.onEvent(RepairOrderActivity.this, "cashier", "cashier", 1,
                                            UmengparameterUtils.setParameter());
                                    // After a successful submit this screen reopens as the settled
                                    // view (type 1) for the same order, using bean.id and
                                    // bean.platenumber, and then closes itself.
                                    Intent intent = new Intent(RepairOrderActivity.this, SettleInfoUpdateAgainActivity.class);
                                    intent.putExtra(TYPE_KEY, 1);
                                    intent.putExtra(TITLE_KEY, bean.platenumber);
                                    intent.putExtra(REPAIR_ID_KEY, bean.id);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailure(ReturnValue result) {
                                    dismissLoadDialog();
                                    isLoading = false;
                                    ToastUtil.showToast(RepairOrderActivity.this, result.Message);
                                }
                            });
                        }
                    }
                }

                break;
            case R.id.btn_print:
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.rl_back:
                // Closes the activity held in JieCarOrOfferNewActivity.activity through
                // FinishSelectActivity, and then this one.
                FinishSelectActivity.getInstance().finishActivity(JieCarOrOfferNewActivity.activity);
                finish();
                break;
            case R.id.img_more:
                PopupMoreWindowUtils.getInstence().showPupV(RepairOrderActivity.this, v, menuData,
                        new PopupSelectPositionResult() {

                            @Override
                            public void sucess(int position) {
                                // The menu has a single entry, so only position 0 does anything,
                                // and only once the order has loaded.
                                if (bean != null) {
                                    if (position == 0) {
                                        Intent intent = new Intent(RepairOrderActivity.this,
                                                SettleInfoUpdateAgainActivity.class);
                                        intent.putExtra(REPAIR_ID_KEY, repairid);
                                        startActivity(intent);
                                    }
                                }

                            }

                            @Override
                            public void failue() {

                            }
                        });
                break;
            // Shares the isLoading guard with the cashier submit, so only one of the two requests
            // can be pending.
            case R.id.btn_reset_settlement:
                showLoadDialog();
                if (!isLoading) {
                    isLoading = true;
                    resetSettle();
                }

                break;
        }
    }

    /**
     * Posts a refuse request for this repair id with the values "2" and "". On success it opens
     * SettleUpdateActivity with the plate number, repairid and serverid and finishes; on error or
     * failure it clears isLoading so the user can retry.
     */
    public void resetSettle() {
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                workbenchUrlManage.serRepair_RefuseSerRepairReceive(this, repairid, "2", "")), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // 友盟 事件统计
                MobclickAgent.onEvent(RepairOrderActivity.this, "resetSettle", UmengparameterUtils.setParameter());
                StatService.onEvent(RepairOrderActivity.this, "resetSettle", "resetSettle", 1,
                        UmengparameterUtils.setParameter());
                dismissLoadDialog();
                Intent intent = new Intent(RepairOrderActivity.this, SettleUpdateActivity.class);
                intent.putExtra("platenumber", getIntent().getStringExtra(TITLE_KEY));
                intent.putExtra("repairid", repairid);
                intent.putExtra("serverid", serverid);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isLoading = false;
                if (result != null) {
                    ToastUtil.showToast(RepairOrderActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * Loads the order once from onCreate. The callback reads four arrays from the response:
     * header, detail, repairProducts and gathering. It builds the list rows from detail and
     * repairProducts, then fills the header from the first header record and the cashier block
     * from the first gathering record.
     */
    public void serRepair_GetSerRepairInfoById() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage
                .serRepair_GetSerRepairInfoByIdUpdate(this, "", repairid)), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<SettlementHeaderBean> header = (ArrayList<SettlementHeaderBean>) result.getPersons("header",
                        SettlementHeaderBean.class);
                ArrayList<RepairInfoDetailsBean> detail = (ArrayList<RepairInfoDetailsBean>) result.getPersons("detail",
                        RepairInfoDetailsBean.class);
                ArrayList<RepairInfoDetailsBean> repairProducts = (ArrayList<RepairInfoDetailsBean>) result.getPersons(
                        "repairProducts", RepairInfoDetailsBean.class);
                ArrayList<CashierResultBean> gathering = (ArrayList<CashierResultBean>) result.getPersons("gathering",
                        CashierResultBean.class);
                if (detail != null) {
                    for (int i = 0; i < detail.size(); i++) {
                        // Detail type "1" becomes a list row, types "4" and "5" are nested under
                        // an existing row, and any other type is ignored.
                        if (detail.get(i).type_.trim().equals("4") || detail.get(i).type_.trim().equals("5")) {
                            // attach package items to the most recent matching package row
                            for (int j = mData.size() - 1; j >= 0; j--) {
                                if (((RepairInfoDetailsBean) mData.get(j)).pid.trim().equals(detail.get(i).packageid)) {
                                    ((RepairInfoDetailsBean) mData.get(j)).add(detail.get(i));
                                    break;
                                }
                            }

                        } else if (StringUtil.isSame(detail.get(i).type_.trim(), "1")) {
                            mData.add(detail.get(i));
                        }
                    }
                    settleAdapter.notifyDataSetChanged();
                }
                if (repairProducts != null && repairProducts.size() != 0) {
                    for (int i = 0; i < repairProducts.size(); i++) {
                        // Products are marked type "30" and their prodname is copied into pname,
                        // so they carry their name in the same field as the detail rows.
                        repairProducts.get(i).type_ = "30";
                        repairProducts.get(i).pname = repairProducts.get(i).prodname;
                    }
                    mData.addAll(repairProducts);
                    settleAdapter.notifyDataSetChanged();
                }
                // Must be handled before gathering, because fillCashierData reads this.bean.flag.
                if (header != null && header.size() > 0) {
                    bean = header.get(0);
                    fillData();
                }

                if (gathering != null && gathering.size() > 0) {
                    fillCashierData(gathering.get(0));
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(RepairOrderActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * Copies header fields into the header and footer views. A flag of "2" marks the order as
     * on-account and hides the account row; an empty flag or any other value shows cash and keeps
     * the row visible.
     */
    private void fillData() {
        if (bean != null) {
            serverid = bean.serverid;
            tv_tatal_accounts_receivable.setText(StringUtil.parseEmptyPrice(bean.receiveamt));
            if (StringUtil.isEmpty(bean.flag) || !bean.flag.trim().equals("2")) {
                tv_type.setText("现金");
                iv_state.setBackgroundResource(R.mipmap.iv_cashier_cash);
                lr_payTpye.setVisibility(View.VISIBLE);
            } else {
                tv_type.setText("挂账");
                iv_state.setBackgroundResource(R.mipmap.iv_cashier_accounts);
                lr_payTpye.setVisibility(View.GONE);
            }
            ImageLoaderUtil.loadDefaultImage(bean.bulletimg, iv_car_photo);
            tv_car_number.setText(StringUtil.parseEmpty(bean.platenumber));
            tv_car_details.setText(StringUtil.isEmpty(StringUtil.parseEmpty(bean.bullet)) ? "请完善车型信息" : StringUtil
                    .parseEmpty(bean.bullet));
            tv_car_owner.setText(StringUtil.parseEmpty(bean.customername) + " "
                    + StringUtil.parseEmpty(bean.mobileno));
            tv_order_no.setText(StringUtil.parseEmpty(bean.docno));

            tv_date.setText(StringUtil.parseEmpty(bean.dates));
            // A preloaded account name fills the picker, which satisfies the empty-account check
            // on the cashier button.
            tv_payTpye.setText(bean.accountname);
        }
    }

    /**
     * The parameter shadows the field, so this.bean is the order header and bean is the cashier
     * record.
     */
    private void fillCashierData(CashierResultBean bean) {
        tv_pay_number.setText(StringUtil.parseEmpty(bean.docno));
        tv_pay_price.setText("￥" + StringUtil.parseEmpty(bean.amt));
        tv_cashier.setText(StringUtil.parseEmpty(bean.empname));
        tv_time.setText(StringUtil.parseEmpty(bean.dates));
        // For cash orders it builds "现金 >> " plus the POS or APP channel and then the payment
        // method. For example, pos_channel "1" with pay_channel "WX" gives "现金 >> POS-微信支付". An
        // empty pos_channel leaves the text blank, and an unknown pay_channel leaves "现金 >> POS-".
        if (StringUtil.isEmpty(this.bean.flag) || !this.bean.flag.trim().equals("2")) {
            StringBuilder strPayType = new StringBuilder();
            if (!StringUtil.isEmpty(bean.pos_channel)) {
                strPayType.append("现金").append(" >> ");
                if (bean.pos_channel.trim().equals("1")) {
                    strPayType.append("POS").append("-");
                } else if (bean.pos_channel.trim().equals("2")) {
                    strPayType.append("APP").append("-");
                }
                if (!StringUtil.isEmpty(bean.pay_channel)) {
                    switch (bean.pay_channel.trim()) {
                        case "WX":
                            strPayType.append("微信支付");
                            break;
                        case "CASH":
                            strPayType.append("现金支付");
                            break;
                        case "ALI":
                            strPayType.append("支付宝支付");
                            break;
                        case "BANK_CARD":
                            strPayType.append("银行卡支付");
                            break;
                    }
                }
            }

            tv_pay_type.setText(strPayType.toString());
        } else {
            tv_pay_type.setText("挂账");
        }
    }

    /**
     * Reused list handed to the popup; it is cleared and refilled on each account fetch.
     */
    List<Object> listTemp = new ArrayList<>();

    /**
     * Fetches the settlement accounts from "dtAccount" and shows them in a bottom popup; if the
     * response has no list, no popup is shown.
     */
    private void getPayTypeInfo() {
        showLoadDialog("请稍后");
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getCommonActionGetAccAccounts()),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        final ArrayList<SafeCompanyBean> sourceData = (ArrayList<SafeCompanyBean>) result.getPersons(
                                "dtAccount", SafeCompanyBean.class);
                        listTemp.clear();
                        if (sourceData != null) {
                            listTemp.addAll(sourceData);
                            SelectPicPopupWindow03 popupWindow = new SelectPicPopupWindow03(RepairOrderActivity.this,
                                    68, listTemp, new SelectPicPopupWindow03
                                    .ClickInemListener() {

                                @Override
                                public void result(Object object) {
                                    // The popup returns the chosen index; listTemp is filled from
                                    // sourceData in the same order, so the index fits sourceData.
                                    int position = (Integer) object;
                                    SafeCompanyBean chosenAccount = sourceData.get(position);
                                    tv_payTpye.setText(chosenAccount.name);
                                    if (bean != null) {
                                        // Writing the choice into bean makes the next cashier
                                        // request send this account id.
                                        bean.accountid = chosenAccount.id;
                                        bean.accountname = chosenAccount.name;
                                    }
                                }
                            });
                            popupWindow.showAtLocation(tv_payTpye, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        ToastUtil.showToast(RepairOrderActivity.this, result.Message);
                    }
                });
    }
}
