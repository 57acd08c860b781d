/*
 * Runs the cashier screen for one repair order, whose id comes from the "repairid" intent extra.
 * On creation it loads the order header, shows plate, customer, vehicle and amount, and then
 * requests an online payment link that is drawn as a QR code; if no link comes back, one of two
 * notice panels is shown instead. While the screen is resumed, a Timer fires every 2 seconds and
 * posts to a main-thread Handler, which asks the server whether the order has been paid. A
 * successful check opens the success screen and closes this one. Cash payment picks an account
 * from a popup and then confirms in a dialog, while charge-to-account confirms directly; both
 * paths end in settlement. The shared settleUpdateModle is filled by the header request and read
 * by the dialogs, settlement, polling and the payment-link request.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityRepairOrderUpdateBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.modle.SettleUpdateModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 维修单收款界面
 */
public class RepairOrderUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Three payment tabs; setOnclickAll recolours them so that only the chosen one is highlighted.
     */
    TextView tv_linePay, tv_cashOrder, tv_buyerOrder;
    TextView tv_allMoney;
    ImageView iv_pay_code ;
    LinearLayout lr_pay_code;
    ImageView img_car_photo;
    TextView tv_car_number, tv_car_details, tv_title;
    /**
     * May be null if the extra is missing; it is sent with every request and forwarded to
     * SettleUpdateActivity on reset.
     */
    String repairid;
    //线上收款的连接url
    private String qrcodeUrl = "";

    /**
     * Null until the header request finishes; setHeads sets it to the first header row, or to an
     * empty instance when no row arrives.
     */
    SettleUpdateModle settleUpdateModle;
    /**
     * Reused buffer handed to the account popup; it is cleared and refilled on each account fetch.
     */
    List<Object> listTemp = new ArrayList<>();
    /**
     * Created by autoFlush and cancelled and nulled in onPause, so each resume builds a fresh
     * pair.
     */
    TimerTask mTimeTask;
    Timer mTimer;
    WorkbenchUrlManage workbenchUrlManage;
    ClientUrlManage urlManage;
    /**
     * One of these three panels is made visible by noneYJL, depending on the payment-link result.
     */
    LinearLayout lr_none_yjl;//没有开通线上收款
    LinearLayout lr_none_payUrl;
    LinearLayout lr_pay_title;
    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on every resume, including the first, and its first tick runs at once,
        // possibly before the header has loaded.
        autoFlush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling matters as well as cancelling: a cancelled java.util.Timer or TimerTask cannot
        // be scheduled again, and autoFlush only builds new ones when the fields are null.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRepairOrderUpdateBinding activity = DataBindingUtil.setContentView(this, R.layout.activity_repair_order_update);
        // Gives the layout the shared language presenter used to translate its texts.
        activity.setPresenter(languagePresenter);
        repairid = getIntent().getStringExtra("repairid");
        // 230 is on the 0–255 scale that setBrightness converts to about 0.90 window brightness.
        setBrightness(this, 230);
        initView();
    }

    /**
     * Binds the views and click handlers, marks the online tab as selected, and starts the header
     * request, which in turn chains into the payment-link request.
     */
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(languagePresenter.getTextLanguageMessage("收银"));
        workbenchUrlManage = new WorkbenchUrlManage();
        urlManage = new ClientUrlManage(this);
        lr_pay_code = (LinearLayout) findViewById(R.id.lr_pay_code);
        lr_pay_title = (LinearLayout) findViewById(R.id.lr_pay_title);
        lr_none_yjl = (LinearLayout) findViewById(R.id.lr_none_yjl);
        lr_none_payUrl = (LinearLayout) findViewById(R.id.lr_none_payUrl);
        img_car_photo = (ImageView) findViewById(R.id.img_car_photo);
        iv_pay_code = (ImageView) findViewById(R.id.iv_pay_code);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_car_details = (TextView) findViewById(R.id.tv_car_details);
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_linePay = (TextView) findViewById(R.id.tv_linePay);
        tv_cashOrder = (TextView) findViewById(R.id.tv_cashOrder);
        tv_buyerOrder = (TextView) findViewById(R.id.tv_buyerOrder);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_againSettle).setOnClickListener(this);
        tv_linePay.setOnClickListener(this);
        tv_cashOrder.setOnClickListener(this);
        tv_buyerOrder.setOnClickListener(this);
        // Online is the default tab, matching the QR area shown on the page.
        setOnclickAll(1);
        getZxbRepairActionGetRepairHead();
    }

    @Override
    public void onClick(View v) {
        // Only the back button sets an intent; the other branches trigger requests or dialogs
        // instead.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                intent = new Intent(this, MainUpdateFullActivity.class);
                break;
            case R.id.tv_againSettle:
                resetSettle();
                break;
            case R.id.tv_linePay:
                // Selecting the online tab only recolours it; the QR area is already on screen.
                setOnclickAll(1);
                break;
            case R.id.tv_cashOrder:
                setOnclickAll(2);
                // Cash path: fetch the accounts, let the user pick one, then open the confirm
                // dialog with tag 1.
                getPayTypeInfo(v);
                break;
            case R.id.tv_buyerOrder:
                setOnclickAll(3);
                // Charge path: no account is picked here; confirming later uses the header's own
                // accountid.
                showBuyerOrderDialog(2, null);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 修改返回键作用
     */
    @Override
    public void onBackPressed() {
        // Opens the main screen before the default handling finishes this activity.
        Intent intent = new Intent(this, MainUpdateFullActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * 设置选中项的文字颜色
     *
     * @param index 1：线上结算， 2：现金结算,3: 挂账
     */
    public void setOnclickAll(int index) {
        tv_linePay.setTextColor(getResources().getColor(R.color.color_black));
        tv_cashOrder.setTextColor(getResources().getColor(R.color.color_black));
        tv_buyerOrder.setTextColor(getResources().getColor(R.color.color_black));
        switch (index) {
            case 1:
                tv_linePay.setTextColor(getResources().getColor(R.color.head_color));
                break;
            case 2:
                tv_cashOrder.setTextColor(getResources().getColor(R.color.head_color));
                break;
            case 3:
                tv_buyerOrder.setTextColor(getResources().getColor(R.color.head_color));
                break;
        }
    }

    /**
     * 设置屏幕亮度
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // screenBrightness runs from 0 to 1, so 230 becomes 230 × (1/255) ≈ 0.902. It affects only
        // this activity's window.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 结算确认弹框（1：现金，2：挂账）
     */
    public void showBuyerOrderDialog(final int tag, final SafeCompanyBean safeCompanyBean) {
        // A new content view is inflated on each call, so every dialog gets fresh listeners bound
        // to its own tag and account.
        View contentView = LayoutInflater.from(RepairOrderUpdateActivity.this).inflate(R.layout.dialog_repair_order_update, null);
        Dialog dialog = DialogShowUtils.getInstence().showDialog(RepairOrderUpdateActivity.this, contentView);
        lisnerItemCheck(tag, contentView, dialog, safeCompanyBean);

    }

    /**
     * Tag 2 means charge and hides the account row; any other tag is treated as cash and reads
     * safeCompanyBean.name, so those calls need a non-null bean. Both show receiveamt prefixed
     * with ¥, for example "¥350.00".
     */
    public void lisnerItemCheck(final int tag, View content, final Dialog dialog, final SafeCompanyBean safeCompanyBean) {

        LinearLayout lr_settleAccount = (LinearLayout) content.findViewById(R.id.lr_settleAccount);
        TextView tv_settleAccount = (TextView) content.findViewById(R.id.tv_settleAccount);
        TextView tv_settleType = (TextView) content.findViewById(R.id.tv_settleType);
        TextView tv_moneyName = (TextView) content.findViewById(R.id.tv_moneyName);
        TextView tv_money = (TextView) content.findViewById(R.id.tv_money);
        if (tag == 2) {
            lr_settleAccount.setVisibility(View.GONE);
            tv_settleType.setText(languagePresenter.getTextLanguageMessage("挂账"));
            tv_moneyName.setText(languagePresenter.getTextLanguageMessage("挂账金额："));
            tv_money.setText("¥" + settleUpdateModle.receiveamt);
        } else {
            lr_settleAccount.setVisibility(View.VISIBLE);
            tv_settleType.setText(languagePresenter.getTextLanguageMessage("现金"));
            tv_moneyName.setText(languagePresenter.getTextLanguageMessage("收银金额："));
            tv_money.setText("¥" + settleUpdateModle.receiveamt);
            tv_settleAccount.setText(safeCompanyBean.name);
        }
        // The cancel and OK ids are resolved through the com.kernal.smartvision R class, so the
        // dialog layout must contain views with those ids.
        TextView tv_cancle = (TextView) content.findViewById(com.kernal.smartvision.R.id.tv_cancle);
        TextView tv_ok = (TextView) content.findViewById(com.kernal.smartvision.R.id.tv_ok);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag 1 sends the picked account id with paytype "1"; other tags send the header's
                // accountid with paytype "2". opt is always "1". The dialog stays open until
                // settlement succeeds.
                String amount = settleUpdateModle.receiveamt;
                String wxAccountId;
                String paytype;
                if (tag == 1) {
                    wxAccountId = safeCompanyBean.id;
                    paytype = "1";
                } else {
                    wxAccountId = settleUpdateModle.accountid;
                    paytype = "2";
                }
                settlement(dialog, amount, "1", wxAccountId, paytype);
            }
        });
        // Translates the dialog's static labels in addition to the texts set above.
        languagePresenter.setTextLanguageToTv(content.findViewById(R.id.tv_title));
        languagePresenter.setTextLanguageToTv(content.findViewById(R.id.tv_settleType_title_bar));
        languagePresenter.setTextLanguageToTv(content.findViewById(R.id.tv_moneyName));
        languagePresenter.setTextLanguageToTv(content.findViewById(R.id.tv_settleAccount_title_bar));

        languagePresenter.setTextLanguageToTv(content.findViewById(com.kernal.smartvision.R.id.tv_cancle));
        languagePresenter.setTextLanguageToTv(content.findViewById(com.kernal.smartvision.R.id.tv_ok));
    }

    /**
     * 获取维修单表头请求
     */
    public void getZxbRepairActionGetRepairHead() {
        // The loading dialog is shown only here, although it is dismissed in the callbacks of both
        // this request and the chained payment-link request.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(RepairOrderUpdateActivity.this, requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairHead(this, repairid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Only the first row of the "header" array is used, via setHeads.
                List list = result.getPersons("header", SettleUpdateModle.class);
                setHeads(list);
                // Chained after setHeads so that receiveamt is known when the payment link is
                // requested. On error or failure no link is requested and the QR area keeps its
                // layout state.
                getPaymentActionGetPaymentUrlForZXB();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                // An empty model lets later field reads find an object instead of null, though its
                // fields stay unset.
                setHeads(null);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                setHeads(null);
                if (result != null) {
                    ToastUtil.showToast(RepairOrderUpdateActivity.this, result.Message);
                }
            }
        });
    }

    /**
     * 设置维修单表头的值
     */
    public void setHeads(List<SettleUpdateModle> list) {
        // An empty or null list installs a blank model and leaves every view as it was.
        if (list == null || list.size() == 0) {
            settleUpdateModle = new SettleUpdateModle();
            return;
        }
        settleUpdateModle = list.get(0);
        // For plate "A12345" the title becomes "收银[A12345]" before it passes through the
        // translator.
        tv_title.setText(languagePresenter.getTextLanguageMessage("收银[" + settleUpdateModle.platenumber + "]"));
        ImageLoaderUtil.loadDefaultImage(settleUpdateModle.bulletimg, img_car_photo);
        // The plate and customer name share one line, separated by four spaces.
        tv_car_number.setText(settleUpdateModle.platenumber + "    " + settleUpdateModle.customername);
        tv_car_details.setText(settleUpdateModle.bullet);
        if (StringUtil.isEmpty(settleUpdateModle.bullet)) {
            // Shows a prompt to complete the vehicle model when the header has no vehicle
            // description.
            tv_car_details.setText(languagePresenter.getTextLanguageMessage("请完善车型信息"));
        }
        tv_allMoney.setText("¥" + settleUpdateModle.receiveamt);
    }

    /**
     * 获取收款账户的信息
     */
    private void getPayTypeInfo(final View view) {
        showLoadDialog("请稍后");
        okHttpManage.execRequest(RepairOrderUpdateActivity.this, requestManage.postRequest(this, urlManage.getCommonActionGetAccAccounts()), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                final List<SafeCompanyBean> sourceData = (ArrayList<SafeCompanyBean>) result.getPersons("dtAccount", SafeCompanyBean.class);
                listTemp.clear();
                if (sourceData != null) {
                    listTemp.addAll(sourceData);
                    SelectPicPopupWindow03 popWindow2 = new SelectPicPopupWindow03(RepairOrderUpdateActivity.this, 68, listTemp,
                            new SelectPicPopupWindow03.ClickInemListener() {

                                @Override
                                public void result(Object value) {
                                    // The popup returns the tapped row index; listTemp and
                                    // sourceData hold the same order, so the second row gives 1
                                    // and picks sourceData.get(1).
                                    final int positon = (int) value;
                                    SafeCompanyBean safeCompanyBean = sourceData.get(positon);
                                    showBuyerOrderDialog(1, safeCompanyBean);
                                }
                            });
                    popWindow2.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(RepairOrderUpdateActivity.this,result.Message);
            }
        });
    }

    /**
     * 结算收银（现金或挂账）
     */
    private void settlement(final Dialog dialog, String amount, String opt, String wxAccountId, String payType) {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(RepairOrderUpdateActivity.this, requestManage.postRequest(this, workbenchUrlManage.repairSettlementOrCashier(this, repairid, amount, opt, wxAccountId, payType, null, null, null)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                MobclickAgent.onEvent(RepairOrderUpdateActivity.this, "cashier", UmengparameterUtils.setParameter());
                StatService.onEvent(RepairOrderUpdateActivity.this, "cashier", "cashier", 1, UmengparameterUtils.setParameter());
                dialog.dismiss();
                Intent intent = new Intent(RepairOrderUpdateActivity.this, RepairOrderSucessActivity.class);
                // Only the plate is passed here, while the polling success path also passes
                // receiveamt.
                intent.putExtra("platenumber", settleUpdateModle.platenumber); //车牌号
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(RepairOrderUpdateActivity.this,result.Message);
            }
        });
    }

    /**
     * 重新结算
     */
    public void resetSettle() {
        // Sends the refuse-receive request with "2" and an empty string. On success it reopens
        // SettleUpdateActivity for the same repairid and finishes this screen; failures only toast
        // the server message.
        okHttpManage.execRequest(RepairOrderUpdateActivity.this, requestManage.postRequest(this, workbenchUrlManage.serRepair_RefuseSerRepairReceive(this, repairid, "2", "")), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                MobclickAgent.onEvent(RepairOrderUpdateActivity.this, "resetSettle", UmengparameterUtils.setParameter());
                StatService.onEvent(RepairOrderUpdateActivity.this, "resetSettle", "resetSettle", 1, UmengparameterUtils.setParameter());
                dismissLoadDialog();
                Intent intent = new Intent(RepairOrderUpdateActivity.this, SettleUpdateActivity.class);
                intent.putExtra("repairid", repairid);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(RepairOrderUpdateActivity.this,result.Message);
                }
            }
        });
    }

    /**
     * 自动刷新
     */
    private void autoFlush() {
        // Existing objects are reused, and only a null field is rebuilt; onPause nulls both, so
        // each resume schedules fresh ones.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread; handing the work to
                    // timeHandler moves the request and any activity start onto the thread that
                    // created the Handler.
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);

                }
            };
        }
        if (mTimer != null && mTimeTask != null) {
            // This is fixed-delay scheduling: the first run is at 0 ms, then roughly every 2000 ms
            // after each run ends, until onPause cancels it.
            RepairOrderUpdateActivity.this.mTimer.schedule(mTimeTask, 0, 2000);
        }
    }

    /**
     * Created in a field initializer, so it is bound to the activity's main-thread looper; only
     * what == 1 triggers a poll.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    gatheringAction_GetGatheringInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 实时判断是否完成收银
     */
    public void gatheringAction_GetGatheringInfo() {
        // Any onSuccess is taken to mean the order has been paid. Errors and failures are ignored
        // silently, so the next tick simply asks again. A tick does not wait for the previous
        // response, so slow replies can overlap.
        okHttpManage.execRequest(RepairOrderUpdateActivity.this, requestManage.postRequest(this, workbenchUrlManage.getSerRepairCheckRepairCashier(this, repairid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                Intent intent = new Intent(RepairOrderUpdateActivity.this, RepairOrderSucessActivity.class);
                // If the header never loaded, the success screen opens without amount or plate
                // extras.
                if (settleUpdateModle != null) {
                    intent.putExtra("receiveamt", settleUpdateModle.receiveamt);
                    intent.putExtra("platenumber", settleUpdateModle.platenumber); //车牌号
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    /**
     * 获取线上结算的连接
     */
    public void getPaymentActionGetPaymentUrlForZXB() {
        // Uses postDataRequest, the header's receiveamt and the fixed "zxb_guwen" argument. It is
        // only reached from the header success path, so settleUpdateModle is set by then.
        okHttpManage.execRequest(RepairOrderUpdateActivity.this, requestManage.postDataRequest(this, workbenchUrlManage.gatPaymentActionGetPaymentUrlForZXB(this, repairid, settleUpdateModle.receiveamt, "zxb_guwen")), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                qrcodeUrl = result.getDataFieldValue("payUrl");
                if (!StringUtil.isEmpty(qrcodeUrl)) {
                    // The link is encoded into a white-background QR bitmap whose size is 300 dp
                    // converted to pixels for this screen.
                    iv_pay_code.setImageBitmap(BitmapUtil.createQRCodeBgWhite(qrcodeUrl, CommonUtil.dip2px(RepairOrderUpdateActivity.this, 300)));
                    noneYJL(1);
                } else {
                    // A reply without payUrl shows the "no payment link" panel instead of the
                    // code.
                    noneYJL(3);
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(RepairOrderUpdateActivity.this, result.Message);
                    // An accountid that parses to zero (for example "0") selects the "online
                    // cashier not enabled" panel; an empty or non-zero value such as "15" selects
                    // the "no payment link" panel. A null result changes no panel.
                    String accountid = result.getDataFieldValue("accountid");
                    if(!StringUtil.isEmpty(accountid) && MyDoubleUtil.parseDouble(accountid) == 0){
                        noneYJL(2);
                    }else {
                        noneYJL(3);
                    }
                }
            }
        });
    }

    /**
     * 切换显示：1 收款二维码，2 未开通线上收款，其他 无支付链接
     */
    public void noneYJL(int index){

        // Besides toggling visibility, the container background switches between white for the QR
        // code and the divider colour for the notices.
        if(index ==1){
            lr_pay_code.setBackgroundResource(com.synetec.common.R.color.white);
            lr_pay_title.setVisibility(View.VISIBLE);
            iv_pay_code.setVisibility(View.VISIBLE);
            lr_none_yjl.setVisibility(View.GONE);
            lr_none_payUrl.setVisibility(View.GONE);
        }else if(index ==2){
            lr_pay_code.setBackgroundResource(R.color.color_kuandivider);
            lr_pay_title.setVisibility(View.GONE);
            iv_pay_code.setVisibility(View.GONE);
            lr_none_yjl.setVisibility(View.VISIBLE);
            lr_none_payUrl.setVisibility(View.GONE);
        }else {
            lr_pay_code.setBackgroundResource(R.color.color_kuandivider);
            lr_pay_title.setVisibility(View.GONE);
            iv_pay_code.setVisibility(View.GONE);
            lr_none_yjl.setVisibility(View.GONE);
            lr_none_payUrl.setVisibility(View.VISIBLE);
        }
    }
}
