/*
 * Tests the professional version's main screen under Robolectric against the area-P seed in the
 * stub server. The screen is opened directly after login, and its workbench grid lists the cars in
 * the shop. Tests pick a car to settle it on account, in cash or again with discounts, and check
 * what the store records and other screens show afterwards. Others switch the four bottom tabs,
 * read the adviser's page and log out. Changes to stored orders take effect only once the grid
 * reloads, on reopening the screen or returning to it.
 */
package com.synetec.keepcarhelp_professiona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.MyInfoActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderSucessActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The professional version's main screen (started by Android from the manifest): its four pages and the workbench. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateActivityTest {

    private AppHost host;

    /**
     * Logs in against the area-P seed, then starts the main screen in front of the login's
     * activities.
     */
    @Before
    public void mainScreen() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(MainUpdateActivity.class, null);
    }

    @Test
    public void workbenchListsTheCarsInTheShopAndSettlesOneOnAccount() {
        android.widget.GridView cars = (android.widget.GridView) host.find("gv");
        assertEquals(2, cars.getAdapter().getCount()); // 京A10003 in repair too; none settled and paid
        // Builds the first cell's view through the adapter, so its texts can be read whether or
        // not it is on screen.
        assertTrue(AppHost.visibleTexts(cars.getAdapter().getView(0, null, cars)).toString().contains("京A10009"));
        host.item("gv", 0);
        assertEquals(RepairOrderUpdateActivity.class, host.current().getClass());
        // Chooses settling on account; confirming leads to the success screen.
        host.click("tv_buyerOrder");
        host.click("tv_ok");
        assertEquals(RepairOrderSucessActivity.class, host.current().getClass());
    }

    /** Once every car has left the shop, the workbench shown again lists none of them. */
    @Test
    public void workbenchShownAgainAfterEveryCarLeftListsNone() {
        // Gives every stored order a departure date, so none counts as a car still in the shop.
        for (JSONObject order : StubServer.store().records("serrepair")) {
            order.put("factorydate", "2026-01-01");
        }
        // Leaving the screen and coming back makes the workbench reload from the server; without
        // the round trip the grid would keep its old cars.
        host.click("维修接车");
        host.back();
        assertEquals(MainUpdateActivity.class, host.current().getClass());
        assertEquals(0, ((android.widget.GridView) host.find("gv")).getAdapter().getCount());
    }

    /** A car's row names its order's projects, not its parts (京A10003: 更换机油 and a part 机油 5W-30). */
    @Test
    public void workbenchRowNamesTheProjectsOfTheCarsOrder() {
        // A project line (type 1) for repair 21, added to the car's existing project and part.
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{rentid:1001,repairid:21,type:'1',pname:'检查灯光'}"));
        // Opened anew so the grid loads with the added line.
        host.open(MainUpdateActivity.class, null);
        android.widget.GridView cars = (android.widget.GridView) host.find("gv");
        // Cell 1 is 京A10003's; its project names are joined with a comma and its part's name is
        // left out.
        List<String> row = AppHost.visibleTexts(cars.getAdapter().getView(1, null, cars));
        assertTrue(row.toString(), row.contains("京A10003") && row.contains("更换机油,检查灯光"));
    }

    /** Settled in cash from the cash account: the day's takings by customer show the car's owner with what he paid. */
    @Test
    public void workbenchSettlesOneInCashTakenUnderItsCustomer() {
        host.item("gv", 0);
        host.click("tv_cashOrder");
        // Picks the cash account as the account the money goes into.
        host.click("现金账户");
        host.click("tv_ok");
        host.open(com.synetec.keepcarhelp_full.first.activity.TodayBusinessActivity.class, null);
        host.click("lr_officialMoney");
        List<String> texts = AppHost.visibleTexts(host.current().getWindow().getDecorView());
        // In the takings list the amount sits two texts after the customer's name. 380 is the
        // order's full 300 + 80, with no discount.
        assertEquals(texts.toString(), "￥380", texts.get(texts.indexOf("孙七") + 2));
    }

    /** The service adviser's page: his name, his rank by the cars he received today, the reservations and visits waiting. */
    @Test
    public void workbenchShowsTheAdvisersRankByCarsReceivedAndTheWaitingReservations() {
        List<JSONObject> repairs = StubServer.store().records("serrepair");
        String now = java.time.LocalDate.now() + " 09:00:00";
        // Two of today's entries go to userid 1 and one to userid 5, so the adviser with two ranks
        // first. The state 10 order has no entry date.
        repairs.add(JSONObject.parseObject("{rentid:1001,userid:1,state:'1',entrydate:'" + now + "'}"));
        repairs.add(JSONObject.parseObject("{rentid:1001,userid:1,state:'1',entrydate:'" + now + "'}"));
        repairs.add(JSONObject.parseObject("{rentid:1001,userid:5,state:'1',entrydate:'" + now + "'}"));
        repairs.add(JSONObject.parseObject("{rentid:1001,userid:5,state:'10'}"));
        host.click("tv_today");
        // The head shows one character of the adviser's name 店长, here its last.
        assertEquals("长", text("tv_head"));
        assertEquals("第1名", text("tv_ranking"));
        assertEquals("店长", text("tv_todayMan"));
        assertEquals("1", text("tv_subscribeDocnoNums"));
    }

    /**
     * Finds the view anywhere in the front activity through the host, unlike a lookup inside one
     * fragment's view.
     */
    private String text(String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    @Test
    public void tabsShowTheFunctionStatisticsAndBasisPages() {
        host.click("lr_function");
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("接车报价"));
        host.click("lr_statistics");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("营业额"));
        host.click("lr_bisis");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("员工管理"));
        host.click("lr_function");
        // Cell 10 of the function grid opens the client screen.
        host.item("my_gridview", 10);
        assertEquals(ClientUpdateActivity.class, host.current().getClass());
    }

    @Test
    public void settlingAgainTakesTheDiscountsOffAndStoresTheSettlement() {
        host.item("gv", 0);
        host.click("tv_againSettle");
        assertEquals(SettleUpdateActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        // The order's two amounts, ¥300 and ¥80, make the total of 380 before any discount.
        assertTrue(texts.toString(), texts.contains("¥300") && texts.contains("¥80") && texts.contains("合计：380"));
        host.click("lr_carInfo");
        assertEquals(SettleInfoUpdateAgainActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("京A10009"));
        host.back();
        // Each field gets the focus before it is typed into, as a tap would give it, so the total
        // is recomputed as each discount is entered.
        host.find("et_prod").requestFocus();
        host.type("et_prod", "10");
        host.find("et_fullDocno").requestFocus();
        host.type("et_fullDocno", "20");
        // The two discount entries together take 50 off: 380 − 50 = 330.
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("合计：330"));
        host.click("tv_ok");
        assertEquals(RepairOrderUpdateActivity.class, host.current().getClass());
        // The first stored order is the settled car's. It receives the discounted 330 and moves to
        // state 3.
        JSONObject repair = StubServer.store().records("serrepair").get(0);
        assertEquals("330", repair.getString("receiveamt"));
        assertEquals("3", repair.getString("state"));
    }

    @Test
    public void logoutFromMyInfoClosesTheMainScreenAndOpensTheLogin() {
        // Kept so that, after logout, the main screen itself can be checked as finishing.
        android.app.Activity main = host.current();
        host.click("lr_inMyInfo");
        assertEquals(MyInfoActivity.class, host.current().getClass());
        // Confirming on the info page logs out; the login flag is cleared and the login screen
        // opens.
        host.click("tv_sure");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertFalse(BaseApplication.getInstance().logined);
        assertTrue(main.isFinishing());
    }
}
