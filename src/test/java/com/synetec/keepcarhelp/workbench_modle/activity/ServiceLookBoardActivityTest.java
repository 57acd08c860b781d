package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Service board (维修看板): figures counted from the orders (large ones capped) and the orders behind a figure. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLookBoardActivityTest {

    private AppHost host;

    @Before
    public void openBoard() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(ServiceLookBoardActivity.class, null);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The badges count the shop's orders by state (京A88888, in yesterday, is completed, to settle), large ones capped. */
    @Test
    public void figuresCountTheOrdersAndSettleOpensTheOrdersToSettle() {
        for (int i = 0; i < 100; i++) {
            JSONObject reservation = new JSONObject();
            reservation.put("rentid", 1001);
            reservation.put("state", "10");
            StubServer.store().records("serrepair").add(reservation);
        }
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if ("京A88888".equals(r.getString("platenumber"))) {
                r.put("entrydate", java.time.LocalDate.now().minusDays(1) + " 09:00:00"); // the list covers the board's period
            }
        }
        host.click("tv_yesterday");
        assertEquals("99+", text("tv_order"));
        assertEquals("1", text("tv_settle"));
        assertEquals("0", text("tv_service"));
        host.click("lr_settle");
        assertEquals(ServiveSimpleActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("xListView");
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("京A88888"));
    }

    /** Each badge counts what the list it opens holds for the board's period: orders in by their entry day, those out by their day out. */
    @Test
    public void badgesCountTheOrdersOfTheTabsPeriod() {
        String today = java.time.LocalDate.now() + " 09:00:00", yesterday = java.time.LocalDate.now().minusDays(1) + " 09:00:00";
        String[][] orders = {{"1", today, null}, {"2", yesterday, null}, {"5", yesterday, today}};
        for (String[] o : orders) {
            JSONObject order = new JSONObject();
            order.put("rentid", 1001);
            order.put("state", o[0]);
            order.put("entrydate", o[1]);
            order.put("factorydate", o[2]);
            order.put("visit", "0");
            StubServer.store().records("serrepair").add(order);
        }
        host.click("tv_today");
        assertEquals("1 0 1", text("tv_service") + " " + text("tv_settle") + " " + text("tv_visit"));
        host.click("tv_yesterday");
        assertEquals("0 1 0", text("tv_service") + " " + text("tv_settle") + " " + text("tv_visit"));
    }
}
