/*
 * Opens AccountHistoryActivity directly with the extras of the statistics page against the w2
 * seed. It checks the span shown and that only the expense voucher is listed.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The expense details opened from the statistics (支出明细): one page, the span and total it was given. */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryActivityTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
    }

    @Test
    public void statisticsExpenseListsOnlyExpenseVouchers() {
        Intent intent = new Intent();
        // The keys must match what the activity reads, spelling included.
        intent.putExtra("statisrics", true);
        intent.putExtra("type", 2);
        intent.putExtra("start", "2026-12-01");
        intent.putExtra("endt", "2026-12-31");
        intent.putExtra("price", "40");
        host.open(AccountHistoryActivity.class, intent);
        // The start and end are shown joined by 至.
        assertTrue(AppHost.visibleTexts(host.find("tv_time")).contains("2026-12-01至2026-12-31"));
        ListView list = (ListView) host.find("xlv");
        // Three rows: the header, the 房租 expense and the footer; the seed's income voucher isn't
        // listed.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).contains("房租"));
    }
}
