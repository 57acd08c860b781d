package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Bookkeeping (记账): the payables total opens the list of expense vouchers only, filtered by the typed text on a pull. */
@RunWith(RobolectricTestRunner.class)
public class AccountPayActivityTest {

    @Test
    public void payablesListOnlyTheExpenseVouchers() throws Exception {
        AppHost host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(AccountActivity.class, null);
        host.click("rl_pay");
        assertEquals(AccountPayActivity.class, host.current().getClass());
        assertEquals("全部应付：", ((TextView) host.find("tv_type")).getText().toString());
        ListView list = (ListView) host.find("xlv");
        assertEquals(3, list.getAdapter().getCount()); // header, the one expense voucher, footer
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("40"));

        host.type("et", "维修"); // only an income voucher holds it
        ((AccountPayActivity) host.current()).onRefresh(); // a pull on the list
        host.settle();
        assertEquals(2, list.getAdapter().getCount());
    }
}
