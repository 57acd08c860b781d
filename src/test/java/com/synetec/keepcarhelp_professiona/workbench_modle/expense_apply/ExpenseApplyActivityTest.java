package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.StartActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyAddActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Expense claims: the list from the server, a claim's details, a new claim refused while its type is empty. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseApplyActivityTest {

    private AppHost host;

    @Before
    public void claims() throws Exception {
        host = AppHost.startServer("src/test/resources/areaP/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        host.open(ExpenseApplyActivity.class, null);
    }

    @Test
    public void listShowsTheClaimsAndARowOpensItsDetails() {
        assertTrue(ShopLogin.listShows(host, "FY001"));
        android.widget.ListView list = (android.widget.ListView) host.find("xLv");
        host.item("xLv", list.getHeaderViewsCount());
        assertEquals(ExpenseApplyInfoActivity.class, host.current().getClass());
    }

    @Test
    public void newClaimNeedsItsTypeFirst() {
        host.click("img_add");
        assertEquals(ExpenseApplyAddActivity.class, host.current().getClass());
        host.click("tv_sure");
        assertEquals("报销类型没有填写哦!", ShadowToast.getTextOfLatestToast());
    }
}
