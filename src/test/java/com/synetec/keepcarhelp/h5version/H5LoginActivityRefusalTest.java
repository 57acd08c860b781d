/*
 * Starts the server from the seed file without a session and opens the tablet login. A seeded
 * phone with a wrong password stays on the login screen and shows the server's message. An account
 * that belongs to no shop is sent to RegisterResultActivity instead of the H5 pages.
 */
package com.synetec.keepcarhelp.h5version;

import static org.junit.Assert.assertEquals;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.login.RegisterResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tablet (H5) login's refusals: a wrong password, and an account that belongs to no shop yet. */
@RunWith(RobolectricTestRunner.class)
public class H5LoginActivityRefusalTest {

    /**
     * Set by startServer, so no account is logged in when a test begins.
     */
    private AppHost host;

    @Before
    public void h5Login() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        host.open(H5LoginActivity.class, null);
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        host.type("et_name", "13800000000");
        host.type("et_pass", "654321");
        host.click("bn_login");
        assertEquals(H5LoginActivity.class, host.current().getClass());
        // The toast text is the server's refusal message.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountWithoutAShopGoesToTheApplicationResult() {
        host.type("et_name", "13700000001");
        host.type("et_pass", "123456");
        host.click("bn_login");
        // An account with no shop goes to the application result, not to WebH5VersionActivity.
        assertEquals(RegisterResultActivity.class, host.current().getClass());
    }
}
