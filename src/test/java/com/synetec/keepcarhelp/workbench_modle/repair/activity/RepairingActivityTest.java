package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.ServiveSimpleActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 维修中 from the first page: the orders by stage (派工, 完工, 质检), a row opens its stage's screen. */
@RunWith(RobolectricTestRunner.class)
public class RepairingActivityTest {

    private AppHost host;

    @Before
    public void openRepairing() throws Exception {
        host = WorkbenchLogin.logIn();
        host.click("lr_service");
    }

    /** The list of the page of a stage (0 派工, 1 完工, 2 质检). */
    static AdapterView<?> stage(AppHost host, int page) {
        return (AdapterView<?>) ((RepairingActivity) host.current()).mFragmentData.get(page).getView().findViewById(R.id.xlv);
    }

    static List<String> texts(AdapterView<?> list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppHost.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Goes back to the first page and opens 维修中 again (its lists load anew). */
    static void reopen(AppHost host) {
        host.back();
        host.click("lr_service");
    }

    /** The rows of 待结算 (the orders to settle), as the first page's 结算 opens it. */
    static List<String> toSettle(AppHost host) {
        host.open(ServiveSimpleActivity.class, new Intent().putExtra("tState", "5").putExtra("tag", 2));
        return WorkbenchLogin.rowTexts(host, "xListView");
    }

    /** Opens the stage's page and taps its first order. */
    static void openFirst(AppHost host, String tab, int page) {
        host.click(tab);
        AdapterView<?> list = stage(host, page);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        host.settle();
    }

    @Test
    public void eachStageListsItsOrdersAndOpensItsScreen() {
        assertEquals(RepairingActivity.class, host.current().getClass());
        List<String> dispatching = texts(stage(host, 0));
        assertTrue(dispatching.toString(), dispatching.contains("苏C24680"));
        assertTrue(!dispatching.contains("浙D13579"));
        host.click("维修"); // the buttons stand in the pages' order: the underline goes under the one tapped
        assertEquals(host.find("rbtn_repairing").getLeft(), (int) host.find("view_indicator").getTranslationX());
        assertTrue(texts(stage(host, 1)).contains("浙D13579"));
        host.click("rbtn_quality");
        assertTrue(texts(stage(host, 2)).contains("粤E11223"));

        openFirst(host, "rbtn_dispatching", 0);
        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
        host.back();
        openFirst(host, "rbtn_repairing", 1);
        assertEquals(CompleteStateActivity.class, host.current().getClass());
        host.back();
        openFirst(host, "rbtn_quality", 2);
        assertEquals(QualityInspectionActivity.class, host.current().getClass());
    }
}
