/*
 * Tests the statistics search screen AllSearchDynamicActivity over the manufacturer receivables
 * list. @Before seeds one search field of type Receive and one receivable of type 4, then opens
 * 厂家应收 from the main screen's statistics. One test types a name into the field defined by the
 * server and checks that the list is filtered on return. The other opens the dropdown popup
 * directly and checks that its barcode entry fills the field from the scanner.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.statistics.activity.StatisticsInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The search of a statistics list (AllSearchDynamicActivity): its fields come from the server, the typed values filter the list. */
@RunWith(RobolectricTestRunner.class)
public class AllSearchDynamicActivityTest {

    private AppHost host;

    @Before
    public void manufacturerReceivables() throws Exception {
        host = ShopLogin.mainScreen();
        JSONObject field = new JSONObject();
        field.put("type", "Receive");
        field.put("Name", "name");
        field.put("CtrlType", "0");
        // DisplayText is the label the test later expects to find on the search screen.
        field.put("DisplayText", "往来单位");
        StubServer.store().records("receiveorpayctlmodel").add(field);
        JSONObject other = new JSONObject();
        other.put("rentid", 1001);
        // This receivable must be listed before the search and absent after the search for another
        // name.
        other.put("type", "4");
        other.put("name", "东风本田");
        other.put("endamt", "50");
        StubServer.store().records("accreceivable").add(other);
        host.click("lr_statistics");
        ShopLogin.tapRow(host, "厂家应收");
        assertEquals(StatisticsInfoActivity.class, host.current().getClass());
    }

    @Test
    public void serverFieldsFormTheSearchAndTheTypedNameFiltersTheList() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("东风本田"));
        host.click("img_search");
        assertEquals(AllSearchDynamicActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("往来单位"));
        // The single seeded field is the list's first child view; its text is set directly, and
        // tv_ok is clicked inside the same row.
        View row = ((ListView) host.find("listView")).getChildAt(0);
        ((EditText) row.findViewById(R.id.et_style_text_context)).setText("一汽大众");
        row.findViewById(R.id.tv_ok).performClick();
        host.settle();
        assertEquals(StatisticsInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("一汽大众"));
        // The typed name is shown on the list screen, and the receivable seeded in @Before is not.
        assertFalse(AppHost.visibleTexts(host.frontRoot()).contains("东风本田"));
    }

    @Test
    public void dropdownScanEntryOpensTheScannerAndItsCodeFillsTheField() {
        host.click("img_search");
        AllSearchDynamicActivity search = (AllSearchDynamicActivity) host.current();
        // The popup is built directly with an empty string argument and shown at the bottom of the
        // search window.
        AllXiaLaDynamicPopupWindow popup = new AllXiaLaDynamicPopupWindow(search, "");
        popup.showAtLocation(search.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        host.settle();
        // Picking the barcode entry must dismiss the popup and open the scanner.
        host.click("扫条形码");
        assertFalse(popup.isShowing());
        assertEquals(MipcaActivityCapture.class, host.current().getClass());
        // The code typed into et_code and confirmed must come back to the search screen as visible
        // text.
        host.type("et_code", "6901234567890");
        host.click("确定");
        assertEquals(AllSearchDynamicActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("6901234567890"));
    }
}
