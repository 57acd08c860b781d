/*
 * Drives the parts list reached from the home screen's basis entry. The setup logs in, walks to
 * the list, checks that the add icon is drawn with a height, and opens the new part form. The
 * tests fill that form and check what the stub server stores under product and serstkbalance, the
 * list's rows, the search page's filtering and the form's two required-field toasts. Opening a row
 * leads to the workbench package's details screen, not the basis one.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Parts: the list from the basis page, adding a part (with the form's checks) and opening it. */
@RunWith(RobolectricTestRunner.class)
public class PartsManageActivityTest {

    private AppHost host;

    @Before
    public void openParts() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
        host.click("lr_shop_info");
        // A drawable alone isn't enough: a height of 0 would mean the icon takes no space, so both
        // are asserted before the click.
        android.widget.ImageView icon = (android.widget.ImageView) host.find("img_add");
        assertTrue("the add icon shows", icon.getDrawable() != null && icon.getHeight() > 0);
        host.click("img_add");
    }

    @Test
    public void addedPartIsStoredAndListed() {
        assertEquals(AddShopProduceActivity.class, host.current().getClass());
        host.type("et_drawno", "TH-01");
        host.type("et_name", "机油滤清器");
        host.type("et_price", "35");
        host.type("et_code", "P001");
        host.click("tv_finish");
        assertEquals(PartsManageActivity.class, host.current().getClass());
        assertEquals("机油滤清器", StubServer.store().records("product").get(0).getString("name"));
        ListView list = (ListView) host.find("xlv");
        // One part gives three adapter rows: the header at 0, the part at 1 and the footer at 2.
        // That is why position 1 is read and tapped below.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("TH-01"));
        host.item("xlv", 2); // the footer (查看更多), which the list doesn't enable: it loads more, the list stays
        assertEquals(PartsManageActivity.class, host.current().getClass());
        host.item("xlv", 1);
        assertEquals(com.synetec.keepcarhelp.workbench_modle.activity.PartsDetailsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("TH-01"));
    }

    /** A shop without ERP (the login's isERP 0) types a new part's opening stock: it goes into the shop's first warehouse; a part never bought costs 0. */
    @Test
    public void openingStockIsTheNewPartsStock() {
        // isERP is set on the shared application's user bean before the form is reopened.
        // host.back() leaves the form the setup opened, so the form built by the next click is the
        // one that sees the value 0.
        com.synetec.keepcarhelp.base.BaseApplication.getInstance().userBean.isERP = "0";
        host.back();
        host.click("img_add");
        com.alibaba.fastjson.JSONObject store = new com.alibaba.fastjson.JSONObject();
        store.put("rentid", 1001);
        store.put("name", "一号库");
        // The store record must exist before tv_finish, because the stored opening stock is
        // checked against its name in the serstkbalance record.
        StubServer.store().records("store").add(store);
        host.type("et_drawno", "TH-02");
        host.type("et_name", "空气滤清器");
        host.type("et_price", "45");
        host.type("et_code", "P002");
        host.type("et_inventory", "8");
        host.click("tv_finish");
        assertEquals("一号库", StubServer.store().records("serstkbalance").get(0).getString("whname_"));
        host.item("xlv", 1);
        // describeFront is the failure message, so a miss prints what the screen showed. The 8 is
        // the typed opening stock.
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).containsAll(java.util.Arrays.asList("库存数:8", "成本价:0")));
    }

    /** 搜索 -> 配件选择 -> 查询 comes back to the list, which then holds only the part searched for. */
    @Test
    public void partSearchFiltersTheList() {
        // The form the setup opened takes the first part. After tv_finish the list is back in
        // front, so img_add opens a fresh form for the second part.
        host.type("et_drawno", "TH-01");
        host.type("et_name", "机油滤清器");
        host.type("et_price", "35");
        host.type("et_code", "P001");
        host.click("tv_finish");
        host.click("img_add");
        host.type("et_drawno", "TH-02");
        host.type("et_name", "空气滤清器");
        host.type("et_price", "60");
        host.type("et_code", "P002");
        host.click("tv_finish");
        // img_search opens the part choice page, where et_figureNum takes the drawing number and
        // tv_ok runs the query.
        host.click("img_search");
        host.type("et_figureNum", "TH-02");
        host.click("tv_ok");
        assertEquals(PartsManageActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("xlv");
        assertEquals(3, list.getAdapter().getCount()); // header, the part, footer
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("空气滤清器"));
    }

    @Test
    public void emptyDrawingNumberOrNameIsRefused() {
        // With nothing typed, the drawing number is checked before the name. Its toast comes
        // first, and the name's toast follows once a drawing number is typed.
        host.click("tv_finish");
        assertEquals("图号不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_drawno", "TH-01");
        host.click("tv_finish");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reaches the server's product records.
        assertEquals(0, StubServer.store().records("product").size());
    }
}
