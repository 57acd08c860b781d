package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 质检: the finished project passes inspection and the order waits for settlement (待结算), or goes back for 返修. */
@RunWith(RobolectricTestRunner.class)
public class QualityInspectionActivityTest {

    @Test
    public void finishedProjectPassesInspection() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_quality", 2);
        assertEquals(QualityInspectionActivity.class, host.current().getClass());
        assertTrue(WorkbenchLogin.rowTexts(host, "lv_task").contains("四轮定位"));

        // Pressing tv_allocating with no project ticked is refused with a toast.
        host.click("tv_allocating");
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
        host.click("tv_select_all");
        host.click("tv_allocating");
        host.click("tv_confirm");

        assertEquals(RepairingActivity.class, host.current().getClass());
        assertFalse(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 2)).contains("粤E11223"));
        assertTrue(RepairingActivityTest.toSettle(host).toString().contains("粤E11223"));
        String state = null;
        // Scans the detail lines for project 804. If none matches, state stays null and the assert
        // fails.
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if (d.getIntValue("id") == 804) {
                state = d.getString("state");
            }
        }
        assertEquals("2", state);
    }

    /** 返修: the project goes back for rework and the order back to 完工. */
    @Test
    public void reworkedProjectSendsTheOrderBackToRepair() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        host.click("lr_service");
        RepairingActivityTest.openFirst(host, "rbtn_quality", 2);
        ListView projects = (ListView) host.find("lv_task");
        // tv_return_task is clicked on a row view taken from the adapter. settle() lets the
        // confirmation appear before tv_confirm is pressed.
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.tv_return_task).performClick();
        host.settle();
        host.click("tv_confirm");

        assertEquals(RepairingActivity.class, host.current().getClass()); // nothing is left to inspect
        assertFalse(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 2)).contains("粤E11223"));
        RepairingActivityTest.reopen(host);
        host.click("rbtn_repairing");
        // After reopen, the order must be listed under the 完工 tab (page 1).
        assertTrue(RepairingActivityTest.texts(RepairingActivityTest.stage(host, 1)).contains("粤E11223"));
    }
}
