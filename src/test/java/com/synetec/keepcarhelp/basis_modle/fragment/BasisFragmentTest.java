/*
 * Checks the basis page of MainUpdateActivity against the stub server: the @Before renames the
 * seeded shop, opens the activity and switches to the basis tab, and each test taps one entry and
 * checks what is shown or which activity comes to the front.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.CangkuActivity;
import com.synetec.keepcarhelp.basis_modle.activity.CompanyInformationActivity;
import com.synetec.keepcarhelp_professiona.MainUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The professional version's basis page (BasisFragment): the head shows the shop from the server and opens its data; an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class BasisFragmentTest {

    private AppHost host;

    @Before
    public void openBasisPage() throws Exception {
        host = ShopLogin.logIn();
        // The seeded companyinformation record is renamed before MainUpdateActivity opens, so the
        // name the head shows can only have come from the store.
        StubServer.store().records("companyinformation").get(0).put("companyname", "城西汽修店");
        host.open(MainUpdateActivity.class, null);
        host.click("lr_bisis");
    }

    @Test
    public void headShowsTheShopAndOpensItsData() {
        // Reads every visible text under the front screen's root and looks for the new shop name.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("城西汽修店"));
        host.click("ly_head");
        assertEquals(CompanyInformationActivity.class, host.current().getClass());
    }

    @Test
    public void warehouseEntryOpensTheWarehouses() {
        host.click("rl_basic_whid");
        assertEquals(CangkuActivity.class, host.current().getClass());
    }
}
