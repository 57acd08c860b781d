/*
 * Seeds the stub server with a customer's opening balance, two repair orders, a receivable and two
 * cashier receipts, then logs in and opens that customer's details. Each test reads the texts of
 * one money screen opened from there. The open helper returns those texts and goes back, so the
 * next row can be tapped from the same details screen. The asserts tie each screen to its records:
 * receipts to cashierquickly, receivables to accreceivable, and spending to the settled serrepair
 * order.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientTlamtActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * A customer's money (UpdateClientTlamtActivity) from the customer's details, worked out from what the settlement and the
 * cashier recorded: his settled orders, his receipts, his receivables; each lists the customer's own records.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateClientTlamtActivityTest {

    private AppHost host;

    @Before
    public void customerDetails() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        // This opening balance of 500 is the amount the receivable summary shows for the time
        // before its listed rows.
        StubServer.store().records("sercustomer").get(0).put("balanceamt", "500");
        // order WX0001 settled on account (月结) for 150, WX0002 still in the shop; 200 paid in cash, another's 80
        record("serrepair", "{id:901,rentid:1001,customerid:5,docno:'WX0001',state:'5',salamt:'150',paymentname:'月结',factorydate:'2026-12-05 10:00:00'}");
        record("serrepair", "{id:902,rentid:1001,customerid:5,docno:'WX0002',state:'1',tlamt:'60'}");
        record("paymenttb", "{id:2,name:'月结'}");
        // Links the receivable to order 901 and to payment 2 above, so the receivables row can
        // show the order number and the payment name.
        record("accreceivable", "{rentid:1001,customerid:5,type:0,repairid:901,paymentid:2,inamt:'150',endamt:'150',dates:'2026-12-05 10:00:00'}");
        record("cashierquickly", "{rentid:1001,cust_id:5,docno:'SK0001',money:'200',dates:'2026-12-05 11:00:00',username:'店长',pay_channel_name:'现金'}");
        // This receipt belongs to customer 6 and must not appear for customer 5.
        record("cashierquickly", "{rentid:1001,cust_id:6,docno:'SK0002',money:'80'}");
        // Every record is added before logging in, so each screen opened afterwards reads them.
        host.logInThroughStart();
        host.open(ClientUpdateActivity.class, null);
        // Row 2 of xlv must be customer 5 for the assertions below to hold.
        host.item("xlv", 2);
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
    }

    /**
     * fastjson parses the relaxed JSON (unquoted keys, single quotes), and the object is appended
     * to the named collection.
     */
    private static void record(String collection, String json) {
        StubServer.store().records(collection).add(JSONObject.parseObject(json));
    }

    /**
     * Taps row, checks that the money screen is in front, captures its texts, then goes back.
     * Callers must be on the details screen, and they are back there after each call.
     */
    private List<String> open(String row) {
        host.click(row);
        assertEquals(UpdateClientTlamtActivity.class, host.current().getClass());
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        host.back();
        return shown;
    }

    @Test
    public void moneyIsWhatWasRecordedForTheCustomer() {
        // The details screen shows this total before any money row is opened.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("共150元"));
        List<String> gatherings = open("lr_consumeRecord");
        assertTrue(gatherings.toString(), gatherings.contains("SK0001") && gatherings.contains("¥ 200"));
        assertFalse(gatherings.contains("SK0002"));
        List<String> receivables = open("lr_myMoney");
        assertTrue(receivables.toString(), receivables.contains("WX0001") && receivables.contains("¥ 150"));
        assertTrue(receivables.contains("2026-12-05 10:00:00  月结"));
        List<String> spending = open("lr_consume");
        assertTrue(spending.toString(), spending.contains("WX0001") && spending.contains("¥ 150"));
        assertFalse("an order not settled is no spending", spending.contains("WX0002"));
    }

    /** 客户资料 and back: the list shown (余额变动) is loaded again, not the receivable summary. */
    @Test
    public void listShownStaysAfterTheCustomersDataAndBack() {
        // The row is tapped without open() so that the money screen stays in front for the round
        // trip to 客户资料.
        host.click("lr_myMoney");
        host.click("tv_clientInfo");
        assertEquals(UpdateClientActivity.class, host.current().getClass());
        host.back();
        assertEquals(UpdateClientTlamtActivity.class, host.current().getClass());
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.toString(), shown.contains("WX0001") && shown.contains("¥ 150"));
        // Exactly one row, the single receivable; a reload that switched to the summary or doubled
        // the rows would fail this count.
        assertEquals(1, ((ListView) host.find("lv")).getAdapter().getCount());
    }

    @Test
    public void receivableSummaryStartsWithWhatCameBefore() {
        // 更早之前 heads the summary row that carries the amounts from before the listed records.
        List<String> summary = open("lr_receivable");
        assertTrue(summary.contains("更早之前"));
        assertTrue(summary.toString(), summary.contains("¥ 500"));
        assertTrue("the opening 500 and the receivable 150, less the listed 150", summary.contains("¥ 150"));
    }
}
