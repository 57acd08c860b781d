/*
 * Fills the screen with a WebView that has JavaScript on, and loads the address from the extra
 * "http"; without that extra the page stays blank. The plain WebViewClient keeps followed links
 * inside this view.
 */
package com.synetec.keepcarhelp.h5version;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synetec.keepcarhelp.base.BaseActivity;

/**
 * Shows the web page whose address comes in the extra "http".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("http");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
