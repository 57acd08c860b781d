/*
 * Seeds two top classes with parentid "0", one sub-class under each, and one online product per
 * top class. It opens OnelineOrderActivity with type 1 and switches to its class tab. Tests tap a
 * class to open ClassficShopActivity, open two classes before their replies arrive, ask for more,
 * and call the fragment's onRefresh. One refresh runs against a server that refuses and another
 * runs just before leaving. The refusing case puts a plain HttpServer on StubServer's port and
 * starts StubServer again in a finally block.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.fragment.ClassificationShopFragment;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The web shop's class tab lists the top classes; a tapped class lists its own products (ClassificationShopFragment). */
@RunWith(RobolectricTestRunner.class)
public class ClassficShopActivityTest {

    private AppHost host;

    /**
     * Builds an online product (onlinestate 1) whose typeid is its class id, so 821 belongs to 901
     * and 822 to 902.
     */
    private static void product(int id, String name, String typeid) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("name", name);
        p.put("typeid", typeid);
        p.put("onlinestate", 1);
        StubServer.store().records("product").add(p);
    }

    @Before
    public void openClassTab() throws Exception {
        host = ShopLogin.logIn();
        JSONObject c = new JSONObject();
        c.put("id", 901);
        c.put("menuname", "滤清器");
        c.put("parentid", "0");
        StubServer.store().records("classify").add(c);
        StubServer.store().records("classify").add(JSONObject.parseObject("{\"id\":902,\"menuname\":\"油品\",\"parentid\":\"0\"}"));
        // Ids 911 and 921 name 901 and 902 as their parents, which makes them sub-classes rather
        // than top classes.
        StubServer.store().records("classify").add(JSONObject.parseObject("{\"id\":911,\"menuname\":\"空气滤芯\",\"parentid\":\"901\"}"));
        StubServer.store().records("classify").add(JSONObject.parseObject("{\"id\":921,\"menuname\":\"机油\",\"parentid\":\"902\"}"));
        product(821, "空气滤清器", "901");
        product(822, "火花塞", "902");
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        host.open(OnelineOrderActivity.class, intent);
        host.click("tv_classfic");
        ShopLogin.waitForDelayedLoad(host);
    }

    @Test
    public void tappedClassListsItsProducts() {
        assertTrue(ShopLogin.listShows(host, "滤清器"));
        ListView classes = (ListView) host.find("lv_view");
        // Adapter position 1 is 滤清器 (901); its rl_click area opens that class's products.
        classes.getAdapter().getView(1, null, classes).findViewById(R.id.rl_click).performClick();
        host.settle();
        assertEquals(ClassficShopActivity.class, host.current().getClass());
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "空气滤清器"));
        assertFalse(ShopLogin.listShows(host, "火花塞"));
    }

    /** Two classes opened one after the other, before the first one's sub-classes come back: each shows its own. */
    @Test
    public void classesOpenedTogetherShowTheirOwnSubClasses() {
        ListView classes = (ListView) host.find("lv_view");
        // getChildAt counts drawn children. Both rows are clicked before settle, so both requests
        // are out before either reply is handled.
        View filters = classes.getChildAt(1), oils = classes.getChildAt(2);
        filters.performClick();
        oils.performClick();
        host.settle();
        // Each row must list its own name and then its own sub-class, not the other row's.
        assertEquals("[滤清器, 空气滤芯]", AppHost.visibleTexts(filters).toString());
        assertEquals("[油品, 机油]", AppHost.visibleTexts(oils).toString());
    }

    /** The classes fill one page: asking for more ends the loading, with nothing added. */
    @Test
    public void moreClassesOnAnEmptyPageEndTheLoading() {
        // Both classes fit one page, so the next page is empty: the footer reads 没有更多数据了 and the
        // rows stay.
        host.click("查看更多");
        assertTrue(ShopLogin.listShows(host, "没有更多数据了") && ShopLogin.listShows(host, "油品"));
    }

    /** A class list that the server refuses takes the loading dialog away and says why. */
    @Test
    public void refusedClassListClosesItsLoadingDialog() throws Exception {
        // The port is the text after the setting's last colon; reusing it lets the app reach the
        // refusing server at its usual address.
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        refusing.createContext("/", ex -> {
            // The reply carries State 0 with a Message, the text the final assertion expects as a
            // toast.
            byte[] reply = "{\"State\":0,\"Message\":\"系统繁忙\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        refusing.start();
        try {
            pullToRefresh();
            ShopLogin.waitForDelayedLoad(host);
        } finally {
            refusing.stop(0);
            // Restores StubServer from the seed, so later tests run against it even if the refresh
            // throws.
            StubServer.start(port, "stubs/stubserver/seed.json");
        }
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        // No front dialog means the loading dialog was dismissed.
        assertNull(host.frontDialog());
    }

    /** Leaving the class tab within the two seconds that a refresh waits: the refresh goes with the screen, nothing crashes. */
    @Test
    public void leavingWhileTheClassListWaitsToRefreshEndsItsRefresh() {
        pullToRefresh();
        // back leaves the tab before the refresh fires; the wait then lets it fire, and the test
        // passes if nothing throws.
        host.back();
        ShopLogin.waitForDelayedLoad(host);
        assertFalse(host.current() instanceof OnelineOrderActivity);
    }

    /** The class list asks for its first page again, as pulling it down does. */
    private void pullToRefresh() {
        // Each ClassificationShopFragment of the front activity is refreshed; the cast fails
        // unless a FragmentActivity is in front.
        for (Object f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassificationShopFragment) ((ClassificationShopFragment) f).onRefresh();
        }
    }
}
