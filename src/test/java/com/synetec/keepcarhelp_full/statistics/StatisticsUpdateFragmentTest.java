/*
 * Shows statistics fragments that no screen of the app adds, by committing each into the content
 * area of whatever activity is in front, then checks their figures and where their rows lead. Most
 * tests seed the stub server's store first, since each fragment loads its data when it is shown.
 * One test reaches the capital banner's host activity through the main screen and builds the
 * banner's accounts directly, without the server.
 */
package com.synetec.keepcarhelp_full.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.AssetsActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ClaimActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsInfoActivity;
import com.synetec.keepcarhelp_full.statistics.fragment.BannerCapitalFragment;
import com.synetec.keepcarhelp_full.statistics.fragment.StatisticsUpdateAgainFragment;
import com.synetec.keepcarhelp_full.statistics.fragment.StatisticsUpdateFragment;
import com.synetec.keepcarhelp_full.statistics.modle.AssetsModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The statistics pages that nothing in the app opens (the main screen shows StatisticsUpdateAgainTwoFragment):
 * each hosted in the activity that hosts its siblings, as the app would add it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUpdateFragmentTest {

    /**
     * Set before each test by logging in; it starts on the main screen.
     */
    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.mainScreen();
    }

    /**
     * Adds the fragment over the current activity's content, which must be a FragmentActivity or
     * the cast fails. commitNow makes the view exist on return, and settle lets its data loads
     * complete before the caller reads fields.
     */
    private View show(Fragment fragment) {
        FragmentActivity activity = (FragmentActivity) host.current();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.settle();
        return fragment.getView();
    }

    /**
     * Looks the id up inside the given fragment's view only, so a view with the same id elsewhere
     * on screen is not read.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsReceivablesClaimsPayablesStockAndTheBestWorkerAndOpensTheClaims() {
        // the seed's receivables (350.5, from 2020) and a new one of today; the payable (type 2) is not one
        StubServer.store().records("accreceivable").add(JSON.parseObject("{rentid:1001,type:'0',endamt:'20000',dates:'" + LocalDate.now() + "'}"));
        ShopLogin.finishedLine(11, "李四", "8800", "10", LocalDate.now().toString());
        View page = show(new StatisticsUpdateFragment());
        // The total is 20000 + 350.5 = 20350.5, shown in units of 万 as 2.03. The digit after the
        // second decimal is not carried up, just as 350.5 shows as 0.03 in the over-90-days
        // bucket.
        assertEquals("2.03 万", text(page, R.id.tv_receivableMoney));
        assertEquals("2 万", text(page, R.id.tv_small30ReceivableMoney));
        assertEquals("0.03 万", text(page, R.id.tv_big90ReceivableMoney));
        assertEquals("0.16 万", text(page, R.id.tv_claimMoney)); // the two recorded claims, 1200 + 400
        assertEquals("2 单", text(page, R.id.tv_claimOrderNums));
        assertEquals("1 家", text(page, R.id.tv_supplierPayableNums));
        // 42 is the same stock quantity the inventory tab shows for this shop.
        assertEquals("42 个", text(page, R.id.tv_stockNums));
        assertEquals("5 个", text(page, R.id.tv_inStockNums));
        assertEquals("第一名 李四", text(page, R.id.tv_achievementsOne));
        // The row acts only on a click; settle lets the new activity come to the front before it
        // is checked.
        page.findViewById(R.id.lr_claim).performClick();
        host.settle();
        assertEquals(ClaimActivity.class, host.current().getClass());
    }

    @Test
    public void menuShowsTheStockQueryForTheSeriesAndItsPayablesRowListsWhatTheShopOwes() {
        View page = show(new StatisticsUpdateAgainFragment());
        // The subsidiary stock query row is visible for this app series.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_stock_child).getVisibility());
        page.findViewById(R.id.rl_payable).performClick();
        host.settle();
        assertEquals(StatisticsInfoActivity.class, host.current().getClass());
        assertEquals("应付金额", ShopLogin.text(host, "tv_title"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("示例配件公司"));
        // Only the start is compared, so whatever follows 800 on the screen does not affect the
        // check.
        assertTrue(ShopLogin.text(host, "tv_allMoney").startsWith("800"));
    }

    @Test
    public void menusStockRowShowsTheStockReportWhoseTotalOpensTheStockDetail() {
        show(new StatisticsUpdateAgainFragment()).findViewById(R.id.rl_stock).performClick();
        host.settle();
        assertEquals("库存报表", ShopLogin.text(host, "tv_title"));
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("42 个") && texts.contains("300 元"));
        host.click("rl_allMoney");
        assertEquals(StockManageActivity.class, host.current().getClass());
    }

    @Test
    public void menusBusinessRowShowsTheDaysTurnoverCarsInAndOutAndNewCustomers() {
        // today's orders: three came in, two of them left (12000 in all); the seed's order of 2020 is not one
        String now = LocalDate.now() + " 10:00:00";
        // Orders added here are read by the business board when it opens, so they must exist
        // before the row is clicked.
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        // State 1 with only an entry date: a car that came in today and has not left.
        repairs.add(JSON.parseObject("{rentid:1001,state:'1',entrydate:'" + now + "'}"));
        for (String amt : Arrays.asList("9000", "3000")) {
            // State 4 with both dates today and amounts 9000 and 3000: two cars in and out,
            // turnover 12000, which shows as 1.2 万.
            repairs.add(JSON.parseObject("{rentid:1001,state:'4',entrydate:'" + now + "',factorydate:'" + now + "',tlamt:'" + amt + "'}"));
        }
        show(new StatisticsUpdateAgainFragment()).findViewById(R.id.rl_serviceLook).performClick();
        host.settle();
        assertEquals("维修看板", ShopLogin.text(host, "tv_title"));
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        // Three cars in (the one still in the shop plus the two that left) and two out.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1.2 万", "3 辆", "2 个", "2 辆")));
    }

    @Test
    public void capitalBannerShowsOnePairPerAccountUpToThree() {
        // Brings the assets activity to the front so the banner has a FragmentActivity to be added
        // to.
        host.click("lr_todayMoney");
        assertEquals(AssetsActivity.class, host.current().getClass());
        // Two accounts built directly, so the banner's second slot is filled and its third is
        // hidden.
        AssetsModle accounts = new AssetsModle();
        for (String[] a : new String[][] {{"现金", "¥ 1500"}, {"工商银行", "¥ 8500"}}) {
            AssetsModle bank = new AssetsModle();
            bank.bankName = a[0];
            bank.bankMoney = a[1];
            accounts.listBanks.add(bank);
        }
        View banner = show(new BannerCapitalFragment(accounts));
        assertEquals("工商银行", text(banner, R.id.tv_bankName2));
        assertEquals("¥ 8500", text(banner, R.id.tv_bankNameMoney2));
        assertEquals(View.GONE, banner.findViewById(R.id.tv_bankName3).getVisibility());
    }
}
