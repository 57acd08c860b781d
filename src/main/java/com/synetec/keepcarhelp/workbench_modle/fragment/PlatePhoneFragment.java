/*
 * Runs a live camera preview, sends its frames to a bound plate-recognition service, and lets the
 * user confirm or correct the plate before passing it on. onResume binds RecogService and opens
 * the camera. surfaceCreated, or a later OpenCameraAndSetParameters call, configures and starts
 * the preview. Each preview frame is handled in onPreviewFrame, but only once onServiceConnected
 * has reported a ready SDK (iInitPlateIDSDK of 0). A recognized plate goes through getResult,
 * which closes the camera and then calls comfirmPlate to fill either the plate keyboard (ischina
 * true) or the free-text field. The OK button sends that plate to another activity or returns it
 * as a result, depending on isProfessionaJoinCar and the host activity's type, while rotation and
 * preview-size fields are shared by the frame callback, the handler and the region setters.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passport.sdk.utils.Utils;
import com.kernal.passport.sdk.view.PlateViewfinderView;
import com.kernal.plateid.PlateCfgParameter;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.synetec.keepcarhelp.AppBus;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.interface_result.CarKeyboardResult;
import com.synetec.keepcarhelp.modle.ClientParamtModel;
import com.synetec.keepcarhelp.util.CarkeyboardUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyCamPara;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.JionCarActivity;
import com.synetec.language.mvp.LanguagePresenter;
import com.squareup.otto.Subscribe;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车牌识别
 */
public class PlatePhoneFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {


    /**
     * Best supported picture size chosen in initCamera; setLinearRegion scales the viewfinder into
     * frame coordinates with it, so it must be set before a portrait frame is processed.
     */
    Camera.Size pictureSize;
    /**
     * Plate text in domestic mode, written by the plate keyboard callbacks; saved in
     * onSaveInstanceState, restored in onCreateView and sent as the "myCarCode" extra.
     */
    String myCarCode = "";
    TextView tv_newCar;
    /**
     * Cleared once a plate is recognized so that onResume does not reopen the camera on return;
     * the retake button sets it true again.
     */
    boolean isNeedOpenCamera = true;

    ImageView img_camera;
    TextView tv_againCamera;
    TextView tv_ok;

    View view;

    LanguagePresenter languagePresenter;
    /**
     * 是否跳转专业版录入页（隐藏新增车辆按钮）
     */
    public boolean isProfessionaJoinCar;

    /**
     * Restores the plate text and the domestic/foreign mode before onBindView runs, because
     * onBindView picks which input area to show from these two fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            myCarCode = savedInstanceState.getString("myCarCode");
            ischina = savedInstanceState.getBoolean("ischina");
        }
        // The layout is inflated without a parent and kept in the view field, which onBindView and
        // both keyboard setups read.
        view = inflater.inflate(R.layout.fragment_platephone, null);
        languagePresenter = new LanguagePresenter(getActivity());
        onBindView(view);
        return view;
    }

    /**
     * Holds the frame on which the continuous recognition path last returned a zero status.
     */
    private byte[] intentNV21data;
    /**
     * Set true in onBindView; both recognition paths in onPreviewFrame run only while it is true.
     */
    private boolean isCamera;
    Bitmap bitmap;// 相机预览中bitmap
    private Bitmap bitmap1;
    private Camera camera;
    private Vibrator mVibrator; // 振动器,这里用来做反馈
    private int width; // 屏幕宽度
    private int screenWidth; // 屏幕宽度
    private int height; // 屏幕高度
    private int screenHeight; // 屏幕高度
    /**
     * time is the Timer that runs the autofocus TimerTask held in timer; closeCamera cancels both
     * and sets them to null.
     */
    private Timer time;
    private TimerTask timer;
    private Context ctx;
    private byte[] picData; //图片信息
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    ImageView img_surface;
    private String path;
    /**
     * Directory on external storage where savePicture writes the frames taken by the camera-icon
     * path.
     */
    private static final String PATH = Environment
            .getExternalStorageDirectory().toString() + "/qpy/"; // 保存路径
    private PlateViewfinderView myview;

    /**
     * When true, getResult accepts a plate whatever its confidence, and the confidence string is
     * never parsed.
     */
    private boolean recogType; // 录入自动识别
    /**
     * Null until onServiceConnected runs, and again after a disconnect or onDestroy.
     */
    public RecogService.MyBinder recogBinder;
    private boolean isRecogBound = false;
    /**
     * Last seen display rotation, static and so shared by all instances; onBindView resets it to
     * 0, and onPreviewFrame compares the live rotation against it to detect turns.
     */
    private static int tempUiRot = 0; // 初始化uirot为0

    /**
     * Keeps the host activity as ctx, which later code casts back to Activity for the window
     * manager and for finish().
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ctx = activity;
    }

    /**
     * Registers on the event bus so that finishActivity receives posted String events; onDestroy
     * unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBus.getInstance().register(this);
    }

    private EditText et_plate;
    TextView tv_title;
    TextView tv_error;
    private TextView tv_country;

    /**
     * Called from onCreateView after view is assigned, so view and contentView are the same object
     * here. Sets the service's static mode flags, wires the click listeners and the plate
     * keyboard, attaches the surface callback, computes the first rotation, and shows the input
     * area that matches ischina.
     */
    protected void onBindView(View contentView) {
        // These static RecogService flags are set before onResume binds the service.
        RecogService.recogModel = true; // 置车牌识别模式为true
        isCamera = true;
        recogType = true; //默认是录入自动识别
        if (cameraRecogUtill) {
            cameraRecogUtill = false;
        }
        RecogService.initializeType = true; // 置全部界面可操作
        tempUiRot = 0;

        surfaceView = (SurfaceView) view.findViewById(R.id.sc_surfaceView);
        img_camera = (ImageView) view.findViewById(R.id.img_camera);
        tv_againCamera = (TextView) view.findViewById(R.id.tv_againCamera);
        // The OK button's ID comes from the recognition library's resource class, not the app's R.
        tv_ok = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
        img_surface = (ImageView) view.findViewById(R.id.img_surface);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_error = (TextView) view.findViewById(R.id.tv_error);

        tv_title.setText(languagePresenter.getTextLanguageMessage("选择车型"));

        img_camera.setOnClickListener(this);
        tv_againCamera.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        view.findViewById(R.id.rl_back).setOnClickListener(this);
        tv_newCar = (TextView) view.findViewById(R.id.tv_newCar);
        tv_newCar.setOnClickListener(this);
        // First keyboard callback, which only stores the text; onResume replaces it with one that
        // also controls the button visibility.
        CarkeyboardUtil.getInstance().setTextPosition(getActivity(), view, new CarKeyboardResult() {
            @Override
            public void sucess(String result) {
                myCarCode = result;
            }

            @Override
            public void failue() {

            }
        });
        // Inside PatPlateActivity the new-car button is hidden.
        if (getActivity() instanceof PatPlateActivity) {
            tv_newCar.setVisibility(View.GONE);
        }

        // Container that holds the PlateViewfinderView overlay; surfaceCreated and the handler add
        // viewfinders to it.
        re = (FrameLayout) contentView
                .findViewById(com.kernal.smartvision.R.id.memory);
        re.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Message 5 is posted only when exactly one of height or width changes; when both
                // change, or neither, nothing is sent. The handler routes 5 to getPreToChangView
                // without rebuilding the viewfinder.
                if (bottom != oldBottom && right == oldRight) {
                    Message mg = new Message();
                    mg.what = 5;
                    handler.sendMessage(mg);
                } else if (bottom == oldBottom && right != oldRight) {
                    Message mg = new Message();
                    mg.what = 5;
                    handler.sendMessage(mg);
                }
            }
        });

        // 获取SurfaceHolder对象
        holder = surfaceView.getHolder();
        // 添加回调
        holder.addCallback(this);
        // 设置SurfaceHolder对象类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Reads the current display rotation (0 to 3) so that rotation holds a preview angle
        // before the surface is created.
        int tempRotation = ((Activity) ctx).getWindowManager()
                .getDefaultDisplay().getRotation();
        setRotationAndView(tempRotation);

        // Domestic mode shows the plate keyboard area and hides OK until the plate is complete;
        // foreign mode shows the text field with OK always visible.
        view_plate = contentView.findViewById(R.id.view_plate);
        et_plate = (EditText) contentView.findViewById(R.id.et_plate);
        tv_country = (TextView) contentView.findViewById(R.id.tv_country);
        tv_country.setOnClickListener(this);
        if (ischina) {
            tv_ok.setVisibility(View.GONE);
            view_plate.setVisibility(View.VISIBLE);
            et_plate.setVisibility(View.GONE);
            // Puts a restored plate back into the keyboard only when it is non-empty.
            if (!StringUtil.isEmpty(myCarCode))
                CarkeyboardUtil.getInstance().setCarPlatenumber(myCarCode, true);
            tv_country.setText(languagePresenter.getTextLanguageMessage("国外车牌?点击切换!"));
        } else {
            tv_ok.setVisibility(View.VISIBLE);
            view_plate.setVisibility(View.GONE);
            et_plate.setText(myCarCode);
            et_plate.setVisibility(View.VISIBLE);
            tv_country.setText(languagePresenter.getTextLanguageMessage("国内车牌?点击切换!"));
        }
        // getTopParamt must be called before the view is bound for this to hide the button;
        // onClick reads the same flag later when OK is pressed.
        if (isProfessionaJoinCar)
            tv_newCar.setVisibility(View.GONE);
        languagePresenter.setTextLanguageToTv(tv_country);
        languagePresenter.setTextLanguageToTv(tv_againCamera);
        languagePresenter.setTextLanguageToTv(tv_ok);
        languagePresenter.setTextLanguageToTv(tv_error);
        languagePresenter.setTextLanguageToTv(tv_newCar);
        languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_title_bar));

    }

    /**
     * Sets the flag that sends OK to JionCarActivity ahead of every host-activity check in
     * onClick.
     */
    public void getTopParamt(boolean isProfessionaJoinCar) {
        this.isProfessionaJoinCar = isProfessionaJoinCar;
    }

    // 根据横竖屏，uirot转向，设定显示的view大小。设定预览角度。旋转预览角度。
    private int rotation = 0;
    private FrameLayout re;
    /**
     * One parameter object reused for every frame; each frame overwrites its size, device code,
     * image bytes or file path, rotation and region.
     */
    private PlateRecognitionParameter prp = new PlateRecognitionParameter();
    private boolean setRecogArgs = true;

    /**
     * Refreshes width and height, then lets Utils.setRotation derive the preview angle from the
     * screen size, the display rotation and the previous angle.
     */
    private void setRotationAndView(int tempRotation) {
        setScreenSize(ctx);
        rotation = Utils.setRotation(width, height, tempRotation,
                rotation);
    }

    /**
     * 获取屏幕尺寸
     */
    private void setScreenSize(Context ctx) {
        // On API 17 and above, getRealSize reports the full physical size including system bars.
        // API 13 to 16 use getSize, and older versions use the deprecated getWidth and getHeight.
        Display display = ((WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width;
        int height;
        /** 手机的分辨率与屏幕分辨率不同时，判断屏幕分辨率将分辨率设为屏幕分辨率 */
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(size);
                width = size.x;
                height = size.y;
            } else {
                display.getSize(size);
                width = size.x;
                height = size.y;
            }
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }
        // The locals shadow the fields, so the result becomes visible only through these two
        // assignments.
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            // The next frame handled after this tap takes the photo path in onPreviewFrame: the
            // frame is saved as a JPEG and recognized from that file.
            case R.id.img_camera:
                // 判断为自定义录入
                cameraRecogUtill = true;
                break;
            // Retake: reopens the camera, which also restarts the preview because isFirstIn is
            // already false, clears the keyboard, swaps the captured image for the live surface,
            // and shows OK only in foreign mode.
            case R.id.tv_againCamera:
                OpenCameraAndSetParameters();
                isNeedOpenCamera = true;
                tv_error.setVisibility(View.INVISIBLE);
                img_surface.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                CarkeyboardUtil.getInstance().setCarPlatenumberNull("", true);
                if (ischina) {
                    tv_againCamera.setVisibility(View.INVISIBLE);
                    img_camera.setVisibility(View.GONE);
                    tv_ok.setVisibility(View.INVISIBLE);
                } else {
                    tv_againCamera.setVisibility(View.INVISIBLE);
                    img_camera.setVisibility(View.GONE);
                    tv_ok.setVisibility(View.VISIBLE);
                }
                break;
            // Flips the mode without touching myCarCode or the text field, so each mode keeps its
            // own text when switching back.
            case R.id.tv_country:
                ischina = !ischina;
                if (ischina) {
                    img_camera.setVisibility(View.GONE);
                    tv_ok.setVisibility(View.GONE);
                    view_plate.setVisibility(View.VISIBLE);
                    et_plate.setVisibility(View.GONE);
                    tv_country.setText(languagePresenter.getTextLanguageMessage("国外车牌?点击切换!"));
                } else {
                    img_camera.setVisibility(View.GONE);
                    tv_ok.setVisibility(View.VISIBLE);
                    view_plate.setVisibility(View.GONE);
                    et_plate.setVisibility(View.VISIBLE);
                    tv_country.setText(languagePresenter.getTextLanguageMessage("国内车牌?点击切换!"));
                }
                break;
            // The plate sent is myCarCode in domestic mode and the text field in foreign mode, and
            // only foreign mode demands a non-empty value. Checks run in order: professional flag,
            // JoinCarOfferActivity, then PatPlateActivity. With any other host and the flag false,
            // nothing happens.
            case com.kernal.smartvision.R.id.tv_ok:
                if (!ischina && StringUtil.isEmpty(et_plate.getText().toString())) {
                    ToastUtil.showToast(ctx, "请输入车牌");
                    return;
                }
                if (isProfessionaJoinCar) {
                    //专业版录入页跳转
                    Intent intent = new Intent(getActivity(), JionCarActivity.class);
                    if (ischina) {
                        intent.putExtra("myCarCode", myCarCode);
                    } else {
                        intent.putExtra("myCarCode", et_plate.getText().toString());
                    }
                    startActivity(intent);
                } else if (getActivity() instanceof JoinCarOfferActivity) {
                    // With the isNewCarSubscribe extra, the plate goes back to the caller as a
                    // result instead of opening the offer screen.
                    if (getActivity().getIntent().hasExtra("isNewCarSubscribe")) {
                        //添加预约时把车牌返回给上一页
                        Intent intent = new Intent();
                        intent.putExtra("myCarCode", ischina ? myCarCode : et_plate.getText().toString());
                        if (!ischina) {
                            intent.putExtra("IS_CHINA", false);
                        }
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), JieCarOrOfferNewActivity.class);
                    if (ischina) {
                        intent.putExtra("myCarCode", myCarCode);
                    } else {
                        intent.putExtra("myCarCode", et_plate.getText().toString());
                        intent.putExtra("IS_CHINA", false);
                    }
                    startActivity(intent);
                } else if (getActivity() instanceof PatPlateActivity) {
                    // On a pad the plate is always returned as a result, and no IS_CHINA extra is
                    // added.
                    if (BaseApplication.getInstance().isPad) {
                        Intent intent = new Intent();
                        if (ischina) {
                            intent.putExtra("myCarCode", myCarCode);
                        } else {
                            intent.putExtra("myCarCode", et_plate.getText().toString());
                        }
                        ((PatPlateActivity) ctx).setResult(Activity.RESULT_OK, intent);
                        ((PatPlateActivity) ctx).finish();
                        return;
                    }
                    // For client-card scans the plate is wrapped in a ClientParamtModel whose
                    // second argument is an empty string, and returned as a result.
                    if (getActivity().getIntent().hasExtra("isClientScan")) {
                        //扫描客户卡，车牌参数(传个空的id，为了判断是车牌传过来的)
                        Intent intent = new Intent();
                        ClientParamtModel clientParamtModel = null;
                        if (ischina) {
                            clientParamtModel = new ClientParamtModel(myCarCode, "");
                        } else {
                            clientParamtModel = new ClientParamtModel(et_plate.getText().toString(), "");
                            intent.putExtra("IS_CHINA", false);
                        }
                        intent.putExtra("clientParamtModel", clientParamtModel);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        ((PatPlateActivity) ctx).finish();
                        return;
                    }
                    // Default route opens AddCarActivity; IS_CHINA false is added only for foreign
                    // plates, so a missing extra means domestic.
                    Intent intent = new Intent(getActivity(), AddCarActivity.class);
                    if (ischina) {
                        intent.putExtra("myCarCode", myCarCode);
                    } else {
                        intent.putExtra("myCarCode", et_plate.getText().toString());
                        intent.putExtra("IS_CHINA", false);
                    }
                    startActivity(intent);
                }
                break;
            // Opens AddCarActivity with isCarRecord set, without any plate.
            case R.id.tv_newCar:
                Intent intent = new Intent(getActivity(), AddCarActivity.class);
                intent.putExtra("isCarRecord", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 识别成功后确认车牌
     */
    private void comfirmPlate(String number) {
        if (ischina) {
            tv_error.setVisibility(View.INVISIBLE);
            tv_againCamera.setVisibility(View.VISIBLE);
            img_camera.setVisibility(View.INVISIBLE);
            tv_ok.setVisibility(View.VISIBLE);
            CarkeyboardUtil.getInstance().setCarPlatenumber(number, true);
        } else {
            et_plate.setText(number);
            tv_againCamera.setVisibility(View.VISIBLE);
            img_camera.setVisibility(View.INVISIBLE);
            tv_ok.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the camera is already open. initCamera sets preWidth and preHeight, and
     * the viewfinder is built from them, in portrait form when rotation is 90 or 270.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if (camera != null) {
            initCamera(holder, initPreWidth, initPreHeight);
            getPreToChangView(preWidth, preHeight);
            if (rotation == 90 || rotation == 270) {
                myview = new PlateViewfinderView(ctx, true,
                        preWidth, preHeight);
            } else {
                myview = new PlateViewfinderView(ctx, false,
                        preWidth, preHeight);
            }
            re.addView(myview);
        }
    }

    /**
     * True from a camera-icon tap until the next frame handled while the SDK is ready;
     * onServiceConnected also reads it to pick the image format.
     */
    private boolean cameraRecogUtill = false;
    private TextView tv_2;

    /**
     * Has no statements, so every call made from the handler and surfaceCreated leaves the view
     * unchanged.
     */
    public void getPreToChangView(int preWidth, int preHeight) {

    }

    /**
     * Binds the service only once per binding, and onDestroy releases it. Resetting
     * iInitPlateIDSDK to -1 makes onPreviewFrame skip frames until onServiceConnected reports
     * readiness.
     */
    @Override
    public void onResume() {
        super.onResume();
        //绑定服务
        if (!isRecogBound) {
            iInitPlateIDSDK = -1;
            Intent intent = new Intent(ctx, RecogService.class);
            ctx.bindService(intent, recogConn, Context.BIND_AUTO_CREATE);
            isRecogBound = true;
        }

        if (isNeedOpenCamera) {
            OpenCameraAndSetParameters();
        }
        // Shows OK only when the keyboard plate reaches its full length: 8 characters when tv_2
        // reads "WJ", otherwise 7. For example, a 7-character plate under any other prefix shows
        // OK, while 6 characters keep it hidden.
        CarkeyboardUtil.getInstance().setTextPosition(getActivity(), view, new CarKeyboardResult() {
            @Override
            public void sucess(String result) {
                myCarCode = result;
                tv_error.setVisibility(View.INVISIBLE);
                tv_againCamera.setVisibility(View.VISIBLE);
                img_camera.setVisibility(View.INVISIBLE);
                tv_ok.setVisibility(View.INVISIBLE);
                if (StringUtil.isSame(tv_2.getText().toString(), "WJ")) {
                    if (myCarCode.length() == 8) {
                        tv_againCamera.setVisibility(View.VISIBLE);
                        img_camera.setVisibility(View.INVISIBLE);
                        tv_ok.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (myCarCode.length() == 7) {
                        tv_againCamera.setVisibility(View.VISIBLE);
                        img_camera.setVisibility(View.INVISIBLE);
                        tv_ok.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Releases the camera on every pause; onResume reopens it only when isNeedOpenCamera is still
     * true.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
    }


    /**
     * The camera is not released here; that happens in onPause, closeCamera and the recognition
     * paths.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Preview frame size, 0 until initCamera chooses a supported size; it feeds prp and both
     * region setters.
     */
    private int preWidth = 0;
    private int preHeight = 0;
    private String number = "";
    private String color = "";
    /**
     * -1 means the SDK is not ready or its status is unknown, and 0 is the ready state that
     * onPreviewFrame waits for.
     */
    private int iInitPlateIDSDK = -1;
    /**
     * Status of the last recognition call; getResult treats any non-zero value as a failure and
     * resets it to -1 afterward.
     */
    private int nRet = -1;
    /**
     * Image format passed to setRecogArgu; onServiceConnected changes it to 0 when
     * cameraRecogUtill is set, and nothing sets it back.
     */
    private int imageformat = 6;// 图像源数据格式
    private int bVertFlip = 0;// 是否翻转RGB图像0表示不翻转，1表示翻转
    private int bDwordAligned = 1;// 是否四字节对齐
    /**
     * Recognition output: index 0 holds the plate numbers separated by ';', 1 the colour, 4 the
     * confidences, and 11 a value that getResult divides by 1000.
     */
    private String[] fieldvalue = new String[14];
    // 相机预览中的主要回调函数，画方框、识别、显示识别结果
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // 当UI转向改变时，识别界面也要随之改变
        int tempUiRot = ((Activity) ctx).getWindowManager()
                .getDefaultDisplay().getRotation();
        // Display rotations are 0 to 3, so they never collide with the layout message 5 in the
        // handler.
        if (tempUiRot != this.tempUiRot) {
            Message mg = new Message();
            mg.what = tempUiRot;
            handler.sendMessage(mg);
            this.tempUiRot = tempUiRot;
        }

        // Frames are dropped until the service is bound and its SDK has reported ready.
        if (iInitPlateIDSDK == 0) {
            prp.height = preHeight;
            prp.width = preWidth;
            prp.devCode = Devcode.devcode;
            // Photo path: turns the NV21 frame into a JPEG at quality 100, decodes it, rotates it
            // by rotation, saves it, and recognizes from the file. It always vibrates and clears
            // cameraRecogUtill, but stops the camera only when a number came back.
            if (cameraRecogUtill) {
                if (isCamera) {
                    // 录入界面，点击相机识别。
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    YuvImage image = new YuvImage(data,
                            ImageFormat.NV21, preWidth,
                            preHeight, null);
                    if (image != null) {
                        image.compressToJpeg(new Rect(0, 0, preWidth,
                                preHeight), 100, stream);

                        bitmap = BitmapFactory.decodeByteArray(
                                stream.toByteArray(), 0, stream.size(), options);

                        // 将其保存到SDcard
                        Matrix matrix = new Matrix();
                        // Rotation 0 leaves the matrix as the identity, so the bitmap is copied
                        // without turning.
                        matrix.reset();
                        // 根据RotationDegree参数调整拍摄照片的方向
                        if (rotation == 90)
                            matrix.setRotate(90);
                        else if (rotation == 180)
                            matrix.setRotate(180);
                        else if (rotation == 270)
                            matrix.setRotate(270);

                        bitmap1 = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), matrix,
                                true);
                        String picPath = savePicture(bitmap1);
                        path = picPath;
                        prp.pic = picPath;

                        // When the viewfinder or surface has no size yet, recognition is skipped
                        // and fieldvalue keeps the previous array.
                        if (myview.length != 0 && surfaceView.getHeight() != 0) {
                            fieldvalue = recogBinder.doRecogDetail(prp);
                        }

                        number = fieldvalue[0];
                        color = fieldvalue[1];
                        mVibrator = (Vibrator) ctx.getApplicationContext()
                                .getSystemService(Context.VIBRATOR_SERVICE);
                        mVibrator.vibrate(100);
                        cameraRecogUtill = false;
                        if (!StringUtil.isEmpty(number)) {
                            closeCamera();
                            isNeedOpenCamera = false;
                            comfirmPlate(StringUtil.parseEmpty(number));
                        }
                    }
                }
            } else {
                // Continuous path: passes the raw frame bytes. bRotate 0 to 3 follows rotations 0,
                // 90, 180 and 270; landscape angles use the centred square region and portrait
                // angles the linear region, and other values leave the previous settings.
                prp.picByte = data;
                this.picData = data;
                switch (rotation) {
                    case 0:

                        prp.plateIDCfg.bRotate = 0;
                        setHorizontalRegion();
                        break;
                    case 90:

                        prp.plateIDCfg.bRotate = 1;
                        setLinearRegion();
                        break;
                    case 180:

                        prp.plateIDCfg.bRotate = 2;
                        setHorizontalRegion();
                        break;

                    case 270:

                        prp.plateIDCfg.bRotate = 3;
                        setLinearRegion();
                        break;
                    default:
                        break;
                }
                if (isCamera) {
                    if (myview.length == 0 || surfaceView.getHeight() == 0) {
                        // 没有取到区域范围，这里什么都不做
                    } else {
                        fieldvalue = recogBinder.doRecogDetail(prp);
                    }

                    // 返回识别结果
                    nRet = recogBinder.getnRet();
                    if (nRet != 0) {
                        getResult(new String[]{"" + nRet});
                    } else {
                        getResult(fieldvalue);
                        intentNV21data = data;
                    }

                }
            }
        }

    }

    /**
     * 设置水平方向的识别区域
     */
    private void setHorizontalRegion() {
        // Square centred on the frame, with half side myview.length * preHeight /
        // surfaceView.getHeight(), multiplied before dividing in int math. Example: a 1280x720
        // frame, length 300 and surface height 1080 give a half side of 200, so left 440, right
        // 840, top 160 and bottom 560.
        prp.plateIDCfg.left = preWidth / 2 - (myview.length * preHeight / surfaceView
                .getHeight());
        prp.plateIDCfg.right = preWidth / 2 + (myview.length * preHeight / surfaceView
                .getHeight());
        prp.plateIDCfg.top = preHeight / 2 - (myview.length * preHeight / surfaceView
                .getHeight());
        prp.plateIDCfg.bottom = preHeight / 2 + (myview.length * preHeight / surfaceView
                .getHeight());
    }


    /**
     * 设置竖直方向的识别区域
     */
    private void setLinearRegion() {
        // Left inset is myview.length scaled by pictureSize.height over the surface width, and
        // right mirrors it from preHeight. Example: length 100, picture height 720 and surface
        // width 1080 give left 66 after truncation; with preHeight 720, right is 654. Top is 115
        // dp in pixels scaled by pictureSize.width over the surface height, and bottom adds the
        // viewfinder height scaled the same way.
        int left = myview.length * pictureSize.height / surfaceView.getWidth();
        prp.plateIDCfg.top = LayoutParamentUtils.dip2px(ctx, 115) * pictureSize.width / surfaceView.getHeight();
        prp.plateIDCfg.left = left;
        prp.plateIDCfg.right = preHeight - left;
        prp.plateIDCfg.bottom = prp.plateIDCfg.top
                + myview.height * pictureSize.width / surfaceView.getHeight();

    }

    private void initCamera(SurfaceHolder holder, int setPreWidth, int setPreHeight) {
        Camera.Parameters parameters = camera.getParameters();

        List<Camera.Size> cameraSizes = parameters.getSupportedPreviewSizes();

        // MyCamPara picks the preview size and the picture size from the device lists against the
        // window height and width; preWidth and preHeight take the preview result.
        Camera.Size bestPreviewSize = MyCamPara.getInstance()
                .getPreviewSize(cameraSizes,
                        LayoutParamentUtils.getWindowParamentHigth(ctx),
                        LayoutParamentUtils.getWindowParamentWidth(ctx));
        preWidth = bestPreviewSize.width;
        preHeight = bestPreviewSize.height;

        Camera.Size pictureSize = MyCamPara.getInstance().getPreviewSize(parameters.getSupportedPictureSizes(),
                LayoutParamentUtils.getWindowParamentHigth(ctx),
                LayoutParamentUtils.getWindowParamentWidth(ctx));
        this.pictureSize = pictureSize;

        parameters.setPictureFormat(ImageFormat.JPEG);

        parameters.setPreviewSize(preWidth, preHeight);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        // isAutoFocus starts true and is set false nowhere but inside this first branch, so under
        // the code shown FOCUS_MODE_AUTO is chosen whenever the device supports it, and focusing
        // then comes from the periodic autoFocus task.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)&&!isAutoFocus) {
            isAutoFocus = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_AUTO)) {
            isAutoFocus = true;
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Parameters are applied before orientation, surface and callback are set; the preview
        // callback must be in place before startPreview for frames to reach onPreviewFrame. If
        // setPreviewDisplay throws an IOException, it is only printed and the preview is still
        // started.
        camera.setParameters(parameters);
        camera.setDisplayOrientation(rotation);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }


    // 获取识别结果
    /**
     * @param fieldvalue 识别返回的各项结果
     */
    private void getResult(String[] fieldvalue) {
        if (nRet != 0) { // 识别结果错误
            feedbackWrongCode();
        } else { // 识别结果正确
            String sp = fieldvalue[0];// 号牌号码
            if (sp != null && !sp.equals("")) {
                String[] str = sp.split(";");
                int platenum = str.length;// 车牌数量
                if (platenum > 0) {
                    String[] writeoffvalue = fieldvalue[4].split(";");// 车牌置信度
                    // 自动识别或置信度大于75时才处理结果
                    if ((recogType
                            || Integer.valueOf(writeoffvalue[0]).intValue() > 75)
                            && recogBinder.getRecogData() != null) {
                        if (platenum == 1) {// 单车牌录入
                            if (fieldvalue[11] != null && !fieldvalue[11].equals("")) {
                                int usetime = Integer.parseInt(fieldvalue[11]) / 1000;
                            }
                            mVibrator = (Vibrator) ctx.getApplicationContext()
                                    .getSystemService(Context.VIBRATOR_SERVICE);
                            mVibrator.vibrate(100);
                            closeCamera();
                            comfirmPlate(StringUtil.parseEmpty(fieldvalue[0]));

                        } else {
                            mVibrator = (Vibrator) ctx.getApplicationContext()
                                    .getSystemService(Context.VIBRATOR_SERVICE);
                            mVibrator.vibrate(100);
                            closeCamera();
                            number = "";
                            color = "";
                            for (int i = 0; i < platenum; i++) {// 识别多车牌
                                String[] split_licence = fieldvalue[0].split(";");
                                number = number + split_licence[i] + ";" + "\n";
                                color = color + split_licence[i] + ";" + "\n";
                                String[] split_confidence = fieldvalue[11].split(";");
                            }
                            comfirmPlate(StringUtil.parseEmpty(number));

                        }
                        // 识别到车牌进入下一步后，停止识别
                        isNeedOpenCamera = false;
                    }
                }
            }
        }
        // Resetting the status here means a stale failure code cannot affect the next call.
        nRet = -1;
    }

    // ServiceConnection接口, 用于接收onServiceConnected()和onServiceDisconnected()回调,
    // 用于判断服务是否启动
    public ServiceConnection recogConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            iInitPlateIDSDK = -1;
            recogBinder = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to come from RecogService in this process, which is the
            // service onResume binds.
            recogBinder = (RecogService.MyBinder) service;
            iInitPlateIDSDK = recogBinder.getInitPlateIDSDK();

            if (iInitPlateIDSDK != 0) {// sdk初始化未成功
                nRet = iInitPlateIDSDK;
                String[] str = new String[1];
                str[0] = "" + nRet;
                getResult(str);
            }
            // 配置参数  PlateCfgParameter.java
            PlateCfgParameter pcp = new PlateCfgParameter();
            pcp.armpolice = 4;
            pcp.armpolice2 = 16;
            pcp.embassy = 12;
            pcp.individual = 0;
            pcp.nOCR_Th = 0;
            pcp.nPlateLocate_Th = 5;
            pcp.onlylocation = 15;
            pcp.tworowyellow = 2;
            pcp.tworowarmy = 6;
            pcp.szProvince = "";
            pcp.onlytworowyellow = 11;
            pcp.tractor = 8;
            pcp.bIsNight = 1;// 是否是黑夜模式，1表示黑夜模式，0表示不是黑夜模式
            pcp.newEnergy = 24;
            pcp.consulate = 22;

            // cameraRecogUtill:是否是由手动录入 点击“相机”图标进来的
            if (cameraRecogUtill) {
                // The format reflects cameraRecogUtill at connection time only; later camera-icon
                // taps do not reconfigure the service.
                imageformat = 0;
            }
            // 配置识别参数
            recogBinder.setRecogArgu(pcp, imageformat, bVertFlip, bDwordAligned);
        }
    };

    // 屏幕转向或布局变化时调整识别框和预览方向
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                getPreToChangView(preWidth, preHeight);
            } else {
                re.removeView(myview);
                setRotationAndView(msg.what);
                getPreToChangView(preWidth, preHeight);
                if (rotation == 90 || rotation == 270) {
                    myview = new PlateViewfinderView(ctx, true,
                            preWidth, preHeight);
                } else {
                    myview = new PlateViewfinderView(ctx, false,
                            preWidth, preHeight);
                }
                re.addView(myview);
                if (camera != null) {
                    camera.setDisplayOrientation(rotation);
                }
            }
            super.handleMessage(msg);
        }
    };

    private boolean isAutoFocus = true;
    private boolean sameProportion = false; // 相机是否是全屏幕的。true为全屏幕
    /**
     * initCamera receives these values, but it sets the preview size from the device lists
     * instead.
     */
    private int initPreWidth = 1280;
    private int initPreHeight = 960;
    /**
     * The first OpenCameraAndSetParameters call skips initCamera and leaves preview setup to
     * surfaceCreated; later calls start the preview themselves.
     */
    private boolean isFirstIn = true;

    /**
     * Unregisters from the bus, recycles both bitmaps, stops any vibration, and unbinds the
     * service bound in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
        // 释放bitmap内存
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        // The service is unbound only if a binding was requested in onResume.
        if (isRecogBound) {
            ctx.unbindService(recogConn);
            isRecogBound = false;
            recogBinder = null;
        }
    }

    // 关闭摄像头
    private void closeCamera() {
        System.out.println("关闭相机 ");
        synchronized (this) {
            try {
                // A cancelled TimerTask cannot be scheduled again, so setting it to null makes the
                // next open build a fresh task.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (time != null) {
                    time.cancel();
                    time = null;
                }
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
            }

        }
    }

    // 当识别返回失败时的反馈
    private void feedbackWrongCode() {

        Log.e("result:", "" + nRet);
    }

    // 保存车牌照片
    public String savePicture(Bitmap bm) {
        String path = PATH + "plateID_" + pictureName() + ".jpg";
        File start = new File(PATH);
        if (!start.exists()) {
            start.mkdirs();
        }
        File picPathStr = new File(path);
        if (picPathStr.exists()) {
            picPathStr.delete();
        }
        BufferedOutputStream bos = null;
        try {
            picPathStr.createNewFile();
            bos = new BufferedOutputStream(
                    new FileOutputStream(picPathStr));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 保存文件
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    // 获取相片文件名
    public String pictureName() {
        return String.valueOf(System.currentTimeMillis());
    }

    // 打开摄像头调节焦距
    public void OpenCameraAndSetParameters() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (timer == null) {
                timer = new TimerTask() {
                    public void run() {
                        if (camera != null) {
                            try {
                                camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success,
                                                            Camera camera) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            time = new Timer();
            time.schedule(timer, 500, 2500);
            if (!isFirstIn) initCamera(holder, initPreWidth, initPreHeight);
            isFirstIn = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the keyboard plate and the mode are saved, for onCreateView to restore; the foreign
     * text field is not written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("myCarCode", myCarCode);
        outState.putBoolean("ischina", ischina);
    }

    private View view_plate; //国内车牌输入区域
    /**
     * True selects domestic mode with the plate keyboard; false selects free-text entry. It starts
     * true.
     */
    private boolean ischina = true;

    /**
     * The bus delivers every posted String event here, and any such event finishes the host
     * activity whatever its content.
     */
    @Subscribe
    public void finishActivity(String finishActivityMsg) {
        ((Activity) ctx).finish();
    }
}
