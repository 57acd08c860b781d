/*
 * Drives 派工 on the first order of RepairingActivity's dispatch page, reached through lr_service
 * and RepairingActivityTest.openFirst. Tests tick projects (all with tv_select_all, or one row's
 * iv_select), press tv_allocating, pick the first technician in JobMoreSelectUpdateActivity's list
 * and press tv_ok twice. The second tv_ok accepts the commission dialog that the last test
 * inspects. Results are read back from StubServer's repairwork records and from which
 * RepairingActivity page lists the order's plate.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.JobMoreSelectUpdateActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** 派工: an order's projects, the technician picked in 技师任务表 is sent with the chosen projects; with all allocated the order moves on to 完工. */
@RunWith(RobolectricTestRunner.class)
public class AllocatingTaskActivityTest {

    @Test
    public void chosenProjectIsAllocatedToTheTechnician() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_dispatching", 0);
        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
        assertTrue("the title bar with 更多 on the screen", ShopLogin.onScreen(host, "iv_more"));
        assertTrue(WorkbenchLogin.rowTexts(host, "lv_task").contains("更换刹车片"));

        // Allocating with no project ticked is refused with a toast, and the screen stays.
        host.click("tv_allocating");
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
        host.click("tv_select_all");
        host.click("tv_allocating");
        assertEquals(JobMoreSelectUpdateActivity.class, host.current().getClass());
        // Confirming before any staff member is ticked is refused as well.
        host.click("tv_ok");
        assertEquals("请先选择员工", ShadowToast.getTextOfLatestToast());

        ListView staff = (ListView) host.find("lv");
        // A row view taken from the adapter has its rl_ck clicked, which ticks the first
        // technician.
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.rl_ck).performClick();
        host.click("tv_ok");
        // The first tv_ok confirms the staff and the second accepts the commission dialog. The
        // screen then returns to AllocatingTaskActivity.
        host.click("tv_ok");
        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
        List<JSONObject> works = StubServer.store().records("repairwork");
        assertEquals(2, works.size()); // one a project
        // The record at index 1 must carry the technician's userid, arrangement id 807 and repair
        // order 502.
        assertEquals("11", works.get(1).getString("userid"));
        assertEquals("807", works.get(1).getString("arrageid"));
        assertEquals("502", works.get(1).getString("repairid"));
        // Both project rows must now name the same technician.
        assertEquals(Arrays.asList("技师：张师傅", "技师：张师傅"), WorkbenchLogin.rowTexts(host, "lv_task").stream().filter(t -> t.startsWith("技师")).collect(Collectors.toList()));
        host.back(); // all allocated: the 派工 list reloads at once
        assertFalse(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 0)).contains("苏C24680"));
        // reopen reloads the pages, and the 完工 tab (page 1) must now list the plate.
        RepairingActivityTest.reopen(host);
        host.click("rbtn_repairing");
        assertTrue(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 1)).contains("苏C24680"));
    }

    /** One of the two projects allocated: its technician shows, and the order waits in 派工 for the other. */
    @Test
    public void orderWithAnUnallocatedProjectStaysInDispatching() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_dispatching", 0);
        ListView projects = (ListView) host.find("lv_task");
        // Only row 0 is ticked, which leaves the order's second project unallocated.
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.iv_select).performClick();
        host.click("tv_allocating");
        ListView staff = (ListView) host.find("lv");
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.rl_ck).performClick();
        host.click("tv_ok");
        host.click("tv_ok");

        assertTrue(WorkbenchLogin.rowTexts(host, "lv_task").contains("技师：张师傅"));
        host.back();
        RepairingActivityTest.reopen(host);
        // With one project still open, the order stays on page 0 (派工).
        assertTrue(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 0)).contains("苏C24680"));
    }

    /** A cancelled project beside the open ones: ticking each open one checks 全选. */
    @Test
    public void tickingEveryOpenProjectChecksSelectAll() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{\"id\":808,\"repairid\":502,\"rentid\":1001,"
                + "\"Type\":\"1\",\"Pname\":\"洗车\",\"Qty\":\"1\",\"Price\":\"30\",\"amt\":\"30\",\"balancetypeid\":\"1\",\"state\":\"3\"}"));
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_dispatching", 0);
        // Only rows 0 and 1, the open projects, are ticked. 全选 must still end up checked.
        host.item("lv_task", 0, "iv_select");
        host.item("lv_task", 1, "iv_select");
        assertTrue(((CheckBox) host.find("iv_select_all")).isChecked());
    }

    /** 直接结算 (shown when the order comes from 派工): the order is completed and waits for settlement. */
    @Test
    public void directSettleSendsTheOrderToSettlement() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_dispatching", 0);
        // Before 直接结算, the plate must not be among the orders waiting for settlement.
        assertFalse(RepairingActivityTest.toSettle(host).toString().contains("苏C24680"));
        host.back();
        // btn_settle is pressed on the screen that back() returns to.
        host.click("btn_settle");
        assertEquals(SettleUpdateActivity.class, host.current().getClass());
        assertTrue(RepairingActivityTest.toSettle(host).toString().contains("苏C24680"));
    }

    /** 请核对以下提成比例 with one technician: he gets 100%, and the amount is worked out from it. */
    @Test
    public void oneTechnicianIsShownTheWholeCommission() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_dispatching", 0);
        host.click("tv_select_all");
        host.click("tv_allocating");
        ListView staff = (ListView) host.find("lv");
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.rl_ck).performClick();
        host.click("tv_ok");
        // The dialog's texts are compared as an exact list, so any extra or reordered text fails.
        // 42 is the amount shown beside the 100 %.
        assertEquals(Arrays.asList("请核对以下提成比例", "张师傅", "100", "%", "42", "取消", "确定"), AppHost.visibleTexts(host.frontRoot()));
    }
}
