package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.activity.SupplyActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.StaffDeductInfoActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StaffDeductProjectActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsUpdateInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The statistics page's other tabs: deals (DealFragment), capital (CapitalFragment, its accounts' cards
 * BannerAssetsFragment), stock (InventoryFragment), expenses (ExpenseFragment) and the staff commissions.
 */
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
    public void dealAndCapitalTabsShowPayablesWithTheSuppliersAccountsAndThePeriodsMoney() {
        host.click("tv_deal");
        assertTrue(texts().toString(), texts().contains("800"));
        tapRow(host, "供应商应付");
        assertEquals(SupplyActivity.class, host.current().getClass());
        host.back();
        host.click("tv_capital");
        assertEquals("10000", text(host, "tv_capitalBalance"));
        // the first account's card in the banner (BannerAssetsFragment)
        assertTrue(texts().toString(), texts().contains("现金") && texts().contains("¥ 1500"));
        assertEquals("300", text(host, "tv_gatheringIncome"));
        assertEquals("300元", text(host, "tv_incomeAll"));
        assertEquals("50元", text(host, "tv_expenditureAll"));
    }

    @Test
    public void inventoryTabShowsTheStocksValueAndQuantityAndOpensTheStockDetail() {
        host.click("tv_inventory");
        // the shop's stock lines, quantity times price (40 x 130 + 2 x 200), not another shop's
        assertEquals("5600", text(host, "tv_inventoryBalance"));
        assertEquals("42", text(host, "tv_inventoryQty"));
        StubServer.store().records("serstkbalance").add(JSON.parseObject("{rentid:1001,prodid:'804',fqty:'3',fprice:'20.5'}"));
        host.click("tv_expense");
        host.click("tv_inventory");
        assertEquals("5661.5", text(host, "tv_inventoryBalance"));
        assertEquals("45", text(host, "tv_inventoryQty"));
        tapRow(host, "库存明细");
        assertEquals(StockManageActivity.class, host.current().getClass());
    }

    @Test
    public void expenseTabLeadsToExpenseClaimsAndEachWorkersCommissionAndItsProjects() {
        host.click("tv_expense");
        assertTrue(texts().contains("60"));
        assertEquals("90.5", text(host, "tv_monthOut")); // the recorded expense vouchers
        tapRow(host, "费用支出");
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        tapRow(host, "费用报销");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        host.back();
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
