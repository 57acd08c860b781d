/*
 * Opens the car model chooser as a logged-in shop and checks that the passenger car tab fills its
 * list from the seeded catalogue. A fresh login and a fresh screen are set up before each test.
 */
package com.synetec.keepcarhelp.workbench_modle.epc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car model choice (车型选择): the passenger car tab lists the brands of the catalogue (the seed's). */
@RunWith(RobolectricTestRunner.class)
public class EPCActivityTest {

    private AppHost host;

    @Before
    public void openModels() throws Exception {
        host = ShopLogin.logIn();
        host.open(EPCActivity.class, null);
    }

    @Test
    public void passengerCarBrandsAreListed() {
        host.click("乘用车");
        ListView brands = (ListView) host.find("lv");
        assertEquals(2, brands.getAdapter().getCount()); // the seed's two brands
        assertEquals(EPCActivity.class, host.current().getClass());
        // Row 0 is built through the adapter's getView, so the check does not depend on whether
        // the list has laid out its rows.
        assertTrue(AppHost.visibleTexts(brands.getAdapter().getView(0, null, brands)).contains("大众"));
    }
}
