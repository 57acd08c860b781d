/*
 * Opens the editable details screen for repair 23 and checks its edits against the stub server's
 * store. One case edits the first project line through its edit dialog. It checks that the
 * dialog's amount is hours times price, and that both the saved serrepairdetail record and the row
 * carry that amount. The other case seeds an extra project with its own part and expands two rows.
 * It then rebinds one row view to the other project to check that the parts shown follow the data,
 * not the reused view.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 维修详情 with editable lines (nothing in the program opens it: opened with the repairid it reads). */
@RunWith(RobolectricTestRunner.class)
public class SettleInfoUpdateActivityTest {

    private AppHost host;

    @Before
    public void details() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(SettleInfoUpdateActivity.class, new Intent().putExtra("repairid", "23"));
    }

    /**
     * Gives the field focus before typing into it, as a user reaches a field before entering text.
     */
    private void typeFocused(String id, String text) {
        host.find(id).requestFocus();
        host.type(id, text);
    }

    @Test
    public void aProjectsHoursAndPriceAreEditedAndStored() {
        ListView lines = (ListView) host.find("lv_projectAndProd");
        assertTrue(AppHost.visibleTexts(lines.getAdapter().getView(0, null, lines)).contains("四轮定位"));
        // The edit icon is clicked on a row view built straight from the adapter, and settle runs
        // after the click so the dialog's fields can be found.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.img_edit_project).performClick();
        host.settle();
        typeFocused("et_chang01", "2");
        typeFocused("et_chang02", "90");
        // The amount is derived, not typed: 2 hours at 90 gives 180.
        assertEquals("180", ((android.widget.EditText) host.find("et_chang03")).getText().toString());
        host.click("tv_ok");
        // Record 1 is the one the edit is checked against, with qty holding the typed hours and
        // amt the derived amount, both as strings.
        JSONObject line = StubServer.store().records("serrepairdetail").get(1);
        assertEquals("2", line.getString("qty"));
        assertEquals("180", line.getString("amt"));
        assertTrue(AppHost.visibleTexts(lines.getAdapter().getView(0, null, lines)).toString().contains("180"));
    }

    /** A project's row view taken over by another project (as a list recycles it) shows that project's parts. */
    @Test
    public void aRowReboundToAnotherProjectShowsThatProjectsParts() {
        // Part 36 points at the new project 35 through arrageid, while part 37 points at project
        // 27, so the two project rows list different parts.
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{id:35,rentid:1001,repairid:23,type_:'1',pname:'换刹车片',qty:'1',price:'50',amt:'50',balancetypeid:'1'}"));
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{id:36,rentid:1001,repairid:23,type:'30',arrageid:35,prodid:71,pname:'刹车片',qty:'1',price:'50',amt:'50',balancetypeid:'1'}"));
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{id:37,rentid:1001,repairid:23,type:'30',arrageid:27,prodid:71,pname:'机油 5W-30',qty:'4',price:'45',amt:'180',balancetypeid:'1'}"));
        host.open(SettleInfoUpdateActivity.class, new Intent().putExtra("repairid", "23"));
        host.item("lv_projectAndProd", 0, "lr_click");
        host.item("lv_projectAndProd", 1, "lr_click");
        ListView lines = (ListView) host.find("lv_projectAndProd");
        android.view.View row = lines.getChildAt(0);
        assertTrue(AppHost.visibleTexts(row).toString().contains("机油 5W-30"));
        // Rebinding row 0's view to position 1 reuses it as a recycling list would; measuring it
        // at the list's width and laying it out lets its texts be read as drawn.
        lines.getAdapter().getView(1, row, lines);
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(lines.getWidth(), android.view.View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        assertTrue(AppHost.visibleTexts(row).toString().contains("刹车片"));
        assertFalse(AppHost.visibleTexts(row).toString().contains("机油 5W-30"));
    }
}
