/*
 * Tests the other-contacts screen reached from an owner's edit screen. The @Before walks from the
 * customer list to UpdateClientActivity and taps ll_add in the list's footer. The tests then add a
 * contact through img_add and tv_ok. They check the empty-name toast, the record the stub server
 * keeps in its linkman collection, and the sex code picked from the panel.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientLinksActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** An owner's other contacts (其他联系人), from the owner's edit screen: one added, listed, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateClientLinksActivityTest {

    private AppHost host;

    @Before
    public void ownersContacts() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        host.open(ClientUpdateActivity.class, null);
        // The owner is chosen by tapping the row that shows this name.
        ShopLogin.tapRow(host, "张三");
        host.click("lr_clientDatum");
        assertEquals(UpdateClientActivity.class, host.current().getClass());
        // The list's footer (其他联系人), whose ll_add the header's idle copy hides from a lookup by id.
        ListView list = (ListView) host.find("lv");
        // getCount() - 1 is the footer's position, and its view is built afresh from the adapter
        // rather than found in the window.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The id is resolved by name in the keepcarhelp_full package; if the name is not found,
        // getIdentifier returns 0 and the lookup finds no view.
        footer.findViewById(footer.getResources().getIdentifier("ll_add", "id", "com.synetec.keepcarhelp_full")).performClick();
        host.settle();
        assertEquals(UpdateClientLinksActivity.class, host.current().getClass());
    }

    @Test
    public void newContactNeedsANameThenIsListed() {
        host.click("img_add");
        // With the name left empty, tv_ok must refuse with the toast below.
        host.click("tv_ok");
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        host.type("et_name", "张小三");
        host.type("et_phone", "13300000000");
        host.click("tv_ok");
        // Index 2 is the contact saved here, so the seed must already hold two linkman records
        // before it.
        JSONObject contact = StubServer.store().records("linkman").get(2);
        assertEquals("张小三", contact.getString("linkname"));
        // customerid 5 ties the new contact to the owner opened in @Before.
        assertEquals("5", contact.getString("customerid"));
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(host.describeFront(), shown.contains("13300000000"));
        // The owner's own phone is kept on the owner, so it must not show in this list of other
        // contacts.
        assertFalse("the main contact stays on the owner", shown.contains("13500000000"));
    }

    /** 性别's panel (男 / 女 / 取消) over the contact form: 取消 closes it, 女 is saved with the contact. */
    @Test
    public void sexPanelClosesOnCancelAndItsPickIsSaved() {
        host.click("img_add");
        host.click("tv_sex");
        host.click("取消");
        // The dialog's decor view being the front root shows that the contact form is in front
        // again after 取消 closes the panel.
        assertEquals("the panel is closed, the form in front", host.frontDialog().getWindow().getDecorView(), host.frontRoot());
        host.click("tv_sex");
        host.click("女");
        host.type("et_name", "张小三");
        host.type("et_phone", "13300000000");
        host.click("tv_ok");
        // The pick 女 is stored as sex code 1 on the saved contact.
        assertEquals("1", StubServer.store().records("linkman").get(2).getString("sex"));
    }
}
