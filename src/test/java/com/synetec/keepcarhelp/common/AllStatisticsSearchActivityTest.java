/*
 * Opens the staff list from the basics menu with two extra users seeded, then narrows it through
 * the search form. In the form, child 2 takes the name and child 4 holds tv_ok; on return, the
 * list must show only the typed user.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.YuangongGuanliActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The staff search form (AllStatisticsSearchActivity "13_2", from the staff list's search icon). */
@RunWith(RobolectricTestRunner.class)
public class AllStatisticsSearchActivityTest {

    private AppHost host;

    /**
     * Builds a user record with code, name and mobile, under rentid 1001, the same rentid the
     * other tests use for their seeded records.
     */
    private static JSONObject user(String code, String name, String mobile) {
        JSONObject u = new JSONObject();
        u.put("mobile", mobile);
        u.put("rentid", 1001);
        u.put("code", code);
        u.put("username", name);
        return u;
    }

    @Before
    public void staffList() throws Exception {
        host = ShopLogin.logIn();
        StubServer.store().records("user").add(user("lisi", "李四", "13900000001"));
        StubServer.store().records("user").add(user("wangwu", "王五", "13900000002"));
        host.click("lr_bisis");
        host.click("lr_basic_staff");
    }

    @Test
    public void aTypedNameNarrowsTheStaffList() {
        // Both seeded users must be listed before the search is made.
        assertTrue(ShopLogin.listShows(host, "王五"));
        host.click("img_search");
        assertEquals(AllStatisticsSearchActivity.class, host.current().getClass());
        // Children 2 and 4 are the name row and the confirm row as laid out on screen; a change in
        // the form's order or its scroll position moves them.
        ListView rows = (ListView) host.find("listView");
        ((EditText) rows.getChildAt(2).findViewById(com.synetec.keepcarhelp_full.R.id.et_style_text_context)).setText("李四");
        rows.getChildAt(4).findViewById(com.synetec.keepcarhelp_full.R.id.tv_ok).performClick();
        host.settle();
        assertEquals(YuangongGuanliActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "李四"));
        // The user who was not typed must be gone from the list after the search.
        assertFalse(ShopLogin.listShows(host, "王五"));
    }
}
