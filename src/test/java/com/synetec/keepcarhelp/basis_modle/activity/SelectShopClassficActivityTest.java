/*
 * Tests reach the product-class picker from the main screen through the new-part form, and tap
 * buttons by their visible texts 新增 and 确定. Saved classes are read from the StubServer store's
 * "classify" records in the order they were added.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Product classes, from the new-part form: adding a class (an empty name is refused) and seeing it listed; a sub-class under it. */
@RunWith(RobolectricTestRunner.class)
public class SelectShopClassficActivityTest {

    private AppHost host;

    @Before
    public void openClasses() throws Exception {
        host = ShopLogin.logIn();
        // The path lr_bisis → lr_shop_info → img_add → tv_class opens SelectShopClassficActivity
        // from the new-part form.
        host.click("lr_bisis");
        host.click("lr_shop_info");
        host.click("img_add");
        host.click("tv_class");
    }

    @Test
    public void addedClassIsStoredAndListed() {
        assertEquals(SelectShopClassficActivity.class, host.current().getClass());
        host.click("新增");
        host.click("确定");
        // A save with no name must only show this toast and store nothing.
        assertEquals("分类名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_classfic", "滤清器");
        host.click("确定");
        assertEquals("滤清器", StubServer.store().records("classify").get(0).getString("menuname"));
        // A class added with no parent picked is stored with parentid "0".
        assertEquals("0", StubServer.store().records("classify").get(0).getString("parentid"));
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "滤清器"));
    }

    @Test
    public void subClassTakesTheParentPickedByTyping() {
        host.click("新增");
        host.type("et_classfic", "机油");
        host.click("确定");
        host.click("新增");
        host.type("et_classfic", "全合成机油");
        // The parent picker is filtered by typing "机" into et_custom, and the 机油 entry is then
        // tapped by its text.
        host.click("tv_parent_class");
        host.type("et_custom", "机");
        host.click("机油");
        host.click("确定");
        // The parent's id is assigned by the store, so it is read back rather than fixed in the
        // test.
        String parentId = StubServer.store().records("classify").get(0).getString("id");
        assertEquals("全合成机油", StubServer.store().records("classify").get(1).getString("menuname"));
        assertEquals(parentId, StubServer.store().records("classify").get(1).getString("parentid"));
        // a tap on the class name opens its sub-classes and selects nothing (the circle selects)
        ShopLogin.waitForDelayedLoad(host);
        host.click("机油");
        assertTrue(host.describeFront().contains("全合成机油"));
        // selectMenuId is a static field that stays the empty string when only the class name is
        // tapped.
        assertEquals("", SelectShopClassficActivity.selectMenuId);
    }
}
