package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.workbench_modle.fragment.AccountsReceivableCashierFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.FastCashierFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Cashier (收银): the orders waiting at the cashier, and a quick cash payment with its checks, listed under 快速收银. */
@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest {

    private AppHost host;

    @Before
    public void openCashier() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(CashierActivity.class, null);
    }

    @Test
    public void serviceCashierListsOnlyOrdersWaitingAtTheCashier() {
        ListView list = (ListView) host.find("xlv");
        assertEquals(3, list.getAdapter().getCount()); // header, the state-3 order, footer
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("京A66666"));
    }

    @Test
    public void quickCashNeedsAnAmountAndAPosForWechatThenIsSettledInCash() {
        host.click("rbtn_cashier");
        assertEquals(PayActivity.class, host.current().getClass());
        host.click("tv_ok");
        assertEquals("收银金额需大于0", ShadowToast.getTextOfLatestToast());
        host.press("keyboard_view", "3"); // the amount on the screen's own keyboard
        host.press("keyboard_view", "0");
        host.click("tv_wx_click");
        host.click("tv_ok");
        host.click("tv_ok"); // the dialog's confirm
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast()); // no POS terminal here
        host.click("tv_cash_click");
        host.click("tv_ok");
        host.click("tv_ok");
        assertEquals(CashierActivity.class, host.current().getClass());
        assertEquals("30", ((TextView) host.find("tv_today_number")).getText().toString()); // today's takings reload on return
        ListView quick = (ListView) page(FastCashierFragment.class).findViewById(R.id.xlv);
        assertTrue(AppHost.visibleTexts(quick.getAdapter().getView(1, null, quick)).containsAll(Arrays.asList("￥30", "现金", "店长")));
        assertEquals(3, StubServer.store().records("serrepair").size()); // a quick cash makes no repair order
    }

    /** The view of the cashier's page that the fragment of this class shows. */
    private View page(Class<?> fragment) {
        for (Fragment f : ((CashierActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** 应收收银's first customer (张三公司, owing 300) -> 收银. */
    private void payCustomer() {
        host.click("rbtn_accounts_receivable_cashier");
        ListView list = (ListView) page(AccountsReceivableCashierFragment.class).findViewById(R.id.xlv);
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("张三公司"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        host.settle();
        assertEquals(CompanyCashierSelectActivity.class, host.current().getClass());
        host.click("btn_cashier");
    }

    /** A card payment that the POS terminal reports (its answer handed back as it would be): the balance drops by it. */
    @Test
    public void cardPaymentReportedByTheTerminalLowersTheBalance() {
        payCustomer();
        ((TextView) host.find("tv_the_cashier")).setText("100");
        host.click("tv_bank_click");
        HashMap<String, String> answer = new HashMap<>();
        answer.put("RejCode", "00");
        answer.put("PosTraceNumber", "T1");
        answer.put("OldTraceNumber", "");
        ((PayActivity) host.current()).onActivityResult(1, 0, new Intent().putExtra("map", answer));
        host.settle();
        assertEquals(CashierActivity.class, host.current().getClass());
        assertEquals("200", StubServer.store().records("accreceivable").get(0).getString("endamt"));
        assertEquals("BANK_CARD", StubServer.store().records("cashierquickly").get(0).getString("pay_channel"));
    }

    /** Cash above the part of the balance typed gives change against that part. */
    @Test
    public void cashAboveThePartPaidGivesChange() {
        payCustomer();
        ((TextView) host.find("tv_the_cashier")).setText("120");
        ((TextView) host.find("tv_cash")).setText("150");
        assertEquals("30", ((TextView) host.find("tv_return_price")).getText().toString());
    }

    /** Part of the balance paid in cash: the customer still owes the rest, as the list shows. */
    @Test
    public void receivableCustomerPaysPartOfItsBalanceInCash() {
        payCustomer();
        assertEquals("300", ((TextView) host.find("tv_total_price")).getText().toString());
        ((TextView) host.find("tv_the_cashier")).setText("120");
        ((TextView) host.find("tv_cash")).setText("100");
        host.click("tv_ok");
        assertEquals("现金不能小于收银金额", ShadowToast.getTextOfLatestToast());
        ((TextView) host.find("tv_the_cashier")).setText("120"); // typed again: the cash follows it
        host.click("tv_ok");
        host.click("tv_ok"); // the dialog's confirm
        assertEquals(CashierActivity.class, host.current().getClass()); // the paid customer's screen closes
        assertEquals("180", StubServer.store().records("accreceivable").get(0).getString("endamt"));
        ListView list = (ListView) page(AccountsReceivableCashierFragment.class).findViewById(R.id.xlv);
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("￥180"));
    }
}
