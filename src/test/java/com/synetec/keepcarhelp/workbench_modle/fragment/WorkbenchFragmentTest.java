/*
 * Checks the workbench page's entry points after the same login, plate-service binding and
 * MainActivity start as the search test. One test reads the stage strip's counts, then taps the
 * grid's first cell and two strip items. back() between the taps makes each one start again from
 * MainActivity. The other test taps grid cell 8 and expects the page to stay put with a toast,
 * because the shop has no parts supplier.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.MainActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.RepairingActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The workbench page: 接车 and the order stages (预检, 质检) open their screens; 配件服务 needs a parts supplier. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {

    private AppHost host;

    @Before
    public void openWorkbench() throws Exception {
        host = WorkbenchLogin.logIn();
        WorkbenchLogin.bindPlateService();
        host.open(MainActivity.class, null);
    }

    @Test
    public void receptionAndStagesOpenTheirScreens() {
        // the stage strip counts the orders the server holds in each stage
        assertTrue(WorkbenchLogin.drawnTexts(host, "hLv").containsAll(Arrays.asList("预约[1]", "派工[1]", "维修[1]", "质检[1]", "结算[0]")));
        host.item("my_gridview", 0);
        assertEquals(JoinCarOfferActivity.class, host.current().getClass());
        host.back();
        // Strip position 1 must open SubscribeActivity titled 预检. Position 5 must open
        // RepairingActivity with its 质检 tab checked.
        host.item("hLv", 1);
        assertEquals(SubscribeActivity.class, host.current().getClass());
        assertEquals("预检", ((TextView) host.find("tv_title")).getText().toString());
        host.back();
        host.item("hLv", 5);
        assertEquals(RepairingActivity.class, host.current().getClass());
        assertTrue(((RadioButton) host.find("rbtn_quality")).isChecked());
    }

    @Test
    public void partsServiceNeedsAPartsSupplier() {
        // Index 8 is the grid cell the class comment calls 配件服务. Staying on MainActivity plus the
        // toast shows the tap was refused.
        host.item("my_gridview", 8);
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("您还没有配件服务商", ShadowToast.getTextOfLatestToast());
    }
}
