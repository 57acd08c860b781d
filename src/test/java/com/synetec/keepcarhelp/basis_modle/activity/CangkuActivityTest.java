/*
 * Seeds one warehouse (id 501, kind "0") and opens the warehouse list. Tests delete it from a
 * row's button or from its details, add one through AddCangkuActivity, and rename one through the
 * details and edit screens. Another filters by kind through CangkuSearchActivity. Each test checks
 * the "store" collection or the rows ShopLogin.listShows finds. Kind choices appear in a popup
 * window whose content view holds the list as its first child.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.adapter.CangkuSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** Warehouses: the list from the server, deleting one from its row or its details, renaming one, and the new-warehouse form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CangkuActivityTest {

    private AppHost host;

    @Before
    public void openWarehouses() throws Exception {
        host = ShopLogin.logIn();
        JSONObject store = new JSONObject();
        store.put("id", 501);
        store.put("name", "一号仓");
        store.put("kind", "0");
        store.put("flag", "1");
        StubServer.store().records("store").add(store);
        host.open(CangkuActivity.class, null);
    }

    @Test
    public void listedWarehouseIsDeletedFromItsRow() {
        assertTrue(ShopLogin.listShows(host, "一号仓"));
        // The delete button is found on a row built fresh from the adapter at position 1.
        ListView list = (ListView) host.find("lv_list");
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(com.synetec.keepcarhelp_full.R.id.tv_cangku_delete).performClick();
        // Lets the delete request finish before the store is counted.
        host.settle();
        assertEquals(0, StubServer.store().records("store").size());
    }

    @Test
    public void newWarehouseNeedsNameAndTypeThenIsListed() {
        host.click("rl_add");
        assertEquals(AddCangkuActivity.class, host.current().getClass());
        // Saving is refused twice, first for a missing name and then for a missing type, and the
        // store still holds only the seeded record.
        host.click("title_sure");
        assertEquals("请补充完仓库名称信息", ShadowToast.getTextOfLatestToast());
        host.type("et_addcangku_name", "二号仓");
        host.click("title_sure");
        assertEquals("请补充完仓库类型信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().records("store").size());
        host.click("tv_addcangku_type");
        // The type choices sit in the application's latest popup window; item 0 is the first
        // choice, which the store below records as kind "0".
        ListView choices = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        choices.performItemClick(null, 0, 0);
        host.settle();
        host.click("title_sure");
        assertEquals(CangkuActivity.class, host.current().getClass());
        // Index 1 is the new record, appended after the seeded one.
        assertEquals("0", StubServer.store().records("store").get(1).getString("kind"));
        assertTrue(ShopLogin.listShows(host, "二号仓"));
    }

    @Test
    public void renamedWarehouseReachesTheServer() {
        // Row 1 is the seeded warehouse, and tapping it opens its details.
        host.item("lv_list", 1);
        assertEquals(CangkuXiangqingActivity.class, host.current().getClass());
        host.click("btn_cangkuxiangqing_update");
        assertEquals(CangkuXiugaiActivity.class, host.current().getClass());
        host.type("et_addcangku_name", "总仓");
        host.click("title_sure");
        assertEquals("总仓", StubServer.store().records("store").get(0).getString("name"));
        // The kind stays "0" after the rename, so the edit keeps the fields it did not touch.
        assertEquals("0", StubServer.store().records("store").get(0).getString("kind"));
    }

    @Test
    public void warehouseIsDeletedFromItsDetails() {
        host.item("lv_list", 1);
        host.click("tv_delete");
        assertEquals(CangkuActivity.class, host.current().getClass());
        assertEquals(0, StubServer.store().records("store").size());
    }

    @Test
    public void searchByKindListsOnlyThatKind() {
        // A second warehouse of kind "1"; after filtering on that kind, only this one must list.
        JSONObject parts = new JSONObject();
        parts.put("name", "二号仓");
        parts.put("kind", "1");
        StubServer.store().records("store").add(parts);
        android.widget.ImageView icon = (android.widget.ImageView) host.find("img_search");
        // Checks that the icon is drawn with an image and a nonzero height before it is clicked.
        assertTrue("the search icon shows", icon.getDrawable() != null && icon.getHeight() > 0);
        host.click("img_search");
        assertEquals(CangkuSearchActivity.class, host.current().getClass());
        host.click("tv_warehouse_type");
        ListView choices = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Position 1 is the second kind choice, the one matching kind "1".
        choices.performItemClick(null, 1, 1);
        host.click("tv_cks_search");
        assertEquals(CangkuActivity.class, host.current().getClass());
        // the screen reloads twice on return (before and after reading the filters) and the replies may cross: pull to refresh
        ((CangkuActivity) host.current()).onRefresh();
        host.settle();
        assertTrue(ShopLogin.listShows(host, "二号仓"));
        assertFalse(ShopLogin.listShows(host, "一号仓"));
    }

    @Test
    public void searchRowShowsItsKind() {
        // The adapter is built directly with one KeyModel of "1" and "配件仓"; the row must show both
        // texts, and it has no parent because it is not placed in a list.
        View row = new CangkuSearchAdapt(host.current(), Arrays.asList(new KeyModel("1", "配件仓"))).getView(0, null, null);
        assertTrue(AppHost.visibleTexts(row).containsAll(Arrays.asList("配件仓", "1")));
    }

    @Test
    public void deletingTheLastWarehouseLeavesNoStaleRow() {
        // Deleting from the details leaves no warehouse, and the list returned to must not still
        // draw its row.
        host.item("lv_list", 1);
        host.click("tv_delete");
        assertFalse(ShopLogin.listShows(host, "一号仓"));
    }
}
