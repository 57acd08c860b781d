/*
 * Tests open ServiceProjectActivity and tap rl_add before each test, so each test starts on
 * UpdateServiceProjectActivity's form. Tests that need the list go back or reopen it, and results
 * are checked against toasts and the StubServer store's "serviceproject" records. Rows in the xlv
 * list are read from position 1.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Service projects: adding one (an empty name is refused), the list, changing its price (ProjectFragment); deleting one; the parts tab (PartsFragment). */
@RunWith(RobolectricTestRunner.class)
public class ServiceProjectActivityTest {

    private AppHost host;

    @Before
    public void openProjects() throws Exception {
        host = ShopLogin.logIn();
        host.open(ServiceProjectActivity.class, null);
        // Every test begins on the add form.
        host.click("rl_add");
    }

    @Test
    public void addedProjectIsListedAndCanBeChanged() {
        assertEquals(UpdateServiceProjectActivity.class, host.current().getClass());
        host.type("et_name", "洗车");
        host.type("et_price", "30");
        host.click("tv_save");
        assertEquals(ServiceProjectActivity.class, host.current().getClass());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) host.find("xlv");
        // The new project is read from position 1 of xlv, not 0.
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("洗车"));
        // Tapping the row opens the same form filled in, and only the price is changed.
        host.item("xlv", 1);
        host.type("et_price", "40");
        host.click("tv_save");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edit updates the one record instead of adding a second, so there is one record with
        // price "40".
        assertEquals(1, StubServer.store().records("serviceproject").size());
        assertEquals("40", StubServer.store().records("serviceproject").get(0).getString("price"));
        // normaltime was never typed, yet the stored record holds "1".
        assertEquals("1", StubServer.store().records("serviceproject").get(0).getString("normaltime"));
    }

    @Test
    public void partsTabOffersASearchAndNoEditor() {
        host.back();
        host.click("rb_parts");
        // Child 1 of the vp pager is the parts page, found by its search field's hint.
        android.view.View page = ((android.view.ViewGroup) host.find("vp")).getChildAt(1);
        assertEquals("配件名称", ((android.widget.EditText) page.findViewById(com.synetec.keepcarhelp_full.R.id.et)).getHint().toString());
        host.click("rl_add");
        // On the parts tab rl_add opens no editor, so the list screen stays in front.
        assertEquals(ServiceProjectActivity.class, host.current().getClass());
    }

    @Test
    public void emptyNameIsRefused() {
        host.click("tv_save");
        // An empty name shows this toast and keeps the form open.
        assertEquals("项目名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(UpdateServiceProjectActivity.class, host.current().getClass());
    }

    @Test
    public void projectIsDeletedFromItsRow() {
        JSONObject project = new JSONObject();
        project.put("id", 9);
        project.put("name", "洗车");
        project.put("price", "30");
        StubServer.store().records("serviceproject").add(project);
        host.back();
        host.open(ServiceProjectActivity.class, null);
        ListView list = (ListView) host.find("xlv");
        // Row 1's tv_delete is clicked in a view built by getView.
        list.getAdapter().getView(1, null, list).findViewById(com.synetec.keepcarhelp_full.R.id.tv_delete).performClick();
        host.settle(); // the tap opens the confirmation, laid out as on a phone
        host.click("tv_confirm");
        // After the confirmation the record is gone from the store and its row from the list.
        assertEquals(0, StubServer.store().records("serviceproject").size());
        assertFalse(ShopLogin.listShows(host, "洗车"));
    }
}
