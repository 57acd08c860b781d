package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.AgingAnalyzeActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ReceivableActivityActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ReturnedAnalyzeActivity;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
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
        assertEquals("350.5", text(host, "tv_dealBalance"));
        assertEquals("100", text(host, "tv_cusReceivable"));
        assertEquals("200", text(host, "tv_venderReceivable"));
        assertEquals("50.5", text(host, "tv_insuranceReceivable"));
    }

    @Test
    public void agingAnalysisSumsTheReceivablesByTheAgeOfTheirDateWithEachBucketsShare() {
        // the seed's receivables (350.5) date from 2020; a new one of today, one of 45 days ago, a payable of today
        List<JSONObject> rows = StubServer.store().records("accreceivable");
        rows.add(JSON.parseObject("{rentid:1001,type:'0',endamt:'250',dates:'" + LocalDate.now() + "'}"));
        rows.add(JSON.parseObject("{rentid:1001,type:'1',endamt:'399.5',dates:'" + LocalDate.now().minusDays(45) + "'}"));
        rows.add(JSON.parseObject("{rentid:1001,type:'2',endamt:'800',dates:'" + LocalDate.now() + "'}"));
        tapRow(host, "账龄分析");
        assertEquals(AgingAnalyzeActivity.class, host.current().getClass());
        assertEquals("¥ 250", text(host, "tv_0_30Money"));
        assertEquals("25%", text(host, "tv_0_30Scale"));
        assertEquals("¥ 399.5", text(host, "tv_30_60Money"));
        assertEquals("¥ 0", text(host, "tv_60_90Money"));
        assertEquals("¥ 350.5", text(host, "tv_90Money"));
    }

    /** A shop with no receivables (a new one): a total of 0, each share 0%. */
    @Test
    public void agingAnalysisOfAShopWithNoReceivablesShowsNoShares() {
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
        assertTrue(text(host, "tv_allMoney").startsWith("200"));
        host.item("xLv", 2);
        assertEquals(ReceivableActivityActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("￥200"));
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

    @Test
    public void returnedAnalysisShowsSalesReturnsAndTheRateWithUnsignedChanges() {
        tapRow(host, "回款分析");
        assertEquals(ReturnedAnalyzeActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("¥2000") && texts.contains("¥1200") && texts.contains("60%"));
        assertTrue(texts.contains("5%") && texts.contains("10%"));
    }

    @Test
    public void customerReceivablesListOnlyCustomersAndOpenTheCustomer() {
        tapRow(host, "客户应收");
        assertEquals("客户应收", text(host, "tv_title"));
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("张三"));
        assertFalse(texts.contains("一汽大众"));
        host.item("xLv", 2);
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
    }
}
