/*
 * Tests open ServicetelActivity after logging in, add or change business phones through its form,
 * and compare what is saved in the StubServer store's "businesstelephone" records with what the
 * lv_server_tel list shows. The form checks the mark field first, then the number.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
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

/** Business phones: adding one (checked form), changing one, and seeing them in the list. */
@RunWith(RobolectricTestRunner.class)
public class ServicetelActivityTest {

    private AppHost host;

    @Before
    public void openPhones() throws Exception {
        host = ShopLogin.logIn();
        // Every test starts on the phone list.
        host.open(ServicetelActivity.class, null);
    }

    @Test
    public void addedPhoneIsListed() {
        host.click("ly_add_new_tel");
        host.type("et_biaoshi", "前台");
        host.type("et_tel", "13912345678");
        host.click("tv_save");
        assertEquals(ServicetelActivity.class, host.current().getClass());
        // The typed number is stored under telephone, and the mark 前台 shows in row 0.
        assertEquals("13912345678", StubServer.store().records("businesstelephone").get(0).getString("telephone"));
        ListView list = (ListView) host.find("lv_server_tel");
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(0, null, list)).toString().contains("前台"));
    }

    @Test
    public void emptyMarkAndBadNumberAreRefused() {
        host.click("ly_add_new_tel");
        // The form checks the mark first, so an empty form gives the mark toast before the number
        // is looked at.
        host.click("tv_save");
        assertEquals("标识不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_biaoshi", "前台");
        // A two-digit number passes the mark check but fails the number-format check.
        host.type("et_tel", "12");
        host.click("tv_save");
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Neither refused save stores a record.
        assertEquals(0, StubServer.store().records("businesstelephone").size());
    }

    @Test
    public void changedPhoneIsSavedAndListed() {
        JSONObject phone = new JSONObject();
        phone.put("id", 601);
        phone.put("name", "前台");
        phone.put("telephone", "13912345678");
        StubServer.store().records("businesstelephone").add(phone);
        // The list is opened again so it loads the phone seeded after the @Before method ran.
        host.open(ServicetelActivity.class, null);
        // Tapping the seeded row opens EditTelActivity with that phone.
        host.item("lv_server_tel", 0);
        assertEquals(EditTelActivity.class, host.current().getClass());
        host.type("et_tel", "13987654321");
        host.click("tv_save");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13987654321", StubServer.store().records("businesstelephone").get(0).getString("telephone"));
        assertTrue(ShopLogin.listShows(host, "13987654321"));
    }
}
