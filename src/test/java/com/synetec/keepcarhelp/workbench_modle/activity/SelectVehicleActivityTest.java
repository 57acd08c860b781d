/*
 * Logs into the workbench, binds the plate service, then opens the reception screen and its
 * vehicle picker, which holds two fragment pages read through the activity's fragments field.
 * page(i) returns a page's list, texts gathers the visible texts at every adapter position, and
 * tapFirst performs an item click at position 1. Each test checks a page's contents and that the
 * tap opens the reception screen for that car.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 选择车辆 of the workbench's 接车: the reservations (预约) and the shop's cars (车辆), each opens its 接车. */
@RunWith(RobolectricTestRunner.class)
public class SelectVehicleActivityTest {

    private AppHost host;

    @Before
    public void openSelectVehicle() throws Exception {
        host = WorkbenchLogin.logIn();
        WorkbenchLogin.bindPlateService();
        host.open(JoinCarOfferActivity.class, null);
        host.click("lr_selectVehicle");
    }

    private AdapterView<?> page(int i) {
        // The fragment's view is read directly, so page(1) is used only after tv_carNums has
        // switched the picker to the car page.
        return (AdapterView<?>) ((SelectVehicleActivity) host.current()).fragments.get(i).getView().findViewById(R.id.xListView);
    }

    private List<String> texts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView builds each row afresh, so positions off the screen are
            // read too, along with any header or footer positions the adapter counts.
            out.addAll(AppHost.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private void tapFirst(AdapterView<?> list) {
        // Position 1 is passed as both position and id, and settle lets the started activity come
        // to the front.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        host.settle();
    }

    @Test
    public void reservationOpensItsReception() {
        assertEquals(SelectVehicleActivity.class, host.current().getClass());
        assertTrue(texts(page(0)).contains("沪B67890"));
        tapFirst(page(0));
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("丰田卡罗拉"));
    }

    @Test
    public void carOpensANewReception() {
        host.click("tv_carNums");
        List<String> cars = texts(page(1));
        assertTrue(cars.toString(), cars.contains("京B55555"));
        tapFirst(page(1));
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("接车[京B55555]"));
    }
}
