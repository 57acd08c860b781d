/*
 * Runs a camera screen for photographing a product and tagging each shot with one label from a
 * grid. A SurfaceView shows the camera preview. Tapping the square preview area sets the focus and
 * metering areas, and the shutter rotates, crops and scales each shot to a 1000 by 1000 JPEG on
 * external storage. Each photo path in listImagfeile has a matching title in listImageTitle and
 * tag in listNamePag at the same index; for a camera shot, MyAdapter fills in that title and tag
 * the next time it builds a label cell. The horizontal strip shows a tile for images the server
 * already holds, followed by the pending photos. With a product id from the intent, confirming
 * uploads the photos one at a time and then posts their names, titles and tags; without one, the
 * three lists go back to the caller.
 */
package com.synetec.keepcarhelp.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.common.activity.ImageDispose01Activity;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.common.activity.MultiPicActivity;
import com.synetec.keepcarhelp.common.modle.PhotoModle;
import com.synetec.keepcarhelp.common.modle.SearchModle2_3;
import com.synetec.keepcarhelp.common.util.AndroidPhoneUtils;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyCamPara;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp_full.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;

public class PhotographActivity extends BaseActivity implements View.OnClickListener, Camera.AutoFocusCallback {
    /**
     * View type ids. TYPE_1 and TYPE_2 are the strip's summary tile and photo cells; TYPE_3 is the
     * grid's label cell. BaseAdapter needs every type to lie in 0 to getViewTypeCount() - 1, so
     * they must stay 0 or 1.
     */
    final int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 0, TYPE_4 = 1;
    ImageView kaiDeng;
    SurfaceView surface;
    ImageView ok;
    TextView textBack;
    /**
     * Filled in surfaceCreated and pushed to the camera there; focusOnTouch works on its own fresh
     * copy instead.
     */
    Camera.Parameters parameters;
    //预览尺寸
    Camera.Size previewSize;
    //照片尺寸
    Camera.Size pictureSize;
    List<Camera.Size> supportedPreviewSizes;
    /**
     * The last entry is used as the picture size for some device models in surfaceCreated.
     */
    List<Camera.Size> supportedPictureSize;
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed. The flash handler fetches one
     * from MyCameraManager if this is still null.
     */
    Camera camera;
    GridView4ScrollView gridView;
    MyAdapter adaPter;
    ImageView pothtoText;
    int[] slotIndexes = {1, 2, 3, 4};
    private HorizontalListViewAdapter hlva;
    /**
     * Label texts shown by the grid. A label's index is its grid position, and the grid cell after
     * the last label is the text box. Typed-in labels are appended after the six built-in ones.
     */
    List<String> list;
    /**
     * Grid positions already used by a camera shot, one entry added per committed shot.
     * onActivityResult removes a position when its photo is deleted in the editor.
     */
    List<Integer> listPai;
    int biaoPag;
    /**
     * Prompt area, hidden once at least one photo is pending.
     */
    RelativeLayout layout;
    RelativeLayout relative09;
    /**
     * Names the upload service returned, in upload order. getTuShangChuan compares its size with
     * listImagfeile to tell when every photo is up.
     */
    List<String> listHttpImageTitle;
    /**
     * Positions currently selected in the grid. The shutter refuses to fire with more than one,
     * and the first entry is the label committed for the next shot.
     */
    List<Integer> listNowPai;
    /**
     * Positions taken by local or server photos, as collected while grid cells are built. These
     * positions are left out of the automatic selection.
     */
    List<Integer> listAllPai;
    /**
     * Scratch list of the built-in positions 0 to 5 that no photo uses yet.
     */
    List<Integer> listGrid;
    TextView queRen, biaoti;
    boolean booPag;
    String biaoTi;
    boolean usedByLocalPhoto;
    boolean usedByServerImage;
    private HorizontalListView hlv;
    /**
     * True while the light is off, so the next tap turns it on.
     */
    private boolean isOpen = true;
    int Id = 100;
    private CommonUrlManage commonUrlManage;
    /**
     * Filled by getXiangInfo. Only searchModle_2_5 (the "productImgs" entries) is read in this
     * class, and its imgtag values are grid positions written as strings.
     */
    List<SearchModle2_3> searchModle_2_3;
    List<SearchModle2_3> searchModle_2_4;
    List<SearchModle2_3> searchModle_2_5;
    String fileName;

    private enum MODE {
        NONE, FOCUSING, FOCUSED, FOCUSFAIL
    }

    ;
    /**
     * Set to FOCUSING on finger-up, then to FOCUSED or FOCUSFAIL by onAutoFocus.
     */
    private MODE mode = MODE.NONE;
    private Camera.AutoFocusCallback myAutoFocusCallback = null;
    View view_Focus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photograph);
        // A non-null peiId means an existing product: its images are loaded, and confirming
        // uploads. Null means a new product whose photos are returned to the caller.
        peiId = getIntent().getStringExtra("peiId");
        biaoTi = getIntent().getStringExtra("biaoTi");
        commonUrlManage = new CommonUrlManage(this);
        initView();
    }

    /**
     * holderEnd holds a single holder for the text-box cell, because the grid has exactly one.
     */
    ViewHolder[] holder;
    ViewHolderEnd[] holderEnd;
    String pathName;
    /**
     * Built on the first confirm with no photos, then reused on later taps.
     */
    private Dialog sDialog;

    /**
     * Sets up all lists and listeners and the camera surface callback. The two adapters are
     * attached at once for a new product, or only after the product request returns.
     */
    public void initView() {
        holderEnd = new ViewHolderEnd[1];
        holderEnd[0] = new ViewHolderEnd();
        // One holder per label cell, indexed by grid position. MyAdapter reads holder[position]
        // for every label, so the array grows by one when a typed-in label goes past its end.
        holder = new ViewHolder[]{
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
                new ViewHolder(),
        };
        biaoPag = 0;
        view_Focus = findViewById(R.id.view_focus);
        textBack = (TextView) findViewById(com.synetec.common.R.id.back);
        kaiDeng = (ImageView) findViewById(R.id.shanguangdeng);
        ok = (ImageView) findViewById(R.id.paizhao);
        gridView = (GridView4ScrollView) findViewById(R.id.gridView);
        pothtoText = (ImageView) findViewById(R.id.xuanze);
        hlv = (HorizontalListView) findViewById(R.id.horizontallistview1);
        layout = (RelativeLayout) findViewById(R.id.qingpai);
        queRen = (TextView) findViewById(R.id.ok);
        biaoti = (TextView) findViewById(R.id.biaoti);
        relative09 = (RelativeLayout) findViewById(R.id.relative09);
        // Makes the preview area a square with side equal to the window width. calculateTapArea
        // maps taps against these bounds.
        relative09.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), LayoutParamentUtils.getWindowParamentWidth(this)));
        relative09.setX(0);
        relative09.setY(0);
        biaoti.setText(biaoTi);
        list = new ArrayList<>();
        listImagfeile = new ArrayList<>();
        listImageTitle = new ArrayList<>();
        listImageOldTitle = new ArrayList<>();
        listNamePag = new ArrayList<>();
        listHttpImageTitle = new ArrayList<>();
        files = new ArrayList<>();
        listPai = new ArrayList<>();
        listNowPai = new ArrayList<>();
        listAllPai = new ArrayList<>();
        listGrid = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            listGrid.add(i);
        }
        // The order of these six labels fixes their grid positions 0 to 5. Those positions are the
        // tags sent for them and are compared with the server's imgtag values.
        list.add(languagePresenter.getTextLanguageMessage("主图"));
        list.add(languagePresenter.getTextLanguageMessage("品牌标记"));
        list.add(languagePresenter.getTextLanguageMessage("标签位置"));
        list.add(languagePresenter.getTextLanguageMessage("安装位置"));
        list.add(languagePresenter.getTextLanguageMessage("包装图"));
        list.add(languagePresenter.getTextLanguageMessage("方位视图"));
        adaPter = new MyAdapter();
        hlva = new HorizontalListViewAdapter();
        ok.setOnClickListener(this);
        textBack.setOnClickListener(this);
        pothtoText.setOnClickListener(this);
        queRen.setOnClickListener(this);
        kaiDeng.setOnClickListener(this);

        relative09.setOnTouchListener(onTouchListener);
        surface = (SurfaceView) findViewById(R.id.photo_surface);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                camera.release();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Any camera left over from an earlier surface is released first, because
                    // Camera.open cannot take a camera that is still held open.
                    if (null != camera) {
                        camera.release();
                    }
                    camera = Camera.open();
                    parameters = camera.getParameters();
                    getCarameParemts();
                    // The preview size is only applied when getCarameParemts found a match;
                    // otherwise the camera keeps its default.
                    if (null != previewSize) {
                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                    }
                    if (null != previewSize) {
                        // The picture size depends on the device model. Some named models use the
                        // largest index of the supported list; one specific device id and all
                        // other models use the preview size, so the shot matches the preview's
                        // aspect.
                        String model = Build.MODEL;
                        String deviceId = AndroidPhoneUtils.getDeviceId(PhotographActivity.this);
                        if ("i6200S".equals(model)) {
                            if ("354417836767945".equals(deviceId)) {
                                parameters.setPictureSize(previewSize.width, previewSize.height);
                            } else {
                                parameters.setPictureSize(supportedPictureSize.get(supportedPictureSize.size() - 1).width, supportedPictureSize.get(supportedPictureSize.size() - 1).height);
                            }

                        } else if ("i6200A".equals(model)) {
                            parameters.setPictureSize(supportedPictureSize.get(supportedPictureSize.size() - 1).width, supportedPictureSize.get(supportedPictureSize.size() - 1).height);
                        } else if ("i6300A".equals(model)) {
                            parameters.setPictureSize(supportedPictureSize.get(supportedPictureSize.size() - 1).width, supportedPictureSize.get(supportedPictureSize.size() - 1).height);
                        } else if (model.length() >= 2 && "i6".equals(model.substring(0, 2))) {
                            parameters.setPictureSize(supportedPictureSize.get(supportedPictureSize.size() - 1).width, supportedPictureSize.get(supportedPictureSize.size() - 1).height);
                        } else {
                            parameters.setPictureSize(previewSize.width, previewSize.height);
                        }
                    }

                    // Continuous focus stays on until a tap switches the mode to auto in
                    // focusOnTouch.
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);//连续对焦
                    try {
                        // A rejected parameter set is reported with device info and does not stop
                        // the preview; the camera keeps its previous settings.
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        if (e != null) {
                            CommonUrlManage.errorOrSlowHttp(PhotographActivity.this, "setParameters", "PhotographActivity   " + e.getMessage(), getMobileInfo());
                        }
                    }
                    // Turns the preview 90 degrees for portrait. The same quarter turn is applied
                    // to the JPEG in onPictureTaken and to tap coordinates in calculateTapArea.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // The first focus pass; its result reaches onAutoFocus, which flashes the
                    // focus frame.
                    camera.autoFocus(PhotographActivity.this);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {

            }
        });

        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is the server-images tile, which has its own click listener. Any
                // photo cell opens the editor with all three lists under request 33, handled in
                // onActivityResult.
                if (position != 0) {
                    Intent intent = new Intent(PhotographActivity.this, ImageDispose01Activity.class);
                    intent.putExtra("listImagfeile", listImagfeile);
                    intent.putExtra("listImageTitle", listImageTitle);
                    intent.putExtra("listNamePag", listNamePag);
                    intent.putExtra("peiId", peiId);
                    startActivityForResult(intent, 33);
                }
            }
        });
        // For an existing product, the adapters are attached only once the server images are
        // known. That way the labels those images use are already marked when the grid first lays
        // out.
        if (null != peiId) {
            getXiangInfo(peiId);
        } else {
            hlv.setAdapter(hlva);
            gridView.setAdapter(adaPter);
        }
        languagePresenter.setTextLanguageToTv(textBack);
        languagePresenter.setTextLanguageToTv(queRen);

    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Finger-down only moves the focus frame so it is centred on the touch point; focusing
            // starts on finger-up.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int showw = view_Focus.getWidth();
                int showh = view_Focus.getHeight();
                view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaobai));
                view_Focus.setX(event.getX() - showw / 2);
                view_Focus.setY(event.getY() - showh / 2);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mode = MODE.FOCUSING;
                focusOnTouch(event);// 手动聚焦
            }
            return true;
        }

    };

    /**
     * touch聚焦
     *
     * @param event
     */
    public void focusOnTouch(MotionEvent event) {
        int[] location = new int[2];
        relative09.getLocationOnScreen(location);
        // The focus area is the size of the on-screen frame, and the metering area is 1.5 times
        // that size. Both are computed from raw screen coordinates against the preview area's
        // on-screen bounds.
        Rect focusRect = calculateTapArea(view_Focus.getWidth(), view_Focus.getHeight(), 1f, event.getRawX(), event.getRawY(), location[0], location[0] + relative09.getWidth(), location[1], location[1] + relative09.getHeight());
        Rect meteringRect = calculateTapArea(view_Focus.getWidth(), view_Focus.getHeight(), 1.5f, event.getRawX(), event.getRawY(), location[0], location[0] + relative09.getWidth(), location[1], location[1] + relative09.getHeight());

        // Switches to auto focus, so the autoFocus call below runs a single focus pass on the
        // chosen area.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        // Areas are only set when the device supports at least one. Weight 1000 is the highest
        // weight that Camera.Area accepts.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(new Camera.Area(focusRect, 1000));

            parameters.setFocusAreas(focusAreas);
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
            meteringAreas.add(new Camera.Area(meteringRect, 1000));

            parameters.setMeteringAreas(meteringAreas);
        }
        try {
            // A rejected parameter set is ignored, and autoFocus still runs with whatever settings
            // the camera kept.
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
        camera.autoFocus(this);
    }

    /**
     * Maps a tap to camera area coordinates, which run from -1000 to 1000 across the preview.
     * Example: preview bounds 0 to 1000 on both axes give unit 0.5 and centre 500. A 100-pixel
     * frame tapped at x=800, y=200 gives left 500, top -700, right 700 and bottom -500. The result
     * is Rect(-700, -700, -500, -500).
     */
    public Rect calculateTapArea(int focusWidth, int focusHeight, float areaMultiple,
                                 float x, float y, int previewleft, int previewRight, int previewTop, int previewBottom) {
        int areaWidth = (int) (focusWidth * areaMultiple);
        int areaHeight = (int) (focusHeight * areaMultiple);
        int centerX = (previewleft + previewRight) / 2;
        int centerY = (previewTop + previewBottom) / 2;
        double unitx = ((double) previewRight - (double) previewleft) / 2000;
        double unity = ((double) previewBottom - (double) previewTop) / 2000;
        // areaWidth / 2 is integer division, so an odd frame width loses half a pixel.
        int left = clamp((int) (((x - areaWidth / 2 - centerX) / unitx)), -1000, 1000);
        int top = clamp((int) (((y - areaHeight / 2 - centerY) / unity)), -1000, 1000);
        // right and bottom are built from the already clamped left and top, so an area clamped at
        // one edge keeps its full width in camera units before the final clamp.
        int right = clamp((int) (left + areaWidth / unitx), -1000, 1000);
        int bottom = clamp((int) (top + areaHeight / unity), -1000, 1000);
        // Screen axes turned into sensor axes for setDisplayOrientation(90).
        return new Rect(top, -right, bottom, -left);
    }

    /**
     * Limits x to the closed range from min to max. Example: clamp(1200, -1000, 1000) returns
     * 1000.
     */
    public int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Shows a success or failure drawable on the focus frame; setFocusView clears it one
        // second later.
        if (success) {
            mode = MODE.FOCUSED;

            view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaolv));
        } else {
            mode = MODE.FOCUSFAIL;
            view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaohong));
        }
        setFocusView();
    }

    private void setFocusView() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                view_Focus.setBackgroundDrawable(null);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.synetec.common.R.id.back:
                finish();
                break;
            case R.id.ok:
                // With no photos, confirming only shows the reusable prompt dialog; nothing is
                // uploaded or returned.
                if (listImagfeile.size() == 0) {
                    if (sDialog == null) {
                        sDialog = DialogUtil.getConfirmDialog(PhotographActivity.this, "去拍照", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (sDialog != null && sDialog.isShowing() && !PhotographActivity.this.isFinishing()) {
                                    sDialog.dismiss();
                                }
                            }
                        }, true);
                    }
                    if (sDialog != null && !sDialog.isShowing() && !PhotographActivity.this.isFinishing()) {
                        sDialog.show();
                    }
                } else {
                    // Clearing the collected names lets the count check in getTuShangChuan start
                    // from zero on every attempt.
                    if (null != peiId) {
                        showLoadDialog("玩命上传中...");
                        listHttpImageTitle.clear();
                        getTuShangChuan(httpPag);
                    } else {
                        // New-product mode hands the three parallel lists back with result code 3
                        // and closes.
                        Intent intent = new Intent();
                        intent.putExtra("tag", "newShop");
                        intent.putExtra("listImagfeile", listImagfeile);
                        intent.putExtra("listImageTitle", listImageTitle);
                        intent.putExtra("listNamePag", listNamePag);
                        setResult(3, intent);
                        finish();
                    }

                }

                break;
            case R.id.shanguangdeng:
                // This case installs a new listener on the flash button; the toggle below runs on
                // clicks after this one.
                kaiDeng.setOnClickListener(new View.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View view) {
                        if (null == camera) {
                            camera = MyCameraManager.getCamera();
                        }
                        if (isOpen) {
                            MyFlashlightManager.turnLightOn(camera);
                            isOpen = false;
                            kaiDeng.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kaideng));
                        } else {
                            MyFlashlightManager.turnLightOff(camera);
                            isOpen = true;
                            kaiDeng.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guandeng));
                        }
                    }
                });
                break;
            case R.id.paizhao:
                // A shot needs at most one selected label, because only the first selected
                // position is committed for it.
                if (listNowPai.size() > 1) {
                    ToastUtil.showToast(this, "只能选中一个标签哦!");
                    return;
                }
                // The button stays disabled until the JPEG callback finishes, so a second tap
                // cannot start another capture meanwhile.
                ok.setEnabled(false);
                showLoadDialog("请稍候....");
                if (camera != null) {
                    // The shutter and raw callbacks do nothing; all the work happens in the JPEG
                    // callback.
                    camera.takePicture(new Camera.ShutterCallback() {
                        @Override
                        public void onShutter() {

                        }
                    }, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {

                        }
                    }, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera mcamera) {
                            // Preview stops after takePicture, so it is restarted before the
                            // slower bitmap work.
                            mcamera.startPreview();
                            Bitmap b0 = BitmapFactory.decodeByteArray(data, 0, data.length);
                            int windowHeight = LayoutParamentUtils.getWindowParamentHigth(PhotographActivity.this);
                            int windowParamentWidth = LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this);
                            int zhuangHeight = LayoutParamentUtils.getZhuangHeight(PhotographActivity.this);
                            // dou is the share of the window height taken by a 45 dp band.
                            // Example: 135 px on a 1920 px window gives about 0.07, so the crop
                            // starts 7 percent of the way down the rotated picture.
                            double dou = LayoutParamentUtils.dip2px(PhotographActivity.this, 45) / (windowHeight * 1.0);
                            Matrix matrix = new Matrix();
                            // Turns the landscape sensor image upright, matching the 90-degree
                            // preview orientation.
                            matrix.setRotate(90, (float) b0.getWidth() / 2, (float) b0.getHeight() / 2);
                            Bitmap cropped = Bitmap.createBitmap(b0, 0, 0, b0.getWidth(), b0.getHeight(), matrix, true);
                            if (!b0.isRecycled()) {
                                b0.recycle();
                            }
                            double x = cropped.getWidth() * 0;
                            double y = cropped.getHeight() * dou;
                            // The width factor divides out to 1, so the crop is a square whose
                            // side is the rotated picture's full width. Example: 1080 by 1920
                            // becomes 1080 by 1080 starting at y = 135.
                            Bitmap small = Bitmap.createBitmap(cropped, (int) x, (int) y, cropped.getWidth() * LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / windowParamentWidth, cropped.getWidth() * LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / windowParamentWidth);
                            if (!cropped.isRecycled()) {
                                cropped.recycle();
                            }
                            // Every saved photo is scaled to 1000 by 1000 px.
                            Bitmap dst = Bitmap.createScaledBitmap(small, 1000, 1000, true);
                            if (!small.isRecycled()) {
                                small.recycle();
                            }
                            if (dst != null) {
                                saveJpeg(dst);
                            }
                            ok.setEnabled(true);
                            dismissLoadDialog();
                        }
                    });
                } else {
                    ok.setEnabled(true);
                    dismissLoadDialog();
                }
                break;
            case R.id.xuanze:
                startActivityForResult(new Intent(this, MultiPicActivity.class), 1);
                break;
            default:
                break;
        }

    }

    public void getXiangInfo(String products) {
        showLoadDialog("请稍候...");
        // Posts the product id and reads three lists from the response. Only the product image
        // list drives the strip tile and the grid marks.
        final okhttp3.Request xiangInfoRequest = requestManage.postRequest(this, commonUrlManage.getProducts(products));
        okHttpManage.execRequest(this, xiangInfoRequest, new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                searchModle_2_3 = returnValue.getPersons("table", SearchModle2_3.class);
                searchModle_2_4 = returnValue.getPersons("tableStore", SearchModle2_3.class);
                searchModle_2_5 = returnValue.getPersons("productImgs", SearchModle2_3.class);
                // The adapters are attached on both success and failure, so the screen is usable
                // without server data. On failure searchModle_2_5 stays null.
                hlv.setAdapter(hlva);
                gridView.setAdapter(adaPter);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                hlv.setAdapter(hlva);
                gridView.setAdapter(adaPter);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                // A transport error closes the dialog but attaches no adapter, so the strip and
                // grid stay empty.
                dismissLoadDialog();
            }

        });
    }

    File file;
    int httpPag;
    ArrayList<String> listImageOldTitle;

    /**
     * Uploads listImagfeile[httpPag] and, on success, starts the next index, so uploads run one
     * after another. It is called with the httpPag field, which nothing in this class changes from
     * 0. When not logged in, nothing is sent.
     */
    public void getTuShangChuan(final int httpPag) {//先上传图片
        if (BaseApplication.getInstance().logined) {
            try {
                // A resized temporary copy is uploaded instead of the original. If it cannot be
                // written, the chain stops here.
                file = FileHelper.saveBitmap(ImageUtil.revitionImageSize(listImagfeile.get(httpPag)));
                if (file == null)
                    return;
                final okhttp3.Request chuanFileRequest = requestManage.pushImageRequest(this, new Parametere("fileName", file.getAbsolutePath()));
                okHttpManage.execLoginRequest(this, chuanFileRequest, new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue returnValue) {
                        // The temporary copy is deleted after every outcome of the request.
                        if (file != null)
                            file.delete();
                        String jsonValueByKey = JsonUtil.getJsonValueByKey(returnValue.Message, "table");
                        listHttpImageTitle.add(jsonValueByKey);
                        // Uploads run in index order, so this count only matches on the last
                        // image's success. Example: with 3 photos, getChuanPhoto runs after the
                        // third success.
                        if (listHttpImageTitle.size() == listImagfeile.size()) {
                            getChuanPhoto();
                        }
                        if (httpPag <= listImagfeile.size() - 1) {
                            // The last index ends the chain, because getChuanPhoto has already
                            // been started above.
                            if (httpPag + 1 == listImagfeile.size())
                                return;
                            getTuShangChuan(httpPag + 1);
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue returnValue) {
                        // A failure stops the chain. Names already collected are dropped when the
                        // user confirms again.
                        dismissLoadDialog();
                        if (file != null)
                            file.delete();
                        ToastUtil.showToast(PhotographActivity.this, "上传失败，请稍候");
                    }

                    @Override
                    public void onError(Call call, ReturnValue returnValue) {
                        dismissLoadDialog();
                        if (file != null)
                            file.delete();
                    }

                });
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoadDialog();
                ToastUtil.showToast(PhotographActivity.this, "上传失败，请稍候");
            }
        }
    }

    /**
     * Registers the uploaded images with the product. Index i pairs the server name with the title
     * and tag at the same index, which relies on the three lists staying parallel.
     */
    public void getChuanPhoto() {
        try {
            Param param = new Param("ProductAction.AddProductImage");
            BaseUrlManage bm = new BaseUrlManage();
            bm.addUserInformation(param, this);
            param.setParameter("productId", peiId);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listHttpImageTitle.size(); i++) {
                String jsonString = JSON.toJSONString(new PhotoModle(listHttpImageTitle.get(i), listImageTitle.get(i), listNamePag.get(i)));
                list.add(jsonString);
            }
            // Each element is a string of JSON text rather than a nested object, because org.json
            // stores the serialized strings as plain strings.
            JSONArray array = new JSONArray(list);
            String string = array.toString();
            param.setParameter("imgInfo", string);
            final okhttp3.Request chuanFileRequest = requestManage.postEPCRequest(param);
            okHttpManage.execRequest(this, chuanFileRequest, new ResponseCallback() {
                @Override
                public void onSuccess(ReturnValue returnValue) {
                    dismissLoadDialog();
                    ToastUtil.showToast(PhotographActivity.this, "上传图片成功");
                    // Leaves a refresh flag in the application store for another screen to pick
                    // up, then closes with result code 3.
                    BaseApplication.getInstance().put("shopfragmentrefresh", "refresh");
                    Intent intent = new Intent();
                    setResult(3, intent);
                    finish();
                }

                @Override
                public void onFailure(ReturnValue returnValue) {
                    dismissLoadDialog();
                    ToastUtil.showToast(PhotographActivity.this, returnValue.Message);
                }

                @Override
                public void onError(Call call, ReturnValue returnValue) {
                    dismissLoadDialog();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayList<String> files;
    String peiId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns paths picked in MultiPicActivity under "Pics".
        if (requestCode == 1 && resultCode == RESULT_OK) {

            Bundle extras = data.getExtras();
            if (extras != null) {
                files.clear();
                files.addAll(extras.getStringArrayList("Pics"));
                if (files.size() > 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                // Each picked file gets an empty title and tag, so the three lists stay parallel;
                // picked files carry no label.
                for (int i = 0; i < files.size(); i++) {
                    listImageTitle.add("");
                    listNamePag.add("");
                }
                listImagfeile.addAll(files);
                booPag = true;
                hlva.notifyDataSetChanged();
            }
        }
        // Request 66 returns from the server-images screen. The focus frame is re-centred and
        // product info reloaded, since the server images may have changed.
        if (requestCode == 66 && resultCode == 11) {
            view_Focus.setX(LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / 2 - view_Focus.getWidth() / 2);
            view_Focus.setY(LayoutParamentUtils.dip2px(PhotographActivity.this, 55) + (relative09.getHeight() / 2) - view_Focus.getHeight());
            getXiangInfo(peiId);
        }
        // Request 33 returns the edited lists, which replace the current ones. Labels whose photos
        // were deleted are then freed.
        if (requestCode == 33 && resultCode == 11) {
            view_Focus.setX(LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / 2 - view_Focus.getWidth() / 2);
            view_Focus.setY(LayoutParamentUtils.dip2px(PhotographActivity.this, 55) + (relative09.getHeight() / 2) - view_Focus.getHeight());
            listImageOldTitle.clear();
            listImageOldTitle.addAll(listImageTitle);
            listImagfeile.clear();
            listImageTitle.clear();
            listNamePag.clear();
            listImagfeile = data.getStringArrayListExtra("listImagfeile");
            listImageTitle = data.getStringArrayListExtra("listImageTitle");
            listNamePag = data.getStringArrayListExtra("listNamePag");
            // Removes one old title per surviving title, leaving the titles that were removed.
            // Example: old [A, B] and new [A] leave [B].
            for (String listImage : listImageTitle) {
                for (String listImageOProductTitle : listImageOldTitle) {
                    if (StringUtil.isSame(listImageOProductTitle, listImage)) {
                        listImageOldTitle.remove(listImageOProductTitle);
                        break;
                    }
                }
            }
            // Each removed title that matches a label text has that label's position dropped from
            // listPai, so the label becomes selectable again.
            for (int i = 0; i < listImageOldTitle.size(); i++) {
                for (int n = 0; n < list.size(); n++) {
                    if (listImageOldTitle.get(i).equals(list.get(n))) {
                        for (int j = 0; j < listPai.size(); j++) {
                            if (listPai.get(j) == n) {
                                listPai.remove(j);
                            }
                        }
                    }
                }
            }
            hlva.notifyDataSetChanged();
            adaPter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the first occurrence of each element, using equals. The inner loop runs from the end
     * backwards, so a removal never shifts an index still to be checked. Example: [a, b, a, c, b]
     * becomes [a, b, c].
     */
    public void removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
    }

    /**
     * Reads the camera's supported sizes and lets MyCamPara choose the picture and preview sizes.
     * The preview choice is given the window height first, then the width.
     */
    public void getCarameParemts() {
        Camera.Parameters parameters = camera.getParameters();
        supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        supportedPictureSize = parameters.getSupportedPictureSizes();
        pictureSize = MyCamPara.getInstance().getPictureSize(supportedPictureSize, 800);
        previewSize = MyCamPara.getInstance().getPreviewSize(supportedPreviewSizes,
                LayoutParamentUtils.getWindowParamentHigth(this),
                LayoutParamentUtils.getWindowParamentWidth(this));
    }

    static byte[] myData;

    String picPath;
    boolean isPaiPag;
    ArrayList<String> listImagfeile;
    ArrayList<String> listImageTitle;
    ArrayList<String> listNamePag;

    /**
     * Writes the bitmap as a quality-80 JPEG, asks the media scanner to index it and records the
     * path as a pending photo. Setting isPaiPag then makes MyAdapter attach the selected label to
     * it.
     */
    public void saveJpeg(Bitmap bm) {
        // 根据系统时间来命名Jpg的文件名
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
        } else {
            // 如果sd卡存在，创建文件，依据当前时间格式创建文件
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "图片pic");
            if (!dir.exists()) {
                dir.mkdirs();
                ToastUtil.showToast(PhotographActivity.this, "创建拍照文件目录成功");
            }
            // 文件输出流
            String strDate = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            BufferedOutputStream out = null;
            try {
                picPath = dir + File.separator + strDate;
                out = new BufferedOutputStream(new FileOutputStream(picPath));
                bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                Uri uri = Uri.fromFile(new File(picPath));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                listImagfeile.add(picPath);
                if (listImagfeile.size() > 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }

                // Setting isPaiPag before notifyDataSetChanged lets the next label cell built by
                // MyAdapter append this photo's title and tag.
                isPaiPag = true;
                booPag = true;
                ok.setEnabled(true);
                adaPter.notifyDataSetChanged();
                hlva.notifyDataSetChanged();
                // The bitmap is recycled here only when writing succeeded; the caller does not
                // recycle it.
                if (!bm.isRecycled()) {
                    bm.recycle();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != out) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Feeds the horizontal strip. Position 0 is the server-images tile, and position n shows
     * pending photo n - 1 with its title.
     */
    class HorizontalListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listImagfeile.size() + 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            }
            return TYPE_2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // No convertView is reused; every call inflates a fresh item view.
            ViewHolder1Start viewStart = null;
            View viewStart01 = null;
            ViewHolder1 view1 = null;
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    viewStart = new ViewHolder1Start();
                    viewStart01 = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_hlvlistviewend, null, false);
                    viewStart.image = (ImageView) viewStart01.findViewById(com.synetec.common.R.id.image);
                    viewStart.textView = (TextView) viewStart01.findViewById(com.synetec.common.R.id.text);
                    viewStart.Number = (TextView) viewStart01.findViewById(R.id.numberZhangShu);
                    viewStart.relativeAll = (RelativeLayout) viewStart01.findViewById(R.id.xuanzhong);
                    viewStart01.setTag(viewStart);
                    break;
                case 1:
                    view1 = new ViewHolder1();
                    viewStart01 = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_hlvlistview, null);
                    view1.image = (ImageView) viewStart01.findViewById(com.synetec.common.R.id.image);
                    view1.textView = (TextView) viewStart01.findViewById(com.synetec.common.R.id.text);
                    view1.text01 = (TextView) viewStart01.findViewById(R.id.text01);
                    view1.text02 = (TextView) viewStart01.findViewById(R.id.text02);
                    view1.text03 = (TextView) viewStart01.findViewById(R.id.text03);
                    view1.text04 = (TextView) viewStart01.findViewById(R.id.text04);
                    viewStart01.setTag(view1);
                    break;
            }

            switch (type) {
                case 0:
                    // The tile is hidden when there are no server images or none were loaded.
                    // Otherwise it shows the first image and the image count.
                    if ((searchModle_2_5 != null) && (searchModle_2_5.size() == 0)) {     //外层判断前需要 先判空
                        viewStart.relativeAll.setVisibility(View.GONE);
                    } else if (searchModle_2_5 != null) {
                        ImageLoaderUtil.loadDefaultLocalImage(searchModle_2_5.get(0).getImgurl(), viewStart.image);
                        viewStart.textView.setText(languagePresenter.getTextLanguageMessage("已拍照片"));
                        viewStart.Number.setText("" + searchModle_2_5.size());
                    } else {
                        viewStart.relativeAll.setVisibility(View.GONE);
                    }
                    // The tile opens the server-images screen under request 66; onActivityResult
                    // reloads product info when it returns with code 11.
                    viewStart.relativeAll.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PhotographActivity.this, ImageDisposeActivity.class);
                            intent.putExtra("peiId", peiId);
                            intent.putExtra("pagXianShi", "1");
                            startActivityForResult(intent, 66);
                        }
                    });
                    break;
                case 1:
                    view1.text01.setVisibility(View.GONE);
                    view1.text02.setVisibility(View.GONE);
                    view1.text03.setVisibility(View.GONE);
                    view1.text04.setVisibility(View.GONE);
                    // Positions are shifted by one because position 0 is the tile. Example:
                    // position 2 shows listImagfeile[1].
                    ImageLoaderUtil.loadDefaultImage("file://" + listImagfeile.get(position - 1), view1.image);
                    view1.textView.setText(listImageTitle.get(position - 1));
                    break;

            }
            return viewStart01;

        }

    }

    class ViewHolder1Start {
        ImageView image;
        TextView textView, Number;
        RelativeLayout relativeAll;
    }

    class ViewHolder1 {
        ImageView image;
        TextView textView, text01, text02, text03, text04;
    }


    /**
     * Feeds the label grid. Each label cell shows whether its label is selected, used by a photo,
     * or free. The first label cell built after a shot commits the pending selection to the
     * parallel lists. The last cell is a text box for adding labels.
     */
    class MyAdapter extends BaseAdapter {

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View v, ViewGroup vg) {
            int childCount = vg.getChildCount();
            View viewStart = null;
            // A real cell is built only when the parent's current child count equals the position
            // being asked for. Any other call returns a hidden placeholder.
            if (childCount == position) {
                int type = getItemViewType(position);
                switch (type) {
                    case 0:
                        viewStart = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_gridview01, null, false);
                        holder[position].textView = (TextView) viewStart.findViewById(R.id.anzhuangweizhi);
                        holder[position].imageView = (ImageView) viewStart.findViewById(R.id.imageView);
                        viewStart.setTag(holder[position]);
                        break;
                    case 1:
                        viewStart = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_eidttext, null, false);
                        holderEnd[0].editext = (EditText) viewStart.findViewById(R.id.et);
                        viewStart.setTag(holderEnd[0]);
                        break;
                }
                switch (type) {
                    case 0:
                        // Tapping toggles selection. A selected cell falls back to the used look
                        // if a local or server photo holds its position, or to the free look
                        // otherwise. An unselected cell becomes selected and is added to
                        // listNowPai.
                        holder[position].textView.setOnClickListener(new View.OnClickListener() {//监听选取的标签位置，切换该标签的选中状态
                            @Override
                            public void onClick(View v) {

                                // The selected state is recognised by the textround3 background
                                // rather than by a separate flag.
                                if (holder[position].textView.getBackground().
                                        getConstantState().equals(getResources().getDrawable(R.drawable.textround3).getConstantState())) {
                                    for (int i = 0; i < listPai.size(); i++) {
                                        if (listPai.get(i) == position) {
                                            holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                            holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                            holder[position].imageView.setVisibility(View.VISIBLE);
                                            for (int j = 0; j < listNowPai.size(); j++) {
                                                if (listNowPai.get(j) == position) {
                                                    listNowPai.remove(j);
                                                }
                                            }
                                            return;
                                        }
                                    }
                                    // Server image tags are parsed as integers and compared with
                                    // the cell position.
                                    if (searchModle_2_5 != null) {
                                        for (int i = 0; i < searchModle_2_5.size(); i++) {
                                            int imgtag = Integer.parseInt(searchModle_2_5.get(i).getImgtag());
                                            if (imgtag == position) {
                                                holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                                holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                                holder[position].imageView.setVisibility(View.VISIBLE);
                                                for (int j = 0; j < listNowPai.size(); j++) {
                                                    if (listNowPai.get(j) == position) {
                                                        listNowPai.remove(j);
                                                    }
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
                                    holder[position].imageView.setVisibility(View.GONE);
                                    for (int k = 0; k < listNowPai.size(); k++) {
                                        if (listNowPai.get(k) == position) {
                                            listNowPai.remove(k);
                                        }
                                    }
                                } else {
                                    // Selecting also updates biaoPag. Several cells can be
                                    // selected at once; the shutter checks the count.
                                    biaoPag = position;
                                    listNowPai.add(biaoPag);
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
                                    holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuan));
                                    holder[position].imageView.setVisibility(View.VISIBLE);
                                }

                            }

                        });
                        // Runs once per saved shot, on the first label cell built while isPaiPag
                        // is set. The selected position is recorded as used, its label becomes the
                        // photo's title and a tag is chosen. With nothing selected, the title and
                        // tag are empty.
                        if (isPaiPag) {

                            if (listNowPai.size() != 0) {
                                listPai.add(listNowPai.get(0));
                                // The tag is the position when the cell's text equals one of the
                                // six built-in labels. Other labels get "99". Example: a photo
                                // labelled with the third built-in label gets tag "2".
                                if (holder[listNowPai.get(0)].textView.getText().toString().equals(languagePresenter.getTextLanguageMessage("主图"))
                                        || (holder[listNowPai.get(0)].textView.getText() + "").equals(languagePresenter.getTextLanguageMessage("品牌标记"))
                                        || (holder[listNowPai.get(0)].textView.getText() + "").equals(languagePresenter.getTextLanguageMessage("标签位置"))
                                        || (holder[listNowPai.get(0)].textView.getText() + "").equals(languagePresenter.getTextLanguageMessage("安装位置"))
                                        || (holder[listNowPai.get(0)].textView.getText() + "").equals(languagePresenter.getTextLanguageMessage("包装图"))
                                        || (holder[listNowPai.get(0)].textView.getText() + "").equals(languagePresenter.getTextLanguageMessage("方位视图"))) {
                                    listNamePag.add(listNowPai.get(0) + "");
                                } else {
                                    listNamePag.add("99");
                                }
                                listImageTitle.add(list.get(listNowPai.get(0)));
                            } else {
                                listImageTitle.add("");
                                listNamePag.add("");
                            }
                            listNowPai.clear();
                            isPaiPag = false;
                        }
                        // Marks this cell as used when a local shot or a server image holds its
                        // position, and records the position in listAllPai.
                        usedByLocalPhoto = false;
                        usedByServerImage = false;
                        for (int i = 0; i < listPai.size(); i++) {
                            if (position == listPai.get(i)) {
                                holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                holder[position].imageView.setVisibility(View.VISIBLE);
                                usedByLocalPhoto = true;
                                listAllPai.clear();
                                listAllPai.addAll(listPai);
                            }
                        }
                        if ((searchModle_2_5 != null) && (searchModle_2_5.size() != 0)) {
                            for (int k = 0; k < searchModle_2_5.size(); k++) {
                                if ((position + "").equals(searchModle_2_5.get(k).getImgtag())) {
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                    holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                    holder[position].imageView.setVisibility(View.VISIBLE);
                                    usedByServerImage = true;
                                    listAllPai.add(position);
                                }
                            }
                        }
                        // A free cell is auto-selected only if it is the lowest built-in position
                        // no photo uses. Example: with 0 and 2 used, position 1 is selected.
                        // Typed-in labels, at positions 6 and up, are never auto-selected.
                        if (!usedByLocalPhoto && !usedByServerImage) {
                            listGrid.clear();
                            for (int i = 0; i < 6; i++) {
                                listGrid.add(i);
                            }
                            listGrid.removeAll(listAllPai);//移除已经选中的位置，然后对剩余的未选中位置从小到大排序

                            Collections.sort(listGrid);
                            if (listGrid.size() > 0) {
                                if (position == listGrid.get(0)) {
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
                                    holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuan));
                                    holder[position].imageView.setVisibility(View.VISIBLE);
                                    listNowPai.clear();
                                    listNowPai.add(listGrid.get(0));
                                } else {
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
                                    holder[position].imageView.setVisibility(View.GONE);
                                }
                                usedByLocalPhoto = false;
                                usedByServerImage = false;
                            }
                        }

                        holder[position].textView.setText(list.get(position));
                        break;
                    case 1:
                        // Enter appends the typed text as a new label and refreshes the grid.
                        // Duplicate texts are accepted, and empty text only shows a hint.
                        holderEnd[0].editext.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    System.out.println("完成键");
                                    String edit = holderEnd[0].editext.getText() + "";
                                    if ("".equals(edit)) {
                                        ToastUtil.showToast(PhotographActivity.this, "未输入任何的标签条件\n点击软键盘完成按键即可新建标签");
                                    } else {
                                        list.add(holderEnd[0].editext.getText() + "");
                                        // holder is indexed by grid position, so it grows to match
                                        // list before the new label's cell is built.
                                        if (list.size() > holder.length) {
                                            holder = Arrays.copyOf(holder, list.size());
                                            holder[list.size() - 1] = new ViewHolder();
                                        }
                                        adaPter.notifyDataSetChanged();
                                    }

                                }
                                // Returning false leaves the key event to the default handling as
                                // well.
                                return false;
                            }
                        });
                        break;

                }

            } else {
                // The placeholder is inflated but hidden, so calls that do not build a real cell
                // still return a view.
                viewStart = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_eidttext, null, false);
                viewStart.setVisibility(View.GONE);
            }
            return viewStart;

        }


        @Override
        public int getCount() {
            // One cell per label plus the trailing text box.
            return list.size() + 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position, equal to list.size(), is the text-box type.
            if (position != list.size()) {
                return TYPE_3;
            }
            return 1;
        }

    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    class ViewHolderEnd {
        EditText editext;
    }

}
