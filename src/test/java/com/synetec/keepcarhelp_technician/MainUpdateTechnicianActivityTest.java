/*
 * Logs in, opens the guide, moves its pager to page 2 and taps btn_experience to reach the
 * technician's workbench, then follows each path out of it. The task grid gv holds the
 * technician's open tasks. Claiming, completing, picking and returning parts each run on their own
 * screen. Each is checked on screen and in the stored repairwork, repairarragecomplete,
 * serstkotherinout or serrepairdetail records. The wage figures are read after a completion to
 * check the commission.
 */
package com.synetec.keepcarhelp_technician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.NavigationActivity;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.PickingInfoUpdateTechActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.ReturnMaterialActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechCompleteActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechnicianInfoActivity;
import com.synetec.keepcarhelp_technician.workbench_modle.activity.WorkbenchTechnicianReceiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The technician's workbench, opened from the guide's banner once logged in: its tasks, claiming one, completing one. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateTechnicianActivityTest {

    private AppHost host;

    @Before
    public void workbench() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        host.open(NavigationActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
    }

    @Test
    public void bannerOpensTheWorkbenchWithTheTechniciansTasks() {
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("长")); // the logged-in 店长's name
        android.widget.GridView tasks = (android.widget.GridView) host.find("gv");
        assertEquals(1, tasks.getAdapter().getCount()); // not the brake job dispatched to another technician
        // The whole row is compared: the day, the plate and the job, in that order.
        assertEquals("[今天, 京A10003, 更换机油]", AppHost.visibleTexts(tasks.getAdapter().getView(0, null, tasks)).toString());
    }

    /** Turned (the screen made again from its saved state), the workbench shows its tasks once. */
    @Test
    public void aRecreatedWorkbenchShowsItsTasksOnce() {
        // Recreating rebuilds the activity from its saved state, and a fragment manager holding
        // more than one fragment would mean the tasks page was added again.
        host.current().recreate();
        host.settle();
        assertEquals(1, ((android.support.v4.app.FragmentActivity) host.current()).getSupportFragmentManager().getFragments().size());
    }

    /** A claimed task leaves the open tasks and joins the technician's own. */
    @Test
    public void claimingATaskNeedsOneChosenAndReachesTheServer() {
        host.click("tv_sure");
        assertEquals(WorkbenchTechnicianReceiveActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "四轮定位"));
        // Confirming before any row is ticked gives the 还未选择 toast.
        host.click("tv_ok");
        assertEquals("还未选择任何一个项目哦!", ShadowToast.getTextOfLatestToast());
        android.widget.ListView list = (android.widget.ListView) host.find("xLv");
        int row = list.getHeaderViewsCount();
        // The tick box rl_ck is clicked on a row built from the adapter at the first data
        // position, past the headers.
        list.getAdapter().getView(row, null, list).findViewById(com.synetec.keepcarhelp_full.R.id.rl_ck).performClick();
        host.click("tv_ok");
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        List<JSONObject> works = StubServer.store().records("repairwork");
        // The claim appends one repairwork record, read at index 2, for project 32 on car 京A10007.
        assertEquals(3, works.size());
        assertEquals("32", works.get(2).getString("arrageid"));
        assertEquals("京A10007", works.get(2).getString("platenumber"));
        // The grid now holds two tasks: the one it had and the claimed one.
        assertEquals(2, ((android.widget.GridView) host.find("gv")).getAdapter().getCount());
        host.click("tv_sure");
        assertFalse(ShopLogin.listShows(host, "四轮定位"));
    }

    /** The task leaves the to-do grid for the finished cars, and handing that car over takes it away. */
    @Test
    public void completingATaskSendsTheRemarkAndRemindersAndMovesIt() {
        host.item("gv", 0);
        assertEquals(WorkbenchTechCompleteActivity.class, host.current().getClass());
        host.click("tv_addWarn");
        // The reminder's time and mileage are typed into the reminder dialog, and the list then
        // shows 5000KM后提醒.
        host.type("et_time", "30");
        host.type("et_mileage", "5000");
        host.click("tv_ok");
        assertTrue(ShopLogin.listShows(host, "5000KM后提醒"));
        host.type("et_faultMark", "已换机油");
        host.click("tv_sure");
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        JSONObject done = StubServer.store().records("repairarragecomplete").get(0);
        // Completing the first task stores its arrageid 31 with the typed remark, and its notices
        // carry the reminder.
        assertEquals("31", done.getString("arrageid"));
        assertEquals("已换机油", done.getString("remark"));
        assertTrue(done.getString("notices").contains("5000"));
        android.widget.GridView tasks = (android.widget.GridView) host.find("gv"), cars = (android.widget.GridView) host.find("gv_selfCar");
        assertEquals(0, tasks.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(cars.getAdapter().getView(0, null, cars)).contains("京A10003"));
        // Handing over the finished car sets its serrepair record's instate to 3 and empties the
        // finished-cars grid.
        host.item("gv_selfCar", 0);
        host.click("tv_confirm");
        assertEquals("3", StubServer.store().records("serrepair").get(1).getString("instate"));
        assertEquals(0, cars.getAdapter().getCount());
    }

    /** His completed line (200, commission 10%, all his) is today's and this month's wages, and a line of his commission. */
    @Test
    public void aCompletedLineIsInTheTechniciansWagesAndCommission() {
        // Wages start at 0; completing the 200 line at 10% gives 200 × 0.10 = 20 for today and the
        // month, while yesterday stays 0.
        assertEquals("0", ((android.widget.TextView) host.find("tv_todayMoney")).getText().toString());
        host.item("gv", 0);
        host.type("et_faultMark", "已换机油");
        host.click("tv_sure");
        assertEquals("20", ((android.widget.TextView) host.find("tv_todayMoney")).getText().toString());
        assertEquals("20", ((android.widget.TextView) host.find("tv_monthMoney")).getText().toString());
        assertEquals("0", ((android.widget.TextView) host.find("tv_yesterdayMoney")).getText().toString());
        // 本月工资 is tapped by its label and opens the wage details, which list the completed job
        // with its 20.
        host.click("本月工资");
        assertEquals(WorkbenchTechnicianInfoActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "更换机油"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString(), AppHost.visibleTexts(host.frontRoot()).contains("20"));
    }

    @Test
    public void pickingSendsTheChosenPartsOutOfStock() {
        host.item("gv", 0);
        host.click("tv_picking");
        assertEquals(PickingInfoUpdateTechActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "机油 5W-30"));
        host.click("tv_outStock");
        // With no part chosen, the out-stock tap is refused with a toast; tapping row 1 then
        // chooses a part.
        assertEquals("至少选择一个配件哦!", ShadowToast.getTextOfLatestToast());
        host.item("xLv", 1);
        host.click("tv_outStock");
        JSONObject out = StubServer.store().records("serstkotherinout").get(0);
        // The whole details string is compared exactly as it was sent, with its fields joined by
        // ^.
        assertEquals("71^4^45^61^81", out.getString("details"));
    }

    /** Opened as the completion screen's menu (退料) opens it. */
    @Test
    public void returningPartsNeedsAQuantityUpToWhatWasPicked() {
        // Task 21, project 31 on 京A10003, is passed in the returnMaterialOutWhidModle extra.
        ReturnMaterialOutWhidModle task = new ReturnMaterialOutWhidModle();
        task.id = "21";
        task.arrageid = "31";
        task.platenumber = "京A10003";
        StubServer.store().records("serrepairdetail").get(0).put("useqty", "4"); // the task's oil, picked
        StubServer.store().records("serrepairdetail").get(0).put("pid", "71"); // its part, as a quoted line names it
        // The balance for part 71 with fprice 30 is where the returned line's price comes from, as
        // the details check below shows.
        StubServer.store().records("serstkbalance").add(JSONObject.parseObject("{rentid:1001,prodid:71,whid:81,fqty:'6',fprice:'30'}"));
        host.open(ReturnMaterialActivity.class, new Intent().putExtra("returnMaterialOutWhidModle", task));
        assertTrue(ShopLogin.listShows(host, "机油 5W-30"));
        host.click("tv_ok");
        assertEquals("还未选择任何的配件哦!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopLogin.listShows(host, "待退: 4")); // all that was picked, until another number is typed
        ListView list = (ListView) host.find("lv");
        list.getAdapter().getView(0, null, list).findViewById(com.synetec.keepcarhelp_full.R.id.tv_edit).performClick();
        host.settle();
        // 5 is more than the 4 picked, so it is refused; 1 is then accepted.
        host.type("et_chang01", "5");
        host.click("tv_ok");
        assertEquals("待退数量不能大于已领数量哦!", ShadowToast.getTextOfLatestToast());
        host.type("et_chang01", "1");
        host.click("tv_ok");
        // Row 0 is chosen after its quantity is set, then sent.
        host.item("lv", 0);
        host.click("tv_ok");
        // The details are JSON text, so the checks look for quoted key and value pairs.
        String details = StubServer.store().records("serstkotherinout").get(0).getString("details");
        assertTrue(details, details.contains("\"qty\":\"1\"") && details.contains("\"prodid\":\"71\""));
        assertTrue(details, details.contains("\"price\":\"30\"")); // back in stock at what it cost, not the price charged
        assertEquals("3", StubServer.store().records("serrepairdetail").get(0).getString("useqty")); // one of the four back in stock
    }
}
