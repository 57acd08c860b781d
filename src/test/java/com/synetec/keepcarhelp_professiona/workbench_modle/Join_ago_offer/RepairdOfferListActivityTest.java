package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Quotes before the job: the list from the server, a new quote (required fields, save), deleting one. */
@RunWith(RobolectricTestRunner.class)
public class RepairdOfferListActivityTest {

    private AppHost host;

    @Before
    public void quotes() throws Exception {
        host = AppHost.startServer("src/test/resources/areaP/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        host.open(RepairdOfferListActivity.class, null);
    }

    /** As a user types: into the field that has the focus. */
    private void typeFocused(String id, String text) {
        host.find(id).requestFocus();
        host.type(id, text);
    }

    @Test
    public void listShowsTheShopsQuotes() {
        assertTrue(ShopLogin.listShows(host, "京A10004"));
        assertTrue(ShopLogin.listShows(host, "13900000004"));
    }

    @Test
    public void newQuoteNeedsNamePhoneAndPlateThenIsSavedAndListed() {
        host.click("img_add");
        assertEquals(RepairdOfferActivity.class, host.current().getClass());
        typeFocused("et_carNums", "京A10008");
        host.click("tv_ok");
        assertEquals("客户名称，电话号码，车牌号码必填！", ShadowToast.getTextOfLatestToast());
        host.click("tv_cusName");
        host.type("et_custom", "赵六");
        host.click("lr_click");
        typeFocused("et_cusPhone", "13900000008");
        host.click("tv_ok");
        assertEquals(RepairdOfferConfirmActivity.class, host.current().getClass());
        List<JSONObject> quotes = StubServer.store().records("quote");
        JSONObject saved = quotes.get(quotes.size() - 1);
        assertEquals("京A10008", saved.getString("platenumber"));
        assertEquals("赵六", saved.getString("customername"));
        host.back();
        assertTrue(ShopLogin.listShows(host, "京A10008"));
    }

    @Test
    public void deletingAQuoteRemovesItFromTheServerAndTheList() {
        host.click("删除");
        assertTrue(StubServer.store().records("quote").isEmpty());
        assertFalse(ShopLogin.listShows(host, "京A10004"));
    }
}
