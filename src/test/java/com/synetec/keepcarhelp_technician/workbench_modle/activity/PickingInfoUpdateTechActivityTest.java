/*
 * Drives the picking screen through AppHost against the seeded stub server. Each test logs in from
 * the same seed and opens the screen with one picking task in the intent. It then taps rows,
 * dialogs and the search box, and checks toasts, list texts and the records the server stored.
 * rowButton is the shared path into a list row's own buttons, because those live in views that the
 * adapter builds rather than in the screen's layout.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp_full.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 维修领料, opened as the completion screen's 领料 button opens it: a part's quantity edited, a part deleted, search. */
@RunWith(RobolectricTestRunner.class)
public class PickingInfoUpdateTechActivityTest {

    private AppHost host;
    /**
     * Kept as a field so that editingAPartNeedsAnAmountAndShowsTheNewQuantity can reopen the
     * screen with the very same task.
     */
    private ReturnMaterialOutWhidModle task = new ReturnMaterialOutWhidModle();

    @Before
    public void picking() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        // Repair 21 and arrangement 31 are the same pair that the completion screen's tests open,
        // where the counter also shows four parts still to pick.
        task.id = "21";
        task.arrageid = "31";
        task.platenumber = "京A10003";
        host.open(PickingInfoUpdateTechActivity.class, new Intent().putExtra("returnMaterialOutWhidModle", task));
    }

    private void rowButton(int id) {
        ListView list = (ListView) host.find("xLv");
        // When header views are present, ListView.getAdapter wraps the adapter so that its
        // positions count the headers, so index getHeaderViewsCount() is the first data row.
        // Passing null as the convert view builds a fresh row whose button still carries the click
        // listener set in getView.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(id).performClick();
        host.settle();
    }

    @Test
    public void editingAPartNeedsAnAmountAndShowsTheNewQuantity() {
        assertTrue(ShopLogin.listShows(host, "待领: 4"));
        rowButton(R.id.tv_edit);
        assertTrue("确定 on the screen", ShopLogin.onScreen(host, "tv_ok"));
        // A quantity of 0 must be refused with a toast before anything is saved.
        host.type("et_chang01", "0");
        host.click("tv_ok");
        assertEquals("金额必须大于0哦!", ShadowToast.getTextOfLatestToast());
        host.type("et_chang01", "2");
        // This is checked before 确定 is tapped, so et_chang03 is expected to follow the typed
        // quantity at once, reading 90 for a quantity of 2.
        assertEquals("90", ((EditText) host.find("et_chang03")).getText().toString());
        host.click("tv_ok");
        assertTrue(ShopLogin.listShows(host, "待领: 2"));
        // Going back and reopening with the same task shows that the new quantity of 2 outlived
        // the screen rather than sitting only in its adapter.
        host.back();
        host.open(PickingInfoUpdateTechActivity.class, new Intent().putExtra("returnMaterialOutWhidModle", task));
        assertTrue(ShopLogin.listShows(host, "待领: 2"));
    }

    @Test
    public void deletingAPartAsksFirst() {
        // The count taken before deleting lets the last assertion check that exactly one record,
        // id 61, went.
        int lines = stubserver.StubServer.store().records("serrepairdetail").size();
        rowButton(R.id.tv_del);
        host.click("tv_confirm");
        assertFalse(ShopLogin.listShows(host, "机油 5W-30"));
        for (com.alibaba.fastjson.JSONObject line : stubserver.StubServer.store().records("serrepairdetail")) assertFalse(line.getIntValue("id") == 61);
        assertEquals("only the deleted line goes", lines - 1, stubserver.StubServer.store().records("serrepairdetail").size());
    }

    @Test
    public void searchingNeedsAWarehouseFirst() {
        EditText et = (EditText) host.find("et");
        et.setText("机油");
        // onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key; no warehouse has
        // been chosen yet.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals("请先选择仓库!", ShadowToast.getTextOfLatestToast());
    }

    /** The same word searched again once a warehouse is chosen is sent, not left loading. */
    @Test
    public void theSameSearchIsSentOnceAWarehouseIsChosen() {
        // Adds a warehouse for rent 1001 so the picker behind tv_whid has 主仓 to offer.
        stubserver.StubServer.store().records("store").add(com.alibaba.fastjson.JSONObject.parseObject("{id:81,rentid:1001,name:'主仓'}"));
        host.type("et", "机油");
        host.key("et");
        assertEquals("请先选择仓库!", ShadowToast.getTextOfLatestToast());
        host.click("tv_whid");
        host.click("主仓");
        host.key("et");
        // No dialog left at the front means the second search's loading ended with an answer; the
        // visible texts become the failure message.
        assertNull(AppHost.visibleTexts(host.frontRoot()).toString(), host.frontDialog());
        assertEquals("", ((EditText) host.find("et")).getText().toString()); // the scan's answer clears the search
    }
}
