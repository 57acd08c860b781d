/*
 * Tests open ApplicableModelsActivity for a part that carries only id 501, then tap
 * rl_change_content to reach the model picker. In the lv_car list, row taps expand a brand and
 * then a series, and the tick helper checks rows through their own checkbox. Results are read from
 * the StubServer store's "profitcar" records and from the applicable-models list shown on return.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A stored part's applicable models -> 添加 (SelectApplicableModelsficActivity, SelectCarFragment): the ticked brand and model fit the part and show in its list. */
@RunWith(RobolectricTestRunner.class)
public class SelectApplicableModelsficActivityTest {

    private AppHost host;

    @Before
    public void openPicker() throws Exception {
        host = ShopLogin.logIn();
        ProduceInfo part = new ProduceInfo();
        // Only the id is set on the part, and it comes back as each stored record's prodid.
        part.id = "501";
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("produceInfo", part);
        host.open(ApplicableModelsActivity.class, intent);
        host.click("rl_change_content");
    }

    /**
     * Rows are ticked by building them with getView and clicking cb_check, because a tap on the
     * row itself expands it instead of ticking it.
     */
    private void tick(int position) {
        ListView cars = (ListView) host.find("lv_car");
        cars.getAdapter().getView(position, null, cars).findViewById(R.id.cb_check).performClick();
    }

    @Test
    public void tickedBrandAndModelFitThePart() {
        assertEquals(SelectApplicableModelsficActivity.class, host.current().getClass());
        // Tapping the brand at row 0 and then its series at row 1 gives four rows, and the series'
        // models follow at rows 2 and 3.
        host.item("lv_car", 0);
        host.item("lv_car", 1);
        assertEquals(4, ((ListView) host.find("lv_car")).getAdapter().getCount());
        tick(2); // 朗逸 2019款 1.5L 自动 (the seed's)
        tick(3); // 丰田
        host.click("btn_finish");
        assertEquals(ApplicableModelsActivity.class, host.current().getClass());
        // Two ticked rows give two "profitcar" records, and the first one belongs to part 501.
        assertEquals(2, StubServer.store().records("profitcar").size());
        assertEquals("501", StubServer.store().records("profitcar").get(0).getString("prodid"));
        // The list is checked only after its delayed load has run.
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "丰田"));
        assertTrue(ShopLogin.listShows(host, "朗逸 2019款 1.5L 自动"));
    }

    /** A brand closed and opened again from what it fetched before: its open series opens again with one tap. */
    @Test
    public void reopenedBrandsSeriesOpensWithOneTap() {
        host.item("lv_car", 0);
        host.item("lv_car", 1);
        // Row 0 is tapped twice, closing the brand and then opening it from what it fetched
        // before, and the last tap on row 1 must reopen the series, giving four rows again.
        host.item("lv_car", 0);
        host.item("lv_car", 0);
        host.item("lv_car", 1);
        assertEquals(4, ((ListView) host.find("lv_car")).getAdapter().getCount());
    }
}
