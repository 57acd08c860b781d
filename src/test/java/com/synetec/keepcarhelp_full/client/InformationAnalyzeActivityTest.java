/*
 * Robolectric test of the customer analysis screen. Setup starts the app over the stub server from
 * the seed file, adds one company customer for shop 1001, logs in and opens the customers page.
 * The test opens the analysis and reads the count and the share printed after each customer kind.
 */
package com.synetec.keepcarhelp_full.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.client.activity.InformationAnalyzeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The customers page's customer analysis: the shop's customers by kind, each with its share of the total. */
@RunWith(RobolectricTestRunner.class)
public class InformationAnalyzeActivityTest {

    private AppHost host;

    @Before
    public void customersPage() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        JSONObject company = new JSONObject();
        company.put("rentid", 1001);
        company.put("name", "示例物流公司");
        company.put("appcustype", "0");
        StubServer.store().records("sercustomer").add(company);
        host.logInThroughStart();
        host.click("lr_client");
    }

    @Test
    public void customerAnalysisSharesTheShopsCustomersByKind() {
        host.click("lr_informationAnalyze");
        assertEquals(InformationAnalyzeActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("客户资料分析"));
        // The figures are read by position: each kind's label must be followed directly in the
        // visible texts by its count and then its share, so a layout change that reorders these
        // views breaks the indexes.
        int personal = texts.indexOf("个人客户");
        int company = texts.indexOf("单位客户");
        assertTrue(texts.toString(), personal >= 0 && company >= 0);
        assertEquals("2", texts.get(personal + 1));
        // 2 of 3 customers is 66.67% but shows as 66%, and 1 of 3 shows as 33%: this screen cuts
        // the share to a whole percent rather than rounding it.
        assertEquals("66%", texts.get(personal + 2));
        assertEquals("1", texts.get(company + 1));
        assertEquals("33%", texts.get(company + 2));
    }
}
