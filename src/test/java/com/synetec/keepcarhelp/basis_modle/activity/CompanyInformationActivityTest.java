package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Shop information: the server's record fills the form; a changed contact, its phone and the service phone are saved to it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInformationActivityTest {

    private AppHost host;

    @Before
    public void openShopInformation() throws Exception {
        host = ShopLogin.logIn();
        host.open(CompanyInformationActivity.class, null);
    }

    /** The shop's own record (the seed's) takes the contact entered; shown again when the screen opens anew. */
    @Test
    public void changedContactIsSaved() {
        host.type("et_linkman_name", "钱七");
        host.type("et_linkman_phone", "13911112222");
        host.type("et_service_phone", "4008001234");
        host.click("tv_save");
        assertEquals(1, StubServer.store().records("companyinformation").size());
        JSONObject saved = StubServer.store().records("companyinformation").get(0);
        assertEquals("钱七", saved.getString("companyman"));
        assertEquals("13911112222", saved.getString("telephone"));
        assertEquals("4008001234", saved.getString("servicestel"));
        host.open(CompanyInformationActivity.class, null);
        assertEquals("钱七", ((TextView) host.find("et_linkman_name")).getText().toString());
    }

    /** A repair licence picked while the business licence slot is still empty is stored as the repair licence. */
    @Test
    public void repairLicenceUploadedAloneIsStoredAsTheRepairLicence() {
        host.item("gridview_stores_certification", 1);
        host.click("从手机相册选择");
        host.click("tv_save");
        JSONObject saved = StubServer.store().records("companyinformation").get(0);
        assertTrue(saved.getString("repairlicence"), saved.getString("repairlicence").contains("/upload/"));
        assertTrue(saved.getString("managelicence"), StringUtil.isEmpty(saved.getString("managelicence")));
    }
}
