/*
 * Tests the online order list and the actions that the stub server offers on an order through
 * btnarray. The order helper seeds one order with the given check and paid flags and button codes,
 * then opens OnelineOrderActivity. Each test taps the order row and its button and confirms the
 * dialog. It then reads the changed fields back from the same JSONObject the server holds,
 * together with the tab counters and which tab lists the order.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** An online order's buttons (the server offers them in btnarray by its state): 审核 moves it to the to-pay tab; 发货 brings 签收, which moves it on; the tabs count their orders. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderDetailCartActivity2Test {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
    }

    /**
     * Returns the seeded object itself, so that tests can read the fields an action writes into
     * it, such as ischeck, state, signin and auditdocno.
     */
    private JSONObject order(int ischeck, int paid, String... buttons) {
        JSONObject order = new JSONObject();
        order.put("id", 90);
        order.put("docno", "WD090");
        order.put("doctype", "SO");
        order.put("name", "孙八");
        order.put("ischeck", ischeck);
        order.put("paid", paid);
        // state starts at 0, and shipping is expected to set it to 1.
        order.put("state", 0);
        JSONArray codes = new JSONArray();
        for (String b : buttons) {
            // Each code becomes a one-field object keyed BtnCode, and the list of them is the
            // order's btnarray.
            codes.add(new JSONObject(java.util.Collections.<String, Object>singletonMap("BtnCode", b)));
        }
        order.put("btnarray", codes);
        StubServer.store().records("order").add(order);
        // The list opens only after seeding, so its first load sees this order.
        host.open(OnelineOrderActivity.class, new Intent());
        return order;
    }

    private String text(String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    /** Audited, the order leaves the to-check tab for the to-pay tab; each tab's counter counts its own orders. */
    @Test
    public void auditMovesTheOrderToBePaid() {
        JSONObject order = order(0, 0, "btncheck");
        host.click("ly_confirm");
        assertTrue(ShopLogin.listShows(host, "WD090"));
        // With one unchecked order, the to-check counter reads 1 and the to-pay counter 0. The
        // audit swaps them.
        assertEquals("1", text("tv_confirm_num"));
        assertEquals("0", text("tv_to_be_pay"));
        // Position 1 in lv_carrien_out is the order's row.
        host.item("lv_carrien_out", 1);
        host.click("btn_shenghe");
        host.click("tv_ok");
        assertEquals(OnelineOrderActivity.class, host.current().getClass());
        // ischeck goes from 0 to 1 while docno is left as it was.
        assertEquals(1, order.getIntValue("ischeck"));
        assertEquals("WD090", order.getString("docno"));
        assertFalse(ShopLogin.listShows(host, "WD090"));
        assertEquals("0", text("tv_confirm_num"));
        assertEquals("1", text("tv_to_be_pay"));
        host.click("ly_to_be_pay");
        assertTrue(ShopLogin.listShows(host, "WD090"));
    }

    /** The audit names the order by its number. */
    @Test
    public void auditSendsTheOrdersNumber() {
        JSONObject order = order(0, 0, "btncheck");
        host.click("ly_confirm");
        host.item("lv_carrien_out", 1);
        host.click("btn_shenghe");
        host.click("tv_ok");
        assertEquals("WD090", order.getString("auditdocno"));
    }

    @Test
    public void sentOrderIsSignedFor() {
        // A checked and paid order offering only the ship button shows on the list as first
        // opened, with no tab picked.
        JSONObject order = order(1, 1, "btnsendsend");
        assertTrue(ShopLogin.listShows(host, "WD090"));
        host.item("lv_carrien_out", 1);
        host.click("btn_deliver_goods");
        // Shipping takes two tv_ok taps before the order's state is read as 1.
        host.click("tv_ok");
        host.click("tv_ok");
        assertEquals(1, order.getIntValue("state"));
        assertEquals(OnelineOrderActivity.class, host.current().getClass());
        assertFalse(ShopLogin.listShows(host, "WD090"));
        // The shipped order has left the current tab. The receipt tab counts it and offers 签收 on
        // it.
        host.click("ly_receipt_goods_num");
        assertEquals("1", text("tv_receipt_goods_num"));
        host.item("lv_carrien_out", 1);
        // 签收 is clicked by its text, and confirming sets signin to 1 on the order.
        host.click("签收");
        host.click("tv_ok");
        assertEquals(1, order.getIntValue("signin"));
    }

    /** Shipped with a carrier picked from the list and a waybill, the order's details show both. */
    @Test
    public void shippedOrderShowsItsCarrier() {
        order(1, 1, "btnsendsend");
        host.item("lv_carrien_out", 1);
        host.click("btn_deliver_goods");
        host.type("et_no_logistics", "SF1402938475");
        host.click("tv_logistics_company");
        // The key event on et_custom runs the carrier search, and position 0 is the first result.
        // The name shown later is the one the search returned, not the typed part.
        host.type("et_custom", "顺丰");
        host.key("et_custom");
        host.item("lv_search_list", 0);
        host.click("tv_ok");
        host.click("ly_receipt_goods_num");
        host.item("lv_carrien_out", 1);
        // Reopening the order from the receipt tab shows the carrier and waybill as the server
        // kept them.
        assertEquals("顺丰速运", text("tv_logistics_company"));
        assertEquals("SF1402938475", text("tv_waybill_number"));
    }
}
