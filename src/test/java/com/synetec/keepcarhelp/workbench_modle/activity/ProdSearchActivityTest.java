package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Part search (配件选择): a criterion is picked from the server's suggestions, then the search runs. */
@RunWith(RobolectricTestRunner.class)
public class ProdSearchActivityTest {

    private AppHost host;

    @Before
    public void openSearch() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        host.open(ProdSearchActivity.class, null);
    }

    @Test
    public void warehousePickedFromSuggestionsThenSearch() {
        host.click("img_whidSearch");
        assertEquals(AllSearchHistoryActivity.class, host.current().getClass());
        host.type("searchEdit", "主");
        host.item("listView", 0);
        assertEquals(ProdSearchActivity.class, host.current().getClass());
        assertEquals("主仓", ((TextView) host.find("tv_whid")).getText().toString());
        host.click("tv_ok");
        assertEquals(ProdSelectActivity.class, host.current().getClass());
    }

    /** The part names suggested are the shop's parts holding the typed text; the search then lists that part alone. */
    @Test
    public void partNamePickedFromSuggestionsNarrowsTheSearch() {
        host.click("img_prodNameSearch");
        host.type("searchEdit", "滤");
        assertEquals(1, ((android.widget.ListView) host.find("listView")).getAdapter().getCount());
        host.item("listView", 0);
        assertEquals("机滤", ((TextView) host.find("tv_prodName")).getText().toString());
        host.click("tv_ok");
        android.widget.ListView parts = (android.widget.ListView) host.find("xLv");
        assertEquals(3, parts.getAdapter().getCount()); // header, the part, footer
        assertTrue(AppHost.visibleTexts(parts.getAdapter().getView(1, null, parts)).contains("LQ-01  机滤"));
    }

    /** A percent sign in the box is searched as typed (not URL-decoded). */
    @Test
    public void partNameWithAPercentSignIsSuggested() {
        StubServer.store().records("product").add(com.alibaba.fastjson.JSON.parseObject("{id:803,rentid:1001,code:'BL-05',name:'5%玻璃水',whid:'1'}"));
        host.click("img_prodNameSearch");
        host.type("searchEdit", "5%");
        assertTrue(AppHost.visibleTexts(host.find("listView")).contains("5%玻璃水"));
    }
}
