/*
 * Opens the settled-order details screen for repair 23 as a logged-in user and reads its widgets
 * by id. It checks the plate, the customer, the cash state and the project total. It then checks
 * the project list that lr_project reveals, whose first row names the project and its technician,
 * and the toast that the testing-remark entry shows.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 维修详情 of a settled repair order (nothing in the program opens it: opened with the repairid it reads). */
@RunWith(RobolectricTestRunner.class)
public class SettleInfoActivityTest {

    private AppHost host;

    @Before
    public void details() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(SettleInfoActivity.class, new Intent().putExtra("repairid", "23"));
    }

    /**
     * Reads a TextView's current text by id, so each assertion compares plain strings.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void showsTheOrderWithItsProjectsAndTheirTechnician() {
        assertEquals("京A10009", text("tv_carNums"));
        assertEquals("孙七 13900000009", text("tv_cusName"));
        assertEquals("未收银", text("tv_collectMoney"));
        // Only the prefix is fixed, so any formatting after ¥80 passes; the full text is the
        // failure message.
        assertTrue(text("tv_projectMoney"), text("tv_projectMoney").startsWith("¥80"));
        ListView projects = (ListView) host.find("lv_projectMoney");
        // The project list starts collapsed, and the tap on lr_project is what shows it.
        assertEquals(View.GONE, projects.getVisibility());
        host.click("lr_project");
        assertEquals(View.VISIBLE, projects.getVisibility());
        // A fresh row view for position 0 is built from the adapter, so its texts are read without
        // relying on what the list has laid out.
        List<String> row = AppHost.visibleTexts(projects.getAdapter().getView(0, null, projects));
        assertTrue(row.toString(), row.contains("四轮定位") && row.contains("维修技师:李师傅"));
        host.click("tv_testingRemark");
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
    }
}
