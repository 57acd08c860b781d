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

/** A customer's money lists (UpdateClientTlamtActivity) from the customer's details: each lists the customer's own records. */
@RunWith(RobolectricTestRunner.class)
public class UpdateClientTlamtActivityTest {

    private AppHost host;

    @Before
    public void customerDetails() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        StubServer.store().records("sercustomer").get(0).put("balanceamt", "500");
        record("accgathering", "{rentid:1001,customerid:5,docno:'SK0001',tlamt:'200',cdates:'2026-12-05',empname:'店长'}");
        record("accgathering", "{rentid:1001,customerid:6,docno:'SK0002',tlamt:'80'}");
        record("accreceivforcustomer", "{rentid:1001,customerid:5,datas:'2026-12',tlamt:'150'}");
        record("accreceivable", "{rentid:1001,customerid:5,type:'1',refbillcode:'WX0001',amt:'150',unpaidamt:'150'}");
        record("accreceivable", "{rentid:1001,customerid:5,type:'0',refbillcode:'YS0001',amt:'60',unpaidamt:'60'}");
        host.logInThroughStart();
        host.open(ClientUpdateActivity.class, null);
        host.item("xlv", 2);
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
    }

    private static void record(String collection, String json) {
        StubServer.store().records(collection).add(JSONObject.parseObject(json));
    }

    private List<String> open(String row) {
        host.click(row);
        assertEquals(UpdateClientTlamtActivity.class, host.current().getClass());
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        host.back();
        return shown;
    }

    @Test
    public void gatheringsAndReceivablesAreTheCustomersOwn() {
        List<String> gatherings = open("lr_consumeRecord");
        assertTrue(gatherings.contains("SK0001"));
        assertFalse(gatherings.contains("SK0002"));
        List<String> receivables = open("lr_myMoney");
        assertTrue(receivables.contains("WX0001"));
        assertTrue(receivables.contains("YS0001"));
        List<String> spending = open("lr_consume");
        assertTrue(spending.contains("WX0001"));
        assertFalse("他的消费 asks for type 1 only", spending.contains("YS0001"));
    }

    /** 客户资料 and back: the list shown (余额变动) is loaded again, not the receivable summary. */
    @Test
    public void listShownStaysAfterTheCustomersDataAndBack() {
        host.click("lr_myMoney");
        host.click("tv_clientInfo");
        assertEquals(UpdateClientActivity.class, host.current().getClass());
        host.back();
        assertEquals(UpdateClientTlamtActivity.class, host.current().getClass());
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.toString(), shown.contains("WX0001") && shown.contains("¥ 150"));
        assertEquals(2, ((ListView) host.find("lv")).getAdapter().getCount());
    }

    @Test
    public void receivableSummaryStartsWithWhatCameBefore() {
        List<String> summary = open("lr_receivable");
        assertTrue(summary.contains("更早之前"));
        assertTrue("balance 500 less the listed 150", summary.contains("¥ 350"));
        assertTrue(summary.contains("¥ 150"));
    }
}
