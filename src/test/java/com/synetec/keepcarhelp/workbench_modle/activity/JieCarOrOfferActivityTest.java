package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * 接车/预检/报价 of a reservation on one screen (opened directly: nothing in the app starts it): the tabs wait for
 * the reception, 确认接车 makes an order of the reservation and opens its quote (the 预检 tab then opens too), which needs lines to settle;
 * a quoted order goes to settlement.
 */
@RunWith(RobolectricTestRunner.class)
public class JieCarOrOfferActivityTest {

    @Test
    public void receptionUnlocksTheQuote() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        Intent intent = new Intent();
        intent.putExtra("myCarCode", "沪B67890");
        intent.putExtra("repairid", "501");
        intent.putExtra("repairid_order", "501");
        host.open(JieCarOrOfferActivity.class, intent);
        assertTrue(AppHost.visibleTexts(host.find("vp")).contains("丰田卡罗拉"));
        host.click("tv_offer");
        assertEquals("请先确认接车", ShadowToast.getTextOfLatestToast());

        host.click("tv_jieCarOrClose");
        // the reservation is closed and an order of its own made from it
        List<JSONObject> orders = StubServer.store().records("serrepair");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("1", orders.get(0).getString("iscancel"));
        assertEquals("501", order.getString("rid"));
        assertEquals("0", order.getString("state"));
        assertEquals("王五", order.getString("customername"));
        assertTrue(AppHost.visibleTexts(host.find("tv_title")).contains("报价"));
        host.click("tv_previewing"); // open now: the screen holds the order's own id
        assertTrue(AppHost.visibleTexts(host.find("tv_title")).contains("预检[沪B67890]"));
        host.click("tv_offer");
        host.click("tv_jieCarOrClose");
        assertEquals("没有添加任何明细，不能结算!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quotedOrderGoesToSettlement() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        JSONObject order = null;
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 505) {
                order = r;
            }
        }
        order.put("appcustype", "1"); // a private customer's order
        Intent intent = new Intent();
        intent.putExtra("myCarCode", "闽F99887");
        intent.putExtra("repairid", "505");
        host.open(JieCarOrOfferActivity.class, intent);
        host.click("tv_offer");
        assertEquals("共1项，合计：120元", ((android.widget.TextView) host.find("tv_allMoney")).getText().toString());
        host.click("tv_jieCarOrClose");
        assertEquals(SettleUpdateActivity.class, host.current().getClass());
        assertEquals("2", order.getString("state"));
    }
}
