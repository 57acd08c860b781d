/*
 * Opens the payment screen for one seeded online order and checks its title and amount. It then
 * checks that the Alipay choice ends in a payment-failed toast with the screen still open, and
 * that the WeChat choice is refused when the app isn't installed.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Paying an online order: the order's sums show; the billing stand-in answers unpaid and the page stays. */
@RunWith(RobolectricTestRunner.class)
public class PayOutActivityTest {

    private AppHost host;

    @Before
    public void openPayment() throws Exception {
        host = ShopLogin.logIn();
        JSONObject order = new JSONObject();
        order.put("id", 77);
        order.put("docno", "WD001");
        order.put("tlqty", "2");
        order.put("tlamt", "100");
        // The amount shown for payment is autamt 90, not the total tlamt 100.
        order.put("autamt", "90");
        order.put("decamt", "10");
        StubServer.store().records("order").add(order);
        Intent intent = new Intent();
        // idStr 77 matches the seeded order's id.
        intent.putExtra("idStr", "77");
        intent.putExtra("xpartsId", "3001");
        intent.putExtra("rentid", "1001");
        intent.putExtra("chainid", "2001");
        host.open(PayOutActivity.class, intent);
    }

    @Test
    public void orderShowsAndAlipayAnswersUnpaid() {
        assertEquals("网上订单：WD001", ((TextView) host.find("tv_title")).getText().toString());
        assertEquals("￥90", ((TextView) host.find("tv_payment_amount")).getText().toString());
        host.click("ly_alipay_pay");
        // Only the start of the toast is checked. String.valueOf turns a missing toast into
        // "null", which fails the check instead of throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertEquals(PayOutActivity.class, host.current().getClass());
        // The screen not finishing shows that a failed payment leaves it in place.
        assertTrue(!host.current().isFinishing());
    }

    @Test
    public void wechatWithoutTheAppIsRefused() {
        host.click("ly_wx_pay");
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
