/*
 * Checks the part details screen with Robolectric against a stub server. The setup logs in, seeds
 * one product record that holds a single warehouse stock row, and opens the screen by that
 * product's id. The test reads the shown drawing number and warehouse, then opens a stock count
 * from the warehouse row. It checks the empty-count toast first, then the stockcount record the
 * server stored.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The basis part details (配件详情; every caller opens the workbench one, so it is opened with the extras its code reads):
 * the part and its warehouse stock show; a stock count needs both figures and then reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsDetailsActivityTest {

    private AppHost host;

    @Before
    public void openDetails() throws Exception {
        host = ShopLogin.logIn();
        JSONObject part = new JSONObject();
        // The intent below names this product by the string "831", and the stored count is
        // expected to carry the same value as prodId.
        part.put("id", 831);
        part.put("name", "火花塞");
        part.put("drawingno", "HHS-4");
        JSONObject stock = new JSONObject();
        stock.put("whid", "7");
        stock.put("storename", "主仓库");
        // The stock row's stkid "A-01" is the value the stored count must carry as stkId.
        stock.put("stkid", "A-01");
        stock.put("fqty", "12");
        stock.put("fprice", "18");
        JSONArray stores = new JSONArray();
        stores.add(stock);
        part.put("tableStore", stores);
        StubServer.store().records("product").add(part);
        Intent intent = new Intent();
        intent.putExtra("id", "831");
        host.open(PartsDetailsActivity.class, intent);
    }

    @Test
    public void stockCountNeedsBothFiguresAndReachesTheServer() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("HHS-4"));
        assertTrue(ShopLogin.listShows(host, "主仓库"));
        ListView stores = (ListView) host.find("lv_depot");
        // The count starts from tv_inventory in the first adapter row, which getView builds fresh
        // rather than taking from the laid-out list. settle then lets the count dialog come up
        // before anything is typed.
        stores.getAdapter().getView(0, null, stores).findViewById(R.id.tv_inventory).performClick();
        host.settle();
        // Only the count field is cleared here, and the toast that follows shows an empty count
        // alone is enough to block the send.
        host.type("et_shipansu", "");
        host.click("tv_ok");
        assertEquals("实盘数和实盘成本不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_shipansu", "10");
        host.click("tv_ok");
        // get(0) is the count entered as 10, so the refused attempt before it stored nothing.
        JSONObject count = StubServer.store().records("stockcount").get(0);
        assertEquals("10", count.getString("qty"));
        assertEquals("831", count.getString("prodId"));
        assertEquals("A-01", count.getString("stkId"));
    }
}
