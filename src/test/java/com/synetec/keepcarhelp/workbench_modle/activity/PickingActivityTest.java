package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Picking (领料): choose a car's repair order, pick its part lines that are in stock, and the parts leave the stock. */
@RunWith(RobolectricTestRunner.class)
public class PickingActivityTest {

    private AppHost host;

    @Before
    public void openPicking() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        // 机油 in stock (12 in the main warehouse), 机滤 not
        StubServer.store().records("serstkbalance").add(com.alibaba.fastjson.JSON.parseObject("{rentid:1001,prodid:'801',whid:'1',whname_:'主仓',fqty:'12',fprice:'45'}"));
        host.open(PickingActivity.class, null);
    }

    @Test
    public void pickedPartsOfTheChosenOrderAreSent() {
        host.click("tv_select");
        assertEquals("还未选择任何一个车辆哦!", ShadowToast.getTextOfLatestToast());
        host.item("xLv", 1);
        host.click("tv_select");
        assertEquals(PickingInfoActivity.class, host.current().getClass());
        host.click("tv_outStock");
        assertEquals("至少选择一个配件哦!", ShadowToast.getTextOfLatestToast());
        host.item("xLv", 2); // nothing left of it in stock
        assertEquals("可用数和价格都需大于0才可以选择哦!", ShadowToast.getTextOfLatestToast());
        host.item("xLv", 1);
        host.click("tv_outStock");
        assertEquals(PickingActivity.class, host.current().getClass());
        List<JSONObject> picked = StubServer.store().records("serstkotherinout");
        assertEquals(1, picked.size());
        assertEquals("701", picked.get(0).getString("repairid"));
        assertEquals("801^2^45^711^1", picked.get(0).getString("details"));
        assertEquals("10", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
        host.item("xLv", 1);
        host.click("tv_select");
        assertTrue(ShopLogin.listShows(host, "待领: 0"));
        assertTrue(ShopLogin.listShows(host, "库存: 10"));
    }

    /** A quote's parts, stored as the quote posts them (types 30 and 31), wait to be picked: lines and pieces. */
    @Test
    public void quotePartsAreCountedAsWaiting() {
        for (JSONObject line : StubServer.store().records("serrepairdetail")) {
            line.put("Type", line.getIntValue("id") == 711 ? "30" : "31");
        }
        host.open(PickingActivity.class, null);
        assertTrue(ShopLogin.listShows(host, "待领:2项3件"));
        host.item("xLv", 1);
        host.click("tv_select");
        assertTrue(ShopLogin.listShows(host, "待领: 2"));
    }
}
