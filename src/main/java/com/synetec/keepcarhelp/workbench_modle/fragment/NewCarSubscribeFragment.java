/*
 * Runs a booking and intake form for a car: it binds the form views, fills them from the server by
 * repair id or by plate number, and collects the car model, client, offer time, date, oil level,
 * VIN and up to five voice notes. The host hands in the plate, repair id and plate type through
 * getActivityDatas, then onBindView and initView build the form and loadData picks a lookup. Both
 * lookups fill the fields from the first returned row, rebuild the voice-note list from a
 * comma-separated file list, and lock the car fields. Choices made in other screens come back
 * through onActivityResult, matched by request code, and a scanned VIN can also arrive as an
 * EventBus event. The recorderFiles list and its snapshot recorderFilesTemp decide what the five
 * record slots show and play, while one MediaPlayer and one Timer serve every slot.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.kernal.passportreader.sdk.CameraActivity;
import com.kernal.smartvision.modle.FirstEvent;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.client_modle.activity.SelectClientActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.interface_result.CarKeyboardResult;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.interface_result.RecordStrategy;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.modle.CarTypeBean;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.ClientParamtModel;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.modle.Workbench_RepairidModle;
import com.synetec.keepcarhelp.util.CarkeyboardUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.EditextUtils;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.KeyVINRequestResult;
import com.synetec.keepcarhelp.util.PopupWindowUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.view.RecordButton;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.NewCarSubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.OfferTimeActivity;
import com.synetec.keepcarhelp.workbench_modle.epc.EPCActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentNewCarSubscribeBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces itself, so this one instance receives the clicks, the
 * touch-up events, the customer-type toggle, the picked date (SaveData) and every RecordButton
 * callback (ready, start, stop, deleteOldFile, getAmplitude, getFilePath).
 */
public class NewCarSubscribeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, DataPickerPopWindow.PopDataPickerWindow, RecordStrategy {

    /**
     * Request codes for startActivityForResult, matched one by one in onActivityResult. The String
     * constants are intent extra keys, and CLIETN_DATA is the key read back from the client
     * picker.
     */
    public static final int CAR_INFORMATION_UPDATE_CODE = 17;
    public static final int CAR_MODELS_CODE = 10;
    public static final String CAR_MODELS_DATA = "CAR_MODELS_DATA";
    public static final String CLIETN_DATA = "CLIETN_DATA";
    public static final int SCAN_VIN = 14;
    public static final int SELECT_CLIETN_CODE = 11;
    public static final int UPDATE_CLIETN_CODE = 12;
    public static final int UPDATE_OFFER = 13;
    public static final int UPDATE_VEHICLE_OWNER = 16;

    /**
     * Gets this fragment as its RecordStrategy in initView, so the button's press and release
     * drive ready, start, stop and getFilePath below.
     */
    RecordButton btn_record;

    /**
     * Set either by a client picked in SelectClientActivity or by one of the setClient... methods
     * from a loaded record; fillClientData reads it.
     */
    public ClientBean clientBean;//客户对象
    public View ll_company;//企业容器
    public View ll_personal;//个人容器
    public EditText et_personal_name;
    public EditText et_personal_phone;
    public RadioGroup rg_sex;
    public EditText et_company_name;
    public EditText et_company_phone;
    public EditText et_company_staff_name;
    public RadioGroup rg_staff_sex;
    public EditText et_company_staff_phone;
    public EditText et_carType;
    public EditText et_fault;
    public LineEditText et_VIN;
    public EditText et_mileage;

    /**
     * Becomes non-null once a model is picked in EPCActivity or matched from a VIN. From then on a
     * scanned or typed 17-character VIN no longer triggers matchVIN.
     */
    public CarModel carModel;//车系对象;
    public TextView tv_client_name_tel;
    public TextView tv_old_company_name;
    public TextView tv_old_company_tel;
    public TextView tv_time;
    public TextView tv_oil;
    public ToggleButton tbtn_type;
    private WorkbenchUrlManage workbenchUrlManage;
    /**
     * Rows from the plate lookup and from the repair-id lookup. Only the first row of each is
     * used, and the update buttons in onClick try the plate-lookup rows before the repair rows.
     */
    public List<Workbench_CarListModle> workbench_carListModles;//车辆列表
    public List<Workbench_RepairidModle> workbench_repairidModles;//车辆列表
    /**
     * Set from a picked CarModel. The car-type TextWatcher clears bulletid as soon as the user
     * edits the model text by hand.
     */
    public String brand = "";//品牌
    public String bulletid = "";//车系id
    public ImageView img_canera;
    View view;
    /**
     * Recordings go into this folder under the external storage root. ready() creates it with
     * mkdir, which makes only the last path level.
     */
    private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/TestRecord";
    /**
     * A new recorder is built in ready() for each recording and released in stop(). isRecording
     * guards start, stop and getAmplitude, so a second start or a stop without a start does
     * nothing.
     */
    private MediaRecorder recorder;
    private String fileName;
    private boolean isRecording = false;// 记录是否正在录音
    /**
     * A single player, used both to read the length of loaded voice files and to play slots. It is
     * created only when null in onBindView and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    public TextView tv_offerTime;
    public TextView tv_offerMi;
    public ImageView img_offer;
    LinearLayout lr_newLinkman;
    EditText et_newLinkman;
    EditText et_newLinkmanPhone;
    RadioButton rbtn_new_man;
    RadioButton rbtn_new_woman;

    LinearLayout lr_mileage;
    LinearLayout lr_oil;
    public LinearLayout lr_time;
    /**
     * The countdown timer for the slot that is playing. setNums_mm cancels the old one and builds
     * a new one for each playback, so at most one ticks at a time.
     */
    TimerTask mTimeTask;
    Timer mTimer;
    /**
     * Record slot N uses tv_recordN for its length label, img_xN to delete and img_playN for the
     * animation; slot N reads element N-1 of recorderFilesTemp.
     */
    TextView tv_record1;
    TextView tv_record2;
    TextView tv_record3;
    TextView tv_record4;
    TextView tv_record5;
    ImageView img_x1;
    ImageView img_x2;
    ImageView img_x3;
    ImageView img_x4;
    ImageView img_x5;

    /**
     * Frame animations of the slots, null until a slot is first played. setNums_mm stops every one
     * except the slot being started.
     */
    AnimationDrawable anim1;
    AnimationDrawable anim2;
    AnimationDrawable anim3;
    AnimationDrawable anim4;
    AnimationDrawable anim5;

    ImageView img_play1;
    ImageView img_play2;
    ImageView img_play3;
    ImageView img_play4;
    ImageView img_play5;

    /**
     * Input frames whose background the loaders clear with setBackgroundResource(0), so that
     * locked fields read as plain text.
     */
    LinearLayout lr_VIN_in;
    LinearLayout lr_carType_in;
    LinearLayout lr_offerTime_in;
    LinearLayout lr_mileage_in;
    LinearLayout lr_oil_in;
    LinearLayout lr_time_in;

    private ImageView img_carType;
    private ImageView iv_update_carType;
    ImageView img_scan;
    SoundPool soundPool;

    private TextView tv_country;
    private View view_plate;
    private View rl_plate_scan;
    private EditText et_plate;

    /**
     * True shows the domestic plate keyboard views (view_plate, rl_plate_scan); false shows the
     * free-text et_plate. It is written by getActivityDatas, the tv_country toggle, both loaders
     * (from isspecial) and the plate-scan result.
     */
    public boolean isChina;
    boolean isVisibleToUser;

    /**
     * The recordings currently kept, whether made here or loaded from the server. getFilePath
     * refuses to add a sixth.
     */
    public List<RecorderModle> recorderFiles = new ArrayList<>();

    /**
     * Inflates through data binding so the layout can use languagePresenter, and keeps the root in
     * view because initView and the other methods look up every child from it.
     */
    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentNewCarSubscribeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_car_subscribe, container, false);
        binding.setPresenter(languagePresenter);
        view = binding.getRoot();
        return view;
    }

    @Override
    protected void onBindView(View inflaterView) {
        // The isRegistered check keeps a second onBindView from registering twice; onDestroyView
        // unregisters, so a recreated view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view_plate=inflaterView.findViewById(R.id.view_plate);
        rl_plate_scan=inflaterView.findViewById(R.id.rl_plate_scan);
        et_plate = (EditText)inflaterView.findViewById(R.id.et_plate);
        tv_country = (TextView) inflaterView. findViewById(R.id.tv_country);
        tv_country.setOnClickListener(this);
        // The player outlives the view and is created only once, so a rebuilt view reuses the same
        // instance.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Binds the shared plate keyboard to this form. Each confirmed plate is stored in
        // myCarCode, and a failure hides the VIN keypad panel if it exists.
        CarkeyboardUtil.getInstance().setTextPosition(ctx, view, new CarKeyboardResult() {
            @Override
            public void sucess(String plateNumber) {
                myCarCode = plateNumber;
            }

            @Override
            public void failue() {
                if (KeyVINRequestResult.getInstence().lr_gv != null) {
                    KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                }
            }
        });
        // Runs after the keyboard binding, because initView may start loadData, whose results push
        // the plate into that keyboard.
        initView();

    }

    /**
     * Latches to true on the first visible hint; nothing in this class sets it back to false.
     */
    boolean isvisible = false;

    /**
     * The pager may call this before the view exists; onVisible then returns early because view is
     * null, and initView calls onVisible again once the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // 如果此Fragment改Activity已运行且对用户可见
        if (isVisibleToUser) {
            isvisible = true;
            onVisible();
        }
    }

    /**
     * Sets the form up for its host. A JieCarOrOfferNewActivity host gets a read-only offer time
     * and a visible recording area; a NewCarSubscribeActivity host gets an editable offer time and
     * no recording area. It then loads the record.
     */
    public void onVisible() {
        if (isvisible && view != null) {

            if (ctx instanceof JieCarOrOfferNewActivity) {
                img_offer.setVisibility(View.GONE);
                tv_offerTime.setEnabled(false);
                tv_offerTime.setHint("");
                lr_offerTime_in.setBackgroundResource(0);
                tv_offerMi.setVisibility(View.INVISIBLE);
                lr_music.setVisibility(View.VISIBLE);
            } else   if (ctx instanceof NewCarSubscribeActivity) {
                img_offer.setVisibility(View.VISIBLE);
                tv_offerTime.setEnabled(true);
                tv_offerMi.setVisibility(View.VISIBLE);
                lr_music.setVisibility(View.GONE);

            }
            loadData();

        } else if (view != null) {
            // Until the page has been visible, a NewCarSubscribeActivity host keeps the recording
            // area hidden.
            if (ctx instanceof NewCarSubscribeActivity) {
                lr_music.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Balances the register call in onBindView, so events stop reaching a fragment whose views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivers a scanned VIN on the main thread and applies the same rule as the SCAN_VIN result:
     * the text is always set, but a lookup runs only for exactly 17 characters while no model is
     * chosen. For example, 16 characters fill the field and start no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(FirstEvent event) {
        String scanResult = event.vin;
        et_VIN.setText(StringUtil.parseEmpty(scanResult));
        if (carModel == null && !StringUtil.isEmpty(scanResult) && scanResult.length() == 17) {
            matchVIN(scanResult);
        }
    }

    /**
     * 传递活动数据
     *
     * @param myCarCode
     */
    public void getActivityDatas(String myCarCode, String repairid, boolean isChina) {
        // The three values are only stored; loadData reads repairid first and then myCarCode, and
        // the loaders later replace isChina and myCarCode with the server's values.
        this.myCarCode = myCarCode;
        this.repairid = repairid;
        this.isChina = isChina;

    }

    /**
     * The list is cleared and the four oil-gauge choices are added on every call.
     */
    public void initView() {

        listPop.clear();
        listPop.add("1/4");
        listPop.add("2/4");
        listPop.add("3/4");
        listPop.add("4/4");
        // Looked up here because both loaders hide it once a record is found.
        tv_change_client = (TextView) view.findViewById(R.id.tv_change_client);
        //里程
        lr_mileage = (LinearLayout) view.findViewById(R.id.lr_mileage);
        //油量
        lr_oil = (LinearLayout) view.findViewById(R.id.lr_oil);
        //拍照
        view.findViewById(R.id.img_canera).setOnClickListener(this);
        img_canera = (ImageView) view.findViewById(R.id.img_canera);

        ll_add_new_client = view.findViewById(R.id.ll_add_new_client);
        ll_old_client = view.findViewById(R.id.ll_old_client);
        //客户类型:企业、个人切换
        tbtn_type = (ToggleButton) view.findViewById(R.id.tbtn_type);
        tbtn_type.setOnCheckedChangeListener(this);
        //企业组
        ll_company = view.findViewById(R.id.ll_company);
        //个人组
        ll_personal = view.findViewById(R.id.ll_personal);
        //选择客户
        view.findViewById(R.id.tv_select_client).setOnClickListener(this);
        //修改客户
        view.findViewById(R.id.tv_change_client).setOnClickListener(this);
        //个人
        //     姓名
        et_personal_name = (EditText) view.findViewById(R.id.et_personal_name);
        //     电话
        et_personal_phone = (EditText) view.findViewById(R.id.et_personal_phone);
        //     性别
        rg_sex = (RadioGroup) view.findViewById(R.id.rg_sex);
        // Both sex groups start with the male option checked until a client or record changes it.
        rg_sex.check(R.id.rbtn_man);
        //企业
        //     企业名称
        et_company_name = (EditText) view.findViewById(R.id.et_company_name);
        //     企业电话
        et_company_phone = (EditText) view.findViewById(R.id.et_company_phone);
        //     业务员
        et_company_staff_name = (EditText) view.findViewById(R.id.et_company_staff_name);
        //     性别
        rg_staff_sex = (RadioGroup) view.findViewById(R.id.rg_staff_sex);
        //     性别
        rg_staff_sex.check(R.id.rbtn_company_staff_man);
        //     电话
        et_company_staff_phone = (EditText) view.findViewById(R.id.et_company_staff_phone);
        //已有客户信息容器

        //客户名称
        tv_old_company_name = (TextView) view.findViewById(R.id.tv_old_company_name);
        //电话
        tv_old_company_tel = (TextView) view.findViewById(R.id.tv_old_company_tel);
        //姓名+电话
        tv_client_name_tel = (TextView) view.findViewById(R.id.tv_client_name_tel);
        //备注隐藏
        view.findViewById(R.id.ll_remark).setVisibility(View.GONE);

        //车型
        et_carType = (EditText) view.findViewById(R.id.et_carType);

        et_carType.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only typing clears the series id. Code that sets the text calls clearFocus first
            // (the loaders, the CAR_MODELS_CODE result and matchVIN), so a picked id survives
            // those writes.
            @Override
            public void afterTextChanged(Editable s) {

                // 手动修改车型时清空车系id
                if (et_carType.hasFocus()) {
                    bulletid = "";
                }


            }
        });

        //预约报价
        tv_offerTime = (TextView) view.findViewById(R.id.tv_offerTime);
        //预约报价
        tv_offerMi = (TextView) view.findViewById(R.id.tv_offerMi);
        //预约报价
        img_offer = (ImageView) view.findViewById(R.id.img_offer);
        //车架号
        et_VIN = (LineEditText) view.findViewById(R.id.et_VIN);
        // A click on the VIN field opens the custom VIN keypad through setOnclikAndOnTouch instead
        // of the system keyboard.
        et_VIN.setOnClickListener(this);
        //获得焦点时隐藏系统软键盘
        et_VIN.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Records focus on the LineEditText and hides the system soft keyboard whenever the
            // field gains focus, because input comes only from the custom keypad.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_VIN.setHasFocus(hasFocus);
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_VIN.getWindowToken(), 0);
                }

            }
        });

        //里程数
        et_mileage = (EditText) view.findViewById(R.id.et_mileage);
        //油量
        tv_oil = (TextView) view.findViewById(R.id.tv_oil);
        //故障描述
        et_fault = (EditText) view.findViewById(R.id.et_fault);
        //时间
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        lr_time = (LinearLayout) view.findViewById(R.id.lr_time);
        lr_newLinkman = (LinearLayout) view.findViewById(R.id.lr_newLinkman);
        et_newLinkman = (EditText) view.findViewById(R.id.et_newLinkman);
        et_newLinkmanPhone = (EditText) view.findViewById(R.id.et_newLinkmanPhone);
        rbtn_new_man = (RadioButton) view.findViewById(R.id.rbtn_new_man);
        rbtn_new_woman = (RadioButton) view.findViewById(R.id.rbtn_new_woman);
        //录音
        tv_record1 = (TextView) view.findViewById(R.id.tv_record1);
        tv_record2 = (TextView) view.findViewById(R.id.tv_record2);
        tv_record3 = (TextView) view.findViewById(R.id.tv_record3);
        tv_record4 = (TextView) view.findViewById(R.id.tv_record4);
        tv_record5 = (TextView) view.findViewById(R.id.tv_record5);

        img_x1 = (ImageView) view.findViewById(R.id.img_x1);
        img_x2 = (ImageView) view.findViewById(R.id.img_x2);
        img_x3 = (ImageView) view.findViewById(R.id.img_x3);
        img_x4 = (ImageView) view.findViewById(R.id.img_x4);
        img_x5 = (ImageView) view.findViewById(R.id.img_x5);


        img_play1 = (ImageView) view.findViewById(R.id.img_play1);
        img_play2 = (ImageView) view.findViewById(R.id.img_play2);
        img_play3 = (ImageView) view.findViewById(R.id.img_play3);
        img_play4 = (ImageView) view.findViewById(R.id.img_play4);
        img_play5 = (ImageView) view.findViewById(R.id.img_play5);

        lr_carType_in = (LinearLayout) view.findViewById(R.id.lr_carType_in);
        lr_VIN_in = (LinearLayout) view.findViewById(R.id.lr_VIN_in);
        lr_offerTime_in = (LinearLayout) view.findViewById(R.id.lr_offerTime_in);
        lr_mileage_in = (LinearLayout) view.findViewById(R.id.lr_mileage_in);
        lr_oil_in = (LinearLayout) view.findViewById(R.id.lr_oil_in);
        lr_time_in = (LinearLayout) view.findViewById(R.id.lr_time_in);

        img_carType = (ImageView) view.findViewById(R.id.img_carType);
        // Opens the model picker; the chosen model comes back under CAR_MODELS_CODE.
        img_carType.setOnClickListener(this);

        img_scan = (ImageView) view.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(this);
        view.findViewById(R.id.img_oil).setOnClickListener(this);
        //录音
        // 设置录音按钮的监听
        btn_record = (RecordButton) view.findViewById(R.id.btn_record);
        // lr_music is the recording area whose visibility onVisible changes per host.
        lr_music = (LinearLayout) view.findViewById(R.id.lr_music);
        btn_record.setAudioRecord(NewCarSubscribeFragment.this);
        // On touch-up these fields close the plate grid and the VIN keypad. onTouch returns false,
        // so focus and click handling still go on as normal.
        et_carType.setOnTouchListener(this);
        et_VIN.setOnTouchListener(this);
        et_mileage.setOnTouchListener(this);
        tv_oil.setOnTouchListener(this);
        et_fault.setOnTouchListener(this);
        tv_time.setOnTouchListener(this);
        tv_offerTime.setOnClickListener(this);
        img_offer.setOnClickListener(this);
        tv_oil.setOnClickListener(this);
        tv_record1.setOnClickListener(this);
        tv_record2.setOnClickListener(this);
        tv_record3.setOnClickListener(this);
        tv_record4.setOnClickListener(this);
        tv_record5.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        img_x1.setOnClickListener(this);
        img_x2.setOnClickListener(this);
        img_x3.setOnClickListener(this);
        img_x4.setOnClickListener(this);
        img_x5.setOnClickListener(this);

        //更新
        iv_update_carType = (ImageView) view.findViewById(R.id.iv_update_carType);
        iv_update_carType.setOnClickListener(this);
        view.findViewById(R.id.iv_update_vehicle_owner).setOnClickListener(this);


        // The URL and HTTP managers must exist before onVisible and loadData, because both lookups
        // use them at once.
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        // Covers the case where the visible hint came before the view existed, which onVisible
        // skipped then.
        onVisible();

        // A NewCarSubscribeActivity host loads whether or not the page has been marked visible;
        // other hosts load only through onVisible.
        if (ctx instanceof  NewCarSubscribeActivity){
            loadData();
        }



        // Swaps the static labels and hints into the current language through the presenter.
        languagePresenter.setTextLanguageToTv(tv_country);
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_cusType_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_select_client));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_personal_name_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_personal_phone_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_personal_phone));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_sex_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_company_name_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_company_name));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_company_phone_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_company_phone));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_company_staff_name_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_company_staff_name));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_company_staff_phone));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_personal_name));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_cus_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_change_client));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_remark_title_bar));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.et_remark));

        // Finds the same toggle view as the tbtn_type field and gives it localized on and off
        // texts. It starts on the personal text because the toggle begins unchecked.
        ToggleButton  tbtn_type = (ToggleButton) view.findViewById(R.id.tbtn_type);
        tbtn_type.setTextOff(languagePresenter.getTextLanguageMessage("个人"));
        tbtn_type.setTextOn(languagePresenter.getTextLanguageMessage("企业"));
        tbtn_type.setText(languagePresenter.getTextLanguageMessage("个人"));

        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.rbtn_man));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.rbtn_woman));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.rbtn_company_staff_man));
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.rbtn_company_staff_woman));
    }

    /**
     * Picks the lookup. A NewCarSubscribeActivity host with an isSubscribe extra hides mileage,
     * oil and time and, if it has a repair id, loads with tag 1. Otherwise a repair id loads with
     * tag 1 for a JieCarOrOfferNewActivity host with a repairid_order extra, and with tag 2 for
     * any other host. Without a repair id a non-empty plate runs getSelectCarList, and with
     * neither nothing loads.
     */
    private void loadData() {


        // Without a repair id this branch only hides the three rows and falls through, so a plate
        // lookup can still run below.
        if (ctx instanceof  NewCarSubscribeActivity&& ((Activity)ctx).getIntent().hasExtra("isSubscribe")) {
            lr_mileage.setVisibility(View.GONE);
            lr_oil.setVisibility(View.GONE);
            lr_time.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(repairid)) {
                serRepair_GetSerRepairById(1);
                return;
            }
        }


        if (!StringUtil.isEmpty(repairid)) {
            if (ctx instanceof JieCarOrOfferNewActivity&&( (Activity)ctx).getIntent().hasExtra("repairid_order")  ) {
                serRepair_GetSerRepairById(1);
            } else {
                serRepair_GetSerRepairById(2);
            }
        }else   if (!StringUtil.isEmpty(myCarCode)) {
            getSelectCarList();
        }


    }

    /**
     * Built on the first oil click and reused afterwards, always over listPop.
     */
    PopupWindowUtil popupWindowUtil;

    /**
     * Routes every registered click; the outcomes of launched screens return through
     * onActivityResult under the request code used here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            //拍照 扫描
            case R.id.img_canera:
                // Started through the host activity rather than the fragment, so the Android
                // framework delivers SCAN_VIN to the activity's onActivityResult instead of
                // routing it here; the fragment-started requests below come back to this fragment.
                intent = new Intent(ctx, CameraActivity.class);
                intent.putExtra("isClientOrCar", true);
                ((Activity) ctx).startActivityForResult(intent, SCAN_VIN);
                break;
            //车系
            case R.id.img_carType:
                // Started from the fragment, so CAR_MODELS_CODE comes back to this fragment's
                // onActivityResult.
                intent = new Intent(ctx, EPCActivity.class);
                startActivityForResult(intent, CAR_MODELS_CODE);
                break;
            case R.id.img_scan:
                if (tv_country.getVisibility() == View.VISIBLE) {
                    intent = new Intent(ctx, PatPlateActivity.class);
                    intent.putExtra("isClientScan", true);
                    // Request code SCAN_CODE_SUBSCRIBE_CAR is handled in onActivityResult.
                    // Scanning works only while tv_country is visible, and both loaders hide it
                    // once a record is found.
                    startActivityForResult(intent, Constant.SCAN_CODE_SUBSCRIBE_CAR);
                }
                break;
            case R.id.img_offer:
            case R.id.tv_offerTime:


                // Also started through the host activity, so UPDATE_OFFER is delivered to the
                // activity first, like SCAN_VIN.
                intent = new Intent(ctx, OfferTimeActivity.class);
                ((Activity) ctx).startActivityForResult(intent, UPDATE_OFFER);


                break;
            // Same picker as tv_select_client, but under UPDATE_CLIETN_CODE, whose result refills
            // the summary without switching containers.
            case R.id.tv_change_client:
                startActivityForResult(new Intent(ctx, SelectClientActivity.class), UPDATE_CLIETN_CODE);
                break;
            // Clears the plate both in the shared keyboard and in et_plate, then flips the plate
            // type. For example, from domestic (true) it hides the grid and scan row, shows
            // et_plate and changes the label to offer the way back.
            case R.id.tv_country:
                myCarCode="";
                CarkeyboardUtil.getInstance().setCarPlatenumberNull(myCarCode,true);
                et_plate.setText("");
                isChina = !isChina;
                if (isChina) {
                    view_plate.setVisibility(View.VISIBLE);
                    rl_plate_scan.setVisibility(View.VISIBLE);
                    et_plate.setVisibility(View.GONE);
                    tv_country.setText(languagePresenter.getTextLanguageMessage("国外车牌?点击切换!"));
                } else {
                    view_plate.setVisibility(View.GONE);
                    rl_plate_scan.setVisibility(View.GONE);
                    et_plate.setVisibility(View.VISIBLE);
                    tv_country.setText(languagePresenter.getTextLanguageMessage("国内车牌?点击切换!"));
                }

                break;
            //挑选客户
            case R.id.tv_select_client:
                // Under SELECT_CLIETN_CODE a picked client also replaces the new-client inputs
                // with the existing-client summary.
                startActivityForResult(new Intent(ctx, SelectClientActivity.class), SELECT_CLIETN_CODE);
                break;

            case R.id.et_VIN:
                setOnclikAndOnTouch();
                break;
            case R.id.tv_oil:
                // The selected position indexes listPop, so position 2 writes "3/4"; failure
                // leaves the text as it was.
                if (popupWindowUtil == null) {
                    popupWindowUtil = new PopupWindowUtil(ctx, 0, listPop, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {

                            tv_oil.setText(listPop.get(position).toString());

                        }

                        @Override
                        public void failue() {

                        }
                    });
                }
                // Anchors the popup through the host activity's view tree at the bottom, centred.
                popupWindowUtil.showAtLocation((View) ((Activity) ctx).findViewById(R.id.tv_oil), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Calendar.MONTH is zero-based and passed on as is. The picker is built only on the
            // first click, so later openings keep the date of that first opening.
            case R.id.tv_time:
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH);
                int day = instance.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(ctx, year, month, day, 1900, languagePresenter.getTextLanguageMessage("选择日期"));
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // Dims the window to 0.4 alpha while the picker is open; the dismiss listener set
                // on each click puts it back to 1.
                dataPickerPopWindow.backgroundAlpha((Activity) ctx, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha((Activity) ctx, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //清除录音
            case R.id.img_x1:
                deleteRecordFile(1);
                break;
            case R.id.img_x2:
                deleteRecordFile(2);
                break;
            case R.id.img_x3:
                deleteRecordFile(3);
                break;
            case R.id.img_x4:
                deleteRecordFile(4);
                break;
            case R.id.img_x5:
                deleteRecordFile(5);
                break;
            // Sends the customer id from the first plate-lookup row, or else from the first repair
            // row. With no loaded row the screen still opens, without DATA_ID_KEY.
            case R.id.iv_update_vehicle_owner://跟新车主

                intent = new Intent(ctx, UpdateClientActivity.class);

                if (workbench_carListModles != null && workbench_carListModles.size() > 0) {
                    intent.putExtra("DATA_ID_KEY", workbench_carListModles.get(0).customerid);
                } else if (workbench_repairidModles != null && workbench_repairidModles.size() > 0) {
                    intent.putExtra("DATA_ID_KEY", workbench_repairidModles.get(0).customerid);
                }

                startActivityForResult(intent, UPDATE_VEHICLE_OWNER);

                break;
            case R.id.iv_update_carType://跟新车型

                intent = new Intent(ctx, AddCarActivity.class);

                // Converts the car-list row with fastjson and reads it back through GsonUtil into
                // a CarBean, so same-named fields carry over.
                if (workbench_carListModles != null && workbench_carListModles.size() > 0) {
                    CarBean person = GsonUtil.getPerson(JSON.toJSONString(workbench_carListModles.get(0)), CarBean.class);
                    intent.putExtra("CAR_KEY",  person);
                } else   if (workbench_repairidModles != null && workbench_repairidModles.size() > 0) {
                     // Repair rows name some fields differently, so after the JSON copy the
                     // contact name, customer name, phones and id are copied by hand from
                     // linkmanname, customername, mobileno, mobie and serverid.
                     CarBean car = GsonUtil.getPerson(JSON.toJSONString(workbench_repairidModles.get(0)), CarBean.class);
                    car.linkname=workbench_repairidModles.get(0).linkmanname;
                    car.name=    workbench_repairidModles.get(0).customername;
                    car.linktel=    workbench_repairidModles.get(0).mobileno;
                    car.tel=    workbench_repairidModles.get(0).mobie;
                    car.id=    workbench_repairidModles.get(0).serverid;
                    intent.putExtra("CAR_KEY", car);
                }


                startActivityForResult(intent, CAR_INFORMATION_UPDATE_CODE);

                break;
            case R.id.tv_record1:
                playRecorde(1);
                break;
            case R.id.tv_record2:
                playRecorde(2);
                break;
            case R.id.tv_record3:
                playRecorde(3);
                break;
            case R.id.tv_record4:
                playRecorde(4);
                break;
            case R.id.tv_record5:
                playRecorde(5);
                break;

        }
    }

    /**
     * Builds the recording file name from the current time in whole seconds with the default time
     * zone, for example a name of the form yyyy_MM_dd_HHmmss.
     */
    private String getCurrentDate() {
        Date currentTime = new Date(System.currentTimeMillis());// 取得当前时间
        return new SimpleDateFormat("yyyy_MM_dd_HHmmss")
                .format(currentTime);
    }

    // 准备开始录音
    @Override
    public void ready() {
        // Called before start(). It makes sure the folder exists, names the file from the clock
        // and configures a new recorder: the audio source is set before the output format and the
        // encoder after it, as MediaRecorder requires.
        File file = new File(fileFolder);
        if (!file.exists()) {
            file.mkdir();// 文件夹不存在，则创建

        }
        fileName = getCurrentDate();
        recorder = new MediaRecorder();
        recorder.setOutputFile(fileFolder + "/" + fileName + ".mp3");
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }


    long startTime;
    public long endTime;

    // 开始录音
    @Override
    public void start() {
        // Marks recording only after prepare and start succeed, and keeps startTime for
        // getFilePath's length. On an exception isRecording stays false, so stop and getAmplitude
        // do nothing.
        if (!isRecording) {
            try {
                recorder.prepare();
                recorder.start();
                startTime = System.currentTimeMillis();
                isRecording = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 停止录音
    @Override
    public void stop() {
        // release frees the native recorder, so the next recording needs a fresh ready() call.
        if (isRecording) {
            recorder.stop();
            recorder.release();
            isRecording = false;
        }
    }

    // 删除以前生成的文件
    @Override
    public void deleteOldFile() {
        // Deletes the file at the current fileName, the one ready() last named; the boolean from
        // delete is ignored.
        File file = new File(fileFolder + "/" + fileName + ".mp3");
        file.delete();
    }

    // 获取分贝强度
    @Override
    public double getAmplitude() {
        // MediaRecorder.getMaxAmplitude reports the peak since its previous call. Outside a
        // recording, or when it throws, this returns 0.
        if (isRecording) {
            try {
                return recorder.getMaxAmplitude();
            } catch (Exception e) {
                Log.e("错误信息--->", e.toString());
            }
        }
        return 0;
    }

    // 获取音频文件路径
    @Override
    public String getFilePath() {

        // With five entries already kept, nothing is added and an empty path is returned together
        // with a toast.
        if (recorderFiles.size() >= 5) {
            Log.e("changdu--->",  recorderFiles.size() + "");
            ToastUtil.showToast(ctx,"最多只能录音五条哦");
            return "";
        }

        // Length in whole seconds from start() to now, cut down, so 2999 ms gives 2.
        endTime = System.currentTimeMillis();
        int time = (int) ((endTime - startTime) / 1000);
        RecorderModle recorderModle = new RecorderModle();
        recorderModle.file = fileFolder + "/" + fileName + ".mp3";
        recorderModle.time = time;

        recorderFiles.add(recorderModle);

        // Refreshes the slot snapshot from the live list before redrawing, so new slot N maps to
        // entry N-1.
        recorderFilesTemp.clear();
        recorderFilesTemp.addAll(recorderFiles);
        visibleRecorderButton();
        Log.e("changdu555--->",  recorderFiles.size() + "");




        return fileFolder + "/" + fileName + ".mp3";
    }


    /**
     * Only touch-up events are handled. Every case hides the shared plate grid (my_gridView), and
     * the VIN field opens its keypad instead of hiding the lr_gv panel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.et_mileage:
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                    break;
                case R.id.et_carType:
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                    break;
                case R.id.et_fault:
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                    break;

                case R.id.et_company_name:
                case R.id.et_company_phone:
                case R.id.et_company_staff_name:
                case R.id.et_company_staff_phone:
                case R.id.et_personal_phone:
                case R.id.et_personal_name:
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }

                    break;
                case R.id.et_VIN:
                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    setOnclikAndOnTouch();
                    break;
                case R.id.et_name:

                    CarkeyboardUtil.getInstance().my_gridView.setVisibility(View.GONE);
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the click and focus listeners still run.
        return false;
    }

    /**
     * Shows the first N slots, where N is the list size, each labelled with its length in seconds
     * such as "12s", and hides the rest. For example, 3 entries show slots 1 to 3 and hide slots 4
     * and 5. A size of 0 or above 5 hits default, and the slots keep their current state.
     */
    public void visibleRecorderButton() {
        switch (recorderFiles.size()) {

            case 1:
                tv_record1.setVisibility(View.VISIBLE);
                img_x1.setVisibility(View.VISIBLE);
                img_play1.setVisibility(View.VISIBLE);
                tv_record1.setText(recorderFiles.get(0).time + "s");

                tv_record2.setVisibility(View.GONE);
                img_x2.setVisibility(View.GONE);
                img_play2.setVisibility(View.GONE);

                tv_record3.setVisibility(View.GONE);
                img_x3.setVisibility(View.GONE);
                img_play3.setVisibility(View.GONE);

                tv_record4.setVisibility(View.GONE);
                img_x4.setVisibility(View.GONE);
                img_play4.setVisibility(View.GONE);

                tv_record5.setVisibility(View.GONE);
                img_x5.setVisibility(View.GONE);
                img_play5.setVisibility(View.GONE);


                break;
            case 2:
                tv_record1.setVisibility(View.VISIBLE);
                img_x1.setVisibility(View.VISIBLE);
                img_play1.setVisibility(View.VISIBLE);
                tv_record1.setText(recorderFiles.get(0).time + "s");

                tv_record2.setVisibility(View.VISIBLE);
                img_x2.setVisibility(View.VISIBLE);
                img_play2.setVisibility(View.VISIBLE);
                tv_record2.setText(recorderFiles.get(1).time + "s");

                tv_record3.setVisibility(View.GONE);
                img_x3.setVisibility(View.GONE);
                img_play3.setVisibility(View.GONE);

                tv_record4.setVisibility(View.GONE);
                img_x4.setVisibility(View.GONE);
                img_play4.setVisibility(View.GONE);

                tv_record5.setVisibility(View.GONE);
                img_x5.setVisibility(View.GONE);
                img_play5.setVisibility(View.GONE);

                break;
            case 3:
                tv_record1.setVisibility(View.VISIBLE);
                img_x1.setVisibility(View.VISIBLE);
                img_play1.setVisibility(View.VISIBLE);
                tv_record1.setText(recorderFiles.get(0).time + "s");
                tv_record2.setVisibility(View.VISIBLE);
                img_x2.setVisibility(View.VISIBLE);
                img_play2.setVisibility(View.VISIBLE);
                tv_record2.setText(recorderFiles.get(1).time + "s");
                tv_record3.setVisibility(View.VISIBLE);
                img_x3.setVisibility(View.VISIBLE);
                img_play3.setVisibility(View.VISIBLE);
                tv_record3.setText(recorderFiles.get(2).time + "s");
                tv_record4.setVisibility(View.GONE);
                img_x4.setVisibility(View.GONE);
                img_play4.setVisibility(View.GONE);
                tv_record5.setVisibility(View.GONE);
                img_x5.setVisibility(View.GONE);
                img_play5.setVisibility(View.GONE);
                break;
            case 4:
                tv_record1.setVisibility(View.VISIBLE);
                img_x1.setVisibility(View.VISIBLE);
                img_play1.setVisibility(View.VISIBLE);
                tv_record1.setText(recorderFiles.get(0).time + "s");
                tv_record2.setVisibility(View.VISIBLE);
                img_x2.setVisibility(View.VISIBLE);
                img_play2.setVisibility(View.VISIBLE);
                tv_record2.setText(recorderFiles.get(1).time + "s");
                tv_record3.setVisibility(View.VISIBLE);
                img_x3.setVisibility(View.VISIBLE);
                img_play3.setVisibility(View.VISIBLE);
                tv_record3.setText(recorderFiles.get(2).time + "s");
                tv_record4.setVisibility(View.VISIBLE);
                img_x4.setVisibility(View.VISIBLE);
                img_play4.setVisibility(View.VISIBLE);
                tv_record4.setText(recorderFiles.get(3).time + "s");
                tv_record5.setVisibility(View.GONE);
                img_x5.setVisibility(View.GONE);
                img_play5.setVisibility(View.GONE);
                break;
            case 5:
                tv_record1.setVisibility(View.VISIBLE);
                img_x1.setVisibility(View.VISIBLE);
                img_play1.setVisibility(View.VISIBLE);
                tv_record1.setText(recorderFiles.get(0).time + "s");
                tv_record2.setVisibility(View.VISIBLE);
                img_x2.setVisibility(View.VISIBLE);
                img_play2.setVisibility(View.VISIBLE);
                tv_record2.setText(recorderFiles.get(1).time + "s");
                tv_record3.setVisibility(View.VISIBLE);
                img_x3.setVisibility(View.VISIBLE);
                img_play3.setVisibility(View.VISIBLE);
                tv_record3.setText(recorderFiles.get(2).time + "s");
                tv_record4.setVisibility(View.VISIBLE);
                img_x4.setVisibility(View.VISIBLE);
                img_play4.setVisibility(View.VISIBLE);
                tv_record4.setText(recorderFiles.get(3).time + "s");
                tv_record5.setVisibility(View.VISIBLE);
                img_x5.setVisibility(View.VISIBLE);
                img_play5.setVisibility(View.VISIBLE);
                tv_record5.setText(recorderFiles.get(4).time + "s");

                break;
            default:
                break;
        }
    }

    /**
     * Snapshot of recorderFiles taken when a file is added or records load. Deleting a slot does
     * not refresh it, so the remaining slots keep their numbers and files.
     */
    List<RecorderModle> recorderFilesTemp = new ArrayList<>();

    /**
     * Removes the snapshot entry of that slot from recorderFiles and hides the slot. For example,
     * with three recordings, deleting slot 2 leaves two entries while slot 3 still plays the third
     * file. Only the list and the views change; the audio file stays where it is.
     */
    public void deleteRecordFile(int recordPosition) {
        switch (recordPosition) {
            case 1:
                recorderFiles.remove(recorderFilesTemp.get(recordPosition - 1));
                tv_record1.setVisibility(View.GONE);
                img_x1.setVisibility(View.GONE);
                img_play1.setVisibility(View.GONE);
                Log.e("changdu1--->",  recorderFiles.size() + "");
                break;
            case 2:
                recorderFiles.remove(recorderFilesTemp.get(recordPosition - 1));
                tv_record2.setVisibility(View.GONE);
                img_x2.setVisibility(View.GONE);
                img_play2.setVisibility(View.GONE);
                Log.e("changdu2--->",  recorderFiles.size() + "");

                break;
            case 3:
                recorderFiles.remove(recorderFilesTemp.get(recordPosition - 1));
                tv_record3.setVisibility(View.GONE);
                img_x3.setVisibility(View.GONE);
                img_play3.setVisibility(View.GONE);
                Log.e("changdu3--->",  recorderFiles.size() + "");
                break;
            case 4:
                recorderFiles.remove(recorderFilesTemp.get(recordPosition - 1));
                tv_record4.setVisibility(View.GONE);
                img_x4.setVisibility(View.GONE);
                img_play4.setVisibility(View.GONE);
                Log.e("changdu4--->",  recorderFiles.size() + "");
                break;
            case 5:
                recorderFiles.remove(recorderFilesTemp.get(recordPosition - 1));
                tv_record5.setVisibility(View.GONE);
                img_x5.setVisibility(View.GONE);
                img_play5.setVisibility(View.GONE);
                Log.e("changdu5--->",  recorderFiles.size() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Lengths in seconds of the slots last played. setNums_mm writes them back as labels when
     * another slot starts, and timeHandler stops its count at them.
     */
    int in1;
    int in2;
    int in3;
    int in4;
    int in5;


    /**
     * Each case resets the shared player so a new source can be set from any state, prepares it
     * synchronously, starts the slot's frame animation, stores the slot length and begins the
     * one-second label count. On IOException no animation or count starts.
     */
    public void playRecorde(int recordPosition) {
        switch (recordPosition) {
            case 1:

                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(recorderFilesTemp.get(recordPosition - 1).file);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    img_play1.setBackgroundResource(R.drawable.frame);
                    anim1 = (AnimationDrawable) img_play1.getBackground();
                    anim1.start();
                    in1 = recorderFilesTemp.get(0).time;
                    setNums_mm(recordPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(recorderFilesTemp.get(recordPosition - 1).file);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    img_play2.setBackgroundResource(R.drawable.frame);
                    anim2 = (AnimationDrawable) img_play2.getBackground();
                    anim2.start();
                    in2 = recorderFilesTemp.get(1).time;
                    setNums_mm(recordPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(recorderFilesTemp.get(recordPosition - 1).file);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    img_play3.setBackgroundResource(R.drawable.frame);
                    anim3 = (AnimationDrawable) img_play3.getBackground();
                    anim3.start();
                    in3 = recorderFilesTemp.get(2).time;
                    setNums_mm(recordPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(recorderFilesTemp.get(recordPosition - 1).file);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    img_play4.setBackgroundResource(R.drawable.frame);
                    anim4 = (AnimationDrawable) img_play4.getBackground();
                    anim4.start();
                    in4 = recorderFilesTemp.get(3).time;
                    setNums_mm(recordPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(recorderFilesTemp.get(recordPosition - 1).file);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    img_play5.setBackgroundResource(R.drawable.frame);
                    anim5 = (AnimationDrawable) img_play5.getBackground();
                    anim5.start();
                    in5 = recorderFilesTemp.get(4).time;
                    setNums_mm(recordPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seconds counted for the slot that is playing; shared by all slots and reset to 0 by each
     * setNums_mm.
     */
    int minSec = 0;

    /**
     * Cancels any earlier timer, stops the other slots' animations and puts their full lengths
     * back on their labels, then ticks once a second from now. Timer runs on its own thread, so
     * every tick is posted to timeHandler with the slot number in what, and the views are changed
     * there.
     */
    public void setNums_mm(final int nums) {

        minSec = 0;
        if (mTimer != null) mTimer.cancel();
        switch (nums) {
            case 1:
                if (anim2 != null) {
                    anim2.stop();
                    tv_record2.setText(in2 + "s");
                }

                if (anim3 != null) {
                    anim3.stop();
                    tv_record3.setText(in3 + "s");
                }

                if (anim4 != null) {
                    anim4.stop();
                    tv_record4.setText(in4 + "s");
                }

                if (anim5 != null) {
                    anim5.stop();
                    tv_record5.setText(in5 + "s");
                }

                mTimer = new Timer();
                mTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    }
                };
                // Both were just assigned, so the schedule always runs; the first tick fires at
                // once with delay 0.
                if (mTimer != null && mTimeTask != null)
                    mTimer.schedule(mTimeTask, 0,
                            1000);
                break;
            case 2:
                if (anim1 != null) {
                    anim1.stop();
                    tv_record1.setText(in1 + "s");
                }

                if (anim3 != null) {
                    anim3.stop();
                    tv_record3.setText(in3 + "s");
                }

                if (anim4 != null) {
                    anim4.stop();
                    tv_record4.setText(in4 + "s");
                }

                if (anim5 != null) {
                    anim5.stop();
                    tv_record5.setText(in5 + "s");
                }

                mTimer = new Timer();
                mTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        timeHandler.sendMessage(message);
                    }
                };
                if (mTimer != null && mTimeTask != null)
                    mTimer.schedule(mTimeTask, 0,
                            1000);
                break;
            case 3:
                if (anim1 != null) {
                    anim1.stop();
                    tv_record1.setText(in1 + "s");
                }

                if (anim2 != null) {
                    anim2.stop();
                    tv_record2.setText(in2 + "s");
                }

                if (anim4 != null) {
                    anim4.stop();
                    tv_record4.setText(in4 + "s");
                }

                if (anim5 != null) {
                    anim5.stop();
                    tv_record5.setText(in5 + "s");
                }

                mTimer = new Timer();
                mTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 3;
                        timeHandler.sendMessage(message);
                    }
                };
                if (mTimer != null && mTimeTask != null)
                    mTimer.schedule(mTimeTask, 0,
                            1000);
                break;


            case 4:
                if (anim1 != null) {
                    anim1.stop();
                    tv_record1.setText(in1 + "s");
                }

                if (anim2 != null) {
                    anim2.stop();
                    tv_record2.setText(in2 + "s");
                }

                if (anim3 != null) {
                    anim3.stop();
                    tv_record3.setText(in3 + "s");
                }


                if (anim5 != null) {
                    anim5.stop();
                    tv_record5.setText(in5 + "s");
                }

                mTimer = new Timer();
                mTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 4;
                        timeHandler.sendMessage(message);
                    }
                };
                if (mTimer != null && mTimeTask != null)
                    mTimer.schedule(mTimeTask, 0,
                            1000);
                break;
            case 5:
                if (anim1 != null) {
                    anim1.stop();
                    tv_record1.setText(in1 + "s");
                }

                if (anim2 != null) {
                    anim2.stop();
                    tv_record2.setText(in2 + "s");
                }

                if (anim3 != null) {
                    anim3.stop();
                    tv_record3.setText(in3 + "s");
                }


                if (anim4 != null) {
                    anim4.stop();
                    tv_record4.setText(in4 + "s");
                }

                mTimer = new Timer();
                mTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 5;
                        timeHandler.sendMessage(message);
                    }
                };
                if (mTimer != null && mTimeTask != null)
                    mTimer.schedule(mTimeTask, 0,
                            1000);
                break;

            default:
                break;


        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the fragment.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick counts up and shows the seconds played. For example, a 3 s slot shows 1s,
            // 2s and 3s, and on the fourth tick minSec is 4, which is above 3, so the label goes
            // back to "3s", the animation stops and the timer is cancelled.
            if (msg.what == 1) {
                minSec = minSec + 1;
                tv_record1.setText(minSec + "s");
                if (minSec > in1) {
                    tv_record1.setText(in1 + "s");
                    anim1.stop();
                    mTimer.cancel();
                }
            } else if (msg.what == 2) {
                minSec = minSec + 1;
                tv_record2.setText(minSec + "s");
                if (minSec > in2) {
                    tv_record2.setText(in2 + "s");
                    anim2.stop();
                    mTimer.cancel();
                }
            } else if (msg.what == 3) {
                minSec = minSec + 1;
                tv_record3.setText(minSec + "s");
                if (minSec > in3) {
                    tv_record3.setText(in3 + "s");
                    anim3.stop();
                    mTimer.cancel();
                }
            } else if (msg.what == 4) {
                minSec = minSec + 1;
                tv_record4.setText(minSec + "s");
                if (minSec > in4) {
                    tv_record4.setText(in4 + "s");
                    anim4.stop();
                    mTimer.cancel();
                }
            } else if (msg.what == 5) {
                minSec = minSec + 1;
                tv_record5.setText(minSec + "s");
                if (minSec > in5) {
                    tv_record5.setText(in5 + "s");
                    anim5.stop();
                    mTimer.cancel();
                }
            }


            super.handleMessage(msg);
        }
    };

    /**
     * Looks the car up by plate. On success the first row fills the form, sets the plate widgets
     * from isspecial, rebuilds the voice notes and locks the car and contact fields. On failure
     * the plate stays editable and the plate-type switch is shown.
     */
    public void getSelectCarList() {
        // Removes the dots from the plate before the request, for example "AB.123" becomes
        // "AB123".
        if (!StringUtil.isEmpty(myCarCode)) {
            myCarCode = myCarCode.replace(".", "");
        }

        // The loading dialog is dismissed on error, on success and on failure.
        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.getSelectCarList(ctx, "", myCarCode, 1, 10)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {

                dismissLoadDialog();
                // Hidden on every success, even when no rows come back.
                tv_country.setVisibility(View.GONE);
                workbench_carListModles = result.getPersons("table", Workbench_CarListModle.class);
                if (workbench_carListModles != null && workbench_carListModles.size() != 0) {
                    String platenumber = workbench_carListModles.get(0).platenumber;
                    tv_country.setVisibility(View.GONE);
                    // An empty or "0" isspecial means a domestic plate and pushes it into the
                    // keyboard with false; any other value shows the locked text field.
                    if (StringUtil.isEmpty(workbench_carListModles.get(0).isspecial) || StringUtil.isSame("0", workbench_carListModles.get(0).isspecial)) {
                        isChina = true;
                        CarkeyboardUtil.getInstance().setCarPlatenumber(platenumber,false);
                    }else {
                        isChina = false;
                        view_plate.setVisibility(View.GONE);
                        rl_plate_scan.setVisibility(View.GONE);
                        et_plate.setVisibility(View.VISIBLE);

                        // Writes the plate that was typed or passed in, before myCarCode is
                        // replaced by the server's plate on the next line.
                        et_plate.setText(StringUtil.parseEmpty(myCarCode));
                        et_plate.setEnabled(false);
                    }
                    myCarCode = platenumber;
                    //车型
                    String bullet = workbench_carListModles.get(0).bullet;
                    //车架号
                    String framecode = workbench_carListModles.get(0).framecode;
                    //联系人
                    String linkname = workbench_carListModles.get(0).linkname;
                    //联系电话
                    String linktel = workbench_carListModles.get(0).linktel;
                    //录音
                    String voicefiles = workbench_carListModles.get(0).voicefiles;


                    // Clears both lists so that a reload replaces the voice notes instead of
                    // adding to them.
                    recorderFiles.clear();
                    recorderFilesTemp.clear();
                    if (!StringUtil.isEmpty(voicefiles) && voicefiles != null) {
                        String[] namesSplitVoicefiles = voicefiles.split(",");


                        for (int i = 0; i < namesSplitVoicefiles.length; i++) {


                            RecorderModle recorderModle = new RecorderModle();
                            recorderModle.file = namesSplitVoicefiles[i];
                            try {

                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(namesSplitVoicefiles[i]);
                                mediaPlayer.prepare();

                                // getDuration is in milliseconds, so this cuts it down to whole
                                // seconds: 2500 ms gives 2, and under 1000 ms gives 0, which the
                                // next line turns into 1.
                                int time = mediaPlayer.getDuration() / 1000;
                                recorderModle.time = time == 0 ? 1 : time;
                                recorderFiles.add(recorderModle);
                                // Redraws after each file. A file that fails to prepare is left
                                // out, so later files move into lower slots.
                                visibleRecorderButton();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        // The snapshot is taken after the loop, so slot numbers follow only the
                        // files that loaded.
                        recorderFilesTemp.addAll(recorderFiles);

                    }
                    // Focus is dropped first so the TextWatcher does not clear bulletid for this
                    // write.
                    et_carType.clearFocus();
                    et_carType.setText(bullet);

                    et_VIN.setText(framecode);


                    //赋值客户信息
                    setClientWorkbench_CarListModle(workbench_carListModles.get(0));

                    //锁控件

                    img_scan.setEnabled(false);
                    // Locks the car identity: the model, the VIN, the scan buttons and the client
                    // change. Only the update-car button is left to edit the model through
                    // AddCarActivity.
                    et_carType.setEnabled(false);
                    img_carType.setEnabled(false);
                    iv_update_carType.setVisibility(View.VISIBLE);
                    et_VIN.setEnabled(false);
                    img_canera.setVisibility(View.GONE);
                    tv_change_client.setVisibility(View.GONE);
                    et_newLinkman.setEnabled(false);
                    et_newLinkmanPhone.setEnabled(false);
                    rbtn_new_man.setEnabled(false);
                    rbtn_new_woman.setEnabled(false);
                    lr_newLinkman.setVisibility(View.VISIBLE);
                    et_newLinkman.setText(linkname);
                    et_newLinkmanPhone.setText(linktel);

                    // Sex "0" selects male; any other value, null included, selects female.
                    if (StringUtil.isSame(workbench_carListModles.get(0).sex, "0")) {
                        rbtn_new_man.setChecked(true);
                    } else {
                        rbtn_new_woman.setChecked(true);
                    }

                    lr_carType_in.setBackgroundResource(0);
                    img_carType.setVisibility(View.GONE);
                    et_carType.setHint("");
                    lr_VIN_in.setBackgroundResource(0);
                    et_VIN.setHint("");
                    et_newLinkman.setBackgroundResource(0);
                    et_newLinkmanPhone.setBackgroundResource(0);
                    // An empty contact name or phone hides its field instead of showing a blank
                    // locked box.
                    if (StringUtil.isEmpty(linkname)) {
                        et_newLinkman.setVisibility(View.GONE);

                    }
                    if (StringUtil.isEmpty(linktel)) {
                        et_newLinkmanPhone.setVisibility(View.GONE);
                    }
                    dismissLoadDialog();
                }
                // Runs even when no rows came back; the clear icon is hidden only if the VIN field
                // is disabled.
                if (!et_VIN.isEnabled()) {
                    et_VIN.setClearIconVisible(false);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // The plate-type switch is shown again, and a domestic plate goes back into the
                // keyboard with true instead of the false used when a record loads.
                tv_country.setVisibility(View.VISIBLE);
                if (isChina) {
                    CarkeyboardUtil.getInstance().setCarPlatenumber(myCarCode,true);
                }else{
                    view_plate.setVisibility(View.GONE);
                    rl_plate_scan.setVisibility(View.GONE);
                    et_plate.setVisibility(View.VISIBLE);
                    et_plate.setText(StringUtil.parseEmpty(myCarCode));
                }
                if (!et_VIN.isEnabled()) {
                    et_VIN.setClearIconVisible(false);
                } else{
                    et_VIN. setClearIconVisible(true);
                }
            }
        });


    }

    /**
     * The four oil-gauge choices that initView fills; the popup shows their toString text.
     */
    List<Object> listPop = new ArrayList<>();

    /**
     * Loads one repair record by repairid. tag goes into the request and also picks the response
     * key: 1 reads "table", any other value reads "header". On top of the plate-lookup fields it
     * fills mileage, oil, fault text, date and offer time.
     */
    public void serRepair_GetSerRepairById(final int tag) {

        showLoadDialog("正在加载,请稍后...");
        okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerRepairById(ctx, tag, repairid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {

                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                tv_country.setVisibility(View.GONE);
                if (tag == 1) {
                    workbench_repairidModles = result.getPersons("table", Workbench_RepairidModle.class);
                } else {
                    workbench_repairidModles = result.getPersons("header", Workbench_RepairidModle.class);
                }
                // An empty or missing list only hides tv_country and sets the VIN clear icon; the
                // form stays as it was.
                if (workbench_repairidModles != null && workbench_repairidModles.size() != 0) {
                    String platenumber = workbench_repairidModles.get(0).platenumber;
                    tv_country.setVisibility(View.GONE);
                    if (StringUtil.isEmpty(workbench_repairidModles.get(0).isspecial) || StringUtil.isSame("0", workbench_repairidModles.get(0).isspecial)) {
                        isChina = true;
                        CarkeyboardUtil.getInstance().setCarPlatenumber(platenumber,false);
                    } else {
                        isChina = false;
                        view_plate.setVisibility(View.GONE);
                        rl_plate_scan.setVisibility(View.GONE);
                        et_plate.setVisibility(View.VISIBLE);

                        et_plate.setText(StringUtil.parseEmpty(myCarCode));
                        et_plate.setEnabled(false);
                    }
                    // The server's plate replaces what the host passed, so later reloads and
                    // update screens use it.
                    myCarCode = platenumber;
                    //车型
                    String bullet = workbench_repairidModles.get(0).bullet;
                    //车架号
                    String framecode = workbench_repairidModles.get(0).framecode;
                    //联系人
                    String linkmanname = workbench_repairidModles.get(0).linkmanname;
                    //联系电话
                    String mobileno = workbench_repairidModles.get(0).mobileno;
                    //    里程
                    String entrymile = workbench_repairidModles.get(0).entrymile;
                    //    仪表盘
                    String oilmeter = workbench_repairidModles.get(0).oilmeter;
                    //    故障描述
                    String remark = workbench_repairidModles.get(0).remark;
                    //    预约时间
                    String dates = workbench_repairidModles.get(0).dates;
                    //    报价
                    String ordertime = workbench_repairidModles.get(0).ordertime;
                    //    报价
                    String orderperiod = workbench_repairidModles.get(0).orderperiod;
                    //    录音文件
                    String voicefiles = workbench_repairidModles.get(0).voicefiles;


                    // The voice-note rebuild works as in getSelectCarList: a comma-separated list,
                    // lengths read through the shared player, 0 s counted as 1 s, and failing
                    // files left out.
                    recorderFiles.clear();
                    recorderFilesTemp.clear();
                    if (!StringUtil.isEmpty(voicefiles) && voicefiles != null) {
                        String[] namesSplitVoicefiles = voicefiles.split(",");

                        for (int i = 0; i < namesSplitVoicefiles.length; i++) {


                            RecorderModle recorderModle = new RecorderModle();
                            recorderModle.file = namesSplitVoicefiles[i];
                            try {

                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(namesSplitVoicefiles[i]);
                                mediaPlayer.prepare();

                                int time = mediaPlayer.getDuration() / 1000;
                                recorderModle.time = time == 0 ? 1 : time;
                                recorderFiles.add(recorderModle);


                                visibleRecorderButton();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                        recorderFilesTemp.addAll(recorderFiles);
                    }

                    // Kept in the public fields that the UPDATE_OFFER result also writes.
                    NewCarSubscribeFragment.this.ordertime = ordertime;
                    NewCarSubscribeFragment.this.orderperiod = orderperiod;
                    et_carType.clearFocus();
                    et_carType.setText(bullet);

                    et_VIN.setText(framecode);
                    et_mileage.setText(entrymile);
                    tv_oil.setText(oilmeter);
                    et_fault.setText(remark);
                    tv_time.setText(dates);
                    // Joins the date and the period with two spaces; Java string concatenation
                    // renders a null value as the text null.
                    tv_offerTime.setText(ordertime + "  " + orderperiod);
                    //赋值客户信息
                    setClientWorkbench_RepairidModle(workbench_repairidModles.get(0));
                    //锁控件

                    et_carType.setEnabled(false);
                    img_scan.setEnabled(false);
                    img_carType.setEnabled(false);
                    iv_update_carType.setVisibility(View.VISIBLE);
                    et_VIN.setEnabled(false);
                    img_canera.setVisibility(View.GONE);
                    tv_change_client.setVisibility(View.GONE);

                    et_newLinkman.setEnabled(false);
                    et_newLinkmanPhone.setEnabled(false);
                    rbtn_new_man.setEnabled(false);
                    rbtn_new_woman.setEnabled(false);
                    lr_newLinkman.setVisibility(View.VISIBLE);
                    et_newLinkman.setText(linkmanname);
                    et_newLinkmanPhone.setText(mobileno);
                    if (StringUtil.isSame(workbench_repairidModles.get(0).sex, "0")) {
                        rbtn_new_man.setChecked(true);
                    } else {
                        rbtn_new_woman.setChecked(true);
                    }

                    lr_carType_in.setBackgroundResource(0);
                    img_carType.setVisibility(View.GONE);
                    et_carType.setHint("");
                    lr_VIN_in.setBackgroundResource(0);
                    et_VIN.setHint("");
                    et_newLinkman.setBackgroundResource(0);
                    et_newLinkmanPhone.setBackgroundResource(0);
                    if (StringUtil.isEmpty(linkmanname)) {
                        et_newLinkman.setVisibility(View.GONE);

                    }
                    if (StringUtil.isEmpty(mobileno)) {
                        et_newLinkmanPhone.setVisibility(View.GONE);
                    }

                    dismissLoadDialog();

                }
                if (!et_VIN.isEnabled()) {
                    et_VIN.setClearIconVisible(false);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                // Only a non-null result locks the plate, pushing it into the keyboard with false
                // for domestic or into a disabled et_plate for foreign; a null result leaves the
                // plate views unchanged.
                if (result != null) {
                    tv_country.setVisibility(View.GONE);
                    if (isChina) {
                        CarkeyboardUtil.getInstance().setCarPlatenumber(myCarCode, false);
                    } else {
                        rl_plate_scan.setVisibility(View.GONE);
                        view_plate.setVisibility(View.GONE);
                        et_plate.setVisibility(View.VISIBLE);
                        et_plate.setText(StringUtil.parseEmpty(myCarCode));
                        et_plate.setEnabled(false);
                    }
                }
                if (!et_VIN.isEnabled()) {
                    et_VIN.setClearIconVisible(false);
                } else{
                    et_VIN. setClearIconVisible(true);
                }
            }
        });


    }

    /**
     * Checked shows the company inputs and unchecked the personal ones. Because setChecked in the
     * client fill methods also fires this listener, filling a client switches the containers too.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tbtn_type.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ll_company.setVisibility(View.VISIBLE);
            ll_personal.setVisibility(View.GONE);

        } else {
            tbtn_type.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ll_company.setVisibility(View.GONE);
            ll_personal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ordertime and orderperiod come from a repair record or from OfferTimeActivity. myCarCode is
     * written by the host, the plate keyboard, the loaders, the plate scan and getPlate. repairid
     * is set only through getActivityDatas.
     */
    public String ordertime = "";
    public String orderperiod = "";
    public String myCarCode = "";
    public String repairid = "";
    private View ll_add_new_client;
    private View ll_old_client;
    private TextView tv_change_client;

    /**
     * Dispatch uses the request code alone, so the codes declared above, and SCAN_CODE_SUBSCRIBE_CAR, must stay
     * distinct. UPDATE_OFFER and SCAN_VIN also require RESULT_OK; SCAN_CODE_SUBSCRIBE_CAR takes
     * its plate keyboard back even without data; the other branches only need non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked model sets the text with focus cleared and then sets brand and bulletid, so
        // the watcher does not undo the id.
        if (requestCode == CAR_MODELS_CODE && data != null) {
            carModel = (CarModel) data.getSerializableExtra("carModel");
            if (carModel != null) {
                et_carType.clearFocus();
                et_carType.setText(carModel.name);
                brand = StringUtil.parseEmpty(carModel.brandname);
                bulletid = StringUtil.parseEmpty(carModel.id);
            }
        } else

            //选择客户
            if (requestCode == SELECT_CLIETN_CODE && data != null) {
                // A picked client replaces the new-client inputs with the existing-client summary
                // and then fills it.
                clientBean = (ClientBean) data.getSerializableExtra(CLIETN_DATA);
                if (clientBean != null) {
                    ll_add_new_client.setVisibility(View.GONE);
                    ll_old_client.setVisibility(View.VISIBLE);
                    fillClientData();
                }
            }
            //修改
            else if (requestCode == UPDATE_CLIETN_CODE && data != null) {
                // Refills the summary only; the containers keep their current visibility.
                clientBean = (ClientBean) data.getSerializableExtra(CLIETN_DATA);
                if (clientBean != null) {
                    fillClientData();
                }
            }  else if (requestCode == UPDATE_OFFER && resultCode == Activity.RESULT_OK && data != null) {
                ordertime = data.getStringExtra("ordertime");
                orderperiod = data.getStringExtra("orderperiod");
                tv_offerTime.setText(ordertime + "  " + orderperiod);


            } else if (requestCode == SCAN_VIN && resultCode == Activity.RESULT_OK && data != null) {
                // The same 17-character rule as the EventBus VIN event: the text is set first, and
                // a lookup runs only while no model is chosen.
                String scanResult = data.getStringExtra("VIN");
                et_VIN.setText(StringUtil.parseEmpty(scanResult));
                if (carModel == null && !StringUtil.isEmpty(scanResult) && scanResult.length() == 17) {
                    matchVIN(scanResult);
                }
            } else  if (requestCode == Constant.SCAN_CODE_SUBSCRIBE_CAR) {
                // Puts the plate keyboard back on this form; unlike the onBindView binding, its
                // failure callback does nothing.
                CarkeyboardUtil.getInstance().setTextPosition(ctx, view, new CarKeyboardResult() {
                    @Override
                    public void sucess(String plateNumber) {
                        myCarCode = plateNumber;
                    }

                    @Override
                    public void failue() {

                    }

                });
                // Left with back: the plate keyboard is this form's again, and nothing else changes.
                if (data == null) return;
                // Reads the recognised plate and the plate type; a missing IS_CHINA extra counts
                // as domestic.
                ClientParamtModel clientParamtModel=(ClientParamtModel) data.getSerializableExtra("clientParamtModel");

                  isChina = data.getBooleanExtra("IS_CHINA", true);

                isChina = data.getBooleanExtra("IS_CHINA", true);
                if (clientParamtModel!=null&&!StringUtil.isEmpty(clientParamtModel.myCarCode)) {
                    myCarCode= clientParamtModel.myCarCode;
                    // Domestic plates switch to the grid and go into the keyboard with true, so
                    // they stay editable; foreign plates go into et_plate.
                    if (isChina) {
                        view_plate.setVisibility(View.VISIBLE);
                        rl_plate_scan.setVisibility(View.VISIBLE);
                        et_plate.setVisibility(View.GONE);
                        tv_country.setText( languagePresenter.getTextLanguageMessage( "国外车牌?点击切换!"));
                        CarkeyboardUtil.getInstance().setCarPlatenumber(myCarCode,true);
                    } else {
                        view_plate.setVisibility(View.GONE);
                        rl_plate_scan.setVisibility(View.GONE);
                        et_plate.setVisibility(View.VISIBLE);
                        tv_country.setText( languagePresenter.getTextLanguageMessage("国内车牌?点击切换!"));
                        et_plate.setText(myCarCode);

                    }
                } else {
                    // An empty or missing plate only shows a toast, and the plate widgets keep
                    // their current state.
                    ToastUtil.showToast(ctx,"未识别到车牌信息");
                }
            }else if (( requestCode==UPDATE_VEHICLE_OWNER||
                    requestCode==CAR_INFORMATION_UPDATE_CODE)
                    && data != null){

                // Re-runs the same lookup with the unchanged repairid or plate, so edits made in
                // the owner or car screen show up and the locks are applied again.
                loadData();

            }
    }

    /**
     * Draws the existing-client summary from clientBean. A trimmed appcustype of "0" checks the
     * company toggle and shows name, phone and the contact line (linkname plus mobileno, when
     * linkid is set). Any other value, or null, shows the personal layout with name plus mobileno
     * when linkid is set.
     */
    private void fillClientData() {

        if (clientBean.appcustype != null && clientBean.appcustype.trim().equals("0")) {
            tbtn_type.setChecked(true);
            //客户名称
            tbtn_type.setTextOn(languagePresenter. getTextLanguageMessage("企业"));
            if (!StringUtil.isEmpty(clientBean.name)) {
                tv_old_company_name.setVisibility(View.VISIBLE);
                tv_old_company_name.setText(clientBean.name);
            } else {
                tv_old_company_name.setVisibility(View.GONE);
            }
            //电话
            if (!StringUtil.isEmpty(clientBean.tel)) {
                tv_old_company_tel.setVisibility(View.VISIBLE);
                tv_old_company_tel.setText(clientBean.tel);
            } else {
                tv_old_company_tel.setVisibility(View.GONE);
            }
            //姓名+电话
            if (!StringUtil.isEmpty(clientBean.linkid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);

                Drawable drawable = null;
                // A sex of "1" gives the female icon; empty or any other value gives the male
                // icon.
                if (!StringUtil.isEmpty(clientBean.sex) && clientBean.sex.trim().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(
                        drawable, null, null, null);


                // Contact name and mobile joined by one space, each passed through parseEmpty
                // first.
                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean.linkname) + " " + StringUtil.parseEmpty(clientBean.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        } else {
            // Unchecking also fires onCheckedChanged, which shows the personal container.
            tbtn_type.setChecked(false);
            tbtn_type.setTextOff(languagePresenter. getTextLanguageMessage("个人"));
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
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(
                        drawable, null, null, null);


                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean.name) + " " + StringUtil.parseEmpty(clientBean.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies a repair row into a fresh ClientBean under the picker's field names (customername to
     * name, mobie to tel, linkmanname to linkname) and draws the summary. The company contact line
     * depends on linkmanid, while the personal line depends on customerid.
     */
    public void setClientWorkbench_RepairidModle(Workbench_RepairidModle clientBean1) {
        // Replaces any client picked before, so later screens use the client of the record.
        clientBean = new ClientBean();
        clientBean.id = clientBean1.customerid;
        clientBean.linkid = clientBean1.linkmanid;
        clientBean.linkname = clientBean1.linkmanname;
        clientBean.name = clientBean1.customername;
        clientBean.mobileno = clientBean1.mobileno;
        clientBean.tel = clientBean1.mobie;
        clientBean.sex = clientBean1.sex;
        clientBean.appcustype = clientBean1.appcustype;
        ll_add_new_client.setVisibility(View.GONE);
        ll_old_client.setVisibility(View.VISIBLE);


        if (clientBean1.appcustype != null && clientBean1.appcustype.trim().equals("0")) {

            tbtn_type.setChecked(true);

            tbtn_type.setTextOn(languagePresenter. getTextLanguageMessage("企业"));
            //客户名称
            if (!StringUtil.isEmpty(clientBean1.customername)) {
                tv_old_company_name.setVisibility(View.VISIBLE);
                tv_old_company_name.setText(clientBean1.customername);
            } else {
                tv_old_company_name.setVisibility(View.GONE);
            }
            //电话
            if (!StringUtil.isEmpty(clientBean1.mobie)) {
                tv_old_company_tel.setVisibility(View.VISIBLE);
                tv_old_company_tel.setText(clientBean1.mobie);
            } else {
                tv_old_company_tel.setVisibility(View.GONE);
            }
            //姓名+电话
            if (!StringUtil.isEmpty(clientBean1.linkmanid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);

                Drawable drawable = null;
                if (!StringUtil.isEmpty(clientBean1.sex) && clientBean1.sex.trim().equals("1")) {
                    drawable = ctx.getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = ctx.getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(
                        drawable, null, null, null);


                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean1.linkmanname) + " " + StringUtil.parseEmpty(clientBean1.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        } else {
            tbtn_type.setChecked(false);
            tbtn_type.setTextOff(languagePresenter. getTextLanguageMessage("个人"));
            tv_old_company_name.setVisibility(View.GONE);
            tv_old_company_tel.setVisibility(View.GONE);
            // In the personal layout the line appears whenever a customer id exists, even with no
            // contact id.
            if (!StringUtil.isEmpty(clientBean1.customerid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);

                Drawable drawable = null;
                if (!StringUtil.isEmpty(clientBean1.sex) && clientBean1.sex.trim().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(
                        drawable, null, null, null);

                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean1.customername) + " " + StringUtil.parseEmpty(clientBean1.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same mapping and drawing as the repair variant, but from plate-lookup rows, whose field
     * names (name, tel, linkname) already match ClientBean's.
     */
    private void setClientWorkbench_CarListModle(Workbench_CarListModle clientBean1) {
        clientBean = new ClientBean();
        clientBean.id = clientBean1.customerid;
        clientBean.linkid = clientBean1.linkmanid;
        clientBean.linkname = clientBean1.linkname;
        clientBean.name = clientBean1.name;
        clientBean.mobileno = clientBean1.mobileno;
        clientBean.tel = clientBean1.tel;
        clientBean.sex = clientBean1.sex;
        clientBean.appcustype = clientBean1.appcustype;
        ll_add_new_client.setVisibility(View.GONE);
        ll_old_client.setVisibility(View.VISIBLE);


        if (clientBean1.appcustype != null && clientBean1.appcustype.trim().equals("0")) {

            tbtn_type.setChecked(true);

            tbtn_type.setTextOn(languagePresenter. getTextLanguageMessage("企业"));
            //客户名称
            if (!StringUtil.isEmpty(clientBean1.name)) {
                tv_old_company_name.setVisibility(View.VISIBLE);
                tv_old_company_name.setText(clientBean1.name);
            } else {
                tv_old_company_name.setVisibility(View.GONE);
            }
            //电话
            if (!StringUtil.isEmpty(clientBean1.tel)) {
                tv_old_company_tel.setVisibility(View.VISIBLE);
                tv_old_company_tel.setText(clientBean1.tel);
            } else {
                tv_old_company_tel.setVisibility(View.GONE);
            }
            //姓名+电话
            if (!StringUtil.isEmpty(clientBean1.linkmanid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);

                Drawable drawable = null;
                if (!StringUtil.isEmpty(clientBean1.sex) && clientBean1.sex.trim().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(
                        drawable, null, null, null);


                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean1.linkname) + " " + StringUtil.parseEmpty(clientBean1.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        } else {
            tbtn_type.setChecked(false);
            tbtn_type.setTextOff(languagePresenter. getTextLanguageMessage("个人"));
            tv_old_company_name.setVisibility(View.GONE);
            tv_old_company_tel.setVisibility(View.GONE);
            // As in the repair variant, the personal line depends on customerid and the company
            // line on linkmanid.
            if (!StringUtil.isEmpty(clientBean1.customerid)) {
                tv_client_name_tel.setVisibility(View.VISIBLE);

                Drawable drawable = null;
                if (!StringUtil.isEmpty(clientBean1.sex) && clientBean1.sex.trim().equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_woman);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.iv_sex_man);
                }
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_client_name_tel.setCompoundDrawables(
                        drawable, null, null, null);

                tv_client_name_tel.setText(StringUtil.parseEmpty(clientBean1.name) + " " + StringUtil.parseEmpty(clientBean1.mobileno));
            } else {
                tv_client_name_tel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Date-picker callback; the text is shown exactly as the picker formats it.
     */
    @Override
    public void SaveData(String birthday) {
        tv_time.setText(birthday);
    }


    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    DataPickerPopWindow dataPickerPopWindow;
    LinearLayout lr_music;

    /**
     * Stops and releases the shared player that onBindView created, before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }



    /**
     * A foreign plate typed into et_plate reaches myCarCode only through this call; domestic
     * plates arrive through the keyboard's success callback.
     */
    public void getPlate() {
        myCarCode = et_plate.getText().toString();
    }

    /**
     * Asks the EPC service for the model that matches a VIN. The first returned row becomes
     * carModel and its description the car-type text. Errors and failures only close the dialog.
     * This path sets carModel but leaves brand and bulletid as they were.
     */
    private void matchVIN(String VIN) {
        showLoadDialog("请稍候...");
        // The request names the EPC action and adds the user information, the VIN and the device
        // IP address before being posted through postEPCRequest.
        Param param = new Param("EPCSearchAction.GetVehicleByVin");
        BaseUrlManage manage = new BaseUrlManage();
        manage.addUserInformation(param, ctx);
        param.setParameter("vin", VIN);
        param.setParameter("ip", CommonUtil.getIPAddress(ctx));
        okHttpManage.execRequest(ctx, requestManage.postEPCRequest(param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {

                dismissLoadDialog();
                ArrayList<CarTypeBean> persons = (ArrayList<CarTypeBean>) result.getPersons("table", CarTypeBean.class);
                if (persons != null && persons.size() > 0) {
                    // Having a model now stops later VIN confirmations and scans from running
                    // another lookup.
                    carModel = new CarModel(persons.get(0).vehicleuuid, persons.get(0).vehicledesc, persons.get(0).servicestype, persons.get(0).defaultimage, "0");
                    et_carType.clearFocus();
                    et_carType.setText(StringUtil.parseEmpty(persons.get(0).vehicledesc));
                }


            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
            }
        });
    }

    /**
     * Replaces system input on the VIN field with the shared VIN keypad. Each call registers a new
     * callback, which edits et_VIN directly at the cursor.
     */
    public void setOnclikAndOnTouch() {
        // Turns off the system soft keyboard for the field and closes it if it is open, so only
        // the keypad types.
        EditextUtils.disableShowSoftInput(et_VIN);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_VIN.getWindowToken(), 0);
        KeyVINRequestResult.getInstence().setKeyVINRequestResult(ctx, view, new KeyVINRequestResult.GetKeyVINRequestResult() {
            @Override
            public void sucess(int type, String Keyresult) {
                switch (type) {
                    //删除
                    case 2:
                        // Deletes only when the cursor is past position 0, since there is nothing
                        // before the start.
                        if ((EditextUtils.getEditTextCursorIndex(et_VIN)) != 0)
                            EditextUtils.deleteText(et_VIN);
                        break;
                    //插入文本
                    case 3:
                        EditextUtils.insertText(et_VIN, Keyresult);
                        break;
                    //确定
                    case 4:
                        // Confirm accepts only exactly 17 characters. Empty or any other length
                        // shows a toast and keeps the keypad open, while a valid VIN closes it and
                        // runs matchVIN if no model is chosen yet.
                        if (StringUtil.isEmpty(et_VIN.getText().toString())) {
                            ToastUtil.showToast(ctx, "VIN码不能为空");
                        } else if (et_VIN.getText().toString().length() == 17) {
                            if (KeyVINRequestResult.getInstence().lr_gv != null) {
                                KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                            }
                            if (carModel == null) {
                                matchVIN(et_VIN.getText().toString());
                            }
                        } else {
                            ToastUtil.showToast(ctx, "请输入正确VIN码");
                        }
                        break;
                    //左移
                    case 5:
                        // Cursor moves are clamped to the text: left stops at 0 and right stops at
                        // the text length, so with 5 characters and the cursor at 5 a right move
                        // does nothing.
                        int index = EditextUtils.getEditTextCursorIndex(et_VIN);
                        if ((index) != 0) {
                            EditextUtils.setCursor(et_VIN, index - 1);
                        }
                        break;
                    //右移
                    case 6:
                        int index1 = EditextUtils.getEditTextCursorIndex(et_VIN);
                        if ((index1) < et_VIN.getText().length()) {
                            EditextUtils.setCursor(et_VIN, index1 + 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
