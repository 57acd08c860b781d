/*
 * Opens the 注册 screen from StartActivity. refused clicks a button and checks the latest toast. The
 * first test fills the fields one at a time and checks that each refusal names the next empty
 * field and that no account is stored. The second toggles the agreement row, checks that the next
 * button is disabled and enabled with it, and opens the agreement text.
 */
package com.synetec.keepcarhelp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The registration form (RegisterFragment on the 注册 screen): its empty-field checks and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * Started without a session, on the seed file.
     */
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

    /**
     * Works only for buttons that refuse with a toast; the toast text must match exactly.
     */
    private void refused(String button, String message) {
        host.click(button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefusedOneByOne() {
        // Asking for a code also refuses an empty phone.
        refused("btn_register_getvalidate", "手机号码不能为空");
        refused("register_next_Btn", "手机号码不能为空");
        host.type("et_register_phone", "13922223333");
        refused("register_next_Btn", "验证码不能为空");
        // Any code works here; only the empty-field check is reached.
        host.type("et_register_validate", "1234");
        refused("register_next_Btn", "密码不能为空");
        host.type("et_register_pass", "abc123");
        // Only the confirm field is empty, which gives the last refusal.
        refused("register_next_Btn", "确认密码不能为空");
        assertEquals(Register.class, host.current().getClass());
        // None of the refused attempts stores an account for the typed phone.
        assertTrue(StubServer.store().records("account").stream().noneMatch(a -> "13922223333".equals(a.getString("code"))));
    }

    @Test
    public void agreementMustStandForTheNextStep() {
        // The agreement starts accepted, so the next button is enabled.
        assertTrue(host.find("register_next_Btn").isEnabled());
        host.click("rl_is_agreement");
        assertFalse(host.find("register_next_Btn").isEnabled());
        host.click("rl_is_agreement");
        assertTrue(host.find("register_next_Btn").isEnabled());
        host.click("ly_agreement");
        // ly_agreement opens the agreement text.
        assertEquals(AgreeMentActivity.class, host.current().getClass());
    }
}
