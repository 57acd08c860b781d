/*
 * Seeds one producth5 record holding a page address and reaches the borrow screen from the basis
 * page. It checks that tv_getBorrow opens WebViewActivity with that address.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.h5version.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Borrowing, from the basis page: the server's loan page opens in the web view. */
@RunWith(RobolectricTestRunner.class)
public class BorrowActivityTest {

    private AppHost host;

    @Before
    public void openBorrow() throws Exception {
        host = ShopLogin.logIn();
        JSONObject page = new JSONObject();
        page.put("h5_url", "http://loan.example/apply");
        // This record's h5_url is the value the final assertion expects in the web view's intent.
        StubServer.store().records("producth5").add(page);
        host.click("lr_bisis");
        host.click("lr_basic_borrow");
    }

    @Test
    public void loanPageOpensInTheWebView() {
        assertEquals(BorrowActivity.class, host.current().getClass());
        host.click("tv_getBorrow");
        assertEquals(WebViewActivity.class, host.current().getClass());
        // The address travels in the intent's "http" extra.
        assertEquals("http://loan.example/apply", host.current().getIntent().getStringExtra("http"));
    }
}
