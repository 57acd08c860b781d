/*
 * Seeds the stub server's serappimg records with one or two banners, opens the workbench, and
 * checks both the tap-through and the banner timer. The server base comes from the
 * keepcarhelp.server system property, so every expected link is built from it. Banners are always
 * seeded before bindPlateService. The third test drives MainActivity through its own
 * ActivityController so it can check the fragment's timer across stop and restart.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.activity.HjWeiShopActivity;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The workbench's banners (BannerFragment pages) come from the server, and a tapped banner opens its link. */
@RunWith(RobolectricTestRunner.class)
public class BannerFragmentTest {

    @Test
    public void serverBannerOpensItsLink() throws Exception {
        AppHost host = logInWithTwoBanners();
        String server = System.getProperty("keepcarhelp.server");
        host.open(MainActivity.class, null);
        // The first banner shown is the one tapped, so its link is /News/1.
        host.click("img_fragment_banner");
        assertEquals(HjWeiShopActivity.class, host.current().getClass());
        // The link reaches HjWeiShopActivity unchanged, as the weidianurl extra.
        assertEquals(server + "/News/1", host.current().getIntent().getStringExtra("weidianurl"));
    }

    @Test
    public void aSingleServerBannerIsShownToo() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        String server = System.getProperty("keepcarhelp.server");
        // Only one record is seeded here, unlike logInWithTwoBanners, to cover the single-banner
        // case.
        StubServer.store().records("serappimg").add(JSONObject.parseObject("{\"imageurl\":\"" + server + "/upload/1/a.png\",\"linkurl\":\"" + server + "/News/1\"}"));
        WorkbenchLogin.bindPlateService();
        host.open(MainActivity.class, null);
        host.click("img_fragment_banner");
        assertEquals(server + "/News/1", host.current().getIntent().getStringExtra("weidianurl"));
    }

    /** Banners that arrive once the user has left the workbench turn only when he is back, and his return doesn't end the app. */
    @Test
    public void bannersThatArriveWhileAwayTurnOnlyOnReturn() throws Exception {
        AppHost host = logInWithTwoBanners();
        // A separate controller is used instead of host.open, so pause, stop and restart can be
        // driven step by step.
        ActivityController<MainActivity> workbench = Robolectric.buildActivity(MainActivity.class);
        synchronized (StubServer.store()) { // the server answers once the user has left
            workbench.setup().pause().stop();
        }
        // Settling after the workbench has stopped lets the held-back reply arrive while it is
        // away.
        host.settle();
        // The workbench fragment is looked up by its tag 工作台, and mTimer is read as a field, which
        // this test can do from the fragment's own package.
        WorkbenchFragment page = (WorkbenchFragment) workbench.get().getSupportFragmentManager().findFragmentByTag("工作台");
        // No timer while stopped: banners that arrived in the meantime have not started turning.
        assertNull(page.mTimer);
        workbench.restart().start().resume();
        // The same fragment instance gets its timer once the activity resumes.
        assertNotNull(page.mTimer);
    }

    /**
     * Seeds /News/1 and then /News/2 before binding the plate service, and returns the logged-in
     * host with no screen opened.
     */
    private static AppHost logInWithTwoBanners() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        String server = System.getProperty("keepcarhelp.server");
        List<JSONObject> banners = StubServer.store().records("serappimg");
        banners.add(JSONObject.parseObject("{\"imageurl\":\"" + server + "/upload/1/a.png\",\"linkurl\":\"" + server + "/News/1\"}"));
        banners.add(JSONObject.parseObject("{\"imageurl\":\"" + server + "/upload/2/b.png\",\"linkurl\":\"" + server + "/News/2\"}"));
        WorkbenchLogin.bindPlateService();
        return host;
    }
}
