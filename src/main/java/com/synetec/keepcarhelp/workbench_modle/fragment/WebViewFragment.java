/*
 * Shows a web page inside a MainActivity2 screen and sends some navigations to native screens
 * instead. onAttach keeps the activity, and onCreateView reads the "url" argument. initView then
 * calls setup, which configures the WebView, loads the page and installs a chrome client and a
 * view client. The chrome client stores page titles under mCurrentUrl, which the view client sets
 * when a page starts, and onPageFinished looks the title up for the header. A file-chooser request
 * keeps its callback in mUploadFile and offers camera or gallery. onActivityResult shrinks the
 * chosen image with handleFile and returns its file URI, or reloads the page after the payment or
 * registration screens return.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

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
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.synetec.keepcarhelp.basis_modle.activity.PayOutActivity;
import com.synetec.keepcarhelp.login.Register;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.MainActivity2;
import com.synetec.keepcarhelp_full.first.activity.MyMessageListActivity;
import com.synetec.keepcarhelp_full.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by a cast in onAttach, so attaching to any other activity type throws a
     * ClassCastException; it supplies the context, dialogs and finish calls.
     */
    MainActivity2 mActivity;
    /**
     * Stays true until the first onPageFinished, which syncs cookies once for that page's URL and
     * then clears it.
     */
    boolean first = true;
    WebView webView;
    ProgressBar pb;
    UserBean mUser;
    private ValueCallback<Uri> mUploadFile;          //图片上传回调
    /**
     * Path returned by ImageUtil.takePhoto, read back when the camera request reaches
     * onActivityResult.
     */
    String takePhotoPathStr;
    Dialog myDialog;
    /**
     * Loading dialog created for each navigation the view client lets through and dismissed when a
     * page finishes.
     */
    Dialog loaDialog;
    String urlStr;
    private String mCurrentUrl;
    /**
     * webview缓存文件
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    TextView tvTitle;
    int detailType = 0;
    /**
     * Maps the URL recorded at page start to the title the chrome client reported; entries are
     * never removed, and a title that arrives before any page start is stored under a null key.
     */
    private Map<String,String> titles =new HashMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity2) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment must be created with an arguments bundle; without one, getString is called
        // on null and throws a NullPointerException.
        Bundle b = getArguments();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_webview,null);
        urlStr = b.getString("url");

        initView(view);
        return view;
    }


    private void initView(View v) {
        mUser = BaseApplication.getInstance().userBean;

        pb = (ProgressBar) v.findViewById(R.id.pb);

        webView = (WebView) v.findViewById(R.id.webview);

        // Must run after webView is found and urlStr is set, because setup loads urlStr right
        // away.
        setup();

        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        v.findViewById(R.id.rl_back).setOnClickListener(this);
        v.findViewById(R.id.tv_close).setOnClickListener(this);
    }


    /**
     * Steps back through the WebView's own history first and finishes the host activity only when
     * no earlier page is left.
     */
    public void back(){
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            mActivity.finish();
        }
    }

    /**
     * From API 19 images load at once; below that, image loading is deferred and onPageFinished
     * turns it on after the page has loaded.
     */
    public void init(){
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @SuppressWarnings("deprecation")
    private void setup() {
        init();
        WebSettings webSettings = webView.getSettings();
        // 设置js可用
        webView.getSettings().setJavaScriptEnabled(true);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false); // 水平不显示

        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);

        // 默认缓存使用策略：根据Cache-Control决定是否从网络获取数据
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 本地数据
        webView.getSettings().setDatabaseEnabled(true);
        // For example, a files directory of /data/app/files gives /data/app/files/webcache, used
        // for both the database and app cache paths.
        final String cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);
        // Geolocation permissions are stored in the app's private "database" directory returned by
        // getDir.
        String dir = mActivity.getDir("database", mActivity.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);


        webView.getSettings().setDomStorageEnabled(true);
        // 隐藏缩放按钮
        hideZoomControls();

        // Cookies are synced before the first load and synced again when the first page finishes.
        syncCookie(mActivity, urlStr);
        webView.loadUrl(urlStr);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(TextUtils.isEmpty(title)){
                    title ="";
                }
                // Keyed by mCurrentUrl, so the title belongs to the page most recently started.
                titles.put(mCurrentUrl,title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location to every requesting origin without asking the user; the false
                // argument means the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Not overrides: older WebViews look these overloads up by name, and the accept type
            // and capture hints are ignored so every variant shares the single-argument path.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                mUploadFile = uploadFile;

                // "拍照" takes a photo into a timestamped file such as img_1700000000000.jpg, and
                // "相册" opens the gallery; both results come back through onActivityResult.
                myDialog = MyDialog.ShowDialog(mActivity, "请选择",
                        new String[]{"拍照", "相册"},
                        new MyDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result) {
                                if (result == "拍照") {
                                    String file = "img_" + System.currentTimeMillis() + ".jpg";
                                    takePhotoPathStr = ImageUtil.takePhoto(mActivity, file);
                                } else if (result == "相册") {
                                    ImageUtil.choosePhoto(mActivity);
                                }
                            }
                        });

                // Any callback still pending when the dialog closes receives null, which releases
                // the page's file input; onActivityResult clears mUploadFile before dismissing, so
                // a chosen file is not followed by a second null value.
                myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mUploadFile != null) {
                            mUploadFile.onReceiveValue(null);
                        }
                        mUploadFile = null;
                    }
                });
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Once hidden at 100 the bar is not shown again by this code, so later pages load
                // without it.
                pb.setProgress(newProgress);
                if(newProgress==100){
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });


        webView.setWebViewClient(new WebViewClient() {

            // Checks run in order: offline block, message list, lowercasing, tel links, payment
            // check, company auth, host rewrite, then a loading dialog and false so the WebView
            // loads the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("CommonLog", url);
                // When offline, any URL containing "http" is cancelled with a toast, because
                // returning true stops the WebView from loading it.
                if (!CommonUtil
                        .checkNetState(mActivity) && url.contains("http")){
                    ToastUtil.showToast(mActivity, "请检查网络连接");
                    return true;
                }else if(url.contains("duiba.com.cn"))
                {

                }
                else if(url.contains("toutiao.com/m4119991292")){

                }

                // 如果有需要，可以自己做过滤并获取url部分信息
                if (url.contains("Account/MsgList")) {
                    // The message list opens as a native screen, and the WebView does not load the
                    // URL.
                    Intent in = new Intent(mActivity, MyMessageListActivity.class);
                    startActivity(in);
                    return true;
                }

                // Lowercasing comes after the message-list check, so every later match ignores
                // case and the extracted ids come out lowercase.
                if (!StringUtil.isEmpty(url)) {
                    url = url.toLowerCase();
                }
                // tel: links go to the dialer through ACTION_VIEW and are not loaded as pages.
                if(url.startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // For ".../wdorderpaycheck/123?salexpartsid=a&salerentid=b&salechainid=c" the id
                // is "123" and the parameters are "a", "b" and "c"; each value ends where the next
                // named parameter starts, so the parsing relies on this order.
                if (url.contains("weidian/worder/wdorderpaycheck")){
                    String id="";
                    if(url.contains("?")){
                        id = url.substring(url.lastIndexOf("/") + 1,url.indexOf("?"));
                    }else{
                        id = url.substring(url.lastIndexOf("/") + 1);
                    }
                    if(!StringUtils.isEmpty(id)){
                        String salexpartsid="";
                        if(url.indexOf("salexpartsid=")!=-1){
                            // 13 is the length of "salexpartsid=", so the value starts right after
                            // the equals sign.
                            salexpartsid =  url.substring(url.indexOf("salexpartsid=")+13,url.indexOf("&salerentid="));
                        }
                        String salerentid = "";
                        if(url.indexOf("salerentid=")!=-1){
                            // 11 is the length of "salerentid=".
                            salerentid =  url.substring(url.indexOf("salerentid=")+11,url.indexOf("&salechainid="));
                        }
                        String salechainid = "";
                        if(url.indexOf("salechainid=")!=-1){
                            // 12 is the length of "salechainid=", and the value runs to the end of
                            // the URL.
                            salechainid =  url.substring(url.indexOf("salechainid=")+12);
                        }

                        if(!StringUtil.isEmpty(salexpartsid)
                                &&!StringUtil.isEmpty(salerentid)
                                &&!StringUtil.isEmpty(salechainid)){
                            Intent in = new Intent(mActivity, PayOutActivity.class);
                            in.putExtra("idStr",id);
                            in.putExtra("xpartsId",salexpartsid);
                            in.putExtra("rentid",salerentid);
                            in.putExtra("chainid",salechainid);
                            // Request code 99 makes onActivityResult go back one page and reload
                            // when payment returns OK.
                            startActivityForResult(in,99);
                        }
                        // Returns true even when a parameter is missing, so the WebView never
                        // loads the check page itself.
                        return true;
                    }
                }else if (url.contains("weidian?sourcefromurl")){
                    // 交给WebView自身加载
                } else if (url.contains("companyauth")) {//企业认证回调
                    // Opens registration with mine=1; request code 100 makes onActivityResult
                    // reload the page on success.
                    Intent intent = new Intent(mActivity, Register.class);
                    intent.putExtra("mine", 1);
                    startActivityForResult(intent, 100);
                    return true;
                }

                if (StringUtil.isSame("https://dc.service.example/appservice.asmx/Entrance",
                        "http://203.0.113.10:10001/appservice.asmx/")
                        && url.contains("cloudpurchase.example")) {
                    // When the check passes, the URL is loaded again in this WebView with its host
                    // replaced, and the original navigation is cancelled.
                    String sealUrl = url.replace("cloudpurchase.example", "cloudpurchase.test.example");
                    webView.loadUrl(sealUrl);
                    return true;
                }

                // Any earlier loading dialog is dismissed first, so at most one is on screen.
                if (loaDialog != null && loaDialog.isShowing()) {
                    loaDialog.dismiss();
                }
                loaDialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.wait));
                if (loaDialog != null && !mActivity.isFinishing()) {
                    loaDialog.show();
                }
                return false;

            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded here so titles arriving later are stored under this page's URL.
                mCurrentUrl = url;
            }

            public void onPageFinished(WebView view, String url) {
                // Turns on image loading that init deferred on older API levels.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                if (loaDialog != null && !mActivity.isFinishing()) {
                    loaDialog.dismiss();
                }

                if (first) {
                    syncCookie(mActivity, url);
                    first = false;
                }

                // The lookup uses the finished URL, so the header changes only when it matches a
                // URL recorded at page start; an empty title leaves the previous text in place.
                String title = titles.get(url);
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }

                super.onPageFinished(view, url);
            }

        });

    }

    /**
     * Writes back the cookie string the manager already holds for the URL and flushes it.
     * createInstance must run before getInstance, and any exception is swallowed so loading goes
     * on.
     */
    private void syncCookie(Context context, String url) {

        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookieManager.getCookie(url));
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }

    }

    /**
     * Removes all cookies and deletes the two WebView databases by name.
     */
    private void clearCache() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        mActivity.deleteDatabase("webview.db");
        mActivity.deleteDatabase("webviewCache.db");
    }

    /**
     * 隐藏webView的缩放按钮
     */
    private void hideZoomControls() {
        // API 11 and up can hide the zoom buttons through the settings; older versions fall back
        // to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(webView);
        }
    }

    @SuppressWarnings("rawtypes")
    public void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            // Replaces WebView's private zoom controller with one whose controls are hidden; any
            // reflection failure is printed and the default controls stay.
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                    view);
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

    /**
     * Only RESULT_OK is handled; for codes 100 and 99, or when no upload is pending, the method
     * returns early without calling super.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if(100 == requestCode){
                webView.reload();
                return;
            }else if(requestCode == 99){
                if(webView.canGoBack()){
                    webView.goBack();
                }

                webView.reload();
                return;
            }

            if (null == mUploadFile) {
                return;
            }
            if (ImageUtil.REQUEST_TAKE_PHOTO == requestCode) {  //拍照
                // An empty photo path leaves mUploadFile pending until the dialog is dismissed.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    File imgFile = new File(takePhotoPathStr);
                    imgFile = handleFile(imgFile);
                    Uri fileUri = Uri.fromFile(imgFile);

                    mUploadFile.onReceiveValue(fileUri);
                    mUploadFile = null;
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                }
            } else if (ImageUtil.REQUEST_CHOOSE_PHOTO == requestCode && data != null) {  //相册
                Uri selectedImage = data.getData();
                if (!StringUtil.isEmpty(selectedImage)) {
                    // If the URI cannot be turned into a path, the method returns and the callback
                    // stays pending.
                    String filePath = ImageUtil.uriConverToPath(mActivity, selectedImage);
                    if (StringUtil.isEmpty(filePath)) {
                        return;
                    }

                    File imgFile = new File(filePath);
                    imgFile = handleFile(imgFile);
                    Uri fileUri = Uri.fromFile(imgFile);
                    mUploadFile.onReceiveValue(fileUri);
                    mUploadFile = null;
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩相册和拍照的图片
     */
    private File handleFile(File imgFile) {

        // Targets about 90dp. At density 3 that is 270px: a 4000x3000 image gives samples 14 and
        // 11, and the larger one, 14, is used; the decoder rounds it down to a power of two, 8.
        // Images under 270px give 0, which decodes at full size.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 获取保存图片原始的宽、高  
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);

        // 按照目标宽、高计算缩放比例  
        int widthSample = (int) ((float) imageWidth / (dm.density * 90));
        int heightSample = (int) ((float) imageHeight / (dm.density * 90));
        System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
        if (widthSample < heightSample) {
            options.inSampleSize = heightSample;
        } else {
            options.inSampleSize = widthSample;
        }

        options.inJustDecodeBounds = false;
//解析图片数据，进行实际的解码操作  
        Bitmap newBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        // If decoding fails, the original file is returned unchanged.
        if (newBitmap == null) {
            return imgFile;
        }
        System.out.println("newBitmap.size = " + newBitmap.getRowBytes() * newBitmap.getHeight());
//数据压缩成文件
        File file = new File(mActivity.getCacheDir(), imgFile.getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
//调用Bitmap的compress将图片压缩 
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
        return file;
    }

    @Override
    public void onClick(View view) {
        // Back steps through page history via back, while close finishes the activity whatever the
        // history holds.
        int id = view.getId();
        switch (id) {
            case R.id.rl_back:
                back();
                break;
            case R.id.tv_close:
               mActivity.finish();
                break;
        }
    }
}
