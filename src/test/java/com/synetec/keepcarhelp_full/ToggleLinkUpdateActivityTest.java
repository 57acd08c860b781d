package com.synetec.keepcarhelp_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's switches: to another chain of the user, to another company. */
@RunWith(RobolectricTestRunner.class)
public class ToggleLinkUpdateActivityTest {

    private AppHost host;

    @Before
    public void drawer() throws Exception {
        host = ShopLogin.mainScreen();
        host.click("rl_mine");
    }

    @Test
    public void choosingAChainLogsInAgainWithItAndReopensTheMainScreen() {
        host.click("lr_switch_chain");
        assertEquals(ToggleLinkUpdateActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("示例汽修店"));
        ShopLogin.tapRow(host, "示例汽修二店");
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
        assertEquals("2002", BaseApplication.getInstance().userBean.chainid);
        assertEquals("示例汽修二店", BaseApplication.getInstance().userBean.chainname);
    }

    @Test
    public void choosingACompanyLogsInToIt() {
        host.click("lr_switch_compy");
        assertEquals("切换公司", ShopLogin.text(host, "tv_title"));
        ShopLogin.tapRow(host, "示例配件公司");
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
    }
}
