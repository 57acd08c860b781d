package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A supplier's statement, opened from its details: its bills and the payable balance (DuiZhangInfoFragment). */
@RunWith(RobolectricTestRunner.class)
public class DuiZhangInfoActivityTest {

    private AppHost host;

    @Before
    public void openStatement() throws Exception {
        host = ShopLogin.logIn();
        JSONObject supplier = new JSONObject();
        supplier.put("id", 601);
        supplier.put("name", "华东配件");
        StubServer.store().records("customer").add(supplier);
        JSONObject bill = new JSONObject();
        bill.put("supplierId", "601");
        bill.put("name", "采购入库单");
        bill.put("billcode", "CG0001");
        bill.put("amt", "300");
        bill.put("paidamt", "100");
        bill.put("tlamt", "300");
        StubServer.store().records("supplierbilldetail").add(bill);
        JSONObject other = new JSONObject();
        other.put("supplierId", "602");
        other.put("name", "采购入库单");
        other.put("billcode", "CG0002");
        other.put("amt", "50");
        other.put("paidamt", "0");
        other.put("tlamt", "50");
        StubServer.store().records("supplierbilldetail").add(other);
        DuiZhangInfoActivity.pag = 0;
        host.open(SupplyActivity.class, null);
        host.item("lv_list", 1);
        host.click("ll_yingshouzhang");
    }

    @Test
    public void supplierBillsAndBalanceShow() {
        assertEquals(DuiZhangInfoActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "CG0001"));
        assertTrue(!ShopLogin.listShows(host, "CG0002"));
        assertTrue(ShopLogin.listShows(host, "应付余额：￥200.0"));
    }
}
