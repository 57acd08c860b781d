/*
 * Seeds the stub server with an enquiry, a quote for it and the order that quote points to, then
 * opens the enquiry's offer screen. From there the tests go into the order through 查看订单 and check
 * its header and line, and a line shown by its code. They also cover deletion through the
 * server-offered button, shipping with a carrier found by search, and the car picture opening in
 * the pager. The records are linked by ids: the quote's enquiryOrderId matches the enquiry and the
 * intent, and its saleid matches the order's id.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** An ordered quote of an enquiry: 查看订单 opens the order (PayOrderDetailCartActivity), whose 删除 button (offered by the server) deletes it; the car picture opens the picture pager (ViewPagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayOrderDetailCartActivityTest {

    private AppHost host;

    @Before
    public void openOrderedEnquiry() throws Exception {
        host = ShopLogin.logIn();
        JSONObject enquiry = new JSONObject();
        enquiry.put("enquiryOrderId", "9001");
        enquiry.put("companyName", "城东修理厂");
        // The image URL is built from the keepcarhelp.server system property, so it points at the
        // server the tests run against.
        enquiry.put("vehicleImage", System.getProperty("keepcarhelp.server") + "/upload/1/car.png");
        StubServer.store().records("enquiryorder").add(enquiry);
        JSONObject quote = new JSONObject();
        quote.put("enquiryOrderId", "9001");
        // saleid "300" ties the quote to the order with id 300 below.
        quote.put("saleid", "300");
        quote.put("docstatus", 3);
        StubServer.store().records("salequote").add(quote);
        JSONObject order = new JSONObject();
        order.put("id", 300);
        order.put("docno", "SQ300");
        order.put("cusname", "城东修理厂");
        order.put("state_code", "un_check");
        // state_name is the text the order page shows, and the test looks for it among the visible
        // texts.
        order.put("state_name", "待审核");
        JSONObject line = new JSONObject();
        line.put("prodname", "前刹车片");
        line.put("drowingno", "SC-1");
        line.put("qty", "2");
        line.put("price", "150");
        JSONArray body = new JSONArray();
        body.add(line);
        order.put("body", body);
        JSONArray buttons = new JSONArray();
        // Only btndelete is offered here. The shipping test swaps btnarray for btnsendsend before
        // opening the order.
        buttons.add(new JSONObject(java.util.Collections.<String, Object>singletonMap("BtnCode", "btndelete")));
        order.put("btnarray", buttons);
        StubServer.store().records("order").add(order);
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        host.open(InquryOfferActivity.class, intent);
    }

    @Test
    public void viewOrderOpensTheOrderWithItsLines() {
        host.click("tv_view_orders");
        assertEquals(PayOrderDetailCartActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        // The docno may sit inside a longer text, so it is searched in the joined string, while
        // 待审核 must be a whole text.
        assertTrue(texts.toString(), texts.toString().contains("SQ300") && texts.contains("待审核"));
        assertTrue(ShopLogin.listShows(host, "前刹车片"));
    }

    @Test
    public void aLineWithNeitherNameNorDrawingIsListedByItsCode() {
        // This line has only prodcode and qty. It is added to the seeded order's body before the
        // order is opened, so the page builds a row from it.
        JSONObject bare = new JSONObject();
        bare.put("prodcode", "P77");
        bare.put("qty", "1");
        StubServer.store().records("order").get(0).getJSONArray("body").add(bare);
        host.click("tv_view_orders");
        assertTrue(ShopLogin.listShows(host, "P77"));
    }

    @Test
    public void orderIsDeletedFromItsButton() {
        host.click("tv_view_orders");
        host.click("btn_delete_order");
        // Confirming the delete returns to the offer screen and leaves the server with no order
        // records.
        host.click("tv_ok");
        assertEquals(InquryOfferActivity.class, host.current().getClass());
        assertEquals(0, StubServer.store().records("order").size());
    }

    /** 发货: the carrier is picked from the search that its field opens and is sent with the waybill. */
    @Test
    public void shippingSendsTheCarrierPickedFromItsSearch() {
        JSONObject order = StubServer.store().records("order").get(0);
        // The button set is replaced before the order page opens, so the page offers shipping. The
        // same record object is read after shipping.
        order.put("btnarray", JSONArray.parseArray("[{\"BtnCode\":\"btnsendsend\"}]"));
        host.click("tv_view_orders");
        host.click("btn_deliver_goods");
        host.type("et_no_logistics", "DB5566778899");
        host.click("tv_logistics_company");
        host.type("et_custom", "德邦");
        // The key event starts the carrier search and the first result is picked. Its full name,
        // not the typed part, is what the server receives as logisticsname.
        host.key("et_custom");
        host.item("lv_search_list", 0);
        host.click("tv_ok");
        assertEquals("德邦物流", order.getString("logisticsname"));
        assertEquals("DB5566778899", order.getString("logisticsnum"));
    }

    @Test
    public void carPictureOpensInThePager() {
        host.click("tv_shrink"); // 收缩: the car panel folds to its thumbnail
        host.click("iv_car");
        assertEquals(ViewPagerActivity.class, host.current().getClass());
        // The pager is the first child of the content view. Its adapter's count of 1 matches the
        // single vehicleImage.
        assertEquals(1, ((ViewPager) ((android.view.ViewGroup) host.current().findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
    }
}
