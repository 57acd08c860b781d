/*
 * Tests the web shop's goods screens, opened as OnelineOrderActivity with type 1. The @Before
 * seeds two products, one on the shelf and one off. The tests check the shelf tabs, the detail and
 * preview screens and two batch actions. Products live in the stub store's 'product' list, which
 * tests read back by index to see what the batch actions posted. classify seeds top-level classes
 * for the classification path. Screens that load after a delay are waited for with
 * waitForDelayedLoad before their lists are read.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.BatchManagementActivity;
import com.synetec.keepcarhelp.basis_modle.activity.OnelineOrderActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The web shop's goods (HasBeenOnShopFragment): on-shelf and off-shelf tabs list the matching products, one opens in its details; batch management takes one off the shelf and moves a class's product to another class (PayShopManageFragment's 分类 tab, the class's products, 批量管理). */
@RunWith(RobolectricTestRunner.class)
public class HasBeenOnShopFragmentTest {

    private AppHost host;

    /**
     * Adds a product whose drawingno is TH- plus its id, so 801 gives TH-801, the text the detail
     * and preview checks look for; online 1 is listed on the shelf tab and 0 on the off-shelf tab.
     */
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
        // The default tab lists only the product with onlinestate 1.
        assertFalse(ShopLogin.listShows(host, "火花塞"));
        host.click("tv_has_not_beenonshop");
        assertTrue(ShopLogin.listShows(host, "火花塞"));
        host.click("tv_has_beenonshop");
        // Row 1, below the header, is 空气滤清器, and its detail must show TH-801.
        host.item("lv_produce", 1);
        assertEquals(PartsDetailsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("TH-801"));
    }

    @Test
    public void previewShowsTheProductAndItsModels() {
        // The models are added to the stored product before the preview opens; 凯美瑞 must not appear
        // on the preview itself, only after tv_applicable_models is tapped.
        StubServer.store().records("product").get(0).put("defaultcarname", "卡罗拉,凯美瑞");
        ListView list = (ListView) host.find("lv_produce");
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_preview).performClick();
        host.settle();
        assertEquals(com.synetec.keepcarhelp.basis_modle.activity.ProducePreviewActivity.class, host.current().getClass());
        java.util.List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("TH-801") && !texts.contains("凯美瑞"));
        host.click("tv_applicable_models");
        assertTrue(ShopLogin.listShows(host, "凯美瑞"));
    }

    @Test
    public void batchManagementTakesAProductOffTheShelf() {
        host.click("tv_batch_management");
        assertEquals(BatchManagementActivity.class, host.current().getClass());
        // The batch list appears only after a delayed load, so it is waited for before row 1's
        // view is read.
        ShopLogin.waitForDelayedLoad(host);
        ListView list = (ListView) host.find("lv_batch");
        // rl_ckeck inside row 1's view ticks 空气滤清器; off-shelf must then set its stored onlinestate
        // to 0.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_ckeck).performClick();
        host.click("tv_Off_shelf");
        assertEquals(0, StubServer.store().records("product").get(0).getIntValue("onlinestate"));
    }

    @Test
    public void batchClassificationMovesAProductToAClass() {
        // Two top-level classes, with the first product put in 900 before the classes tab loads.
        classify(900, "机油");
        classify(901, "滤清器");
        StubServer.store().records("product").get(0).put("typeid", "900");
        host.click("tv_classfic");
        ShopLogin.waitForDelayedLoad(host);
        // Row 1's rl_click is tapped to open that class's products.
        host.item("lv_view", 1, "rl_click");
        assertEquals(com.synetec.keepcarhelp.basis_modle.activity.ClassficShopActivity.class, host.current().getClass());
        host.click("tv_batch_management");
        ShopLogin.waitForDelayedLoad(host);
        host.item("lv_batch", 1, "rl_ckeck");
        host.click("tv_to_classification");
        assertEquals(com.synetec.keepcarhelp.basis_modle.activity.SelectShopClassficActivity.class, host.current().getClass());
        ShopLogin.waitForDelayedLoad(host);
        // Row 2 of the class picker is 滤清器; choosing it must move the ticked product to 901 and
        // return to the class screen.
        host.item("lv_view", 2, "rl_click");
        JSONObject moved = StubServer.store().records("product").get(0);
        assertEquals("滤清器", moved.getString("typename"));
        assertEquals("901", moved.getString("typeid"));
        assertEquals(com.synetec.keepcarhelp.basis_modle.activity.ClassficShopActivity.class, host.current().getClass());
    }

    /**
     * Seeds a classify record with parentid "0", as both classes in this file are.
     */
    private static void classify(int id, String name) {
        JSONObject c = new JSONObject();
        c.put("id", id);
        c.put("menuname", name);
        c.put("parentid", "0");
        StubServer.store().records("classify").add(c);
    }
}
