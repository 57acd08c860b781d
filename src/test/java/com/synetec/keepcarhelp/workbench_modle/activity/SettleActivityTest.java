package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;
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
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if (r.getIntValue("id") == 506) {
                state = r.getString("state");
            }
        }
        assertEquals("4", state);
    }

    @Test
    public void amendedQuoteOpensForTheOrder() {
        open("506");
        host.click("tv_amendOffer");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("报价[赣G12121]"));
    }

    @Test
    public void deletedLineLeavesNothingToSettle() {
        open("506");
        ListView lv = (ListView) host.find("lv");
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_delete).performClick();
        host.settle();
        host.click("tv_confirm");
        assertEquals(0, lv.getAdapter().getCount());
        host.click("tv_jieCarOrClose");
        assertEquals("没有明细，请重新报价", ShadowToast.getTextOfLatestToast());
    }
}
