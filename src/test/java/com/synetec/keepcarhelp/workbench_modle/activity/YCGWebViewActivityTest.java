/*
 * Drives the mall flow through AppHost: log in, bind the plate service, open the workbench, pick
 * grid position 7, then hand three URLs straight to the page's WebViewClient and check where each
 * one lands. All three checks share one activity stack, so their order matters. The payment screen
 * is finished and settled before the message link is tried, and the message list is left before 关闭
 * is clicked.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.activity.PayOutActivity;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.first.activity.MyMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The workbench's mall tile opens YCGWebViewActivity (its YCGWebViewFragment) on the signed-in page; the page's
 * links to the phone, to an order's payment and to the messages leave it, and 关闭 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class YCGWebViewActivityTest {

    @Test
    public void mallTileOpensTheSignedInPageAndItsLinks() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        // Done before the workbench opens, the same order the other workbench tests in this
        // document keep.
        WorkbenchLogin.bindPlateService();
        host.open(MainActivity.class, null);
        host.item("my_gridview", 7);
        assertEquals(YCGWebViewActivity.class, host.current().getClass());
        WebView web = (WebView) host.current().findViewById(R.id.webview);
        // Only the URL's tail is checked, so the server part and the signed-in query before it can
        // vary.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&platformType=ycbplatform"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the client took the link itself instead of letting the WebView load it; the
        // dial intent it started is then read from the activity's queue of started activities.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:02100000000"));
        Intent dial = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web,
                "http://127.0.0.1/weidian/worder/wdorderpaycheck/77?salexpartsid=5&salerentid=6&salechainid=7"));
        // Settling lets the started activity come up before host.current() is read. The path
        // segment 77 becomes idStr, and the salerentid value 6 becomes rentid.
        host.settle();
        assertEquals(PayOutActivity.class, host.current().getClass());
        assertEquals("77", host.current().getIntent().getStringExtra("idStr"));
        assertEquals("6", host.current().getIntent().getStringExtra("rentid"));
        // Finishing PayOutActivity and settling returns to the web page, so the next link is
        // offered from there.
        host.current().finish();
        host.settle();

        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/Account/MsgList"));
        host.settle();
        assertEquals(MyMessageListActivity.class, host.current().getClass());
        // Backing out of the message list first puts the web page on top, so tv_close is found on
        // it.
        host.back();
        host.click("tv_close");
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
