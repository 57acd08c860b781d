/*
 * Drives the logged-in main screen through AppHost under Robolectric and checks what the user
 * would notice: toasts through ShadowToast, intents started by the screen through shadowOf, and
 * which activity is in front after each tap. Most tests begin from ShopLogin.mainScreen, which
 * starts a fresh stub server with the area S seed and logs in. The banner test starts the server
 * itself so that it can add a record before logging in through the start. No state is shared
 * between tests, because each one builds its own host.
 */
package com.synetec.keepcarhelp_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.workbench_modle.activity.AboutQpyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main screen: a single banner on its first page; its drawer (it opens and shows its rows): the version check, the about page, the hotline, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateFullActivityTest {

    @Test
    public void drawerChecksTheVersionAndOpensTheAboutPageAndTheHotline() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("rl_mine");
        // The assertion reads the activity's dl field directly, so rl_mine must open the drawer on
        // the left edge for the rows below to be reachable.
        assertTrue(((MainUpdateFullActivity) host.current()).dl.isDrawerOpen(android.view.Gravity.LEFT));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).containsAll(java.util.Arrays.asList("账号", "切换连锁", "切换公司")));
        host.click("lr_history");
        // The version check answers with a toast, not a screen, and only the latest toast is read,
        // so each toast check has to follow its own click.
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
        host.click("lr_clear");
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        host.click("lr_hot_line");
        // Nothing is dialled: Robolectric records the intent the hotline row started, and the test
        // checks that intent's action and data.
        Intent dial = shadowOf(host.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
        host.click("lr_about");
        assertEquals(AboutQpyActivity.class, host.current().getClass());
    }

    @Test
    public void aSingleServerBannerIsShownOnTheFirstPageAndOpensItsLink() throws Exception {
        // The banner record is added after the server is seeded but before the login, so the first
        // page loads with this one banner. Its image and link are built on the address from the
        // keepcarhelp.server property, so both point at the stub.
        AppHost host = AppHost.startServer("src/test/resources/s/seed.json");
        String server = System.getProperty("keepcarhelp.server");
        StubServer.store().records("serappimg").add(JSON.parseObject("{imageurl:'" + server + "/upload/1/a.png',linkurl:'" + server + "/News/1'}"));
        host.logInThroughStart();
        host.click("img_fragment_banner");
        // The opened screen receives the banner's link in the weidianurl extra, and it must equal
        // the linkurl that was stored.
        assertEquals(server + "/News/1", host.current().getIntent().getStringExtra("weidianurl"));
    }

    @Test
    public void backAsksForASecondPressThenClosesTheApp() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        // The first back press only shows a toast and leaves the main screen in front; the second
        // press finishes it, so host.current() is null.
        host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
        host.back();
        assertEquals(null, host.current());
    }

    @Test
    public void exitForgetsTheSavedUserAndShowsTheLogin() throws Exception {
        AppHost host = ShopLogin.mainScreen();
        host.click("rl_mine");
        // Logging out is checked in three places: the front activity, the application's logined
        // flag, and the saved user under USER_KEY, which must be the empty string.
        host.click("lr_exit");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertFalse(BaseApplication.getInstance().logined);
        assertEquals("", new SharepreferenceUtil(RuntimeEnvironment.getApplication()).getData("USER_KEY", "USER_KEY"));
    }
}
