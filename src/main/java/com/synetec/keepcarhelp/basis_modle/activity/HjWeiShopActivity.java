/*
 * Builds its screen in code: a coloured title bar holding a back label and a title, above a
 * WebView that fills the rest. The back label calls onBackPressed, so it and the system back key
 * share the same history-first behaviour. The page loads only when the URL extra is non-empty;
 * otherwise the web view stays blank.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;

/**
 * Shows a web page inside the app (the web shop, banners, help pages): the URL comes in the
 * extra "weidianurl", the title in "title". Back goes back in the page's history first.
 */
public class HjWeiShopActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xff2196f3);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextColor(0xffffffff);
		back.setPadding(24, 24, 24, 24);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bar.addView(back);
		TextView title = new TextView(this);
		title.setTextColor(0xffffffff);
		title.setGravity(Gravity.CENTER);
		title.setText(StringUtil.parseEmpty(getIntent().getStringExtra("title")));
		// Zero width with weight 1 gives the title the space to the right of the back label, so it
		// is centred in that space rather than across the whole bar.
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);
		webView = new WebView(this);
		// JavaScript and DOM storage are turned on so that pages which run scripts or store data
		// locally work.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// Zero height with weight 1 lets the web view fill all the space under the bar.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		String url = getIntent().getStringExtra("weidianurl");
		if (!StringUtil.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// The activity closes only once the page has no history left to go back to.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
