/*
 * Logs in as a shop and reloads the stub server from the w2 seed. It then opens the print styles
 * for bills type 1 and module "1", expecting two styles with the first one ticked. It picks the
 * second and confirms, then opens the screen again to see that the tick has moved, which shows the
 * choice was kept.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Print styles (打印样式设置): the module's styles from the server; the chosen one is kept for the next time. */
@RunWith(RobolectricTestRunner.class)
public class PrintStyleActivityTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        // The stub server is started again after login, so the styles come from the w2 seed.
        StubServer.start(0, "src/test/resources/w2/seed.json");
    }

    private ListView openStyles() {
        Intent intent = new Intent();
        intent.putExtra("billsType", 1);
        intent.putExtra("module_flag", "1");
        host.open(PrintStyleActivity.class, intent);
        return (ListView) host.find("listView");
    }

    /**
     * A row counts as chosen when its ck view is visible; the row is built from the adapter and
     * the id is looked up by name in the com.synetec.keepcarhelp_full package.
     */
    private static boolean chosen(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(
                list.getResources().getIdentifier("ck", "id", "com.synetec.keepcarhelp_full")).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chosenStyleIsSavedWithItsTemplate() {
        ListView list = openStyles();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(true, chosen(list, 0));
        host.item("listView", 1);
        host.click("title_sure");
        // Confirming with title_sure leaves the styles screen.
        assertNotEquals(PrintStyleActivity.class, host.current().getClass());
        // A fresh screen is opened, so the ticks below come from the saved choice and not from the
        // earlier screen's state.
        list = openStyles();
        assertEquals(false, chosen(list, 0));
        assertEquals(true, chosen(list, 1));
    }
}
