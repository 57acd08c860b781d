/*
 * Logs into the workbench, opens the reservations screen and its add button, then taps rows of the
 * car list. The row at position 1 must open a new reservation prefilled from its car, and the row
 * at position 2 must open the reception of its existing reservation.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 选择车辆 (预约 -> 添加): the shop's cars; a car without orders gets a new reservation, one with a reservation its 接车. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarActivityTest {

    private AppHost host;

    @Before
    public void openSelectCar() throws Exception {
        host = WorkbenchLogin.logIn();
        host.click("lr_yetSubscribe");
        host.click("rl_add");
    }

    @Test
    public void carWithoutOrdersOpensANewReservationWithItsPlate() {
        List<String> cars = WorkbenchLogin.rowTexts(host, "xListView");
        // cars.toString() is the failure message, so a missing plate shows every text the rows
        // held.
        assertTrue(cars.toString(), cars.contains("京B55555") && cars.contains("沪B67890"));
        host.item("xListView", 1);
        assertEquals(NewCarSubscribeActivity.class, host.current().getClass());
        // tv_2 must hold B, the letter after the province character of the tapped car's plate.
        assertEquals("B", ((TextView) host.find("tv_2")).getText().toString());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("奥迪A4"));
    }

    @Test
    public void carWithAReservationOpensItsReception() {
        host.item("xListView", 2);
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("接车[沪B67890]"));
    }
}
