/*
 * Checks that the delivery screen shows what the stub server holds for one order: the @Before
 * seeds a deliveryshipping record with sal_id 88 and opens ViewLogisticsActivity for that id, and
 * the test reads the carrier, waybill number, state text and route rows off the screen.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** An order's delivery: carrier, waybill number, state and route from the server. */
@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsActivityTest {

    private AppHost host;

    @Before
    public void openDelivery() throws Exception {
        host = ShopLogin.logIn();
        JSONObject shipping = new JSONObject();
        shipping.put("sal_id", "88");
        shipping.put("logistic_company", "顺丰");
        shipping.put("logistic_code", "SF123");
        // delivery_shipping is itself a JSON string whose Traces field is a further JSON string,
        // so its quotes are escaped twice; its single trace entry should give exactly one route
        // row.
        shipping.put("delivery_shipping",
                "{\"State\":\"3\",\"Traces\":\"[{\\\"AcceptStation\\\":\\\"已签收\\\",\\\"AcceptTime\\\":\\\"2026-12-01 10:00\\\"}]\"}");
        StubServer.store().records("deliveryshipping").add(shipping);
        Intent intent = new Intent();
        // The id extra matches sal_id above, tying the opened screen to this record.
        intent.putExtra("id", "88");
        intent.putExtra("ss", 1);
        host.open(ViewLogisticsActivity.class, intent);
    }

    @Test
    public void deliveryShowsCarrierStateAndRoute() {
        assertEquals("顺丰", ((TextView) host.find("tv_logistics_company")).getText().toString());
        assertEquals("SF123", ((TextView) host.find("tv_logistics_no")).getText().toString());
        assertEquals("已签收", ((TextView) host.find("tv_logistics_status")).getText().toString());
        assertEquals(1, ((ListView) host.find("lv_route")).getAdapter().getCount());
    }
}
