/*
 * Checks the closed tab of the online orders screen: the @Before seeds one order with doctype RR,
 * opens OnelineOrderActivity with an empty intent, switches to the closed tab and waits for its
 * delayed load; the tests then open the order, and then page past the end of the list.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.OnelineOrderActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SalesReturnDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Online orders, closed tab (PayCloseFragment): a closed return is listed and opens as a sales return. */
@RunWith(RobolectricTestRunner.class)
public class PayCloseFragmentTest {

    private AppHost host;

    @Before
    public void openClosedTab() throws Exception {
        host = ShopLogin.logIn();
        JSONObject closed = new JSONObject();
        closed.put("id", 93);
        closed.put("docno", "RR093");
        // The RR doctype is the case the test expects to open as a SalesReturnDetail.
        closed.put("doctype", "RR");
        closed.put("customername", "周九");
        closed.put("tlamt", "45");
        StubServer.store().records("order").add(closed);
        // An intent with no extras, unlike the type 1 the goods tests pass.
        host.open(OnelineOrderActivity.class, new Intent());
        host.click("tv_close");
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void closedReturnIsListedAndOpensAsAReturn() {
        assertTrue(ShopLogin.listShows(host, "RR093"));
        // Row 1, past the header, is RR093; its customer name must reach the return's detail.
        host.item("lv_close", 1);
        assertEquals(SalesReturnDetail.class, host.current().getClass());
        assertEquals("周九", ((android.widget.TextView) host.find("tv_customer")).getText().toString());
    }

    /** Loading more past the last page keeps the rows and stops the footer. */
    @Test
    public void loadingMorePastTheEndStopsTheFooter() {
        // Only one order exists, so 查看更多 asks for a page past the end; that load is delayed and is
        // waited for before checking that the row stays and 正在加载... is gone.
        host.click("查看更多");
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "RR093"));
        assertFalse(AppHost.visibleTexts(host.find("lv_close")).contains("正在加载..."));
    }
}
