/*
 * Drives the quote screen for seeded repair order 23 through AppHost. Each edit is checked both on
 * screen and in the stub server's serrepairdetail table. Row buttons are reached by building
 * adapter views and clicking them, and the harness is then settled so the resulting screen change
 * or request completes before any assertion. Edits go through the hours editor and the parts
 * screen, each returning to the quote.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** The quote of a repair order in the shop (opened as the workbench passes it): a project's hours and its parts edited. */
@RunWith(RobolectricTestRunner.class)
public class AddJoinProjectQuoteActivityTest {

    private AppHost host;

    @Before
    public void quote() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        // Only the repair id, plate and server id are filled. The tests expect the seed's detail
        // rows 27 (the project) and 29 (its part) to show under this order.
        ClientRecordParamtModle car = new ClientRecordParamtModle();
        car.repairid = "23";
        car.carNums = "京A10009";
        car.serverid = "24";
        host.open(AddJoinProjectQuoteActivity.class, new Intent().putExtra("clientRecordParamtModle", car));
    }

    private View row(String listId, int position) {
        ListView list = (ListView) host.find(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The harness is settled after the click so the opened screen, dialog or request is finished
     * before the caller asserts.
     */
    private void clickInRow(String listId, int position, int id) {
        row(listId, position).findViewById(id).performClick();
        host.settle();
    }

    /**
     * Focuses the field before typing, as a user tapping into it would. The tests read fields that
     * the editor fills in from this input.
     */
    private void typeFocused(String id, String text) {
        host.find(id).requestFocus();
        host.type(id, text);
    }

    /**
     * Scans the live table each time, so it sees the latest saved values. It returns null once a
     * row has been deleted, which the delete tests rely on.
     */
    private JSONObject line(int id) {
        for (JSONObject r : StubServer.store().records("serrepairdetail")) if (r.getIntValue("id") == id) return r;
        return null;
    }

    @Test
    public void aProjectsHoursAreEditedAndTheQuoteShowsThem() {
        assertTrue(AppHost.visibleTexts(row("lv", 0)).containsAll(Arrays.asList("四轮定位", "1项4件")));
        clickInRow("lv", 0, R.id.tv_editMaterials);
        assertEquals(AddJoinProjectQuoteEditActivity.class, host.current().getClass());
        assertTrue("确认修改 on the screen", ShopLogin.onScreen(host, "tv_sure"));
        // Worked example: 2 hours at the project's rate of 80 gives 160. That value is saved as
        // the line's amt and the row then reads 2H * 80.
        typeFocused("et_chang01", "2");
        assertEquals("160", ((EditText) host.find("et_chang03")).getText().toString());
        host.click("tv_sure");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        assertEquals("160", line(27).getString("amt"));
        assertTrue(AppHost.visibleTexts(row("lv", 0)).contains("2H * 80"));
    }

    @Test
    public void aProjectIsDeletedAfterConfirming() {
        assertTrue(ShopLogin.listShows(host, "四轮定位"));
        clickInRow("lv", 0, R.id.tv_delMaterials);
        host.click("tv_confirm");
        assertNull(line(27));
        assertNotNull(line(29));
        assertFalse(ShopLogin.listShows(host, "四轮定位"));
    }

    @Test
    public void aProjectsPartNeedsAnAmountAndIsEditedAndDeleted() {
        clickInRow("lv", 0, R.id.tv_addMaterials);
        assertEquals(AddJoinProjectQuoteMaterialsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(row("lv", 0)).toString().contains("机油 5W-30"));
        clickInRow("lv", 0, R.id.tv_edit);
        // Zero is refused with a toast before anything is posted; the amount must be above 0.
        typeFocused("et_chang01", "0");
        host.click("tv_ok");
        assertEquals("金额必须大于0哦!", ShadowToast.getTextOfLatestToast());
        // Quantity 2 makes the part's amount 90, so the seed prices this part at 45 each.
        typeFocused("et_chang01", "2");
        host.click("tv_ok");
        assertEquals("2", line(29).getString("qty"));
        assertEquals("90", line(29).getString("amt"));
        assertTrue(AppHost.visibleTexts(row("lv", 0)).contains("90"));
        clickInRow("lv", 0, R.id.tv_del);
        host.click("tv_confirm");
        assertNull(line(29));
        assertNotNull(line(27));
        assertEquals(0, ((ListView) host.find("lv")).getAdapter().getCount());
    }

    @Test
    public void aProjectWithoutAShareTakesItsShareAmountFromItsAmount() {
        clickInRow("lv", 0, R.id.tv_editMaterials);
        // Typing 10 here and saving makes the reopened editor show 8 in et_chang06, the share
        // amount the screen derives for a project without a share.
        typeFocused("et_chang05", "10");
        host.click("tv_sure");
        clickInRow("lv", 0, R.id.tv_editMaterials);
        assertEquals("8", ((EditText) host.find("et_chang06")).getText().toString());
    }
}
