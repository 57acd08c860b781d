/*
 * Drives 完工 on the first order of the repairing page (page 1, tab rbtn_repairing), reached through
 * lr_service and RepairingActivityTest.openFirst. Tests tick all or one of the order's two
 * projects, or cancel one from its row panel, then press btn_complete and confirm with tv_confirm.
 * Whether the plate is then on page 1, or on the 质检 page 2 after reopen, shows whether the order
 * moved on. A last test binds a part line to a stock product through ProdSelectActivity and reads
 * the bound record from the server's serrefproduct records.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.ProdSelectActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 完工: the repairing order's projects are marked done and the order moves on to 质检 (only when none is left open). */
@RunWith(RobolectricTestRunner.class)
public class CompleteStateActivityTest {

    @Test
    public void projectIsMarkedDone() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_repairing", 1);
        assertEquals(CompleteStateActivity.class, host.current().getClass());
        // The list must be more than a quarter of the root view's height, so the projects are not
        // squeezed off screen.
        assertTrue("the projects' list has room", host.find("lv_task").getHeight() * 4 > host.find("lv_task").getRootView().getHeight());
        assertTrue(WorkbenchLogin.rowTexts(host, "lv_task").contains("更换轮胎"));

        // Completing with no project ticked is refused with a toast.
        host.click("btn_complete");
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
        host.click("tv_select_all");
        host.click("btn_complete");
        host.click("tv_confirm");

        // With every project done, the screen closes back to RepairingActivity and the plate
        // leaves page 1 at once.
        assertEquals(RepairingActivity.class, host.current().getClass());
        assertFalse(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 1)).contains("浙D13579"));
        RepairingActivityTest.reopen(host);
        host.click("rbtn_quality");
        assertTrue(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 2)).contains("浙D13579"));
        String state = null;
        // Scans the server's detail lines for project 803 and keeps its state. If no line matches,
        // state stays null and the assert fails.
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if (d.getIntValue("id") == 803) {
                state = d.getString("state");
            }
        }
        assertEquals("1", state);
    }

    /** One of the order's two projects done: the other is still open, so the order stays in 完工. */
    @Test
    public void orderWithAnOpenProjectStaysInRepair() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_repairing", 1);
        ListView projects = (ListView) host.find("lv_task");
        // Only row 0 is ticked, so the order's other project stays open.
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.iv_select).performClick();
        host.click("btn_complete");
        host.click("tv_confirm");

        // The screen stays open while a project is left undone.
        assertEquals(CompleteStateActivity.class, host.current().getClass());
        host.back();
        RepairingActivityTest.reopen(host);
        host.click("rbtn_repairing");
        assertTrue(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 1)).contains("浙D13579"));
    }

    /** 取消项目 (the row's more panel): the cancelled project no longer holds the order when the other is done. */
    @Test
    public void cancelledProjectDoesNotHoldTheOrder() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_repairing", 1);
        ListView projects = (ListView) host.find("lv_task");
        // Row 1's more button opens its panel, and tv_project_cancel asks to cancel that project.
        // Both views come from the adapter.
        projects.getAdapter().getView(1, null, projects).findViewById(R.id.iv_more_function).performClick();
        projects.getAdapter().getView(1, null, projects).findViewById(R.id.tv_project_cancel).performClick();
        host.settle(); // the tap opens the confirmation, laid out as on a phone
        host.click("tv_confirm");
        // The cancelled row must show its view_complete_state.
        assertEquals(View.VISIBLE, projects.getAdapter().getView(1, null, projects).findViewById(R.id.view_complete_state).getVisibility());

        // Only the remaining open project is completed, yet the order must still move on to 质检.
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.iv_select).performClick();
        host.click("btn_complete");
        host.click("tv_confirm");
        assertEquals(RepairingActivity.class, host.current().getClass());
        RepairingActivityTest.reopen(host);
        host.click("rbtn_quality");
        assertTrue(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 2)).contains("浙D13579"));
    }

    @Test
    public void partLineIsBoundToAStockProduct() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_repairing", 1);
        ListView projects = (ListView) host.find("lv_task");
        // This is the first project's nested part list. Its first line's tv_apply_to opens
        // ProdSelectActivity.
        ListView parts = (ListView) projects.getAdapter().getView(0, null, projects).findViewById(R.id.lv_product);
        parts.getAdapter().getView(0, null, parts).findViewById(R.id.tv_apply_to).performClick();
        host.settle();
        assertEquals(ProdSelectActivity.class, host.current().getClass());
        // Committing with no product picked is refused with a toast.
        host.click("btn_commit");
        assertEquals("请先选择配件", ShadowToast.getTextOfLatestToast());
        host.item("xLv", 1);
        host.key("et"); // a search drops the picked row
        host.click("btn_commit");
        // Because the search dropped the pick, commit keeps ProdSelectActivity open.
        assertEquals(ProdSelectActivity.class, host.current().getClass());
        // Row 1 is picked again and committed, which returns to CompleteStateActivity.
        host.item("xLv", 1);
        host.click("btn_commit");

        assertEquals(CompleteStateActivity.class, host.current().getClass());
        JSONObject bound = StubServer.store().records("serrefproduct").get(0);
        assertEquals("8031", bound.getString("RefId"));
        assertEquals("503", bound.getString("repairid"));
    }
}
