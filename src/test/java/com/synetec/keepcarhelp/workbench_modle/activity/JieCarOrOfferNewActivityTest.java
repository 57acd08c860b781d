/*
 * Follows a reservation from the 预约 list through reception. The setup logs into the workbench,
 * opens the reservations and taps the first row, so each test starts on its reception screen or
 * first backs out to the list. After 确认接车, the checks look at the last serrepair record in the
 * stub store, taken as the order made from the reservation, and at which tab of the list shows the
 * plate.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** 接车 of a reservation (预约 list row): the car and customer load, the reception becomes a quote. */
@RunWith(RobolectricTestRunner.class)
public class JieCarOrOfferNewActivityTest {

    private AppHost host;

    @Before
    public void openReservation() throws Exception {
        host = WorkbenchLogin.logIn();
        host.click("lr_yetSubscribe");
        host.item("xListView", 1);
    }

    @Test
    public void receptionOfAReservationOpensItsQuoteAndMovesItToTheQuoteTab() {
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.find("vp")).contains("丰田卡罗拉"));
        assertEquals("确认接车", ((TextView) host.find("tv_jieCarOrClose")).getText().toString());

        host.click("tv_jieCarOrClose");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("报价[沪B67890]"));
        List<JSONObject> orders = StubServer.store().records("serrepair");
        JSONObject r = orders.get(orders.size() - 1); // the order made from the reservation
        assertEquals("0", r.getString("state"));
        assertEquals("王五", r.getString("customername"));

        // Back from the quote lands on the reservation list, where the received plate has left the
        // current tab and shows under 报价.
        host.back();
        assertEquals(SubscribeActivity.class, host.current().getClass());
        assertFalse(WorkbenchLogin.rowTexts(host, "xListView").contains("沪B67890"));
        host.click("tv_offer");
        assertTrue(WorkbenchLogin.rowTexts(host, "xListView").contains("沪B67890"));
    }

    /** 接车 of a foreign plate's reservation (the form shows it as one): the order made from it is a foreign plate's too. */
    @Test
    public void receptionOfAForeignPlatesReservationKeepsItForeign() {
        // Returns to the list before adding the reservation record, so the added one is read when
        // the tab is tapped again.
        host.back();
        // A plate outside the usual form, with isspecial set to 1, marks the foreign plate; the
        // reception must carry both onto the new order, where the flag is read under the key
        // isSpecial.
        StubServer.store().records("serrepair").add(JSONObject.parseObject("{id:508,repairid:508,rentid:1001,state:'10',"
                + "platenumber:'AB-1234',isspecial:'1',bullet:'大众朗逸',customername:'李四',linkmanname:'李四',mobileno:'13900000001',"
                + "sex:'0',appcustype:'1',ordertime:'2026-12-18',orderperiod:'09:00--10:00'}"));
        // Reloading the waiting tab lists the added reservation second, at row 2 after the header
        // and the seeded one.
        host.click("tv_daiJoinCar");
        host.item("xListView", 2);
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        host.click("tv_jieCarOrClose");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        List<JSONObject> orders = StubServer.store().records("serrepair");
        assertEquals("AB-1234", orders.get(orders.size() - 1).getString("platenumber"));
        assertEquals("1", orders.get(orders.size() - 1).getString("isSpecial"));
    }
}
