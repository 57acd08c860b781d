/*
 * Tests the return screen in its two modes, which depend on whether the stockreturn extra is
 * present. The setup seeds two sold parts, for customers 5 and 6, and one stock part. openReturn
 * opens the screen for customer 5 and receipt 100 and waits out its delayed load. The tests check
 * which parts each mode lists, the quantity check and the stored return line, an empty refresh and
 * the supplier search.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A return by sale (the customer's sold parts, the quantity check, the line stored) or by stock (the stock parts). */
@RunWith(RobolectricTestRunner.class)
public class PaySalesReturnTypeActivityTest {

    private AppHost host;

    /**
     * Builds one sold-part record. Every record shares the drawing number, price 180, quantity 2
     * and warehouse 7, and differs only in id, name and customer.
     */
    private static JSONObject sold(int prodid, String prodname, String customerid) {
        JSONObject s = new JSONObject();
        s.put("prodid", prodid);
        s.put("prodname", prodname);
        s.put("drowingno", "BP-100");
        s.put("customerid", customerid);
        s.put("price", "180");
        s.put("qty", "2");
        s.put("whid", 7);
        return s;
    }

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        StubServer.store().records("sale").add(sold(501, "博世刹车片", "5"));
        StubServer.store().records("sale").add(sold(502, "机滤", "6"));
        // The stock part reuses the builder and then drops customerid, so it belongs to no
        // customer.
        JSONObject stock = sold(503, "火花塞", "");
        stock.remove("customerid");
        StubServer.store().records("balanceproduct").add(stock);
    }

    private void openReturn(boolean byStock) {
        Intent intent = new Intent();
        if (byStock) {
            // Only the presence of this extra selects the stock mode.
            intent.putExtra("stockreturn", "stockreturn");
        }
        intent.putExtra("docnoStr", "RR100");
        intent.putExtra("salesReceiptId", "100");
        // customIdStr 5 limits the sale list to customer 5's parts, which is why customer 6's part
        // is expected to be absent.
        intent.putExtra("customIdStr", "5");
        host.open(PaySalesReturnTypeActivity.class, intent);
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void soldPartIsReturnedAfterTheChecks() {
        openReturn(false);
        assertTrue(ShopLogin.listShows(host, "博世刹车片"));
        assertFalse(ShopLogin.listShows(host, "机滤"));
        host.item("lv_sales_return", 1);
        host.click("bn_ok");
        // With no quantity typed, the check refuses before anything is stored.
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_return_goods_count", "1");
        host.type("et_return_goods_price", "180");
        host.click("bn_ok");
        List<JSONObject> lines = StubServer.store().records("salesreturndetial");
        assertEquals(1, lines.size());
        // mid is the salesReceiptId 100 from the intent, and prodid is the picked part.
        assertEquals("100", String.valueOf(lines.get(0).get("mid")));
        assertEquals("501", String.valueOf(lines.get(0).get("prodid")));
    }

    @Test
    public void aRefreshThatFindsNothingEmptiesTheList() {
        openReturn(false);
        assertTrue(ShopLogin.listShows(host, "博世刹车片"));
        // The sale records are cleared and then onRefresh is called directly. This checks that an
        // empty answer removes the rows shown before.
        StubServer.store().records("sale").clear();
        ((PaySalesReturnTypeActivity) host.current()).onRefresh(); // the list pulled down
        ShopLogin.waitForDelayedLoad(host);
        assertFalse(ShopLogin.listShows(host, "博世刹车片"));
    }

    @Test
    public void byStockListsTheStockParts() {
        openReturn(true);
        assertEquals("按库存退货", ((android.widget.TextView) host.find("tv_title")).getText().toString());
        assertTrue(ShopLogin.listShows(host, "火花塞"));
        assertFalse(ShopLogin.listShows(host, "博世刹车片"));
    }

    @Test
    public void supplierSearchListsTheTypedSupplier() {
        JSONObject vendor = new JSONObject();
        vendor.put("myname", "江南汽配");
        StubServer.store().records("vendor").add(vendor);
        // The vendor is seeded before the screen opens, so the search sees it.
        openReturn(false);
        host.click("rl_add_accessories_search");
        host.click("tv_supply");
        host.type("et_custom", "江南");
        assertTrue(ShopLogin.listShows(host, "江南汽配"));
    }
}
