package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Service board (维修看板): the server's figures (large ones capped) and the orders behind a figure. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLookBoardActivityTest {

    private AppHost host;

    @Before
    public void openBoard() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(ServiceLookBoardActivity.class, null);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void figuresShowAndSettleOpensTheOrdersToSettle() {
        assertEquals("3", text("tv_todayNum"));
        assertEquals("99+", text("tv_order"));
        assertEquals("4", text("tv_visit"));
        host.click("lr_settle");
        assertEquals(ServiveSimpleActivity.class, host.current().getClass());
        ListView list = (ListView) host.find("xListView");
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list.getAdapter().getView(1, null, list)).toString().contains("京A88888"));
    }
}
