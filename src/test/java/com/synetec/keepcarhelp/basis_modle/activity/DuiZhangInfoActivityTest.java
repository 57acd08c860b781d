/*
 * Logs in, restarts StubServer from the w2 seed, and seeds two suppliers of rent 1001. Bills are
 * made by driving the warehouse-in screen, so their records come from the app itself. One payment
 * voucher per supplier is added, dated today. The statement is reached from the supplier list's
 * first row, 华东配件, through ll_yingshouzhang. 华东 has an audited 5 × 40 = 200 bill and an unaudited
 * 40 bill that is not counted. It has paid 120, so 80 is left. 江北 owes 2 × 40 = 80 and has paid
 * 30, so 50 is left.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.basis_modle.modle.DynamicControlModle;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.workbench_modle.activity.InWhidSaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import stubserver.StubServer;

/**
 * A supplier's statement, opened from its details (DuiZhangInfoFragment): the audited warehouse-in bills that name it
 * (picked on the bill's 供应商 row) are payable, the expense vouchers that name it are its payments, each with the
 * supplier's settlement method; its details show what is left to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class DuiZhangInfoActivityTest {

    private AppHost host;

    @Before
    public void billsAndPayments() throws Exception {
        host = ShopLogin.logIn();
        StubServer.start(0, "src/test/resources/w2/seed.json");
        // Keys are unquoted and strings single-quoted, which fastjson's parser accepts. 601's
        // payname 月结 is the settlement method its rows show, and 602 has none.
        StubServer.store().records("customer").add(JSONObject.parseObject("{id:601,rentid:1001,name:'华东配件',flag:'2',payname:'月结'}"));
        StubServer.store().records("customer").add(JSONObject.parseObject("{id:602,rentid:1001,name:'江北配件',flag:'2'}"));
        inBill(2, "华东", "5", "40", "tv_save_orexamine");
        inBill(2, "华东", "1", "40", "tv_save"); // not audited: nothing payable yet
        inBill(2, "江北", "2", "40", "tv_save_orexamine");
        // Built from LocalDate.now(), so the voucher date moves with each run.
        String today = LocalDate.now() + " 10:00:00";
        // customerId ties each voucher to its supplier's id, as a string.
        StubServer.store().records("cwvoucher").add(JSONObject.parseObject("{id:901,rentid:1001,customerId:'601',direction:'-1',amt:'120',subjectname:'货款',dates:'" + today + "'}"));
        StubServer.store().records("cwvoucher").add(JSONObject.parseObject("{id:902,rentid:1001,customerId:'602',direction:'-1',amt:'30',subjectname:'货款',dates:'" + today + "'}"));
        // pag is static and outlives one test, so it is reset before the screens open.
        DuiZhangInfoActivity.pag = 0;
        host.open(SupplyActivity.class, null);
        host.item("lv_list", 1);
    }

    /**
     * Fills and saves one bill: tag sets the bill kind, 2 for in and 1 for the out bill of the
     * returns test. The supplier is picked as the first search row for part of its name, and JY-01
     * is entered by key. Count and unit price are typed before img_add adds the line. save names
     * the button: tv_save_orexamine saves and audits, tv_save only saves.
     */
    private void inBill(int tag, String supplier, String count, String price, String save) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        host.open(InWhidSaveActivity.class, intent);
        host.click("lr_supplier");
        host.type("et_custom", supplier);
        host.item("lv_search_list", 0);
        host.type("et_prod", "JY-01");
        host.key("et_prod");
        host.type("et_inStoreNums", count);
        host.type("et_money", price);
        host.click("img_add");
        host.click(save);
    }

    @Test
    public void auditedBillsArePayableAndVouchersPaid() {
        // ￥80 on the details is 200 payable minus 120 paid.
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("￥80"));
        host.click("ll_yingshouzhang");
        assertEquals(DuiZhangInfoActivity.class, host.current().getClass());
        assertEquals("华东配件", StubServer.store().records("serstkotherinout").get(0).getString("suppliername"));
        // 华东's documents are the audited bill and the voucher, one payable and one payment; the
        // unaudited bill is in none of them.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("全部单据  [2]"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("应付单据  [1]"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("付款单据  [1]"));
        // The header's texts in order: 200 payable, 120 paid, 80 left.
        assertTrue(ShopLogin.listShows(host, "[应付:, 200, 实付:, 120, 应付余额:, 80]"));
        // The audited bill: total 200 and nothing paid on it, with the balance shown to one
        // decimal.
        assertTrue(ShopLogin.listShows(host, "月结, 总额：200, 已付：0, 应付余额：￥200.0"));
        assertTrue(ShopLogin.listShows(host, "月结, 总额：120, 已付：120, 应付余额：￥0.0"));
        // Neither the unaudited 40 bill nor 江北's 80 bill may show.
        assertFalse(ShopLogin.listShows(host, "总额：40"));
        assertFalse(ShopLogin.listShows(host, "总额：80"));
    }

    /** The box searches on the keyboard's Enter (its action key, the field declaring none): a bill's number lists that bill alone. */
    @Test
    public void theSearchBoxListsTheBillItNames() {
        host.click("ll_yingshouzhang");
        host.click("editext"); // the first tap gives it focus, the second sets its Enter handler
        host.click("editext");
        // Record 0 is the first bill made, 华东's audited 200 bill.
        host.type("editext", StubServer.store().records("serstkotherinout").get(0).getString("docno"));
        host.key("editext");
        assertTrue(ShopLogin.listShows(host, "总额：200"));
        assertFalse(ShopLogin.listShows(host, "总额：120"));
        host.type("editext", "8888"); // no bill: the list empties
        host.key("editext");
        assertFalse(ShopLogin.listShows(host, "总额：200"));
    }

    @Test
    public void theTabsKeepTheirKind() {
        host.click("ll_yingshouzhang");
        DuiZhangInfoActivity statement = (DuiZhangInfoActivity) host.current();
        host.click("付款单据  [1]");
        // Index 2 of framents is the payment tab and index 1 the payable tab, each read from its
        // own xlistView.
        ListView payments = (ListView) statement.framents.get(2).getView().findViewById(com.synetec.keepcarhelp_full.R.id.xlistView);
        assertEquals(2, payments.getAdapter().getCount() - 2); // header and "more" rows
        assertTrue(AppHost.visibleTexts(payments.getAdapter().getView(2, null, payments)).contains("总额：120"));
        host.click("应付单据  [1]");
        ListView payable = (ListView) statement.framents.get(1).getView().findViewById(com.synetec.keepcarhelp_full.R.id.xlistView);
        assertTrue(AppHost.visibleTexts(payable.getAdapter().getView(2, null, payable)).contains("总额：200"));
    }

    /** Turned (the screen made again from its saved state), the statement still lists its bills and takes a search's pick. */
    @Test
    public void aRecreatedStatementListsItsBillsAndTakesASearch() {
        host.click("ll_yingshouzhang");
        // recreate rebuilds the activity from its saved state, and settle lets it load again.
        host.current().recreate();
        host.settle();
        assertTrue(ShopLogin.listShows(host, "[应付:, 200, 实付:, 120, 应付余额:, 80]"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("应付单据  [1]"));
        // Builds the answer the search screen gives: one dynamic field, supplier, of CtrlType "3",
        // and a map from field 0 to a pick whose keyStr 602 is 江北's id, sent with request code 3.
        DynamicControlModle field = new DynamicControlModle();
        field.Name = "supplier";
        field.CtrlType = "3"; // a picked supplier
        SaveSearchModel picked = new SaveSearchModel();
        picked.pag = "supplier";
        picked.keyStr = "602";
        HashMap<Integer, SaveSearchModel> map = new HashMap<>();
        map.put(0, picked);
        // as the search screen answers
        ((DuiZhangInfoActivity) host.current()).onActivityResult(3, Activity.RESULT_OK, new Intent()
                .putExtra("dynamicModles", new ArrayList<>(Collections.singletonList(field))).putExtra("mapModle", map));
        host.settle();
        // 江北: 2 × 40 = 80 payable, 30 paid, 50 left.
        assertTrue(ShopLogin.listShows(host, "[应付:, 80, 实付:, 30, 应付余额:, 50]"));
    }

    @Test
    public void returnsToTheSupplierAreTakenOffWhatIsOwed() {
        inBill(1, "华东", "2", "40", "tv_save_orexamine"); // an audited out bill: 2 returned
        host.open(SupplyActivity.class, null);
        host.item("lv_list", 1);
        // 200 minus 80 returned is 120 owed, and with 120 paid the details show ￥0.
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains("￥0"));
        host.click("ll_yingshouzhang");
        assertTrue(ShopLogin.listShows(host, "[应付:, 120, 实付:, 120, 应付余额:, 0]"));
        // The out bill lists as a row with a negative total, -80.
        assertTrue(ShopLogin.listShows(host, "月结, 总额：-80, 已付：0, 应付余额：￥-80.0"));
    }
}
