/*
 * Seeds a car that is in the shop, links it to the seed's cashier order, then opens 选择车辆 from the
 * walk-in screen and goes to the 车辆 page. tap finds the CarNumFragment among the current
 * activity's fragments and scans its list past the header for the plate. It then clicks that row
 * and settles, so each test only names a plate and checks the screen and extra that follow.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 选择车辆's 车辆 page (CarNumFragment): a car with a reservation opens that reservation, a car in the shop its order's stage. */
@RunWith(RobolectricTestRunner.class)
public class CarNumFragmentTest {

    private AppHost host;

    @Before
    public void openCars() throws Exception {
        host = WorkbenchLogin.logIn();
        // The car's id 1203 is the value the loop below gives to order 506.
        StubServer.store().records("serverrecord").add(JSONObject.parseObject(
                "{\"id\":1203,\"rentid\":1001,\"platenumber\":\"赣G12121\",\"name\":\"郑十一\",\"y\":\"0\",\"c\":\"1\"}"));
        for (JSONObject order : StubServer.store().records("serrepair")) {
            // the order waiting at the cashier is this car's; the seed's other orders are other cars'
            order.putIfAbsent("serverid", order.getIntValue("id") == 506 ? 1203 : 0);
        }
        WorkbenchLogin.bindPlateService();
        host.open(JoinCarOfferActivity.class, null);
        host.click("lr_selectVehicle");
        host.click("tv_carNums");
    }

    /** Taps the car's row (the list's header comes first). */
    private void tap(String plate) {
        AdapterView<?> list = null;
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CarNumFragment) {
                // The list is taken from the fragment's own view, because the activity may hold
                // other fragments with lists of their own.
                list = (AdapterView<?>) f.getView().findViewById(R.id.xListView);
            }
        }
        // Starts at 1 because row 0 is the header. Each row is built through getView and matched
        // on its visible texts.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (AppHost.visibleTexts(list.getAdapter().getView(i, null, list)).contains(plate)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                host.settle();
                return;
            }
        }
        // Failing here keeps a missing plate from showing up later as a wrong screen.
        throw new AssertionError("no car " + plate);
    }

    @Test
    public void reservedCarOpensItsReservation() {
        // 沪B67890 comes from the seed, not from this setup; its reservation is 501.
        tap("沪B67890");
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertEquals("501", host.current().getIntent().getStringExtra("repairid_order"));
    }

    @Test
    public void carAtTheCashierOpensItsSettlement() {
        // The car seeded above; its order 506 reaches the settlement screen as repairid.
        tap("赣G12121");
        assertEquals(SettleUpdateActivity.class, host.current().getClass());
        assertEquals("506", host.current().getIntent().getStringExtra("repairid"));
    }
}
