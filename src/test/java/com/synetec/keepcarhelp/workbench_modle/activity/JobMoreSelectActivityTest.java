/*
 * Drives the multi-technician picker for order 502 against the stub server and checks what the
 * server records afterwards. The @Before step logs in, then edits the seeded "user" records so
 * that the first worker is free at rate 60, and adds a second, busy worker, also at rate 60. Each
 * test calls open itself, so the third test can change the rates before the screen loads. The
 * tests cover the path through the rate-check dialog to the saved work rows, the refusal of 60
 * plus 60, and a three-way split of exactly 100 under two check settings.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** 选择 (several technicians for an order's projects): the picked ones are set on the order, their rates checked. */
@RunWith(RobolectricTestRunner.class)
public class JobMoreSelectActivityTest {

    /**
     * Both are kept in fields: the host drives clicks, and the screen is needed afterwards to read
     * its result code through the Robolectric shadow.
     */
    private AppHost host;
    private Activity screen;

    @Before
    public void logIn() throws Exception {
        host = WorkbenchLogin.logIn();
        List<JSONObject> workers = StubServer.store().records("user");
        // Index 0 gets state "0" and the added record with id 902 gets state "3"; the first test
        // expects these two workers, in this order, to show as 空闲 and 忙碌.
        workers.get(0).put("commissionrate", "60");
        workers.get(0).put("state", "0");
        workers.add(JSONObject.parseObject("{\"id\":902,\"userid\":12,\"rentid\":1001,\"username\":\"李师傅\",\"commissionrate\":\"60\",\"state\":\"3\"}"));
    }

    private void open() {
        Intent intent = new Intent();
        intent.putExtra("epairId", "502");
        intent.putExtra("platenumber", "苏C24680");
        // Two project ids are passed, so a confirmed pick is expected to write two repairwork
        // rows, one for each id.
        intent.putStringArrayListExtra("arrageId", new ArrayList<>(Arrays.asList("802", "807")));
        intent.putExtra(JobMoreSelectActivity.AMT_KEY, "300");
        screen = host.open(JobMoreSelectActivity.class, intent);
    }

    @Test
    public void pickedTechnicianIsSetOnTheOrder() {
        open();
        // The rows read as name, then status, for each worker in turn.
        assertEquals(Arrays.asList("张师傅", "空闲", "李师傅", "忙碌"), WorkbenchLogin.rowTexts(host, "lv_right"));
        // With nothing ticked, tv_select only shows a toast and opens no dialog.
        host.click("tv_select");
        assertEquals("请先选择员工", ShadowToast.getTextOfLatestToast());
        host.item("lv_right", 0);
        host.click("tv_select");
        // frontRoot is the topmost window, here the rate-check dialog that tv_select opened.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("请核对以下提成比例"));
        host.click("tv_ok");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JSONObject> works = StubServer.store().records("repairwork");
        assertEquals(2, works.size()); // one a project
        // Row 1 belongs to the second id, 807, and must carry userid 11 of the ticked first
        // worker, not the 12 given to the added one.
        assertEquals("11", works.get(1).getString("UserId"));
        assertEquals("807", works.get(1).getString("ArrageId"));
        assertEquals("100", works.get(1).getString("Commission")); // one technician gets it all
        assertEquals("502", works.get(1).getString("repairid"));
        // the projects carry their technician, and the order, all allocated, moves on to 完工
        for (JSONObject line : StubServer.store().records("serrepairdetail")) {
            // Only lines of order 502 are checked, and lines of other orders are skipped;
            // findFirst().get() below fails the test if order 502 is missing.
            if (line.getIntValue("repairid") == 502) assertEquals("张师傅", line.getString("worker"));
        }
        assertEquals("1", StubServer.store().records("serrepair").stream().filter(o -> o.getIntValue("id") == 502).findFirst().get().getString("instate"));
        host.open(SettleInfoUpdateAgainActivity.class, new Intent().putExtra("repairid", "502")); // 维修详情 reads the order's technicians
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString().contains("张师傅"));
    }

    @Test
    public void ratesAboveAHundredPercentAreRefused() {
        open();
        // Ticking both workers at 60 each gives 120 in total, so tv_ok must refuse.
        host.item("lv_right", 0);
        host.item("lv_right", 1);
        host.click("tv_select");
        host.click("tv_ok");
        assertEquals("提成比例分配不可超过100%,请确认!", ShadowToast.getTextOfLatestToast());
        // A refused confirm writes no work rows at all.
        assertEquals(0, StubServer.store().records("repairwork").size());
    }

    @Test
    public void aHundredPercentSplitInThreeIsTakenInBothChecks() {
        List<JSONObject> workers = StubServer.store().records("user");
        // Rates become 34 and 56, plus a third worker at 10: 34 + 56 + 10 = 100. Index 1 is the
        // worker added in logIn.
        workers.get(0).put("commissionrate", "34");
        workers.get(1).put("commissionrate", "56");
        workers.add(JSONObject.parseObject("{\"id\":903,\"userid\":13,\"rentid\":1001,\"username\":\"王师傅\",\"commissionrate\":\"10\",\"state\":\"0\"}"));
        for (String check : Arrays.asList("0", "2")) { // not above 100%, exactly 100%
            // The setting is put on the application before each open, so the new screen reads the
            // mode being tried.
            KeepCarHelpApplication.getInstance().put("zXBMaintainRoy", check);
            open();
            host.item("lv_right", 0);
            host.item("lv_right", 1);
            host.item("lv_right", 2);
            host.click("tv_select");
            host.click("tv_ok");
            // The mode is passed as the assertion message, so a failure shows which check refused
            // the 100 split.
            assertEquals(check, Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }
}
