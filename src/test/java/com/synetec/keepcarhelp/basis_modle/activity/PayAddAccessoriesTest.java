/*
 * Opens the add-parts screen for an online order, with one sellable part seeded in the stub
 * server's saleorderproduct records, and waits out the screen's delayed load. One test picks the
 * part and is refused with no quantity. It then enters a quantity and price and checks the order
 * line stored under the order id taken from the intent. The other test opens the search panel and
 * finds a seeded supplier by part of its name.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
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

/** Adding a stock part to an online order: the sellable parts list, the quantity check, the line stored. */
@RunWith(RobolectricTestRunner.class)
public class PayAddAccessoriesTest {

    private AppHost host;

    @Before
    public void openAdd() throws Exception {
        host = ShopLogin.logIn();
        JSONObject part = new JSONObject();
        part.put("prodid", 501);
        part.put("name", "博世刹车片");
        part.put("whid", 7);
        part.put("vendorid", 0);
        part.put("cansale", 5);
        StubServer.store().records("saleorderproduct").add(part);
        Intent intent = new Intent();
        intent.putExtra("customeridStr", "5");
        // mIdStr 88 is the order the new line is filed under; the stored line's mid is expected to
        // be "88".
        intent.putExtra("mIdStr", "88");
        intent.putExtra("doctype", "SO");
        host.open(PayAddAccessories.class, intent);
        // The list fills after a delay, so the test waits before looking for the part in it.
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void partIsAddedToTheOrderAfterTheQuantityCheck() {
        assertTrue(ShopLogin.listShows(host, "博世刹车片"));
        // Tapping the part at position 1 opens its quantity and price entry, confirmed with bn_ok.
        host.item("lv_accessories", 1);
        host.click("bn_ok");
        // Nothing is typed yet, so the quantity check refuses before any line is stored.
        assertEquals("数量必须大于0", ShadowToast.getTextOfLatestToast());
        host.type("et_accessories_count", "2");
        host.type("et_accessories_price", "200");
        host.click("bn_ok");
        List<JSONObject> lines = StubServer.store().records("saleorderdetial");
        assertEquals(1, lines.size());
        // String.valueOf lets mid, prodid and qty match whether the server holds them as numbers
        // or as strings.
        assertEquals("88", String.valueOf(lines.get(0).get("mid")));
        assertEquals("501", String.valueOf(lines.get(0).get("prodid")));
        assertEquals("2", String.valueOf(lines.get(0).get("qty")));
    }

    @Test
    public void supplierSearchListsTheTypedSupplier() {
        JSONObject vendor = new JSONObject();
        vendor.put("myname", "江南汽配");
        StubServer.store().records("vendor").add(vendor);
        // tv_supply opens a search whose et_custom text narrows the seeded vendor records. Only
        // part of the name is typed.
        host.click("rl_add_accessories_search");
        host.click("tv_supply");
        host.type("et_custom", "江南");
        assertTrue(ShopLogin.listShows(host, "江南汽配"));
    }
}
