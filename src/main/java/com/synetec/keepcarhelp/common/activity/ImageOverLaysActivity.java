/*
 * Lets the user lay annotation overlays over one image, edit their values in per-kind panels, and
 * save the composed area as a new image. The overlays are arrows, dimension lines, hole, tooth,
 * electrical and free-text labels, and a QR code or logo image. onCreate reads the intent extras,
 * sizes the image area and wires the controls. When a product id is passed, it also starts two
 * requests: one fills the company record and QR bitmap, the other fills the product record used by
 * the text-insert dialog. Touch handling in onTouchEvent and the panel buttons in onClick share
 * the static type and currentView to decide which overlay a gesture or edit acts on. After each
 * lift, onTouchEvent resets type to -1. The save button either returns the saved path to the
 * caller, or uploads the file and then attaches the returned URL to the product as a second
 * request.
 */
package com.synetec.keepcarhelp.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.common.modle.GetCompanyByRidAndCid;
import com.synetec.keepcarhelp.common.modle.PhotoModle;
import com.synetec.keepcarhelp.common.modle.SearchModle2_1;
import com.synetec.keepcarhelp.common.modle.SearchModle2_2;
import com.synetec.keepcarhelp.common.modle.SearchModle2_3;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.Arrow;
import com.synetec.keepcarhelp.view.Line;
import com.synetec.keepcarhelp.view.MoveImageView;
import com.synetec.keepcarhelp.view.MoveTextView;
import com.synetec.keepcarhelp.view.PathView;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

//图片标注页面
public class ImageOverLaysActivity extends BaseActivity implements View.OnClickListener {
    private UserBean mUser;
    /**
     * Shared by the product request and the upload chain; every callback of those requests
     * dismisses it, and the upload chain keeps it open across both of its requests.
     */
    protected Dialog loadDialog;
    RelativeLayout rlExtendsContent, rlContent;
    /**
     * screeWidth drives where the magnifier is parked. headHeight is measured in
     * onWindowFocusChanged and handed to every overlay view created afterwards; it stays 0 until
     * the window first gains focus.
     */
    int screeWidth, headHeight;
    LinearLayout linear01, linear02, linear03, linear04, linear05, linear06, linear07, linear08, linearall;
    Spinner spinner02_1, spinner02_2, spinner03_1, spinner04_1;
    /**
     * The overlay that the edit panels, delete buttons and confirm buttons act on. The add methods
     * set it; deleting a view removes it from the layout but leaves this reference pointing at it.
     */
    public static View currentView;
    /**
     * Pointer position at ACTION_DOWN, taken with getX/getY. Later events are compared with it to
     * tell a tap from a drag.
     */
    public static float firstX, firstY;
    PathView pathView;
    EditText edit02_1, edit02_2, edit02_3;
    EditText edit03_1, edit03_2, edit03_3, edit03_4;
    EditText edit04_1, edit04_2, edit04_3, edit04_4, edit04_5;
    EditText edit05_1, edit05_2, edit05_3, edit05_4;
    EditText edit06_1;
    SearchModle2_3 searchModle2_3;

    /**
     * Written by the layout listener as 1 when the soft keyboard is judged open and 0 otherwise;
     * nothing in this class reads it.
     */
    public static int isShowKeyInput;
    TextView tv_diameter;
    /**
     * Index order matters: Line.lehgthPosition stores a position into this array, and the ok2
     * handler reads the text back by that index when it builds the line's label. spinner02_2Datas
     * works the same way for units.
     */
    String[] spinner02_1Datas = {"长度L", "高度h", "宽度b", "厚度t", "中距a", "弧长⌒", "直径φ", "盘径φ", "牙径M"};
    String[] spinner02_2Datas = {"mm", "cm", "m"};
    /**
     * Position 0 is a through hole and 1 a threaded hole; MoveTextView.holeStyle stores this
     * position, and the hole label, the ok3 label prefix and the diameter caption all switch on
     * it.
     */
    String[] spinner03_1Datas = {"通孔", "牙孔"};
    String[] spinner04_1Datas = {"斜齿", "直齿"};
    Dialog compareDialog;
    /**
     * Null until the company request succeeds; until then a QR overlay keeps the placeholder
     * launcher icon.
     */
    Bitmap QrCodeBitmap;

    /**
     * Kind of overlay the current gesture acts on, judged by the casts in onTouchEvent: 0 line, 1
     * MoveTextView, 2 arrow, 3 MoveImageView, and -1 for none. onTouchEvent sets it back to -1 on
     * every ACTION_UP.
     */
    public static int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_overlays);
        mUser = BaseApplication.getInstance().userBean;
        // Must run before initView, which reads urlStr to load the image.
        initData();
        screeWidth = CommonUtil.getScreenWidth(this);
        initView();
        initkeyboardListener();

        // The spinners are looked up in initView, so initDatas and initPathView must come after
        // it.
        initDatas();
        initPathView();
        // Without a product id neither request runs, so the QR bitmap, the company record and the
        // product record stay null. The QR and logo overlays then show only the placeholder, and
        // the dialog's data items add nothing.
        if (peiIdStr != null) {
            getCompanyByRidAndCid();  //微链码
            getXiangInfo();//项目编号
        }
    }

    /**
     * 放大镜初始化
     */
    private void initPathView() {
        // The magnifier is added to the outer container rather than to the image area, so its X
        // and Y are in the outer container's coordinates. It starts at X 0 and 100 dp down.
        pathView = new PathView(this);
        pathView.setY(0);
        pathView.setY(CommonUtil.dip2px(this, 100));
        rlExtendsContent.addView(pathView);
    }

    /**
     * 变换放大镜位置
     */
    private void changeView(int horizonX, int horizonY) {
        // Called from onTouchEvent to park the magnifier on the side of the screen away from the
        // finger.
        pathView.setX(horizonX);
        pathView.setY(horizonY);
    }

    //气泡标注id
    String imgId, peiIdStr, imgTagName, imgTag;
    //图片地址和来源页标识
    String urlStr, pag;

    private void initData() {
        Intent intent = getIntent();
        // Every extra may be absent; absent ones leave the fields null. pag then matches none of
        // the save branches, and a null peiIdStr skips both requests.
        if (intent != null) {
            peiIdStr = intent.getStringExtra("peiId");
            urlStr = intent.getStringExtra("url");
            pag = getIntent().getStringExtra("pag");
            imgTagName = getIntent().getStringExtra("imgTagName");
            imgTag = getIntent().getStringExtra("imgTag");
            imgId = getIntent().getStringExtra("imgId");
        }
    }

    //获取二级域名
    GetCompanyByRidAndCid getCompanyByRidAndCid;

    /**
     * Posts the company request with the user's details attached. On success the first row of the
     * "table" result is kept and its secondleveldomain is turned into the QR bitmap. Error and
     * failure are ignored, leaving getCompanyByRidAndCid null, so the logo, phone, address and
     * company-name features stay inert.
     */
    public void getCompanyByRidAndCid() {
        Param param = new Param("CompanyAction.GetCompanyByRidAndCid");

        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(param, this);

        okHttpManage.execRequest(ImageOverLaysActivity.this, requestManage.postDataRequest(ImageOverLaysActivity.this, param), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue msg) {
                // An empty or missing table leaves both the company record and the QR bitmap
                // unset.
                List<GetCompanyByRidAndCid> getCompanyByRidAndCids = msg.getPersons("table", GetCompanyByRidAndCid.class);
                if (getCompanyByRidAndCids != null && !getCompanyByRidAndCids.isEmpty()) {
                    getCompanyByRidAndCid = getCompanyByRidAndCids.get(0);
                    Create2QR(getCompanyByRidAndCid.secondleveldomain);
                }
            }

            @Override
            public void onError(Call arg0, ReturnValue msg) {

            }

            @Override
            public void onFailure(ReturnValue msg) {

            }

        });
    }

    //创建微链码
    public void Create2QR(String content_str) {
        // Appends one of two fixed domain suffixes to the given subdomain, which comes from the
        // company record.
        String mlw;
        if (StringUtil.isSame("https://dc.partscloud.example/appservice.asmx/Entrance", "http://203.0.113.10:10001/appservice.asmx/")) {
            //测试版
            mlw = ".test.partscloud.example";
        } else {
            //正式版
            mlw = ".partscloud.example";
        }
        // Renders the combined text as a square QR bitmap 180 dp wide, converted to pixels for
        // this device.
        QrCodeBitmap = BitmapUtil.createQRCode(content_str + mlw, CommonUtil.dip2px(getApplicationContext(), 180));
    }

    //根据产品id获取项目编号
    public void getXiangInfo() {
        // Shows a loading dialog while product data for peiIdStr is fetched; every callback
        // dismisses it.
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null) {
            loadDialog.show();
        }

        Param param = new Param("GetProducts");

        BaseUrlManage urlManage = new BaseUrlManage();
        urlManage.addUserInformation(param, this);
        param.setParameter("id", peiIdStr);

        okHttpManage.execLoginRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call arg0, ReturnValue msg) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }

            }

            @Override
            public void onSuccess(ReturnValue msg) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }

                String strJson = msg.Message;
                // Rewrites an empty-string Value into an empty array before parsing, so an item
                // with no rows still parses where a list is expected instead of holding a string.
                strJson = strJson.replace("\"Value\":\"\"", "\"Value\":[]");
                SearchModle2_1 searchModle2_1 = GsonUtil.getPerson(strJson, SearchModle2_1.class);
                if (searchModle2_1 != null && !StringUtil.isEmpty(searchModle2_1.getItems())) {
                    // get(1) reads the second item, so the parsed response needs at least two
                    // items. Only the first row of that item's Value is kept, in searchModle2_3,
                    // for the text-insert dialog.
                    SearchModle2_2 seaModle2_2 = searchModle2_1.getItems().get(1);
                    List<SearchModle2_3> searchModle2_3List = seaModle2_2.getValue();
                    if (searchModle2_3List != null && searchModle2_3List.size() > 0) {
                        searchModle2_3 = searchModle2_3List.get(0);
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue msg) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        rlExtendsContent = (RelativeLayout) findViewById(R.id.rl_extends_content);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        // Makes the annotation area a square as wide as the screen. For example, on a 1080 px wide
        // screen it is 1080 by 1080, and the rule set after it centres it vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.getScreenWidth(this), CommonUtil.getScreenWidth(this));
        rlContent.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlContent.setLayoutParams(layoutParams);

        ImageView ivimg = (ImageView) findViewById(R.id.iv_img);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(CommonUtil.getScreenWidth(this), CommonUtil.getScreenWidth(this));
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        ivimg.setLayoutParams(layoutParams1);
        // A string containing "http" is treated as a remote URL and loaded by the image loader;
        // any other non-empty string is treated as a local file path. An empty or null urlStr
        // leaves the image view blank.
        if (!StringUtil.isEmpty(urlStr) && urlStr.contains("http")) {
            ImageLoaderUtil.loadDefaultImage(urlStr, ivimg);
        } else if (!StringUtil.isEmpty(urlStr)) {
            File file = new File(urlStr);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes at half size on each axis, so a 4000 by 3000 photo becomes a 2000 by 1500
            // bitmap, a quarter of the memory.
            opts.inSampleSize = 2;
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            ivimg.setImageBitmap(myBitmap);
        }
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        findViewById(R.id.btn_biaozhu).setOnClickListener(this);
        linearall = (LinearLayout) findViewById(R.id.linearall);
        //箭头
        linear01 = (LinearLayout) findViewById(R.id.linear01);
        //线
        linear02 = (LinearLayout) findViewById(R.id.linear02);
        edit02_1 = (EditText) findViewById(R.id.edit02_1);
        edit02_2 = (EditText) findViewById(R.id.edit02_2);
        edit02_3 = (EditText) findViewById(R.id.edit02_3);
        //孔
        linear03 = (LinearLayout) findViewById(R.id.linear03);
        edit03_1 = (EditText) findViewById(R.id.edit03_1);
        edit03_2 = (EditText) findViewById(R.id.edit03_2);
        edit03_3 = (EditText) findViewById(R.id.edit03_3);
        tv_diameter = (TextView) findViewById(R.id.tv_diameter);
        edit03_4 = (EditText) findViewById(R.id.edit03_4);

        //齿
        linear04 = (LinearLayout) findViewById(R.id.linear04);
        edit04_1 = (EditText) findViewById(R.id.edit04_1);
        edit04_2 = (EditText) findViewById(R.id.edit04_2);
        edit04_3 = (EditText) findViewById(R.id.edit04_3);
        edit04_4 = (EditText) findViewById(R.id.edit04_4);
        edit04_5 = (EditText) findViewById(R.id.edit04_5);

        //电流
        linear05 = (LinearLayout) findViewById(R.id.linear05);
        edit05_1 = (EditText) findViewById(R.id.edit05_1);
        edit05_2 = (EditText) findViewById(R.id.edit05_2);
        edit05_3 = (EditText) findViewById(R.id.edit05_3);
        edit05_4 = (EditText) findViewById(R.id.edit05_4);
        //文字
        linear06 = (LinearLayout) findViewById(R.id.linear06);
        edit06_1 = (EditText) findViewById(R.id.edit06_1);

        spinner02_1 = (Spinner) findViewById(R.id.food_spinner02_1);
        spinner02_2 = (Spinner) findViewById(R.id.food_spinner02_2);
        spinner03_1 = (Spinner) findViewById(R.id.food_spinner03_1);
        spinner04_1 = (Spinner) findViewById(R.id.food_spinner04_1);

        findViewById(R.id.relative01).setOnClickListener(this);
        findViewById(R.id.relative02).setOnClickListener(this);
        findViewById(R.id.relative03).setOnClickListener(this);
        findViewById(R.id.relative04).setOnClickListener(this);
        findViewById(R.id.relative05).setOnClickListener(this);
        findViewById(R.id.relative06).setOnClickListener(this);
        findViewById(R.id.relative07).setOnClickListener(this);
        findViewById(R.id.relative08).setOnClickListener(this);

        //删除
        findViewById(R.id.shanchu1).setOnClickListener(this);
        findViewById(R.id.shanchu2).setOnClickListener(this);
        findViewById(R.id.shanchu3).setOnClickListener(this);
        findViewById(R.id.shanchu4).setOnClickListener(this);
        findViewById(R.id.shanchu5).setOnClickListener(this);
        findViewById(R.id.shanchu6).setOnClickListener(this);

        //确定
        findViewById(R.id.ok1).setOnClickListener(this);
        findViewById(R.id.ok2).setOnClickListener(this);
        findViewById(R.id.ok3).setOnClickListener(this);
        findViewById(R.id.ok4).setOnClickListener(this);
        findViewById(R.id.ok5).setOnClickListener(this);
        findViewById(R.id.ok6).setOnClickListener(this);

        //下边的添加
        findViewById(R.id.add_06).setOnClickListener(this);

    }

    private void initkeyboardListener() {
        // On every layout pass, compares the root view's height with the container's height; a gap
        // over 100 px counts as an open keyboard. For example, a root of 1920 px and a container
        // of 1200 px give 720, so isShowKeyInput becomes 1.
        rlExtendsContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取屏幕的高度
                int screenHeight = rlExtendsContent.getRootView().getHeight();
                //获取屏幕的高度和窗口可见区域的高度差
                int heightDiffer = screenHeight - rlExtendsContent.getHeight();

                //如果高度差超过了该阈值，我们可以认为软键盘是打开的
                if (heightDiffer > 100) {
                    isShowKeyInput = 1;
                    //软键盘打开
                } else {
                    isShowKeyInput = 0;
                    //软键盘关闭
                }
            }
        });
    }

    /**
     * The text label currently drawn with the red highlight. It is kept so the highlight can be
     * cleared when another label is tapped or added.
     */
    public static MoveTextView lastMoveTextView = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position uses view-local coordinates, while the drags below pass raw
                // screen coordinates to the overlays; the tap test compares local with local.
                firstX = event.getX();
                firstY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as a drag when either axis moved more than 3 px from the down
                // point. A move along one axis only, such as dx 50 and dy 2, is a drag too. The
                // same test at ACTION_UP decides between tap and drag.
                if (Math.abs(event.getX() - firstX) <= 3 && Math.abs(firstY - event.getY()) <= 3) {

                } else {
                    // Each branch casts currentView to the class matching type. A type that does
                    // not match the current view's class would fail the cast.
                    if (type == 0) {
                        if (currentView != null) {
                            Line currentLine = (Line) currentView;
                            // For a line, part 0 moves the whole line, part 2 its caption, and part
                            // 3 is dragged with the magnifier following the finger.
                            if (currentLine.ontuchIsWho == 0 || currentLine.ontuchIsWho == 2) {
                                float x = event.getRawX();
                                float y = event.getRawY();
                                currentLine.setTranslation(currentLine, rlContent, x, y, headHeight);
                            } else if (currentLine.ontuchIsWho == 3) {
                                float x = event.getRawX();
                                float y = event.getRawY();

                                // Captures a square of side 2 × radius centred on the finger from
                                // the screen, and rounds its corners for the magnifier.
                                Bitmap bitmap = CommonUtil.getBitmap(this, (int) (x - pathView.radius), (int) (y - pathView.radius), pathView.radius * 2, pathView.radius * 2);    //截取这部分图片
                                bitmap = CommonUtil.makeRoundCorner(bitmap);    //将图片转换为圆角
                                // Example with radius 100: a finger at x 250 is within 280 of the
                                // left edge, so the magnifier moves to X screeWidth − 200. A
                                // finger within 280 of the right edge sends it to X 0. In between,
                                // it stays where it was.
                                if (x <= pathView.radius * 2 + 80) {
                                    changeView(screeWidth - pathView.radius * 2, CommonUtil.dip2px(this, 100));
                                } else if (x >= screeWidth - pathView.radius * 2 - 80) {
                                    changeView(0, CommonUtil.dip2px(this, 100));
                                }
                                pathView.setBitmap(bitmap);
                                pathView.setVisibility(View.VISIBLE);
                                currentLine.setRightRotate(currentLine, rlContent, x, y, headHeight);
                            }
                        }
                    } else if (type == 1) {
                        // Text labels simply follow the finger in raw screen coordinates.
                        if (currentView != null) {
                            MoveTextView moveTextView = (MoveTextView) currentView;
                            moveTextView.setTranslation(event.getRawX(), event.getRawY());
                        }
                    } else if (type == 2) {
                        if (currentView != null) {
                            // For an arrow this branch only shows the magnified view of parts 0
                            // and 2 under the finger; the arrow itself is not moved here.
                            Arrow arrowView = (Arrow) currentView;
                            float x = event.getRawX();
                            float y = event.getRawY();
                            if (arrowView.ontuchIsWho == 2 || arrowView.ontuchIsWho == 0) {
                                Bitmap bitmap = CommonUtil.getBitmap(this, (int) (x - pathView.radius), (int) (y - pathView.radius), pathView.radius * 2, pathView.radius * 2);    //截取这部分图片
                                bitmap = CommonUtil.makeRoundCorner(bitmap);    //将图片转换为圆角
                                pathView.setBitmap(bitmap);
                                pathView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (type == 3) {
                        if (currentView != null) {
                            MoveImageView moveImageView = (MoveImageView) currentView;
                            moveImageView.setTranslation(event.getRawX(), event.getRawY());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The magnifier is hidden on every lift, whether the gesture was a tap or a drag.
                pathView.setVisibility(View.GONE);
                // The same 3 px test as the move case. A tap opens the edit panel for the touched
                // overlay. Arrows and images share one panel, lines fill theirs from stored
                // values, and text labels pick their panel by textType.
                if (Math.abs(event.getX() - firstX) <= 3 && Math.abs(firstY - event.getY()) <= 3) {
                    if (type == 2) {
                        hiddenAll();
                        showArrowOrImageView();

                    } else if (type == 0) {
                        hiddenAll();
                        showLine();//直线
                    } else if (type == 1) {
                        if (currentView != null) {
                            MoveTextView moveTextView = (MoveTextView) currentView;
                            hiddenAll();
                            if (moveTextView.textType == 0) {
                                showHole();  //孔
                            } else if (moveTextView.textType == 1) {
                                showTooth();//牙
                            } else if (moveTextView.textType == 2) {
                                showElectriCurrent();//电流
                            } else if (moveTextView.textType == 3) {
                                showTextview();//文字
                            }
                            // Only one label carries the highlight: the previous one loses its
                            // background and flag before the tapped one gains both.
                            if (lastMoveTextView != null) {
                                lastMoveTextView.isShowBg = false;
                                lastMoveTextView.setBackgroundResource(0);
                            }
                            lastMoveTextView = moveTextView;
                            moveTextView.isShowBg = true;
                            moveTextView.setBackgroundResource(R.drawable.red_line_color);
                        }
                    } else if (type == 3) {
                        if (currentView != null) {
                            MoveImageView moveImageView = (MoveImageView) currentView;
                            hiddenAll();
                            showArrowOrImageView();//添加照片
                        }
                    }
                    // type is cleared before returning so the next gesture starts with no overlay
                    // chosen until one is set again.
                    type = -1;
                    return super.onTouchEvent(event);
                } else {
                    // At the end of a line drag, the end handles and caption are added again at
                    // the new position, unless the drag moved only the caption (part 2).
                    if (type == 0) {
                        if (currentView != null) {
                            Line currentLine = (Line) currentView;
                            if (currentLine.ontuchIsWho != 2) {
                                currentLine.addleftView(rlContent, this);
                                currentLine.addrightView(rlContent, this);
                                currentLine.addTextView(rlContent, this);
                            }
                        }
                    }
                }
                type = -1;
                break;
            default:
                break;
        }
        // Reports every event as handled.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        View findViewById = window.findViewById(android.R.id.content);
        // The top of the content view inside the window is the height of whatever sits above the
        // content, in pixels. It is refreshed on each focus change, and only overlays created
        // afterwards receive the new value.
        headHeight = findViewById.getTop();
    }

    /**
     * spinner的数据初始化
     */
    public void initDatas() {
        // All four spinners share one item layout. The hole spinner also gets a listener that
        // switches the diameter caption, so it matches the hole style while the user edits.
        ArrayAdapter<String> spinnerAdapter02_1 = new ArrayAdapter<String>(ImageOverLaysActivity.this,
                R.layout.item_spinner_textview, spinner02_1Datas);
        ArrayAdapter<String> spinnerAdapter02_2 = new ArrayAdapter<String>(ImageOverLaysActivity.this,
                R.layout.item_spinner_textview, spinner02_2Datas);
        ArrayAdapter<String> spinnerAdapter03_1 = new ArrayAdapter<String>(ImageOverLaysActivity.this,
                R.layout.item_spinner_textview, spinner03_1Datas);
        ArrayAdapter<String> spinnerAdapter04_1 = new ArrayAdapter<String>(ImageOverLaysActivity.this,
                R.layout.item_spinner_textview, spinner04_1Datas);

        spinnerAdapter02_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter02_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter03_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter04_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner02_1.setAdapter(spinnerAdapter02_1);
        spinner02_2.setAdapter(spinnerAdapter02_2);
        spinner03_1.setAdapter(spinnerAdapter03_1);
        // Position 0 (through hole) shows the diameter caption and position 1 (threaded) the
        // thread caption; showHole sets the same caption from the stored holeStyle.
        spinner03_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if (position == 0) {
                    if (tv_diameter != null)
                        tv_diameter.setText("直径");
                } else if (position == 1) {
                    if (tv_diameter != null)
                        tv_diameter.setText("牙径");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner04_1.setAdapter(spinnerAdapter04_1);
    }

    /**
     * 添加箭头
     */
    private void addArrow() {
        // The arrow gets the header height and this activity, then becomes currentView so the
        // shared panel's delete and confirm act on it.
        Arrow arrow = new Arrow(this, rlContent);
        arrow.setlineParams(headHeight, arrow, this);
        rlContent.addView(arrow);
        currentView = arrow;
    }

    /**
     * 显示箭头相关布局
     */
    private void showArrowOrImageView() {
        // Arrows and image overlays share this panel, so shanchu1 has to handle both classes.
        linearall.setVisibility(View.GONE);
        linear01.setVisibility(View.VISIBLE);
    }

    /**
     * 添加线
     */
    private void addLine() {
        // A line consists of the line view plus a caption and two end handles, each added to
        // rlContent separately. Deleting a line therefore removes all four views (see shanchu2).
        Line line = new Line(this, rlContent);
        line.setlineParams(headHeight, line, this);
        rlContent.addView(line);
        line.addline(this);
        line.addTextView(rlContent, this);
        line.addleftView(rlContent, this);
        line.addrightView(rlContent, this);
        currentView = line;
    }

    /**
     * 显示线
     */
    private void showLine() {
        // Pre-fills the panel from the values last confirmed with ok2, so reopening a line shows
        // what it holds. A new line shows whatever the Line class starts with.
        if (currentView != null && currentView instanceof Line) {
            Line line = (Line) currentView;
            edit02_1.setText(line.value1);
            edit02_2.setText(line.value2);
            edit02_3.setText(line.value3);
            spinner02_1.setSelection(line.lehgthPosition);
            spinner02_2.setSelection(line.unitPosition);
        }
        linearall.setVisibility(View.GONE);
        linear02.setVisibility(View.VISIBLE);
    }

    /**
     * 所有布局隐藏
     */
    private void hiddenAll() {
        // Leaves the button bar linearall untouched; each show method hides it itself.
        linear02.setVisibility(View.GONE);
        linear01.setVisibility(View.GONE);
        linear03.setVisibility(View.GONE);
        linear04.setVisibility(View.GONE);
        linear05.setVisibility(View.GONE);
        linear06.setVisibility(View.GONE);
    }

    /**
     * Scratch text built by the confirm handlers. The ok2 handler's delayed runnable reads this
     * field when it runs, not when it is posted.
     */
    String value = "";

    /**
     * TextView添加
     *
     * @param type 0:孔，1:齿，2:电流，3:文字
     */
    private void addTextView(int type) {
        // Only the previous label's background is cleared here; its isShowBg flag is not reset.
        if (lastMoveTextView != null) {
            lastMoveTextView.setBackgroundResource(0);
        }
        // The type argument becomes the label's textType, which onTouchEvent later uses to pick
        // the panel on a tap.
        MoveTextView moveTextView = new MoveTextView(this, headHeight, rlContent);
        moveTextView.setlineParams(moveTextView, this, type);

        rlContent.addView(moveTextView);
        currentView = moveTextView;
        lastMoveTextView = moveTextView;
    }

    /**
     * 显示孔
     */
    private void showHole() {
        // Fills the hole panel from the label's stored fields. The diameter caption and spinner
        // follow holeStyle: 1 means threaded, any other value means through.
        if (currentView instanceof MoveTextView) {
            MoveTextView moveTextView = (MoveTextView) currentView;
            edit03_1.setText(moveTextView.holeStr);
            edit03_2.setText(moveTextView.holeNumStr);
            edit03_3.setText(moveTextView.diameterStr);
            edit03_4.setText(moveTextView.customStr);
            if (moveTextView.holeStyle == 1) {
                tv_diameter.setText("牙径");
            } else {
                tv_diameter.setText("直径");
            }
            spinner03_1.setSelection(moveTextView.holeStyle);
        }
        linearall.setVisibility(View.GONE);
        linear03.setVisibility(View.VISIBLE);
    }

    /**
     * 显示牙
     */
    private void showTooth() {
        // Same pattern as showHole for the tooth fields, with toothStyle selecting straight or
        // helical.
        linearall.setVisibility(View.GONE);
        linear04.setVisibility(View.VISIBLE);
        if (currentView instanceof MoveTextView) {
            MoveTextView moveTextView = (MoveTextView) currentView;
            edit04_1.setText(moveTextView.toothStr);
            edit04_2.setText(moveTextView.toothNumStr);
            edit04_3.setText(moveTextView.toothSize);
            edit04_4.setText(moveTextView.toothThickness);
            edit04_5.setText(moveTextView.customStr2);
            spinner04_1.setSelection(moveTextView.toothStyle);
        }
    }

    /**
     * 显示电流
     */
    private void showElectriCurrent() {
        // Fills the electrical panel with voltage, current, power and the custom note.
        linearall.setVisibility(View.GONE);
        if (currentView instanceof MoveTextView) {
            MoveTextView moveTextView = (MoveTextView) currentView;
            edit05_1.setText(moveTextView.voltageStr);
            edit05_2.setText(moveTextView.electriCurrentStr);
            edit05_3.setText(moveTextView.powerStr);
            edit05_4.setText(moveTextView.customStr3);
        }
        linear05.setVisibility(View.VISIBLE);
    }

    /**
     * 显示文字
     */
    private void showTextview() {
        // The free-text panel holds one field, also used as the target of the insert dialog.
        if (currentView instanceof MoveTextView) {
            MoveTextView moveTextView = (MoveTextView) currentView;
            edit06_1.setText(moveTextView.textStr);
        }
        linearall.setVisibility(View.GONE);
        linear06.setVisibility(View.VISIBLE);
    }

    /**
     * Set once a logo overlay with company data is added, so a second logo is refused; deleting a
     * logo through shanchu1 clears it.
     */
    Boolean ishasLogo = false;

    /**
     * type 0 adds a QR overlay and 1 a company logo; any other value adds one with only the
     * placeholder icon. Each starts with the launcher icon, and the icon is replaced only when the
     * QR bitmap or company record has arrived.
     */
    private void addMoveImageView(int type) {
        // The check applies only to logos; QR overlays can be added any number of times.
        if (ishasLogo && type == 1) {
            return;
        }
        MoveImageView moveImageView = new MoveImageView(this, headHeight, type, rlContent);
        moveImageView.setimageView(R.mipmap.ic_launcher, moveImageView, this);
        // A logo added before the company request returns keeps the placeholder and leaves
        // ishasLogo false, so another logo can still be added.
        if (type == 0 && QrCodeBitmap != null) {
            moveImageView.setImageBitmap(QrCodeBitmap);
        } else if (type == 1 && getCompanyByRidAndCid != null) {
            ishasLogo = true;
            String companyLogo1 = getCompanyByRidAndCid.companyimageUrl;
            ImageLoaderUtil.loadDefaultImage(companyLogo1, moveImageView);
        }
        rlContent.addView(moveImageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_biaozhu:
                //图片标注处理
                String imagePathStr = CommonUtil.saveCurrentImage2(rlContent, 0, 0, "partscloud_img");
                if (!StringUtil.isEmpty(imagePathStr)) {
                    CommonUtil.updateFileImageview(this, new File(imagePathStr));
                }
                // pag "1" and "3" both return the saved path with result code 4 and close. "2"
                // uploads it to the product instead. Any other value saves the file but leaves the
                // screen open.
                if ("1".equals(pag)) {
                    ToastUtil.showToast(getApplicationContext(), "成功生成标注");
                    Intent intent = new Intent();
                    intent.putExtra("imagePathStr", imagePathStr);
                    setResult(4, intent);
                    finish();
                } else if ("2".equals(pag)) {
                    //上传标注图
                    loadDialog = DialogUtil.createLoadingDialog(this, "新标注图玩命上传中...");
                    // The dialog stays up through both the upload and the product update, and is
                    // dismissed by whichever callback ends the chain.
                    loadDialog.show();
                    getTuShangChuan(imagePathStr);
                } else if ("3".equals(pag)) {
                    ToastUtil.showToast(getApplicationContext(), "成功生成标注");
                    Intent intent = new Intent();
                    intent.putExtra("imagePathStr", imagePathStr);
                    setResult(4, intent);
                    finish();
                }
                break;
            case R.id.relative01:
                //箭头
                addArrow();
                showArrowOrImageView();
                break;
            case R.id.relative02:
                //直线
                addLine();
                showLine();
                break;
            case R.id.relative03:
                //孔
                addTextView(0);
                showHole();

                break;
            case R.id.relative04:
                //齿
                addTextView(1);
                showTooth();
                break;
            case R.id.relative05:
                //电流
                addTextView(2);
                showElectriCurrent();
                break;
            case R.id.relative06:
                //文字
                addTextView(3);
                showTextview();
                break;
            case R.id.relative07:
                //二维码
                addMoveImageView(0);
                break;
            case R.id.relative08:
                //logo
                addMoveImageView(1);

                break;
            // The arrow/image panel's delete. Deleting a logo re-allows adding one; other classes
            // are left in place.
            case R.id.shanchu1:
                //箭头删除
                if (currentView != null) {
                    if (currentView instanceof Arrow) {
                        rlContent.removeView(currentView);
                        setViewLayout();
                    } else if (currentView instanceof MoveImageView) {
                        MoveImageView moveImageView = (MoveImageView) currentView;
                        if (moveImageView.type == 1) {
                            ishasLogo = false;
                        }
                        rlContent.removeView(currentView);
                        setViewLayout();
                    }
                }
                break;
            case R.id.shanchu2:
                //线删除
                if (currentView != null && currentView instanceof Line) {
                    Line currentLine = (Line) currentView;
                    rlContent.removeView(currentLine.rightView);
                    rlContent.removeView(currentLine.leftView);
                    rlContent.removeView(currentLine.tvView);
                    rlContent.removeView(currentView);
                    // Control then continues into the text-label check below. currentView still
                    // refers to the removed Line, so that check does not match and nothing more is
                    // removed.
                    setViewLayout();
                }
                //无break，继续执行下面的文字类删除判断
            case R.id.shanchu3:
                //孔删除
            case R.id.shanchu4:
                //齿删除
            case R.id.shanchu5:
                //电流删除
            case R.id.shanchu6:
                //文字删除
                if (currentView != null && currentView instanceof MoveTextView) {
                    // Removes the label from the layout. lastMoveTextView may still refer to it.
                    rlContent.removeView(currentView);
                    setViewLayout();
                }
                break;
            case R.id.ok1:
                //箭头和图片
                setViewLayout();
                break;
            case R.id.ok2:
                //线
                CommonUtil.hiddenInput(this, v);
                if (currentView != null && currentView instanceof Line) {
                    Line currentLine = (Line) currentView;
                    int index02_1;
                    int index02_2;

                    //长度spinner下标
                    index02_1 = spinner02_1.getSelectedItemPosition();
                    // getSelectedItemPosition returns -1 when nothing is selected. Clamping to 0
                    // keeps the array lookups below in range, and the unit spinner is clamped the
                    // same way.
                    index02_1 = index02_1 < 0 ? 0 : index02_1;

                    //单位spinner下标
                    index02_2 = spinner02_2.getSelectedItemPosition();
                    index02_2 = index02_2 < 0 ? 0 : index02_2;

                    currentLine.lehgthPosition = index02_1;
                    currentLine.unitPosition = index02_2;

                    currentLine.value1 = edit02_1.getText().toString();
                    currentLine.value2 = edit02_2.getText().toString();
                    currentLine.value3 = edit02_3.getText().toString();
                    value = "";
                    if (!StringUtil.isEmpty(currentLine.value1)) {
                        value = value + currentLine.value1 + ":";
                    }
                    // Example: value1 "A", length index 0 "长度L", value2 "20", unit index 0 "mm",
                    // value3 "x" give "A:长度L20mm,x". With value1 and value3 empty, the result is
                    // "长度L20mm".
                    value = value + spinner02_1Datas[index02_1] + currentLine.value2 + spinner02_2Datas[index02_2];

                    if (!StringUtil.isEmpty(currentLine.value3)) {
                        value = value + "," + currentLine.value3;
                    }
                    //线显示的数值处理
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Applied 500 ms after the tap, on the main thread through a Handler,
                            // using the value field as it stands at that moment.
                            currentLine.setvalue(rlContent, value, ImageOverLaysActivity.this);
                        }
                    }, 500);
                }
                setViewLayout();
                break;
            case R.id.ok3:
                //孔
                if (currentView != null) {
                    // Only MoveTextView targets are updated; any other currentView just closes the
                    // panel.
                    CommonUtil.hiddenInput(this, v);
                    if (currentView instanceof MoveTextView) {
                        int index03_1;
                        MoveTextView moveTextView = (MoveTextView) currentView;
                        moveTextView.holeStr = edit03_1.getText().toString();
                        moveTextView.holeNumStr = edit03_2.getText().toString();
                        moveTextView.diameterStr = edit03_3.getText().toString();
                        moveTextView.customStr = edit03_4.getText().toString();

                        // The spinner position becomes holeStyle, which picks the prefix below.
                        index03_1 = spinner03_1.getSelectedItemPosition();
                        index03_1 = index03_1 < 0 ? 0 : index03_1;

                        moveTextView.holeStyle = index03_1;

                        //标记内容
                        value = "";
                        //holeStr
                        if (!StringUtil.isEmpty(moveTextView.holeStr)) {
                            value = value + moveTextView.holeStr + ":";
                        }
                        //数目
                        if (!StringUtil.isEmpty(moveTextView.holeNumStr)) {
                            value = value + moveTextView.holeNumStr + "-";
                        }
                        //通孔="Φ"+d，牙孔="M"+d
                        if (moveTextView.holeStyle == 0) {
                            // Example: holeStr "A", count "4", diameter "8", style 0 give
                            // "A:4-Φ8mm"; style 1 would give "A:4-M8". The diameter part is added
                            // even when empty, giving "Φmm".
                            value = value + "Φ" + moveTextView.diameterStr + "mm";

                        } else if (moveTextView.holeStyle == 1) {
                            value = value + "M" + moveTextView.diameterStr;
                        }
                        if (!StringUtil.isEmpty(moveTextView.customStr)) {
                            value = value + "," + moveTextView.customStr;
                        }
                        // setvlaudate receives the finished text, and the highlight is dropped
                        // because editing is done.
                        moveTextView.setvlaudate(value);
                        moveTextView.isShowBg = false;
                        moveTextView.setBackgroundResource(0);
                    }
                }
                setViewLayout();
                break;
            case R.id.ok4:
                //牙
                if (currentView != null) {
                    CommonUtil.hiddenInput(this, v);
                    if (currentView instanceof MoveTextView) {
                        int index04_1;
                        MoveTextView moveTextView = (MoveTextView) currentView;
                        moveTextView.toothStr = edit04_1.getText().toString();
                        moveTextView.toothNumStr = edit04_2.getText().toString();
                        moveTextView.toothSize = edit04_3.getText().toString();
                        moveTextView.toothThickness = edit04_4.getText().toString();


                        // Clamped the same way as in ok2, so the style name lookup below stays in
                        // range.
                        index04_1 = spinner04_1.getSelectedItemPosition();
                        index04_1 = index04_1 < 0 ? 0 : index04_1;

                        moveTextView.toothStyle = index04_1;
                        moveTextView.customStr2 = edit04_5.getText().toString();
                        String str = spinner04_1Datas[index04_1];
                        value = "";
                        //toothStr
                        if (!StringUtil.isEmpty(moveTextView.toothStr)) {
                            value = value + moveTextView.toothStr + ":";
                        }
                        //数目
                        if (!StringUtil.isEmpty(moveTextView.toothNumStr)) {
                            value = value + moveTextView.toothNumStr + "c-";
                        }
                        //模数
                        if (!StringUtil.isEmpty(moveTextView.toothSize)) {
                            value = value + "D" + moveTextView.toothSize + ",";
                        }
                        //齿厚
                        if (!StringUtil.isEmpty(moveTextView.toothThickness)) {
                            value = value + "t" + moveTextView.toothThickness + ",";
                        }
                        // The style name is always non-empty because it comes from the spinner
                        // array, so value is never empty when the trailing-comma trim below runs.
                        if (!StringUtil.isEmpty(str)) {
                            value = value + str + ",";
                        }
                        if (!StringUtil.isEmpty(moveTextView.customStr2)) {
                            value = value + moveTextView.customStr2;
                        }
                        //去除最后的逗号
                        if (value.lastIndexOf(",") == value.length() - 1) {
                            // Example: count "20", module "2", style 0, other fields empty build
                            // "20c-D2,斜齿,", and the trim gives "20c-D2,斜齿". When a custom note
                            // ends the text, no comma is trailing and nothing is cut.
                            value = value.substring(0, value.length() - 1);
                        }
                        moveTextView.setvlaudate(value);
                        moveTextView.isShowBg = false;
                        moveTextView.setBackgroundResource(0);
                    }
                }
                setViewLayout();
                break;
            case R.id.ok5:
                //电流
                if (currentView != null) {
                    CommonUtil.hiddenInput(this, v);
                    if (currentView instanceof MoveTextView) {
                        MoveTextView moveTextView = (MoveTextView) currentView;
                        moveTextView.voltageStr = edit05_1.getText().toString();
                        moveTextView.electriCurrentStr = edit05_2.getText().toString();
                        moveTextView.powerStr = edit05_3.getText().toString();
                        moveTextView.customStr3 = edit05_4.getText().toString();
                        // Voltage, current and power are joined with "-", and a custom note
                        // follows after a comma.
                        value = "";
                        //电压
                        if (!StringUtil.isEmpty(moveTextView.voltageStr)) {
                            value = value + moveTextView.voltageStr + "V";
                        }
                        //电流
                        if (!StringUtil.isEmpty(moveTextView.electriCurrentStr)) {
                            value = value + "-" + moveTextView.electriCurrentStr + "A";
                        }
                        //电功率
                        if (!StringUtil.isEmpty(moveTextView.powerStr)) {
                            value = value + "-" + moveTextView.powerStr + "W";
                        }
                        if (!StringUtil.isEmpty(moveTextView.customStr3)) {
                            value = value + "," + moveTextView.customStr3;
                        }
                        // Strips one leading dash left by a missing voltage. Example: current "2"
                        // and power "30" build "-2A-30W", which becomes "2A-30W".
                        if (value.length() > 0) {
                            String substring = value.substring(0, 1);
                            if (substring.contains("-")) {
                                value = value.substring(1);
                            }
                        }
                        // Strips one leading comma left when only the note was filled. Example:
                        // ",x" becomes "x". Both checks remove at most one character each.
                        if (value.length() > 0) {
                            String substring = value.substring(0, 1);
                            if (substring.contains(",")) {
                                value = value.substring(1);
                            }
                        }


                        moveTextView.setvlaudate(value);
                        moveTextView.isShowBg = false;
                        moveTextView.setBackgroundResource(0);
                    }
                }
                setViewLayout();

                break;
            case R.id.ok6:
                //文字
                if (currentView != null) {
                    CommonUtil.hiddenInput(this, v);
                    if (currentView instanceof MoveTextView) {
                        MoveTextView moveTextView = (MoveTextView) currentView;
                        // Free text is stored and shown exactly as typed, including any line
                        // breaks inserted from the dialog.
                        moveTextView.textStr = edit06_1.getText().toString();
                        moveTextView.setvlaudate(moveTextView.textStr);
                        moveTextView.setBackgroundResource(0);
                        moveTextView.isShowBg = false;
                    }
                }
                setViewLayout();
                break;
            // Opens the item list that appends product or company data to the free-text field.
            case R.id.add_06:
                setDialog();
                break;

        }
    }

    /**
     * 显示标注按钮布局，隐藏各编辑布局
     */
    public void setViewLayout() {
        // Returns to the tool bar. Every confirm and delete calls it, whether or not currentView
        // matched.
        linearall.setVisibility(View.VISIBLE);
        linear01.setVisibility(View.GONE);
        linear02.setVisibility(View.GONE);
        linear03.setVisibility(View.GONE);
        linear04.setVisibility(View.GONE);
        linear05.setVisibility(View.GONE);
        linear06.setVisibility(View.GONE);
    }

    public void setDialog() {
        // Builds a borderless dialog with a close button and the insert list, then places it with
        // explicit window offsets and a fixed size of 95 by 300 dp.
        compareDialog = new Dialog(this);
        compareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.mydialog, null);
        //监听
        dialogView.findViewById(R.id.X).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (compareDialog != null)
                    compareDialog.dismiss();
            }
        });
        lisnerItem(dialogView);
        compareDialog.setContentView(dialogView);

        // A colour of 0 is fully transparent, so only the inflated layout is visible.
        compareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window dialogWindow = compareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Horizontal offset is the window width less 5 dp. The vertical offset is the window
        // height less 60 dp plus 400 dp, all in device pixels.
        int pandingMend = LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 5);
        LayoutParamentUtils.getWindowParamentHigth(this);
        int topMend = LayoutParamentUtils.getWindowHeight(this) - LayoutParamentUtils.dip2px(this, 60);
        layoutParams.x = pandingMend;
        layoutParams.y = topMend + LayoutParamentUtils.dip2px(this, 400);
        layoutParams.width = LayoutParamentUtils.dip2px(this, 95);
        layoutParams.height = LayoutParamentUtils.dip2px(this, 300);
        dialogWindow.setAttributes(layoutParams);
        compareDialog.show();
    }

    public void lisnerItem(final View dialogView) {


        // Fills the dialog list with fixed item names. A click appends the matching value to the
        // free-text field and closes the dialog.
        ListView listView = (ListView) dialogView.findViewById(R.id.myList);
        List<String> datas = new ArrayList<>();

        datas.add("车型");
        datas.add("图号");
        datas.add("编码");
        datas.add("规格");
        datas.add("特征");
        datas.add("配件名");
        datas.add("型号");
        datas.add("电话");
        datas.add("地址");
        datas.add("公司名");
        datas.add("换行");
        datas.add("Ω");
        datas.add("φ");
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_textview, datas);
        listView.setAdapter(mArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The text is appended to the panel's field, not to the label, and it shows on the
                // label only after ok6. When currentView is not a text label, the click does
                // nothing and the dialog stays open.
                if (currentView != null && currentView instanceof MoveTextView) {
                    String textstr = edit06_1.getText().toString();
                    // The position indices must stay in step with the order of datas above. Inserting
                    // an item shifts every later branch. Product and company fields add nothing
                    // until their requests have returned.
                    if (position == 0) {
                        //车型
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getFitcarname();
                    } else if (position == 1) {
                        //图号
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getDrawingno();
                    } else if (position == 2) {
                        //编码
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getCode();
                    } else if (position == 3) {
                        //规格
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getSpec();
                    } else if (position == 4) {
                        //特征
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getFeaturecodes();
                    } else if (position == 5) {
                        //配件名
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getName();
                    } else if (position == 6) {
                        //型号
                        if (searchModle2_3 != null)
                            textstr = textstr + searchModle2_3.getSpec();
                    } else if (position == 7) {
                        //电话
                        if (getCompanyByRidAndCid != null)
                            textstr = textstr + getCompanyByRidAndCid.telephone;
                    } else if (position == 8) {
                        //地址
                        if (getCompanyByRidAndCid != null)
                            textstr = textstr + getCompanyByRidAndCid.addressinfo;
                    } else if (position == 9) {
                        //公司名
                        if (getCompanyByRidAndCid != null)
                            textstr = textstr + getCompanyByRidAndCid.companyname;
                    } else if (position == 10) {
                        //换行
                        textstr = textstr + "\n";
                    } else if (position == 11) {
                        //Ω
                        textstr = textstr + "Ω";
                    } else if (position == 12) {
                        //φ
                        textstr = textstr + "φ";
                    }

                    // Dismissed before the field is updated; the new text replaces the field's
                    // contents, with the earlier text kept as its prefix.
                    if (compareDialog != null)
                        compareDialog.dismiss();
                    edit06_1.setText(textstr);

                }
            }
        });
    }

    //图片上传
    File file = null;

    public void getTuShangChuan(String imagePathStr) {
        try {
            // Makes a resized copy of the saved snapshot for upload and keeps it in the file
            // field, so each callback can delete it when the request ends.
            file = FileHelper.saveBitmap(ImageUtil.revitionImageSize(imagePathStr));
            // A null file stops the chain here: the dialog closes and a failure toast is shown.
            if (file == null) {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
                return;
            }
            // Uploads the copy. On success the "table" value of the reply is taken as the stored
            // image URL and passed on to getChuanPhoto, which then closes the dialog.
            okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, new Parametere("fileName", file.getAbsolutePath())), new ResponseCallback() {
                @Override
                public void onError(Call arg0, ReturnValue msg) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
                    if (ImageOverLaysActivity.this.file != null) {
                        ImageOverLaysActivity.this.file.delete();
                    }
                }

                @Override
                public void onSuccess(ReturnValue msg) {
                    if (ImageOverLaysActivity.this.file != null) {
                        ImageOverLaysActivity.this.file.delete();
                    }
                    // The loading dialog is not dismissed here; getChuanPhoto's callbacks close
                    // it.
                    getChuanPhoto(JsonUtil.getJsonValueByKey(msg.Message, "table"));
                }

                @Override
                public void onFailure(ReturnValue msg) {
                    if (ImageOverLaysActivity.this.file != null) {
                        ImageOverLaysActivity.this.file.delete();
                    }
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
                }
            });
        } catch (IOException e) {
            // Reached when resizing or saving the copy throws; the dialog is closed and the same
            // failure toast is shown.
            e.printStackTrace();
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
        }
    }

    /**
     * 更新配件图片
     */
    public void getChuanPhoto(String imageUrl) {
        try {
            // Sends the product id and an image record built from the intent's imgId, imgTagName
            // and imgTag plus the uploaded URL.
            Param param = new Param("ProductAction.EditProductImage");
            BaseUrlManage urlManage = new BaseUrlManage();
            urlManage.addUserInformation(param, ImageOverLaysActivity.this);

            param.setParameter("productId", peiIdStr);

            List<String> listphoto = new ArrayList<>();
            // Runs once, so the list holds exactly one JSON-encoded PhotoModle string.
            for (int i = 0; i < 1; i++) {
                PhotoModle photoModle = new PhotoModle(imgId, imageUrl,
                        imgTagName, imgTag);
                String json = JSON.toJSONString(photoModle);
                listphoto.add(json);
            }

            // The list holds strings, so imgInfo is a JSON array with one string element that
            // itself contains encoded JSON, such as ["{...}"].
            JSONArray jsonArray = new JSONArray(listphoto);
            param.setParameter("imgInfo", jsonArray.toString());

            okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {

                @Override
                public void onSuccess(ReturnValue msg) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(ImageOverLaysActivity.this, "更新图片成功");
                    Intent intent = new Intent();
                    setResult(4, intent);
                    // Closes with result code 4 and an intent that carries no path, unlike the pag
                    // "1" and "3" branches.
                    finish();
                }

                @Override
                public void onFailure(ReturnValue msg) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    // On failure the server's own message is shown, while errors get the generic
                    // retry toast.
                    ToastUtil.showToast(getApplicationContext(), msg.Message);
                }

                @Override
                public void onError(Call arg0, ReturnValue msg) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), "上传失败,请重试");
                }
            });
        } catch (Exception e) {
            // An exception while building the request is only printed, so the loading dialog
            // opened before the upload stays on screen.
            e.printStackTrace();
        }
    }
}
