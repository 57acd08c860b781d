/*
 * Walks from the basis page through the part list's add form and its more-details form to the
 * brand screen, then adds brands through the 新增 dialog. One test checks the required manufacturer
 * name, the stored brand, its row after a reload, and that picking it fills tv_brand. The other
 * checks that a logo uploaded for one brand does not carry into the next.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Brands, from the new part's more-details form: 新增's dialog and its checks, a brand stored, listed on the screen and picked for the part. */
@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    private AppHost host;

    @Before
    public void openBrands() throws Exception {
        host = ShopLogin.logIn();
        host.click("lr_bisis");
        host.click("lr_shop_info");
        host.click("img_add");
        host.click("tv_more");
        host.click("tv_brand");
    }

    @Test
    public void addedBrandIsStoredListedAndPicked() {
        assertEquals(BrandActivity.class, host.current().getClass());
        host.click("新增");
        host.type("et_brand", "博世");
        host.click("tv_ok");
        // With only the brand name typed, the dialog refuses with a toast and stores nothing, so
        // brand record 0 is the one saved after the manufacturer is given.
        assertEquals("厂家名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_manufacturer_name", "博世汽车部件");
        host.click("tv_ok");
        assertEquals("博世", StubServer.store().records("brand").get(0).getString("name"));
        host.click("bn_search"); // the list loaded as the screen opened; a new brand shows after the next load
        assertTrue("the list shows its rows", WorkbenchLogin.drawnTexts(host, "lv_brand").contains("博世"));
        // Row 1 is the new brand; picking it returns to ShopProducMoreActivity.
        host.item("lv_brand", 1);
        assertEquals(ShopProducMoreActivity.class, host.current().getClass());
        assertEquals("博世", ((android.widget.TextView) host.find("tv_brand")).getText().toString());
    }

    @Test
    public void brandAddedAfterOneWithALogoHasNoLogo() {
        host.click("新增");
        // The logo path is upload button, album, then two 确定 clicks, as the inline comments mark.
        host.click("bn_upload");
        host.click("相册");
        host.click("确定"); // the crop
        host.click("确定"); // closes the chooser
        host.type("et_brand", "博世");
        host.type("et_manufacturer_name", "博世汽车部件");
        host.click("tv_ok");
        host.click("新增");
        host.type("et_brand", "马牌");
        host.type("et_manufacturer_name", "大陆集团");
        host.click("tv_ok");
        // Record 0 has a logo and record 1 must have none, so the second dialog starts without the
        // first one's image.
        assertFalse(StringUtil.isEmpty(StubServer.store().records("brand").get(0).getString("logo")));
        assertTrue(StringUtil.isEmpty(StubServer.store().records("brand").get(1).getString("logo")));
    }
}
