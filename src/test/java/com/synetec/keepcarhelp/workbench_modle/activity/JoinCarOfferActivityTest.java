/*
 * Receives a walk-in car end to end. The test types a plate on the plate keyboard, fills in the
 * car and customer on the form that follows, and then checks that the app moved on to the quote
 * screen. It also checks that the stub server holds a new repair order for that plate.
 * bindPlateService is called before the screen opens.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 接车 of a walk-in car (the workbench's 接车): plate keyboard, then the car and customer, then its quote. */
@RunWith(RobolectricTestRunner.class)
public class JoinCarOfferActivityTest {

    @Test
    public void walkInCarIsReceivedAndQuoted() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        WorkbenchLogin.bindPlateService();
        host.open(JoinCarOfferActivity.class, null);
        host.click("tv_1");
        // These are the same key positions as typePlate in NewCarSubscribeActivityTest, spelling
        // 京A12345.
        for (int key : new int[] {0, 10, 17, 18, 19, 27, 28}) {
            host.item("my_gridView", key);
        }
        host.click("tv_ok");
        assertEquals(JieCarOrOfferNewActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("接车[京A12345]"));

        host.type("et_carType", "大众朗逸");
        host.type("et_personal_name", "李四");
        host.type("et_personal_phone", "13900000001");
        host.click("tv_jieCarOrClose");

        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        JSONObject order = null;
        // The loop keeps the last record with the plate; if none matches, order stays null and the
        // next assertion throws.
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if ("京A12345".equals(r.getString("platenumber"))) {
                order = r;
            }
        }
        assertEquals("0", order.getString("state"));
        assertEquals("李四", order.getString("customername"));
        // The new order's own id is expected to be repeated in its repairid field.
        assertEquals(order.getString("id"), order.getString("repairid"));
    }
}
