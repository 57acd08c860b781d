/*
 * Opens the shop tab screen with a starting url and dismisses the GPS dialog if it shows. It then
 * checks that the order tab loads a page whose address starts with the server named by the
 * keepcarhelp.server system property, followed by /Order.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shop pages (商家/订单/发现/我的): each tab shows its page from the server that the app is set to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private AppHost host;

    @Before
    public void openShop() throws Exception {
        host = ShopLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("url", "http://shop.example/Shop");
        host.open(MainActivity2.class, intent);
        // Back is pressed only when a dialog is actually showing; with no dialog it would act on
        // the screen itself.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            host.back(); // the GPS question
        }
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        // For a view that is not a ViewGroup the loop condition fails at once, so leaves end the
        // search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void orderTabLoadsTheOrderPageFromTheSetServer() {
        host.click("ly_order");
        String url = shadowOf(webView(host.find("fl_content"))).getLastLoadedUrl();
        // The loaded url is the assertion message, so a failure shows the address that was
        // actually loaded.
        assertTrue(url, url.startsWith(System.getProperty("keepcarhelp.server") + "/Order"));
    }
}
