package com.synetec.keepcarhelp.basis_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.OnelineOrderActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The web shop's goods: on-shelf and off-shelf tabs list the matching products, one opens in its details; the class tab. */
@RunWith(RobolectricTestRunner.class)
public class HasBeenOnShopFragmentTest {

    private AppHost host;

    private static void product(int id, String name, int online) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("name", name);
        p.put("drawingno", "TH-" + id);
        p.put("retailprice", "35");
        p.put("onlinestate", online);
        StubServer.store().records("product").add(p);
    }

    @Before
    public void openShop() throws Exception {
        host = ShopLogin.logIn();
        product(801, "空气滤清器", 1);
        product(802, "火花塞", 0);
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        host.open(OnelineOrderActivity.class, intent);
    }

    @Test
    public void tabsSplitByShelfAndAProductOpens() {
        assertTrue(ShopLogin.listShows(host, "空气滤清器"));
        assertFalse(ShopLogin.listShows(host, "火花塞"));
        host.click("tv_has_not_beenonshop");
        assertTrue(ShopLogin.listShows(host, "火花塞"));
        host.click("tv_has_beenonshop");
        host.item("lv_produce", 1);
        assertEquals(PartsDetailsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("TH-801"));
    }

    @Test
    public void classTabListsTheTopClasses() {
        JSONObject c = new JSONObject();
        c.put("id", 901);
        c.put("menuname", "滤清器");
        c.put("parentid", "0");
        StubServer.store().records("classify").add(c);
        host.click("tv_classfic");
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "滤清器"));
    }
}
