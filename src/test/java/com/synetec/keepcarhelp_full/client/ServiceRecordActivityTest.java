/*
 * Robolectric test of the service record list. Setup seeds a finished repair (id 61, plate
 * 沪C12345) for shop 1001, logs in and opens the list from the customers page, checking that screen
 * is in front before any test runs. The test searches by plate prefix, then taps the finished row
 * and checks the repair screen it opens and the id it receives.
 */
package com.synetec.keepcarhelp_full.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.client.activity.ServiceRecordActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The customers page's service records: a plate search narrows them, a row opens its repair. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordActivityTest {

    private AppHost host;

    @Before
    public void serviceRecords() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        JSONObject repair = new JSONObject();
        repair.put("id", 61);
        repair.put("rentid", 1001);
        repair.put("platenumber", "沪C12345");
        repair.put("docno", "WX0002");
        repair.put("statename", "已完工");
        repair.put("entrydate", "2024-05-06 09:00:00");
        // Added before login so the list, opened afterwards, loads this record along with the
        // seed's.
        StubServer.store().records("serrepair").add(repair);
        host.logInThroughStart();
        host.click("lr_client");
        host.click("lr_serviceRecord");
        assertEquals(ServiceRecordActivity.class, host.current().getClass());
    }

    @Test
    public void plateSearchNarrowsTheRecordsAndARowOpensItsRepair() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("维修中"));
        host.type("et", "沪C");
        host.click("img_search");
        // 维修中 was on screen before the search, so its absence here is what shows the list narrowed
        // to 沪C plates.
        assertFalse(AppHost.visibleTexts(host.frontRoot()).contains("维修中"));
        ShopLogin.tapRow(host, "已完工");
        assertEquals(SettleInfoUpdateAgainActivity.class, host.current().getClass());
        // This is the basis_modle ShopLogin, a different class from the imported keepcarhelp_full
        // one.
        assertTrue("返回 on the screen", com.synetec.keepcarhelp.basis_modle.ShopLogin.onScreen(host, "rl_back"));
        // The id was stored as the number 61 but is read back as a String extra, so the row's tap
        // must pass it as text; getStringExtra gives null for an extra put as an int.
        assertEquals("61", host.current().getIntent().getStringExtra("repairid"));
    }
}
