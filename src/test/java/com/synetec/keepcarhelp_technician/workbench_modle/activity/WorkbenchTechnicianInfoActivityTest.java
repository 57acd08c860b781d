package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synetec.keepcarhelp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 提成明细, opened as the workbench's 今日 row opens it: back closes the date search panel before the screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTechnicianInfoActivityTest {

    @Test
    public void backClosesTheSearchPanelFirst() throws Exception {
        AppHost host = AppHost.logIn("src/test/resources/areaP/seed.json");
        Activity info = host.open(WorkbenchTechnicianInfoActivity.class,
                new Intent().putExtra("start", "2026-12-16").putExtra("endt", "2026-12-16"));
        host.click("img_search");
        View panel = host.find("rl_outside");
        assertEquals(View.VISIBLE, panel.getVisibility());
        host.click("rl_back");
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(info.isFinishing());
        host.click("rl_back");
        assertTrue(info.isFinishing());
    }
}
