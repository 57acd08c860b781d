/*
 * Reaches the EPC parts grid through JoinCarProdFragmentTest's helpers and opens the first part's
 * 更多 screen. From there it picks a stock row, returns, and adds the part. It then checks that the
 * saved quote line carries that stock's product code. Each step leaves the host on the screen that
 * the next step reads, so the order of steps matters.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.fragment.JoinCarProdFragmentTest;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A catalogue part's 更多 (JoinCarProdMoreActivity): the shop's stock of that part is offered, and the chosen one is saved with it. */
@RunWith(RobolectricTestRunner.class)
public class JoinCarProdMoreActivityTest {

    @Test
    public void chosenStockGoesWithThePart() throws Exception {
        AppHost host = JoinCarProdFragmentTest.openEpcParts();
        // The fragment test's tap helper is called twice at position 0; afterwards gv_allCar is
        // expected to hold the parts read below.
        JoinCarProdFragmentTest.tap(host, 0);
        JoinCarProdFragmentTest.tap(host, 0);
        AdapterView<?> grid = (AdapterView<?>) host.find("gv_allCar");
        // The more icon sits inside a grid row, so the row view is built from the adapter and its
        // img_more is clicked directly; settle then lets the started activity come up.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_more).performClick();
        host.settle();
        assertEquals(JoinCarProdMoreActivity.class, host.current().getClass());
        assertTrue(WorkbenchLogin.rowTexts(host, "lv_repertory").toString().contains("LX-01"));
        host.item("lv_repertory", 0);
        // Going back with the stock row chosen returns to the parts grid, where tv_add saves the
        // part.
        host.back();
        host.click("tv_add");
        JSONObject part = null;
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if ("机油滤清器".equals(d.getString("Pname"))) {
                part = d;
            }
        }
        // If no line named 机油滤清器 was saved, part is null and this line throws.
        assertEquals("LX-01", part.getJSONArray("Products").getJSONObject(0).getString("Pcode"));
    }
}
