package com.synetec.keepcarhelp.login;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Registration (注册) from the login screen, and joining a company (加入企业) for an account without one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private AppHost host;

    @Before
    public void registerScreen() throws Exception {
        host = AppHost.startServer("src/test/resources/c/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.click("tv_register");
        assertEquals(Register.class, host.current().getClass());
    }

    private void register() {
        host.type("et_register_phone", "13922223333");
        host.click("btn_register_getvalidate");
        host.type("et_register_validate", StubServer.store().verifyCode("13922223333"));
        host.type("et_register_pass", "abc123");
        host.type("et_register_confirm_pass", "abc124");
        host.click("register_next_Btn");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("et_register_confirm_pass", "abc123");
        host.click("register_next_Btn");
    }

    @Test
    public void newPhoneRegistersAnAccountWithoutAShop() {
        register();
        assertEquals(host.describeFront(), RegisterResultActivity.class, host.current().getClass());
        List<JSONObject> accounts = StubServer.store().records("account");
        assertEquals("13922223333", accounts.get(accounts.size() - 1).getString("code"));
    }

    @Test
    public void registeredPhoneGoesToTheExistingUserScreen() {
        host.click("btn_register_getvalidate");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_register_phone", "13800000000");
        host.click("btn_register_getvalidate");
        assertEquals(host.describeFront(), RegisterExistUserActivity.class, host.current().getClass());
    }

    @Test
    public void newUserAsksToJoinAFoundCompany() {
        register();
        host.click("tv_add_company");
        assertEquals(RegisterAddCompanyActivity.class, host.current().getClass());
        host.type("et_search_content", "示例");
        host.click("iv_search");
        host.click("加入");
        assertEquals(host.describeFront(), RegisterSucessActivity.class, host.current().getClass());
        assertEquals("3001", StubServer.store().records("userapply").get(0).getString("txtCompanyId"));
    }

    @Test
    public void accountWithoutAShopIsOfferedToJoinOne() {
        host.back();
        host.type("et_name", "13700000001");
        host.type("et_pass", "123456");
        host.click("bn_login");
        assertEquals(MainNullRenChanActivity.class, host.current().getClass());
        host.click("加入企业");
        assertEquals(RegisterAddCompanyActivity.class, host.current().getClass());
    }
}
