package com.synetec.keepcarhelp_full.statistics;

import static com.synetec.keepcarhelp_full.ShopLogin.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.ClaimActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ClaimStatisticsActivity;
import com.synetec.keepcarhelp_full.statistics.activity.ClaimStatisticsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The claim analysis: claims by manufacturer or by worker, a manufacturer's approved claims, one claim's details. */
@RunWith(RobolectricTestRunner.class)
public class ClaimStatisticsTest {

    @Test
    public void claimAnalysisLeadsFromAManufacturerToItsApprovedClaimsAndTheirProjects() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("lr_statistics");
        // beside the seed's two claims of 一汽大众 (1200 reported, 400 to report): one approved, one of another maker
        List<JSONObject> claims = StubServer.store().records("claim");
        claims.add(JSON.parseObject("{rentid:1001,state:'3',company:'一汽大众',totalamt:'500',totalpayamt:'450',auditname:'王五'}"));
        claims.add(JSON.parseObject("{rentid:1001,state:'1',company:'上汽通用',totalamt:'80'}"));
        tapRow(host, "理赔分析");
        assertEquals(ClaimActivity.class, host.current().getClass());
        // per maker: reported amount, approved amount, the reported share (1 of 3)
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("一汽大众", "1200", "450", "33%", "上汽通用", "80", "100%")));
        assertFalse(texts.contains("李四"));
        host.click("lr_yetDocnoNums");
        assertEquals(ClaimStatisticsActivity.class, host.current().getClass());
        texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("CL001"));
        assertFalse(texts.contains("CL002"));
        host.item("xLv", 1);
        assertEquals(ClaimStatisticsInfoActivity.class, host.current().getClass());
        assertEquals("¥ 1000", ShopLogin.text(host, "tv_claim_money"));
        host.click("lr_claim_project");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("项目：更换保险杠"));
    }

    @Test
    public void moreAddsOnlyTheNextPageOfManufacturers() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("lr_statistics");
        // twelve makers with the seed's 一汽大众: ten on the first page, two more on the next
        for (int i = 1; i <= 11; i++) StubServer.store().records("claim").add(JSON.parseObject("{rentid:1001,state:'1',totalamt:'1',company:'厂家" + i + "'}"));
        tapRow(host, "理赔分析");
        ((ClaimActivity) host.current()).onLoadMore(); // 查看更多, as the list's footer calls it
        host.settle();
        assertEquals(12 + 2, ((ListView) host.find("xLv")).getCount()); // with the header and the footer
    }

    @Test
    public void staffSummaryListsClaimsByWorker() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("lr_statistics");
        tapRow(host, "理赔分析");
        host.click("tv_popupText");
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        choices.performItemClick(null, 1, 1);
        host.settle();
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("李四"));
        assertFalse(texts.contains("一汽大众"));
    }

    /** A worker's claims offer 已上报 and 已核定: 已上报, the first, lists his reported claims. */
    @Test
    public void aWorkersReportedChoiceListsTheReportedClaims() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("lr_statistics");
        tapRow(host, "理赔分析");
        host.click("tv_popupText");
        host.click("人员汇总");
        host.click("lr_yetDocnoNums_staff");
        host.click("tv_popupText");
        host.click("已上报");
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("CL001"));
        assertFalse(texts.contains("CL002"));
    }

    /** Ten reported claims fill the first page; loading more finds none and ends the list. */
    @Test
    public void loadingMoreAfterTheLastClaimSaysThereAreNoMore() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        for (int i = 0; i < 9; i++) {
            StubServer.store().records("claim").add(JSON.parseObject("{rentid:1001,id:" + (900 + i) + ",state:'1',company:'一汽大众',docno:'CL9" + i + "',platecode:'京B1000" + i + "'}"));
        }
        host.click("lr_statistics");
        tapRow(host, "理赔分析");
        host.click("lr_yetDocnoNums");
        ((ListView) host.find("xLv")).setSelection(10); // scrolled to the last claim, as a finger would
        host.item("xLv", 11);
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("没有更多数据了"));
    }
}
