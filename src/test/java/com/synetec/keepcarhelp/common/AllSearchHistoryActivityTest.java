/*
 * Tests the name row of the supplier search form, AllStatisticsSearchActivity opened from
 * SupplyActivity's rl_search, after one supplier with flag 2 is seeded into customer. The row's
 * side image opens AllSearchHistoryActivity. Typing there shows matches under 搜索结果, and reopening
 * it shows earlier picks under 搜索历史. Two more tests check that a percent sign is searched as typed
 * and that a phone typed in one row survives a pick in another.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.activity.SupplyActivity;
import com.synetec.keepcarhelp.common.activity.AllSearchHistoryActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The supplier search form's name row: suggestions from the server, the pick kept as search history. */
@RunWith(RobolectricTestRunner.class)
public class AllSearchHistoryActivityTest {

    private AppHost host;

    @Before
    public void supplierSearchForm() throws Exception {
        host = ShopLogin.logIn();
        JSONObject supplier = new JSONObject();
        supplier.put("rentid", 1001);
        supplier.put("id", 601);
        supplier.put("name", "华东配件");
        supplier.put("flag", "2");
        StubServer.store().records("customer").add(supplier);
        host.open(SupplyActivity.class, null);
        host.click("rl_search");
        assertEquals(AllStatisticsSearchActivity.class, host.current().getClass());
    }

    /**
     * getChildAt counts only views currently on screen, so the name row must be the first one
     * shown.
     */
    private View nameRow() {
        return ((ListView) host.find("listView")).getChildAt(0);
    }

    @Test
    public void pickedSupplierFillsTheFormAndStaysInTheHistory() {
        nameRow().findViewById(R.id.rl_style_text_imgChang).performClick();
        host.settle();
        assertEquals(AllSearchHistoryActivity.class, host.current().getClass());
        // Typing switches the list's heading to 搜索结果, the matches for the text typed.
        host.type("searchEdit", "华东");
        assertEquals("搜索结果", ((TextView) host.find("lishi")).getText().toString());
        // Picking the first match returns to the form with the supplier's name filled into the
        // name row.
        host.item("listView", 0);
        assertEquals(AllStatisticsSearchActivity.class, host.current().getClass());
        assertEquals("华东配件", ((TextView) nameRow().findViewById(R.id.tv_style_text_context)).getText().toString());

        // Reopening the picker without typing shows the earlier pick under 搜索历史.
        nameRow().findViewById(R.id.rl_style_text_imgChang).performClick();
        host.settle();
        assertEquals("搜索历史", ((TextView) host.find("lishi")).getText().toString());
        assertTrue(AppHost.visibleTexts(host.find("listView")).contains("华东配件"));
    }

    /** A percent sign in the box is searched as typed (not URL-decoded). */
    @Test
    public void nameWithAPercentSignIsFound() {
        // A second supplier is added before the picker opens, so the search for a percent sign can
        // find it.
        StubServer.store().records("customer").add(com.alibaba.fastjson.JSON.parseObject("{rentid:1001,id:602,name:'100%原厂',flag:'2'}"));
        nameRow().findViewById(R.id.rl_style_text_imgChang).performClick();
        host.settle();
        host.type("searchEdit", "100%");
        assertTrue(AppHost.visibleTexts(host.find("listView")).contains("100%原厂"));
    }

    /** A typed phone stays in its row when a pick in another row redraws the form. */
    @Test
    public void typedPhoneStaysAfterAnotherRowIsPicked() {
        host.type("et_style_text_context", "13900000001");
        // Row 3 opens a pick list; choosing 配件供应商 redraws the form, which must keep the phone
        // typed into the other row.
        host.item("listView", 3);
        host.click("配件供应商");
        assertTrue(AppHost.visibleTexts(host.find("listView")).contains("13900000001"));
    }
}
