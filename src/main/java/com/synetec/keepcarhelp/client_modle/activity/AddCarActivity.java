/*
 * Collects a vehicle and its owner on one form and posts them to the server in a single
 * add-or-update request. When started with a CAR_KEY car, it fetches that car's full record by
 * plate, fills the form, and reuses the stored customer. Otherwise the user types a new person or
 * company, or picks an existing client. The VIN can arrive from the camera (as an activity result
 * or an EventBus event) or from a custom VIN keyboard, and a 17-character VIN with no car model
 * chosen yet triggers a lookup that fills the car type. The plate comes from a shared plate
 * keyboard singleton for domestic plates or a plain text field for foreign ones, tracked by
 * isChina and carNumber. Insurance companies are read from a shared-preferences JSON cache and
 * fetched from the server when no cached copy exists.
 */
package com.synetec.keepcarhelp.client_modle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.kernal.passportreader.sdk.CameraActivity;
import com.kernal.smartvision.modle.FirstEvent;
import com.synetec.keepcarhelp.AppBus;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.SafeCompanyAdapter;
import com.synetec.keepcarhelp.interface_result.CarKeyboardResult;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.modle.CarTypeBean;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.ClientParamtModel;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.util.CarkeyboardUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.EditextUtils;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.KeyVINRequestResult;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.epc.EPCActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityAddCarBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, checked-change and touch listener, so onClick, onCheckedChanged
 * and onTouch each dispatch on the view id of the source view.
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * 扫描VIN码
     */
    public static final int SCAN_VIN = 14;
    /**
     * Intent extra holding a serialized CarBean. Its presence puts the screen in edit mode:
     * onCreate then calls getSelectCarList, and submit sends no plate number.
     */
    public static final String CAR_KEY = "CAR_KEY";

    public static final String CAR_MODELS_DATA = "CAR_MODELS_DATA";
    /**
     * Extra keys read from the starting intent to prefill the VIN, registration date, customer
     * name and car type. VIN and CAR_TYPE are also read back from the VIN camera result.
     */
    public static final String VIN = "VIN";
    public static final String CAR_DATE = "CAR_DATE";
    public static final String CUSTOM_NAME = "CUSTOM_NAME";
    /**
     * Key under which the client selection result carries the chosen ClientBean, for both the
     * select and the change request codes.
     */
    public static final String CLIETN_DATA = "CLIETN_DATA";
    public static final String CAR_TYPE = "CAR_TYPE";
    public static final String IS_CHINA = "IS_CHINA";
    /**
     * When true, leaving by back or by the close button first opens the camera screen in add-car
     * mode, then finishes this activity.
     */
    private static final String IS_DRIVING_ADD = "IS_DRIVING_ADD";
    /**
     * Request codes that onActivityResult switches on. The plate scan uses the literal 26 and the
     * VIN camera uses SCAN_VIN, so these values must stay distinct from both.
     */
    private static final int CAR_MODELS_CODE = 10;
    private static final int SELECT_CLIETN_CODE = 11;
    private static final int UPDATE_CLIETN_CODE = 12;

    /**
     * Two alternative customer panels: the entry form for a new customer and a read-only summary
     * of an existing one. Choosing a client or loading a stored car hides the form and shows the
     * summary.
     */
    private View ll_add_new_client;
    private View ll_old_client;

    private TextView tv_old_company_name, tv_old_company_tel, tv_client_name_tel;
    /**
     * Read only in submit: when it shows WJ, a domestic plate must be 8 characters long instead of
     * 7.
     */
    TextView tv_2;
    private ToggleButton tbtn_type;
    private View ll_company, ll_personal;
    private EditText et_personal_name, et_personal_phone;
    private RadioGroup rg_sex;
    private EditText et_company_name, et_company_phone, et_company_staff_name, et_company_staff_phone;
    private RadioGroup rg_staff_sex;
    /**
     * VIN field driven by the custom VIN keyboard rather than the system input method. Its focus
     * changes are forwarded to the view through setHasFocus.
     */
    private LineEditText et_VIN;
    private EditText et_carType, et_plate, et_remark, et_mileage;
    private TextView tv_car_date, tv_insurance_data, tv_insurance_company;
    /**
     * Vehicle type from one of several sources: the EPC picker, a VIN match, the CAR_TYPE extra,
     * or text typed into the field. Whenever it is non-null, its type values take precedence over
     * carBean's in the save request, and no VIN lookup runs.
     */
    CarModel carModel;
    /**
     * Existing customer chosen through SelectClientActivity. When non-null, it supplies every
     * customer field in submit, and the new-customer inputs are neither validated nor read.
     */
    ClientBean clientBean;
    /**
     * Insurance company picked in the dialog. When it is null, submit falls back to carBean's
     * stored company, or sends null for a new car.
     */
    private SafeCompanyBean safeCompanyBean;
    /**
     * Non-null only in edit mode. It starts as the intent's copy and is replaced by the first
     * server row from getSelectCarList. Whether it is null decides if the plate is sent, if plate
     * scanning is allowed, and if customer entry is validated.
     */
    private CarBean carBean;
    private RequestManage requestManage;
    private OkHttpManage okHttpManage;
    private ClientUrlManage urlManage;
    private WorkbenchUrlManage workbenchUrlManage;
    private View rl_plate_scan;
    private View view_plate;
    private Dialog safeCompanyDialog;
    private SafeCompanyAdapter safeCompanyAdapter;
    /**
     * List shared by reference with SafeCompanyAdapter. It is only ever changed in place with
     * clear and addAll, so the adapter built once in initSafeCompanyDialog keeps seeing the
     * current data.
     */
    private ArrayList<SafeCompanyBean> safeCompanyData;
    private SharepreferenceUtil sharepreferenceUtil;
    private boolean isDrivingAdd;

    Calendar c = Calendar.getInstance();
    /**
     * Root of the bound layout. It is passed to the plate and VIN keyboard singletons so they can
     * find their key grids in this screen.
     */
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout to languagePresenter so that texts bound in the layout are shown in the
        // selected language.
        ActivityAddCarBinding activityAddCarBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_car);
        activityAddCarBinding.setPresenter(languagePresenter);
        view = activityAddCarBinding.getRoot();
        setContentView(view);
        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharepreferenceUtil = new SharepreferenceUtil(this);
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        safeCompanyData = new ArrayList<>();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(languagePresenter.getTextLanguageMessage("添加车辆"));
        // initView must run before the CAR_KEY branch, because fillData, reached from
        // getSelectCarList's callback, writes into the views it looks up.
        initView(view);
        // In edit mode, the intent's car is only used for its plate number. The server record
        // fetched next replaces carBean and fills the form.
        if (getIntent().hasExtra(CAR_KEY)) {
            carBean = (CarBean) getIntent().getSerializableExtra(CAR_KEY);
            getSelectCarList();
        }
        // The cached JSON is used when present, and the silent network fetch runs only when
        // nothing is cached. If the cache parses to null, the list stays empty, so the first tap
        // on the company field fetches it with a loading dialog.
        String json = sharepreferenceUtil.getData("CLIENT_INFORMATION_FILE_NAME", "SAFE_COMPANY_2_KEY");
        if (!StringUtil.isEmpty(json)) {
            ArrayList<SafeCompanyBean> personList1 = (ArrayList<SafeCompanyBean>) new GsonUtil().getPersons(json, SafeCompanyBean.class);
            if (personList1 != null) {
                safeCompanyData.addAll(personList1);
            }
        } else {
            getSafeCompany(false);
        }
        isDrivingAdd = getIntent().getBooleanExtra(IS_DRIVING_ADD, false);


    }

    /**
     * Looks up the form's views and attaches listeners. Taps go to onClick, and finger-up touches
     * go to onTouch, which hides whichever custom keyboard does not belong to the touched field.
     */
    private void initView(View rootView) {

        et_carType = (EditText) findViewById(R.id.et_carType);
        et_carType.setOnClickListener(this);
        et_carType.setOnTouchListener(this);
        et_carType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus count as typing. Every programmatic
                // setText elsewhere clears focus first, so it keeps a selected model's id. Typing
                // keeps the text as the model name but blanks carModel.id (or carBean.bulletid),
                // which sends a free-text type. Example: after picking an EPC model, adding one
                // letter leaves the name edited and the id empty.
                if (et_carType.hasFocus()) {
                    if (carModel != null) {
                        carModel.name = s.toString();
                        carModel.id="";
                    } else if (carBean != null) {
                        carBean.bullet = s.toString();
                        carBean.bulletid="";
                    } else {
                        // With neither a model nor a stored car, typing creates a name-only
                        // CarModel. Because lookups run only while carModel is null, a later VIN
                        // scan will not overwrite the typed type.
                        carModel = new CarModel();
                        carModel.name = s.toString();
                    }
                }
            }
        });
        et_VIN = (LineEditText) findViewById(R.id.et_VIN);
        et_VIN.setOnClickListener(this);
        et_VIN.setOnTouchListener(this);
        findViewById(R.id.img_carType).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.img_canera).setOnClickListener(this);
        tv_car_date = (TextView) findViewById(R.id.tv_car_date);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_car_date.setOnClickListener(this);
        tv_car_date.setOnTouchListener(this);
        tv_insurance_data = (TextView) findViewById(R.id.tv_insurance_data);
        tv_insurance_data.setOnClickListener(this);
        tv_insurance_data.setOnTouchListener(this);
        findViewById(R.id.iv_insurance_company).setOnClickListener(this);
        tv_insurance_company = (TextView) findViewById(R.id.tv_insurance_company);
        tv_insurance_company.setOnClickListener(this);
        tv_insurance_company.setOnTouchListener(this);
        et_mileage = (EditText) findViewById(R.id.et_mileage);
        et_mileage.setOnTouchListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        ll_add_new_client = findViewById(R.id.ll_add_new_client);
        ll_old_client = findViewById(R.id.ll_old_client);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_remark.setOnTouchListener(this);
        tbtn_type = (ToggleButton) findViewById(R.id.tbtn_type);
        tbtn_type.setOnCheckedChangeListener(this);
        ll_company = findViewById(R.id.ll_company);
        ll_personal = findViewById(R.id.ll_personal);
        findViewById(R.id.tv_select_client).setOnClickListener(this);
        findViewById(R.id.tv_change_client).setOnClickListener(this);
        et_personal_name = (EditText) findViewById(R.id.et_personal_name);
        et_personal_phone = (EditText) findViewById(R.id.et_personal_phone);

        et_personal_name.setOnTouchListener(this);
        et_personal_phone.setOnTouchListener(this);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rg_sex.check(R.id.rbtn_man);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_company_phone = (EditText) findViewById(R.id.et_company_phone);
        et_company_staff_name = (EditText) findViewById(R.id.et_company_staff_name);
        rg_staff_sex = (RadioGroup) findViewById(R.id.rg_staff_sex);
        rg_staff_sex.check(R.id.rbtn_company_staff_man);
        et_company_staff_phone = (EditText) findViewById(R.id.et_company_staff_phone);

        // Binds the shared plate keyboard to this screen. Each completed plate is stored in
        // carNumber, which submit reads for domestic plates. On failure, the VIN keyboard grid is
        // hidden if it exists.
        CarkeyboardUtil.getInstance().setTextPosition(this, rootView, new CarKeyboardResult() {
            @Override
            public void sucess(String carCode) {
                carNumber = carCode;
            }

            @Override
            public void failue() {
                if (KeyVINRequestResult.getInstence().lr_gv != null) {
                    KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                }
            }
        });
        tv_old_company_name = (TextView) findViewById(R.id.tv_old_company_name);
        tv_old_company_tel = (TextView) findViewById(R.id.tv_old_company_tel);
        tv_client_name_tel = (TextView) findViewById(R.id.tv_client_name_tel);
        view_plate = findViewById(R.id.view_plate);
        rl_plate_scan = findViewById(R.id.rl_plate_scan);
        et_plate = (EditText) findViewById(R.id.et_plate);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_country.setOnClickListener(this);
        // Plate and region are prefilled from the intent, and IS_CHINA defaults to true when
        // absent.
        carNumber = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));
        isChina = getIntent().getBooleanExtra(IS_CHINA, true);
        // Domestic mode shows the plate keyboard area and scan button and hides the free-text
        // plate field; foreign mode does the opposite. The same three-view switch appears in
        // onClick, onActivityResult and fillData, and all copies must stay consistent.
        if (isChina) {
            view_plate.setVisibility(View.VISIBLE);
            rl_plate_scan.setVisibility(View.VISIBLE);
            et_plate.setVisibility(View.GONE);

            tv_country.setText("国外车牌?点击切换!");
        } else {
            view_plate.setVisibility(View.GONE);
            rl_plate_scan.setVisibility(View.GONE);
            et_plate.setVisibility(View.VISIBLE);
            tv_country.setText("国内车牌?点击切换!");
        }
        // A prefilled plate goes into whichever input the current mode shows: the keyboard
        // singleton for domestic plates, the text field for foreign ones.
        if (!StringUtil.isEmpty(carNumber)) {
            if (isChina) {
                CarkeyboardUtil.getInstance().setCarPlatenumber(carNumber, true);
            } else {
                et_plate.setText(carNumber);
            }
        }
        et_VIN.setText(StringUtil.parseEmpty(getIntent().getStringExtra(VIN)));
        tv_car_date.setText(StringUtil.parseEmpty(getIntent().getStringExtra(CAR_DATE)));
        et_personal_name.setText(StringUtil.parseEmpty(getIntent().getStringExtra(CUSTOM_NAME)));
        // CAR_TYPE creates a name-only CarModel. Focus is cleared first so the TextWatcher does
        // not handle the setText as typing, and the non-null model suppresses later VIN lookups.
        if (getIntent().hasExtra(CAR_TYPE)) {
            carModel = new CarModel();
            carModel.name = getIntent().getStringExtra(CAR_TYPE);
            et_carType.clearFocus();
            et_carType.setText(StringUtil.parseEmpty(carModel.name));
        }
        // Hides the system keyboard whenever the VIN field gains focus, because VIN input goes
        // through the custom keyboard opened by setOnclikAndOnTouch.
        et_VIN.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_VIN.setHasFocus(hasFocus);
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_VIN.getWindowToken(), 0);
                }
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(this);
        /**多语言**/
        languagePresenter.setTextLanguageToTv(tv_country);
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_cusType_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_select_client));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_personal_name_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_personal_phone_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_personal_phone));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_sex_title_bar));


        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_company_name_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_company_name));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_company_phone_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_company_phone));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_company_staff_name_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_company_staff_name));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_company_staff_phone));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_personal_name));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_cus_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_change_client));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.tv_remark_title_bar));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.et_remark));


        // Unchecked means person and checked means company. This matches appcustype "1" and "0" in
        // submit and in the fill methods.
        ToggleButton tbtn_type = (ToggleButton) rootView.findViewById(R.id.tbtn_type);
        tbtn_type.setTextOff(languagePresenter.getTextLanguageMessage("个人"));
        tbtn_type.setTextOn(languagePresenter.getTextLanguageMessage("企业"));
        tbtn_type.setText(languagePresenter.getTextLanguageMessage("个人"));

        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.rbtn_man));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.rbtn_woman));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.rbtn_company_staff_man));
        languagePresenter.setTextLanguageToTv(rootView.findViewById(R.id.rbtn_company_staff_woman));

    }

    @Override
    public void onBackPressed() {
        // When IS_DRIVING_ADD was set, back reopens the camera screen in add-car mode; the
        // activity finishes either way.
        if (isDrivingAdd) {
            jumpCamera();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate so the event bus holds no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives FirstEvent posts on the main thread because it writes views. Like the SCAN_VIN
     * result, it looks a VIN up only when it is exactly 17 characters and no model is set. It
     * fills the remark with the recognized car type only when the remark is empty, so text the
     * user typed is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(FirstEvent event) {
        String vin = event.vin;
        et_VIN.setText(StringUtil.parseEmpty(vin));
        if (carModel == null && !StringUtil.isEmpty(vin) && vin.length() == 17) {
            matchVIN(vin);
        }
        if (StringUtil.isEmpty(et_remark.getText().toString()))
            et_remark.setText(StringUtil.parseEmpty(event.carType));

    }


    /**
     * Queries the car list for carBean's plate with the fixed arguments 1 and 10, and takes the
     * first row as the full record before fillData. An empty or failed result keeps the intent's
     * copy and leaves the form unfilled.
     */
    public void getSelectCarList() {
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getSelectCarList(this, "", carBean.platenumber, 1, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                AddCarActivity.this.dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                AddCarActivity.this.dismissLoadDialog();
                List<CarBean> data = returnValue.getPersons("table", CarBean.class);
                if (data != null && data.size() > 0) {
                    carBean = data.get(0);
                    fillData();
                }

            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                AddCarActivity.this.dismissLoadDialog();
            }
        });
    }

    /**
     * Opens the camera screen with ADD_CAR set. Both callers finish this activity right after.
     */
    private void jumpCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("ADD_CAR", true);
        startActivity(intent);
    }

    /**
     * True while the plate comes from the domestic plate keyboard, false when the free-text field
     * is used. submit sends "0" for true and "1" for false.
     */
    private boolean isChina = true;
    private TextView tv_country;
    /**
     * Each date picker is built on first use and reused. Its date listener is set once, while the
     * dimming and the dismiss listener are reapplied on every open.
     */
    DataPickerPopWindow carDateDialog;
    DataPickerPopWindow insuranceDataDialog;
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //关闭
            case R.id.rl_back:
                if (isDrivingAdd){
                    jumpCamera();
                }
                finish();
                break;
            //保险公司
            case R.id.iv_insurance_company:
            case R.id.tv_insurance_company:
                // An empty list means no cache was found or the silent fetch has not filled it
                // yet. Fetching with isNeedLoading true opens the picker once data arrives.
                if (safeCompanyData.size() == 0) {
                    getSafeCompany(true);
                } else {
                    initSafeCompanyDialog();
                }
                break;
            // Opens the camera for a VIN. The result is handled under SCAN_VIN in
            // onActivityResult.
            case R.id.img_canera:
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("isClientOrCar", true);
                startActivityForResult(intent, SCAN_VIN);
                break;
            case R.id.tv_country:
                // Switching region discards any plate: carNumber, the keyboard plate and the text
                // field are all cleared before the flag flips, so a plate entered in one mode
                // never carries over to the other.
                carNumber = "";
                CarkeyboardUtil.getInstance().setCarPlatenumberNull(carNumber, true);
                et_plate.setText("");
                isChina = !isChina;
                if (isChina) {
                    view_plate.setVisibility(View.VISIBLE);
                    rl_plate_scan.setVisibility(View.VISIBLE);
                    et_plate.setVisibility(View.GONE);
                    tv_country.setText("国外车牌?点击切换!");
                } else {
                    view_plate.setVisibility(View.GONE);
                    rl_plate_scan.setVisibility(View.GONE);
                    et_plate.setVisibility(View.VISIBLE);
                    tv_country.setText("国内车牌?点击切换!");
                }
                break;
            case R.id.img_scan:
                // Plate scanning is ignored in edit mode, where the plate is fixed and submit does
                // not send it.
                if (carBean != null) {
                    return;
                }
                intent = new Intent(this, PatPlateActivity.class);
                intent.putExtra("isClientScan", true);
                // The scan result is handled under the literal request code 26 in
                // onActivityResult.
                startActivityForResult(intent, 26);
                break;
            case R.id.img_carType:
                intent = new Intent(this, EPCActivity.class);
                startActivityForResult(intent, CAR_MODELS_CODE);
                break;
            case R.id.tv_car_date:
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH);
                int day = instance.get(Calendar.DAY_OF_MONTH);
                // The picker is seeded with today's date only when it is first created; later taps
                // reopen the same window.
                if (carDateDialog == null) {
                    carDateDialog = new DataPickerPopWindow(this, year, month, day, 1900, "选择日期");
                    carDateDialog.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                        @Override
                        public void SaveData(String birthday) {
                            tv_car_date.setText(birthday);
                        }
                    });
                }
                // Dims the activity behind the picker, and the dismiss listener below restores
                // full opacity.
                carDateDialog.backgroundAlpha(this,0.4f);  //0.0-1.0
                carDateDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        carDateDialog.backgroundAlpha(AddCarActivity.this,1f); //0.0-1.0
                    }
                });
                carDateDialog.showAtLocation(tv_car_date, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_insurance_data:
                Calendar ins_company = Calendar.getInstance();
                int ins_company_year = ins_company.get(Calendar.YEAR);
                int ins_company_month = ins_company.get(Calendar.MONTH);
                int ins_company_day = ins_company.get(Calendar.DAY_OF_MONTH);
                // Same create-once pattern as the registration date picker, writing the chosen
                // date into the insurance date field.
                if (insuranceDataDialog == null) {
                    insuranceDataDialog = new DataPickerPopWindow(this, ins_company_year, ins_company_month, ins_company_day, 1900, "选择日期");
                    insuranceDataDialog.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                        @Override
                        public void SaveData(String birthday) {
                            tv_insurance_data.setText(birthday);
                        }
                    });
                }
                insuranceDataDialog.backgroundAlpha(this,0.4f);  //0.0-1.0
                insuranceDataDialog.setOnDismissListener(new PopupWindow.OnDismissListener() { @Override
                public void onDismiss() {
                    insuranceDataDialog.backgroundAlpha(AddCarActivity.this,1f); //0.0-1.0
                }
                });
                insuranceDataDialog.showAtLocation(tv_insurance_data, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Select and change open the same client list and differ only in request code. Only
            // the select result also switches from the entry form to the summary panel.
            case R.id.tv_select_client:
                intent = new Intent(this, SelectClientActivity.class);
                startActivityForResult(intent, SELECT_CLIETN_CODE);
                break;
            case R.id.tv_change_client:
                intent = new Intent(this, SelectClientActivity.class);
                startActivityForResult(intent, UPDATE_CLIETN_CODE);
                break;
            case R.id.et_VIN:
                setOnclikAndOnTouch();
                break;
            case R.id.btn_save:
                // isButtonClick guards against double submission. It is cleared before submit and
                // set back only on a validation failure or a failed request. A tap while a save is
                // in flight therefore only shows the wait dialog instead of sending a duplicate.
                if (isButtonClick) {
                    isButtonClick = false;
                    submit();
                } else {
                    showLoadDialog("请稍候...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swaps between the company and personal entry panels and moves the toggle's text to the
        // side of the active label. fillClientData and fillData call setChecked, so they switch
        // panels through this method too.
        if (isChecked) {
            tbtn_type.setGravity(Gravity.RIGHT | Gravity.CENTER);
            ll_company.setVisibility(View.VISIBLE);
            ll_personal.setVisibility(View.GONE);
        } else {
            tbtn_type.setGravity(Gravity.LEFT | Gravity.CENTER);
            ll_company.setVisibility(View.GONE);
            ll_personal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brand name of an EPC-picked model. It stays empty for VIN-matched, typed or intent-supplied
     * models and is sent as is in submit.
     */
    String brand = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The model result is read whatever the resultCode. Focus is cleared before setText so the
        // TextWatcher keeps the picked model's id.
        if (requestCode == CAR_MODELS_CODE && data != null) {
            carModel = (CarModel) data.getSerializableExtra("carModel");
            if (carModel != null) {
                et_carType.clearFocus();
                et_carType.setText(carModel.name);
                brand = StringUtil.parseEmpty(carModel.brandname);
            }
        } else if (requestCode == SCAN_VIN && resultCode == Activity.RESULT_OK && data != null) {
            String vin = data.getStringExtra(VIN);
            et_VIN.setText(StringUtil.parseEmpty(vin));
            // Example: a scanned 17-character VIN on a form without a model triggers matchVIN to
            // fill the car type, while a 16-character VIN is only displayed.
            if (carModel == null && !StringUtil.isEmpty(vin) && vin.length() == 17) {
                matchVIN(vin);
            }
            if (StringUtil.isEmpty(et_remark.getText().toString()))
                et_remark.setText(StringUtil.parseEmpty(data.getStringExtra(CAR_TYPE)));
        } else if (requestCode == SELECT_CLIETN_CODE && data != null) {
            clientBean = (ClientBean) data.getSerializableExtra(CLIETN_DATA);
            if (clientBean != null) {
                ll_add_new_client.setVisibility(View.GONE);
                ll_old_client.setVisibility(View.VISIBLE);
                fillClientData();
            }
        } else if (requestCode == UPDATE_CLIETN_CODE && data != null) {
            clientBean = (ClientBean) data.getSerializableExtra(CLIETN_DATA);
            if (clientBean != null) {
                fillClientData();
            }
        }else if (requestCode == 26) {
            // Handled whatever the resultCode. The plate keyboard singleton is bound again to this
            // screen's root and a carNumber callback before the returned data is examined.
            CarkeyboardUtil.getInstance().setTextPosition(this, view, new CarKeyboardResult() {
                @Override
                public void sucess(String carCode) {
                    carNumber = carCode;
                }

                @Override
                public void failue() {
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                }
            });
            // Left with back: the plate keyboard is this screen's again, and nothing else changes.
            if (data == null) return;

            ClientParamtModel clientParamtModel = (ClientParamtModel) data.getSerializableExtra("clientParamtModel");
            // A result without a model or plate leaves the current plate and region untouched and
            // only shows a toast.
            if (clientParamtModel == null || StringUtil.isEmpty(clientParamtModel.myCarCode)) {
                ToastUtil.showToast(this, "未识别到车牌信息");
                return;
            }
            // The scan result sets the region itself. The plate goes into carNumber and then into
            // the input for that region, so submit reads it from the right place.
            isChina = data.getBooleanExtra(IS_CHINA, true);
            carNumber = clientParamtModel.myCarCode;
            //国内
            if (isChina) {
                view_plate.setVisibility(View.VISIBLE);
                rl_plate_scan.setVisibility(View.VISIBLE);
                et_plate.setVisibility(View.GONE);

                tv_country.setText("国外车牌?点击切换!");
                CarkeyboardUtil.getInstance().setCarPlatenumber(carNumber, true);
            } else {
                view_plate.setVisibility(View.GONE);
                rl_plate_scan.setVisibility(View.GONE);
                et_plate.setVisibility(View.VISIBLE);

                tv_country.setText("国内车牌?点击切换!");
                et_plate.setText(carNumber);
            }
        }

    }

    /**
     * Customer type "0" is a company: it shows the company name and phone, plus the contact name
     * and mobile when a contact id exists. Any other type shows name and phone on the contact line
     * only. A null appcustype counts as a person. Sex "1" selects the female icon; anything else,
     * including empty, selects the male icon.
     */
    private void fillClientData() {
        if (clientBean.appcustype != null && clientBean.appcustype.trim().equals("0")) {
            // setChecked runs onCheckedChanged, so the toggle and the company or personal panel
            // follow the client's type.
            tbtn_type.setChecked(true);
            if (!StringUtil.isEmpty(clientBean.name)) {
                tv_old_company_name.setVisibility(View.VISIBLE);
                tv_old_company_name.setText(clientBean.name);
            } else {
                tv_old_company_name.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(clientBean.tel)) {
                tv_old_company_tel.setVisibility(View.VISIBLE);
                tv_old_company_tel.setText(clientBean.tel);
            } else {
                tv_old_company_tel.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(clientBean.linkid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                if (!StringUtil.isEmpty(clientBean.sex) && clientBean.sex.trim().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // must be set to its intrinsic minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(drawable, null, null, null);
                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean.linkname) + " " + StringUtil.parseEmpty(clientBean.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        } else {
            tbtn_type.setChecked(false);
            tv_old_company_name.setVisibility(View.GONE);
            tv_old_company_tel.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(clientBean.linkid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                if (!StringUtil.isEmpty(clientBean.sex) && clientBean.sex.trim().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(drawable, null, null, null);
                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean.name) + " " + StringUtil.parseEmpty(clientBean.tel));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Current plate, set by the plate keyboard callback, the plate scan result or the intent. For
     * foreign plates, submit overwrites it with the text field's content.
     */
    private String carNumber;
    public boolean isButtonClick = true;

    /**
     * Checks the car type, plate, VIN and customer fields in that order. It stops at the first
     * failure with a toast and re-enables saving. It then resolves the customer from one source
     * and sends one add-or-update request.
     */
    private void submit() {
        String customerid = null;
        String linkmanid = null;
        String linkname = null;
        String linktel = null;
        String name = null;
        String tel = null;
        String sex = null;
        if (StringUtil.isEmpty(et_carType.getText().toString())) {
            ToastUtil.showToast(this, "车型不能为空");
            isButtonClick = true;
            return;
        }
        // For foreign plates the text field is the source. Domestic plates rely on carNumber, kept
        // current by the keyboard callback.
        if (!isChina) {
            carNumber = et_plate.getText().toString();
        }
        if (StringUtil.isEmpty(carNumber)) {
            ToastUtil.showToast(this, "车牌不能为空");
            isButtonClick = true;
            return;
        }else{
            // Domestic plates must be exactly 7 characters, or 8 when tv_2 shows WJ. Example: a
            // 6-character domestic plate is rejected. Foreign plates have no length check.
            if (isChina){
                if(StringUtil.isSame(tv_2.getText().toString(),"WJ")){
                    if (carNumber.length()!=8){
                        ToastUtil.showToast(this, "车牌格式不正确");
                        isButtonClick = true;
                        return;
                    }
                }else{
                    if (carNumber.length()!=7){
                        ToastUtil.showToast(this, "车牌格式不正确");
                        isButtonClick = true;
                        return;
                    }
                }

            }
        }
        // The VIN is optional, but when present it must be exactly 17 characters. An empty field
        // passes, and a 16-character VIN is rejected.
        if (!StringUtil.isEmpty(et_VIN.getText().toString()) && et_VIN.getText().toString().length() != 17) {
            ToastUtil.showToast(this, "VIN格式不正确");
            isButtonClick = true;
            return;
        }


        // Customer source in priority order: a chosen clientBean; then, in edit mode, carBean's
        // stored customer, with the entry fields unchecked; otherwise the typed company or person
        // fields, which become required.
        if (clientBean == null) {
            if (tbtn_type.isChecked()) {// 企业
                if (carBean == null) {
                    if (StringUtil.isEmpty(et_company_name.getText().toString())) {
                        ToastUtil.showToast(this, "公司名称不能为空");
                        isButtonClick = true;
                        return;
                    }
                    if (StringUtil.isEmpty(et_company_phone.getText().toString())) {
                        ToastUtil.showToast(this, "公司电话不能为空");
                        isButtonClick = true;
                        return;
                    }
                }
                // In edit mode the stored customer, ids included, is sent back unchanged, whatever
                // the entry fields hold.
                if (carBean != null) {
                    customerid = carBean.customerid;
                    linkmanid = carBean.linkmanid;
                    linkname = carBean.linkname;
                    linktel = carBean.linktel;
                    name = carBean.name;
                    tel = carBean.tel;
                    sex = carBean.sex;
                } else {
                    // Company entry sends no customer or contact ids, so both stay null. Staff sex
                    // is "0" when the man button is checked and "1" otherwise.
                    linkname = et_company_staff_name.getText().toString();
                    linktel = et_company_staff_phone.getText().toString();
                    name = et_company_name.getText().toString();
                    tel = et_company_phone.getText().toString();
                    sex = (rg_staff_sex.getCheckedRadioButtonId() == R.id.rbtn_company_staff_man) ? "0" : "1";
                }
            } else { // 个人
                if (carBean == null) {
                    if (StringUtil.isEmpty(et_personal_name.getText().toString())) {
                        ToastUtil.showToast(this, "客户名称不能为空");
                        isButtonClick = true;
                        return;
                    }
                    if (StringUtil.isEmpty(et_personal_phone.getText().toString())) {
                        ToastUtil.showToast(this, "手机不能为空");
                        isButtonClick = true;
                        return;
                    }
                }
                if (carBean != null) {
                    customerid = carBean.customerid;
                    linkmanid = carBean.linkmanid;
                    linkname = carBean.linkname;
                    linktel = carBean.linktel;
                    name = carBean.name;
                    tel = carBean.tel;
                    sex = carBean.sex;
                } else {
                    // A new person has no separate contact, so linkname and linktel stay null. Sex
                    // is "0" for man and "1" otherwise.
                    name = et_personal_name.getText().toString();
                    tel = et_personal_phone.getText().toString();
                    sex = (rg_sex.getCheckedRadioButtonId() == R.id.rbtn_man) ? "0" : "1";
                }
            }

        } else {// 已选客户
            // All customer fields come from the chosen client, with its mobileno sent as the
            // contact phone.
            customerid = clientBean.id;
            linkmanid = clientBean.linkid;
            linkname = clientBean.linkname;
            linktel = clientBean.mobileno;
            name = clientBean.name;
            tel = clientBean.tel;
            sex = clientBean.sex;
        }
        // For type data, each argument takes carModel first and then carBean; for the insurer,
        // safeCompanyBean first and then carBean. The plate is sent only for a new car. carBean's
        // id and customerid are sent only in edit mode. Customer type is the client's appcustype,
        // otherwise "0" for company and "1" for person. Region is "0" for domestic and "1" for
        // foreign. The trailing literals are fixed.
        Param param = urlManage.addOrUpdateCar((carBean == null) ? carNumber : null,
                (carModel != null) ? carModel.services_type : "",
                (carModel != null) ? carModel.uuid : (carBean == null) ? null : carBean.uuid,
                (carBean == null) ? null : carBean.id,
                (carModel != null) ? carModel.name : carBean.bullet,
                (carModel != null) ? carModel.id : carBean.bulletid,
                (carModel != null) ? carModel.picurl : carBean.bulletimg,
                et_VIN.getText().toString(), tv_car_date.getText().toString(), tv_insurance_data.getText().toString(), (safeCompanyBean != null) ? safeCompanyBean.id : (carBean == null) ? null : carBean.safecompanyid, (safeCompanyBean != null) ? safeCompanyBean.name : (carBean == null) ? null : carBean.safecompanyname, et_mileage.getText().toString(),
                (clientBean != null) ? clientBean.appcustype : (tbtn_type.isChecked()) ? "0" : "1",
                customerid, linkmanid, linkname, linktel, name, tel, sex, et_remark.getText().toString(), (carBean == null) ? null : carBean.customerid
                , (isChina) ? "0" : "1"
                , brand, 1,""
                ,"","","","","");
        // The wait dialog stays up until one of the three callbacks dismisses it.
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                // Saving stays disabled after success because the activity finishes. With
                // isCarRecord the flow moves to JieCarOrOfferNewActivity with the plate; otherwise
                // the caller gets RESULT_OK with the starting intent. The "finish" post on AppBus
                // is sent in both cases.
                dismissLoadDialog();
                ToastUtil.showToast(AddCarActivity.this, returnValue.Message);
                if (AddCarActivity.this.getIntent().hasExtra("isCarRecord")) {
                    Intent intent = new Intent(AddCarActivity.this, JieCarOrOfferNewActivity.class);
                    intent.putExtra("myCarCode", carNumber);
                    AddCarActivity.this.startActivity(intent);
                } else {
                    AddCarActivity.this.setResult(RESULT_OK, AddCarActivity.this.getIntent());
                }
                AppBus.getInstance().post("finish");
                finish();

            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                // Failure keeps the form and shows the server message, so the user can correct the
                // input and save again.
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(AddCarActivity.this, returnValue.Message);
            }
        });

    }

    /**
     * 获取保险公司
     */
    private void getSafeCompany(final boolean isNeedLoading) {
        // isNeedLoading separates the user-triggered fetch (which shows a dialog, toasts errors
        // and opens the picker) from the silent prefetch in onCreate.
        if (isNeedLoading) {
            showLoadDialog("请稍后");
        }
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany("2")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                ArrayList<SafeCompanyBean> personList = (ArrayList<SafeCompanyBean>) returnValue.getPersons("table", SafeCompanyBean.class);
                // The list is cleared before the null check, so a success without a table leaves
                // it empty. A non-null list is cached as JSON, which later screens read in
                // onCreate instead of calling the network.
                safeCompanyData.clear();
                if (personList != null) {
                    sharepreferenceUtil.saveData("CLIENT_INFORMATION_FILE_NAME", "SAFE_COMPANY_2_KEY", GsonUtil.converToJson(personList));
                    safeCompanyData.addAll(personList);
                    // The adapter exists only after the picker has been built once. Notifying it
                    // keeps an open picker in step with the refreshed list.
                    if (safeCompanyAdapter != null) {
                        safeCompanyAdapter.notifyDataSetChanged();
                    }
                    if (isNeedLoading) {
                        initSafeCompanyDialog();
                    }

                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                if (isNeedLoading) {
                    ToastUtil.showToast(AddCarActivity.this, returnValue.Message);
                }
            }
        });
    }


    /**
     * Builds the picker once over safeCompanyData, then shows it unless it is already showing or
     * the activity is finishing.
     */
    private void initSafeCompanyDialog() {
        if (safeCompanyDialog == null) {
            safeCompanyAdapter = new SafeCompanyAdapter(this, safeCompanyData);
            safeCompanyDialog = DialogUtil.getListDialog(this, safeCompanyAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes safeCompanyData directly; this is correct because the
                    // adapter wraps the same list.
                    safeCompanyBean = safeCompanyData.get(position);
                    tv_insurance_company.setText(safeCompanyBean.name);
                    safeCompanyDialog.dismiss();
                }
            });
        }
        if (safeCompanyDialog != null && !safeCompanyDialog.isShowing() && !isFinishing()) {
            safeCompanyDialog.show();
        }

    }

    /**
     * Fills the form from the server record. The region switch is hidden because an existing car's
     * region is fixed by isspecial: empty or "0" means domestic, any other value means foreign.
     */
    private void fillData() {
        if (carBean != null) {
            tv_country.setVisibility(View.GONE);
            if (!StringUtil.isEmpty((carBean.isspecial)) && !StringUtil.isSame("0", carBean.isspecial)) {
                isChina = false;
                view_plate.setVisibility(View.GONE);
                rl_plate_scan.setVisibility(View.GONE);
                et_plate.setVisibility(View.VISIBLE);
                et_plate.setText(StringUtil.parseEmpty(carBean.platenumber));

                tv_country.setText("国内车牌?点击切换!");
            } else {
                isChina = true;
                view_plate.setVisibility(View.VISIBLE);
                rl_plate_scan.setVisibility(View.VISIBLE);
                et_plate.setVisibility(View.GONE);

                tv_country.setText("国外车牌?点击切换!");
                // Passes false, whereas the intent prefill and the plate scan result pass true.
                CarkeyboardUtil.getInstance().setCarPlatenumber(StringUtil.parseEmpty(carBean.platenumber), false);
            }
            // Focus is cleared so the TextWatcher does not blank carBean.bulletid when the stored
            // type is written.
            et_carType.clearFocus();
            et_carType.setText(StringUtil.parseEmpty(carBean.bullet));
            et_VIN.setText(StringUtil.parseEmpty(carBean.framecode));
            tv_car_date.setText(StringUtil.parseEmpty(carBean.plateregisterdate));
            tv_insurance_data.setText(StringUtil.parseEmpty(carBean.begindate));
            tv_insurance_company.setText(StringUtil.parseEmpty(carBean.safecompanyname));
            et_mileage.setText(StringUtil.parseEmpty(carBean.mileage));

            // A stored car always shows the customer summary. submit reuses that customer unless
            // another client is chosen.
            ll_add_new_client.setVisibility(View.GONE);
            ll_old_client.setVisibility(View.VISIBLE);

            // Same layout rules as fillClientData, except that the contact line depends on
            // linkmanid rather than linkid.
            if (carBean.appcustype != null && carBean.appcustype.trim().equals("0")) {
                tbtn_type.setChecked(true);
                if (!StringUtil.isEmpty(carBean.name)) {
                    tv_old_company_name.setVisibility(View.VISIBLE);
                    tv_old_company_name.setText(carBean.name);
                } else {
                    tv_old_company_name.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(carBean.tel)) {
                    tv_old_company_tel.setVisibility(View.VISIBLE);
                    tv_old_company_tel.setText(carBean.tel);
                } else {
                    tv_old_company_tel.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(carBean.linkmanid)) {
                    tv_client_name_tel.setVisibility(View.VISIBLE);
                    Drawable drawable = null;
                    if (!StringUtil.isEmpty(carBean.sex) && carBean.sex.trim().equals("1")) {
                        drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_client_name_tel.setCompoundDrawables(drawable, null, null, null);
                    tv_client_name_tel.setText(StringUtil.parseEmpty(carBean.linkname) + " " + StringUtil.parseEmpty(carBean.mobileno));
                } else {
                    tv_client_name_tel.setVisibility(View.GONE);
                }
            } else {
                tbtn_type.setChecked(false);
                tv_old_company_name.setVisibility(View.GONE);
                tv_old_company_tel.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(carBean.linkmanid)) {
                    tv_client_name_tel.setVisibility(View.VISIBLE);
                    Drawable drawable = null;
                    if (!StringUtil.isEmpty(carBean.sex) && carBean.sex.trim().equals("1")) {
                        drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_client_name_tel.setCompoundDrawables(drawable, null, null, null);
                    tv_client_name_tel.setText(StringUtil.parseEmpty(carBean.name) + " " + StringUtil.parseEmpty(carBean.mobileno));
                } else {
                    tv_client_name_tel.setVisibility(View.GONE);
                }
            }
            // Unlike the other fields, the remark is written without parseEmpty.
            et_remark.setText(carBean.remark);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on finger-up only and returns false, so the normal click and focus handling still
        // run. Touching the VIN field hides the plate grid and opens the VIN keyboard; the other
        // listed fields hide both custom keyboards.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.et_VIN:
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    setOnclikAndOnTouch();
                    break;
                case R.id.tv_insurance_company:
                case R.id.tv_insurance_data:
                case R.id.tv_car_date:
                case R.id.et_carType:
                case R.id.et_remark:
                case R.id.et_personal_phone:
                case R.id.et_personal_name:
                case R.id.et_mileage:
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Asks the EPC endpoint for the vehicle matching a VIN, sending the user information and the
     * device IP, and takes the first match as carModel. Every caller checks that carModel is null,
     * so a chosen or typed model is never replaced.
     */
    private void matchVIN(String vin) {
        showLoadDialog("请稍候...");
        Param param = new Param("EPCSearchAction.GetVehicleByVin");
        new BaseUrlManage().addUserInformation(param, this);
        param.setParameter("vin", vin);
        param.setParameter("ip", CommonUtil.getIPAddress(this));
        okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();

            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                ArrayList<CarTypeBean> personList = (ArrayList<CarTypeBean>) returnValue.getPersons("table", CarTypeBean.class);
                if (personList != null && personList.size() > 0) {
                    // Builds the model from the first match, with a fixed "0" as the last
                    // argument. brand stays empty. Focus is cleared before setText so the watcher
                    // keeps the matched id.
                    carModel = new CarModel(personList.get(0).vehicleuuid, personList.get(0).vehicledesc, personList.get(0).servicestype, personList.get(0).defaultimage, "0");
                    et_carType.clearFocus();
                    et_carType.setText(StringUtil.parseEmpty(personList.get(0).vehicledesc));
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }


    /**
     * Suppresses the system input method for the VIN field and binds the shared VIN keyboard to
     * this screen. Key types map to delete (2), insert (3), confirm (4), cursor left (5) and
     * cursor right (6).
     */
    public void setOnclikAndOnTouch() {
        EditextUtils.disableShowSoftInput(et_VIN);
        InputMethodManager imm = (InputMethodManager) AddCarActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_VIN.getWindowToken(), 0);
        KeyVINRequestResult.getInstence().setKeyVINRequestResult(this, view, new KeyVINRequestResult.GetKeyVINRequestResult() {

            @Override
            public void sucess(int type, String keyCode) {
                switch (type) {
                    case 2:
                        // 键盘删除
                        int index = EditextUtils.getEditTextCursorIndex(et_VIN);
                        // Delete does nothing when the cursor sits at position 0.
                        if (index != 0) {
                            EditextUtils.deleteText(et_VIN);
                        }
                        break;
                    case 3:// 键盘数字
                        EditextUtils.insertText(et_VIN, keyCode);
                        break;
                    case 4:// 键盘确认
                        // Confirm applies the same rule as submit: empty or not 17 characters
                        // shows a toast. A full VIN hides the keyboard and triggers a lookup when
                        // no model is set.
                        if (StringUtil.isEmpty(et_VIN.getText().toString())) {
                            ToastUtil.showToast(AddCarActivity.this, "VIN码不能为空");
                        } else if (et_VIN.getText().toString().length() == 17) {
                            if (KeyVINRequestResult.getInstence().lr_gv != null) {
                                KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                            }
                            if (carModel == null) {
                                matchVIN(et_VIN.getText().toString());
                            }
                        } else {
                            ToastUtil.showToast(AddCarActivity.this, "请输入正确VIN码");
                        }
                        break;
                    case 5:// 向前
                        // Cursor moves are clamped: left stops at 0 and right stops at the text
                        // length. Example: with 17 characters and the cursor at 17, moving right
                        // does nothing.
                        index = EditextUtils.getEditTextCursorIndex(et_VIN);
                        if (index != 0) {
                            EditextUtils.setCursor(et_VIN, index - 1);
                        }
                        break;
                    case 6:// 向后
                        index = EditextUtils.getEditTextCursorIndex(et_VIN);
                        if (index < et_VIN.getText().length()) {
                            EditextUtils.setCursor(et_VIN, index + 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
