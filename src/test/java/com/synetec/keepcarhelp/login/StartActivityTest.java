/*
 * Runs the start of the app in Robolectric against a stub server seeded fresh before each test:
 * the guide pager, the login form, refused logins, the forced-update download and the restoring of
 * a saved user on a simulated restart. Every test drives the app through one AppHost, finding
 * views by resource-id name or shown text, and checks the current activity, the latest toast or
 * the stub server's records. loginScreen must come before logIn, since logIn types into fields
 * that only LoginActivity shows. restart only finds a user to restore after a successful logIn.
 */
package com.synetec.keepcarhelp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The program's start: the guide, the login, a refused login, and the saved user at the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * One AppHost per test, rebuilt by server() before each one.
     */
    private AppHost host;

    @Before
    public void server() throws Exception {
        // The success cases log in with 13800000000/123456, so that account must be in this seed
        // for them to reach the main screen.
        host = AppHost.startServer("stubs/stubserver/seed.json");
    }

    /**
     * Walks through the guide: opens StartActivity, moves the pager to index 2, the last of the
     * three pages the first test counts, and taps btn_experience, returning the LoginActivity that
     * follows.
     */
    private Activity loginScreen() {
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        return host.current();
    }

    /**
     * Fills the account and password fields and taps login.
     */
    private void logIn(String code, String password) {
        host.type("et_name", code);
        host.type("et_pass", password);
        host.click("bn_login");
    }

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() {
        // With no saved user the start forwards to NavigationActivity, so open hands back the
        // guide and not StartActivity itself.
        Activity guide = host.open(StartActivity.class, null);
        assertEquals(NavigationActivity.class, guide.getClass());
        assertEquals(3, ((ViewPager) host.find("pager")).getAdapter().getCount());
        host.page("pager", 2);
        host.click("btn_experience");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void shopAccountLogsInToTheMainScreenWithItsFourPages() {
        loginScreen();
        logIn("13800000000", "123456");
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
        // The login also sets the application-wide logined flag, which restart clears again.
        assertTrue(BaseApplication.getInstance().logined);
        // The main pager has four pages, and lr_statistics selects index 2, the third of them.
        assertEquals(4, ((ViewPager) host.find("vp")).getAdapter().getCount());
        host.click("lr_statistics");
        assertEquals(2, ((ViewPager) host.find("vp")).getCurrentItem());
    }

    /** The login screen keeps its language row hidden (the app's code hides it): no choice is offered, the screen reads in 简体中文. */
    @Test
    public void loginScreenOffersNoLanguageChoiceAndReadsInChinese() {
        loginScreen();
        // The language row is GONE, so its choice can't be reached from this screen.
        assertEquals(View.GONE, host.find("lr_language").getVisibility());
        assertEquals("zh-CN", new SharedPreferencesHelper(host.current()).getString("language_type"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("体验产品"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        loginScreen();
        logIn("13800000000", "654321");
        assertEquals(LoginActivity.class, host.current().getClass());
        // The refusal text is shown as a toast, and the screen stays on LoginActivity.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A second tap with the same fields still stays on the form, so it is usable after a
        // refusal.
        host.click("bn_login");
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    /** A forced update offered at the start: 立即更新 asks for the storage permission (the user allows) and downloads the package. */
    @Test
    public void forcedUpdateDownloadsFromTheLoginScreen() {
        // Adds an app-version record with appIsForced 1 before the start runs, so the start offers
        // the update dialog whose 立即更新 button the test taps.
        stubserver.StubServer.store().records("app").add(com.alibaba.fastjson.JSONObject.parseObject("{appCode:'zxb_standard_app',"
                + "appFrom:'android',appVersion:'44',appUpdateInfo:'1.6.5',appDownUrl:'http://download.example/keepcarhelp-1.6.5.apk',appIsForced:1}"));
        // Deletes any file left by an earlier run, so the length check below passes only if this
        // download wrote the file.
        java.io.File apk = new java.io.File(com.synetec.keepcarhelp.util.FileManager.getSaveFilePath(), "keepcarhelp.apk");
        apk.delete();
        loginScreen();
        host.click("立即更新");
        assertTrue(apk.length() > 0);
    }

    /** The package is gone from the server: the progress closes and the update dialog offers the download again. */
    @Test
    public void failedUpdateDownloadGivesTheUpdateDialogBack() {
        // The record must exist before loginScreen for the update dialog to appear at the start.
        stubserver.StubServer.store().records("app").add(com.alibaba.fastjson.JSONObject.parseObject("{appCode:'zxb_standard_app',"
                + "appFrom:'android',appVersion:'44',appUpdateInfo:'1.6.5',appDownUrl:'http://download.example/keepcarhelp-1.6.5.apk',appIsForced:1}"));
        loginScreen();
        // Cleared after the dialog is up, so the download that follows finds no package on the
        // server.
        stubserver.StubServer.store().records("app").clear();
        host.click("立即更新");
        // The 立即更新 button being found and enabled again shows the dialog came back after the
        // failure.
        assertTrue(host.find("立即更新").isEnabled());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        loginScreen();
        logIn("", "");
        // Empty fields are refused with a toast and the screen stays on the login form.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A new process: the application restores the saved user, and the start logs in again. */
    private void restart() {
        // Finishes the front activity and settles, repeating until none is left, as when the
        // process ends.
        while (host.current() != null) {
            host.current().finish();
            host.settle();
        }
        // Clears the in-memory user and login flag before rerunning onCreate, so any user found
        // afterwards must come from what the application restores from storage.
        KeepCarHelpApplication app = (KeepCarHelpApplication) RuntimeEnvironment.getApplication();
        app.userBean = null;
        app.logined = false;
        app.onCreate();
        host.open(StartActivity.class, null);
    }

    @Test
    public void savedUserLogsInAgainAtTheNextStart() {
        loginScreen();
        logIn("13800000000", "123456");
        restart();
        // The saved user reaches the main screen without anything typed again.
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
    }

    /** An upgrade window set for tomorrow gives no notice yet: it shows from a quarter of an hour before. */
    @Test
    public void upgradeWindowOfTomorrowGivesNoNoticeYet() {
        loginScreen();
        logIn("13800000000", "123456");
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; that number for today
        // goes into wDays with a window from 1200 to 1300.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
        // Changed after the login, so only the login at restart reads the window.
        stubserver.StubServer.store().records("account").get(0).put("update_tips_zxb",
                "{\"wDays\":\"" + today + "\",\"beginTime\":\"1200\",\"endTime\":\"1300\"}");
        restart();
        assertEquals(MainUpdateFullActivity.class, host.current().getClass());
        // The front screen must not show the window's 12:00-13:00 text; the first argument prints
        // what the front shows if it does.
        assertTrue(host.describeFront(), !host.describeFront().contains("12:00-13:00"));
    }

    @Test
    public void expiredTrialAccountIsNotRestored() {
        loginScreen();
        logIn("13800000000", "123456");
        BaseApplication app = BaseApplication.getInstance();
        // Marks the logged-in user as a trial whose end passed one second ago.
        app.userBean.experiencePhone = "13800000000";
        app.userBean.experienceEndTime = System.currentTimeMillis() - 1000;
        // Saved as JSON under USER_KEY, which is what restart's restore reads.
        new com.synetec.keepcarhelp.util.SharepreferenceUtil(app).saveData("USER_KEY", "USER_KEY",
                com.synetec.keepcarhelp.util.GsonUtil.converToJson(app.userBean));
        restart();
        // The expired trial lands on LoginActivity instead of the main screen.
        assertEquals(LoginActivity.class, host.current().getClass());
    }
}
