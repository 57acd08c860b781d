/*
 * Tests seed enquiry order 9001 with one line whose relateProducts links product 501 at a price of
 * 180, and seed a price list for 501 whose 批发价 is 150. They open InquryOfferActivity with that
 * order and tap tv_want_to_price before each test. A test then picks a price in
 * SendOfferMorePriceActivity and checks the "salequote" record written when the offer is sent.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** Another price of the offered part, from its price list, replaces the quoted one. */
@RunWith(RobolectricTestRunner.class)
public class SendOfferMorePriceActivityTest {

    private AppHost host;

    @Before
    public void openOffer() throws Exception {
        host = ShopLogin.logIn();
        JSONObject enquiry = new JSONObject();
        enquiry.put("enquiryOrderId", "9001");
        // The publish time is the current time in yyyy-MM-dd HH:mm:ss form.
        enquiry.put("publishTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONArray details = new JSONArray();
        JSONObject line = new JSONObject();
        line.put("id", 1);
        line.put("name", "前刹车片");
        line.put("qty", "2");
        line.put("show", 1);
        // relateProducts is a JSON array held as a string inside the line, not a nested array.
        line.put("relateProducts", "[{\"productId\":\"501\",\"productName\":\"博世刹车片\",\"xpartsPrice\":\"180\",\"whid\":\"7\"}]");
        details.add(line);
        enquiry.put("tableEnquiryOrderDetail", details);
        StubServer.store().records("enquiryorder").add(enquiry);
        JSONObject prices = new JSONObject();
        prices.put("prodId", "501");
        prices.put("批发价", "150");
        StubServer.store().records("productpriceinfobyprodid").add(prices);
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        intent.putExtra("customerXpartsId", "4001");
        host.open(InquryOfferActivity.class, intent);
        host.click("tv_want_to_price");
    }

    @Test
    public void pickedPriceIsTheOneSent() {
        assertTrue(ShopLogin.listShows(host, "博世刹车片"));
        host.click("iv_select_produce_more_price");
        assertEquals(SendOfferMorePriceActivity.class, host.current().getClass());
        ListAdapter prices = ((ListView) host.find("lv_prices")).getAdapter();
        int wholesale = -1;
        // The 150 row is found by its visible text, so the test does not depend on row order; -1
        // stays if no row matches, and a later match overwrites an earlier one.
        for (int i = 0; i < prices.getCount(); i++) {
            if (AppHost.visibleTexts(prices.getView(i, null, null)).contains("批发价：150")) {
                wholesale = i;
            }
        }
        assertTrue(wholesale >= 0);
        // Tapping the price row returns to the offer screen with that price in place of the quoted
        // one.
        host.item("lv_prices", wholesale);
        assertEquals(InquryOfferActivity.class, host.current().getClass());
        host.click("tv_send_price");
        // orderDetails is turned into a string and searched: 501 and 150 must appear and the
        // original 180 must not.
        String lines = String.valueOf(StubServer.store().records("salequote").get(0).get("orderDetails"));
        assertTrue(lines, lines.contains("501") && lines.contains("150") && !lines.contains("180"));
    }

    @Test
    public void aPartWithoutAPriceListOpensItsEmptyList() {
        // With the price list emptied before the tap, the price screen must still open.
        StubServer.store().records("productpriceinfobyprodid").clear();
        host.click("iv_select_produce_more_price");
        assertEquals(SendOfferMorePriceActivity.class, host.current().getClass());
    }
}
