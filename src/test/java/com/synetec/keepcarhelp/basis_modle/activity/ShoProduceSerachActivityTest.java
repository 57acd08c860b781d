/*
 * A test seeds two online products, opens the shop screen with type 1 and taps rl_shop_search. It
 * then searches a keyword and checks that only the matching product is listed.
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

import stubserver.StubServer;

/** Searching the web shop's goods, from the shop screen: only products holding the keyword are listed. */
@RunWith(RobolectricTestRunner.class)
public class ShoProduceSerachActivityTest {

    private AppHost host;

    private static void product(int id, String name) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("name", name);
        // onlinestate 1 marks each seeded product as online.
        p.put("onlinestate", 1);
        StubServer.store().records("product").add(p);
    }

    @Before
    public void openSearch() throws Exception {
        host = ShopLogin.logIn();
        product(811, "空气滤清器");
        product(812, "火花塞");
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        host.open(OnelineOrderActivity.class, intent);
        host.click("rl_shop_search");
    }

    @Test
    public void keywordFindsTheMatchingProduct() {
        assertEquals(ShoProduceSerachActivity.class, host.current().getClass());
        // "火花" matches 火花塞 only, so 空气滤清器 must be absent from the results.
        host.type("et_key", "火花");
        host.click("bn_search");
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "火花塞"));
        assertFalse(ShopLogin.listShows(host, "空气滤清器"));
    }
}
