package com.synetec.keepcarhelp_full.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.login.StartActivity;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.client.activity.CusRunAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The customers page's reports (CusRunAddActivity): new customers open from their rows, the mini program lists its fans. */
@RunWith(RobolectricTestRunner.class)
public class CusRunAddActivityTest {

    private AppHost host;

    @Before
    public void newCustomersReport() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        host.click("lr_client");
    }

    @Test
    public void aCustomerRowOpensThatCustomer() {
        host.click("lr_addCus");
        ShopLogin.tapRow(host, "李雷");
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
        ClientBean shown = (ClientBean) host.current().getIntent().getSerializableExtra("clientBean");
        assertEquals("李雷", shown.name);
    }

    @Test
    public void miniProgramListsTheShopsFans() {
        JSONObject fan = new JSONObject();
        fan.put("rentid", 1001);
        fan.put("wechatname", "小王");
        fan.put("gendername", "男");
        fan.put("custname", "李雷");
        fan.put("mobile", "13400000000");
        StubServer.store().records("accountfan").add(fan);
        host.click("lr_miniProgram");
        assertEquals(CusRunAddActivity.class, host.current().getClass());
        assertEquals("1", ShopLogin.text(host, "tv_allQty"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("小王"));
    }
}
