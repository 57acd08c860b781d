/*
 * Walks the VIN search through three outcomes in one test: an empty field, a six-character VIN,
 * then a 17-character VIN. Each tap of tv_confirm is judged by the latest toast or by the no-data
 * panel.
 */
package com.synetec.keepcarhelp.workbench_modle.epc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Parts catalogue by VIN: the VIN is checked, and with no catalogue service here nothing is found. */
@RunWith(RobolectricTestRunner.class)
public class EpcConfirmCarTypeActivityTest {

    private AppHost host;

    @Before
    public void openVinSearch() throws Exception {
        host = ShopLogin.logIn();
        host.open(EpcConfirmCarTypeActivity.class, null);
    }

    @Test
    public void vinIsCheckedThenNothingIsFound() {
        host.click("tv_confirm");
        // An empty field gets its own message, distinct from the one for a wrong VIN.
        assertEquals("VIN码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) host.find("et_vin")).setText("LSVAB4");
        host.click("tv_confirm");
        // Six characters are refused; the next value is 17 characters long.
        assertEquals("请输入正确VIN码", ShadowToast.getTextOfLatestToast());
        ((EditText) host.find("et_vin")).setText("LSVAB41Z0E2000001");
        host.click("tv_confirm");
        // This VIN passes the check, but the search comes back empty, so the no-data panel shows
        // 暂无数据.
        assertTrue(AppHost.visibleTexts(host.find("rl_no_data")).contains("暂无数据"));
        // The panel's link for choosing a model by hand opens EPCActivity.
        host.click("tv_dialog_select_carType");
        assertEquals(EPCActivity.class, host.current().getClass());
    }
}
