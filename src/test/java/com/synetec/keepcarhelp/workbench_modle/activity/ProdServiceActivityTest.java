package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 配件服务 of a shop that has a parts supplier (workbench grid): the supplier's page with its figures. */
@RunWith(RobolectricTestRunner.class)
public class ProdServiceActivityTest {

    @Test
    public void supplierPageShowsTheSuppliersFigures() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        BaseApplication.getInstance().userBean.vendorxpartsid = "3100"; // an account with a parts supplier
        host.open(MainActivity.class, null);
        host.item("my_gridview", 8);
        assertEquals(ProdServiceActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("好配件汽配城"));
        String rows = WorkbenchLogin.rowTexts(host, "xlv").toString();
        assertTrue(rows, rows.contains("总消费 ¥500"));
    }
}
