/*
 * Drives the income-type screen through an app host logged in to the shop, against a stub server
 * seeded from the shared seed file. It checks both what the list shows and what the server's store
 * holds afterwards. Each test starts from a freshly opened screen, so the counts below assume the
 * seed's single listed type.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bookkeeping types (类型管理): the income types, adding one (name required), deleting a chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CourseManagementActivityTest {

    private AppHost host;

    /**
     * The screen is opened only after the server has started, so its first list load reads the
     * seeded records.
     */
    @Before
    public void openTypes() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(CourseManagementActivity.class, null);
    }

    /**
     * Looked up afresh on each call, so reads made after returning from the add screen see the
     * current view.
     */
    private ListView list() {
        return (ListView) host.find("lv");
    }

    @Test
    public void addedTypeIsListedAfterTheNameCheck() {
        // The seed lists one type, so the new one lands at index 1, after it.
        assertEquals(1, list().getAdapter().getCount());
        host.click("tv_add");
        host.click("tv_save");
        assertEquals("类型名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_name", "保险返利");
        // The type is chosen in a dialog, and its first entry is picked through the account test's
        // helper.
        host.click("fl_type");
        AccountActivityTest.pickInDialog("lv", 0);
        host.click("tv_save");
        assertEquals(CourseManagementActivity.class, host.current().getClass());
        assertEquals(2, list().getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list().getAdapter().getView(1, null, list())).contains("保险返利"));
    }

    @Test
    public void chosenTypeIsDeletedOnTheServer() {
        // Ticks the only listed type, so the delete removes it and leaves the list empty.
        host.click("cb_select");
        host.click("tv_delete");
        host.click("tv_confirm");
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(1, StubServer.store().records("cwsubject").size()); // the expense type stays
    }
}
