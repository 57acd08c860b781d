/*
 * Opens the 预检 tab of the reservation list, taps its first row, and checks the preview screen's
 * title and the shop's check items before confirming with a mileage. Order 505 is then found in
 * the stub store by scanning serrepair, and its saved mileage and detail string are compared.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** 预检 of a received car (预约 -> 预检 tab): the shop's check items, mileage; confirming opens the quote. */
@RunWith(RobolectricTestRunner.class)
public class JieCarOrOfferNewPreviewingActivityTest {

    @Test
    public void confirmedPreviewIsSavedAndOpensTheQuote() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_yetSubscribe");
        host.click("tv_previewing");
        host.item("xListView", 1);
        assertEquals(JieCarOrOfferNewPreviewingActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.current().getWindow().getDecorView());
        assertTrue(texts.contains("预检[闽F99887]"));
        assertTrue(texts.contains("轮胎") && texts.contains("灯光"));

        // Mileage is the only field filled in; the check items are checked only for being loaded,
        // and the detail string only for its leading item.
        host.type("et_mileage", "12000");
        host.click("tv_jieCarOrClose");

        assertEquals(JieCarOrOfferNewOfferActivity.class, host.current().getClass());
        JSONObject order = null;
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 505) {
                order = r;
            }
        }
        assertEquals("12000", order.getString("entrymile"));
        assertTrue(order.getString("details").startsWith("1101^0^轮胎"));
    }
}
