/*
 * Tests bookkeeping against the stub server restarted with the w2 seed, which holds two vouchers
 * of an earlier year. Each test opens AccountActivity after the login. voucher makes new vouchers
 * through RememberAcountActivity, and pickInDialog taps a row of a list inside a dialog;
 * AddCourseActivityTest uses it too. The checks read the totals, the history and receivable lists,
 * and the cwvoucher records after a save or a change.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Bookkeeping (记账): the totals, the income/expense history, and a new income voucher. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private AppHost host;

    @Before
    public void openAccount() throws Exception {
        // The server is restarted before AccountActivity opens, so its first requests read the w2
        // seed.
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(AccountActivity.class, null);
    }

    /** Taps a row of a list in the showing dialog (a load dialog may have been shown after it). */
    static void pickInDialog(String listId, int position) {
        // Goes through every dialog shown so far, skipping closed ones, and looks the list id up
        // by name in the com.synetec.keepcarhelp_full package.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            AdapterView<?> list = d.isShowing() ? (AdapterView<?>) d.findViewById(
                    d.getContext().getResources().getIdentifier(listId, "id", "com.synetec.keepcarhelp_full")) : null;
            if (list != null) {
                // Clicks with the row view the adapter builds for that position, as a tap on the
                // list would.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
                return;
            }
        }
        // Fails when no showing dialog has that list.
        throw new AssertionError("no dialog with " + listId);
    }

    /** A voucher of the side (rl_income or rl_spend) and amount, through the 记账 button. */
    private void voucher(String side, String amount) {
        // The steps run in the form's order: the 记账 button, the type row, the side, the first type
        // in lv_list2, then name, amount and save.
        host.click("iv_remember");
        host.click("rl_type");
        host.click(side);
        pickInDialog("lv_list2", 0);
        host.type("et_name", "x");
        host.type("et_price", amount);
        host.click("tv_save");
    }

    private String text(String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    /** The totals are the sums of the vouchers (the seed's two of an earlier year): all, today's, this month's, this year's. */
    @Test
    public void totalsAreTheSumsOfTheVouchersThenOpenTheHistory() {
        voucher("rl_income", "30");
        voucher("rl_spend", "12");
        // All income is the seed's 150 plus the new 30, which gives 180.
        assertEquals("180", text("tv_price1"));
        // All expense is the seed's 40 plus the new 12, which gives 52.
        assertEquals("52", text("tv_price2"));
        // The suffixes "", "2" and "3" pick today's, this month's and this year's fields, which
        // hold only the new vouchers, as the seed's two are of an earlier year.
        for (String n : new String[] {"", "2", "3"}) {
            assertEquals("30", text("tv_receive_price" + n));
            assertEquals("12", text("tv_pay_price" + n));
        }
        host.click("rl_today");
        assertEquals(AccountHistoryActivity.class, host.current().getClass());
        ListView income = (ListView) host.find("xlv");
        // Row 1, after the header, is the new income voucher of type 维修收入, the first type in
        // lv_list2.
        assertTrue(AppHost.visibleTexts(income.getAdapter().getView(1, null, income)).contains("维修收入"));
        // rbtn_f switches the history to the expense side and its 支： label.
        host.click("rbtn_f");
        assertEquals("支：", text("tv_type"));
    }

    @Test
    public void receivablesListTheIncomeVouchers() {
        host.click("rl_income");
        assertEquals(AccountReceivableActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("xlv");
        // Three rows: the header, the seed's income voucher of 150 and the footer.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("150"));
    }

    @Test
    public void newIncomeNeedsATypeThenReachesTheServer() {
        host.click("iv_remember");
        assertEquals(RememberAcountActivity.class, host.current().getClass());
        assertTrue("保存 on the screen", ShopLogin.onScreen(host, "tv_save"));
        host.click("tv_save");
        // Saving with no type chosen is refused with a toast.
        assertEquals("类型还未选择", ShadowToast.getTextOfLatestToast());
        host.click("rl_type");
        pickInDialog("lv_list2", 0);
        host.click("tv_save");
        // With a type but no amount, the save is refused again.
        assertEquals("金额需大于0", ShadowToast.getTextOfLatestToast());
        host.type("et_name", "洗车");
        host.type("et_price", "30");
        host.click("tv_save");
        assertEquals(AccountActivity.class, host.current().getClass());
        List<JSONObject> vouchers = StubServer.store().records("cwvoucher");
        // The seed's two plus the new one, which is added last at index 2.
        assertEquals(3, vouchers.size());
        assertEquals("维修收入", vouchers.get(2).getString("subjectname"));
        // The amount is stored as the string "30".
        assertEquals("30", vouchers.get(2).getString("amt"));
    }

    /** A voucher whose details never loaded (none on the server): saving does nothing. */
    @Test
    public void voucherWithoutDetailsIgnoresSave() {
        // No voucher with id 999 is on the server, so the form never gets its details.
        host.open(RememberAcountActivity.class, new android.content.Intent().putExtra(RememberAcountActivity.ID_KEY, "999"));
        host.click("tv_save");
        assertEquals(RememberAcountActivity.class, host.current().getClass());
    }

    @Test
    public void savedVoucherOpensWithItsDetailsAndIsChanged() {
        // Reuses the save test to make the voucher, so its checks run here too.
        newIncomeNeedsATypeThenReachesTheServer();
        host.click("rl_today");
        ListView income = (ListView) host.find("xlv");
        // The header, the seeded voucher, the new one and the footer.
        assertEquals(4, income.getAdapter().getCount());
        host.item("xlv", 2); // header, the seeded voucher, the new one
        assertEquals(RememberAcountActivity.class, host.current().getClass());
        assertEquals("¥30", ((android.widget.TextView) host.find("tv_total_price")).getText().toString());
        host.type("et_price", "35");
        host.click("tv_save");
        // The change stays on the same record, so the count doesn't grow.
        assertEquals(3, StubServer.store().records("cwvoucher").size());
        assertEquals("35", StubServer.store().records("cwvoucher").get(2).getString("amt"));
    }
}
