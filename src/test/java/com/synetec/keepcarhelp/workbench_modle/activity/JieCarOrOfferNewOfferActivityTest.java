package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The quote after 预检 (as the preview screen opens it): its lines and total, 报价 needs a delivery date, then 派工. */
@RunWith(RobolectricTestRunner.class)
public class JieCarOrOfferNewOfferActivityTest {

    @Test
    public void confirmedQuoteGoesToDispatching() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("repairid", "505");
        intent.putExtra("myCarCode", "闽F99887");
        host.open(JieCarOrOfferNewOfferActivity.class, intent);
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("共1项，合计：120元"));

        host.click("tv_jieCarOrClose");
        host.click("tv_okOffer");
        assertEquals("预计交车时间必填哦!", ShadowToast.getTextOfLatestToast());
        host.click("tv_selectCarTime");
        WorkbenchLogin.clickText(host, ((JieCarOrOfferNewOfferActivity) host.current()).dataPickerPopWindow.getContentView(), "确定");
        host.click("tv_okOffer");

        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
        JSONObject order = null;
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 505) {
                order = r;
            }
        }
        assertEquals("11", order.getString("instate"));
        assertEquals("120", order.getString("amt"));
    }
}
