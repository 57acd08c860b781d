/*
 * Checks the task-taking screen against the seeded stub server. Taking a task without choosing one
 * is refused, a chosen task is marked as allocated in the server's records, and a load-more on a
 * short list reports that nothing more exists.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 领取任务: a tap on a task's row selects it, and 领取任务 takes it for the technician. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTechnicianReceiveActivityTest {

    @Test
    public void tappingARowSelectsTheTaskThatIsTaken() throws Exception {
        AppHost host = AppHost.logIn("src/test/resources/areaP/seed.json");
        Activity receive = host.open(WorkbenchTechnicianReceiveActivity.class, null);
        host.click("tv_ok");
        // Nothing is chosen yet, so the screen stays open and only a toast answers.
        assertEquals("还未选择任何一个项目哦!", ShadowToast.getTextOfLatestToast());
        host.item("xLv", 1, "rl_ck");
        host.click("tv_ok");
        assertTrue(receive.isFinishing());
        for (JSONObject line : stubserver.StubServer.store().records("serrepairdetail")) {
            if (line.getIntValue("id") == 32) assertFalse("四轮定位 is taken", "0".equals(line.getString("allocated")));
        }
    }

    /** Fewer tasks than a page: 查看更多 finds no more and says so, its loading ended. */
    @Test
    public void loadingMoreAfterTheLastTaskSaysThereIsNoMore() throws Exception {
        AppHost host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(WorkbenchTechnicianReceiveActivity.class, null);
        // The seed's tasks fit on one page, so the footer's load-more finds nothing and must show
        // 没有更多数据了 instead of staying in its loading state.
        host.click("查看更多");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString(), AppHost.visibleTexts(host.frontRoot()).contains("没有更多数据了"));
    }
}
