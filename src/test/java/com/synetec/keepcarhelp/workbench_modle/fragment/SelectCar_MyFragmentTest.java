/*
 * Seeds a two-level car model catalogue, brand 大众 with model 朗逸, and walks EPCActivity's list from
 * brand to model for two callers. From the new reservation screen, the chosen model's name is
 * handed back to et_carType. From IdentifyResultActivity's manual choice, the model's uuid shows
 * up in the enquiry page's URL. Both walks tap position 0 twice, first for the brand and then for
 * the model listed under it.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.NewCarSubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.epc.EPCActivity;
import com.synetec.keepcarhelp.workbench_modle.epc.IdentifyResultActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** EPCActivity's model list (SelectCar_MyFragment): brand, then model, handed back to a reservation or opening its enquiry. */
@RunWith(RobolectricTestRunner.class)
public class SelectCar_MyFragmentTest {

    /** Logs in with a brand and one of its models in the catalogue. */
    private static AppHost withCatalogue() throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        List<JSONObject> catalogue = StubServer.store().records("carmodel");
        // parentid -1 puts 大众 at the brand level, in letter group D.
        catalogue.add(JSONObject.parseObject("{\"id\":\"21\",\"parentid\":\"-1\",\"name\":\"大众\",\"view_group\":\"D\",\"is_end\":\"0\",\"type\":\"1\"}"));
        // parentid 21 hangs the model under 大众; its uuid uu-2101 is what the enquiry URL must
        // carry.
        catalogue.add(JSONObject.parseObject("{\"id\":\"2101\",\"parentid\":\"21\",\"name\":\"朗逸\",\"brandname\":\"大众\",\"view_group\":\"上汽大众\",\"is_end\":\"1\",\"uuid\":\"uu-2101\",\"type\":\"1\"}"));
        return host;
    }

    @Test
    public void brandThenModelIsHandedBackToTheReservation() throws Exception {
        AppHost host = withCatalogue();
        // a second letter group, so the letter bar shows beside the list
        StubServer.store().records("carmodel").add(JSONObject.parseObject("{\"id\":\"22\",\"parentid\":\"-1\",\"name\":\"丰田\",\"view_group\":\"F\",\"is_end\":\"0\",\"type\":\"1\"}"));
        host.click("lr_yetSubscribe");
        host.click("rl_add");
        host.click("rl_newCarSubscribe");
        host.click("img_carType");
        assertEquals(EPCActivity.class, host.current().getClass());
        // Letter headers and brands alternate in the rows: D, 大众, F, 丰田.
        assertEquals("[D, 大众, F, 丰田]", WorkbenchLogin.rowTexts(host, "lv").toString());
        assertTrue("the list shows its rows", WorkbenchLogin.drawnTexts(host, "lv").contains("丰田"));
        // The first tap picks 大众, and the list turns to its models.
        host.item("lv", 0);
        assertTrue(WorkbenchLogin.rowTexts(host, "lv").contains("朗逸"));
        // Tapping 朗逸 closes the chooser and hands its name back to the reservation.
        host.item("lv", 0);
        assertEquals(NewCarSubscribeActivity.class, host.current().getClass());
        assertEquals("朗逸", ((TextView) host.find("et_carType")).getText().toString());
    }

    /** From a VIN's result (拍照解析, 手动选择车型) the chosen model opens its parts enquiry page instead. */
    @Test
    public void modelChosenForAVinOpensItsEnquiry() throws Exception {
        AppHost host = withCatalogue();
        Intent intent = new Intent();
        intent.putExtra("vin", "LSVAB4187E2184711");
        host.open(IdentifyResultActivity.class, intent);
        // The manual-choice link opens the same chooser, this time on behalf of the VIN screen.
        host.click("tv_dialog_select_carType");
        host.item("lv", 0);
        // Here the model tap opens the web enquiry instead of handing the model back.
        host.item("lv", 0);
        assertEquals(YCGWebViewActivity.class, host.current().getClass());
        WebView web = (WebView) host.current().findViewById(R.id.webview);
        // uu-2101 in the URL shows that the chosen model's uuid was used.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("uu-2101"));
    }
}
