package com.synetec.keepcarhelp_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's drawer: logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateFullActivityTest {

    @Test
    public void exitForgetsTheSavedUserAndShowsTheLogin() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("rl_mine");
        host.click("lr_exit");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertFalse(BaseApplication.getInstance().logined);
        assertEquals("", new SharepreferenceUtil(RuntimeEnvironment.getApplication()).getData("USER_KEY", "USER_KEY"));
    }
}
