/*
 * Covers the warehouse bill screen in both directions, chosen by the tag extra: 2 opens a new
 * in-bill, 1 a new out-bill, and 0 on the list screen shows the bills. Each test logs in, starts
 * the stub server from the seed file and opens a new in-bill. Helpers add a part by its code or
 * through the search screen, save the bill, or press a button on the list's first bill row.
 * Results are checked in the server's store records for bills, their detail strings and stock
 * balances, and in the list's rows.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A new warehouse-in bill (新增入仓单): its checks, the part found by its code and shown among the bill's lines, saved, listed, audited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class InWhidSaveActivityTest {

    private AppHost host;

    @Before
    public void openNewInBill() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        // Tag 2 makes the screen a new in-bill; the out-bill test passes 1 instead.
        Intent intent = new Intent();
        intent.putExtra("tag", 2);
        host.open(InWhidSaveActivity.class, intent);
    }

    @Test
    public void billNeedsPartsThenIsSavedListedAuditedAndDeleted() {
        // Saving with no lines is refused first, and so is adding before any part has been found.
        host.click("tv_save");
        assertEquals("配件数不能为空!", ShadowToast.getTextOfLatestToast());
        host.click("img_add");
        assertEquals("没有可添加的配件", ShadowToast.getTextOfLatestToast());
        EditText code = (EditText) host.find("et_prod");
        code.setText("6901234567890");
        // The search action on the code field looks the part up; settle lets the lookup's reply
        // land before the add.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        host.click("img_add");
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
        host.type("et_inStoreNums", "5");
        host.type("et_money", "40");
        host.click("img_add");
        // Checks that the add key still has height once a line is added, and that the bill's list
        // actually draws the part's name.
        assertTrue("the add key shows", host.find("img_add").getHeight() > 0);
        assertTrue("the bill's lines get room", com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin.drawnTexts(host, "lv").toString().contains("机油"));
        host.click("tv_save");
        List<JSONObject> bills = StubServer.store().records("serstkotherinout");
        assertEquals(1, bills.size());
        assertEquals("1", bills.get(0).getString("flag"));
        // Lines are joined by commas and each line's fields by ^: the part's id, then the count
        // and price as typed, then a last field; the two-part test shows the same form.
        assertEquals("801^5^40^1", bills.get(0).getString("details"));
        Intent list = new Intent();
        list.putExtra("tag", 0);
        host.open(OutInWhidActivity.class, list);
        ListView rows = (ListView) host.find("xListView");
        // Three entries: the list's header, the one saved bill and the footer, so row 1 is the
        // bill.
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(rows.getAdapter().getView(1, null, rows)).contains("入仓单"));
        assertTrue(AppHost.visibleTexts(rows.getAdapter().getView(1, null, rows)).contains("1 项 5件"));
        // Tapping the row reopens the bill on the same edit screen, which lists its part again.
        host.item("xListView", 1);
        assertEquals(InWhidSaveActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "机油"));
        host.back();
        rows = (ListView) host.find("xListView");
        // Auditing changes the bill's state and brings the balance of its part to 5; only after
        // that is the bill deleted.
        rowButton(rows, "tv_examine");
        assertEquals("1", StubServer.store().records("serstkotherinout").get(0).getString("state"));
        assertEquals("5", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
        rowButton(rows, "tv_del");
        assertEquals(0, StubServer.store().records("serstkotherinout").size());
    }

    /** Two parts picked through the part search (配件选择) go on one bill: the second pick comes back to the bill too. */
    @Test
    public void twoPartsPickedFromTheSearchAreSavedOnOneBill() {
        // A second part with id 802 is added beside the seeded one, so pick takes row 1 for the
        // seeded part and row 2 for this one.
        StubServer.store().records("product").add(JSONObject.parseObject(
                "{id:802,rentid:1001,prodid:'802',prodcode:'LQ-01',prodname:'机滤',name:'机滤',whid:'1',fqty:'3',fprice:'20'}"));
        pick(1, "5", "40");
        pick(2, "2", "20");
        host.click("tv_save");
        assertEquals("801^5^40^1,802^2^20^1", StubServer.store().records("serstkotherinout").get(0).getString("details"));
    }

    /** A contact typed on the bill (领料人) stays on it through the part search and is saved with it. */
    @Test
    public void typedContactOutlivesThePartSearch() {
        // The contact is typed where lr_linkName leads, and back returns to the bill before the
        // part search opens.
        host.click("lr_linkName");
        host.type("et_custom", "王五");
        host.back();
        pick(1, "5", "40");
        host.click("tv_save");
        assertEquals("王五", StubServer.store().records("serstkotherinout").get(0).getString("empname"));
    }

    /** The bill list (出入仓单列表) shows every warehouse's bills, and only the chosen warehouse's once one is chosen. */
    @Test
    public void theListKeepsToTheChosenWarehouse() {
        // A second warehouse with id 2 lets one bill be saved into each; with both saved, the list
        // holds a header, two bills and a footer.
        StubServer.store().records("store").add(JSONObject.parseObject("{id:2,rentid:1001,name:'副仓',flag:'1'}"));
        inWarehouse("主仓", "5");
        host.open(InWhidSaveActivity.class, new Intent().putExtra("tag", 2));
        inWarehouse("副仓", "2");
        host.open(OutInWhidActivity.class, new Intent().putExtra("tag", 0));
        ListView rows = (ListView) host.find("xListView");
        assertEquals(4, rows.getAdapter().getCount());
        host.click("tv_whid");
        host.click("副仓");
        // Choosing 副仓 leaves the header, its one bill and the footer, and row 1 is that bill of 2
        // parts.
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(rows.getAdapter().getView(1, null, rows)).contains("1 项 2件"));
    }

    /** Loading more past the last bill ends the loading: the footer offers 查看更多 again. */
    @Test
    public void loadingPastTheLastBillEndsTheLoading() {
        inWarehouse("主仓", "5");
        host.open(OutInWhidActivity.class, new Intent().putExtra("tag", 0));
        // Only one bill exists, so asking for more finds nothing past it.
        host.click("查看更多");
        ListView rows = (ListView) host.find("xListView");
        assertEquals("查看更多", ((android.widget.TextView) rows.getAdapter().getView(2, null, rows)).getText().toString());
    }

    /** An out-bill (新增出仓单) of more than the warehouse holds is refused with a word and moves nothing; within it, audited, it takes the stock down. */
    @Test
    public void outBillBeyondTheStockIsRefused() {
        // Sets the main warehouse's stock of part 801 to 2, so the first pass with 3 exceeds it
        // and the second pass with 2 empties it.
        StubServer.store().records("serstkbalance").add(JSONObject.parseObject("{rentid:1001,prodid:801,whid:'1',fqty:'2',fprice:'40'}"));
        for (String count : new String[] {"3", "2"}) {
            host.open(InWhidSaveActivity.class, new Intent().putExtra("tag", 1));
            host.click("lr_whid");
            host.click("主仓");
            host.type("et_prod", "JY-01");
            host.key("et_prod");
            host.type("et_inStoreNums", count);
            host.type("et_money", "40");
            host.click("img_add");
            // On the accepted pass this one press both saves the bill and takes the stock down, as
            // the balance checked after the loop shows.
            host.click("tv_save_orexamine");
            if (count.equals("3")) {
                assertEquals("出仓数量不能大于可出库数量", ShadowToast.getTextOfLatestToast());
                assertEquals(0, StubServer.store().records("serstkotherinout").size());
                assertEquals("2", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
            }
        }
        // Only the pass of 2 left a bill, and it took the balance from 2 to 0.
        assertEquals(1, StubServer.store().records("serstkotherinout").size());
        assertEquals("0", StubServer.store().records("serstkbalance").get(0).getString("fqty"));
    }

    /** A saved bill reopened from the list (修改入仓单) shows its part's drawing number, car, origin and spec, as the picked part did. */
    @Test
    public void reopenedBillShowsItsPartsDetails() {
        // Gives the seeded part the details that the reopened bill is expected to show, joined by
        // two spaces.
        StubServer.store().records("product").get(0).putAll(JSONObject.parseObject("{drawingno:'15400-PLM-A02',fitcarname:'雅阁',addressname:'日本',spec:'5W-30'}"));
        inWarehouse("主仓", "5");
        host.open(OutInWhidActivity.class, new Intent().putExtra("tag", 0));
        host.item("xListView", 1);
        assertTrue(ShopLogin.listShows(host, "15400-PLM-A02  雅阁  日本  5W-30"));
    }

    /**
     * Picks the named warehouse by its shown text, adds part JY-01 with the given count at price
     * 40, then saves the bill.
     */
    private void inWarehouse(String warehouse, String count) {
        host.click("lr_whid");
        host.click(warehouse);
        host.type("et_prod", "JY-01");
        host.key("et_prod");
        host.type("et_inStoreNums", count);
        host.type("et_money", "40");
        host.click("img_add");
        host.click("tv_save");
    }

    /**
     * Opens the part search, confirms it, takes the given row back to the bill, then fills in
     * count and price and adds the line; the assertion checks that the pick returned to the bill
     * screen.
     */
    private void pick(int row, String count, String price) {
        host.click("img_prod_search");
        host.click("tv_ok");
        host.item("xLv", row);
        assertEquals(InWhidSaveActivity.class, host.current().getClass());
        host.type("et_inStoreNums", count);
        host.type("et_money", price);
        host.click("img_add");
    }

    /**
     * Builds the first bill row's view, finds the button by its id name in the app package's
     * resources and clicks it; settle lets the server's reply apply before the checks.
     */
    private void rowButton(ListView rows, String id) {
        android.view.View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(row.getResources().getIdentifier(id, "id", "com.synetec.keepcarhelp_full")).performClick();
        host.settle();
    }
}
