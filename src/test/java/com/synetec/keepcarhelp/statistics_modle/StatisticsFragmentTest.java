/*
 * Checks the business report reached from TodayBusinessActivity against the stub server after the
 * shop login. todaysBusiness adds one day's records to the running server: an order settled for
 * 500, payments of 300 and 50, a receivable of 200 and an expense of 40. Each test reads a total,
 * then follows its row into PracticalMoneyActivity, PracticaMoneyInfoActivity,
 * AccountHistoryActivity or PayActivity. The paging tests tap 查看更多 and look for 没有更多数据了, or for
 * the rows still shown when the server is stopped.
 */
package com.synetec.keepcarhelp.statistics_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.statistics_modle.activity.PracticaMoneyInfoActivity;
import com.synetec.keepcarhelp.statistics_modle.activity.PracticalMoneyActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.AccountHistoryActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.PayActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.first.activity.TodayBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/**
 * The business report (StatisticsFragment, TodayBusinessActivity's page): turnover, then received money by
 * customer and its bills, the receivables by customer and collecting one, the expense ledger.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /** Today: 张三's order settled for 500, of which he paid 300 and owes 200 (besides 100 of 2020), a quick sale of 50 in cash; an expense of 40 (the seed's are of 2020). */
    private static AppHost todaysBusiness() throws Exception {
        // Logs in first, so the records below are added to the server the logged-in app already
        // talks to.
        AppHost host = ShopLogin.mainScreen();
        // LocalDate prints as year-month-day, e.g. 2026-03-11, and 10:00 keeps every record inside
        // today's report.
        String now = LocalDate.now() + " 10:00:00";
        StubServer.store().records("serrepair").add(JSON.parseObject("{rentid:1001,state:'4',customerid:5,customername:'张三',platenumber:'京A10003',factorydate:'" + now + "',tlamt:'500'}"));
        // This payment carries cust_id 5, which ties it to 张三's order above.
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,cust_id:'5',dates:'" + now + "',money:'300'}"));
        // A payment with a paymentid and an empty repairid and no customer, the quick cash sale of
        // 50.
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,paymentid:'1',repairid:'',dates:'" + now + "',money:'50'}"));
        StubServer.store().records("accreceivable").add(JSON.parseObject("{rentid:1001,type:'0',customerid:'5',name:'张三',endamt:'200',dates:'" + now + "'}"));
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'-1',subjectname:'房租',amt:'40',dates:'" + now + "'}"));
        return host;
    }

    @Test
    public void receivedMoneyLeadsToEachCustomersBills() throws Exception {
        AppHost host = todaysBusiness();
        host.open(TodayBusinessActivity.class, null);
        // Turnover is 300 + 50 = 550 from the two payments, not the order's 500.
        assertEquals("￥550", ShopLogin.text(host, "tv_turnover"));
        // Only today's 200 counts here; the seed's 100 of 2020 falls outside the day.
        assertEquals("￥200", ShopLogin.text(host, "tv_receivableMoney"));
        host.click("lr_officialMoney");
        assertEquals(PracticalMoneyActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        // The list must show 张三 with the 300 he paid; the first argument prints the screen's texts
        // if not.
        assertTrue(texts.toString(), texts.contains("张三") && texts.contains("￥300"));
        // Opens the row at position 1, whose bills must include the order's plate 京A10003.
        host.item("lv", 1);
        assertEquals(PracticaMoneyInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("京A10003"));
    }

    /** The customers, then a customer's bills, fill one page: asking for more ends the loading, with nothing added. */
    @Test
    public void moreBillsOnAnEmptyPageEndTheLoading() throws Exception {
        AppHost host = todaysBusiness();
        host.open(TodayBusinessActivity.class, null);
        host.click("lr_officialMoney");
        // All customers fit on one page, so 查看更多 ends with 没有更多数据了 while 张三 stays listed.
        host.click("查看更多");
        List<String> customers = AppHost.visibleTexts(host.frontRoot());
        assertTrue(customers.toString(), customers.contains("没有更多数据了") && customers.contains("张三"));
        host.item("lv", 1);
        // The same holds one level down, for the customer's bills.
        host.click("查看更多");
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("没有更多数据了") && texts.contains("京A10003"));
    }

    /** Asking for more customers where no server answers ends the loading and keeps the rows; once it is back, it finds no more. */
    @Test
    public void moreCustomersThatMeetNoServerEndTheLoading() throws Exception {
        AppHost host = todaysBusiness();
        host.open(TodayBusinessActivity.class, null);
        host.click("lr_officialMoney");
        // Keeps the port by dropping everything up to the last colon of the setting, e.g.
        // "host:51234" gives 51234, so the server can come back on the same port.
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        host.click("查看更多");
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        // With no server answering, the loading ends, 查看更多 is offered again and the loaded rows
        // stay.
        assertTrue(texts.toString(), texts.contains("查看更多") && texts.contains("张三"));
        // Restarted on the same port so the activity's next request reaches it.
        StubServer.start(port, "src/test/resources/s/seed.json");
        host.click("查看更多");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("没有更多数据了"));
    }

    @Test
    public void expenditureLeadsToThePeriodsExpenseLedgerWithItsTotal() throws Exception {
        AppHost host = todaysBusiness();
        host.open(TodayBusinessActivity.class, null);
        host.click("lr_expend");
        assertEquals(AccountHistoryActivity.class, host.current().getClass());
        // Only today's 40 counts; the seed's expenses are of 2020.
        assertTrue(ShopLogin.text(host, "tv_price").startsWith("40"));
    }

    @Test
    public void receivableMoneyLeadsToCollectingACustomersDebt() throws Exception {
        AppHost host = todaysBusiness();
        host.open(TodayBusinessActivity.class, null);
        host.click("lr_receivableMoney");
        // The receivable row opens the screen titled 应收汇总.
        assertEquals("应收汇总", ShopLogin.text(host, "tv_title"));
        host.item("lv", 1);
        assertEquals(PayActivity.class, host.current().getClass());
        // The customer's debt is the 200 of today plus the 100 of 2020, 300 in all.
        assertEquals("300", ShopLogin.text(host, "tv_total_price"));
    }

    /** A day of a month before October, picked in the period's calendar after its year-month picker, becomes the start. */
    @Test
    public void dayPickedAfterTheMonthPickerBecomesTheStart() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        // Opens a customer's bills directly for March 2026, a month before October, so its number
        // needs a leading zero.
        host.open(PracticaMoneyInfoActivity.class, new Intent().putExtra("pag", 1).putExtra("customerid", "5")
                .putExtra("startTime", "2026-03-01").putExtra("endTime", "2026-03-31").putExtra("ys", "0"));
        // tv_timeStart opens the period's calendar and tv_nowTime its year-month picker, which
        // back closes again.
        host.click("tv_timeStart");
        host.click("tv_nowTime");
        host.back();
        // Position 10 in the day grid becomes the 11th, giving 2026-03-11 with the month written
        // as 03.
        host.item("gV", 10);
        host.click("tv_ok");
        assertEquals("2026-03-11", ShopLogin.text(host, "tv_timeStart"));
    }
}
