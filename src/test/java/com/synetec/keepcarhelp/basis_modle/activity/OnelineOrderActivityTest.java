/*
 * Tests the online-order screen against orders stored on the stub server. A helper stores a
 * one-line order with a given document type and opens the screen. The tests check that a sales
 * order opens its detail and that a return order opens the sales-return detail from the return
 * tab. A further test shows that an order tied only to a customer company opens the sign handling,
 * which stores a new customer when confirmed.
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

import stubserver.StubServer;

/** Online orders: the server's open orders are listed and one opens in the order detail; the return tab opens a sales return; an order without a customer opens the sign handling (PayOrderManageFragment2, CarrienOutFragment). */
@RunWith(RobolectricTestRunner.class)
public class OnelineOrderActivityTest {

    /**
     * Logged in afresh before each test; no order is stored until a test asks for one.
     */
    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
    }

    /** An order of the given document type, with one line, and the online-order screen open. */
    private void openWith(String doctype) {
        JSONObject order = new JSONObject();
        order.put("id", 88);
        order.put("docno", "WD088");
        // SO orders are listed on the default tab, while RR orders are reached through the return
        // tab.
        order.put("doctype", doctype);
        order.put("name", "孙八");
        order.put("customername", "孙八");
        order.put("tlamt", "120");
        JSONObject line = new JSONObject();
        line.put("prodname", "机油");
        line.put("drowingno", "JY-4");
        line.put("qty", "2");
        line.put("price", "60");
        com.alibaba.fastjson.JSONArray body = new com.alibaba.fastjson.JSONArray();
        body.add(line);
        order.put("body", body);
        StubServer.store().records("order").add(order);
        host.open(OnelineOrderActivity.class, new Intent());
    }

    @Test
    public void openOrderIsListedAndOpens() {
        openWith("SO");
        // The order number is what identifies the stored order in the list.
        assertTrue(ShopLogin.listShows(host, "WD088"));
        host.item("lv_carrien_out", 1);
        assertEquals(PayOrderDetailCartActivity2.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("WD088"));
    }

    @Test
    public void returnTabOpensTheSalesReturn() {
        openWith("RR");
        // The return order only appears after the return tab is clicked.
        host.click("ly_tv_to_be_return");
        assertTrue(ShopLogin.listShows(host, "孙八"));
        host.item("lv_carrien_out", 1);
        assertEquals(SalesReturnDetail.class, host.current().getClass());
        assertEquals("孙八", ((android.widget.TextView) host.find("tv_customer")).getText().toString());
        // The amount shows the order's tlamt with a currency sign in front.
        assertEquals("￥120", ((android.widget.TextView) host.find("tv_amount")).getText().toString());
    }

    @Test
    public void orderWithoutCustomerOpensSignHandling() {
        JSONObject company = new JSONObject();
        company.put("customerxpartsid", "4001");
        company.put("myname", "城东修理厂");
        company.put("linkman", "周九");
        company.put("mobile", "13600000000");
        StubServer.store().records("customercompany").add(company);
        // The order has no name and no customer name, only the customer company id 4001, which
        // matches the company record above.
        JSONObject order = new JSONObject();
        order.put("id", 89);
        order.put("docno", "WD089");
        order.put("doctype", "SO");
        order.put("customerxpartsid", "4001");
        StubServer.store().records("order").add(order);
        // This test stores its own order and opens the screen directly instead of using openWith.
        host.open(OnelineOrderActivity.class, new Intent());
        host.item("lv_carrien_out", 1);
        assertEquals(PayAlterCustomActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).containsAll(java.util.Arrays.asList("签约处理", "城东修理厂")));
        host.click("rl_change_content");
        // Confirming creates a customer whose name comes from the company's myname and whose
        // xpartsid is the 4001 from the company, then returns to the order list.
        JSONObject customer = StubServer.store().records("customer").get(0);
        assertEquals("城东修理厂", customer.getString("name"));
        assertEquals("4001", customer.getString("xpartsid"));
        assertEquals(OnelineOrderActivity.class, host.current().getClass());
    }
}
