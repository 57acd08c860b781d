/*
 * Seeds a supplier and two purchasereport rows, one SupplierSummary and one PurchaseDetail. It
 * resets CaiGouActivity.pag and opens the purchase report from the supplier list's first row. The
 * report switches mode on a "jason.broadcast.LS" broadcast whose zhangName extra names the mode.
 * Tests send that broadcast straight from the screen and check which rows the list then draws.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/** Purchase report, opened from a supplier's details: the supplier summary, then the detail mode (CaiGouFrament). */
@RunWith(RobolectricTestRunner.class)
public class CaiGouActivityTest {

    private AppHost host;

    @Before
    public void openReport() throws Exception {
        host = ShopLogin.logIn();
        JSONObject supplier = new JSONObject();
        supplier.put("id", 601);
        supplier.put("name", "华东配件");
        StubServer.store().records("customer").add(supplier);
        JSONObject bySupplier = new JSONObject();
        bySupplier.put("type", "SupplierSummary");
        bySupplier.put("name", "华东配件");
        bySupplier.put("tlamt", "880");
        bySupplier.put("tlorder", "3");
        bySupplier.put("tlpz", "5");
        // tlqty 12 is the figure the quantity test expects after "数量：".
        bySupplier.put("tlqty", "12");
        StubServer.store().records("purchasereport").add(bySupplier);
        JSONObject line = new JSONObject();
        line.put("type", "PurchaseDetail");
        line.put("prodcode", "P01");
        line.put("prodname", "机油滤清器");
        line.put("qty", "2");
        line.put("amt", "40");
        StubServer.store().records("purchasereport").add(line);
        // pag is a static field that outlives one test, so it is reset before the screen opens.
        CaiGouActivity.pag = 0;
        host.open(SupplyActivity.class, null);
        // Row 1 is the seeded supplier, and ll_caigoujilu opens its report.
        host.item("lv_list", 1);
        host.click("ll_caigoujilu");
    }

    @Test
    public void supplierSummaryListsTheServersRows() {
        assertEquals(CaiGouActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "华东配件"));
        assertTrue(ShopLogin.listShows(host, "880"));
        assertFalse(ShopLogin.listShows(host, "机油滤清器"));
    }

    @Test
    public void supplierSummaryShowsTheQuantityBought() {
        assertTrue(ShopLogin.listShows(host, "数量： 12"));
    }

    @Test
    public void aModeWithoutRowsEmptiesTheList() {
        // No seeded row has this mode's type, so the summary amount must vanish: the list is
        // emptied rather than keeping the old rows.
        Intent chosen = new Intent("jason.broadcast.LS");
        chosen.putExtra("zhangName", "按商品汇总");
        host.current().sendBroadcast(chosen);
        host.settle();
        assertFalse(ShopLogin.listShows(host, "采购金额： ￥880"));
    }

    @Test
    public void detailModeAsksForThePurchaseLines() {
        Intent chosen = new Intent("jason.broadcast.LS");
        // 采购明细 asks for PurchaseDetail rows, shown as code and name joined by two spaces, while
        // the supplier row goes.
        chosen.putExtra("zhangName", "采购明细");
        host.current().sendBroadcast(chosen);
        host.settle();
        assertTrue(ShopLogin.listShows(host, "P01  机油滤清器"));
        assertFalse(ShopLogin.listShows(host, "华东配件"));
    }

    @Test
    public void modeChosenAfterTheSearchScreenIsHandledOnce() {
        // Visits the search screen and comes back first. The recorded broadcasts are then cleared
        // so only those that follow the mode change are counted.
        host.click("rl_search");
        host.back();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearBroadcastIntents();
        host.current().sendBroadcast(new Intent("jason.broadcast.LS").putExtra("zhangName", "采购明细"));
        host.settle();
        // The report answers a mode change with "jason.broadcast.PupSearch"; exactly one means the
        // change is handled once, even after the search screen was visited.
        long handled = app.getBroadcastIntents().stream().filter(i -> "jason.broadcast.PupSearch".equals(i.getAction())).count();
        assertEquals(1, handled);
    }
}
