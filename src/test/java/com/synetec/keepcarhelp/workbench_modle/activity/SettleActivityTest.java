/*
 * Opens the settlement screen for a repair order through its repairid extra, 506 (plate 赣G12121)
 * in every test, after a workbench login. It then drives the screen's buttons: settling, amending
 * the quote, and deleting its only line. Checks read both the screen reached and the stub store's
 * serrepair and cashierquickly records. A settlement is proved by the order's state becoming 5,
 * and a refused one by no new receipt.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.client.activity.ServiceRecordActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settlement (结算) of one order: its lines and amount, settling it, amending its quote, and no lines left to settle. */
@RunWith(RobolectricTestRunner.class)
public class SettleActivityTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = WorkbenchLogin.logIn();
    }

    /**
     * The order is chosen only by the repairid extra, given as a String.
     */
    private void open(String repairid) {
        Intent intent = new Intent();
        intent.putExtra("repairid", repairid);
        host.open(SettleActivity.class, intent);
    }

    @Test
    public void orderIsSettled() {
        open("506");
        assertTrue(AppHost.visibleTexts(host.find("tv_title")).contains("结算[赣G12121]"));
        assertTrue(WorkbenchLogin.rowTexts(host, "lv").toString().contains("保养套餐"));
        host.click("tv_jieCarOrClose");
        assertEquals(RepairOrderUpdateActivity.class, host.current().getClass());
        String state = null;
        // Loops over all serrepair records and keeps the state of id 506, or null if none matches.
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 506) {
                state = r.getString("state");
            }
        }
        assertEquals("5", state);
    }

    /** The order states as the app reads them: settled, the order is out of the shop (5) and 服务记录 lists it, 待回访. */
    @Test
    public void settledOrderIsListedInTheServiceRecords() {
        open("506");
        host.click("tv_jieCarOrClose");
        host.open(ServiceRecordActivity.class, null);
        String rows = WorkbenchLogin.rowTexts(host, "xLv").toString();
        assertTrue(rows, rows.contains("赣G12121") && rows.contains("待回访"));
        // 507 (晋H34343) is left unsettled, so the service records must not show it.
        assertFalse("507 is not settled", rows.contains("晋H34343"));
    }

    @Test
    public void settledOrderIsRefusedASecondSettlement() {
        open("506");
        host.click("tv_jieCarOrClose");
        // Receipts are counted after the first settlement, so the second attempt must add none.
        int receipts = StubServer.store().records("cashierquickly").size();
        open("506");
        host.click("tv_jieCarOrClose");
        assertEquals("该单已结算", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the settlement screen in front instead of opening the next one.
        assertEquals(SettleActivity.class, host.current().getClass());
        assertEquals(receipts, StubServer.store().records("cashierquickly").size());
    }

    @Test
    public void amendedQuoteOpensForTheOrder() {
        open("506");
        host.click("tv_amendOffer");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("报价[赣G12121]"));
    }

    @Test
    public void aLineShowsItsDeleteIcon() {
        open("506");
        ListView lv = (ListView) host.find("lv");
        // getView builds row 0 afresh, so the check sees the icon's visibility exactly as the
        // adapter sets it.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_delete).getVisibility());
    }

    @Test
    public void deletedLineLeavesNothingToSettle() {
        open("506");
        ListView lv = (ListView) host.find("lv");
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_delete).performClick();
        host.settle(); // the tap opens the confirmation, laid out as on a phone
        host.click("tv_confirm");
        // lv is the reference taken before the deletion, so that same list's adapter must now be
        // empty.
        assertEquals(0, lv.getAdapter().getCount());
        host.click("tv_jieCarOrClose");
        // With no lines left, settling is refused with this toast.
        assertEquals("没有明细，请重新报价", ShadowToast.getTextOfLatestToast());
    }
}
