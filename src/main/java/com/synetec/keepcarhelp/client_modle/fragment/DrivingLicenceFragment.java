/*
 * Scans a document through the camera preview and passes the recognised fields on to other
 * screens. onResume binds RecogService, then opens and configures the camera. Each preview frame
 * that arrives while isTouched is false and sum is zero is stored in data1 and handed to a new
 * MyThread, whose RecogOpera pass runs under the fragment's lock. That pass sets a region of
 * interest on recogBinder, loads the frame and checks edges and sharpness; on success it saves the
 * frame as JPEG and calls getRecogResult, which parses the returned fields and, when hosted by
 * PatPlateActivity, either returns a ClientParamtModel or starts AddCarActivity. Orientation
 * changes are caught by comparing uiRot with tempUiRot; handler and updateUI then recompute
 * rotation and reapply camera parameters while isTouched keeps frames out.
 */
package com.synetec.keepcarhelp.client_modle.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kernal.passport.sdk.utils.CameraParametersUtils;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passport.sdk.utils.FrameCapture;
import com.kernal.passport.sdk.view.HalfScreenViewfinderView;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.activity.AddCarActivity;
import com.synetec.keepcarhelp.client_modle.activity.PatPlateActivity;
import com.synetec.keepcarhelp.modle.ClientParamtModel;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

public class DrivingLicenceFragment extends BaseFragment implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Root folder on external storage for saved frames; the picture, head and result paths below
     * and the timestamped ones built in RecogOpera all start with it, and it ends with a slash
     * because createPreviewPicture appends file names directly.
     */
    public String PATH = Environment.getExternalStorageDirectory()
            .toString() + "/qpy/";
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Screen diagonal in inches, from the pixel counts over dpi on each axis; for example 1080 px
     * at 432 dpi is 2.5 in and 1920 px at 432 dpi is about 4.44 in, giving about 5.1 in.
     */
    private double screenInches;
    private int rotationWidth;
    private int rotationHeight;
    private  SurfaceView surfaceView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private android.hardware.Camera.Parameters parameters;
    /**
     * Region of interest in preview-frame pixels, recomputed by RecogOpera on each pass and passed
     * to SetROI and to FrameCapture.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private HalfScreenViewfinderView viewfinder_view ;
    /**
     * Guards the nMainIDX 3000 branch of RecogOpera: once a recognition starts there, further
     * frames do not start another until getRecogResult succeeds and clears it.
     */
    private boolean istakePic = false;
    private float scale = 1;
    private boolean isCompress = false;
    private boolean isOpenFlash = false ;
    private int lastPosition = 0;
    /**
     * JPEG quality passed to compressToJpeg by both saveFullPic and createPreviewPicture.
     */
    private int quality=100;
    /**
     * setCameraParamters never sets a preview format, so frames arrive in the camera's default
     * NV21 layout, which this value must match when YuvImage wraps data1.
     */
    private int Format = ImageFormat.NV21;// 图像格式
    private final String IDCardPath = Environment.getExternalStorageDirectory().toString()+"/AndroidWT/IdCapture/";
    /**
     * Default output names; RecogOpera replaces them with timestamped paths from pictureName
     * before each recognition.
     */
    private String picPathString = PATH+ "WintoneIDCard.jpg";
    private String HeadJpgPath = PATH + "head.jpg";
    private String recogResultPath = PATH + "idcapture.txt";
    private String recogResultString = "";
    /**
     * Static, so it is shared by every instance; onBindView sets 6 and RecogOpera reads it to pick
     * its branch, and in the 3000 branch it is overwritten with the side-line result, after which
     * later passes take the other branch.
     */
    public static int nMainIDX=0;
    /**
     * Last preview frame handed to a worker; RecogOpera, saveFullPic, getRecogResult and
     * PictureCallback all read this one buffer, so its size must match the preview size stored in
     * size.
     */
    private byte[] data1;
    private Bitmap rotate_bitmap;

    private void reflectService(){
    }

    private int[] nflag = new int[4];

    /**
     * Message 100 runs autoFocus, which posts 100 again after 2000 ms while auto focus is
     * supported, giving a repeating focus loop that startCamera starts and that onStop and both
     * capture paths stop with removeMessages(100).
     */
    private Handler mAutoFocusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                autoFocus();
            }
        }
    };
    // 记录开始识别的时间
    private long time1;
    private long recogTime;
    private boolean isTakePic = false;
    private int nRotateType;
    private Vibrator mVibrator;
    /**
     * Reused by surfaceChanged and startCamera for each message they send; a fresh Message is
     * created every time before it is sent.
     */
    private Message msg;

    /**
     * Copied from Devcode.devcode in onBindView; getRecogResult reads Devcode.devcode itself
     * rather than this field.
     */
    private String devcode = "";
    private String name = "";
    private CameraParametersUtils cameraParametersUtils;
    /**
     * Static switch read by RecogOpera: when true each pass runs DetectLightspot, and a result of
     * 0 posts what 1 to detectLightspotHandler and skips the edge check.
     */
    public static boolean isOpendetectLightspot = false;
    /**
     * Static flag that both orientation hooks reset to false.
     */
    public static boolean isTakePicRecogFrame = false;
    /**
     * Actual preview size read back from the camera on the first RecogOpera pass; every region and
     * JPEG encoding after that uses it, so saveFullPic and PictureCallback depend on that pass
     * having run.
     */
    private Camera.Size size;
    /**
     * Screen size from CameraParametersUtils; handler and updateUI refresh it before recomputing
     * rotation, and the landscape region math scales by it.
     */
    private int width;
    private int height;
    /**
     * Static handler for touchTimeOut; onStop removes the callback and drops the handler, and
     * onBindView creates a new one when it finds null.
     */
    public static Handler resetIsTouchedhandler = new Handler();
    /**
     * While true, onPreviewFrame and RecogOpera drop frames; set on an orientation change and when
     * a full picture is requested, cleared by onResume, handler, updateUI and touchTimeOut.
     */
    public boolean isTouched = false;

    /**
     * Preview size chosen by CameraParametersUtils and applied in setCameraParamters; FrameCapture
     * in the 5 and 6 branch and the NV21 message in getRecogResult use these rather than size.
     */
    private int HEIGHT;
    private int WIDTH;
    /**
     * Supported preview sizes read in startCamera and handed back to getCameraPreParameters on
     * each later recompute.
     */
    private List<Camera.Size> list;
    /**
     * True until the first RecogOpera pass; surfaceChanged uses it to run updateUI directly before
     * that pass and to message handler afterwards.
     */
    private boolean isFirstGetSize = true ;
    /**
     * Copy of the preview size used as the frame dimensions for FrameCapture in the 3000 branch.
     */
    private int regHeight;
    private int regWidth;
    /**
     * Kept so detectLightspotHandler changes the text of one toast instead of creating a new one
     * per message.
     */
    private Toast mtoast ;

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driving_licence, container, false);
    }

    /**
     * Prepares views and recognition settings once the layout exists; it reads the screen size,
     * sets RecogService statics, widens the viewfinder, registers the surface callback, picks the
     * init type from locale and resets the counters.
     */
    @Override
    protected void onBindView(View contentView) {
        cameraParametersUtils = new CameraParametersUtils(ctx);
        width = cameraParametersUtils.srcWidth;
        height = cameraParametersUtils.srcHeight;
        //屏幕对角线尺寸
        screenInches =  Math.sqrt(Math.pow(displayMetrics.widthPixels/displayMetrics.xdpi, 2) +
                Math.pow(displayMetrics.heightPixels/displayMetrics.ydpi, 2));

        rotationWidth = displayMetrics.widthPixels;
        rotationHeight = displayMetrics.heightPixels;

        // getRecogResult reads this flag to decide whether to request cutting; live frames start
        // with it false and only the shutter path sets it true.
        RecogService.isRecogByPath = false;
        RecogService.isOnlyReadSDAuthmodeLSC = false;

        surfaceView = (SurfaceView) contentView.findViewById(R.id.sc_surfaceView);
        contentView.findViewById(R.id.img_camera).setOnClickListener(this);
        viewfinder_view = (HalfScreenViewfinderView) contentView.findViewById(R.id.viewfinder_view);
        // The viewfinder is stretched to the window width so its frame coordinates share the scale
        // that the portrait region math divides by.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewfinder_view.getLayoutParams();
        layoutParams.width = LayoutParamentUtils.getWindowParamentWidth(ctx) ;
        viewfinder_view.setLayoutParams(layoutParams);
        surfaceHolder = surfaceView.getHolder();

        // Registers this fragment so surfaceChanged and surfaceDestroyed are called for the
        // preview surface.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (resetIsTouchedhandler == null) {
            resetIsTouchedhandler = new Handler();
        }
         // zh-CN and zh-TW both select init type 3; every other locale selects 4.
         if (getResources().getConfiguration().locale.getLanguage().equals("zh")
                && getResources().getConfiguration().locale.getCountry()
                .equals("CN")) {
            RecogService.nTypeInitIDCard = 3;
        } else if (getResources().getConfiguration().locale.getLanguage()
                .equals("zh")
                && getResources().getConfiguration().locale.getCountry()
                .equals("TW")) {
            RecogService.nTypeInitIDCard = 3;
        } else {
            RecogService.nTypeInitIDCard = 4;
        }
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // With 6 the pass takes the branch whose region depends on rotation; the viewfinder
        // receives the same value so its frame matches.
        nMainIDX = 6;// 行驶证
        devcode=Devcode.devcode;//识别设备码
        // sum must be zero here, since onPreviewFrame only starts a worker while it is zero.
        flag = 0;
        VehicleLicenseflag = 0;
        sum = 0;
        HalfScreenViewfinderView.setIdcardType(nMainIDX);
        ((TextView)contentView.findViewById(R.id.tv_title)).setText("识别行驶证");
        // Back button; onClick finishes the host activity.
        contentView.findViewById(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * 竖屏
     */
    public  void findPortraitView(){
        // Both orientation hooks only clear pending take-picture requests; handler and updateUI
        // call them after an orientation change, so a shutter tap made before the change is
        // dropped.
        isTakePicRecog = false;
        isTakePicRecogFrame = false;
    }
    /**
     * 横屏
     */
    public void findLandscapeView(){
        isTakePicRecog = false;
        isTakePicRecogFrame = false;
    }

    /**
     * Nothing happens here; the camera is opened and configured in onResume through startCamera
     * and setCameraParamters.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }


    /**
     * Reapplies the display rotation when the surface changes; before the first frame it runs
     * updateUI on the UI thread, which resizes and restarts the preview, and afterwards it sends
     * an empty message, what 0, so handler takes its reconfigure path.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int surfaceWidth, int surfaceHeight) {
        // With no open camera nothing is done, and any exception from the camera is swallowed.
        if (null != camera) {
            try {
                camera.setDisplayOrientation(rotation);
                if (isFirstGetSize) {
                    ((Activity)ctx).runOnUiThread(updateUI);
                }else{
                    msg = new Message();
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {

            }
        }
    }
    /**
     * 设置并打开相机参数
     */

    public void setCameraParamters(){
        // Opens the camera if needed, then applies the WIDTH by HEIGHT preview size, auto focus
        // when supported, JPEG pictures, torch when isOpenFlash is set and the preview callback,
        // and starts the preview; callers run getCameraPreParameters first so preWidth and
        // preHeight suit the current rotation, and any exception is only printed.
        try {
            if (camera == null) {
                camera = android.hardware.Camera.open();
            }
            WIDTH = cameraParametersUtils.preWidth;
            HEIGHT = cameraParametersUtils.preHeight;
            parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // The focus mode is set only when listed as supported, since setParameters throws on
            // values the device rejects.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setExposureCompensation(0);
            // 设置预览尺寸
            parameters.setPreviewSize(WIDTH, HEIGHT);
            try {
                // The preview is bound to this fragment's surface; an IOException is printed and
                // the remaining setup still runs.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Torch is requested only when isOpenFlash is set and the device lists the torch mode.
            if (isOpenFlash){
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
            }
            // Registering the callback before startPreview lets the first frame reach
            // onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.setParameters(parameters);
            // 预览成像旋转
            camera.setDisplayOrientation(rotation);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronising on this shares the lock with RecogOpera, so releasing the camera waits for any
     * pass in progress.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (this) {
            try {

                if (camera != null) {
                    // The callback is cleared before stopping and releasing, so no further frame
                    // reaches onPreviewFrame after release.
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                Log.i("TAG", e.getMessage());
            }
        }
    }
    /**
     * Same release sequence as surfaceDestroyed under the same lock; onStop calls it.
     */
    public void closeCamera(){
        synchronized (this) {
            try {

                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera= null;
                }
            } catch (Exception e) {
                Log.i("TAG", e.getMessage());
            }
        }
    }

    /**
     * Stops the focus loop before releasing the camera, drops the touch timeout and its static
     * handler, and unbinds the service if it is still bound.
     */
    @Override
    public void onStop() {
        super.onStop();
        mAutoFocusHandler.removeMessages(100);
        closeCamera();
        // 移除触摸超时回调
        if (resetIsTouchedhandler != null){
            resetIsTouchedhandler.removeCallbacks(touchTimeOut);
            resetIsTouchedhandler= null;
        }
        // recogBinder is nulled by hand because unbinding does not call onServiceDisconnected.
        if (recogBinder!= null){
            ctx.unbindService(recogConn);
            recogBinder = null ;
        }
        reflectService();
    }
    /**
     * Resets per-session flags, binds RecogService if not bound, then opens the camera, derives
     * rotation and applies parameters; recogBinder is filled only once onServiceConnected runs, so
     * frames before that skip recognition.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecogService.isRecogByPath = false;
        isTouched = false;
        isTakePicRecog = false;
        if (recogBinder == null) {
            recogIntent = new Intent(ctx, RecogService.class);
            ctx.bindService(recogIntent, recogConn, Context.BIND_AUTO_CREATE);
        }
        startCamera();
        // uiRot is the display rotation seen by the latest frame, 0 before any frame, and the
        // previous rotation is passed back in.
        rotation = CameraParametersUtils.setRotation(width, height, uiRot, rotation);
        setCameraParamters();
        // Lets the first changeCameraParammter call after resume reapply parameters; handler and
        // updateUI clear it again.
        isSetCameraParamter = true;
    }

    /**
     * Recomputes the preview size for the current rotation and reapplies parameters only while
     * isSetCameraParamter is still set, so after the first reconfigure only the size choice is
     * refreshed until the next onResume.
     */
    public void changeCameraParammter(int _uiRot) {
        cameraParametersUtils.getCameraPreParameters(camera, rotation, list);
        if (isSetCameraParamter){
            setCameraParamters();
        }
    }

    /**
     * Opens the camera, starts the focus loop and reads supported preview sizes; any failure sends
     * what 100 to handler so orientation flags are still refreshed.
     */
    private void startCamera(){
        try {
            if (camera == null) {
                camera = Camera.open();
            }
        } catch (Exception e) {
            // When open fails a permission toast is shown; if the camera is still null,
            // getParameters below then throws and its catch sends what 100.
            try {
                Toast.makeText(ctx,getString(R.string.openCameraPermission), Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                msg = new Message();
                msg.what = 100;
                handler.sendMessage(msg);
                return;
            }
        }
        try{
            // First focus pass runs 2000 ms after the camera opens; autoFocus then reschedules
            // itself.
            mAutoFocusHandler.sendEmptyMessageDelayed(100, 2000);
            parameters = camera.getParameters();
            list = parameters.getSupportedPreviewSizes();
            cameraParametersUtils.getCameraPreParameters(camera, rotation, list);
        } catch (Exception e) {
            msg = new Message();
            msg.what = 100;
            handler.sendMessage(msg);
        }
    }


    /**
     * Every message refreshes screen size and rotation; what 100 only resets the orientation
     * flags, while any other what also recomputes and possibly reapplies camera parameters, and a
     * rotation outside 0, 90, 180 and 270 skips both.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cameraParametersUtils.setScreenSize(ctx);
            width = cameraParametersUtils.srcWidth;
            height = cameraParametersUtils.srcHeight;
            rotation = CameraParametersUtils.setRotation(width,height, uiRot, rotation);
            if (msg.what == 100) {
                if(rotation==0||rotation==180) {
                    findLandscapeView();
                }   else if(rotation==90||rotation==270){
                    findPortraitView();
                }
            }else {
                if(rotation==0||rotation==180) {
                    changeCameraParammter(uiRot);
                    findLandscapeView();
                }   else if(rotation==90||rotation==270){
                    changeCameraParammter(uiRot);
                    findPortraitView();
                }
            }
            // Clearing isTouched lets frames flow again after an orientation change, and clearing
            // isSetCameraParamter stops later changes from reapplying parameters.
            isTouched = false;
            isSetCameraParamter = false;
        }
    };
    /**
     * Releases the tone that shutterCallback creates lazily.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }

    /**
     * Runs one auto focus pass with no callback and schedules the next in 2000 ms; without auto
     * focus it shows a toast, preparing a Looper first when the calling thread has none, and
     * Looper.loop() then runs on that thread until it quits.
     */
    public void autoFocus() {
        if (camera != null) {
            try {
                if (camera.getParameters().getSupportedFocusModes() != null
                        && camera.getParameters().getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    try {
                        camera.autoFocus(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reschedule happens only in the supported branch, so without auto focus
                    // the loop ends after one call.
                    mAutoFocusHandler.sendEmptyMessageDelayed(100, 2000);
                } else {
                    boolean needLooper = Looper.myLooper() == null;
                    if (needLooper) {
                        Looper.prepare();
                    }
                    Toast.makeText(ctx,
                            getString(com.kernal.smartvision.R.string.unsupport_auto_focus),
                            Toast.LENGTH_LONG).show();
                    if (needLooper) {
                        Looper.loop();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private int flag = 0;
    //没有识别线程在运行时取当前帧开启识别线程
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Records the display rotation on every frame so RecogOpera can compare it with tempUiRot.
        uiRot  = ((Activity)ctx).getWindowManager().getDefaultDisplay() .getRotation();
        if (isTouched){
            return;
        }
        else {
            // sum counts passes in progress: RecogOpera raises it on entry and lowers it on each
            // return, so frames that arrive during a pass are dropped and each accepted frame gets
            // its own thread.
            if (sum == 0) {
                data1 = data;
                thread = new MyThread();
                thread.start();
            }
        }
    }
    /**
     * Shows the toast at once on one Timer and cancels it and that Timer after cnt ms on another;
     * with cnt 300 the toast stays visible for about 300 ms.
     */
    public static void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0);
        new Timer().schedule(new TimerTask() {
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }
    /**
     * Number of RecogOpera passes counted in progress; onPreviewFrame starts a worker only at
     * zero.
     */
    private int sum = 0;
    private int DelayedFrames = -1;
    /**
     * Last side-line result; it stays a field so the success test after the checks can read it,
     * and it keeps the previous value when the check is skipped.
     */
    private int ConfirmSideSuccess = -1;
    /**
     * Result of loading the frame into the binder; only 0 lets the edge and clarity checks run.
     */
    private int LoadBufferImage = -1;
    /**
     * Set by onResume so the next changeCameraParammter reapplies parameters, cleared by handler
     * and updateUI.
     */
    private boolean isSetCameraParamter = false;
    /**
     * Like handler's reconfigure path, but it always recomputes the preview size and calls
     * setCameraParamters, which restarts the preview, before resetting the orientation flags.
     */
    private Runnable updateUI = new Runnable() {
        public void run() {
            cameraParametersUtils.setScreenSize(ctx);
            width = cameraParametersUtils.srcWidth;
            height = cameraParametersUtils.srcHeight;
            rotation = CameraParametersUtils.setRotation(width, height, uiRot, rotation);
            if(rotation==0||rotation==180) {
                cameraParametersUtils.getCameraPreParameters(camera, rotation, list);
                setCameraParamters();
                findLandscapeView();
            }   else if(rotation==90||rotation==270){
                cameraParametersUtils.getCameraPreParameters(camera, rotation, list);
                setCameraParamters();
                findPortraitView();
            }
            isTouched = false;
            isSetCameraParamter = false;
        }
    };
    /**
     * 主要识别操作
     */
    public void RecogOpera() {
        // The whole pass holds the fragment's lock, the same one closeCamera and surfaceDestroyed
        // take, so the camera cannot be released mid-pass; sum is raised on entry and lowered on
        // every return.
        synchronized (this) {
            sum++;
            if (isTouched){
                sum--;
                return;
            }
            else {
            // On a rotation change frames are frozen with isTouched, handler is asked to
            // reconfigure, and the new rotation is remembered; the rest of this pass still runs
            // with the old region.
            if (uiRot != tempUiRot) {
                isTouched = true;
                Message message = new Message();
                handler.sendMessage(message);
                tempUiRot = uiRot;
            }
            // First pass only: the real preview size is read back from the camera, nMainID is set
            // with 3000 mapped to 1034, and the service is bound if it is not already.
            if (isFirstGetSize){
                isFirstGetSize = false;
                size = camera.getParameters().getPreviewSize();
                if (nMainIDX == 3000) {
                    RecogService.nMainID = 1034;
                } else {
                    RecogService.nMainID = nMainIDX;
                }
                RecogService.isRecogByPath = false;
                if (recogBinder == null) {
                    recogIntent = new Intent(ctx, RecogService.class);
                    ctx.bindService(recogIntent, recogConn, Context.BIND_AUTO_CREATE);
                }
            }

            // Shutter tap path: with a bound binder it marks recognition as cut, builds
            // timestamped paths, freezes frames, stops the focus loop and takes a picture;
            // shutterCallback beeps and PictureCallback saves and recognises.
            if (isTakePicRecog && recogBinder != null) {
                {
                    RecogService.isRecogByPath = true;
                    name = pictureName();
                    picPathString = PATH + "WintoneIDCard_" + name + "_full.jpg";
                    picPathString1 = PATH + "WintoneIDCard_" + name + "Cut.jpg";
                    isTouched = true;
                    isTakePicRecog = false;
                    mAutoFocusHandler.removeMessages(100);
                    camera.takePicture(shutterCallback, null, PictureCallback);
                }
                sum--;
                return;
            }
            // Live-frame recognition needs a bound binder and no pending shutter tap.
            if (recogBinder != null && !isTakePicRecog) {
                int ret;
                if (nMainIDX == 3000) {
                    regWidth = size.width;
                    regHeight = size.height;
                    //恒定拍摄识别区域
                    left = (int) (size.width * 0.15);
                    right = (int) (size.width * 0.85);
                    top = size.height / 3;
                    bottom = size.height * 2 / 3;
                    // Fixed region: middle 70% of the width and middle third of the height; a 1280
                    // by 720 frame gives left 192, right 1088, top 240, bottom 480.
                    recogBinder.SetROI(left, top, right, bottom);
                    // Returns 0 once the frame is loaded; any other value skips the checks below
                    // and leaves ret at -1.
                    LoadBufferImage = recogBinder.LoadBufferImageEx(data1, size.width, size.height, 24, 0);

                    // 边线检测
                    if (LoadBufferImage == 0) {
                        detectLightspot = -2;
                        // Only the results 1033, 1034 and 1036 go on to the clarity check; any
                        // other result sets ret to -1.
                        ConfirmSideSuccess = recogBinder.ConfirmSideLineEx(0);
                        System.out.println("ConfirmSideSuccess：" + ConfirmSideSuccess);
                        // 模糊检测
                        if (ConfirmSideSuccess == 1034 || ConfirmSideSuccess == 1033 ||
                                ConfirmSideSuccess == 1036) {
                            ret = recogBinder.CheckPicIsClearEx();
                            // A clear frame marks all four sides of the viewfinder frame.
                            if (ret == 0) {
                                viewfinder_view.setCheckLeftFrame(1);
                                viewfinder_view.setCheckTopFrame(1);
                                viewfinder_view.setCheckRightFrame(1);
                                viewfinder_view.setCheckBottomFrame(1);
                            }
                        } else {
                            ret = -1;
                        }
                    } else {
                        ret = -1;
                    }
                    if ((ConfirmSideSuccess == 1034 || ConfirmSideSuccess == 1033 ||
                            ConfirmSideSuccess == 1036) &&
                            ret == 0) {
                        // The detected value replaces 3000, so later passes leave this branch and
                        // keep the region set here.
                        nMainIDX = ConfirmSideSuccess;
                        name = pictureName();
                        picPathString1 = PATH + "WintoneIDCard_" + name + "_full.jpg";
                        saveFullPic(picPathString1);
                        // The three branches do the same work; istakePic lets only the first
                        // matching frame start recognition until getRecogResult succeeds.
                        if (ConfirmSideSuccess == 1033) {
                            if (!istakePic) {
                                istakePic = true;
                                time1 = java.lang.System.currentTimeMillis();
                                name = pictureName();
                                picPathString = PATH + "WintoneIDCard_" + name + ".jpg";
                                recogResultPath = PATH + "idcapture_" + name + ".txt";
                                HeadJpgPath = PATH + "head_" + name + ".jpg";
                                getRecogResult();
                                // The created object is not kept; any effect comes from its
                                // constructor.
                                new FrameCapture(data1, regWidth, regHeight,
                                        left,
                                        top,
                                        right,
                                        bottom, "11");
                            }
                        } else if (ConfirmSideSuccess == 1034) {
                            if (!istakePic) {
                                istakePic = true;
                                time1 = java.lang.System.currentTimeMillis();
                                name = pictureName();
                                picPathString = PATH + "WintoneIDCard_" + name + ".jpg";
                                recogResultPath = PATH + "idcapture_" + name + ".txt";
                                HeadJpgPath = PATH + "head_" + name + ".jpg";
                                getRecogResult();
                                new FrameCapture(data1, regWidth, regHeight,
                                        left,
                                        top,
                                        right,
                                        bottom, "11");

                            }
                        } else if (ConfirmSideSuccess == 1036) {
                            if (!istakePic) {
                                istakePic = true;
                                time1 = java.lang.System.currentTimeMillis();
                                name = pictureName();
                                picPathString = PATH + "WintoneIDCard_" + name + ".jpg";
                                recogResultPath = PATH + "idcapture_" + name + ".txt";
                                HeadJpgPath = PATH + "head_" + name + ".jpg";
                                getRecogResult();
                                new FrameCapture(data1, regWidth, regHeight,
                                        left,
                                        top,
                                        right,
                                        bottom, "11");
                            }
                        }
                    }
                } else {
                    // isTakePic blocks a second recognition here until a successful getRecogResult
                    // clears it.
                    if (!isTakePic) {
                        // 驾驶证(5)或行驶证(6)
                        if (nMainIDX == 5 || nMainIDX == 6) {
                            //恒定拍摄识别区域
                            if (rotation == 90 || rotation == 270) {
                                if (viewfinder_view.frame != null) {
                                    // Portrait: the preview frame is landscape, so screen x scales
                                    // onto size.height; with frame.left 108, window width 1080 and
                                    // size.height 1080, left is 108, and right mirrors it as
                                    // size.height minus left.
                                    left = viewfinder_view.frame.left * size.height / LayoutParamentUtils.getWindowParamentWidth(ctx);
                                    // Screen y scales onto size.width after a 45 dp offset; with
                                    // frame.top 200, dip2px returning 135, window height 1920 and
                                    // size.width 1920, top is 335, using integer math with the
                                    // multiply before the divide.
                                    top = (viewfinder_view.frame.top + LayoutParamentUtils.dip2px(ctx, 45f)) * size.width / LayoutParamentUtils.getWindowParamentHigth(ctx);
                                    right = size.height - left;
                                    // The bottom edge is a fixed 325 dp scaled the same way; if
                                    // dip2px returns 975 with window height and size.width both
                                    // 1920, bottom is 975.
                                    bottom = LayoutParamentUtils.dip2px(ctx, 325f) * size.width / LayoutParamentUtils.getWindowParamentHigth(ctx);
                                    if (recogBinder != null) {
                                        recogBinder.SetROI(left, top, right, bottom);
                                    }
                                }
                            } else if (rotation == 0 || rotation == 180) {
                                // Landscape: the region spans 24% to 81% of the screen width and a
                                // centred band whose height is width times 0.41004673, shifted by
                                // half the surface-to-screen difference and scaled by size.width
                                // over surfaceWidth.
                                left = (int) ((width * 0.24 - (width - cameraParametersUtils.surfaceWidth) * 0.50) * ((float) size.width / cameraParametersUtils.surfaceWidth));
                                top = (int) (((float) (height - width * 0.41004673) / 2 - (cameraParametersUtils.surfaceHeight - height) * 0.50) * ((float) size.width / cameraParametersUtils.surfaceWidth));
                                right = (int) ((width * 0.81 - (width - cameraParametersUtils.surfaceWidth) * 0.50) * ((float) size.width / cameraParametersUtils.surfaceWidth));
                                // With screen and surface 1920 by 1080 and size.width 1920 the
                                // band height is about 787.29, so left 460, right 1555, top 146
                                // and bottom 933 after truncation.
                                bottom = (int) (((float) (height + width * 0.41004673) / 2 - (cameraParametersUtils.surfaceHeight - height) * 0.50) * ((float) size.width / cameraParametersUtils.surfaceWidth));
                                recogBinder.SetROI(left, top, right, bottom);
                            }
                        }

                        // Display rotation in degrees maps to quarter turns: 0 to 0, 90 to 1, 180
                        // to 2 and 270 to 3; any other value leaves the binder's type unchanged.
                        if (rotation == 0) {
                            recogBinder.SetRotateType(0);
                        } else if (rotation == 180) {
                            recogBinder.SetRotateType(2);
                        } else if (rotation == 90) {
                            recogBinder.SetRotateType(1);
                        } else if (rotation == 270) {
                            recogBinder.SetRotateType(3);
                        }

                        // Loads the shared frame at the preview size read on the first pass.
                        LoadBufferImage = recogBinder.LoadBufferImageEx(data1, size.width, size.height, 24, 0);
                        //检测光斑
                        if (isOpendetectLightspot) {
                            // A result of 0 means a spot was found; the edge check is then skipped
                            // and a toast is posted through detectLightspotHandler.
                            detectLightspot = recogBinder.DetectLightspot();
                            if (detectLightspot == 0) {
                                Message message = new Message();
                                message.what = 1;
                                detectLightspotHandler.sendMessage(message);
                            }

                        } else {
                            // -2 marks the spot check as not run so it never blocks the edge
                            // check.
                            detectLightspot = -2;
                        }
                        // 边线检测
                        if (LoadBufferImage == 0 && detectLightspot != 0) {
                            // Edge check runs only for a loaded frame with no spot found.
                            ConfirmSideSuccess = recogBinder.ConfirmSideLineEx(0);
                                // 模糊检测
                                if (ConfirmSideSuccess >= 0) {
                                    // Clarity is checked only for a non-negative side-line result;
                                    // ret 0 means clear.
                                    ret = recogBinder.CheckPicIsClearEx();
                                } else {
                                    ret = -1;
                                }
                        } else {
                            ret = -1;
                        }
                        // Success needs a loaded frame, a non-negative side-line result and a
                        // clear image, all while no recognition is pending.
                        if (!isTakePic
                                && LoadBufferImage == 0
                                && ConfirmSideSuccess >= 0
                                && ret == 0) {
                            name = pictureName();
                            picPathString = PATH + "WintoneIDCard_" + name + ".jpg";
                            recogResultPath = PATH + "idcapture_" + name + ".txt";
                            HeadJpgPath = PATH + "head_" + name + ".jpg";
                            picPathString1 = PATH + "WintoneIDCard_" + name + "_full.jpg";
                            // The full frame is saved at the preview size before recognition,
                            // under the timestamped name built just above.
                            saveFullPic(picPathString1);
                            isTakePic = true;
                            // Unlike the 3000 branch, this one passes the configured WIDTH and
                            // HEIGHT as frame dimensions.
                            new FrameCapture(data1, WIDTH, HEIGHT,
                              left, top, right, bottom, "11");
                            // The focus loop stops here, and nothing in this pass restarts it.
                            mAutoFocusHandler.removeMessages(100);
                            time1 = java.lang.System.currentTimeMillis();
                            // Live recognition reads the frame from memory and skips cutting.
                            RecogService.isRecogByPath = false;
                            // Runs synchronously on this worker thread while the lock is held, so
                            // no other pass or camera release proceeds until it returns.
                            getRecogResult();
                        }
                    }
                }
            }
             // Normal exit lowers the pass count so the next frame can start a worker.
             sum--;
            }
         }
      }

    /**
     * Clears the frame freeze; onStop removes it from resetIsTouchedhandler.
     */
    private Runnable touchTimeOut = new Runnable() {
        @Override
        public void run() {
            isTouched = false;
        }
    };

 /**
  * Builds a request from data1 and the current paths, calls the binder synchronously and acts on
  * the returned codes; the finally block unbinds the service, so later frames skip recognition
  * until onResume binds again.
  */
 public void getRecogResult() {
     RecogParameterMessage message = new RecogParameterMessage();
     message.nTypeLoadImageToMemory =0;
     // The main type is always 6 here, whatever nMainIDX holds.
     message.nMainID = 6;
     message.nSubID = null;
     message.GetSubID = true;
     message.GetVersionInfo = true;
     message.logo = "";
     message.userdata = "";
     message.sn = "";
     message.authfile = "";
     message.isSaveCut = true;
     // Only the shutter path sets isRecogByPath, so only that path asks for a cut image saved to
     // picPathString1.
     if (RecogService.isRecogByPath) {
         message.isCut = true;// 是否切边
         message.nProcessType = 7;// 处理类型
         message.nSetType = 1;// 切边类型
         message.cutSavePath = picPathString1;
     } else {
         message.isCut = false;// 是否切边
     }

     // Triggertype 0 with the device code from Devcode for authorisation.
     message.triggertype = 0;// 是否是连拍
     message.devcode = Devcode.devcode;
     message.isOnlyClassIDCard = true;
     // Frame dimensions come from WIDTH and HEIGHT, the configured preview size.
     message.nv21bytes = data1;
     message.nv21_width = WIDTH;
     message.nv21_height = HEIGHT;
     message.lpHeadFileName = HeadJpgPath;
     message.lpFileName = picPathString;
     // Overrides the cut path set above: picPathString1 when cutting, otherwise picPathString.
     message.cutSavePath = message.isCut ? picPathString1 : picPathString;

     try {
         ResultMessage result = recogBinder
                 .getRecogResult(message);

         viewfinder_view.setCheckLeftFrame(1);
         viewfinder_view.setCheckTopFrame(1);
         viewfinder_view.setCheckRightFrame(1);
         viewfinder_view.setCheckBottomFrame(1);
         String plateNo ="";
         String CarInfo ="";
         String registerTime ="";
         String name ="";
         String carType="";


         // Success requires every stage code to pass: authority, init and image load all 0, and a
         // positive recognition result.
         if (result.ReturnAuthority == 0
                 && result.ReturnInitIDCard == 0
                 && result.ReturnLoadImageToMemory == 0
                 && result.ReturnRecogIDCard > 0) {

             String[] strField = result.GetFieldName;
             String[] strValue = result.GetRecogResult;
             istakePic = false;
             // Index 0 is never read, a pair is used only when both label and value are non-empty,
             // and a repeated label overwrites the earlier value; the local name shadows the field
             // used for file names.
             for (int i = 1; i < strField.length; i++) {
                 if (!StringUtil.isEmpty(strValue[i])
                         && !StringUtil.isEmpty(strField[i])) {
                     if (StringUtil.isSame("车辆识别代号",strField[i]))
                         CarInfo= strValue[i]; //车辆识别代号

                     if (StringUtil.isSame("号牌号码",strField[i]))
                         plateNo = strValue[i]; //号牌号码

                     if (StringUtil.isSame("注册日期",strField[i]))
                         registerTime= strValue[i]; //注册日期
                     if (StringUtil.isSame("所有人",strField[i]))
                         name= strValue[i]; //所有人
                     if (StringUtil.isSame("品牌型号",strField[i]))
                         carType= strValue[i]; //品牌型号
                 }
             }
                 // A 200 ms vibration confirms a successful read.
                 mVibrator = (Vibrator) this.ctx
                         .getApplicationContext().getSystemService(
                                 Context.VIBRATOR_SERVICE);
                 mVibrator.vibrate(200);
                 // Clearing isTakePic lets the 5 and 6 branch recognise again.
                 isTakePic = false;
                 // Routing happens only when the host is PatPlateActivity; any other host gets the
                 // vibration and nothing more.
                 if (ctx instanceof PatPlateActivity){
                     // With the isClientScan extra the plate and owner name go back as RESULT_OK
                     // and the activity finishes.
                     if (((PatPlateActivity)ctx).getIntent().hasExtra("isClientScan")){
                         Intent intent = new Intent();
                         intent.putExtra("clientParamtModel",new ClientParamtModel(plateNo,name));
                         ((PatPlateActivity)ctx).setResult(Activity.RESULT_OK,intent);
                         ((PatPlateActivity)ctx).finish();
                     }else{
                         // Otherwise AddCarActivity opens with plate, registration date,
                         // identification code, owner name and model as extras.
                         Intent intent= new Intent(ctx,AddCarActivity.class);
                         intent.putExtra("myCarCode",plateNo);
                         intent.putExtra("CAR_DATE",registerTime);
                         intent.putExtra("VIN",CarInfo);
                         intent.putExtra("CUSTOM_NAME",name);
                         intent.putExtra("CAR_TYPE",carType);
                         startActivity(intent);
                     }
                 }

         } else {
             // 添加识别失败提示
             String strPrompt = "";
             // The first failing stage picks the message: authority -100000 has its own text, load
             // codes 3 and 1 have their own, and recognition -6 omits the code; for example
             // authority 0, init 0 and load 3 give exception3 followed by 3.
             if (result.ReturnAuthority == -100000) {
                 strPrompt = getString(R.string.exception)
                         + result.ReturnAuthority;
             } else if (result.ReturnAuthority != 0) {
                 strPrompt = getString(R.string.exception1)
                         + result.ReturnAuthority;
             } else if (result.ReturnInitIDCard != 0) {
                 strPrompt = getString(R.string.exception2)
                         + result.ReturnInitIDCard;
             } else if (result.ReturnLoadImageToMemory != 0) {
                 if (result.ReturnLoadImageToMemory == 3) {
                     strPrompt = getString(R.string.exception3)
                             + result.ReturnLoadImageToMemory;
                 } else if (result.ReturnLoadImageToMemory == 1) {
                     strPrompt = getString(R.string.exception4)
                             + result.ReturnLoadImageToMemory;
                 } else {
                     strPrompt = getString(R.string.exception5)
                             + result.ReturnLoadImageToMemory;
                 }
             } else if (result.ReturnRecogIDCard <= 0) {
                 if (result.ReturnRecogIDCard == -6) {
                     strPrompt = getString(R.string.exception9);
                 } else {
                     strPrompt = getString(R.string.exception6)
                             + result.ReturnRecogIDCard;
                 }
             }
             // Copied to a final local for the runnable, which shows the toast on the UI thread
             // because this runs on a worker.
             final String prompt = strPrompt;
             ((Activity)ctx).runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     Toast.makeText(ctx, prompt , Toast.LENGTH_SHORT).show();
                 }
             });
         }
     } catch (Exception e1) {
         e1.printStackTrace();
         ((Activity)ctx).runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 // isAdded guards getString, which throws when the fragment is no longer attached.
                 if (isAdded()){
                     Toast.makeText(ctx, getString(R.string.recognized_failed), Toast.LENGTH_SHORT).show();
                 }
             }
         });
     } finally {
         // Runs on success, failure and exception alike.
         if (recogBinder != null){
             ctx.unbindService(recogConn);
             recogBinder = null;
         }
     }
 }
    /**
     * Creates PATH if needed and writes data1 as one full-frame JPEG at the given path; it depends
     * on size being set and matching data1, and the parameter shadows the field of the same name.
     */
    private void saveFullPic(String picPathString1) {
        File file = new File(PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 生成压缩图片
        YuvImage image = new YuvImage(data1, Format, size.width, size.height, null);
        // The whole frame is encoded in memory first, then written in one call.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, size.width, size.height),
                quality , stream);
        byte[] byteArray = stream.toByteArray(); // 压缩后的数据
        // 保存图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picPathString1);
            fos.write(byteArray);
            // Closing again in finally has no effect on an already closed stream and covers the
            // case where write throws.
            fos.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set in onServiceConnected and nulled on disconnect, in onStop and after each recognition;
     * every recognition path checks it for null.
     */
    public RecogService.recogBinder recogBinder;
    private Intent recogIntent;
    public ServiceConnection recogConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            recogBinder = null;
        }
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binding is asynchronous, so this field stays null until the service connects.
            recogBinder=(RecogService.recogBinder) service;
        }
    };
    /**
     * Created on the first shutter and released in onDestroy.
     */
    private ToneGenerator tone;

    /**
     * Builds a timestamp as year followed by two-digit month, day, hour, minute and second; each
     * branch pads one value below 10 with a leading 0.
     */
    public String pictureName() {
        String str = "";
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month counts from 0, so 1 is added.
        int month = t.month + 1;
        int date = t.monthDay;
        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;
        // Five padding choices give 32 leaves; month 3, day 5, hour 9, minute 7 and second 45 give
        // the digits 0305090745 after the year.
        if (month < 10) {
            if (date < 10) {
                if (hour < 10) {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                } else {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                }
            } else {
                if (hour < 10) {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }

                } else {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + "0" + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                }
            }
        } else {
            if (date < 10) {
                if (hour < 10) {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                } else {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + "0" + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                }
            } else {
                if (hour < 10) {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + "0" + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                } else {
                    if (minute < 10) {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + "0" + String.valueOf(minute) + String.valueOf(second);
                        }
                    } else {
                        if (second < 10) {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + "0" + String.valueOf(second);
                        } else {
                            str = String.valueOf(year) + String.valueOf(month) + String.valueOf(date)
                                    + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
                        }
                    }
                }
            }
        }
        // Resolution is one second, so two captures in the same second get the same name and the
        // later files overwrite the earlier ones.
        return str;
    }
    /**
     * Full or cut image path; set before saveFullPic and used as the cut path in getRecogResult.
     */
    private String picPathString1 = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_camera:
                // Handled by the next RecogOpera pass that has a bound binder; an orientation
                // change or onResume clears it first.
                isTakePicRecog = true;
                break;
            // Finishes the host activity.
            case R.id.rl_back:
                ((Activity)ctx).finish();
                break;
        }
    }

    /**
     * Parses a comma-separated list such as 640x480,1280x720 into sizes; null input or a list with
     * no valid entry gives null.
     */
    private ArrayList<Camera.Size> splitSize(String str,Camera mCamera){
          if(str == null) return null;
          StringTokenizer tokenizer = new StringTokenizer(str,",");
          ArrayList<Camera.Size> sizeList = new ArrayList<Camera.Size>();
          Camera.Size size;
          while(tokenizer.hasMoreElements()){
               size = strToSize(tokenizer.nextToken(),mCamera);
               if(size != null) sizeList.add(size);
          }
          // An empty result is reported as null, not as an empty list.
          if(sizeList.size() == 0) return null;
             return sizeList;
    }

    /**
     * Splits at the first x into width and height; a token without x gives null.
     */
    private Camera.Size strToSize(String str, Camera mCamera) {
        if(str == null) return null;
            // Tokens are not trimmed, so a space or a missing number makes Integer.parseInt throw
            // NumberFormatException.
            int pos = str.indexOf('x');
        if(pos != -1){
                String width = str.substring(0, pos);
                String height = str.substring(pos+1);
                // Camera.Size is an inner class, so a Camera instance is needed to create one.
                return mCamera.new Size(Integer.parseInt(width), Integer.parseInt(height));
            }
            return null;
    }


    // 创建预览图片
    public void createPreviewPicture(byte[] data, String fileName, String dir,
                                     int width, int height, int left, int top, int right, int bottom) {
        // Creates dir if needed and writes the given rectangle of an NV21 frame as JPEG to dir
        // plus fileName, so dir must end with a separator.
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        YuvImage image = new YuvImage(data, Format, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // compressToJpeg crops to the rectangle, so left, top, right and bottom must lie within
        // width and height.
        image.compressToJpeg(new Rect(left, top, right, bottom),
                quality, stream);
        byte[] byteArray = stream.toByteArray(); // 压缩后的数据
        // 保存图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dir + fileName);
            fos.write(byteArray);
            fos.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 0 means a spot was found; -2 means the check was not run.
     */
    private int detectLightspot = 0;
    private int VehicleLicenseflag = 0;

    /**
     * Beeps at minimum system volume when the shutter fires.
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            // The tone is created once and reused for later shots.
            if (null == tone) {
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM,
                        ToneGenerator.MIN_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };
    /**
     * Latest worker; each accepted frame replaces it with a new thread.
     */
    MyThread thread;

    /**
     * 全画面拍摄完成后保存预览图并进行识别
     */
    private Camera.PictureCallback PictureCallback = new Camera.PictureCallback() {
        // Saves the stored preview frame data1, not the data argument, to the same path RecogOpera
        // put in picPathString, then recognises with cutting enabled.
        public void onPictureTaken(byte[] data, Camera camera) {
            // The whole frame is kept, from 0,0 to the preview size.
            createPreviewPicture(data1, "WintoneIDCard_" + name
                    + "_full.jpg", PATH, size.width, size.height, 0, 0, size.width, size.height);
            getRecogResult();
        }
    };

    /**
     * Display rotation constant from getRotation, updated on every frame.
     */
    private  int uiRot = 0;
    /**
     * Rotation last handled; starts at 0 like uiRot, so a first frame at rotation 0 triggers no
     * reconfigure.
     */
    private int tempUiRot = 0;

    /**
     * One worker runs one RecogOpera pass and ends.
     */
    class MyThread extends Thread{
        public void run(){
            RecogOpera();
        }
    }


    //点击拍照按钮后置为true，由下一帧进行拍照识别
    private boolean isTakePicRecog = false;

    /**
     * Camera display orientation in degrees from CameraParametersUtils.setRotation; it drives
     * setDisplayOrientation, the region choice and SetRotateType.
     */
    private int rotation = 0;
    /**
     * what 1, 2 and 3 pick one of three light-spot messages shown in the reused mtoast; only what
     * 1 is sent here.
     */
    private Handler detectLightspotHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The toast is created on the first message and only has its text changed after that.
            if (msg.what == 1){
              if (mtoast != null) {
                  mtoast.setText(R.string.detectLightspot);
            }else{
                  mtoast = Toast.makeText(ctx, getString(R.string.detectLightspot), Toast.LENGTH_SHORT);
               }
            }else  if (msg.what == 2){
              if (mtoast != null) {
                 mtoast.setText(R.string.opendetectLightspot);
            }else{
                  mtoast = Toast.makeText(ctx, getString(R.string.opendetectLightspot), Toast.LENGTH_SHORT);
              }
            }else  if (msg.what == 3){
                if (mtoast != null){
                    mtoast.setText(R.string.closeddetectLightspot);
                   }else{
                      mtoast =Toast.makeText(ctx, getString(R.string.closeddetectLightspot), Toast.LENGTH_SHORT);
                  }
              }
            // Below API 24 the toast is shown and then cancelled after 300 ms through showMyToast.
            // Otherwise the short toast is shown as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below API 24 the toast goes through showMyToast with 300 ms.
                showMyToast(mtoast, 300);
            }else{
                mtoast.show();
            }
        }
    };

}
