package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.StaffDeductInfoActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StaffDeductProjectActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsUpdateInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The statistics page's other tabs: deals, capital, stock, expenses and the staff commissions. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPagesTest {

    private AppHost host;

    @Before
    public void statisticsPage() throws Exception {
        host = ShopLogin.mainScreen();
        host.click("lr_statistics");
    }

    private List<String> texts() {
        return AppHost.visibleTexts(host.frontRoot());
    }

    @Test
    public void dealAndCapitalTabsShowPayablesAccountsAndThePeriodsMoney() {
        host.click("tv_deal");
        assertTrue(texts().toString(), texts().contains("800"));
        host.click("tv_capital");
        assertEquals("10000", text(host, "tv_capitalBalance"));
        assertEquals("300", text(host, "tv_gatheringIncome"));
        assertEquals("300元", text(host, "tv_incomeAll"));
        assertEquals("50元", text(host, "tv_expenditureAll"));
    }

    @Test
    public void inventoryTabShowsTheStocksValueAndQuantity() {
        host.click("tv_inventory");
        assertEquals("5600", text(host, "tv_inventoryBalance"));
        assertEquals("42", text(host, "tv_inventoryQty"));
    }

    @Test
    public void expenseTabLeadsToEachWorkersCommissionAndItsProjects() {
        host.click("tv_expense");
        assertTrue(texts().contains("60"));
        tapRow(host, "提成工资");
        assertEquals(StatisticsUpdateInfoActivity.class, host.current().getClass());
        tapRow(host, "第1名 李四");
        assertEquals(StaffDeductInfoActivity.class, host.current().getClass());
        assertEquals("¥ 880", text(host, "tv_money"));
        assertTrue(texts().contains("更换机油"));
        host.click("lr_prodCollect");
        assertEquals(StaffDeductProjectActivity.class, host.current().getClass());
        assertTrue(texts().contains("100 %"));
    }
}
