/*
 * Robolectric tests drive the reservation-time screens through an AppHost that ShopLogin logs in,
 * and check the results against the StubServer store's "ordertime" and "closeordertime" records.
 * Before each test the list screen is opened and rl_add is tapped, so every test starts on the add
 * form, and tests that need the list go back first. Tests that need existing times put records
 * straight into the store and then return to or reopen a screen, so the app reads them on its next
 * load. The pick helper sets each time dialog, minute first, so the typed hour is the hour that
 * stays.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Reservation times: adding one through the time pickers (a start after the end is refused); closing times on a day; deleting both (ReservationTimeFragment, ExcludeDateFragment). */
@RunWith(RobolectricTestRunner.class)
public class ReservationTimeActivityTest {

    private AppHost host;

    @Before
    public void openTimes() throws Exception {
        // Every test begins logged in, with ReservationTimeActivity opened and its add button
        // tapped.
        host = ShopLogin.logIn();
        host.open(ReservationTimeActivity.class, null);
        host.click("rl_add");
    }

    /** Sets Android's time picker as a user types into its hour and minute wheels, then OK. */
    private void pick(String view, int hour) {
        host.click(view);
        host.type("android:id/minute", "00"); // first: a minute wheel turned from 59 to 00 moves the hour on, as on a phone
        host.key("android:id/minute");
        host.type("android:id/hour", String.valueOf(hour));
        host.key("android:id/hour");
        // android:id/button1 is the dialog's positive button, so this confirms the picked time and
        // closes the dialog.
        host.click("android:id/button1");
    }

    @Test
    public void addedTimeIsStoredAndListed() {
        // The rl_add tap in the @Before method has already opened the add form.
        assertEquals(UpdateReservationTimeActivity.class, host.current().getClass());
        // With the minute set to 00 and the hour to 9, the start reads "09:00", which is the value
        // checked in the stored record and the list.
        pick("tv_start_time", 9);
        pick("tv_end_time", 11);
        host.type("et_can_reservation_number", "3");
        host.click("tv_save");
        // A successful save closes the form and returns to the list.
        assertEquals(ReservationTimeActivity.class, host.current().getClass());
        JSONObject time = StubServer.store().records("ordertime").get(0);
        assertEquals("09:00", time.getString("starttime"));
        // maxcount is read as a string, and it holds the 3 typed into the count field.
        assertEquals("3", time.getString("maxcount"));
        assertTrue(ShopLogin.listShows(host, "09:00"));
    }

    @Test
    public void startAfterEndIsRefused() {
        // A 12:00 start after an 8:00 end must be refused at save time, with a toast and no
        // request.
        pick("tv_start_time", 12);
        pick("tv_end_time", 8);
        host.click("tv_save");
        assertEquals("开始时间不能小于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the store with no "ordertime" record.
        assertEquals(0, StubServer.store().records("ordertime").size());
    }

    @Test
    public void excludedDayNeedsATimeAndReachesTheServer() {
        JSONObject time = new JSONObject();
        time.put("id", 301);
        time.put("starttime", "09:00");
        time.put("endtime", "10:00");
        StubServer.store().records("ordertime").add(time);
        // Going back from the add form reaches the list, and the exclude tab there offers the
        // seeded 301 period.
        host.back();
        host.click("rb_exclude");
        host.click("rl_add");
        assertEquals(UpdateExcludeDateActivity.class, host.current().getClass());
        // Saving with no period ticked shows a toast and stays on the form.
        host.click("tv_save");
        assertEquals("请先选择排除时间段", ShadowToast.getTextOfLatestToast());
        // Select all ticks every offered period, which here is only the seeded 09:00–10:00 one.
        host.click("btn_select_all");
        host.click("tv_save");
        assertEquals(ReservationTimeActivity.class, host.current().getClass());
        JSONObject closed = StubServer.store().records("closeordertime").get(0);
        // refid links the closed time to the seeded time's id 301, read back as a string.
        assertEquals("301", closed.getString("refid"));
        // Only the " 09:00" suffix is checked, because the date part comes from the picked day.
        assertTrue(closed.getString("starttime").endsWith(" 09:00"));
        assertTrue(ShopLogin.listShows(host, closed.getString("starttime") + "~" + closed.getString("endtime")));
        // Child 1 of the vp pager is the exclude page, and its lv list holds the closed times.
        ListView excluded = (ListView) ((ViewGroup) host.find("vp")).getChildAt(1).findViewById(com.synetec.keepcarhelp_full.R.id.lv);
        excluded.performItemClick(null, 0, 0);
        host.settle();
        assertEquals(UpdateExcludeDateActivity.class, host.current().getClass());
        // Saving the reopened editor without changes edits the record in place: the count stays 1
        // and endtime is unchanged.
        host.click("tv_save");
        assertEquals(1, StubServer.store().records("closeordertime").size());
        assertEquals(closed.getString("endtime"), StubServer.store().records("closeordertime").get(0).getString("endtime"));
    }

    @Test
    public void timeAndClosedTimeAreDeletedFromTheirRows() {
        JSONObject time = new JSONObject();
        time.put("id", 301);
        time.put("starttime", "09:00");
        time.put("endtime", "10:00");
        StubServer.store().records("ordertime").add(time);
        JSONObject closed = new JSONObject();
        closed.put("id", 302);
        closed.put("refid", "301");
        // The closed time carries a full date and time, unlike the bare "09:00" of the time it
        // refers to.
        closed.put("starttime", "2026-12-18 09:00");
        closed.put("endtime", "2026-12-18 10:00");
        StubServer.store().records("closeordertime").add(closed);
        host.back();
        // Opening the list again makes it load the two records just seeded.
        host.open(ReservationTimeActivity.class, null);
        // The two lists are told apart by their adapter classes, not by view ids.
        ListView closedTimes = ShopLogin.listWith(host, com.synetec.keepcarhelp.basis_modle.adapter.ExcludeDateAdapter.class);
        // getView builds row 0 outside the screen's own layout, and its delete icon is clicked
        // there.
        closedTimes.getAdapter().getView(0, null, closedTimes).findViewById(com.synetec.keepcarhelp_full.R.id.iv_delete).performClick();
        host.settle(); // the tap opens the confirmation, laid out as on a phone
        host.click("tv_confirm");
        assertEquals(0, StubServer.store().records("closeordertime").size());
        // Deleting the closed time leaves the time it referred to.
        assertEquals(1, StubServer.store().records("ordertime").size());
        ListView times = ShopLogin.listWith(host, com.synetec.keepcarhelp.basis_modle.adapter.ReservationTimeAdapter.class);
        times.getAdapter().getView(0, null, times).findViewById(com.synetec.keepcarhelp_full.R.id.iv_delete).performClick();
        host.settle(); // the tap opens the confirmation, laid out as on a phone
        host.click("tv_confirm");
        assertEquals(0, StubServer.store().records("ordertime").size());
        // After the second delete the list no longer shows the 09:00 row.
        assertFalse(ShopLogin.listShows(host, "09:00"));
    }
}
