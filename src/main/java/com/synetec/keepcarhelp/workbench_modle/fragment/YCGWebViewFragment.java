/*
 * Hosts a WebView that loads the URL passed in the fragment arguments and adapts page navigation
 * to native screens. setup configures the WebView, exposes a JS bridge, and attaches a chrome
 * client and a view client: the view client intercepts message-list, phone, and payment-check
 * links, and the chrome client turns page file inputs into a camera or gallery pick. The pick
 * result comes back through onActivityResult, is shrunk by handleFile, and is handed to whichever
 * upload callback (pre-Lollipop or Lollipop+) the chooser stored. Page titles are cached per URL
 * between onPageStarted/onReceivedTitle and onPageFinished to fill the header.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.PayOutActivity;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.JsInterface;
import com.synetec.keepcarhelp_full.first.activity.MyMessageListActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.epc.EpcConfirmCarTypeActivity;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**云车购网址页面
 */
public class YCGWebViewFragment extends BaseFragment implements View.OnClickListener{
    WebView webView;
    ProgressBar pb;
    /**
     * Set in onAttach and used for every intent, dialog and file path, so the host must be a
     * YCGWebViewActivity or the cast fails.
     */
    YCGWebViewActivity mActivity;
    Dialog loaDialog;
    Dialog myDialog;
    /**
     * Path returned by ImageUtil.takePhoto, read back when the camera result arrives with
     * REQUEST_TAKE_PHOTO.
     */
    String takePhotoPathStr;
    /**
     * Pending file-input callback for the pre-Lollipop openFileChooser path; it is cleared once a
     * value is delivered so it is answered only once.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Pending callback for onShowFileChooser on Lollipop and later; it is cleared after delivery,
     * like mUploadFile.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    String urlStr;
    boolean first = true;	//加载页面是否第一次加载。
    UserBean mUser;
    int detailType = 0;
    /**
     * URL of the page that most recently started loading, used as the key under which
     * onReceivedTitle stores the title.
     */
    private String mCurrentUrl;
    TextView tvTitle;
    /**
     * When true, the first intercepted link also opens the car-type confirmation screen; read from
     * the "identify" argument, which Bundle.getBoolean reports as false when absent.
     */
    private Boolean isIdentify = true;//辨车
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (YCGWebViewActivity) activity;

    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are required here: both the start URL and the identify flag come only from
        // them.
        Bundle bundle = getArguments();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_webview, null);
        urlStr = bundle.getString("url");
        isIdentify = bundle.getBoolean("identify");
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        initView(contentView);
    }

    private void initView(View v) {
        // The user is captured once at view creation; later changes in BaseApplication are not
        // seen by this fragment.
        mUser = BaseApplication.getInstance().userBean;
        pb = (ProgressBar) v.findViewById(R.id.pb);
        webView = (WebView) v.findViewById(R.id.webview);
        setup();
        tvTitle = v.findViewById(R.id.tv_title);
        if (null != mActivity) {
            // When the host was started with the "isYCGIn" extra, the native title is hidden but
            // keeps its space (INVISIBLE, not GONE).
            if (mActivity.getIntent().hasExtra("isYCGIn")) {
                tvTitle.setVisibility(View.INVISIBLE);
            }
        }
        v.findViewById(R.id.rl_back).setOnClickListener(this);
        v.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    /**
     * Walks back through the page history first and only closes the host activity once there is
     * nothing left to go back to.
     */
    public void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            mActivity.finish();
        }
    }
    // 设置是否加载图片
    public void init() {
        // On KitKat and later images load immediately; on older versions they are held off until
        // onPageFinished turns loading back on, so text renders first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }
    /**
     * Settings, the JS bridge and the cookie sync all run before loadUrl so the first request
     * already uses them; the clients are attached just after on the same UI pass, ahead of any
     * page callback.
     */
    private void setup() {
        init();

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);// 使用宽视口
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setBuiltInZoomControls(false);// 不启用zoom工具栏
        webView.setHorizontalScrollBarEnabled(false);// 滚动视图关闭
        webView.getSettings().setAllowFileAccess(true);// 允许访问文件
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        // The web database and the app cache share one folder under the app's private files
        // directory, while the geolocation database uses a separate private "database" directory.
        String appCachePath = mActivity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(appCachePath);
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);
        String cacheDirPath = mActivity.getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);// 允许启用地理定位
        webView.getSettings().setGeolocationDatabasePath(cacheDirPath);// 设置地理定位数据库的路径
        webView.getSettings().setDomStorageEnabled(true);// 设置 DOM storage API 是否可用。 默认值为false
        webView.addJavascriptInterface(new JsInterface(ctx), "android_js");
        hideZoomControls();
        syncCookie(mActivity, urlStr);
        webView.loadUrl(urlStr);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // The title is stored under the URL from onPageStarted rather than passed straight
                // to the header; onPageFinished later looks it up by its own URL. An empty title
                // becomes "" and so never overwrites the header.
                titles.put(mCurrentUrl, title);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin is granted location access for this request only; the false third
                // argument means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin,callback);
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            // For Android 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            // Stores the callback, then offers camera or gallery; the actual file arrives later
            // through onActivityResult.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadFile = valueCallback;
                myDialog = MyDialog.ShowDialog(mActivity, "请选择", new String[]{"拍照", "相册"},
                        new MyDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String dialogResult) {
                                if (dialogResult.equals("拍照")) {
                                    //拍照
                                    String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                    takePhotoPathStr = ImageUtil.takePhoto(mActivity, fileName);
                                } else if (dialogResult.equals("相册")) {
                                    ImageUtil.choosePhoto(mActivity);
                                }
                            }
                        });
                // If the dialog closes before a file is delivered, the page is answered with null
                // so its file input is not left waiting; onActivityResult clears mUploadFile
                // before dismissing, so a delivered file is not overridden.
                myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (mUploadFile != null) {
                            mUploadFile.onReceiveValue(null);
                        }
                        mUploadFile = null;
                    }
                });
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Same flow as openFileChooser but with the array-based callback; returning true
                // tells the WebView this client handles the chooser and will answer the callback.
                mUploadCallbackAboveL = filePathCallback;
                myDialog = MyDialog.ShowDialog(mActivity, "请选择", new String[]{"拍照", "相册"},
                        new MyDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String dialogResult) {
                                if (dialogResult.equals("拍照")) {
                                    //拍照
                                    String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                    takePhotoPathStr = ImageUtil.takePhoto(mActivity, fileName);
                                } else if (dialogResult.equals("相册")) {
                                    ImageUtil.choosePhoto(mActivity);
                                }
                            }
                        });
                // Cancels the pending Lollipop callback with null when the dialog goes away
                // unanswered, mirroring the pre-Lollipop dismiss listener.
                myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                        }
                        mUploadCallbackAboveL = null;
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows load progress and is hidden once it reaches 100.
                pb.setProgress(newProgress);
                if(newProgress==100){
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Runs only on the first intercepted link; the flag is cleared so the car-type
                // screen opens once, and processing of the same URL continues below.
                if (isIdentify) {//辨车
                    isIdentify = false;
                    Intent intent = new Intent(mActivity, EpcConfirmCarTypeActivity.class);
                    startActivity(intent);
                }
                // When offline, only links containing "http" are stopped with a toast; other
                // schemes such as tel: still go through.
                if (!CommonUtil.checkNetState(mActivity)) {
                	if (url.contains("http")) {
                		ToastUtil.showToast(mActivity, "请检查网络连接");
						return true;
					}
                }
                // This match runs before lowercasing, so it is case-sensitive, unlike the checks
                // that follow.
                if (url.contains("Account/MsgList")) {
                	Intent intent = new Intent(mActivity,MyMessageListActivity.class);
					startActivity(intent);
					return true;
				}
                // From here the URL is lowercase, so the payment parameters extracted below are
                // lowercase too.
                if (!StringUtil.isEmpty(url)) {
                    url = url.toLowerCase();
                }
                // Phone links open the dialer through ACTION_VIEW instead of being loaded in the
                // page.
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(dialIntent);
                    return true;
                }else if(url.contains("weidian/worder/wdorderpaycheck")){
                    String idStr;
                    if(url.contains("?")){
                        idStr = url.substring(url.lastIndexOf("/")+1, url.indexOf("?"));
                    }else{
                        idStr = url.substring(url.lastIndexOf("/")+1);
                    }
                    if (!StringUtil.isEmpty(idStr)) {
                        String xpartsId = "";
                        String rentid = "";
                        String chainid = "";
                        if(url.indexOf("salexpartsid=") != -1){
                            // The offsets 13, 11 and 12 are the lengths of "salexpartsid=",
                            // "salerentid=" and "salechainid=". For
                            // ".../wdorderpaycheck/123?salexpartsid=5&salerentid=6&salechainid=7"
                            // this yields idStr "123", xpartsId "5", rentid "6", chainid "7".
                            xpartsId = url.substring(url.indexOf("salexpartsid=") + 13,
                                    url.indexOf("&salerentid="));
                        }
                        if(url.indexOf("salerentid=") != -1){
                            rentid = url.substring(url.indexOf("salerentid=") + 11,
                                    url.indexOf("&salechainid="));
                        }
                        if(url.indexOf("salechainid=") != -1){
                            chainid = url.substring(url.indexOf("salechainid=") + 12);
                        }
                        // If any parameter is missing, the link is swallowed: true keeps the
                        // WebView from loading it and no screen opens.
                        if(StringUtil.isEmpty(xpartsId) || StringUtil.isEmpty(rentid) || StringUtil.isEmpty(chainid)){
                            return true;
                        }

                        Intent intent = new Intent(mActivity,PayOutActivity.class);
                        intent.putExtra("idStr",idStr);
                        intent.putExtra("xpartsId",xpartsId);
                        intent.putExtra("rentid",rentid);
                        intent.putExtra("chainid",chainid);
                        // Request code 99 makes onActivityResult step back off the payment page
                        // and reload once payment reports RESULT_OK.
                        startActivityForResult(intent, 99);
                        return true;
                    }
                }
                // Everything not matched above is loaded normally by the WebView.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mCurrentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-enables images that init held back on pre-KitKat devices once the page text
                // is in place.
                if(!webView.getSettings().getLoadsImagesAutomatically()){
					/*在数据加载前，禁止自动加载图片，在完成后重新设置为true*/
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Cookies are synced a second time only after the first finished page, using that
                // page's final URL, which may differ from urlStr after redirects.
                if (first) {
                    syncCookie(mActivity, url);
                    first = false;
                }

                String title = titles.get(url);
                if(!TextUtils.isEmpty(title)){
                    tvTitle.setText(title);
                }
                super.onPageFinished(view, url);
            }
        });
    }
    /**
     * Maps a page URL to its last received title; entries are never removed while the fragment
     * lives.
     */
    private Map<String, String> titles = new HashMap<>();
    /**
     * Reads the current cookie for the URL and writes it back, then flushes the legacy sync
     * manager so the cookie store is persisted. Any exception is swallowed, so a failure leaves
     * cookies as they were.
     */
    private void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cook = cookieManager.getCookie(url);
            cookieManager.setCookie(url, cook);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    private void clearCache() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        mActivity.deleteDatabase("webview.db");
        mActivity.deleteDatabase("webviewCache.db");
    }

    private void hideZoomControls() {
        // Honeycomb and later can hide the zoom buttons with a setting; older versions need the
        // reflection in setZoomControlGone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(webView);
        }
    }

    /**
     * Replaces WebView's private zoom controller with one whose controls are GONE; if the field
     * does not exist on the running platform, the error is only printed and the default controls
     * remain.
     */
    public void setZoomControlGone(View view) {
        Class<?> classType;
        Field field;
        try {
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled; a cancelled camera or gallery pick leaves the callback
        // pending until the chooser dialog's dismiss listener answers it with null.
        if (resultCode == Activity.RESULT_OK){
            if (100 == requestCode) {
                webView.reload();
                return;
            } else if (requestCode == 99) {
                // After payment the page steps back off the payment-check page, if there is
                // history, before reloading.
                if(webView.canGoBack()){
                    webView.goBack();
                }
                webView.reload();
                return;
            } else if (requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
                // The photo is resized first, and its file URI is sent to whichever callback is
                // pending, then cleared before the dialog is dismissed so the dismiss listener
                // does not send null afterwards.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    File file = new File(takePhotoPathStr);
                    file = handleFile(file);

                    Uri uri = Uri.fromFile(file);
                    if (mUploadFile != null) {
                        mUploadFile.onReceiveValue(uri);
                        mUploadFile = null;
                    } else if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        mUploadCallbackAboveL = null;
                    }
                    if (myDialog != null)
                        myDialog.dismiss();

                }
            } else if (requestCode == ImageUtil.REQUEST_CHOOSE_PHOTO) {
                if (null != intent) {
                    Uri uri = intent.getData();
                    // The gallery URI is turned into a file path; when it cannot be resolved the
                    // method returns early, leaving the callback pending and skipping
                    // super.onActivityResult.
                    if (!StringUtil.isEmpty(uri)) {
                        String path = ImageUtil.uriConverToPath(mActivity, uri);
                        if (StringUtil.isEmpty(path)) {
                            return;
                        }
                        File file = new File(path);
                        file = handleFile(file);

                        uri = Uri.fromFile(file);
                        if (mUploadFile != null) {
                            mUploadFile.onReceiveValue(uri);
                            mUploadFile = null;
                        } else if (mUploadCallbackAboveL != null) {
                            onActivityResultAboveL(intent);
                        }
                        if (myDialog != null)
                            myDialog.dismiss();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 图片处理
     */
    private File handleFile(File file) {
        // Decodes bounds only to read the size, then picks a sample size that brings the larger
        // side down to about 90dp. With density 2, a 3600x2700 photo gives 3600/180 = 20 and
        // 2700/180 = 15, so a sample size of 20 is requested. Images smaller than 90dp give 0,
        // which BitmapFactory treats as 1.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
        int widthSample = (int) (imageWidth / (90 * dm.density));
        int heightSample = (int) (imageHeight / (90 * dm.density));
        System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
        int inSample = widthSample < heightSample ? heightSample : widthSample;
        options.inSampleSize = inSample;
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // If the image cannot be decoded, the original file is returned unchanged.
        if (newBitmap == null) {
            return file;
        }
        System.out.println("newBitmap.size = " + (newBitmap.getRowBytes() * newBitmap.getHeight()));
        // The reduced image is written to the cache directory under the original file name,
        // replacing any earlier file of that name; if writing fails the new, possibly empty, file
        // is still returned.
        File newFile = new File(mActivity.getCacheDir(), file.getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(newFile);
            if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50, out)) {
                System.out.println("保存图片成功");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return newFile;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.tv_close:
                mActivity.finish();
                break;
        }
    }
    @SuppressLint("NewApi")
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent == null) {
        } else {
            String dataString = intent.getDataString();
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * 加载新的url
     */
    public void loadNewUrl(String s){
        // Empty or null input is ignored, so the current page stays loaded.
        if(!StringUtil.isEmpty(s)){
            webView.loadUrl(s);
        }
    }
}
