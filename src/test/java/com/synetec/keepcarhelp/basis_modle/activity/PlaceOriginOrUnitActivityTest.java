package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Places of origin and units, from the new part's more-details form: each list holds only its own kind. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOriginOrUnitActivityTest {

    private AppHost host;

    @Before
    public void openMoreDetails() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
        host.click("lr_shop_info");
        host.click("img_add");
        host.click("tv_more");
    }

    @Test
    public void addedPlaceIsListedAsPlaceOnly() {
        host.click("tv_address");
        assertEquals(PlaceOriginOrUnitActivity.class, host.current().getClass());
        host.click("rl_change_content");
        host.click("tv_ok");
        assertEquals("产地不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_place", "德国");
        host.click("tv_ok");
        assertEquals("德国", StubServer.store().records("commonbrand").get(0).getString("name"));
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "德国"));
        host.click("rl_back");
        host.click("tv_piecework_unit");
        ShopLogin.waitForDelayedLoad(host);
        assertFalse(ShopLogin.listShows(host, "德国"));
    }
}
