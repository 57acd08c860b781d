/*
 * Tests manual matching of stock parts to an enquiry line. Setup stores an enquiry with one line
 * and two stock parts, then walks from the enquiry screen through starting a quote and pulling the
 * line open to the manual-matching screen. The tests search by drawing number, pick or skip a
 * part, confirm, and read the quote the stub server stored, or check the refusal toast or the
 * supplier search.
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** Matching a stock part to an enquiry line: search by drawing number, pick, confirm, send the quote (QueryConditionFragment, MatchListFragment). */
@RunWith(RobolectricTestRunner.class)
public class FittingMatchingActivityTest {

    private AppHost host;

    /**
     * Builds a stock-part record with the fields the match list and the sent quote are checked
     * against; every part gets warehouse 7.
     */
    private static JSONObject part(int prodid, String name, String drawingno, String price) {
        JSONObject p = new JSONObject();
        p.put("prodid", prodid);
        p.put("namealias", name);
        p.put("drawingno", drawingno);
        p.put("xpartsprice", price);
        p.put("whid", 7);
        return p;
    }

    @Before
    public void openMatching() throws Exception {
        host = ShopLogin.logIn();
        JSONObject enquiry = new JSONObject();
        enquiry.put("enquiryOrderId", "9001");
        enquiry.put("companyName", "城东修理厂");
        // The publish time is now, so the enquiry is still open to quotes; the enquiry test shows
        // that an old date hides the bottom bar.
        enquiry.put("publishTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONArray details = new JSONArray();
        JSONObject line = new JSONObject();
        line.put("id", 1);
        line.put("name", "前刹车片");
        line.put("qty", "2");
        // Both flags are set on the line, the same ones the enquiry test sets before pulling a
        // line open to add pictures.
        line.put("show", 1);
        line.put("showButton", 1);
        details.add(line);
        enquiry.put("tableEnquiryOrderDetail", details);
        StubServer.store().records("enquiryorder").add(enquiry);
        // Two parts with different drawing numbers let the search test show that the filter leaves
        // one of them out.
        StubServer.store().records("saleorderproduct").add(part(501, "博世刹车片", "BP-100", "180"));
        StubServer.store().records("saleorderproduct").add(part(502, "机滤", "OF-200", "30"));
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        intent.putExtra("customerXpartsId", "4001");
        host.open(InquryOfferActivity.class, intent);
        // The order matters: a quote must be started before the line can be pulled open and its
        // manual-matching button reached.
        host.click("tv_want_to_price");
        host.click("ly_pull");
        android.widget.ListView lv = (android.widget.ListView) host.find("lv_want_to_price");
        host.click("tv_manual_matching");
    }

    @Test
    public void matchedPartGoesIntoTheSentQuote() {
        assertEquals(FittingMatchingActivity.class, host.current().getClass());
        host.type("et_draw_no", "BP-100");
        host.click("bn_search");
        assertTrue(ShopLogin.listShows(host, "博世刹车片"));
        // Searching for BP-100 must drop the part whose drawing number is OF-200.
        assertFalse(ShopLogin.listShows(host, "机滤"));
        host.click("博世刹车片"); // the part's name in its row (the row's middle holds 更多价格)
        host.click("rl_change_content");
        assertEquals(InquryOfferActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "博世刹车片"));
        host.click("tv_send_price");
        // The stored order lines are turned into one string, and the picked part's id 501 and
        // price 180 must both appear in it.
        String lines = String.valueOf(StubServer.store().records("salequote").get(0).get("orderDetails"));
        assertTrue(lines, lines.contains("501") && lines.contains("180"));
    }

    @Test
    public void confirmWithoutAPickIsRefused() {
        // A search with no drawing number typed lists every part, including the second one.
        host.click("bn_search");
        assertTrue(ShopLogin.listShows(host, "机滤"));
        host.click("rl_change_content");
        assertEquals("您还没选择配件", ShadowToast.getTextOfLatestToast());
        assertEquals(FittingMatchingActivity.class, host.current().getClass());
    }

    @Test
    public void supplierSearchListsTheTypedSupplier() {
        JSONObject vendor = new JSONObject();
        vendor.put("myname", "江南汽配");
        StubServer.store().records("vendor").add(vendor);
        // The supplier record is added after setup, so it only exists on the server once the
        // supplier search runs.
        host.click("tv_supply");
        host.type("et_custom", "江南");
        assertTrue(ShopLogin.listShows(host, "江南汽配"));
    }
}
