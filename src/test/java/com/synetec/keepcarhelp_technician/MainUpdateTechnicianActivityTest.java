package com.synetec.keepcarhelp_technician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp.login.NavigationActivity;
import com.synetec.keepcarhelp.login.StartActivity;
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
        host = AppHost.startServer("src/test/resources/areaP/seed.json");
        host.open(StartActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
        host.type("et_name", "13800000000");
        host.type("et_pass", "123456");
        host.click("bn_login");
        host.open(NavigationActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
    }

    @Test
    public void bannerOpensTheWorkbenchWithTheTechniciansTasks() {
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.contains("傅"));
        android.widget.GridView tasks = (android.widget.GridView) host.find("gv");
        assertEquals(1, tasks.getAdapter().getCount());
        assertEquals("[今天, 京A10003, 更换机油]", AppHost.visibleTexts(tasks.getAdapter().getView(0, null, tasks)).toString());
    }

    @Test
    public void claimingATaskNeedsOneChosenAndReachesTheServer() {
        host.click("tv_sure");
        assertEquals(WorkbenchTechnicianReceiveActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "四轮定位"));
        host.click("tv_ok");
        assertEquals("还未选择任何一个项目哦!", ShadowToast.getTextOfLatestToast());
        android.widget.ListView list = (android.widget.ListView) host.find("xLv");
        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).findViewById(com.synetec.keepcarhelp_full.R.id.rl_ck).performClick();
        host.click("tv_ok");
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        List<JSONObject> works = StubServer.store().records("repairwork");
        assertEquals(1, works.size());
        assertEquals("32", works.get(0).getString("arrageid"));
        assertEquals("京A10007", works.get(0).getString("platenumber"));
    }

    @Test
    public void completingATaskSendsTheRemarkAndReminders() {
        host.item("gv", 0);
        assertEquals(WorkbenchTechCompleteActivity.class, host.current().getClass());
        host.click("tv_addWarn");
        host.type("et_time", "30");
        host.type("et_mileage", "5000");
        host.click("tv_ok");
        assertTrue(ShopLogin.listShows(host, "5000KM后提醒"));
        host.type("et_faultMark", "已换机油");
        host.click("tv_sure");
        assertEquals(MainUpdateTechnicianActivity.class, host.current().getClass());
        JSONObject done = StubServer.store().records("repairarragecomplete").get(0);
        assertEquals("31", done.getString("arrageid"));
        assertEquals("已换机油", done.getString("remark"));
        assertTrue(done.getString("notices").contains("5000"));
    }

    @Test
    public void monthsPayListsTheCommissionsAndTheirSum() {
        host.click("本月工资");
        assertEquals(WorkbenchTechnicianInfoActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "补胎"));
        assertTrue(AppHost.visibleTexts(host.frontRoot()).toString(), AppHost.visibleTexts(host.frontRoot()).contains("42.5"));
    }
}
