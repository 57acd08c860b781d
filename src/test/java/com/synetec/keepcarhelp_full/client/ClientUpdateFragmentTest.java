/*
 * Logs in against area C's seed and opens the customers page, then reads its counters and opens
 * each report entry in turn. Counters are read as TextView text through ShopLogin.text, so they
 * are compared as strings. Each report is left with back before the next entry is tapped from the
 * page.
 */
package com.synetec.keepcarhelp_full.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.client.activity.CusRunAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The main screen's customers page (ClientUpdateFragment): the shop's counts and the new customer / new car reports. */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateFragmentTest {

    private AppHost host;

    @Before
    public void customersPage() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        host.click("lr_client");
    }

    @Test
    public void countsAreTheShopsOwnCustomersAndCars() {
        // The values come from the page's text, so "2" means the view shows that digit; no number
        // is parsed from it.
        assertEquals("2", ShopLogin.text(host, "tv_cusNums"));
        assertEquals("1", ShopLogin.text(host, "tv_carNums"));
        assertEquals("0", ShopLogin.text(host, "tv_fansNums"));
    }

    @Test
    public void reportsListTheNewCustomersCarsAndRepairs() {
        host.click("lr_addCus");
        assertEquals(CusRunAddActivity.class, host.current().getClass());
        assertEquals("2", ShopLogin.text(host, "tv_allQty"));
        // The store holds three sercustomer records while the report shows 2. The size is checked
        // after the report opens so that any record written on opening would make the test fail.
        assertEquals("a report adds nothing", 3, StubServer.store().records("sercustomer").size());
        host.back();
        host.click("lr_addCar");
        // The car report is recognised by its title and a plate that the screen shows, not by its
        // class.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("新增车辆"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("京B66666"));
        host.back();
        host.click("lr_serviceRecord");
        // The service record entry is checked only by the 维修中 text on the screen it opens.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("维修中"));
    }
}
