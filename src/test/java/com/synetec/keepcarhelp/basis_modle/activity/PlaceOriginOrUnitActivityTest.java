/*
 * Reaches the place and unit pickers through the new part form's more-details section and checks
 * them against the stub server's commonbrand records. Adding a place is refused when empty;
 * otherwise it is stored and listed under places but not under units. The helpers read the last
 * commonbrand record and tap a button inside the picker list's first data row. That row is found
 * by its adapter type, and the button is resolved by its resource name.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Places of origin and units, from the new part's more-details form: each list holds only its own kind; a place is renamed and deleted from its row. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOriginOrUnitActivityTest {

    private AppHost host;

    @Before
    public void openMoreDetails() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
        host.click("lr_shop_info");
        host.click("img_add");
        host.click("tv_more");
    }

    @Test
    public void addedPlaceIsListedAsPlaceOnly() {
        host.click("tv_address");
        assertEquals(PlaceOriginOrUnitActivity.class, host.current().getClass());
        // rl_change_content opens the add field, and tapping tv_ok while it is empty gives the
        // required toast.
        host.click("rl_change_content");
        host.click("tv_ok");
        assertEquals("产地不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_place", "德国");
        host.click("tv_ok");
        assertEquals("德国", last().getString("name"));
        // The list reloads after a delay, so the test waits before checking it.
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "德国"));
        host.click("rl_back");
        host.click("tv_piecework_unit");
        ShopLogin.waitForDelayedLoad(host);
        // Units are a separate kind, so the place just added must not show among them.
        assertFalse(ShopLogin.listShows(host, "德国"));
    }

    @Test
    public void loadingPastTheLastPageSaysThereIsNoMore() {
        host.click("tv_address");
        host.click("rl_change_content");
        host.type("et_place", "德国");
        host.click("tv_ok");
        ShopLogin.waitForDelayedLoad(host);
        // With one place the list ends on its first page, so loading more reports that there is no
        // more data.
        host.click("查看更多");
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("没有更多数据了"));
    }

    /** The last of the common entries (the seed holds the customer types first). */
    private static com.alibaba.fastjson.JSONObject last() {
        java.util.List<com.alibaba.fastjson.JSONObject> rows = StubServer.store().records("commonbrand");
        // The last record is where the test's own place ends up. The seed's entries keep the list
        // from being empty here.
        return rows.get(rows.size() - 1);
    }

    private void tapRow(String button) {
        android.widget.ListView list = ShopLogin.listWith(host, com.synetec.keepcarhelp.basis_modle.adapter.PlaceOriginOrUnitAdapt.class);
        // The first data row sits just past the headers, so the header count is its adapter
        // position.
        int row = list.getHeaderViewsCount();
        // getView builds the row fresh and its button is clicked directly. settle then lets the
        // edit or delete step come up.
        list.getAdapter().getView(row, null, list).findViewById(idOf(button)).performClick();
        host.settle();
    }

    private int idOf(String name) {
        // Ids are looked up by name in the full app's package; a name that isn't found yields 0.
        return host.current().getResources().getIdentifier(name, "id", "com.synetec.keepcarhelp_full");
    }

    @Test
    public void placeIsRenamedThenDeleted() {
        com.alibaba.fastjson.JSONObject place = new com.alibaba.fastjson.JSONObject();
        place.put("id", 41);
        place.put("name", "日本");
        // With type "4" the seeded place is expected on the place picker.
        place.put("type", "4");
        StubServer.store().records("commonbrand").add(place);
        host.click("tv_address");
        ShopLogin.waitForDelayedLoad(host);
        tapRow("rl_edit");
        host.type("et_place", "日本国");
        host.click("tv_ok");
        // The last record now carries the new name, and the delete below removes it.
        assertEquals("日本国", last().getString("name"));
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "日本国"));
        tapRow("rl_delete");
        assertEquals("配件供应商", last().getString("name")); // the seed's customer types stay
    }
}
