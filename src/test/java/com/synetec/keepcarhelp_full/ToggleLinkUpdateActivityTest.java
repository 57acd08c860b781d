package com.synetec.keepcarhelp_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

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

    /** The shop's account is offered its 启用 chains, a 停用 one left out; a staff member only the chain he belongs to (所属连锁). */
    @Test
    public void eachUserIsOfferedTheEnabledChainsHeBelongsTo() {
        StubServer.store().records("chain").add(JSON.parseObject("{rentid:1001,chainkeyid:2003,chainname:'示例汽修三店',flag:0}"));
        StubServer.store().records("user").add(JSON.parseObject("{id:801,rentid:1001,username:'符家豪',mobile:'13912340003',pwd:'fjh80231',flag:'是',chainid:2002}"));
        host.click("lr_switch_chain");
        assertEquals(Arrays.asList("示例汽修二店", "示例汽修店"), ShopLogin.rowTexts(host, "lv"));
        host.back();
        host.click("lr_exit");
        host.type("et_name", "13912340003");
        host.type("et_pass", "fjh80231");
        host.click("bn_login");
        host.click("rl_mine");
        host.click("lr_switch_chain");
        assertEquals(Arrays.asList("示例汽修二店"), ShopLogin.rowTexts(host, "lv"));
    }

    /** What the app records under a chain is answered to that chain alone; the shop's chains and seeded records stay seen. */
    @Test
    public void eachChainSeesItsOwnRecords() {
        StubServer.store().records("serrepair").add(JSON.parseObject("{rentid:1001,chainid:2002,state:'10'}"));
        host.click("lr_switch_chain");
        ShopLogin.tapRow(host, "示例汽修二店");
        assertEquals("the seed's 2 and the chain's own", "3", ShopLogin.text(host, "tv_yetSubscribe"));
        host.click("rl_mine");
        host.click("lr_switch_chain");
        ShopLogin.tapRow(host, "示例汽修店");
        assertEquals("2001", BaseApplication.getInstance().userBean.chainid);
        assertEquals("2", ShopLogin.text(host, "tv_yetSubscribe"));
    }

    /** The company's drawer then shows the user's account and 电话 as the login did. */
    @Test
    public void choosingACompanyLogsInToIt() {
        StubServer.store().records("companyinformation").add(JSON.parseObject("{companyid:3001,rentid:1001,companyname:'示例汽修店'}"));
        host.click("lr_switch_compy");
        assertEquals("切换公司", ShopLogin.text(host, "tv_title"));
        ShopLogin.tapRow(host, "示例配件公司");
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
        host.click("rl_mine");
        assertEquals("13800000000", ShopLogin.text(host, "tv_tel"));
    }
}
