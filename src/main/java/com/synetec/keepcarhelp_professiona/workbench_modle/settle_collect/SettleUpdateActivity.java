/*
 * Shows a repair order's settlement screen. It loads the order header for the repairid passed in
 * the launching Intent, displays the vehicle and its amounts, and lets the user type a parts
 * discount rate, a labour discount rate and a flat discount amount. Each edit in those fields goes
 * through TextWatchMy into the shared scale and discount strings. setDiscountsMoney then
 * recomputes the discount labels and the payable total from those strings and the loaded model.
 * The confirm button posts the model's amounts plus the entered values, then opens the success
 * screen or the repair order screen depending on the returned flag.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivitySettleUpdateBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.modle.SettleUpdateModle;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Registered as the click listener of four views in initView; requestManage, okHttpManage,
 * languagePresenter and the load dialog helpers are inherited, not declared here.
 */
public class SettleUpdateActivity extends BaseActivity implements View.OnClickListener{

    ImageView img_car_photo;
    TextView tv_title;
    TextView tv_car_number, tv_car_details, tv_receivable, tv_prod, tv_hour, tv_discount, tv_select;
    TextView tv_discountsProd, tv_discountsHour, tv_discountsFullDocno;

    EditText et_prod, et_hour, et_fullDocno;

    WorkbenchUrlManage workbenchUrlManage;

    /**
     * Order id read from the launching Intent; sent with both the header and the settlement
     * requests and forwarded to the car info and repair order screens.
     */
    String repairid;
    /**
     * Header of the order on screen; setHeads(null) in initView makes it a blank instance, so
     * setDiscountsMoney can read it before the first load returns.
     */
    SettleUpdateModle settleUpdateModle;

    /**
     * scaleProd and scaleHour keep the percentage text as typed, discountsProd and discountsHour
     * keep the money amounts derived from them, and discountsFullDocno keeps a flat amount typed
     * directly; all start empty.
     */
    String scaleHour = "", scaleProd = "",  discountsFullDocno = "", discountsProd = "", discountsHour = "";
    @Override
    protected void onResume() {
        // Reloads the header each time the screen returns to the foreground, so vehicle data
        // changed on the car info screen is shown.
        super.onResume();
        getZxbRepairActionGetRepairHead();
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen before finishing this one, so back leads there rather than to
        // whatever launched settlement.
        startActivity(new Intent(this, MainUpdateFullActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettleUpdateBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_settle_update);
        contentView.setPresenter(languagePresenter);
        // Null when the launcher sent no "repairid" extra; the value is passed on as is.
        repairid = getIntent().getStringExtra("repairid");
        initView();
    }


    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Placeholder title; setHeads replaces it with the same label followed by the plate number
        // once the header loads.
        tv_title.setText(languagePresenter.getTextLanguageMessage("结算"));
        ((TextView) findViewById(R.id.tv_ok)).setText(languagePresenter.getTextLanguageMessage("结算"));

        workbenchUrlManage = new WorkbenchUrlManage();


        img_car_photo = (ImageView) findViewById(R.id.img_car_photo);

        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_car_details = (TextView) findViewById(R.id.tv_car_details);

        tv_receivable = (TextView) findViewById(R.id.tv_receivable);
        tv_prod = (TextView) findViewById(R.id.tv_prod);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_discount = (TextView) findViewById(R.id.tv_discount);

        tv_discountsHour = (TextView) findViewById(R.id.tv_discountsHour);
        tv_discountsProd = (TextView) findViewById(R.id.tv_discountsProd);
        tv_discountsFullDocno = (TextView) findViewById(R.id.tv_discountsFullDocno);

        tv_select = (TextView) findViewById(R.id.tv_select);

        et_hour = (EditText) findViewById(R.id.et_hour);
        et_prod = (EditText) findViewById(R.id.et_prod);
        et_fullDocno = (EditText) findViewById(R.id.et_fullDocno);

        // Each field gets its own watcher, but all of them decide which value to update through
        // the same focus checks in afterTextChanged.
        et_prod.addTextChangedListener(new TextWatchMy());
        et_hour.addTextChangedListener(new TextWatchMy());
        et_fullDocno.addTextChangedListener(new TextWatchMy());

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_carInfo).setOnClickListener(this);
        findViewById(R.id.lr_discount).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // Guarantees a model exists before any watcher or recomputation reads it; until data
        // arrives the totals are computed from an empty model.
        setHeads(null);
        getZxbRepairActionGetRepairHead();
        languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_ok));
    }

    @Override
    public void onClick(View v) {
        // Only the back and car info branches assign an intent, so the discount and confirm
        // branches never start an activity at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                intent = new Intent(SettleUpdateActivity.this, MainUpdateFullActivity.class);
                break;
            case R.id.lr_carInfo:
                // Drops focus before leaving so the watcher no longer attributes text changes to
                // any field.
                cleanFocusable();
                intent = new Intent(SettleUpdateActivity.this, SettleInfoUpdateAgainActivity.class);
                intent.putExtra("repairid", repairid);
                break;
            case R.id.lr_discount:
                ToastUtil.showToast(SettleUpdateActivity.this, "敬请期待！");
                break;
            case R.id.tv_ok:
                // Focus is cleared first; the rates sent are those the watcher already stored, and
                // the flat amount is read straight from its field.
                cleanFocusable();
                getZxbRepairActionSerRepairSettlementOrCashier();
                break;
        }
        if (intent != null&&v.getId()!=R.id.lr_discount&&v.getId()!=R.id.tv_ok)
            startActivity(intent);
    }

    /**
     * 获取维修单抬头信息
     */
    public void getZxbRepairActionGetRepairHead() {
        // The dialog is dismissed in all three callbacks, whatever the outcome.
        showLoadDialog("正在加载,请稍后...");
        Request request = requestManage.postRequest(this, workbenchUrlManage.getZxbRepairActionGetRepairHead(this, repairid));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue msgCommon) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue msgCommon) {
                dismissLoadDialog();
                // setHeads uses only the first element of the "header" list.
                List<SettleUpdateModle> persons = msgCommon.getPersons("header", SettleUpdateModle.class);
                setHeads(persons);
            }

            @Override
            public void onFailure(ReturnValue msgCommon) {
                dismissLoadDialog();
                // On a failure reply the header and model already shown are kept and only the
                // totals are recomputed; onError does neither.
                setHeads(null);
                if (msgCommon != null)
                    ToastUtil.showToast(SettleUpdateActivity.this, msgCommon.Message);
            }
        });
    }


    public void setHeads(List<SettleUpdateModle> beans) {
        // On an empty or failed load a blank model is put in place only if none exists yet, and
        // the views keep whatever they last showed. The totals are then recomputed from the model.
        if (beans == null || beans.size() == 0) {
            if (settleUpdateModle == null)
                settleUpdateModle = new SettleUpdateModle();
        } else {
            this.settleUpdateModle = beans.get(0);
            tv_title.setText(languagePresenter.getTextLanguageMessage("结算") + "[" + settleUpdateModle.platenumber + "]");
            ImageLoaderUtil.loadDefaultImage(settleUpdateModle.bulletimg, img_car_photo);
            tv_car_number.setText(settleUpdateModle.platenumber + "    " + settleUpdateModle.customername);

            tv_car_details.setText(settleUpdateModle.bullet);
            // An empty vehicle description is replaced by a prompt to complete the car model.
            if(StringUtil.isEmpty(settleUpdateModle.bullet)){
                tv_car_details.setText(languagePresenter.getTextLanguageMessage("请完善车型信息"));
            }

            // Amounts are shown as the server returned them, prefixed with the currency sign.
            tv_receivable.setText("¥"+settleUpdateModle.tlamt);
            tv_prod.setText("¥"+settleUpdateModle.productamt);
            tv_hour.setText("¥"+settleUpdateModle.maintainamt);
        }
        // Runs on every path, so the total reflects the newly loaded tlamt, productamt and
        // maintainamt with the current rates.
        setDiscountsMoney();
    }

    /**
     * Routes text by which field has focus, not by the Editable passed in; text set on an
     * unfocused field is not stored, though the totals are still recomputed.
     */
    class TextWatchMy implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only one of the three fields can hold focus, so at most one shared string is updated
            // per change.
            if (et_prod.hasFocus()) {
                scaleProd = s.toString();
            } else if (et_hour.hasFocus()) {
                scaleHour = s.toString();
            } else if (et_fullDocno.hasFocus()) {
                discountsFullDocno = s.toString();
            }
            setDiscountsMoney();
        }
    }

    public void cleanFocusable() {
        et_prod.clearFocus();
        et_hour.clearFocus();
        et_fullDocno.clearFocus();
    }


    /**
     * 维修单结算
     */
    public void getZxbRepairActionSerRepairSettlementOrCashier() {
        showLoadDialog("正在加载,请稍后...");
        // Every value starts empty, so without a model the request carries empty strings for all
        // of them.
        String tlamt = "", manageamt = "", manageamtratio = "", invoicetypes = "", taxamt = "", invoicenum = "", sumfull = "", rulecodes = "", settlementamount = "", fullDocno = "";
        if (settleUpdateModle != null) {
            // The payable total is tlamt minus the parts, labour and flat discounts in turn: tlamt
            // 500 with discounts 20, 15 and 30 gives 500 − 20 − 15 − 30 = 435, the figure
            // setDiscountsMoney shows.
            sumfull = DoubleUtil.sub(DoubleUtil.sub(DoubleUtil.sub(settleUpdateModle.tlamt, discountsProd), discountsHour), discountsFullDocno);
            manageamt = settleUpdateModle.manageamt;
            manageamtratio = settleUpdateModle.manageamtratio;
            // The percentages as typed, not the derived amounts, go out as rulecodes (labour rate)
            // and settlementamount (parts rate).
            rulecodes = scaleHour;
            settlementamount = scaleProd;
            invoicetypes = settleUpdateModle.invoicetypes;
            taxamt = settleUpdateModle.tax;
            invoicenum = settleUpdateModle.invoicenum;
            tlamt = settleUpdateModle.tlamt;
            // Read from the field itself, so it can differ from discountsFullDocno, which
            // setDiscountsMoney empties when the value is not above zero.
            fullDocno = et_fullDocno.getText().toString();
        }
        Request request = requestManage.postRequest(this,
                workbenchUrlManage.getZxbRepairActionSerRepairSettlementOrCashier(
                        this, repairid, sumfull, manageamt, manageamtratio, rulecodes, settlementamount, invoicetypes,
                        taxamt, invoicenum, tlamt, fullDocno));
        okHttpManage.execRequest(this, request, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue msgCommon) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue msgCommon) {
                dismissLoadDialog();
                if (msgCommon != null) {
                    ToastUtil.showToast(SettleUpdateActivity.this, msgCommon.Message);
                    // Flag "2" in the response data leads to the success screen marked as coming
                    // from settlement; any other flag, or no response object, reopens the repair
                    // order screen for this repairid.
                    if (StringUtil.isSame(StringUtil.parseEmpty(msgCommon.getDataFieldValue("flag")), "2")) {
                        Intent intent = new Intent(SettleUpdateActivity.this, RepairOrderSucessActivity.class);
                        intent.putExtra("isToSettle", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SettleUpdateActivity.this, RepairOrderUpdateActivity.class);
                        intent.putExtra("repairid", repairid);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(SettleUpdateActivity.this, RepairOrderUpdateActivity.class);
                    intent.putExtra("repairid", repairid);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ReturnValue msgCommon) {
                dismissLoadDialog();
                if (msgCommon != null)
                    ToastUtil.showToast(SettleUpdateActivity.this, msgCommon.Message);
            }
        });
    }

    public void setDiscountsMoney() {

        // The parts rate is a percentage of productamt: scaleProd "10" with productamt "200" gives
        // 10 / 100 × 200 = 20. A value that does not parse above zero clears the discount and its
        // label.
        if (MyDoubleUtil.parseDouble(scaleProd) > 0) {
            discountsProd=DoubleUtil.mul(DoubleUtil.Div(scaleProd, "100"),settleUpdateModle.productamt);
            tv_discountsProd.setText(languagePresenter.getTextLanguageMessage("优惠")+discountsProd+languagePresenter.getTextLanguageMessage("元"));
        }else{
            discountsProd="";
            tv_discountsProd.setText("");
        }

        // Same rule for labour, applied to maintainamt: scaleHour "5" with maintainamt "300" gives
        // 15.
        if (MyDoubleUtil.parseDouble(scaleHour) > 0) {
            discountsHour=DoubleUtil.mul(DoubleUtil.Div(scaleHour, "100"),settleUpdateModle.maintainamt);
            tv_discountsHour.setText(languagePresenter.getTextLanguageMessage("优惠")+discountsHour+languagePresenter.getTextLanguageMessage("元"));
        }else{
            discountsHour="";
            tv_discountsHour.setText("");
        }
        // The flat amount is used as typed, not scaled; a value not above zero empties the shared
        // string but leaves the field's text in place.
        if (MyDoubleUtil.parseDouble(discountsFullDocno) > 0) {
            tv_discountsFullDocno.setText(languagePresenter.getTextLanguageMessage("优惠")+discountsFullDocno+languagePresenter.getTextLanguageMessage("元"));
        }else {
            discountsFullDocno="";
            tv_discountsFullDocno.setText("");
        }
        // Reads settleUpdateModle without a null check, which is why a model must exist before the
        // first call.
        String sumfull = DoubleUtil.sub(settleUpdateModle.tlamt, DoubleUtil.add(DoubleUtil.add(discountsProd,discountsHour),discountsFullDocno));
        // The label and total are inserted into a string resource and rendered as HTML, so markup
        // in that resource takes effect.
        tv_select.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_settleUpdate_), languagePresenter.getTextLanguageMessage("合计")+"：", sumfull)));
    }
}
