package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.StartActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyAddActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplySearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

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
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("￥ 120"));
    }

    @Test
    public void applicantWithdrawsAPendingClaim() {
        host.item("xLv", 1);
        host.click("撤销申请");
        host.click("tv_confirm");
        assertEquals(1, StubServer.store().records("accexpense").get(0).getIntValue("iscancel"));
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        assertFalse(ShopLogin.listShows(host, "FY001"));
    }

    @Test
    public void newClaimNeedsItsTypeFirst() {
        host.click("img_add");
        assertEquals(ExpenseApplyAddActivity.class, host.current().getClass());
        host.click("tv_sure");
        assertEquals("报销类型没有填写哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchByApplicantListsOnlyTheirClaims() {
        host.click("img_search");
        assertEquals(ExpenseApplySearchActivity.class, host.current().getClass());
        host.click("lr_people");
        host.type("et_custom", "李师傅");
        host.click("lr_click");
        host.click("tv_ok");
        assertTrue(ShopLogin.listShows(host, "FY002"));
        assertFalse(ShopLogin.listShows(host, "FY001"));
    }
}
