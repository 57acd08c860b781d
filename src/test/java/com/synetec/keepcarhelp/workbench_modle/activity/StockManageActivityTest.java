/*
 * Each test starts from a seeded stub server into which partsComeIn audits one warehouse-in bill,
 * 5 of code 6901234567890 at 40 and 3 of 6901234567891 at 20, before opening the stock screen.
 * bill(...) replays how a user builds such a bill: it searches each code, types quantity and
 * price, adds the line, then saves and audits. The tests then read the stock list and totals, the
 * flow and detail screens, the scanner and the title-bar menus to check what audited, merely saved
 * and counted bills did to the stock.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Stock (库存管理): what the warehouse bills, the picking and the stock checks moved, part by part, with its totals,
 * its flow and its details.
 */
@RunWith(RobolectricTestRunner.class)
public class StockManageActivityTest {

    private AppHost host;

    @Before
    public void partsComeIn() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        // The two codes are JY-01 机油 and LQ-01 机滤, as the later searches show; stock starts at 8
        // pieces worth 5*40 + 3*20 = 260.
        bill(2, "6901234567890", "5", "40", "6901234567891", "3", "20");
        host.open(StockManageActivity.class, null);
    }

    /** A new warehouse-in (tag 2) or -out (tag 1) bill of parts found by their bar codes, saved and audited. */
    private void bill(int tag, String... codeQtyPrice) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        host.open(InWhidSaveActivity.class, intent);
        // codeQtyPrice is read in triples of code, quantity and price, so its length must be a
        // multiple of three or the index i + 2 runs past its end.
        for (int i = 0; i < codeQtyPrice.length; i += 3) {
            EditText code = (EditText) host.find("et_prod");
            code.setText(codeQtyPrice[i]);
            // The search action looks the part up by its code; settle lets the lookup finish
            // before quantity and price are typed.
            code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            host.settle();
            host.type("et_inStoreNums", codeQtyPrice[i + 1]);
            host.type("et_money", codeQtyPrice[i + 2]);
            host.click("img_add");
        }
        // tv_save_orexamine saves and audits in one tap, while tv_save only saves, as
        // savedBillMovesNothingUntilAudited shows.
        host.click("tv_save_orexamine");
    }

    private ListView list() {
        return (ListView) host.find("xListView");
    }

    private String row(ListView list, int position) {
        return AppHost.visibleTexts(list.getAdapter().getView(position, null, list)).toString();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void auditedBillsMoveTheStockAndItsTotals() {
        assertEquals(4, list().getAdapter().getCount()); // header, two parts, footer
        assertTrue(row(list(), 1), row(list(), 1).contains("JY-01  机油") && row(list(), 1).contains("5"));
        // Totals from the setup: 2 kinds of part, 5 + 3 = 8 pieces, 5*40 + 3*20 = 260.
        assertEquals("2", text("tv_variety"));
        assertEquals("8", text("tv_nums"));
        assertEquals("260", text("tv_stockCost"));
        // Taking 2 of JY-01 out at 40 leaves 8 - 2 = 6 pieces worth 260 - 2*40 = 180.
        bill(1, "6901234567890", "2", "40");
        host.open(StockManageActivity.class, null);
        assertEquals("6", text("tv_nums"));
        assertEquals("180", text("tv_stockCost"));
        EditText et = (EditText) host.find("et");
        et.setText("机滤");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        // Searching 机滤 leaves one part row between header and footer, and the totals follow the
        // filter: only LQ-01's 3 pieces.
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("3", text("tv_nums"));
    }

    /** A bill only saved (not audited) leaves the stock as it is. */
    @Test
    public void savedBillMovesNothingUntilAudited() {
        Intent intent = new Intent();
        intent.putExtra("tag", 2);
        host.open(InWhidSaveActivity.class, intent);
        EditText code = (EditText) host.find("et_prod");
        code.setText("6901234567890");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        host.type("et_inStoreNums", "7");
        host.type("et_money", "40");
        host.click("img_add");
        host.click("tv_save");
        host.open(StockManageActivity.class, null);
        // The bill of 7 was only saved, so the total stays at the setup's 8.
        assertEquals("8", text("tv_nums"));
    }

    @Test
    public void rowsFlowListsItsMovementsWithTheBalanceAfterEach() {
        // A second in-bill of 5 at 60 gives JY-01 10 pieces worth 5*40 + 5*60 = 500.
        bill(2, "6901234567890", "5", "60");
        host.open(StockManageActivity.class, null);
        host.click("tv_stream_yaw");
        assertEquals(StockFlowActivity.class, host.current().getClass());
        ListView flows = (ListView) host.find("xListView");
        // Four entries: the two in-bills of JY-01 between header and footer; row 2 carries the
        // second in-bill with the running balance after it.
        assertEquals(4, flows.getAdapter().getCount());
        assertTrue(row(flows, 2), row(flows, 2).contains("发生数: +5") && row(flows, 2).contains("结存数: +10") && row(flows, 2).contains("结存额: 500.00"));
    }

    @Test
    public void stockCheckBringsThePartToTheCountedQuantity() {
        host.click("tv_check_yaw");
        host.type("et", "4");
        // Counting JY-01 at 4 against its book 5 takes one piece worth 40 out: 8 - 1 = 7 pieces
        // and 260 - 40 = 220.
        host.click("tv_reviseCheck");
        assertEquals("7", text("tv_nums"));
        assertEquals("220", text("tv_stockCost"));
        // the check's bill: counted 4 against the book's 5, a loss of 1, with its part, date and person
        host.open(CheckDocnoDatasActivity.class, null);
        String check = row((ListView) host.find("xLv"), 1);
        assertTrue(check, check.contains("JY-01  机油") && check.contains("盘亏") && check.contains("-1"));
        assertTrue(check, check.contains("4") && check.contains("5") && check.contains("店长") && !check.contains("null"));
    }

    @Test
    public void rowOpensThePartsDetailsWithItsStock() {
        // Position 1 is JY-01, the first part after the header, with its 5 pieces in stock.
        host.item("xListView", 1);
        assertEquals(PartsDetailsActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.find("tv_name")).contains("JY-01  机油"));
        assertEquals("库存数:5", text("tv_stockNums"));
    }

    /** A part added here (新建配件) with only its code, drawing number, name and price shows nothing, not "null", for what it was not given. */
    @Test
    public void newPartsDetailsShowNoNull() {
        host.open(com.synetec.keepcarhelp.basis_modle.activity.AddShopProduceActivity.class, null);
        host.type("et_code", "SC-01");
        host.type("et_drawno", "04465-33450");
        host.type("et_name", "刹车片");
        host.type("et_price", "90");
        host.click("tv_finish");
        bill(2, "SC-01", "2", "70");
        host.open(StockManageActivity.class, null);
        // SC-01 comes after the two setup parts, so its row is at position 3.
        host.item("xListView", 3);
        assertEquals("SC-01  刹车片", text("tv_name"));
        assertFalse(AppHost.visibleTexts(host.frontRoot()).toString().contains("null"));
    }

    /** The scanner's manual entry (no camera here) hands back the code, and the stock is searched by it. */
    @Test
    public void scannedCodeSearchesTheStock() {
        host.click("img_scan");
        assertEquals(com.synetec.keepcarhelp.common.activity.MipcaActivityCapture.class, host.current().getClass());
        // The manual-entry field is found as child 1 of the bar that holds the 确定 button, so this
        // depends on that layout order.
        android.view.ViewGroup bar = (android.view.ViewGroup) host.find("确定").getParent();
        ((EditText) bar.getChildAt(1)).setText("6901234567891");
        host.click("确定");
        assertEquals(StockManageActivity.class, host.current().getClass());
        // Code 6901234567891 is LQ-01, so one part row is left between header and footer.
        assertEquals(3, list().getAdapter().getCount());
        assertTrue(row(list(), 1).contains("LQ-01  机滤"));
    }

    /** The title bar's 新建 and list menus: icons that show, each opening a menu of its entries alone. */
    @Test
    public void titleBarMenusShowTheirEntriesAlone() {
        for (String menu : new String[] {"img_add", "img_more"}) {
            android.widget.ImageView icon = (android.widget.ImageView) host.find(menu);
            // Each icon needs a drawable and a laid-out, non-zero size, so an icon that is present
            // but unsized fails.
            assertTrue(menu, icon.getDrawable() != null && icon.getWidth() > 0 && icon.getHeight() > 0);
        }
        host.click("img_add");
        android.view.View menu = host.frontRoot();
        // The exact list of texts means no entry other than these five may show in the menu.
        assertEquals("[新建领料出仓单, 新建退料入仓单, 新建出仓单, 新建入仓单, 新建配件]", AppHost.visibleTexts(menu).toString());
        assertNull("no fields in the menu", menu.findViewById(com.synetec.keepcarhelp_full.R.id.et_discount));
        host.click("新建入仓单");
        assertEquals(InWhidSaveActivity.class, host.current().getClass());
    }
}
