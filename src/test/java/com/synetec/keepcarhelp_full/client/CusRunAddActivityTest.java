/*
 * Each test starts from area C's customers page and reaches one report through its entry. Any
 * records the report needs are first added to StubServer.store(), or changed there, before the
 * click. A report loads from the store when it opens, so changes made between two reports show up
 * in the second one. Results are read from tv_allQty and from the visible texts on the front
 * screen.
 */
package com.synetec.keepcarhelp_full.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.client.activity.CusRunAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** The customers page's reports (CusRunAddActivity): new customers open from their rows, lost customers and average spend come from the repair orders, the mini program lists its fans. */
@RunWith(RobolectricTestRunner.class)
public class CusRunAddActivityTest {

    private AppHost host;

    @Before
    public void newCustomersReport() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        host.click("lr_client");
    }

    @Test
    public void aCustomerRowOpensThatCustomer() {
        host.click("lr_addCus");
        // tapRow finds the row by its text and taps it as a list would; the opened screen gets the
        // customer as a Serializable extra, clientBean.
        ShopLogin.tapRow(host, "李雷");
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
        ClientBean shown = (ClientBean) host.current().getIntent().getSerializableExtra("clientBean");
        assertEquals("李雷", shown.name);
    }

    @Test
    public void miniProgramListsTheShopsFans() {
        JSONObject fan = new JSONObject();
        fan.put("rentid", 1001);
        fan.put("wechatname", "小王");
        fan.put("gendername", "男");
        fan.put("custname", "李雷");
        fan.put("mobile", "13400000000");
        // The fan carries rentid 1001, the same rentid as the other records these tests add.
        StubServer.store().records("accountfan").add(fan);
        host.click("lr_miniProgram");
        assertEquals(CusRunAddActivity.class, host.current().getClass());
        assertEquals("1", ShopLogin.text(host, "tv_allQty"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("小王"));
    }

    @Test
    public void lostCustomersAndAverageSpendComeFromTheRepairOrders() {
        // The first seeded repair order is moved to customer 5, 100 days back, with an amount of
        // 500. The object is edited in place, so the store serves the changed record without
        // adding it again.
        JSONObject old = StubServer.store().records("serrepair").get(0);
        old.put("customerid", 5);
        old.put("entrydate", LocalDate.now().minusDays(100).toString());
        old.put("amt", "500");
        // Customer 6 (李雷) gets two orders, 300 and 100, with no entrydate.
        for (String amt : new String[] {"300", "100"}) {
            JSONObject repair = new JSONObject();
            repair.put("rentid", 1001);
            repair.put("customerid", 6);
            repair.put("customername", "李雷");
            repair.put("amt", amt);
            StubServer.store().records("serrepair").add(repair);
        }
        host.click("lr_cusRun");
        // Only the customer behind the 100-day-old order counts as lost, and its row shows 张三 and
        // 100; 李雷's undated orders keep him off the list.
        assertEquals("1", ShopLogin.text(host, "tv_allQty"));
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.contains("张三"));
        assertTrue(shown.contains("100"));
        assertFalse(shown.contains("李雷"));
        // After switching to this tab, an order that is 100 days old no longer qualifies.
        host.click("tv_twoMonth");
        assertFalse("away 100 days, not 180", AppHost.visibleTexts(host.frontRoot()).contains("张三"));
        host.back();
        // The report below reloads from the store, so this change moves the old order into the
        // current month.
        old.put("entrydate", LocalDate.now().toString()); // the report opens on this month's tab
        host.click("lr_cusOnlyPrice");
        assertEquals("2", ShopLogin.text(host, "tv_allQty"));
        shown = AppHost.visibleTexts(host.frontRoot());
        // Worked numbers: 李雷 spent 300 + 100 = 400 over two orders, which gives the ¥400 and ¥200
        // shown; 张三's single order gives ¥500. That is two customers, matching tv_allQty.
        assertTrue(shown.contains("¥200"));
        assertTrue(shown.contains("¥400"));
        assertTrue(shown.contains("¥500"));
        // Switching to last month drops ¥500, because that order is now dated today.
        host.click("tv_oneMonth");
        assertFalse("last month has no orders", AppHost.visibleTexts(host.frontRoot()).contains("¥500"));
    }
}
