/*
 * Tests the cashier's repair-order screen against the stub server. Each test logs into the
 * workbench, opens the cashier list and opens an order through cash(row). It then settles the
 * order on account, reverses its settlement, or pays it in cash, and checks both the screens
 * reached and the stub store's records afterwards. The order at row 1 is checked as id 506 with
 * plate 赣G12121; the order at row 2 needs a settlement account before it can be paid.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 维修单 at the cashier (收银 -> 服务收银 row): the order's lines and amount; settling on account, 反结算, or in cash once an account is chosen. */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderActivityTest {

    private AppHost host;

    @Before
    public void openCashier() throws Exception {
        host = WorkbenchLogin.logIn();
        host.open(CashierActivity.class, null);
    }

    /** Swipes the cashier list's row open and taps its 收银. */
    private void cash(int row) {
        ListView list = (ListView) host.find("xlv");
        // The row's view is built from the adapter with no convertView instead of being scrolled
        // into view, and its tv_cash is clicked directly; settle lets the resulting activity
        // start.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_cash).performClick();
        host.settle();
    }

    @Test
    public void orderOnAccountIsSettledAndLeavesTheCashierList() {
        assertTrue(WorkbenchLogin.rowTexts(host, "xlv").contains("赣G12121"));
        cash(1);
        assertEquals(RepairOrderActivity.class, host.current().getClass());
        assertTrue(WorkbenchLogin.rowTexts(host, "lv").toString().contains("保养套餐"));

        host.click("btn_cashier");
        assertEquals(SettleInfoUpdateAgainActivity.class, host.current().getClass());
        String state = null;
        // Scans every serrepair record for id 506; if no record has that id, state stays null and
        // the assertion below fails.
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 506) {
                state = r.getString("state");
            }
        }
        assertEquals("5", state);
        host.back();
        // Back on the cashier list, the plate must be gone, so an order in state 5 no longer
        // appears there.
        assertFalse(WorkbenchLogin.rowTexts(host, "xlv").contains("赣G12121"));
    }

    /** 反结算: the order goes back to 待结算 (as the first page's 结算 lists them). */
    @Test
    public void resetSettlementSendsTheOrderBackToSettlement() {
        cash(1);
        host.click("btn_reset_settlement");
        assertEquals(SettleUpdateActivity.class, host.current().getClass());
        // The extras tState "5" and tag 2 select the list the reversed order must show up in
        // again.
        host.open(ServiveSimpleActivity.class, new Intent().putExtra("tState", "5").putExtra("tag", 2));
        assertTrue(WorkbenchLogin.rowTexts(host, "xListView").toString().contains("赣G12121"));
    }

    @Test
    public void cashOrderNeedsASettlementAccountThenIsPaidInCash() {
        cash(2);
        assertEquals(RepairOrderActivity.class, host.current().getClass());
        host.click("btn_cashier");
        // With no account chosen, the cashier button is refused with this toast.
        assertEquals("请填写结算账户!", ShadowToast.getTextOfLatestToast());

        ListView lines = (ListView) host.find("lv");
        // The last line of the order's list carries the pay-type field; clicking it opens a popup
        // of settlement accounts.
        lines.getAdapter().getView(lines.getAdapter().getCount() - 1, null, lines).findViewById(R.id.lr_payTpye).performClick();
        host.settle();
        // The popup is the application's latest PopupWindow, and its account list is taken as the
        // first child of its content view, so a change to that layout breaks this cast.
        ListView accounts = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // performItemClick on position 0 chooses the first account, as a tap would.
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        host.click("btn_cashier");
        assertEquals(PayActivity.class, host.current().getClass());
        host.click("tv_ok");
        host.click("tv_ok"); // the dialog's confirm
        assertEquals(SettleInfoUpdateAgainActivity.class, host.current().getClass());
        // The cash receipt is the first cashierquickly record, and its money is the order's amount
        // of 300.
        assertEquals("300", StubServer.store().records("cashierquickly").get(0).getString("money"));
    }
}
