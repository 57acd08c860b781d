/*
 * Before each test, one supplier with id 601 is seeded as record 0 of the StubServer store's
 * "customer" records, and SupplyActivity is opened. Suppliers appear in lv_list from position 1,
 * so the seed is at row 1, and a supplier added in a test is record 1 and row 2. The add form's
 * choice fields open popup lists, and pick taps a row in the latest popup window. A row's totals
 * come from the "serstkotherinout" bills and "cwvoucher" payments seeded for supplier 601.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Suppliers: the list from the server (reloaded on return from the add and details screens), a supplier's details, and the new-supplier form's first check. */
@RunWith(RobolectricTestRunner.class)
public class SupplyActivityTest {

    private AppHost host;

    @Before
    public void openSuppliers() throws Exception {
        host = ShopLogin.logIn();
        JSONObject supplier = new JSONObject();
        supplier.put("id", 601);
        supplier.put("name", "华东配件");
        supplier.put("linkname", "王五");
        supplier.put("mobie", "13700000000");
        supplier.put("address", "长江路1号");
        StubServer.store().records("customer").add(supplier);
        host.open(SupplyActivity.class, null);
    }

    @Test
    public void listedSupplierOpensWithItsDetails() {
        assertTrue(ShopLogin.listShows(host, "华东配件"));
        // Row 1 is the seeded supplier, and its details screen shows the address and phone.
        host.item("lv_list", 1);
        assertEquals(SupplyDetailActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("长江路1号"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("13700000000"));
    }

    @Test
    public void aSupplierDeletedMeanwhileOpensWithoutDetails() {
        assertTrue(ShopLogin.listShows(host, "华东配件"));
        // The store is emptied after the list has loaded, and tapping the row must still open the
        // details screen.
        StubServer.store().records("customer").clear();
        host.item("lv_list", 1);
        assertEquals(SupplyDetailActivity.class, host.current().getClass());
    }

    @Test
    public void supplierRowShowsItsPurchasesAndWhatIsOwed() {
        JSONObject bill = new JSONObject();
        bill.put("supplierid", 601);
        bill.put("falgid", 1);
        bill.put("stocked", 1);
        // One stocked bill with qty 3 at 300 comes to 900; less the 200 paid by the voucher below,
        // that gives the 700 the row must show.
        bill.put("detaillist", com.alibaba.fastjson.JSON.parseArray("[{\"qty\":\"3\",\"price\":\"300\"}]"));
        StubServer.store().records("serstkotherinout").add(bill);
        JSONObject paid = new JSONObject();
        paid.put("customerid", 601);
        // direction -1 marks the voucher as a payment to supplier 601.
        paid.put("direction", -1);
        paid.put("amt", "200");
        StubServer.store().records("cwvoucher").add(paid);
        host.open(SupplyActivity.class, null);
        View row = ShopLogin.listWith(host, com.synetec.keepcarhelp.basis_modle.adapter.BasicSupplyAdapt.class).getAdapter().getView(1, null, null);
        java.util.List<String> texts = AppHost.visibleTexts(row);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("华东配件", "700")));
        // The value right after the label 交易 is the purchase count, and the value right after 笔，退货
        // is the return count.
        assertEquals("one purchase", "1", texts.get(texts.indexOf("交易") + 1));
        assertEquals("no returns", "0", texts.get(texts.indexOf("笔，退货") + 1));
    }

    /**
     * Without a row argument the first choice, row 0, is picked.
     */
    private void pick(String view) {
        pick(view, 0);
    }

    private void pick(String view, int row) {
        host.click(view);
        // The popup is the latest window Robolectric's shadow application recorded, and the first
        // child of its content view is taken as the choice list.
        ListView choices = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        choices.performItemClick(null, row, row);
        // settle lets the popup close and the chosen value show before the next step.
        host.settle();
    }

    /** The relation chosen on the add screen (客户) is the one stored. */
    @Test
    public void newSupplierKeepsTheChosenRelation() {
        host.click("rl_add");
        host.type("et_addsupply_name", "江南汽配");
        pick("tv_supply_jiesuan");
        pick("tv_province");
        host.type("et_supply_adresss_detail", "中山路2号");
        host.type("et_supply_tel", "13700000002");
        host.type("et_supply_fuzeren", "钱七");
        // Row 1 of the relation popup is picked, and it is stored as flag "1".
        pick("tv_supplydetail_iskehu", 1);
        host.click("title_sure");
        JSONObject added = StubServer.store().records("customer").get(1);
        assertEquals(added.toString(), "1", added.getString("flag"));
    }

    @Test
    public void newSupplierIsStoredListedAndChanged() {
        host.click("rl_add");
        host.type("et_addsupply_name", "江南汽配");
        pick("tv_supply_jiesuan");
        pick("tv_province");
        host.type("et_supply_adresss_detail", "中山路2号");
        host.type("et_supply_tel", "13700000002");
        host.type("et_supply_fuzeren", "钱七");
        host.click("title_sure");
        assertEquals(SupplyActivity.class, host.current().getClass());
        JSONObject added = StubServer.store().records("customer").get(1);
        assertEquals("江南汽配", added.getString("name"));
        // Row 0 of the settlement popup is stored as paymentid "1".
        assertEquals("1", added.getString("paymentid"));
        assertEquals("11001", added.getString("customertypeid")); // the seed's first type, offered first
        assertTrue("listed on return", ShopLogin.listShows(host, "江南汽配"));
        // Row 2 is the new supplier, below the seeded one at row 1.
        host.item("lv_list", 2);
        assertEquals(SupplyDetailActivity.class, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).containsAll(java.util.Arrays.asList("钱七", "现金结算", "普通客户", "供应商")));
        assertTrue("修改 on the screen", ShopLogin.onScreen(host, "title_sure"));
        // On the details screen title_sure opens the edit form, with the province already set to
        // the row-0 choice.
        host.click("title_sure");
        assertEquals("北京市", ((android.widget.TextView) host.find("tv_province")).getText().toString());
        host.type("et_supply_adresss_detail", "中山路8号");
        host.type("et_supply_fuzeren", "钱八");
        host.click("title_sure");
        // The edit overwrites record 1 and does not add a record.
        assertEquals("中山路8号", StubServer.store().records("customer").get(1).getString("address"));
        assertEquals(SupplyDetailActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("中山路8号"));
        // Going back reloads the list, so the changed contact shows there.
        host.click("rl_back");
        assertEquals(SupplyActivity.class, host.current().getClass());
        assertTrue("the list shows the change on return", ShopLogin.listShows(host, "钱八"));
    }

    @Test
    public void newSupplierWithoutNameIsRefused() {
        host.click("rl_add");
        assertEquals(AddSupplyActivity.class, host.current().getClass());
        assertTrue("保存 on the screen", ShopLogin.onScreen(host, "title_sure"));
        host.click("title_sure");
        assertEquals("请补充完供应商名称信息", ShadowToast.getTextOfLatestToast());
        // The refused save leaves only the seeded supplier.
        assertEquals(1, StubServer.store().records("customer").size());
    }

    @Test
    public void searchByPhoneListsOnlyThatSupplier() {
        JSONObject other = new JSONObject();
        other.put("name", "江南汽配");
        other.put("mobie", "13700000001");
        StubServer.store().records("customer").add(other);
        host.click("rl_search");
        // getChildAt reads the search form's laid-out rows: child 2 holds the phone field, and the
        // last child holds the OK button.
        ListView rows = (ListView) host.find("listView");
        ((EditText) rows.getChildAt(2).findViewById(com.synetec.keepcarhelp_full.R.id.et_style_text_context)).setText("13700000001");
        rows.getChildAt(rows.getChildCount() - 1).findViewById(com.synetec.keepcarhelp_full.R.id.tv_ok).performClick();
        host.settle();
        assertEquals(SupplyActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "江南汽配"));
        assertFalse(ShopLogin.listShows(host, "华东配件"));
    }

    /** A supplier saved with 启用 shows 启用, opens ticked for 修改, and stays enabled when saved. */
    @Test
    public void enabledSupplierStaysEnabledWhenEdited() {
        host.click("rl_add");
        host.type("et_addsupply_name", "金盾刹车");
        // The 启用 box is ticked before the save.
        host.click("cb_supply_qiyong");
        pick("tv_supply_jiesuan");
        pick("tv_province");
        host.type("et_supply_adresss_detail", "学院路5号");
        host.type("et_supply_tel", "13766554433");
        host.type("et_supply_fuzeren", "许文博");
        host.click("title_sure");
        // Row 2 opens the new supplier's details, and these must show 启用.
        host.item("lv_list", 2);
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("启用"));
        host.click("title_sure");
        assertTrue(((android.widget.CheckBox) host.find("cb_supply_qiyong")).isChecked());
        host.click("title_sure");
        // Saving the edit without touching the box keeps isdelete at "0".
        assertEquals("0", StubServer.store().records("customer").get(1).getString("isdelete"));
    }
}
