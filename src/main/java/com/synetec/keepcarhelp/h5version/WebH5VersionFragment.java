/*
 * Hosts a WebView with JavaScript and DOM storage on, and loads the address given through
 * getTopParmt before the view is made. When the page asks for a file, an image picker is started
 * from the activity and the page's callback is held. The result reaches onActivityResult, which
 * hands at most one Uri back and then clears the callback. back() walks the web history before it
 * closes the activity.
 */
package com.synetec.keepcarhelp.h5version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 版：在 WebView 中打开登录后给出的地址；页面选文件时由宿主 Activity 转回结果
 */
public class WebH5VersionFragment extends Fragment {

    /**
     * 选择文件的请求码，WebH5VersionActivity 把 0x6F、0x7A、0x85 的结果转交回来
     */
    public static final int FILE_CHOOSER_REQUEST = 0x6F;

    private String url;
    private WebView webView;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * 要打开的地址，需在加入 Activity 之前设置
     */
    public void getTopParmt(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Only one pick is pending at a time: an earlier callback is answered with null
                // first, so its page is not left waiting.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Started from the activity, so its onActivityResult sees the raw request code.
                getActivity().startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                return true;
            }
        });
        // A null address leaves the WebView blank; calling getTopParmt after this point no longer
        // changes the page.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * 返回键：网页能后退就后退，否则关闭页面
     */
    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filePathCallback == null) {
            return;
        }
        // A cancel, or a result without data, gives null, which tells the page that nothing was
        // picked.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }
}
