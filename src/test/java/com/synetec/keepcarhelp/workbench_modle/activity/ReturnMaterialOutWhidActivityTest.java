package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Picking-out and return-in bills (领料出仓 / 退料入仓): the repair orders, and a new bill for the chosen one, saved. */
@RunWith(RobolectricTestRunner.class)
public class ReturnMaterialOutWhidActivityTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
    }

    private void open(int tag) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        host.open(ReturnMaterialOutWhidActivity.class, intent);
        host.item("xLv", 1);
    }

    @Test
    public void orderOpensANewPickingOutBillThatIsSaved() {
        open(1);
        assertEquals(ReturnMaterialOutWhidInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("新增领料单"));
        host.click("tv_save");
        assertEquals("701", StubServer.store().records("serstkotherinout").get(0).getString("repairid"));
    }

    @Test
    public void orderOpensANewReturnInBillThatIsSaved() {
        open(2);
        assertEquals(ReturnMaterialInWhidInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("新建退料单"));
        host.click("tv_save");
        assertEquals("701", StubServer.store().records("serstkotherinout").get(0).getString("repairid"));
    }
}
