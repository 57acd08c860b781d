/*
 * Each test reaches the forgotten-password screen from StartActivity: pager page 2,
 * btn_experience, then tv_forgess_pass. The first test walks the refusals (empty code, a code
 * never requested, passwords that differ), then sets a new password, returns to LoginActivity, and
 * logs in with it to MainUpdateFullActivity. The second checks that after rl_back no registered
 * receiver still listens for SMS_RECEIVED.
 */
package com.synetec.keepcarhelp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgotten password (忘记密码) then a new one (设置新密码), which logs in afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ForgestPassActivityTest {

    /**
     * Started without a session; the flow ends at a fresh login.
     */
    private AppHost host;

    @Before
    public void forgottenPasswordScreen() throws Exception {
        host = AppHost.startServer("stubs/stubserver/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.click("tv_forgess_pass");
        assertEquals(ForgestPassActivity.class, host.current().getClass());
    }

    @Test
    public void codeThenNewPasswordLogsIn() {
        host.type("et_phone", "13800000000");
        host.click("btn_register");
        // The phone is filled in, so the empty code field is the refusal.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_validate_code", "1234");
        host.click("btn_register");
        // 1234 is refused because no code has been requested for this phone yet.
        assertEquals("a code that was never asked for", "验证码错误", ShadowToast.getTextOfLatestToast());
        host.click("btn_verification_code");
        host.type("et_validate_code", StubServer.store().verifyCode("13800000000"));
        host.click("btn_register");
        assertEquals(SetPassActivity.class, host.current().getClass());
        host.type("et_pass", "654321");
        // The two entries differ only in the last digit, 1 against 0.
        host.type("et_confirm_pass", "654320");
        host.click("tv_save_pass");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        host.type("et_confirm_pass", "654321");
        host.click("tv_save_pass");
        // Saving the new password goes back to LoginActivity.
        assertEquals(host.describeFront(), LoginActivity.class, host.current().getClass());
        host.type("et_name", "13800000000");
        host.type("et_pass", "654321");
        host.click("bn_login");
        // Logging in with 654321 shows that the server stored the new password.
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
    }

    @Test
    public void closingTheScreenStopsListeningForTheCodeMessage() {
        host.click("rl_back");
        assertEquals(LoginActivity.class, host.current().getClass());
        // Checks every receiver registered on the application; an empty list passes.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse("the screen still listens for the code message", w.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED"));
        }
    }
}
