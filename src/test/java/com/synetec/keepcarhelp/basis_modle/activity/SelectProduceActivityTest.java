package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * The materials matching a scanned drawing number (SelectProduceActivity, opened as the new-part form opens it after a
 * scan: nothing in the app scans there yet, so it is opened with the form's extras), and a material's details
 * (SelectProduceDetailActivity, which nothing opens: opened with the material it shows).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectProduceActivityTest {

    private AppHost host;

    private static void material(String drawingno, String name) {
        JSONObject m = new JSONObject();
        m.put("drawingno", drawingno);
        m.put("name", name);
        m.put("code", "Q-" + drawingno);
        m.put("brandname", "博世");
        StubServer.store().records("searchmateriel").add(m);
    }

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.logIn();
        material("0986AF0134", "机油滤清器");
        material("0986AF1234", "空气滤清器");
    }

    @Test
    public void matchingMaterialIsListedAndPicked() {
        Intent intent = new Intent();
        intent.putExtra("keyword", "0986AF1234");
        intent.putExtra("proname", "");
        Activity select = host.open(SelectProduceActivity.class, intent);
        ShopLogin.waitForDelayedLoad(host);
        assertTrue(ShopLogin.listShows(host, "空气滤清器"));
        assertFalse(ShopLogin.listShows(host, "机油滤清器"));
        host.item("lv_produce", 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("空气滤清器", ((ProduceInfo) shadowOf(select).getResultIntent().getSerializableExtra("produceInfo")).name);
    }

    /** Asking for more materials where no server answers keeps the rows; once it is back, the page that failed comes. */
    @Test
    public void moreMaterialsThatMeetNoServerAreAskedAgain() throws Exception {
        tenMoreMaterials();
        host.open(SelectProduceActivity.class, new Intent().putExtra("keyword", "0986AF").putExtra("proname", ""));
        ShopLogin.waitForDelayedLoad(host);
        int port = Integer.parseInt(System.getProperty(StubServer.SETTING).replaceAll(".*:", ""));
        StubServer.stop();
        loadMore();
        StubServer.start(port, "stubs/stubserver/seed.json");
        material("0986AF0134", "机油滤清器");
        material("0986AF1234", "空气滤清器");
        tenMoreMaterials();
        loadMore();
        assertEquals(12, ((ListView) host.find("lv_produce")).getAdapter().getCount() - 2); // less the header and footer
    }

    private static void tenMoreMaterials() {
        for (int i = 10; i < 20; i++) {
            material("0986AF10" + i, "滤芯" + i);
        }
    }

    /** Scrolls to the list's end, as a finger does, and taps its footer. */
    private void loadMore() {
        ((ListView) host.find("lv_produce")).setSelection(10);
        host.settle();
        host.click("查看更多");
    }

    @Test
    public void detailShowsTheMaterial() {
        ProduceInfo info = new ProduceInfo();
        info.drawingno = "0986AF0134";
        info.name = "机油滤清器";
        info.brandname = "博世";
        Intent intent = new Intent();
        intent.putExtra("produceInfo", info);
        host.open(SelectProduceDetailActivity.class, intent);
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("0986AF0134") && texts.contains("博世") && texts.contains("详细信息"));
    }
}
