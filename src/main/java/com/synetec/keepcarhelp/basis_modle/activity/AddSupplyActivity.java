/*
 * Runs the add-or-edit form for a supplier or customer record. onCreate binds the layout, initUI
 * wires the views, and initData reads the intent. When the isXiugai extra is present, the form is
 * filled from the passed SupplyDetailModel and saving sends CustomerAction.CustomerEdit; otherwise
 * a default customer type is fetched and saving sends CustomerAction.CustomerAdd. The region,
 * settlement, customer-type and relation pickers write into shared fields (region ids, the two
 * IdNameModel selections, the relation label), and the save methods read those fields. A
 * business-card photo is shrunk, shown and uploaded to get its URL, then sent for recognition on a
 * worker thread whose result comes back through mHandler to fill the name, contact, address and
 * phone fields.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.IdNameModel;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;
import com.synetec.keepcarhelp.basis_modle.modle.SupplyDetailModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognition;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionAddress;
import com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionTel;
import com.synetec.keepcarhelp.util.Bimp;
import com.synetec.keepcarhelp.util.CardRecognizeRestAPI;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityUAddSupplyBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Keeps all form state in fields. onClick is the one dispatcher for every view registered in
 * initUI and initData, and isButtonClick allows only one save request in flight at a time.
 */
public class AddSupplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as supplier. updateSupplyInfo and addSupplyInfo set it from the relation label.
     */
    private int type = 2;
    /**
     * City id from the picker or the edited record. 0 means no city is chosen, which blocks the
     * district picker; picking a new province resets it to 0.
     */
    int cityId;
    /**
     * Selected customer type. In add mode it starts as the first row returned by
     * getCustomerBaseInfo; in edit mode initData builds it holding only the record's
     * customertypeid. Both save methods send its id.
     */
    IdNameModel custypetbModel;
    KeyModel keymodel;
    /**
     * Selected settlement method. onClick refuses to save while it is null or its id is 0, so it
     * must be picked in add mode or come from the record's paymentid in edit mode.
     */
    IdNameModel paymenttbModel;
    /**
     * Province id from the picker or the record. 0 means none is chosen, and onClick then stops
     * the city and district pickers from opening.
     */
    int provideIdStr;
    /**
     * District id. The region picker sets it back to 0 whenever a new province or city is chosen.
     */
    int quyuId;
    /**
     * Popup for the relation label, replaced with a fresh instance each time that label is tapped.
     */
    SelectPicPopupWindow03 stockEarlyWarnType;
    /**
     * Which card side the next photo belongs to: 0 for the front, 1 for the back. It is set when a
     * side is tapped, read by mingpianShibei, and copied by addUpload when the upload is sent.
     */
    int zhengType = 0;
    /**
     * Read from the intent and sent unchanged by updateSupplyInfo; addSupplyInfo sends the literal
     * "0" instead.
     */
    String ispass = "";
    private ImageView iv_customer_fanmian;
    private ImageView iv_customer_zhengmian;
    private EditText et_addsupply_name, et_supply_fuzeren, et_supply_tel, et_supply_adresss_detail, et_supply_remark;
    private TextView title;
    private TextView tv_supplydetail_iskehu;
    private CheckBox cb_supply_qiyong;
    private TextView tv_supply_jiesuan;
    private TextView tv_supply_type;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_qu;
    /**
     * A non-null isXiugai selects edit mode everywhere, and its value is never otherwise read.
     * takePhotoPathStr keeps the camera output path from the moment the camera starts, because
     * onActivityResult reads the captured image from this path and not from the returned intent.
     */
    private String isXiugai, takePhotoPathStr;
    /**
     * Card image URLs. They are filled from the edited record, replaced by the upload response,
     * and sent as they stand by both save methods, so a side that was never uploaded keeps its old
     * URL in edit mode and stays null in add mode.
     */
    public String cardFrontUrl, cardBackUrl;
    /**
     * Record from the supplyDetailModel extra. updateSupplyInfo reads its id and linkid, so edit
     * mode needs it present.
     */
    private SupplyDetailModel mSupplyDetailModel;
    /**
     * Double-submit guard, true while no save request is pending. onClick clears it before a save
     * starts, and every callback of that save sets it back to true.
     */
    private boolean isButtonClick = true;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     * addVCard's worker thread posts here so that recognition results touch views only on the main
     * thread: what 1 carries the recognized JSON text, what 2 a message to toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the recognition dialog opened in mingpianShibei, whichever way recognition
            // ended.
            if (loadDialog != null)
                loadDialog.dismiss();
            switch (msg.what) {
                case 1:
                    initdata(msg.obj + "");
                    break;
                case 2:
                    ToastUtil.showToast(getApplicationContext(), msg.obj + "");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUAddSupplyBinding activityUAddSupplyBinding = DataBindingUtil.setContentView(this, R.layout.activity_u_add_supply);
        activityUAddSupplyBinding.setPresenter(languagePresenter);

        // initUI must run first, because initData writes into title and the form views that initUI
        // looks up; in edit mode initData then replaces initUI's add-mode title.
        initUI();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The relation label is looked up here rather than in initUI. It has to be found before
        // the model is read, because the switch below writes into it.
        tv_supplydetail_iskehu = (TextView) findViewById(R.id.tv_supplydetail_iskehu);
        tv_supplydetail_iskehu.setOnClickListener(this);
        Intent intent = getIntent();
        isXiugai = intent.getStringExtra("isXiugai");
        ispass = intent.getStringExtra("ispass");
        // Filling happens in two steps. A passed model alone sets the edit title, region ids, card
        // images and relation label; the isXiugai extra also fills the text fields and selections.
        // With isXiugai set the model must be present, since its fields are read without a check.
        mSupplyDetailModel = (SupplyDetailModel) intent.getSerializableExtra("supplyDetailModel");
        if (mSupplyDetailModel != null) {

            title.setText(languagePresenter.getTextLanguageMessage("供应商修改"));
            provideIdStr = mSupplyDetailModel.province;
            cityId = mSupplyDetailModel.municipal;
            quyuId = mSupplyDetailModel.countylevel;
            cardFrontUrl = mSupplyDetailModel.cardfronturl;
            cardBackUrl = mSupplyDetailModel.cardbackurl;
            ImageLoaderUtil.loadDefaultImage(cardFrontUrl, iv_customer_zhengmian);
            ImageLoaderUtil.loadDefaultImage(cardBackUrl, iv_customer_fanmian);
            // Maps the record type to the relation label: 0 is both, 1 is customer, 2 is supplier,
            // and any other value leaves the layout's label as it is. readTypeFromLabel reverses
            // this mapping at save time.
            switch (mSupplyDetailModel.type) {
                case 0:
                    tv_supplydetail_iskehu.setText(languagePresenter.getTextLanguageMessage("既是供应商又是客户"));
                    break;
                case 1:
                    tv_supplydetail_iskehu.setText(languagePresenter.getTextLanguageMessage("客户"));
                    break;
                case 2:
                    tv_supplydetail_iskehu.setText(languagePresenter.getTextLanguageMessage("供应商"));
                    break;
            }
        }
        if (isXiugai != null) {
            // This title replaces the one set just above when both a model and isXiugai are
            // passed.
            title.setText(languagePresenter.getTextLanguageMessage("修改供应商"));
            et_addsupply_name.setText(mSupplyDetailModel.name);// 供应商名字
            et_supply_fuzeren.setText(mSupplyDetailModel.linkname);// 供应商负责人
            et_supply_tel.setText(mSupplyDetailModel.mobie);// 供应商电话
            tv_supply_jiesuan.setText(mSupplyDetailModel.payname);// 结算方式
            tv_supply_type.setText(mSupplyDetailModel.customertype);// 客户类型
            tv_province.setText(mSupplyDetailModel.proname);// 省
            tv_city.setText(mSupplyDetailModel.cityname);// 市
            tv_qu.setText(mSupplyDetailModel.disname);// 县区
            et_supply_adresss_detail.setText(mSupplyDetailModel.address);// 详细地址
            et_supply_remark.setText(mSupplyDetailModel.remark);// 备注
            // The enabled box is checked only when the record's state name equals 启用; at save time
            // a checked box is sent as isdelete 0.
            cb_supply_qiyong.setChecked(StringUtil.isSame(mSupplyDetailModel.statename, "启用"));// 是否启用
            provideIdStr = mSupplyDetailModel.province;
            cityId = mSupplyDetailModel.municipal;
            quyuId = mSupplyDetailModel.countylevel;
            // These selections carry only the id, which is all the save requests and the id != 0
            // check in onClick read. The names shown in the labels come from payname and
            // customertype instead.
            paymenttbModel = new IdNameModel();
            custypetbModel = new IdNameModel();
            paymenttbModel.id = mSupplyDetailModel.paymentid;// 结算方式id
            custypetbModel.id = mSupplyDetailModel.customertypeid;
            // 客户类型id
        }

        // Only add mode fetches a default type; in edit mode custypetbModel was already built from
        // the record.
        if (isXiugai == null) {
            getCustomerBaseInfo(tv_supply_type, "custypetb");// 获得供应商类型列表
        }

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        title = (TextView) findViewById(com.synetec.common.R.id.title);
        title.setText(languagePresenter.getTextLanguageMessage("新增供应商"));
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);
        TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText(languagePresenter.getTextLanguageMessage("保存"));
        title_sure.setBackgroundDrawable(null);
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);

        findViewById(R.id.ly_customer_zhengmian).setOnClickListener(this);
        findViewById(R.id.ly_customer_fanmian).setOnClickListener(this);
        iv_customer_zhengmian = (ImageView) findViewById(R.id.iv_customer_zhengmian);
        iv_customer_fanmian = (ImageView) findViewById(R.id.iv_customer_fanmian);

        et_addsupply_name = (EditText) findViewById(R.id.et_addsupply_name);// 供应商名字
        et_supply_fuzeren = (EditText) findViewById(R.id.et_supply_fuzeren);// 供应商负责人
        et_supply_tel = (EditText) findViewById(R.id.et_supply_tel);// 供应商电话
        cb_supply_qiyong = (CheckBox) findViewById(R.id.cb_supply_qiyong);// 是否启用该客户
        tv_supply_jiesuan = (TextView) findViewById(R.id.tv_supply_jiesuan);// 结算方式
        tv_supply_type = (TextView) findViewById(R.id.tv_supply_type);// 供应商类型
        tv_province = (TextView) findViewById(R.id.tv_province);// 供应商所在省
        tv_city = (TextView) findViewById(R.id.tv_city);// 供应商所在市
        tv_qu = (TextView) findViewById(R.id.tv_qu);// 供应商所在区
        et_supply_adresss_detail = (EditText) findViewById(R.id.et_supply_adresss_detail);// 详细地址
        et_supply_remark = (EditText) findViewById(R.id.et_supply_remark);// 供应商备注
        cb_supply_qiyong = (CheckBox) findViewById(R.id.cb_supply_qiyong);// 是否启用
        tv_supply_type.setOnClickListener(this);
        tv_supply_jiesuan.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_qu.setOnClickListener(this);

        // Asks for the soft keyboard for the name field once the window is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        et_addsupply_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    /**
     * 获取供应商基础信息，默认选中第一项
     *
     * @param vTextView  获取的控件
     * @param tablenName 返回数据的表名
     */
    private void getCustomerBaseInfo(final TextView vTextView, final String tablenName) {
        // Requests the base lists with flag 1, with user information added by BaseUrlManage. The
        // response table named by tablenName is read as IdNameModel rows.
        Param params = new Param("CustomerAction.GetCustomerBaseInfo");
        params.setParameter("flag", 1);
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(params, this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, params), new
                ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        List<IdNameModel> childList = result.getPersons(tablenName, IdNameModel
                                .class);
                        // The first row becomes both the shown text and custypetbModel, so add
                        // mode has a type even if the picker is never opened. A missing or empty
                        // table leaves custypetbModel null, and the add-mode check in onClick then
                        // stops the save. Errors are ignored and failures only toast.
                        if (childList != null && childList.size() > 0) {
                            IdNameModel models = childList.get(0);
                            custypetbModel = childList.get(0);
                            vTextView.setText(models.name);
                        }
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {

                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        ToastUtil.showToast(AddSupplyActivity.this, result.Message);
                    }
                });
    }

    /**
     * Cascading region picker. id is the parent id (0 for provinces), tag is the level the chosen
     * row fills (0 province, 1 city, 2 district), and flag is the list kind passed to
     * CommonBase.getXDSSQList (1, 2 or 3). For example, tapping the city label with province id 11
     * chosen calls this with (11, v, 1, 2).
     */
    private void getProviceOrCityOrPlace(int id, final View v, final int tag, int flag) {
        // Every callback dismisses this dialog, so the popup never opens beneath it and a failed
        // load does not leave it showing.
        showLoadDialog("请稍候...");
        Param param = CommonBase.getXDSSQList(this, id, flag);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new
                ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        List<IdNameModel> listSon = result.getPersons("table", IdNameModel.class);
                        // A null list opens no popup; an empty list still opens it, with no rows.
                        if (listSon != null) {
                            List<Object> sonObj = new ArrayList<>();
                            sonObj.addAll(listSon);
                            new SelectPicPopupWindow03(AddSupplyActivity.this, 51, sonObj, new
                                    SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            IdNameModel itemModel = (IdNameModel) obj;
                                            // Choosing a higher level clears every level below it,
                                            // setting ids to 0 and labels to empty. This keeps a
                                            // city or district from another province from being
                                            // saved, and the guards in onClick then force the
                                            // lower levels to be picked again.
                                            if (tag == 0) {
                                                provideIdStr = itemModel.id;
                                                tv_province.setText(itemModel.name);
                                                cityId = 0;
                                                quyuId = 0;
                                                tv_city.setText("");
                                                tv_qu.setText("");
                                            } else if (tag == 1) {
                                                cityId = itemModel.id;
                                                tv_city.setText(itemModel.name);
                                                quyuId = 0;
                                                tv_qu.setText("");
                                            } else if (tag == 2) {
                                                quyuId = itemModel.id;
                                                tv_qu.setText(itemModel.name);
                                            }
                                        }
                                    }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                    }
                });

    }

    /**
     * Sends CustomerAction.CustomerEdit for the record in mSupplyDetailModel. It is called only
     * from onClick after validation, with isButtonClick already false, and each of its callbacks
     * sets the guard back to true.
     */
    private void updateSupplyInfo() {

        showLoadDialog("请稍候...");
        Param params = new Param("CustomerAction.CustomerEdit");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(params, this);
        // custypetbModel is non-null here because edit mode's initData created it from the record,
        // or a later pick replaced it.
        params.setParameter("customertypeid", custypetbModel.id);
        params.setParameter("pricelevelid", "");
        params.setParameter("transmodeid", "");
        params.setParameter("paymentid", paymenttbModel.id);
        params.setParameter("areaid", "");
        params.setParameter("name", et_addsupply_name.getText().toString());

        // cid and, further down, linkid identify the record being edited, so they come from the
        // passed model and not from the form.
        params.setParameter("cid", mSupplyDetailModel.id);// 客户ID
        params.setParameter("pricelevelid", "");
        params.setParameter("transmodeid", "");
        params.setParameter("areaid", "");
        if (paymenttbModel != null) {
            params.setParameter("paymentid", paymenttbModel.id);
        } else {
            ToastUtil.showToast(AddSupplyActivity.this, "不能为空");
            isButtonClick = true;
            return;
        }

        // Region ids are sent as picked; a district left unchosen goes as 0.
        params.setParameter("province", provideIdStr);
        params.setParameter("municipal", cityId);
        params.setParameter("countylevel", quyuId);
        params.setParameter("areaname", "");
        // ispass is passed back exactly as the intent supplied it.
        params.setParameter("ispass", ispass);
        params.setParameter("address", et_supply_adresss_detail.getText().toString());
        params.setParameter("companymobile", et_supply_tel.getText().toString());
        params.setParameter("remark", et_supply_remark.getText().toString());
        // creater and vendorxpartsid come from the logged-in user held by BaseApplication.
        params.setParameter("creater", BaseApplication.getInstance().userBean.userid);
        params.setParameter("linkman", et_supply_fuzeren.getText().toString());
        params.setParameter("linkid", mSupplyDetailModel.linkid);
        params.setParameter("mobie", et_supply_tel.getText().toString());
        params.setParameter("vendorxpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        params.setParameter("cardFrontUrl", cardFrontUrl);
        params.setParameter("cardBackUrl", cardBackUrl);
        // A checked enabled box is sent as isdelete 0, an unchecked one as 1.
        if (cb_supply_qiyong.isChecked()) {
            params.setParameter("isdelete", 0);
        } else {
            params.setParameter("isdelete", 1);
        }

        // The relation label is converted to its code just before sending, so the last popup pick
        // is what gets saved; here the code goes under the key type.
        readTypeFromLabel();
        params.setParameter("type", type);


        okHttpManage.execRequest(this, requestManage.postRequest(this, params), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            // On success the activity returns result code 0 with an empty intent and closes
            // itself.
            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(AddSupplyActivity.this, "修改成功!");
                Intent intent = new Intent();
                setResult(0, intent);
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(AddSupplyActivity.this, result.Message);
            }
        });
    }

    /**
     * Reverse of the label mapping in initData. The label text is compared with the localized
     * words for customer (1), supplier (2) and both orders of "customer and supplier" (0). For
     * example, a label showing the localized 客户 gives type 1. A text that matches none of them
     * leaves type at its last value, which is 2 before any save.
     */
    private void readTypeFromLabel() {
        String tv_str_leixing = tv_supplydetail_iskehu.getText().toString();
        if (StringUtil.isSame(tv_str_leixing, languagePresenter.getTextLanguageMessage("客户"))) {
            type = 1;
        } else if (StringUtil.isSame(tv_str_leixing, languagePresenter.getTextLanguageMessage("供应商"))) {
            type = 2;
        } else if (StringUtil.isSame(tv_str_leixing, languagePresenter.getTextLanguageMessage("既是客户又是供应商"))
                || StringUtil.isSame(tv_str_leixing, languagePresenter.getTextLanguageMessage("既是供应商又是客户"))) {
            type = 0;
        }
    }

    /**
     * Sends CustomerAction.CustomerAdd built from the form, following the same pattern as
     * updateSupplyInfo. It differs in sending no record id, putting the relation code under flag,
     * and sending ispass "0" and an empty creater. onClick has already checked that custypetbModel
     * and paymenttbModel are non-null.
     */
    private void addSupplyInfo() {
        // 新增供应商
        showLoadDialog("请稍候...");
        Param params = new Param("CustomerAction.CustomerAdd");
        BaseUrlManage baseUrlManage = new BaseUrlManage();
        baseUrlManage.addUserInformation(params, this);
        // 客户类型
        // 价格类型
        // 运输方式
        // 结算方式
        // 地域
        params.setParameter("customertype", custypetbModel.id);
        params.setParameter("pricelevelid", "");
        params.setParameter("transmodeid", "");
        params.setParameter("paymentid", paymenttbModel.id);
        params.setParameter("areaid", "");
        params.setParameter("name", et_addsupply_name.getText().toString());
        params.setParameter("customertypeid", custypetbModel.id);
        params.setParameter("pricelevelid", "");
        params.setParameter("transmodeid", "");
        params.setParameter("paymentid", paymenttbModel.id);
        params.setParameter("province", provideIdStr);
        params.setParameter("municipal", cityId);
        params.setParameter("countylevel", quyuId);
        // flag carries the type field, read from the label as in updateSupplyInfo.
        readTypeFromLabel();
        params.setParameter("flag", type);
        params.setParameter("areaid", "");
        params.setParameter("areaname", "");
        params.setParameter("ispass", "0");
        params.setParameter("address", et_supply_adresss_detail.getText().toString());
        params.setParameter("companymobile", et_supply_tel.getText().toString());
        params.setParameter("remark", et_supply_remark.getText().toString());
        params.setParameter("creater", "");
        params.setParameter("linkman", et_supply_fuzeren.getText().toString());
        params.setParameter("mobie", et_supply_tel.getText().toString());
        params.setParameter("organizationcode", "");
        params.setParameter("managelicence", "");
        params.setParameter("cardFrontUrl", cardFrontUrl);
        params.setParameter("cardBackUrl", cardBackUrl);
        // Same enabled mapping as in edit: checked is isdelete 0, unchecked is 1.
        if (cb_supply_qiyong.isChecked()) {
            params.setParameter("isdelete", 0);
        } else {
            params.setParameter("isdelete", 1);
        }


        okHttpManage.execRequest(this, requestManage.postRequest(this, params), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                isButtonClick = true;
            }

            // Unlike edit, the success toast shows the server's message; the activity then returns
            // result code 0 and finishes.
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                isButtonClick = true;
                ToastUtil.showToast(AddSupplyActivity.this, result.Message);
                setResult(0);
                finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isButtonClick = true;
                ToastUtil.showToast(AddSupplyActivity.this, result.Message);
            }
        });

    }

    /**
     * Dispatches clicks for every view registered in initUI and initData: back, the two card
     * sides, save, the settlement and customer-type pickers, the three region levels and the
     * relation label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_customer_zhengmian:
            case R.id.ly_customer_fanmian:
                // Both card areas share this branch, and zhengType records which side was tapped.
                // It stays set until the next tap, so the image picked afterwards goes to the side
                // tapped last.
                if (v.getId() == R.id.ly_customer_zhengmian) {
                    zhengType = 0;
                } else {
                    zhengType = 1;
                }
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        // The chosen option is compared against the localized words, so the
                        // dialog's option text must match what getTextLanguageMessage returns for
                        // them. The camera path is kept for onActivityResult.
                        if (StringUtil.isSame(str, languagePresenter.getTextLanguageMessage("拍照"))) {
                            takePhotoPathStr = ImageUtil.takePhoto(AddSupplyActivity.this, "img_" + System.currentTimeMillis() + ".jpg");
                        } else if (StringUtil.isSame(str, languagePresenter.getTextLanguageMessage("相册"))) {
                            ImageUtil.choosePhoto(AddSupplyActivity.this);
                        }
                    }
                });
                break;
            case R.id.title_sure:
                // Edit-mode checks run in order: name, settlement, province, address, phone
                // present and valid, and contact person. Each failing check toasts and returns
                // before any request is sent. Customer type is not checked here because initData
                // created custypetbModel from the record.
                if (isXiugai != null) {
                    if (et_addsupply_name.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完供应商名称信息");
                        return;
                    }
                    if (paymenttbModel == null || paymenttbModel.id == 0) {
                        ToastUtil.showToast(this, "请补充完结算方式信息");
                        return;
                    }
                    if (StringUtil.isEmpty(tv_province.getText().toString())) {
                        ToastUtil.showToast(this, "请选择省份");
                        return;
                    }
                    if (et_supply_adresss_detail.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完详细地址信息");
                        return;
                    }
                    if (et_supply_tel.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完手机号信息");
                        return;
                    }

                    if (!StringUtil.IsValidMobileNo(et_supply_tel.getText().toString())) {
                        ToastUtil.showToast(this, "请输入正确手机号信息");
                        return;
                    }

                    if (et_supply_fuzeren.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完负责人信息");
                        return;
                    }
                    if (!StringUtil.IsValidMobileNo(et_supply_tel.getText().toString())) {
                        ToastUtil.showToast(this, "请输入正确手机号信息");
                        return;
                    }
                    // Only the first tap sends a request; taps while a save is still pending only
                    // show the loading dialog again.
                    if (isButtonClick) {
                        isButtonClick = false;
                        updateSupplyInfo();
                    } else {
                        showLoadDialog("请稍候...");
                    }
                } else {
                    // Add mode also requires a customer type, since custypetbModel stays null when
                    // the default lookup returned nothing. An empty phone and an invalid one share
                    // the same message.
                    if (et_addsupply_name.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完供应商名称信息");
                        return;
                    }
                    if (paymenttbModel == null || paymenttbModel.id == 0) {
                        ToastUtil.showToast(this, "请补充完结算方式信息");
                        return;
                    }
                    if (StringUtil.isEmpty(tv_province.getText().toString())) {
                        ToastUtil.showToast(this, "请选择省份");
                        return;
                    }
                    if (et_supply_adresss_detail.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完详细地址信息");
                        return;
                    }
                    if (custypetbModel == null) {
                        ToastUtil.showToast(this, "请补充完供应商类型信息");
                        return;
                    }
                    if (StringUtil.isEmpty(et_supply_tel.getText().toString()) || !StringUtil.IsValidMobileNo(et_supply_tel.getText().toString())) {
                        ToastUtil.showToast(this, "请输入正确手机号信息");
                        return;
                    }
                    if (et_supply_fuzeren.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请补充完负责人信息");
                        return;
                    }
                    if (isButtonClick) {
                        isButtonClick = false;
                        addSupplyInfo();
                    } else {
                        showLoadDialog("请稍候...");
                    }
                }
                break;
            case R.id.tv_supply_type:// 弹出供应商类型PW
                startDlg(v, "custypetb");
                break;
            case R.id.tv_supply_jiesuan:// 结算方式
                startDlg(v, "paymenttb");
                break;
            case R.id.tv_province:// 省份
                // Provinces have no parent, so the call uses id 0, level 0 and list kind 1.
                getProviceOrCityOrPlace(0, v, 0, 1);
                break;
            case R.id.tv_city:// 市
                // A city list needs a parent province, and provideIdStr is 0 until one is picked
                // or supplied by the record.
                if (provideIdStr == 0) {
                    ToastUtil.showToast(this, "请先选择省");
                    return;
                }
                getProviceOrCityOrPlace(provideIdStr, v, 1, 2);
                break;
            case R.id.tv_qu:// 区
                // A district list needs a city, and cityId drops back to 0 whenever a different
                // province is picked.
                if (cityId == 0 || provideIdStr == 0) {
                    ToastUtil.showToast(this, "请先选择市");
                    return;
                }
                getProviceOrCityOrPlace(cityId, v, 2, 3);
                break;
            case R.id.tv_supplydetail_iskehu:// 客户类型选择
                stockEarlyWarnType = null;
                // Popup kind 53 is given no list. The picked object's text goes straight into the
                // label, and readTypeFromLabel turns it into the type code at save time.
                stockEarlyWarnType = new SelectPicPopupWindow03(AddSupplyActivity.this, 53, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object obj) {
                        tv_supplydetail_iskehu.setText(obj.toString());

                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_supplydetail_iskehu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here. Request REQUEST_TAKE_PHOTO is the camera: its image path was
        // stored in takePhotoPathStr when the photo was started, so data is not read. Request REQUEST_CHOOSE_PHOTO is
        // the gallery: the result Uri is turned into a file path first.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                mingpianShibei(takePhotoPathStr);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImageUtil.REQUEST_CHOOSE_PHOTO) {
            if (data != null) {
                Uri selectedImage = data.getData();
                // An empty Uri, or one that cannot be resolved to a file path, ends here without
                // opening the recognition dialog.
                if (StringUtil.isEmpty(selectedImage)) {
                    return;
                }
                String picStolenImagePath = ImageUtil.uriConverToPath(getApplicationContext(),
                        selectedImage);
                if (StringUtil.isEmpty(picStolenImagePath)) {
                    return;
                }
                mingpianShibei(picStolenImagePath);
            }
        }
    }

    /**
     * Takes a captured or picked image path through shrinking, display, upload and recognition.
     * The image is reduced by Bimp.revitionImageSize, zoomed to 1024 by 768 and saved to a new
     * file, so the upload and the recognition both work on that smaller copy.
     */
    private void mingpianShibei(String mPath) {
        loadDialog = DialogUtil.createLoadingDialog(this, "正在识别");
        if (loadDialog != null) {
            loadDialog.show();
        }
        File fileFlag = null;
        Bitmap bitmapFlag = null;
        try {
            bitmapFlag = Bimp.revitionImageSize(mPath);
            bitmapFlag = ImageUtil.zoomImage(bitmapFlag, 1024, 768);
            fileFlag = FileHelper.saveBitmap(bitmapFlag);
        } catch (IOException e) {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
        }
        // If saving threw or returned no file, nothing is shown, uploaded or recognized; the
        // dialog is closed here because no later step would close it.
        if (fileFlag == null) {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            return;
        }
        // The shown image and the upload follow zhengType. Recognition below runs for either side
        // and fills the form from whatever the card holds.
        if (zhengType == 0) {
            iv_customer_zhengmian.setImageBitmap(bitmapFlag);
            addUpload(fileFlag);
        } else if (zhengType == 1) {
            iv_customer_fanmian.setImageBitmap(bitmapFlag);
            addUpload(fileFlag);
        }
        // Recognition always runs on a saved file, and the dialog opened above is closed by
        // mHandler when recognition reports back.
        addVCard(fileFlag);
    }

    /**
     * Uploads the card image only when BaseApplication reports a logged-in user; otherwise the
     * card URL fields keep their current values. The value under the key table in the returned
     * message is read as the stored image URL.
     */
    private void addUpload(File file) {
        if (BaseApplication.getInstance().logined) {
            // Copied now because zhengType changes if the other side is tapped before this
            // response arrives.
            final int side = zhengType;
            Param params = new Param("");
            BaseUrlManage baseUrlManage = new BaseUrlManage();
            baseUrlManage.addUserInformation(params, this);
            okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, new Parametere("fileName", file.getAbsolutePath()), params),
                    new ResponseCallback() {
                        @Override
                        public void onError(Call call, ReturnValue result) {
                            // Errors and failures close the recognition dialog early, but only
                            // while the activity is not finishing; recognition may still report
                            // later through mHandler.
                            if (loadDialog != null && !isFinishing()) {
                                loadDialog.dismiss();
                            }
                            ToastUtil.showToast(getApplicationContext(), result.Message);
                        }

                        @Override
                        public void onSuccess(ReturnValue result) {
                            // The side is taken from zhengType when the request was sent. The
                            // returned "table" value becomes
                            // cardFrontUrl for 0 and cardBackUrl for 1, and those two fields are
                            // later sent as cardFrontUrl and cardBackUrl.
                            if (!StringUtil.isEmpty(result)) {
                                if (side == 0) {
                                    cardFrontUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
                                } else if (side == 1) {
                                    cardBackUrl = JsonUtil.getJsonValueByKey(result.Message, "table");
                                }
                            }
                        }

                        @Override
                        public void onFailure(ReturnValue result) {
                            if (loadDialog != null && !isFinishing()) {
                                loadDialog.dismiss();
                            }
                            ToastUtil.showToast(getApplicationContext(), result.Message);
                        }
                    });
        }

    }

    /**
     * Calls CardRecognizeRestAPI.cardRecognize on a new thread so that the synchronous call runs
     * off the main thread. The result goes to mHandler: what 1 with the non-empty result text, or
     * what 2 with the localized failure message.
     */
    private void addVCard(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = CardRecognizeRestAPI.cardRecognize(file.getAbsolutePath());
                if (!StringUtil.isEmpty(str)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = str;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    // The failure text is localized on the worker thread and only shown once
                    // mHandler handles the message.
                    message.obj = languagePresenter.getTextLanguageMessage("识别失败");
                    mHandler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * Parses the recognition JSON with fastjson and reads four arrays: organization,
     * formatted_name, telephone and address. Any exception is swallowed, leaving the form as it
     * was, and setvalue skips whichever lists come back null or empty.
     */
    private void initdata(String str) {
        if (!StringUtil.isEmpty(str)) {
            try {
                com.alibaba.fastjson.JSONObject item = JSON.parseObject(str);
                List<com.synetec.keepcarhelp.login.bean.BusinessCardRecognition> organizationList = JSON.parseArray(item.getString("organization"),
                        com.synetec.keepcarhelp.login.bean.BusinessCardRecognition.class);
                List<com.synetec.keepcarhelp.login.bean.BusinessCardRecognition> nameArray = com.alibaba.fastjson.JSONObject.parseArray(item.getString("formatted_name"),
                        com.synetec.keepcarhelp.login.bean.BusinessCardRecognition.class);
                List<com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionTel> telArray = com.alibaba.fastjson.JSONObject.parseArray
                        (item.getString("telephone"), com.synetec.keepcarhelp.login.bean.BusinessCardRecognitionTel.class);
                List<BusinessCardRecognitionAddress> addressArray = com.alibaba.fastjson.JSONObject.parseArray(item.getString("address"),
                        BusinessCardRecognitionAddress.class);
                setvalue(organizationList, nameArray, telArray, addressArray);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills form fields from the first entry of each list and skips null or empty lists, so
     * recognition overwrites only the fields it found on the card.
     */
    private void setvalue(List<com.synetec.keepcarhelp.login.bean.BusinessCardRecognition> organizationList, List<com.synetec.keepcarhelp.login.bean.BusinessCardRecognition> nameArray,
                          List<BusinessCardRecognitionTel> telArray, List<BusinessCardRecognitionAddress> addressArray) {
        if (organizationList != null && organizationList.size() > 0) {
            BusinessCardRecognition businessCardRecognition = organizationList.get(0);
            // An organization entry's item is itself JSON; its name value becomes the supplier
            // name.
            Map<String, Object> theMap = JsonUtil.toMap(businessCardRecognition.item);// json转成map
            String customName = StringUtil.getMapValue(theMap, "name");
            et_addsupply_name.setText(customName);
        }
        if (nameArray != null && nameArray.size() > 0) {
            BusinessCardRecognition businessCardRecognition = nameArray.get(0);
            et_supply_fuzeren.setText(businessCardRecognition.item);
        }
        if (addressArray != null && addressArray.size() > 0) {
            BusinessCardRecognitionAddress businessAddress = addressArray.get(0);
            // The address is country, region, locality and street joined with no separator, each
            // part passed through StringUtil.ifNull first.
            et_supply_adresss_detail.setText(StringUtil.ifNull(businessAddress.item.country) + StringUtil.ifNull(businessAddress.item.region) + StringUtil.ifNull(businessAddress
                    .item.locality) + StringUtil.ifNull(businessAddress.item.street));
        }
        if (telArray != null && telArray.size() > 0) {
            // Uses the first telephone whose type list, serialized to a JSON string, contains
            // work. For example, entries typed [cell] and then [work, voice] put the second number
            // in the phone field. With no work number, the phone field is left unchanged.
            for (BusinessCardRecognitionTel tel : telArray) {
                String jsonStrList = JsonUtil.toJsonStrList(tel.item.type);
                if (jsonStrList.contains("work")) {
                    et_supply_tel.setText(tel.item.number);
                    break;
                }
            }
        }
    }

    /**
     * Loads the list for the table name (paymenttb or custypetb) through
     * CommonBase.getAddCustomerList and opens popup kind 16. The type parameter is this table name
     * and hides the int field type inside the method. The picked row's name goes into the tapped
     * label, and the row is stored as paymenttbModel or custypetbModel; a failed load does
     * nothing.
     */
    private void startDlg(final View v, final String type) {
        CommonBase.getAddCustomerList(AddSupplyActivity.this, type, new CommonBase.BaseResult() {
            @Override
            public void sucess(Object tag) {
                List<IdNameModel> listSon = (List<IdNameModel>) tag;
                List<Object> sonObj = new ArrayList<>();
                sonObj.addAll(listSon);
                new SelectPicPopupWindow03(AddSupplyActivity.this, 16, sonObj,
                        new SelectPicPopupWindow03.ClickInemListener() {
                            @Override
                            public void result(Object obj) {
                                IdNameModel itemModel = (IdNameModel) obj;
                                ((TextView) v).setText(itemModel.name);
                                if (StringUtil.isSame(type, "paymenttb")) {
                                    paymenttbModel = itemModel;
                                } else if (StringUtil.isSame(type, "custypetb")) {
                                    custypetbModel = itemModel;
                                }
                            }
                        }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void failue() {

            }
        });
    }
}
