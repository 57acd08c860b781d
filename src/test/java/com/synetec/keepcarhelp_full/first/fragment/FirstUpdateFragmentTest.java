/*
 * Robolectric tests of the app's first page, each starting from a logged-in main screen built by
 * ShopLogin.mainScreen over the stub server. Most tests add repair orders, receipts or vouchers
 * for shop 1001 to the stub store, make the page reload by opening a screen and coming back, and
 * check the tile figures against sums of those records. Others follow a tile to the screen it
 * opens and check its list, state tags or totals, or drive the period picker and the message list.
 * Dates are built from the current clock, so today, yesterday and this month move with the run
 * date.
 */
package com.synetec.keepcarhelp_full.first.fragment;

import static com.synetec.keepcarhelp_full.ShopLogin.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewPreviewingActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SubscribeActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.RepairingActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_full.first.activity.MyMessageListActivity;
import com.synetec.keepcarhelp_full.first.activity.TodayBusinessUpdateActivity;
import com.synetec.keepcarhelp_full.statistics.activity.AssetsActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.RepairdOfferListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The first page (FirstUpdateFragment): its counters, the message bell and its list, the day's business and its period, the assets. */
@RunWith(RobolectricTestRunner.class)
public class FirstUpdateFragmentTest {

    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = ShopLogin.mainScreen();
    }

    @Test
    public void countersShowTheShopsReservationsQuotesCarsAndTheDaysFigures() {
        assertEquals("智修宝", text(host, "tv_title"));
        assertEquals("2", text(host, "tv_yetSubscribe"));
        assertEquals("3", text(host, "tv_offer"));
        assertEquals("1", text(host, "tv_service"));
        // Only the leading digit is checked, so whatever text this view puts after the count is
        // left free.
        assertTrue(text(host, "tv_inCarNums").startsWith("1"));
        assertEquals("2", text(host, "tv_message_indicate"));
        assertEquals("报价单数：3", text(host, "tv_offerNums"));
        // 3 quotes with one converted gives 1/3, shown as 33%; the conversion test below ends at 2
        // of 3 shown as 67%, so this share is rounded to the nearest percent.
        assertEquals("报价转化：33%", text(host, "tv_offerToRepairdScale"));
        // the seed's settled order and cash receipt are of an earlier day
        assertEquals("0 元", text(host, "tv_todayBusiness"));
        assertEquals("0 辆", text(host, "tv_todayOutCar"));
    }

    /** 今日进厂 counts the cars in the shop that came in today, 今日出厂 the cars out today: each the rows of the list it opens. */
    @Test
    public void theDaysTurnoverIncomeAndCarsInAndOutAreTheShopsOrdersAndReceiptsOfToday() {
        // Same pattern as the records' date fields, taken from the clock, so these records fall on
        // today.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        // Of these four, only the state '1' order counts as a car in today: the state '5' order
        // came in today too but counts as out, the state '2' one is from 2020 and the state '-4'
        // one is left out, giving 1 辆 in and 1 辆 out.
        repairs.add(JSON.parseObject("{rentid:1001,state:'1',platenumber:'京C30001',entrydate:'" + now + "'}"));
        // Its tlamt of 250 is the whole of today's turnover here, since the seed's settled order
        // is of an earlier day.
        repairs.add(JSON.parseObject("{rentid:1001,state:'5',platenumber:'京C30002',entrydate:'" + now + "',factorydate:'" + now + "',tlamt:'250'}"));
        repairs.add(JSON.parseObject("{rentid:1001,state:'2',platenumber:'京C30003',entrydate:'2020-01-05 09:00:00'}"));
        repairs.add(JSON.parseObject("{rentid:1001,state:'-4',platenumber:'京C30004',entrydate:'" + now + "'}"));
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'200'}"));
        // Only shop 1001's receipt counts: income is 200, not 200 + 70 = 270.
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1002,dates:'" + now + "',money:'70'}"));
        // Opening the reservations and coming back is what makes the page reload; asserting
        // straight away would read figures loaded before these records were added.
        host.click("lr_yetSubscribe");
        host.back(); // the page asks for its figures again each time it shows
        assertEquals("250 元", text(host, "tv_todayBusiness"));
        assertEquals("200 元", text(host, "tv_todayMoney"));
        assertEquals("1 辆", text(host, "tv_todayInCar"));
        assertEquals("1 辆", text(host, "tv_todayOutCar"));
        host.click("lr_todayInCar");
        // Keeps only the plate texts, which start with 京, dropping the row's other texts.
        assertEquals(Arrays.asList("京C30001"), ShopLogin.rowTexts(host, "xListView").stream().filter(t -> t.startsWith("京")).collect(java.util.stream.Collectors.toList()));
        host.back();
        host.click("lr_todayOutCar");
        assertEquals(Arrays.asList("京C30002"), ShopLogin.rowTexts(host, "xListView").stream().filter(t -> t.startsWith("京")).collect(java.util.stream.Collectors.toList()));
    }

    /** 营业额 and 收入 count today's income vouchers as the screens they open do (其他业务, 其他收入); yesterday's stays out. */
    @Test
    public void theDaysTurnoverAndIncomeCountTodaysIncomeVouchersAsTheScreensTheyOpen() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // One day of 86400000 ms before now, so it falls on yesterday's date.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        // Turnover 103 = 65 cash quick sale + 38 today's voucher; income 203 = 65 + the 100
        // receipt_type '2' receipt + 38. The 100 is income but not turnover, and yesterday's 50
        // voucher is in neither.
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'65',paymentid:'1',repairid:''}"));
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'100',receipt_type:'2'}"));
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'1',subjectname:'废品',amt:'38',dates:'" + now + "'}"));
        StubServer.store().records("cwvoucher").add(JSON.parseObject("{rentid:1001,t:'1',subjectname:'废品',amt:'50',dates:'" + yesterday + "'}"));
        host.click("lr_yetSubscribe");
        host.back(); // the page asks for its figures again each time it shows
        assertEquals("103 元", text(host, "tv_todayBusiness"));
        assertEquals("203 元", text(host, "tv_todayMoney"));
        host.click("lr_todayBusiness");
        // startsWith because this total carries more text after the number; the detail screen must
        // agree with the tile's 103.
        assertTrue(text(host, "tv_allMoney").startsWith("103"));
        host.back();
        host.click("lr_todayMoney");
        // The assets screen writes 元 with no space, unlike the tile's "203 元".
        assertEquals("203元", text(host, "tv_inCapitalMoney"));
    }

    @Test
    public void receivingAReservedCarMovesItFromTheReservationsToTheQuotesAndFollowsTheShopsPrecheckSetting() {
        host.click("lr_yetSubscribe");
        // Position 1 is the first reservation, past the list's header.
        host.item("xListView", 1);
        host.click("tv_jieCarOrClose");
        // the shop's AutoPrecheck parameter is "1": a received car goes to the pre-check first
        assertEquals(JieCarOrOfferNewPreviewingActivity.class, host.current().getClass());
        // Two steps back: out of the pre-check screen, then out of the reservation list to the
        // first page, which reloads its counters.
        host.back();
        host.back();
        // The received reservation leaves the reservations (2 to 1) and joins the quotes (3 to 4).
        assertEquals("1", text(host, "tv_yetSubscribe"));
        assertEquals("4", text(host, "tv_offer"));
    }

    /** 报价 (是) on a quote before the job makes it a repair order at the quote stage, once: the ring's figures follow. */
    @Test
    public void aQuoteTurnedIntoARepairOrderMovesTheQuotePanelAndTheQuoteTile() {
        // The ring opens the quote list; the row, tv_ok and tv_inOffer steps are then run twice on
        // the same quote.
        host.click("roundProgressBar");
        host.item("xLv", 2);
        host.click("tv_ok");
        host.click("tv_inOffer");
        assertEquals(RepairdOfferListActivity.class, host.current().getClass());
        // Repeating the steps on the same quote must not make a second order: the counts below
        // expect one more conversion only, 1 to 2, and 2 of 3 quotes shows as 67%.
        host.item("xLv", 2);
        host.click("tv_ok");
        host.click("tv_inOffer");
        host.back();
        assertEquals("转化单数：2", text(host, "tv_offerToRepaird"));
        assertEquals("报价转化：67%", text(host, "tv_offerToRepairdScale"));
        assertEquals("4", text(host, "tv_offer"));
        // The order made from the quote is the last repair record in the stub, with plate 京A10012.
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        assertEquals("京A10012", repairs.get(repairs.size() - 1).getString("platenumber"));
    }

    @Test
    public void tilesOpenTheListsTheyCount() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        // Two orders waiting at the cashier (state '3'), one entered today and one yesterday; the
        // 待收银 tile counts both, and only the 昨天 tab narrows them to yesterday's.
        repairs.add(JSON.parseObject("{rentid:1001,state:'3',platenumber:'京A20003',entrydate:'" + day.format(new Date()) + " 08:00:00'}"));
        repairs.add(JSON.parseObject("{rentid:1001,state:'3',platenumber:'京A20013',entrydate:'" + day.format(new Date(System.currentTimeMillis() - 86400000L)) + " 08:00:00'}"));
        // A state '5' order marked visit '1', expected among the cars to follow up.
        repairs.add(JSON.parseObject("{rentid:1001,state:'5',visit:'1',platenumber:'京A20005',factorydate:'2024-05-06 17:00:00'}"));
        host.click("lr_offer");
        // The 报价 tile's counter opens the reservation screen (SubscribeActivity), whose list must
        // hold the three seeded 京A1000x plates and not 沪B67890.
        assertEquals(SubscribeActivity.class, host.current().getClass());
        List<String> texts = ShopLogin.rowTexts(host, "xListView");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("京A10004", "京A10005", "京A10006")));
        assertFalse(texts.contains("沪B67890"));
        host.back();
        host.click("lr_service");
        assertEquals(RepairingActivity.class, host.current().getClass());
        host.back();
        assertEquals(Arrays.asList("2", "待收银"), AppHost.visibleTexts(host.find("lr_collect"))); // the orders waiting at the cashier
        assertTrue(AppHost.visibleTexts(host.find("lr_settle")).contains("待结算"));
        host.click("lr_collect");
        // Before a tab is chosen the list shows both state '3' orders, today's first and then
        // yesterday's.
        assertEquals(Arrays.asList("京A20003", "京A20013"), ShopLogin.rowTexts(host, "xListView").stream().filter(t -> t.startsWith("京")).collect(java.util.stream.Collectors.toList()));
        host.click("昨天"); // the list's date tabs carry their words and list the orders that came in that day, each tagged with its state
        // The view tied to the 昨天 tab turns visible once that tab is chosen.
        assertEquals(View.VISIBLE, host.find("v_yesterday").getVisibility());
        assertEquals(Arrays.asList("京A20013", "待收银"), ShopLogin.rowTexts(host, "xListView").stream().filter(t -> t.startsWith("京") || t.equals("待收银")).collect(java.util.stream.Collectors.toList()));
        host.back();
        assertEquals("2", text(host, "tv_visit")); // 待跟进: the cars out of the shop (已出厂)
        host.click("lr_visit");
        // The seeded 京A10007 and the state '5' 京A20005 added above are both listed to follow up.
        assertTrue(ShopLogin.rowTexts(host, "xListView").containsAll(Arrays.asList("京A10007", "京A20005")));
        host.back();
        host.click("roundProgressBar");
        assertEquals(RepairdOfferListActivity.class, host.current().getClass());
    }

    /** Under 全部 a reservation and a pre-check carry their states' names, as 预约 and 预检 name them. */
    @Test
    public void aReservationAndAPrecheckUnderAllAreTaggedWithTheirStates() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        // A state '10' and a state '11' order, expected tagged 预约 and 预检 under 全部.
        repairs.add(JSON.parseObject("{rentid:1001,state:'10',platenumber:'京C40010',entrydate:'" + now + "'}"));
        repairs.add(JSON.parseObject("{rentid:1001,state:'11',platenumber:'京C40011',entrydate:'" + now + "'}"));
        host.click("lr_settle");
        host.click("待结算");
        host.click("全部");
        // The 京C4 search, run by the key on et, keeps just the two orders added here, so the tag
        // list holds exactly those two in order.
        host.type("et", "京C4");
        host.key("et");
        ListView list = (ListView) host.find("xListView");
        List<String> tags = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) { // the list's own header and footer carry no state tag
            // getView with a null convertView builds each row afresh, so rows outside the visible
            // area are read too.
            View row = list.getAdapter().getView(i, null, list);
            TextView plate = row.findViewById(com.synetec.keepcarhelp_full.R.id.tv_paiName), tag = row.findViewById(com.synetec.keepcarhelp_full.R.id.tv_change);
            if (tag != null) tags.add(plate.getText() + " " + tag.getText());
        }
        assertEquals(Arrays.asList("京C40010 预约", "京C40011 预检"), tags);
    }

    @Test
    public void messageListShowsTheMessagesAndClearingEmptiesItOnTheServerAndHidesTheBadge() {
        host.click("rl_message");
        assertEquals(MyMessageListActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("机油库存不足"));
        // Clearing first asks for confirmation; only tv_confirm empties the store's message
        // records.
        host.click("tv_clear");
        assertEquals("确定清空所有消息？", text(host, "tv_content"));
        host.click("tv_confirm");
        assertEquals(0, StubServer.store().records("message").size());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("暂无数据"));
        host.back();
        // Back on the first page the badge that showed 2 is hidden, rather than showing 0.
        assertEquals(View.GONE, host.find("tv_message_indicate").getVisibility());
    }

    /** Today's settled order (its lines: parts 2 x 90, labour 70: its labour bar at 70 of 250), an order still in the shop (50), quick sales by card (150) and in cash (30) and a receivable collected (60, no new business). */
    @Test
    public void todayBusinessTileOpensTheDaysTotalsByKindAndEachKindsDetail() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        // Settled today (state '4', out today) with tlamt 250, which equals its parts line (2 × 90
        // = 180) plus its labour line (70) below.
        repairs.add(JSON.parseObject("{id:741,rentid:1001,state:'4',entrydate:'" + now + "',factorydate:'" + now + "',tlamt:'250'}"));
        StubServer.store().records("serrepairdetail").add(JSON.parseObject("{rentid:1001,repairid:741,type_:'30',pid:'801',qty:'2',price:'90'}"));
        StubServer.store().records("serrepairdetail").add(JSON.parseObject("{rentid:1001,repairid:741,type_:'1',pname:'更换机油',amt:'70'}"));
        repairs.add(JSON.parseObject("{rentid:1001,state:'1',entrydate:'" + now + "',tlamt:'50'}"));
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'150',receipt_type:'4'}"));
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'60',receipt_type:'2'}"));
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'30',paymentid:'1',repairid:''}"));
        // Total 430 = 250 settled + 50 still in the shop + 150 card + 30 cash; the 60 receivable
        // collected is left out. Quick sales 180 = 150 + 30.
        host.click("lr_todayBusiness");
        assertEquals(TodayBusinessUpdateActivity.class, host.current().getClass());
        assertTrue(text(host, "tv_allMoney").startsWith("430"));
        assertTrue(text(host, "tv_sltlMoney").startsWith("180"));
        host.click("lr_service");
        assertEquals("已结:250 未结:50", text(host, "tv_serviceSettleMoney"));
        assertEquals("配件:180 工时:70", text(host, "tv_serviceHour"));
        // Labour 70 of the settled 250 is 28%, the bar's progress.
        assertEquals(28, ((ProgressBar) host.find("pg_serviceHour")).getProgress());
    }

    @Test
    public void incomeTileOpensTheAssetsWithTheAccountsAndTheirBalance() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A receipt of 300 dated today, expected as the income line on the assets screen.
        StubServer.store().records("cashierquickly").add(JSON.parseObject("{rentid:1001,dates:'" + now + "',money:'300'}"));
        host.click("lr_todayMoney");
        assertEquals(AssetsActivity.class, host.current().getClass());
        assertEquals("¥ 10000", text(host, "tv_money"));
        assertEquals("2", text(host, "tv_nums"));
        assertEquals("300元", text(host, "tv_inCapitalMoney"));
    }

    /** 自定义 posts a day without its leading zero ("-8"): the list ends on that day, not on the days whose text sorts before it (the 18th). */
    @Test
    public void aPeriodUpToAOneDigitDayListsTheOrdersUpToThatDay() {
        String month = new SimpleDateFormat("yyyy-MM-").format(new Date());
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        // Both orders fall in the current month, on the 8th and the 18th.
        repairs.add(JSON.parseObject("{rentid:1001,state:'3',platenumber:'京A20008',entrydate:'" + month + "08 08:00:00'}"));
        repairs.add(JSON.parseObject("{rentid:1001,state:'3',platenumber:'京A20018',entrydate:'" + month + "18 08:00:00'}"));
        host.click("lr_collect");
        // tv_appointTime opens the custom period; lr_endBg picks the end date, and tapping the row
        // 8 sets the end day to the 8th.
        host.click("tv_appointTime");
        host.click("lr_endBg");
        ShopLogin.tapRow(host, "8");
        host.click("tv_ok");
        List<String> texts = ShopLogin.rowTexts(host, "xListView");
        assertTrue(texts.toString(), texts.contains("京A20008") && !texts.contains("京A20018"));
    }

    @Test
    public void aPeriodEndingBeforeItStartsIsRefusedAndAValidOneIsTaken() {
        host.click("lr_todayBusiness");
        host.click("tv_period");
        host.click("lr_endBg");
        // Stepped back with img_beforeTime and set to day 1, the end falls before the start, which
        // the toast refuses.
        host.click("img_beforeTime");
        ShopLogin.tapRow(host, "1");
        host.click("tv_ok");
        assertEquals("结束时间不能早于开始时间哦!", ShadowToast.getTextOfLatestToast());
        // The refused period leaves the picker (rl_outside) open.
        assertEquals(View.VISIBLE, host.find("rl_outside").getVisibility());
        // Moving the start back the same way makes the period valid, and the picker closes.
        host.click("lr_startBg");
        host.click("img_beforeTime");
        ShopLogin.tapRow(host, "1");
        host.click("tv_ok");
        // describeFront is the failure message, showing which screen is in front if the picker
        // stays open.
        assertEquals(host.describeFront(), View.GONE, host.find("rl_outside").getVisibility());
    }
}
