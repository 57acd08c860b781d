/*
 * Opens the subsidiary stock search from the statistics page's inventory tab, then checks which
 * store is preselected and how a drawing number is handled. The setup also asserts that the search
 * screen is in front, so each test starts there. A drawing number of at least four characters
 * leads to that store's matching stock; an empty or shorter one stays on the search screen with a
 * toast.
 */
package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.StockChildInfoActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StockChildSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A subsidiary's stock of one drawing number, from the inventory tab (a shop with subsidiaries). */
@RunWith(RobolectricTestRunner.class)
public class StockChildSearchTest {

    private AppHost host;

    /**
     * Opens the search screen through the main screen's menus, as a user would, rather than
     * starting it directly.
     */
    @Before
    public void search() throws Exception {
        host = ShopLogin.mainScreen();
        host.click("lr_statistics");
        host.click("tv_inventory");
        tapRow(host, "子公司库存");
        assertEquals(StockChildSearchActivity.class, host.current().getClass());
    }

    @Test
    public void theOnlySubsidiaryStoreIsChosenAndItsStockOfTheDrawingNumberShows() {
        // With a single subsidiary store, it is chosen without any user action, named by company
        // and store.
        assertEquals("北京子公司_一号库", text(host, "tv_unit"));
        host.type("et_drawno", "0W1234");
        host.click("tv_sure");
        assertEquals(StockChildInfoActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        // Only the part with the entered drawing number is listed, with its quantity; a part with
        // another number stays out.
        assertTrue(texts.toString(), texts.contains("机油滤清器") && texts.contains("12"));
        assertFalse(texts.contains("空气滤清器"));
    }

    @Test
    public void aMissingOrShortDrawingNumberIsRefused() {
        // Nothing typed yet, so the empty-field check is the one that fires.
        host.click("tv_sure");
        assertEquals("图号不能为空哦!", ShadowToast.getTextOfLatestToast());
        // Three characters, one short of the minimum of four.
        host.type("et_drawno", "0W1");
        host.click("tv_sure");
        assertEquals("图号至少输入四位数!", ShadowToast.getTextOfLatestToast());
        assertEquals(StockChildSearchActivity.class, host.current().getClass());
    }
}
