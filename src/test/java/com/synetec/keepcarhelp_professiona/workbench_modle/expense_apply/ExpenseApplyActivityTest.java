/*
 * Logs into the seeded stub server, opens the expense-claim list and drives it as a user would. It
 * opens rows, taps buttons by label or id, and reads back both the list and the accexpense records
 * the server stored. Records 0 and 1 of that table are the seeded claims FY001 and FY002, and a
 * newly submitted claim lands at index 2. The tabs filter the same list, and the add screen is
 * filled through popup lists fetched afresh for each pick. A stopped and restarted server checks
 * that load-more recovers.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyAddActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplyInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.expense_apply.activity.ExpenseApplySearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Expense claims: the list from the server, a claim's details, withdrawing, auditing, a new claim (its checks, then submitted), search. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseApplyActivityTest {

    private AppHost host;

    @Before
    public void claims() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(ExpenseApplyActivity.class, null);
    }

    @Test
    public void listShowsTheClaimsAndARowOpensItsDetails() {
        assertTrue(WorkbenchLogin.drawnTexts(host, "xLv").toString().contains("FY001"));
        ListView list = (ListView) host.find("xLv");
        // Adding the header count skips the list's header views, so the tap lands on the first
        // claim row.
        host.item("xLv", list.getHeaderViewsCount());
        assertEquals(ExpenseApplyInfoActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("￥ 120"));
        assertEquals("三月配件到店", ((android.widget.TextView) host.find("tv_remark")).getText().toString());
    }

    @Test
    public void applicantWithdrawsAPendingClaim() {
        // Position 1 here is the row opened as the pending claim to withdraw; confirming the
        // dialog sets iscancel on record 0 and drops FY001 from the list.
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

    /**
     * Opens the row after the first claim and returns stored record 1, which the tests then check
     * or change; the asserted screen guards against the tap missing.
     */
    private JSONObject openTheSecondClaimAsItsAuditor() {
        ListView list = (ListView) host.find("xLv");
        host.item("xLv", list.getHeaderViewsCount() + 1);
        assertEquals(ExpenseApplyInfoActivity.class, host.current().getClass());
        return StubServer.store().records("accexpense").get(1);
    }

    /** Each tab lists its own claims: pending my review, reviewed by me, started by me; an approved one moves tab, its history reads its auditor's approval. */
    @Test
    public void theAuditorApprovesAClaimAndItMovesToReviewed() {
        host.click("tv_mySend");
        assertTrue(ShopLogin.listShows(host, "FY001"));
        assertFalse(ShopLogin.listShows(host, "FY002"));
        // On the pending-review tab FY001 is gone, so the first row opened there is the claim
        // waiting for this auditor.
        host.click("tv_waitAudit");
        assertFalse(ShopLogin.listShows(host, "FY001"));
        host.item("xLv", ((ListView) host.find("xLv")).getHeaderViewsCount());
        host.click("审核通过");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        // Approval is stored as stateinfo 1; the rejection below stores -1, and a reapply resets
        // it to 0.
        assertEquals("1", StubServer.store().records("accexpense").get(1).getString("stateinfo"));
        assertFalse(ShopLogin.listShows(host, "FY002"));
        host.click("tv_yetAudit");
        assertTrue(ShopLogin.listShows(host, "FY002  已同意"));
        host.item("xLv", ((ListView) host.find("xLv")).getHeaderViewsCount());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("店长 已同意"));
    }

    @Test
    public void aClaimsApplyHistoryListsOnlyTheApplicantsClaimsWithoutTabs() {
        openTheSecondClaimAsItsAuditor();
        host.click("lr_apply_history");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        assertEquals(View.GONE, host.find("lr_top").getVisibility());
        assertTrue(ShopLogin.listShows(host, "FY002"));
        assertFalse(ShopLogin.listShows(host, "FY001"));
    }

    @Test
    public void theAuditorRejectsAClaimWithAReason() {
        JSONObject claim = openTheSecondClaimAsItsAuditor();
        host.click("驳回");
        host.type("et_remark", "票据不全");
        host.click("tv_ok");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        assertEquals("-1", claim.getString("stateinfo"));
    }

    @Test
    public void theApplicantReappliesARejectedClaim() {
        // Claim 0 is made a rejected claim with an auditor list in the store before it is opened,
        // so its details offer 重新申请.
        JSONObject claim = StubServer.store().records("accexpense").get(0);
        claim.put("stateinfo", "-1");
        claim.put("Auditors", JSON.parseArray("[{'userid':'2','username':'李师傅'}]"));
        host.item("xLv", ((ListView) host.find("xLv")).getHeaderViewsCount());
        host.click("重新申请");
        assertEquals(ExpenseApplyAddActivity.class, host.current().getClass());
        host.click("tv_sure");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        assertEquals("0", claim.getString("stateinfo"));
        // Still two records after reapplying, so the rejected claim is updated in place rather
        // than added again.
        assertEquals(2, StubServer.store().records("accexpense").size());
        assertTrue(ShopLogin.listShows(host, "FY001  待审核"));
    }

    /**
     * The application's latest popup window holds the choice list; it is looked up on each call so
     * it is the popup just opened.
     */
    private ListView popupList() {
        return (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listView);
    }

    /** A new claim with two items is stored with its type and their sum, listed, and its details show the items, the auditor, the sums and its own 备注. */
    @Test
    public void newClaimWithTypeAuditorAndAnItemIsSubmittedAndListed() {
        host.click("img_add");
        host.click("lr_applyType");
        // Entry 0 of the type popup sets the claim type that is later stored as ftype 一般费用.
        popupList().performItemClick(null, 0, 0);
        GridView auditors = (GridView) host.find("gv_audit");
        // The add icon inside the first auditor cell opens a popup whose first entry is the
        // auditor later stored as 李师傅.
        auditors.getChildAt(0).findViewById(R.id.img_add).performClick();
        host.settle();
        popupList().performItemClick(null, 0, 0);
        host.settle();
        View item = ((ListView) host.find("lv")).getChildAt(0);
        item.findViewById(R.id.lr_applyProject).performClick();
        host.settle();
        // Typing 运 in the search box filters the project choices, and row 0 of the result is the
        // item stored as 运费.
        host.type("et_custom", "运");
        host.item("lv_search_list", 0);
        ((EditText) item.findViewById(R.id.et_applyMoney)).setText("50");
        host.click("tv_addInfo");
        View second = ((ListView) host.find("lv")).getChildAt(1);
        second.findViewById(R.id.lr_applyProject).performClick();
        host.settle();
        host.type("et_custom", "运");
        host.item("lv_search_list", 0);
        ((EditText) second.findViewById(R.id.et_applyMoney)).setText("30");
        // the claim's own 备注, below its lines' (they share its id)
        host.type("et_remark#3", "去配件市场提货");
        host.click("tv_sure");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        JSONObject saved = StubServer.store().records("accexpense").get(2);
        assertEquals("一般费用", saved.getString("ftype"));
        // The total is the sum of the two items: 50 + 30 = 80.
        assertEquals("80", saved.getString("tlamt"));
        assertTrue(saved.getString("Detail"), saved.getString("Detail").contains("运费") && saved.getString("Detail").contains("\"amt\":\"50\""));
        assertTrue(saved.getString("Auditors").contains("李师傅"));
        assertTrue(ShopLogin.listShows(host, saved.getString("docno") + "  待审核"));
        // Header count plus 2 opens the third row, which is the claim just stored at index 2.
        host.item("xLv", ((ListView) host.find("xLv")).getHeaderViewsCount() + 2);
        String info = AppHost.visibleTexts(host.frontRoot()).toString();
        assertTrue(info, info.contains("运费") && info.contains("李师傅") && info.contains("一般费用"));
        // Both figures read 80: the claim's own amount and the month's running total.
        assertEquals("80元，截至本月累计80元", ((android.widget.TextView) host.find("tv_applyNow")).getText().toString());
        assertEquals("去配件市场提货", ((android.widget.TextView) host.find("tv_remark")).getText().toString());
    }

    /** Pictures taken for the first and third items (none for the second) are all uploaded and sent; a deleted item's amount leaves the total. */
    @Test
    public void picturesOfEveryItemAreSentAndADeletedItemLeavesTheTotal() {
        host.click("img_add");
        host.click("lr_applyType");
        popupList().performItemClick(null, 0, 0);
        host.item("gv_audit", 0);
        popupList().performItemClick(null, 0, 0);
        host.settle();
        // Four items get 10, 20, 30 and 40, and the odd-numbered ones (1 and 3) get a picture from
        // the popup's first entry.
        for (int i = 1; i <= 4; i++) {
            if (i > 1) host.click("tv_addInfo");
            host.click("lr_applyProject#" + i);
            host.type("et_custom", "运");
            host.item("lv_search_list", 0);
            host.type("et_applyMoney#" + i, String.valueOf(10 * i));
            if (i % 2 == 1) {
                host.click("img_addAndYuyin#" + i);
                popupList().performItemClick(null, 0, 0);
                host.settle();
            }
        }
        // Confirming the delete of item 4 takes its 40 from 100, leaving 60.
        host.click("tv_del#4");
        host.click("tv_confirm");
        assertEquals("60", ((android.widget.TextView) host.find("tv_allMoney")).getText().toString());
        host.click("tv_sure");
        assertEquals(ExpenseApplyActivity.class, host.current().getClass());
        String detail = StubServer.store().records("accexpense").get(2).getString("Detail");
        // Two uploaded picture paths split the detail into three pieces, so a length of 3 means
        // exactly two /upload/ occurrences, one per picture.
        assertEquals(detail, 3, detail.split("/upload/").length);
    }

    private String footer() {
        ListView list = (ListView) host.find("xLv");
        // The last adapter item is the load-more footer, read as a TextView for its label.
        return ((android.widget.TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }

    /** A load-more that met no server ends its loading, so once the server is back it can be tapped again and reaches the end. */
    @Test
    public void aFailedLoadMoreCanBeTappedAgainOnceTheServerIsBack() throws Exception {
        // The port is whatever follows the last colon of the server setting (a value ending in
        // :8080 gives 8080), so the server restarts on the same port.
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        host.click("查看更多");
        // The label is back to 查看更多, so the second tap below is accepted.
        assertEquals("查看更多", footer());
        StubServer.start(port, "src/test/resources/areaP/seed.json");
        host.click("查看更多");
        // Once the server answers, the extra page brings in FY002 and the footer reports the end.
        assertEquals("没有更多数据了", footer());
        assertTrue(ShopLogin.listShows(host, "FY002"));
    }

    @Test
    public void searchByApplicantListsOnlyTheirClaims() {
        host.click("img_search");
        assertEquals(ExpenseApplySearchActivity.class, host.current().getClass());
        host.click("lr_people");
        host.type("et_custom", "李师傅");
        // lr_click picks the searched applicant from the filtered list before tv_ok runs the
        // search.
        host.click("lr_click");
        host.click("tv_ok");
        assertTrue(ShopLogin.listShows(host, "FY002"));
        assertFalse(ShopLogin.listShows(host, "FY001"));
    }
}
