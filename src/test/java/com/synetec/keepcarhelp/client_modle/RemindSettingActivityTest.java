/*
 * Checks reminder settings two ways. Through a car's reminders menu, the 提醒设置 entry only shows a
 * toast and the screen stays on RemindActivity; opened directly, RemindSettingActivity is checked
 * for its three rows.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.RemindActivity;
import com.synetec.keepcarhelp.client_modle.activity.RemindSettingActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Reminder settings (提醒设置): the car's reminders menu offers them as not yet available, as coded;
 * nothing else opens RemindSettingActivity, so it is opened directly: its three reminder rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindSettingActivityTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        // Each test starts logged in on this seed, which must hold the car whose plate is tapped
        // in the first test.
        host = AppHost.logIn("src/test/resources/c/seed.json");
    }

    @Test
    public void remindersMenuSaysSettingsAreToCome() {
        host.open(ClientUpdateActivity.class, null);
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京B66666");
        host.click("rl_reminder_message");
        assertEquals(RemindActivity.class, host.current().getClass());
        host.click("rl_add");
        ShopLogin.tapRow(host, "提醒设置");
        // The toast text and the unchanged activity together show that the entry opens nothing.
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
        assertEquals(RemindActivity.class, host.current().getClass());
    }

    @Test
    public void settingsListTheirThreeReminders() {
        host.open(RemindSettingActivity.class, null);
        // Collections.frequency counts exact matches only, so each of the three rows must carry
        // 保养提醒 as its full text; a fourth match or a changed label fails.
        assertEquals(3, Collections.frequency(AppHost.visibleTexts(host.frontRoot()), "保养提醒"));
    }
}
