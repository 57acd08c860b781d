/*
 * Drives the statistics page of a logged-in shop under Robolectric. Each test puts records into
 * the stub server's store, switches tab by clicking its view id, then checks the figures shown and
 * the activity that a row opens. The host built in setup is the only state the tests share, and a
 * fresh one replaces it before each test. Records must be stored before the tab that reads them is
 * clicked; a tab already shown picks up new records only after another tab is clicked and this one
 * again.
 */
package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.activity.SupplyActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.AccountActivity;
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

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/**
 * The statistics page's other tabs: deals (DealFragment), capital (CapitalFragment, its accounts' cards
 * BannerAssetsFragment), stock (InventoryFragment), expenses (ExpenseFragment) and the staff commissions.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsPagesTest {

    /**
     * Drives the app's screens for one test; it is set anew by the setup method, so nothing
     * carries over between tests.
     */
    private AppHost host;

    /**
     * Runs before each test and leaves the statistics page in front, so every test starts from its
     * default tab.
     */
    @Before
    public void statisticsPage() throws Exception {
        host = ShopLogin.mainScreen();
        host.click("lr_statistics");
    }

    /**
     * Read afresh on each call, so it reflects the screen after the last click; the assertions
     * call it twice so a failure message lists the texts actually shown.
     */
    private List<String> texts() {
        return AppHost.visibleTexts(host.frontRoot());
    }

    /** Today: a quick cash receipt (300), an expense voucher (50), one under 预付款 (20), a payment to a supplier (120) and an advance received (40); the accounts' receipts of 2020. */
    @Test
    public void dealAndCapitalTabsShowPayablesWithTheSuppliersAccountsAndThePeriodsMoney() {
        // Today's date with a fixed hour, so every record below falls in the current day's period
        // whatever day the test runs.
        String now = LocalDate.now() + " 10:00:00";
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'300'}"));
        // Vouchers with t '-1' count as money going out, and the one with t '1' further down as
        // money coming in. Which bucket each lands in depends on its subject: 水电 here, 预付款, 货款
        // with a supplier id, and 预收款.
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'-1',subjectname:'水电',amt:'50',dates:'" + now + "'}"));
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'-1',subjectname:'预付款',amt:'20',dates:'" + now + "'}"));
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'-1',subjectname:'货款',customerid:'31',amt:'120',dates:'" + now + "'}"));
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'1',subjectname:'预收款',amt:'40',dates:'" + now + "'}"));
        host.click("tv_deal");
        assertTrue(texts().toString(), texts().contains("800"));
        // The 预付款 voucher of 20 shows here on the deal tab rather than among the capital tab's
        // expenditures below.
        assertEquals("20", text(host, "tv_paymentRental"));
        tapRow(host, "供应商应付");
        assertEquals(SupplyActivity.class, host.current().getClass());
        // Returns from the supplier list to the main screen so the next tab click finds the
        // statistics page.
        host.back();
        host.click("tv_capital");
        assertEquals("10000", text(host, "tv_capitalBalance"));
        // the first account's card in the banner (BannerAssetsFragment)
        assertTrue(texts().toString(), texts().contains("现金") && texts().contains("¥ 1500"));
        // Income is the quick receipt plus the advance received: 300 + 40 = 340, shown with the 元
        // unit in the total.
        assertEquals("300", text(host, "tv_gatheringIncome"));
        assertEquals("40", text(host, "tv_receivableIncome"));
        assertEquals("340元", text(host, "tv_incomeAll"));
        // Expenditure is the supplier payment plus the 水电 voucher: 120 + 50 = 190. The 20 under
        // 预付款 is left out, because it appears on the deal tab instead.
        assertEquals("120", text(host, "tv_paymentExpenditure"));
        assertEquals("50", text(host, "tv_expenseExpenditure"));
        assertEquals("190元", text(host, "tv_expenditureAll"));
    }

    /** 100 received into 现金 after the capital tab was shown: 昨日 reloads the accounts' cards with it. */
    @Test
    public void capitalTabReloadedShowsTheAccountsNewBalances() {
        // The tab is shown before the new receipt exists, so the first check sees the old balance
        // of 1500.
        host.click("tv_capital");
        assertTrue(texts().toString(), texts().contains("¥ 1500"));
        // A receipt of 100 into account 901, the account whose card shows 现金.
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + LocalDate.now() + " 10:00:00',money:'100',accountid:'901'}"));
        // Clicking 昨日 makes the tab reload its cards, and the balance then includes the new
        // receipt: 1500 + 100 = 1600.
        host.click("tv_yesterday");
        assertTrue(texts().toString(), texts().contains("现金") && texts().contains("¥ 1600"));
    }

    @Test
    public void inventoryTabShowsTheStocksValueAndQuantityAndOpensTheStockDetail() {
        host.click("tv_inventory");
        // the shop's stock lines, quantity times price (40 x 130 + 2 x 200), not another shop's
        assertEquals("5600", text(host, "tv_inventoryBalance"));
        assertEquals("42", text(host, "tv_inventoryQty"));
        // A third stock line is added after the tab has loaded: 3 at 20.5, worth 61.5.
        StubServer.store().records("serstkbalance").add(JSON.parseObject("{rentid:1001,prodid:'804',fqty:'3',fprice:'20.5'}"));
        // Switching to another tab and back makes the inventory tab load again; without it the old
        // figures would remain.
        host.click("tv_expense");
        host.click("tv_inventory");
        // The total value rises by the new line, 5600 + 3 × 20.5 = 5661.5, and the quantity by 3,
        // 42 + 3 = 45.
        assertEquals("5661.5", text(host, "tv_inventoryBalance"));
        assertEquals("45", text(host, "tv_inventoryQty"));
        tapRow(host, "库存明细");
        assertEquals(StockManageActivity.class, host.current().getClass());
    }

    /** An expense recorded in 记账 counts in this month's expenses; the claims pending audit; a worker's commission today. */
    @Test
    public void expenseTabLeadsToExpenseClaimsAndEachWorkersCommissionAndItsProjects() {
        // Records the expense through the bookkeeping screen, as a user would, rather than writing
        // a voucher into the store.
        host.open(AccountActivity.class, null);
        host.click("iv_remember");
        host.click("rl_type");
        host.click("rl_spend");
        // Clicks the first subject in whichever shown dialog holds the subject list. A dismissed
        // dialog, or one without that list, gives null and is skipped.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.widget.ListView subjects = d.isShowing() ? (android.widget.ListView) d.findViewById(com.synetec.keepcarhelp_full.R.id.lv_list2) : null;
            if (subjects != null) subjects.performItemClick(null, 0, 0); // 房租, the seed's expense subject
        }
        // Lets the item click's effects finish before the name and price fields are filled.
        host.settle();
        host.type("et_name", "店面");
        host.type("et_price", "35");
        host.click("tv_save");
        host.back();
        // A finished line for 李四 dated today, giving the commission checked below.
        ShopLogin.finishedLine(11, "李四", "8800", "10", LocalDate.now().toString());
        host.click("tv_expense");
        assertTrue(texts().contains("60"));
        assertEquals("35", text(host, "tv_monthOut")); // the seed's vouchers are of 2020
        tapRow(host, "费用支出");
        // This row only shows a toast and opens no screen.
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        tapRow(host, "费用报销");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        host.back();
        tapRow(host, "提成工资");
        assertEquals(StatisticsUpdateInfoActivity.class, host.current().getClass());
        // The commission list ranks workers; the only one with a line today is first.
        tapRow(host, "第1名 李四");
        assertEquals(StaffDeductInfoActivity.class, host.current().getClass());
        // The commission shown matches 10 percent of 8800, the two amounts given to the finished
        // line above.
        assertEquals("¥ 880", text(host, "tv_money"));
        assertTrue(texts().contains("更换机油"));
        host.click("lr_prodCollect");
        assertEquals(StaffDeductProjectActivity.class, host.current().getClass());
        assertTrue(texts().contains("100 %"));
    }
}
