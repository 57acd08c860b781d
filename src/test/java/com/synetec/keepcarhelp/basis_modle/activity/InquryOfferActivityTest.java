/*
 * Tests the enquiry screen for one customer enquiry with two lines, one of them flagged isuncheck.
 * Each test opens the screen, or reopens it after changing the stored records, then starts, gives
 * up, sends or reprices a quote, or uploads pictures. It checks the salequote and upload records
 * on the stub server and which buttons and lines are visible.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import java.util.List;

import stubserver.StubServer;

/** An enquiry from a customer's shop: its parts show; the shop starts a quote, gives it up, sends it (WantToOfferFragment, SendOfferFragment, ReOfferPriceFragment). */
@RunWith(RobolectricTestRunner.class)
public class InquryOfferActivityTest {

    private AppHost host;

    @Before
    public void openEnquiry() throws Exception {
        host = ShopLogin.logIn();
        JSONObject enquiry = new JSONObject();
        enquiry.put("enquiryOrderId", "9001");
        enquiry.put("companyName", "城东修理厂");
        enquiry.put("vehicleDesc", "大众 朗逸 2015");
        enquiry.put("vin", "LSVAA000000000001");
        // The time is set to now so the enquiry has not expired; the expiry test later replaces it
        // with an old date.
        enquiry.put("publishTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONArray details = new JSONArray();
        JSONObject part = new JSONObject();
        part.put("id", 1);
        part.put("name", "前刹车片");
        part.put("qty", "2");
        part.put("productPrice", "150");
        details.add(part);
        JSONObject notOrdered = new JSONObject();
        notOrdered.put("id", 2);
        notOrdered.put("name", "后刹车片");
        notOrdered.put("qty", "1");
        // This line is the one that the ordered-quote test finds only under the not-ordered tab.
        notOrdered.put("isuncheck", 1);
        details.add(notOrdered);
        enquiry.put("tableEnquiryOrderDetail", details);
        StubServer.store().records("enquiryorder").add(enquiry);
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        intent.putExtra("customerXpartsId", "4001");
        // The customerXpartsId extra is what the started quote carries to the server.
        host.open(InquryOfferActivity.class, intent);
    }

    private boolean shown(String id) {
        return host.find(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void enquiryShowsAndAQuoteIsStartedThenGivenUp() {
        assertEquals("城东修理厂", ((TextView) host.find("tv_company_name")).getText().toString());
        assertTrue(ShopLogin.listShows(host, "前刹车片"));
        assertTrue(shown("tv_want_to_price"));
        host.click("tv_want_to_price");
        // Starting a quote stores exactly one quote, carrying the 4001 from the intent.
        List<JSONObject> quotes = StubServer.store().records("salequote");
        assertEquals(1, quotes.size());
        assertEquals("4001", String.valueOf(quotes.get(0).get("customerXpartsId")));
        assertTrue(shown("tv_send_price"));
        assertTrue(shown("tv_give_up_offer"));
        host.click("tv_give_up_offer");
        // Giving up removes the stored quote, and the start button comes back.
        assertEquals(0, StubServer.store().records("salequote").size());
        assertTrue(shown("tv_want_to_price"));
    }

    @Test
    public void sentQuoteCarriesItsLinesAndCanBeRepriced() {
        host.click("tv_want_to_price");
        host.click("tv_send_price");
        JSONObject quote = StubServer.store().records("salequote").get(0);
        // Sending sets the document status to 1, and the order details include the line's name.
        assertEquals("1", String.valueOf(quote.get("docstatus")));
        assertTrue(String.valueOf(quote.get("orderDetails")).contains("前刹车片"));
        assertTrue(shown("tv_re_price"));
        host.click("tv_re_price");
        // Repricing moves the same quote to status 8, and the send button shows again.
        assertEquals("8", String.valueOf(StubServer.store().records("salequote").get(0).get("docstatus")));
        assertTrue(shown("tv_send_price"));
    }

    @Test
    public void aPictureThatCannotBeSavedIsLeftOutAndTheOthersUploaded() {
        ((JSONArray) StubServer.store().records("enquiryorder").get(0).get("tableEnquiryOrderDetail")).getJSONObject(0).fluentPut("show", 1).put("showButton", 1);
        host.click("rl_back");
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        // This reopen passes only the enquiry id.
        host.open(InquryOfferActivity.class, intent);
        host.click("tv_want_to_price");
        host.click("ly_pull");
        host.click("tv_add_upload");
        host.click("相册");
        host.item("id_gridView", 0, "id_item_image");
        ((AddSelectImageViewActivity) host.current()).mSelectedImage.add(0, "/sdcard/DCIM/gone.jpg");
        host.click("tv_select_count");
        // Only the real picture gives an upload record, so there is exactly 1.
        assertEquals(1, StubServer.store().records("upload").size());
    }

    @Test
    public void expiredEnquiryCanNoLongerBeQuoted() {
        // A publish time in 2020 makes the enquiry expired once the screen is reopened.
        StubServer.store().records("enquiryorder").get(0).put("publishTimeString", "2020-01-01 08:00:00");
        host.click("rl_back");
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        host.open(InquryOfferActivity.class, intent);
        assertTrue(ShopLogin.listShows(host, "前刹车片"));
        // The lines still show, but the bottom bar holding the quote buttons is hidden.
        assertTrue(!shown("rl_bottom"));
    }

    @Test
    public void orderedQuoteSplitsOrderedAndNotOrderedLines() {
        JSONObject quote = new JSONObject();
        quote.put("enquiryOrderId", "9001");
        quote.put("vendorXpartsId", "3001");
        quote.put("saleid", "300");
        // A quote with status 3 shows the view-orders button; the offer shows 450 from quoteamt
        // with the currency sign.
        quote.put("docstatus", 3);
        quote.put("quoteamt", "450");
        quote.put("amt", "300");
        StubServer.store().records("salequote").add(quote);
        host.click("rl_back");
        Intent intent = new Intent();
        intent.putExtra("enquiryOrderId", "9001");
        host.open(InquryOfferActivity.class, intent);
        assertTrue(shown("tv_view_orders"));
        assertEquals("￥450", ((TextView) host.find("tv_offer")).getText().toString());
        // With one line flagged isuncheck, the ordered tab counts the other line as the 1 ordered.
        assertEquals("已下订[1]", ((TextView) host.find("tv_already_order")).getText().toString());
        assertTrue(ShopLogin.listShows(host, "前刹车片"));
        assertTrue(!ShopLogin.listShows(host, "后刹车片"));
        // The not-ordered tab swaps the lists: only the flagged line shows.
        host.click("tv_no_already_order");
        assertTrue(ShopLogin.listShows(host, "后刹车片"));
        assertTrue(!ShopLogin.listShows(host, "前刹车片"));
    }
}
