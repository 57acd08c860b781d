/*
 * Drives the message screens under Robolectric against the stub server. Setup logs in, stores one
 * unread platform message and one unread order message, and opens the online-order screen. Each
 * test then clicks a message row there, waits for the delayed list load, and checks the screen
 * that follows, the toast, or the read flag stored back on the server.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Messages: platform messages open and are marked read; an order message without a link says so (MessageListFragment). */
@RunWith(RobolectricTestRunner.class)
public class EachMessageListActivityTest {

    /**
     * Set anew by each setup from a fresh login; every test drives the app only through it.
     */
    private AppHost host;

    @Before
    public void openMessages() throws Exception {
        host = ShopLogin.logIn();
        JSONObject plat = new JSONObject();
        plat.put("id", 701);
        plat.put("title", "系统升级通知");
        plat.put("contents", "今晚升级");
        plat.put("operation", 0);
        // The operation value starts at 0 so the platform test can see it change to 1 once the
        // message is opened.
        StubServer.store().records("platmsg").add(plat);
        JSONObject order = new JSONObject();
        order.put("id", 702);
        order.put("title", "新订单");
        // The state value starts at 0 so the order test can see it change to 1.
        order.put("state", 0);
        StubServer.store().records("ordermsg").add(order);
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        host.open(OnelineOrderActivity.class, intent);
    }

    /** The list loads two seconds after it opens, as a pull to refresh does. */
    private void openList(String row) {
        // Without the wait the list would still be empty when the test looks for a message.
        host.click(row);
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void platformMessageOpensAndIsMarkedRead() {
        openList("rl_qpyun_message");
        assertEquals(EachMessageListActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "系统升级通知"));
        host.item("lv_message", 1);
        assertEquals(QpyunMessageDetailActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("系统升级通知"));
        // The stub store holds the same record the setup added, so reading index 0 shows what the
        // app wrote back.
        assertEquals(1, StubServer.store().records("platmsg").get(0).getIntValue("operation"));
    }

    @Test
    public void orderMessageWithoutLinkIsMarkedReadAndRefused() {
        openList("rl_order_message");
        host.item("lv_message", 1);
        assertEquals("链接地址不能为空", ShadowToast.getTextOfLatestToast());
        // The message is marked read even though the link check refuses to open it.
        assertEquals(1, StubServer.store().records("ordermsg").get(0).getIntValue("state"));
    }

    @Test
    public void loadingMorePastTheLastMessageStopsTheFooter() {
        openList("rl_order_message");
        host.click("查看更多");
        ShopLogin.waitForDelayedLoad(host);
        // With a single stored message, asking for more returns nothing new, so the loading text
        // must be gone after the delayed load.
        assertFalse(AppHost.visibleTexts(host.frontRoot()).contains("正在加载..."));
    }
}
