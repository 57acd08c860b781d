/*
 * Drives the combo screens under Robolectric against a stub server. The @Before method logs in,
 * seeds one service project with id 9, and leaves each test on the combo tab's empty new-combo
 * form. Each test then taps and types through the app and checks two things: the screen it lands
 * on, and the records left in the stub store. The store is the state the tests share with the app.
 * Tests seed it before a screen loads and read 'servicecombo' records back to see what was posted.
 * Projects and products come back as JSON-array strings that the tests parse. The category helper
 * seeds a two-level part tree for the parts picker.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Combos: a new combo needs a name and a line; a combo is deleted from its row; its project lines go to the server as [{id,num,price}] (ComboFragment, ComboAddProjectFragment, ComboAddPartsFragment). */
@RunWith(RobolectricTestRunner.class)
public class UpdateComboActivityTest {

    private AppHost host;

    @Before
    public void openNewCombo() throws Exception {
        host = ShopLogin.logIn();
        // The project is stored before the project screen is opened, so it is already there when
        // the combo's detail list is shown.
        JSONObject project = new JSONObject();
        project.put("id", 9);
        project.put("name", "换机油");
        project.put("price", "50");
        StubServer.store().records("serviceproject").add(project);
        host.open(ServiceProjectActivity.class, null);
        // The combo tab, then its add row: every test begins on UpdateComboActivity with an empty
        // form, as the first assertion below checks.
        host.click("rb_combo");
        host.click("rl_add");
    }

    @Test
    public void comboWithAProjectIsSavedAndListed() {
        assertEquals(UpdateComboActivity.class, host.current().getClass());
        host.type("et_name", "保养套餐");
        host.type("et_price", "45");
        host.click("tv_add_detials");
        assertEquals(ComboAddDetailsActivity.class, host.current().getClass());
        // Position 1 skips the list's header row and picks the seeded project.
        host.item("xListView", 1);
        // The first save returns to the combo form with the picked line; the second saves the
        // combo and goes back to the project screen.
        host.click("tv_save");
        host.click("tv_save");
        assertEquals(ServiceProjectActivity.class, host.current().getClass());
        JSONObject combo = StubServer.store().records("servicecombo").get(0);
        assertEquals("保养套餐", combo.getString("name"));
        // The combo's projects arrive as a JSON string, so they are parsed before the id is read;
        // the id was seeded as the number 9 but is compared as "9" because getString turns it into
        // text.
        JSONArray projects = JSON.parseArray(combo.getString("projects"));
        assertEquals("9", projects.getJSONObject(0).getString("id"));
        // No part was picked, so products is stored as an empty JSON array string rather than
        // being absent.
        assertEquals("[]", combo.getString("products"));
        assertTrue(ShopLogin.listShows(host, "保养套餐"));
    }

    /** A project made on the project screen goes into a combo as one of it at its price, and the combo keeps its lines. */
    @Test
    public void newProjectsLineShowsItsCountAndPriceAndComesBackWithTheCombo() {
        // Leaves the new-combo form for the project screen, so a project can be made there before
        // a combo is started.
        host.back();
        host.click("rb_project");
        host.click("rl_add");
        host.type("et_name", "洗车");
        host.type("et_price", "30");
        host.click("tv_save");
        host.click("rb_combo");
        host.click("rl_add");
        host.type("et_name", "洗车套餐");
        host.click("tv_add_detials");
        host.item("xListView", 2); // header, the seeded 换机油, the new 洗车
        host.click("tv_save");
        // The detail line reads name, count and price: one of the project, at the 30 typed when it
        // was made.
        assertTrue(ShopLogin.listShows(host, "洗车  ×1  ￥30"));
        host.click("tv_save");
        ListView combos = ShopLogin.listWith(host, com.synetec.keepcarhelp.basis_modle.adapter.ComboAdapter.class);
        // Row 1 of the combo list, past its header, is clicked as an item to reopen the saved
        // combo; settle runs before the current screen is checked.
        combos.performItemClick(combos.getAdapter().getView(1, null, combos), 1, 0);
        host.settle();
        assertEquals(UpdateComboActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "洗车  ×1  ￥30"));
    }

    /**
     * Adds an epccategory record with string ids; in the two seeded below, 101 hangs under 100,
     * and 100 has parentid "0".
     */
    private static void category(String id, String name, String isEnd, String parentid) {
        JSONObject c = new JSONObject();
        c.put("id", id);
        c.put("categoryname", name);
        c.put("is_end", isEnd);
        c.put("parentid", parentid);
        StubServer.store().records("epccategory").add(c);
    }

    @Test
    public void comboWithAPartFromTheCategoriesIsSaved() {
        category("100", "保养件", "1", "0");
        category("101", "机油滤清器", "11", "100");
        host.type("et_name", "滤清套餐");
        host.type("et_price", "30");
        host.click("tv_add_detials");
        host.click("rbtn_parts");
        android.widget.GridView grid = (android.widget.GridView) host.find("gv_allCar");
        // The first grid cell must show the top category before it is tapped, so the grid's own
        // row view is checked.
        assertTrue(AppHost.visibleTexts(grid.getAdapter().getView(0, null, grid)).contains("保养件"));
        host.click("保养件"); // a tap on the cell, as a finger gives it
        host.click("机油滤清器");
        host.click("tv_save");
        assertEquals(UpdateComboActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "机油滤清器"));
        host.click("tv_save");
        // The picked category's id, 101, must be the product line's id in the saved combo.
        JSONArray products = JSON.parseArray(StubServer.store().records("servicecombo").get(0).getString("products"));
        assertEquals("101", products.getJSONObject(0).getString("id"));
    }

    @Test
    public void emptyNameThenNoLinesAreRefused() {
        // With the form empty, the toast names the combo name; only after a name is typed does the
        // missing-line toast show.
        host.click("tv_save");
        assertEquals("套餐名称不能为空！", ShadowToast.getTextOfLatestToast());
        host.type("et_name", "保养套餐");
        host.click("tv_save");
        assertEquals("至少添加一个套餐明细", ShadowToast.getTextOfLatestToast());
        // Neither refused save reaches the server: no combo record is stored.
        assertEquals(0, StubServer.store().records("servicecombo").size());
    }

    @Test
    public void comboIsDeletedFromItsRow() {
        JSONObject combo = new JSONObject();
        combo.put("id", 77);
        combo.put("name", "保养套餐");
        combo.put("price", "45");
        // Seeded after the @Before screen has already loaded, so the test backs out and reopens
        // the project screen to list it.
        StubServer.store().records("servicecombo").add(combo);
        host.back();
        host.open(ServiceProjectActivity.class, null);
        host.click("rb_combo");
        ListView combos = ShopLogin.listWith(host, com.synetec.keepcarhelp.basis_modle.adapter.ComboAdapter.class);
        // The delete control sits inside the row's own view, so it is found in row 1's view and
        // clicked directly rather than through an item click.
        combos.getAdapter().getView(1, null, combos).findViewById(com.synetec.keepcarhelp_full.R.id.tv_delete).performClick();
        host.settle(); // the tap opens the confirmation, laid out as on a phone
        host.click("tv_confirm");
        assertEquals(0, StubServer.store().records("servicecombo").size());
        assertFalse(ShopLogin.listShows(host, "保养套餐"));
    }

    /** The project list, loaded past its last page, keeps its rows and stops its footer. */
    @Test
    public void projectListLoadedPastTheEndStopsItsFooter() {
        // The store holds one project, so asking for more goes past the last page; the row must
        // stay and the loading text must be gone.
        host.click("tv_add_detials");
        host.click("查看更多");
        assertTrue(ShopLogin.listShows(host, "换机油"));
        assertFalse(AppHost.visibleTexts(host.find("xListView")).contains("正在加载..."));
    }
}
