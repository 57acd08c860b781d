/*
 * Checks the finished tab of the online orders screen against a server store seeded with two sales
 * orders that differ only in their signin flag. Setup logs in, seeds both records, opens the order
 * screen, switches to the finished tab and waits for its delayed load, so every test starts from a
 * loaded list. The tests then open a row, ask for more rows past the end, or search the returned
 * tab with ERP turned off.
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
import com.synetec.keepcarhelp.basis_modle.activity.PayOrderDetailCartActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Online orders, finished tab (PayFinishFragment): only signed-for sales (shipped, then signed) are listed; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PayFinishFragmentTest {

    private AppHost host;

    /**
     * Builds one order record in the shape the list reads: header fields plus a body array holding
     * a single part line. Only id, docno, doctype and signin vary between callers.
     */
    private static JSONObject order(int id, String docno, String doctype, int signin) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("docno", docno);
        o.put("doctype", doctype);
        o.put("signin", signin);
        o.put("customername", "孙八");
        o.put("tlamt", "120");
        JSONObject line = new JSONObject();
        line.put("prodname", "机油");
        line.put("drowingno", "JY-4");
        line.put("qty", "2");
        com.alibaba.fastjson.JSONArray body = new com.alibaba.fastjson.JSONArray();
        body.add(line);
        o.put("body", body);
        return o;
    }

    @Before
    public void openFinishedTab() throws Exception {
        host = ShopLogin.logIn();
        // Order 91 has signin 1 and order 92 has signin 0, so the finished tab is expected to list
        // the first and not the second.
        StubServer.store().records("order").add(order(91, "SO091", "SO", 1));
        StubServer.store().records("order").add(order(92, "SO092", "SO", 0));
        host.open(OnelineOrderActivity.class, new Intent());
        // The wait has to follow the tab click, because the tab's rows arrive later and asserting
        // before them would see an empty list.
        host.click("tv_finish");
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void finishedSaleIsListedAndOpens() {
        assertTrue(ShopLogin.listShows(host, "SO091"));
        assertFalse(ShopLogin.listShows(host, "SO092"));
        // Opens row 1 of lv_finish, which the next two assertions expect to be the detail screen
        // of SO091.
        host.item("lv_finish", 1);
        assertEquals(PayOrderDetailCartActivity2.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("SO091"));
    }

    /** Loading more past the last page keeps the rows and stops the footer. */
    @Test
    public void loadingMorePastTheEndKeepsTheRows() {
        // Only two orders are seeded, so this request for more brings nothing new, and the rows
        // already shown must survive it.
        host.click("查看更多");
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "SO091"));
        assertFalse(AppHost.visibleTexts(host.find("lv_finish")).contains("正在加载..."));
    }

    /** A shop without ERP searching its returned tab is shown no sent order. */
    @Test
    public void returnedTabWithoutErpListsNoSentOrder() {
        // Set on the shared application user before the returned tab is clicked, so that tab's
        // search runs with ERP off.
        com.synetec.keepcarhelp.base.BaseApplication.getInstance().userBean.isERP = "0";
        host.click("ly_finish_return");
        host.type("et_search", "SO091");
        host.key("et_search");
        ShopLogin.waitForDelayedLoad(host);
        assertFalse(ShopLogin.listShows(host, "SO091"));
    }
}
