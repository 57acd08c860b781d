/*
 * Checks the recognised-VIN screen against a stub catalogue that holds one VIN and its model.
 * openResult builds the same state for every test: the model stored, the full VIN on the
 * clipboard, and the screen opened with a 16-character VIN that tv_ok refuses. Each test then
 * completes the VIN, either by tapping its last cell and keys on the pop-up pad or by pasting. It
 * then checks the no-data panel, the model list or the enquiry page that follows.
 */
package com.synetec.keepcarhelp.workbench_modle.epc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 拍照解析 (a recognised VIN; nothing in the app starts it): an incomplete VIN is refused, a VIN mended on the key pad
 * or pasted finds its car model in the parts catalogue, whose enquiry page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyResultActivityTest {

    private AppHost host;

    @Before
    public void openResult() throws Exception {
        host = ShopLogin.logIn();
        // The stored record ties the full VIN to mainkeyuuid mk-88, which later shows up in the
        // enquiry page's URL.
        StubServer.store().records("vehiclebyvin").add(JSONObject.parseObject(
                "{\"vin\":\"LSVAB4187E2184711\",\"mainkeyuuid\":\"mk-88\",\"vehicledesc\":\"大众朗逸 2014款\"}"));
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setText("LSVAB4187E2184711");
        Intent intent = new Intent();
        intent.putExtra("vin", "LSVAB4187E218471"); // the last character was not recognised
        host.open(IdentifyResultActivity.class, intent);
        // The short VIN finds no model, so the panel starts visible.
        assertEquals(View.VISIBLE, host.find("rl_no_data").getVisibility());
        host.click("tv_ok");
        assertEquals("请输入正确VIN码", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a key of the VIN key pad that shows at the bottom. */
    private void key(int position) {
        // The pad lives in the most recent PopupWindow, not in the activity's views, and its key
        // grid is the pop-up content's first child.
        ViewGroup pad = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> keys = (AdapterView<?>) pad.getChildAt(0);
        // The row view, position and id all get the same index, which is how the adapter's click
        // listener receives them here.
        keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        host.settle();
    }

    @Test
    public void vinMendedOnTheKeyPadFindsItsModelAndOpensTheEnquiry() {
        // Cell 16 is the seventeenth character, the one left out of the intent's VIN.
        host.item("gv_VIN", 16);
        // The cell becomes 1, which makes LSVAB4187E2184711, the stored VIN.
        key(0); // "1"
        // Confirming looks up the completed VIN; its model is found, so the panel hides.
        key(36); // 确定
        assertEquals(View.GONE, host.find("rl_no_data").getVisibility());
        // Tapping the first model opens its enquiry page in the web activity.
        host.item("xlv", 0);
        assertEquals(YCGWebViewActivity.class, host.current().getClass());
        WebView web = (WebView) host.current().findViewById(R.id.webview);
        // mk-88 in the loaded URL shows the page was built from that model's record.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("mk-88"));
    }

    @Test
    public void pastedVinFindsItsModel() {
        // Pasting fills the cells with the clipboard's full VIN, and tv_ok looks it up.
        host.click("img_paste");
        host.click("tv_ok");
        assertEquals(View.GONE, host.find("rl_no_data").getVisibility());
    }

    @Test
    public void anotherVinWithNoModelClearsTheEarlierModels() {
        // Starts from a found model, so the list has a row that must be cleared.
        pastedVinFindsItsModel();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setText("LSVAB4187E2184722");
        host.click("img_paste");
        host.item("gv_VIN", 16);
        key(0); // "1": LSVAB4187E2184721, no model
        key(36); // 确定
        assertEquals(View.VISIBLE, host.find("rl_no_data").getVisibility());
        // The list is emptied rather than left holding the earlier VIN's model.
        assertEquals(0, ((AdapterView<?>) host.find("xlv")).getAdapter().getCount());
    }
}
