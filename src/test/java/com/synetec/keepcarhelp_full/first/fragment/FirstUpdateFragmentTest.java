package com.synetec.keepcarhelp_full.first.fragment;

import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.first.activity.MyMessageListActivity;
import com.synetec.keepcarhelp_full.first.activity.TodayBusinessUpdateActivity;
import com.synetec.keepcarhelp_full.statistics.activity.AssetsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The first page: its counters, the message bell and its list, the day's business, the assets. */
@RunWith(RobolectricTestRunner.class)
public class FirstUpdateFragmentTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.mainScreen();
    }

    @Test
    public void countersShowTheShopsReservationsQuotesAndCarsInTheShop() {
        assertEquals("智修宝", text(host, "tv_title"));
        assertEquals("2", text(host, "tv_yetSubscribe"));
        assertEquals("3", text(host, "tv_offer"));
        assertTrue(text(host, "tv_inCarNums").startsWith("1"));
        assertEquals("2", text(host, "tv_message_indicate"));
    }

    @Test
    public void messageListShowsTheMessagesAndClearingEmptiesItOnTheServer() {
        host.click("rl_message");
        assertEquals(MyMessageListActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("机油库存不足"));
        host.click("tv_clear");
        assertEquals("确定清空所有消息？", text(host, "tv_content"));
        host.click("tv_confirm");
        assertEquals(0, StubServer.store().records("message").size());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("暂无数据"));
    }

    @Test
    public void todayBusinessTileOpensTheDaysTotalsByKind() {
        host.click("lr_todayBusiness");
        assertEquals(TodayBusinessUpdateActivity.class, host.current().getClass());
        assertTrue(text(host, "tv_allMoney").startsWith("400"));
    }

    @Test
    public void incomeTileOpensTheAssetsWithTheAccountsAndTheirBalance() {
        host.click("lr_todayMoney");
        assertEquals(AssetsActivity.class, host.current().getClass());
        assertEquals("¥ 10000", text(host, "tv_money"));
        assertEquals("2", text(host, "tv_nums"));
        assertEquals("300元", text(host, "tv_inCapitalMoney"));
    }
}
