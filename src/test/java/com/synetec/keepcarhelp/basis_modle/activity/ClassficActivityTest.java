/*
 * Seeds two parent categories and one child for each, linked by parentid, then opens the category
 * screen from the new part's more-details form. One test picks a parent and then a child, fills
 * both forms, and reads the saved product record. The other searches by keyword across all
 * parents.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** New part -> more details (ShopProducMoreActivity) -> category (ClassficActivity): pick by parent or by search; the pick reaches the saved part. */
@RunWith(RobolectricTestRunner.class)
public class ClassficActivityTest {

    private AppHost host;

    /**
     * Builds one record from key and value pairs and appends it to the named collection; an odd
     * count runs past the end of fields.
     */
    private static void row(String collection, String... fields) {
        JSONObject r = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            r.put(fields[i], fields[i + 1]);
        }
        StubServer.store().records(collection).add(r);
    }

    @Before
    public void openCategories() throws Exception {
        host = ShopLogin.logIn();
        row("category", "cid", "1", "categoryname", "滤清器");
        row("category", "cid", "2", "categoryname", "制动");
        // parentid ties 机油滤清器 to cid 1 and 刹车片 to cid 2. The screen opens on parent 1, so only its
        // child lists at first.
        row("categorylist", "id", "11", "name", "机油滤清器", "pycode", "J", "parentid", "1");
        row("categorylist", "id", "21", "name", "刹车片", "pycode", "S", "parentid", "2");
        host.click("lr_bisis");
        host.click("lr_shop_info");
        host.click("img_add");
        host.click("tv_more");
        assertEquals(ShopProducMoreActivity.class, host.current().getClass());
        host.click("tv_category");
        assertEquals(ClassficActivity.class, host.current().getClass());
    }

    @Test
    public void pickedCategoryReachesTheSavedPart() {
        assertTrue(ShopLogin.listShows(host, "滤清器"));
        assertTrue(ShopLogin.listShows(host, "机油滤清器"));
        assertFalse(ShopLogin.listShows(host, "刹车片"));
        // Position 1 is parent 制动 (cid 2), which swaps the child list to 刹车片.
        host.item("lv_parent_catagory", 1);
        assertTrue("both lists show their rows", WorkbenchLogin.drawnTexts(host, "lv_parent_catagory").contains("制动")
                && WorkbenchLogin.drawnTexts(host, "lv_children_catagory").contains("刹车片"));
        // Picking child 0 returns to ShopProducMoreActivity with the category name shown.
        host.item("lv_children_catagory", 0);
        assertEquals(ShopProducMoreActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("刹车片"));
        host.type("et_spec", "前轮");
        // tv_ok returns to the add form, where drawing number, name, price and code are filled
        // before tv_finish stores the product.
        host.click("tv_ok");
        assertEquals(AddShopProduceActivity.class, host.current().getClass());
        host.type("et_drawno", "TH-02");
        host.type("et_name", "刹车片");
        host.type("et_price", "80");
        host.type("et_code", "P002");
        host.click("tv_finish");
        JSONObject part = StubServer.store().records("product").get(0);
        assertEquals("刹车片", part.getString("categoryname"));
        // categoryid holds the child's id "21", not the parent's cid.
        assertEquals("21", part.getString("categoryid"));
        assertEquals("前轮", part.getString("spec"));
    }

    @Test
    public void searchListsMatchesOfEveryParent() {
        // 刹车 matches a child of parent 2 while parent 1 is open, so the search is not limited to
        // the current parent.
        host.type("et_key", "刹车");
        host.click("bn_search");
        assertTrue(ShopLogin.listShows(host, "刹车片"));
        assertFalse(ShopLogin.listShows(host, "机油滤清器"));
    }
}
