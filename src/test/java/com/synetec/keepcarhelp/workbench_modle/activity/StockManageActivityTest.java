package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Stock (库存管理): the shop's stock list, a search, and a row's part details. */
@RunWith(RobolectricTestRunner.class)
public class StockManageActivityTest {

    private AppHost host;

    @Before
    public void openStock() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(StockManageActivity.class, null);
    }

    private ListView list() {
        return (ListView) host.find("xListView");
    }

    @Test
    public void listFillsAndSearchNarrowsIt() {
        assertEquals(4, list().getAdapter().getCount()); // header, two rows, footer
        EditText et = (EditText) host.find("et");
        et.setText("机滤");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(3, list().getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list().getAdapter().getView(1, null, list())).toString().contains("机滤"));
    }

    @Test
    public void rowOpensThePartsDetails() {
        host.item("xListView", 1);
        assertEquals(PartsDetailsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.find("tv_name")).contains("JY-01  机油"));
    }

    @Test
    public void rowsFlowButtonListsThatPartsMovements() {
        host.click("tv_stream_yaw");
        assertEquals(StockFlowActivity.class, host.current().getClass());
        ListView flows = (ListView) host.find("xListView");
        assertEquals(3, flows.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(flows.getAdapter().getView(1, null, flows)).toString().contains("RK001"));
    }

    @Test
    public void stockCheckIsStoredAndListedAmongTheCheckBills() {
        host.click("tv_check_yaw");
        host.type("et", "10");
        host.click("tv_reviseCheck");
        assertEquals("10", StubServer.store().records("stkcheck").get(0).getString("realqty"));
        host.open(CheckDocnoDatasActivity.class, null);
        ListView checks = (ListView) host.find("xLv");
        assertEquals(3, checks.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(checks.getAdapter().getView(1, null, checks)).toString().contains("10"));
    }

    /** The scanner's manual entry (no camera here) hands back the code, and the list is searched by it. */
    @Test
    public void scannedCodeSearchesTheStock() {
        host.click("img_scan");
        assertEquals(com.synetec.keepcarhelp.common.activity.MipcaActivityCapture.class, host.current().getClass());
        android.view.ViewGroup bar = (android.view.ViewGroup) host.find("确定").getParent();
        ((EditText) bar.getChildAt(1)).setText("http://parts.example/p/JY-01");
        host.click("确定");
        assertEquals(StockManageActivity.class, host.current().getClass());
        assertEquals("http://parts.example/p/JY-01", ((EditText) host.find("et")).getText().toString());
        assertEquals(4, list().getAdapter().getCount());
    }
}
