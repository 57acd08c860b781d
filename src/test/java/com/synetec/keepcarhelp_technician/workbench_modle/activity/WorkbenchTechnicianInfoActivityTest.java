package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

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

    /** A load-more that meets no server ends its loading and keeps the rows; once it is back, 查看更多 brings the page that failed. */
    @Test
    public void aFailedLoadMoreEndsItsLoadingAndIsTriedAgain() throws Exception {
        AppHost host = AppHost.logIn("src/test/resources/areaP/seed.json");
        elevenFinishedLines();
        host.open(WorkbenchTechnicianInfoActivity.class, new Intent().putExtra("start", "2026-12-16").putExtra("endt", "2026-12-16"));
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        loadMore(host);
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("查看更多"));
        StubServer.start(port, "src/test/resources/areaP/seed.json");
        elevenFinishedLines();
        loadMore(host);
        assertEquals(11, ((ListView) host.find("xLv")).getAdapter().getCount() - 2); // less the header and footer
    }

    /** Scrolls to the list's end, as a finger does, and taps its footer. */
    private static void loadMore(AppHost host) {
        ((ListView) host.find("xLv")).setSelection(10);
        host.settle();
        host.click("查看更多");
    }

    /** Eleven project lines that the logged-in 店长 finished on 2026-12-16: a page of ten and one more. */
    private static void elevenFinishedLines() {
        for (int i = 1; i <= 11; i++) {
            StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{id:" + (200 + i) + ",rentid:1001,repairid:21,type_:'1',pname:'项目" + i
                    + "',amt:'100',maincommission:'10',state:1,finishdate:'2026-12-16'}"));
            StubServer.store().records("repairwork").add(JSONObject.parseObject("{rentid:1001,repairid:21,arrageid:" + (200 + i) + ",userid:1,username:'店长',rate:'100'}"));
        }
    }
}
