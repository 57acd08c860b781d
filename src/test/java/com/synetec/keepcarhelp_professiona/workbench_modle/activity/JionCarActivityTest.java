/*
 * Runs reception for the seeded known car 京A10009 and checks the results on screen and in the stub
 * server's serrepair table. New orders are read at index 2, so each test relies on the seed
 * holding two orders and on the test adding the third. The workbench count of three follows from
 * the same seed.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Receiving a known car (the plate the entry screen hands on): its client, the repair order, then its quote. */
@RunWith(RobolectricTestRunner.class)
public class JionCarActivityTest {

    private AppHost host;

    @Before
    public void reception() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(JionCarActivity.class, new Intent().putExtra("myCarCode", "京A10009"));
    }

    @Test
    public void knownCarIsReceivedIntoARepairOrderAndQuoted() {
        // For a car the shop already knows, the maintenance entry opens ClinetJoinCarActivity
        // showing the client's name and phone.
        host.click("img_maintainService");
        assertEquals(ClinetJoinCarActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("孙七  13900000009"));
        host.click("tv_sure");
        JSONObject repair = StubServer.store().records("serrepair").get(2);
        assertEquals("京A10009", repair.getString("platenumber"));
        // The day's count of 3 is the two seeded orders plus the one just saved.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("今日接待第3部车辆"));
        host.click("tv_inOffer");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("报价[京A10009]"));
        // A quote cannot be finished without a delivery time. The date is then written onto the
        // view directly rather than chosen through a picker.
        host.click("tv_ok");
        host.click("tv_okOffer");
        assertEquals("预计交车时间必填哦!", ShadowToast.getTextOfLatestToast());
        ((TextView) host.find("tv_selectCarTime")).setText("2026-12-20");
        host.click("tv_okOffer");
        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
    }

    /** A car just received, not yet quoted, is in the shop: the workbench lists it and opens its quote. */
    @Test
    public void receivedCarIsListedInTheShopAwaitingItsQuote() {
        host.click("img_maintainService");
        host.click("tv_sure");
        String docno = StubServer.store().records("serrepair").get(2).getString("docno");
        // The main workbench opened afterwards must list the new order among three cars. The loop
        // taps whichever cell shows the order's docno, since its position is not fixed.
        host.open(com.synetec.keepcarhelp_professiona.MainUpdateActivity.class, null);
        android.widget.GridView cars = (android.widget.GridView) host.find("gv");
        assertEquals(3, cars.getAdapter().getCount());
        for (int i = 0; i < cars.getAdapter().getCount(); i++) {
            if (AppHost.visibleTexts(cars.getAdapter().getView(i, null, cars)).contains(docno)) host.item("gv", i);
        }
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
    }

    /** The person who brought the car, picked from the client's contacts on the 接车 screen, is the one the order records. */
    @Test
    public void thePickedSenderIsTheOneTheOrderRecords() {
        // The contact is added to the stub's linkman table before the 接车 screen opens, so the
        // sender picker lists it at position 0.
        JSONObject contact = new JSONObject();
        contact.put("id", 91);
        contact.put("linkname", "周八");
        StubServer.store().records("linkman").add(contact);
        host.click("img_maintainService");
        host.click("lr_sendPeople");
        // Finds the picker by walking the front root's view tree for its first ListView.
        ListView picker = list(host.frontRoot());
        picker.performItemClick(picker, 0, 0);
        host.settle();
        host.click("tv_sure");
        assertEquals("周八", StubServer.store().records("serrepair").get(2).getString("linkmanname"));
    }

    /**
     * Depth-first search returning the first ListView met, or null. The loop condition stops the
     * cast for views that are not groups.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
