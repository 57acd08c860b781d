package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.login.StartActivity;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp.workbench_modle.activity.CashierActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.JoinCarOfferActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.ServiceLookBoardActivity;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;
import com.synetec.keepcarhelp_technician.MainUpdateTechnicianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * A walk-in car's repair order on its whole way: the quote and its total, dispatch to two technicians through
 * completion, settlement and the cashier. The order is made through the screens each time (京A12345).
 */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderWayTest {

    private AppHost host;

    /** Logs in, receives the walk-in car 京A12345 on the plate keyboard and opens its quote. */
    private void receive() throws Exception {
        host = WorkbenchLogin.logIn();
        reception();
    }

    private void reception() {
        WorkbenchLogin.bindPlateService();
        host.open(JoinCarOfferActivity.class, null);
        host.click("tv_1");
        for (int key : new int[] {0, 10, 17, 18, 19, 27, 28}) {
            host.item("my_gridView", key);
        }
        host.click("tv_ok");
        host.type("et_carType", "大众朗逸");
        host.type("et_personal_name", "李四");
        host.type("et_personal_phone", "13900000001");
        host.click("tv_jieCarOrClose");
    }

    /** 添加项目 on the quote: ticks the projects at these rows of the list. */
    private void addProjects(int... rows) {
        host.click("添加项目");
        for (int row : rows) {
            host.item("xListView", row);
        }
        host.click("tv_add");
    }

    /** 添加材料 of the quote's first project: ticks the parts at these rows of the list. */
    private void addParts(int... rows) {
        host.click("添加材料");
        host.click("添加材料");
        for (int row : rows) {
            host.item("xListView", row);
        }
        host.click("tv_add");
    }

    /** 报价委托 with a delivery day picked: the quote is confirmed and the dispatch screen opens. */
    private void confirm() {
        host.click("tv_ok");
        host.click("tv_selectCarTime");
        WorkbenchLogin.clickText(host, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        host.click("tv_okOffer");
    }

    /** 体验产品 on the login screen: the trial user 王技师 (a technician of the shop) opens the technician's workbench. */
    private void trial() {
        host.click("tv_experience_product");
        host.type("et_phone", "13911112222");
        host.click("tv_getvalidate");
        host.type("et_linkman", "王技师");
        host.type("et_validate", StubServer.store().verifyCode("13911112222"));
        host.click("tv_use");
    }

    /** 派工 of all the order's projects to the technicians at these rows of 技师任务表. */
    private void dispatch(int... rows) {
        host.click("tv_select_all");
        host.click("tv_allocating");
        ListView staff = (ListView) host.find("lv");
        for (int row : rows) {
            staff.getAdapter().getView(row, null, staff).findViewById(R.id.rl_ck).performClick();
        }
        host.click("tv_ok");
        host.click("tv_ok");
    }

    private static JSONObject order() {
        for (JSONObject r : StubServer.store().records("serrepair")) {
            if ("京A12345".equals(r.getString("platenumber"))) {
                return r;
            }
        }
        return null;
    }

    private static List<JSONObject> lines() {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if (order().getString("id").equals(d.getString("repairid"))) {
                lines.add(d);
            }
        }
        return lines;
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Opens the order of 京A12345 on a stage's page of 维修中 (0 派工, 1 完工, 2 质检). */
    private void openStage(String tab, int page) {
        host.click(tab);
        AdapterView<?> list = RepairingActivityTest.stage(host, page);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppHost.visibleTexts(list.getAdapter().getView(i, null, list)).contains("京A12345")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                host.settle();
                return;
            }
        }
        throw new AssertionError("京A12345 is not on page " + page);
    }

    /** Two projects (one made on the spot) and two parts: the quote comes to what its lines come to. */
    @Test
    public void quoteComesToTheSumOfItsLines() throws Exception {
        receive();
        StubServer.store().records("product").add(JSON.parseObject("{\"id\":812,\"rentid\":1001,\"code\":\"KL-02\",\"name\":\"空气滤清器\","
                + "\"fitcarname\":\"通用\",\"storeName\":\"主仓库\",\"fqty\":\"5\",\"cansale\":\"5\",\"saleprice\":\"45\",\"price\":\"45\"}"));
        host.click("添加项目");
        assertEquals(0, ((ListView) host.find("lv_left")).getAdapter().getCount()); // the projects have no types
        assertTrue(host.find("vp").getHeight() > 0); // the list is not pushed off the screen
        host.click("rl_add");
        host.type("et_name", "洗车");
        host.type("et_price", "30");
        host.click("tv_save");
        assertTrue(WorkbenchLogin.rowTexts(host, "xListView").contains("洗车"));
        host.item("xListView", 1);
        host.item("xListView", 2);
        assertEquals("已选:2项", text("tv_select"));
        host.click("tv_add");
        addParts(1, 2);

        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("共2项，应收：190元"));
        assertTrue(WorkbenchLogin.rowTexts(host, "lv").containsAll(java.util.Arrays.asList("2项2件", "¥160")));
        assertEquals("190", order().getString("tlamt"));
        assertEquals("110", order().getString("maintainamt"));
        assertEquals("80", order().getString("productamt"));
        assertEquals(4, lines().size()); // no blank marker line among the parts
        JSONObject customer = null;
        for (JSONObject c : StubServer.store().records("sercustomer")) {
            if (order().getString("customerid").equals(c.getString("id"))) {
                customer = c;
            }
        }
        assertEquals("13900000001", customer.getString("tel")); // the walk-in's owner and car are kept
        assertEquals("京A12345", StubServer.store().records("serverrecord").get(StubServer.store().records("serverrecord").size() - 1).getString("platenumber"));
        confirm();
        assertEquals(AllocatingTaskActivity.class, host.current().getClass());
        assertEquals("190", order().getString("amt"));
    }

    /** Both technicians on the project; its line keeps what the quote gave it; 完工 and 质检 leave it to settle. */
    @Test
    public void dispatchToTwoTechniciansThroughCompletion() throws Exception {
        receive();
        StubServer.store().records("user").add(JSON.parseObject("{\"id\":902,\"userid\":12,\"rentid\":1001,\"username\":\"李师傅\",\"name\":\"李师傅\"}"));
        addProjects(1);
        addParts(1);
        confirm();
        dispatch(0, 1);

        assertTrue(WorkbenchLogin.rowTexts(host, "lv_task").contains("技师：张师傅,李师傅"));
        JSONObject project = lines().get(0);
        assertEquals("0", project.getString("ArrageId"));
        assertEquals("1", project.getString("userid"));
        assertEquals("1", project.getString("allocated"));
        while (!(host.current() instanceof MainUpdateFullActivity)) {
            host.back();
        }
        host.open(ServiceLookBoardActivity.class, null);
        assertEquals("1", text("tv_todayNum")); // came in today
        assertTrue(Integer.parseInt(text("tv_service")) > 0);
        host.back();

        host.click("lr_service");
        openStage("rbtn_repairing", 1);
        host.click("tv_select_all");
        host.click("btn_complete");
        host.click("tv_confirm");
        assertEquals("2", order().getString("instate"));
        RepairingActivityTest.reopen(host);
        openStage("rbtn_quality", 2);
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("机油滤清器"));
        host.click("tv_select_all");
        host.click("tv_allocating");
        host.click("tv_confirm");
        assertEquals("2", order().getString("state"));
        List<String> settle = RepairingActivityTest.toSettle(host);
        assertTrue(settle.toString(), settle.containsAll(java.util.Arrays.asList("京A12345", "￥115")));
        host.open(ServiceLookBoardActivity.class, null);
        assertEquals("1", text("tv_settle"));
    }

    /** 直接结算: the settlement shows the lines' figures, and 现金收银 takes what they come to. */
    @Test
    public void settlementAndCashierTakeWhatTheLinesComeTo() throws Exception {
        receive();
        addProjects(1);
        addParts(1);
        confirm();
        host.click("btn_settle");
        assertEquals(SettleUpdateActivity.class, host.current().getClass());
        assertTrue("结算 on the screen", ShopLogin.onScreen(host, "tv_ok"));
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("¥115", "¥35", "¥80")));
        host.click("tv_ok");
        assertEquals(RepairOrderUpdateActivity.class, host.current().getClass());
        assertTrue("the title on the screen", ShopLogin.onScreen(host, "tv_title"));
        host.click("tv_cashOrder");
        ListView accounts = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        host.settle();
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("¥115"));
        host.click("tv_ok");

        assertEquals("5", order().getString("state"));
        assertEquals("115", StubServer.store().records("cashierquickly").get(0).getString("money"));
        host.open(CashierActivity.class, null);
        assertEquals("115", text("tv_today_number"));
        assertEquals("115", text("tv_cash")); // today's takings by way of payment
    }

    /** 确认报价 with 优惠 15 and 40 预收 in cash: 应收 is less the discount, the cashier takes what the prepayment leaves. */
    @Test
    public void discountAndPrepaymentComeOffTheSettlement() throws Exception {
        receive();
        addProjects(1);
        addParts(1);
        host.click("tv_ok");
        host.type("et_discount", "15");
        StubServer.store().records("paytype").add(JSON.parseObject("{\"id\":1,\"name\":\"现金\"}"));
        host.click("tv_receivableState");
        host.click("现金");
        host.type("et_receivableMoney", "40");
        host.click("tv_selectCarTime");
        WorkbenchLogin.clickText(host, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        host.click("tv_okOffer");
        host.click("btn_settle");
        assertEquals("¥100", text("tv_receivable"));
        host.click("tv_ok");
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("¥60"));
        host.click("tv_cashOrder");
        ListView accounts = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        host.settle();
        host.click("tv_ok");

        assertEquals("100", order().getString("tlamt"));
        host.open(CashierActivity.class, null);
        assertEquals("100", text("tv_today_number"));
    }

    /** The trial user, a technician of the shop, gets the task dispatched to them, picks its part and completes it with a reminder. */
    @Test
    public void technicianCompletesTheTaskDispatchedToThem() throws Exception {
        host = AppHost.startServer(WorkbenchLogin.SEED);
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        trial();
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        host.open(LoginActivity.class, null);
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        reception();
        addProjects(1);
        addParts(1);
        confirm();
        dispatch(0, 1);
        assertTrue(WorkbenchLogin.rowTexts(host, "lv_task").contains("技师：张师傅,王技师"));

        host.open(LoginActivity.class, null);
        trial();
        android.widget.GridView tasks = (android.widget.GridView) host.find("gv");
        assertEquals(1, tasks.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(tasks.getAdapter().getView(0, null, tasks)).containsAll(java.util.Arrays.asList("京A12345", "更换机油")));
        host.item("gv", 0);
        StubServer.store().records("serstkbalance").add(JSON.parseObject("{rentid:1001,prodid:'811',whid:'1',whname_:'主仓',fqty:'10'}"));
        host.click("tv_picking"); // the oil filter quoted on the task, taken from the stock
        host.item("xLv", 1);
        host.click("tv_outStock");
        assertEquals("已领1未领0个", text("tv_picking"));
        host.click("tv_addWarn");
        host.type("et_time", "30");
        host.type("et_mileage", "5000");
        host.click("tv_ok");
        host.type("et_faultMark", "已换机油");
        host.click("tv_sure");
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        assertEquals(0, tasks.getAdapter().getCount());
        assertTrue(WorkbenchLogin.rowTexts(host, "gv_selfCar").contains("京A12345"));
        assertEquals("2", order().getString("instate")); // its one project is done: the order waits for 质检
    }
}
