/*
 * Robolectric tests of the statistics page's receivables tab. Each test starts logged in on that
 * page with the seed's receivables, adds or clears records in the stub store, then opens a row by
 * its text. The figures checked are sums of the stub's accreceivable, serrepair, serrepairdetail
 * and cashierquickly records for shop 1001, grouped by age or compared across months. Two tests
 * first drive real screens, settling an order on account or collecting from a customer through the
 * cashier and the payment screen's result, then check that the receivables and the aging follow.
 */
package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.CashierActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PayActivity;
import com.synetec.keepcarhelp.workbench_modle.fragment.AccountsReceivableCashierFragment;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.AgingAnalyzeActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ReceivableActivityActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ReturnedAnalyzeActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderSucessActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The statistics page's (StatisticsUpdateAgainTwoFragment) receivables tab (ReceivableFragment): the balances, the aging and returns analyses, a manufacturer's receivables. */
@RunWith(RobolectricTestRunner.class)
public class ReceivableStatisticsTest {

    private AppHost host;

    @Before
    public void statisticsPage() throws Exception {
        host = ShopLogin.mainScreen();
        host.click("lr_statistics");
    }

    @Test
    public void eachReceivableIsTheSumOfTheRecordedBalancesOfItsKindAndTheBalanceTheirTotal() {
        // 350.5 = 100 customer + 200 manufacturer + 50.5 insurer.
        assertEquals("350.5", text(host, "tv_dealBalance"));
        assertEquals("100", text(host, "tv_cusReceivable"));
        assertEquals("200", text(host, "tv_venderReceivable"));
        assertEquals("50.5", text(host, "tv_insuranceReceivable"));
    }

    @Test
    public void agingAnalysisSumsTheReceivablesByTheAgeOfTheirDateWithEachBucketsShare() {
        // the seed's receivables (350.5) date from 2020; a new one of today, one of 45 days ago, a payable of today
        List<JSONObject> rows = StubServer.store().records("accreceivable");
        // Receivables total 1000 = 250 + 399.5 + 350.5, so today's 250 is 25%; the type '2'
        // payable of 800 is left out, or the total would be 1800 and the share about 14%.
        rows.add(JSON.parseObject("{rentid:1001,type:'0',endamt:'250',dates:'" + LocalDate.now() + "'}"));
        // 45 days old falls in the 30 to 60 day bucket.
        rows.add(JSON.parseObject("{rentid:1001,type:'1',endamt:'399.5',dates:'" + LocalDate.now().minusDays(45) + "'}"));
        rows.add(JSON.parseObject("{rentid:1001,type:'2',endamt:'800',dates:'" + LocalDate.now() + "'}"));
        tapRow(host, "账龄分析");
        assertEquals(AgingAnalyzeActivity.class, host.current().getClass());
        assertEquals("¥ 250", text(host, "tv_0_30Money"));
        assertEquals("25%", text(host, "tv_0_30Scale"));
        assertEquals("¥ 399.5", text(host, "tv_30_60Money"));
        assertEquals("¥ 0", text(host, "tv_60_90Money"));
        // The seed's receivables, dated 2020, are past 90 days.
        assertEquals("¥ 350.5", text(host, "tv_90Money"));
    }

    /** A shop with no receivables (a new one): a total of 0, each share 0%. */
    @Test
    public void agingAnalysisOfAShopWithNoReceivablesShowsNoShares() {
        // Empties every receivable in the stub, of every shop, so the total is 0 and each share is
        // expected as 0%.
        StubServer.store().records("accreceivable").clear();
        tapRow(host, "账龄分析");
        assertEquals(AgingAnalyzeActivity.class, host.current().getClass());
        for (String scale : new String[] {"tv_0_30Scale", "tv_30_60Scale", "tv_60_90Scale", "tv_90Scale"}) {
            assertEquals("0%", text(host, scale));
        }
    }

    @Test
    public void manufacturerReceivablesListOnlyManufacturersAndOpenTheirClaims() {
        tapRow(host, "厂家应收");
        assertEquals(StatisticsInfoActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("一汽大众"));
        assertFalse(texts.contains("张三"));
        // The list's total matches the 200 manufacturer receivable shown on the tab.
        assertTrue(text(host, "tv_allMoney").startsWith("200"));
        host.item("xLv", 2);
        assertEquals(ReceivableActivityActivity.class, host.current().getClass());
        // This screen writes the full-width ￥ with no space, unlike the ¥ of the other screens.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("￥200"));
    }

    /** The manufacturers fill one page: asking for more ends the loading, with nothing added. */
    @Test
    public void moreManufacturerReceivablesOnAnEmptyPageEndTheLoading() {
        tapRow(host, "厂家应收");
        // The footer is clicked by its text; the list keeps its manufacturer and shows the no-more
        // line.
        host.click("查看更多");
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("没有更多数据了") && texts.contains("一汽大众"));
    }

    @Test
    public void insuranceReceivablesListOnlyInsurersAndOpenTheirClaims() {
        tapRow(host, "保险应收");
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("平安保险"));
        assertFalse(texts.contains("一汽大众"));
        host.item("xLv", 2);
        assertEquals(ReceivableActivityActivity.class, host.current().getClass());
    }

    /**
     * Last month's settled order (2000, with two parts of stock price 130 sold at 300, a line as the quote posts it) and receipt (1200), the first tab;
     * against the month before (1600, 1000) and the same month a year before (2500, nothing received); this month's
     * are not among them.
     */
    @Test
    public void returnedAnalysisShowsLastMonthsSalesReceiptsRateAndPartsProfitAgainstTheMonthAndTheYearBefore() {
        // Day 3 of last month; the other months are derived from it, so the year before is day 3
        // of that month a year earlier.
        LocalDate month = LocalDate.now().minusMonths(1).withDayOfMonth(3);
        // This month's order on day 1 must stay out of an analysis of last month.
        String[][] orders = {{month.toString(), "2000", "1200"}, {LocalDate.now().withDayOfMonth(1).toString(), "2000", "1200"},
                {month.minusMonths(1).toString(), "1600", "1000"}, {month.minusYears(1).toString(), "2500", "0"}};
        for (int i = 0; i < orders.length; i++) {
            // Ids 721 to 724; only 721, last month's order, gets a parts line below.
            StubServer.store().records("serrepair").add(JSON.parseObject("{id:" + (721 + i) + ",rentid:1001,state:'4',factorydate:'" + orders[i][0] + " 10:00:00',tlamt:'" + orders[i][1] + "'}"));
            StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + orders[i][0] + " 11:00:00',money:'" + orders[i][2] + "'}"));
        }
        // Parts profit 340 = (300 sale - 130 stock price) × 2.
        StubServer.store().records("serrepairdetail").add(JSON.parseObject("{rentid:1001,repairid:721,Type:'30',Pid:'801',Pname:'机油',Qty:'2',Price:'300'}"));
        // Sales 2000 against 1600 gives (2000 - 1600) / 1600 = 25%, and against 2500 a year before
        // 500 / 2500 = 20%, shown without a sign. Receipts 1200 against 1000 is 20%, and against 0
        // the change is 0%. Rate 1200 / 2000 = 60%; the month before's 1000 / 1600 = 62.5% fits
        // the 4.76% as (63 - 60) / 63.
        tapRow(host, "回款分析");
        assertEquals(ReturnedAnalyzeActivity.class, host.current().getClass());
        // each row: its name and figure, its change on the month before (环比) and on the same month a year before (同比)
        assertEquals(Arrays.asList("销售金额", "¥2000", "环比", "25%", "同比", "20%", "回款金额", "¥1200", "环比", "20%", "同比", "0%",
                "回款率", "60%", "环比", "4.76%", "同比", "0%", "配件利润", "340", "环比", "0%", "同比", "0%"), ShopLogin.rowTexts(host, "lv"));
    }

    /**
     * Settled on account (挂账) on the settlement screen, with a line billed to an insurer (保险账, as the settlement's
     * line edit posts it): the customer's and the insurer's receivables, of today's age, and the insurer's claim.
     */
    @Test
    public void anOrderSettledOnAccountIsTheCustomersAndTheInsurersReceivableAndAClaim() {
        StubServer.store().records("serrepair").add(JSON.parseObject("{id:711,repairid:711,rentid:1001,platenumber:'京A10009',state:'3',customerid:5,customername:'张三',receiveamt:'380',tlamt:'460'}"));
        StubServer.store().records("serrepairdetail").add(JSON.parseObject("{id:712,rentid:1001,repairid:711,type_:'1',pname:'喷漆',amt:'80',balancetypeid:'4',ClaimName:'平安保险',ClaimObjId:'78'}"));
        // Opens the settlement screen straight on order 711, its id passed as a String extra.
        host.open(RepairOrderUpdateActivity.class, new Intent().putExtra("TITLE_KEY", "京A10009").putExtra("repairid", "711"));
        // 挂账 (tv_buyerOrder), confirmed with tv_ok, settles the order on account and brings up the
        // success screen.
        host.click("tv_buyerOrder");
        host.click("tv_ok");
        assertEquals(RepairOrderSucessActivity.class, host.current().getClass());
        host.back();
        // Going to the first page and back to statistics reloads the receivables tab.
        host.click("lr_first");
        host.click("lr_statistics");
        // Customer 480 = 100 + 380; insurer 130.5 = 50.5 + the 80 paint line; today's age bucket
        // 460 = 380 + 80.
        assertEquals("480", text(host, "tv_cusReceivable"));
        assertEquals("130.5", text(host, "tv_insuranceReceivable"));
        tapRow(host, "账龄分析");
        assertEquals("¥ 460", text(host, "tv_0_30Money"));
        host.back();
        tapRow(host, "理赔分析");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("平安保险"));
    }

    /** 应收收银 in the cashier: 张三 pays 100 of what he owes by card (the terminal's answer handed back as it would be). */
    @Test
    public void collectingFromACustomerLowersHisReceivable() throws Exception {
        host.open(CashierActivity.class, null);
        host.click("rbtn_accounts_receivable_cashier");
        // Finds the receivables fragment among the cashier's fragments and taps its customer at
        // position 1, handing performItemClick a built row view.
        for (android.support.v4.app.Fragment f : ((CashierActivity) host.current()).getSupportFragmentManager().getFragments()) {
            android.widget.ListView customers = f instanceof AccountsReceivableCashierFragment ? (android.widget.ListView) f.getView().findViewById(com.synetec.keepcarhelp_full.R.id.xlv) : null;
            if (customers != null) customers.performItemClick(customers.getAdapter().getView(1, null, customers), 1, 0);
        }
        host.settle();
        host.click("btn_cashier");
        ((android.widget.TextView) host.find("tv_the_cashier")).setText("100");
        host.click("tv_bank_click");
        java.util.HashMap<String, String> answer = new java.util.HashMap<>();
        answer.put("RejCode", "00");
        answer.put("PosTraceNumber", "T1");
        answer.put("OldTraceNumber", "");
        // onActivityResult is not public, so reflection hands PayActivity the terminal's answer
        // map as the card terminal's return would.
        java.lang.reflect.Method result = PayActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(host.current(), 1, 0, new Intent().putExtra("map", answer));
        host.settle();
        host.back();
        tapRow(host, "账龄分析");
        assertEquals("¥ 250.5", text(host, "tv_90Money")); // the seed's 350.5 of 2020 less the 100 paid
    }

    @Test
    public void customerReceivablesListOnlyCustomersAndOpenTheCustomer() {
        tapRow(host, "客户应收");
        assertEquals("客户应收", text(host, "tv_title"));
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("张三"));
        assertFalse(texts.contains("一汽大众"));
        // A customer row opens the customer's own screen, where the manufacturer and insurer rows
        // open a claims list.
        host.item("xLv", 2);
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
    }
}
