/*
 * Logs in as a shop and opens MainActivity. It checks that grid positions 2 to 5 start the
 * cashier, stock, picking and bookkeeping screens in that order. It also checks that the 统计 and 基础
 * tabs switch mTabHost and show their pages.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The workbench main screen: its grid opens the money and stock screens; its bottom tabs switch the page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppHost host;

    @Before
    public void openWorkbench() throws Exception {
        host = ShopLogin.logIn();
        host.open(MainActivity.class, null);
    }

    @Test
    public void gridOpensCashierStockPickingAndBookkeeping() {
        // Back is pressed after each check, so the next item click lands on the grid again.
        host.item("my_gridview", 2);
        assertEquals(CashierActivity.class, host.current().getClass());
        host.back();
        host.item("my_gridview", 3);
        assertEquals(StockManageActivity.class, host.current().getClass());
        host.back();
        host.item("my_gridview", 4);
        assertEquals(PickingActivity.class, host.current().getClass());
        host.back();
        host.item("my_gridview", 5);
        assertEquals(AccountActivity.class, host.current().getClass());
    }

    @Test
    public void bottomTabsSwitchThePage() {
        // Here click and find are given the displayed text rather than a view id.
        host.click("统计");
        assertEquals("统计", ((MainActivity) host.current()).mTabHost.getCurrentTabTag());
        // find is called only for the lookup; its result is not checked here.
        host.find("营业额");
        host.click("基础");
        assertEquals("基础", ((MainActivity) host.current()).mTabHost.getCurrentTabTag());
        host.find("员工管理");
    }
}
