/*
 * Logs in with the basis module's ShopLogin, opens the basis page, and checks that two of its
 * entries open the staff and parts screens.
 */
package com.synetec.keepcarhelp_full.basis.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.PartsManageActivity;
import com.synetec.keepcarhelp.basis_modle.activity.YuangongGuanliActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The basis page of the main screen: user and company, and its entries (BasisUpdateFragment). */
@RunWith(RobolectricTestRunner.class)
public class BasisUpdateFragmentTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
    }

    @Test
    public void showsUserAndOpensStaffAndParts() {
        // These lines print the screen dumps to the test output; only the class assertions decide
        // whether the test passes.
        System.out.println(host.screen());
        host.click("lr_basic_staff");
        System.out.println(host.screen());
        assertEquals(YuangongGuanliActivity.class, host.current().getClass());
        // Back returns to the basis page so the next entry can be tapped from it.
        host.back();
        host.click("lr_shop_info");
        System.out.println(host.screen());
        assertEquals(PartsManageActivity.class, host.current().getClass());
    }
}
