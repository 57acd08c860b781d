/*
 * Steps from the workbench through the reservation list's add entry into the new-car form, which
 * each test then fills in. The helpers type a plate, press save, and look up the saved serrepair
 * record by plate. The tests cover a full save that then shows in the list, a time slot that is
 * booked up, and the weekday labels on the day tabs. They also cover a foreign plate, the form's
 * checks in their order, and the edit of the seeded reservation 501.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A new car's reservation (预约 -> 添加 -> 新车接车): plate keyboard, time, customer; the form's checks; 修改 of a reservation. */
@RunWith(RobolectricTestRunner.class)
public class NewCarSubscribeActivityTest {

    private AppHost host;

    @Before
    public void openNewCar() throws Exception {
        // The three clicks leave every test on the new-car form.
        host = WorkbenchLogin.logIn();
        host.click("lr_yetSubscribe");
        host.click("rl_add");
        host.click("rl_newCarSubscribe");
    }

    /** 京A12345 on the plate keyboard: province 0, letter 10, digits 17 18 19 27 28. */
    private void typePlate() {
        host.click("tv_1");
        for (int key : new int[] {0, 10, 17, 18, 19, 27, 28}) {
            host.item("my_gridView", key);
        }
    }

    private void save() {
        host.click("tv_save");
    }

    /**
     * Returns the first record with the plate, or null when there is none;
     * formRefusesAWrongVinNoPlateNoTimeAndNoCustomer relies on the null.
     */
    private static JSONObject saved(String plate) {
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (plate.equals(r.getString("platenumber"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void reservationReachesTheServerAndShowsInTheReservationList() {
        typePlate();
        // The time screen opens; picking grid item 0 chooses the first slot and returns to the
        // form, and that slot is saved as 09:00--10:00.
        host.click("tv_offerTime");
        assertEquals(OfferTimeActivity.class, host.current().getClass());
        host.item("gv", 0);
        host.type("et_carType", "大众朗逸");
        host.type("et_personal_name", "李四");
        host.type("et_personal_phone", "13900000001");
        save();
        // A successful save moves on to SelectCarActivity rather than staying on the form.
        assertEquals(SelectCarActivity.class, host.current().getClass());

        JSONObject r = saved("京A12345");
        // State 10 is the same state the tests give to the seeded and added reservations elsewhere
        // in this class.
        assertEquals("10", r.getString("state"));
        assertEquals("李四", r.getString("customername"));
        assertEquals("09:00--10:00", r.getString("orderperiod"));

        host.back();
        assertEquals(SubscribeActivity.class, host.current().getClass());
        // rowTexts checks the new row's plate and name; drawnTexts checks that the seeded 沪B67890
        // row was drawn as well.
        assertTrue(WorkbenchLogin.rowTexts(host, "xListView").containsAll(java.util.Arrays.asList("京A12345", "李四")));
        assertTrue("the list shows its rows", WorkbenchLogin.drawnTexts(host, "xListView").contains("沪B67890"));
    }

    /** A time booked up for the day (one car, booked once) reads 预约已满 and can't be picked. */
    @Test
    public void bookedUpTimeIsFull() {
        // With maxcount 1 on the first time record and one reservation today at 09:00--10:00, that
        // slot is full.
        StubServer.store().records("ordertime").get(0).put("maxcount", "1");
        // LocalDate.now() prints as yyyy-MM-dd, the form in which today's date is put into
        // ordertime.
        StubServer.store().records("serrepair").add(JSONObject.parseObject("{rentid:1001,state:'10',ordertime:'" + java.time.LocalDate.now() + "',orderperiod:'09:00--10:00'}"));
        host.click("tv_offerTime");
        assertTrue(WorkbenchLogin.rowTexts(host, "gv").contains("预约已满"));
        host.item("gv", 0);
        // Tapping the full slot leaves the time screen open.
        assertEquals(OfferTimeActivity.class, host.current().getClass());
    }

    /** 预约时间's day tabs after 后天 carry their own day's weekday (tab n is n - 1 days on). */
    @Test
    public void dayTabsShowTheirOwnWeekday() {
        host.click("tv_offerTime");
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // For example, tab 4 is 3 days on; getDayOfWeek().getValue() runs from 1 for Monday to 7
        // for Sunday, so names[value - 1] gives the label.
        for (int tab = 4; tab <= 7; tab++) {
            // LocalDate.parse needs getTimeChange to return an ISO date, otherwise it throws.
            int weekday = java.time.LocalDate.parse(MyTimeUtils.getTimeChange(tab - 1)).getDayOfWeek().getValue();
            assertEquals(names[weekday - 1], ((TextView) host.find("tv_" + tab + "Top")).getText().toString());
        }
    }

    /** A foreign plate, typed after the form's switch (国外车牌?点击切换!), is saved as one. */
    @Test
    public void foreignPlateIsSaved() {
        // tv_country switches the plate input from the keyboard to the free-text et_plate.
        host.click("tv_country");
        host.type("et_plate", "AB-1234");
        host.click("tv_offerTime");
        host.item("gv", 0);
        host.type("et_carType", "大众朗逸");
        host.type("et_personal_name", "李四");
        host.type("et_personal_phone", "13900000001");
        save();
        assertEquals(SelectCarActivity.class, host.current().getClass());
        // The foreign plate is stored as typed, with isSpecial "1".
        assertEquals("1", saved("AB-1234").getString("isSpecial"));
    }

    @Test
    public void formRefusesAWrongVinNoPlateNoTimeAndNoCustomer() {
        // A 6-character VIN fails first. Each save stops at the first failing check and shows its
        // toast, in this order: VIN, plate, time, car type, customer.
        host.type("et_VIN", "LSV123");
        save();
        assertEquals("VIN格式错误  请输入17位", ShadowToast.getTextOfLatestToast());
        // An empty VIN passes the VIN check, so the next save reaches the plate check.
        host.type("et_VIN", "");
        save();
        assertEquals("车牌不能为空", ShadowToast.getTextOfLatestToast());
        typePlate();
        save();
        assertEquals("预约时间不能为空", ShadowToast.getTextOfLatestToast());
        host.click("tv_offerTime");
        host.item("gv", 0);
        save();
        assertEquals("车型不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_carType", "大众朗逸");
        save();
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused saves created a record.
        assertNull(saved("京A12345"));
    }

    /** 修改 on a reservation of the list: the form loads it, the change is saved on the same record. */
    @Test
    public void editedReservationKeepsItsRecord() {
        // Two back presses leave the form and the add menu, returning to the list.
        host.back();
        host.back();
        assertEquals(SubscribeActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("xListView");
        // The change button lives inside a list row, so row 1 is built from the adapter and its
        // tv_sub_change01 is clicked; settle lets the form start.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_sub_change01).performClick();
        host.settle();
        assertEquals(NewCarSubscribeActivity.class, host.current().getClass());
        assertEquals("丰田卡罗拉", ((TextView) host.find("et_carType")).getText().toString());
        host.type("et_fault", "异响复查");
        save();

        assertEquals(SubscribeActivity.class, host.current().getClass());
        JSONObject r = saved("沪B67890");
        assertEquals("异响复查", r.getString("remark"));
        assertEquals("10", r.getString("state"));
        // Keeping id 501 shows that the existing record was updated rather than a new one added,
        // and its state stays 10.
        assertEquals(501, r.getIntValue("id"));
    }
}
