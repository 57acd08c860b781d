/*
 * Each test reaches the trial screen from StartActivity: the third pager page, btn_experience,
 * then tv_experience_product. A new phone that asks for a code and enters the code the server
 * issued reaches the technician main screen, with a trial end time in the future and the phone
 * stored in userBean. A trial account seeded with a past endTime is refused with that time in the
 * message. A code that was never requested and a wrong code are both refused, and the screen
 * stays.
 */
package com.synetec.keepcarhelp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp_technician.MainUpdateTechnicianActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The trial (体验产品): a phone and its code get a trial account that logs in until its end time, and is refused after it. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceProductActivityTest {

    /**
     * The phone used in all three tests.
     */
    private static final String PHONE = "13911112222";
    private AppHost host;

    @Before
    public void trialScreen() throws Exception {
        host = AppHost.startServer("stubs/stubserver/seed.json");
        host.open(StartActivity.class, null);
        // Page index 2 is the pager's third page.
        host.page("pager", 2);
        host.click("btn_experience");
        host.click("tv_experience_product");
        assertEquals(ExperienceProductActivity.class, host.current().getClass());
    }

    @Test
    public void phoneAndCodeOpenTheTrialUntilItsEnd() {
        host.click("tv_use");
        // Clicked with every field empty, the phone is checked first.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_phone", PHONE);
        host.click("tv_getvalidate");
        host.type("et_linkman", "李四");
        // verifyCode reads the code the server issued after tv_getvalidate.
        host.type("et_validate", StubServer.store().verifyCode(PHONE));
        host.click("tv_use");
        assertEquals(host.describeFront(), MainUpdateTechnicianActivity.class, host.current().getClass());
        long end = BaseApplication.getInstance().userBean.experienceEndTime;
        // An end time after now means the trial is still open.
        assertTrue(end > System.currentTimeMillis());
        assertEquals(PHONE, BaseApplication.getInstance().userBean.experiencePhone);
    }

    @Test
    public void endedTrialIsRefused() {
        JSONObject trial = new JSONObject();
        // The account code is "ty" followed by the phone, with the phone also in experiencephone,
        // so the server finds an existing trial for this phone.
        trial.put("code", "ty" + PHONE);
        trial.put("password", "135790");
        trial.put("userType", 1);
        trial.put("experiencephone", PHONE);
        // This endTime must come back in the refusal toast exactly as written.
        trial.put("endTime", "2020-06-30 18:00:00");
        StubServer.store().records("account").add(trial);
        host.type("et_phone", PHONE);
        host.type("et_linkman", "李四");
        host.click("tv_getvalidate");
        host.type("et_validate", StubServer.store().verifyCode(PHONE));
        host.click("tv_use");
        assertEquals("体验已于2020-06-30 18:00:00到期", ShadowToast.getTextOfLatestToast());
        // The refused trial leaves the user on the trial screen.
        assertEquals(ExperienceProductActivity.class, host.current().getClass());
    }

    @Test
    public void wrongCodeOrNoneAskedGetsNoAccount() {
        host.type("et_phone", PHONE);
        host.type("et_linkman", "李四");
        host.type("et_validate", "1234");
        host.click("tv_use");
        // No code has been requested yet, so any value is refused.
        assertEquals("a code that was never asked for", "验证码错误", ShadowToast.getTextOfLatestToast());
        host.click("tv_getvalidate");
        // Picks a value that is sure to differ from the issued code: 4321 if the code is 1234,
        // otherwise 1234.
        host.type("et_validate", "1234".equals(StubServer.store().verifyCode(PHONE)) ? "4321" : "1234");
        host.click("tv_use");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(ExperienceProductActivity.class, host.current().getClass());
    }
}
