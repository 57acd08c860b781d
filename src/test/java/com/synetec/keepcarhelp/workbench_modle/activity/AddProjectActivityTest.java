/*
 * Logs in with the workbench seed, receives a reservation and opens its quote's 添加项目 list, then
 * ticks projects and parts and saves them. The checks read the serrepairdetail records and the
 * quote screen. openAddProject does the navigation that two of the tests share.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.activity.ServiceProjectActivity;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The quote's 添加项目: the shop's projects list, a tick adds and a second tick drops, the save reaches the quote. */
@RunWith(RobolectricTestRunner.class)
public class AddProjectActivityTest {

    private AppHost host;

    /** The reservation is received and its quote's 添加项目 opened. */
    private void openAddProject() throws Exception {
        // The path goes to lr_yetSubscribe's list, takes the reservation at position 1, receives
        // it with tv_jieCarOrClose and then taps the 添加项目 text.
        host = WorkbenchLogin.logIn();
        host.click("lr_yetSubscribe");
        host.item("xListView", 1);
        host.click("tv_jieCarOrClose");
        host.click("添加项目");
    }

    @Test
    public void tickedProjectIsSavedOnTheRepairOrderAndShowsInTheQuote() throws Exception {
        openAddProject();
        assertEquals(AddProjectActivity.class, host.current().getClass());
        // rowTexts reads every row the adapter gives, not only the drawn ones.
        assertTrue(WorkbenchLogin.rowTexts(host, "xListView").contains("更换机油"));

        // A tick raises the count to 1, a second tick on the same row drops it to 0, and a third
        // ticks it again before saving.
        host.item("xListView", 1);
        assertEquals("已选:1项", ((TextView) host.find("tv_select")).getText().toString());
        host.item("xListView", 1);
        assertEquals("已选:0项", ((TextView) host.find("tv_select")).getText().toString());
        host.item("xListView", 1);
        host.click("tv_add");

        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        List<JSONObject> orders = StubServer.store().records("serrepair");
        // The newest serrepair record is taken as the order made when the reservation was
        // received.
        String order = orders.get(orders.size() - 1).getString("id"); // made from reservation 501
        List<JSONObject> details = new ArrayList<>();
        // Keeps the details whose repairid is that order's id; exactly one must be the ticked
        // project.
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if (order.equals(d.getString("repairid"))) {
                details.add(d);
            }
        }
        assertEquals(1, details.size());
        assertEquals("更换机油", details.get(0).getString("Pname"));
        // The quote screen must show the project's name too.
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).contains("更换机油"));
    }

    /** A service project saved in 基础 (ServiceProjectActivity) is offered with its price. */
    @Test
    public void projectSavedInBasisIsOfferedWithItsPrice() throws Exception {
        // Saves a project 洗车 at price 30 in ServiceProjectActivity, then goes back to reach the
        // reservation list.
        host = WorkbenchLogin.logIn();
        host.open(ServiceProjectActivity.class, null);
        host.click("rl_add");
        host.type("et_name", "洗车");
        host.type("et_price", "30");
        host.click("tv_save");
        host.back();
        host.click("lr_yetSubscribe");
        host.item("xListView", 1);
        host.click("tv_jieCarOrClose");
        host.click("添加项目");
        List<String> rows = WorkbenchLogin.rowTexts(host, "xListView");
        // The project must be offered with a row text ending in "* 30", its saved price.
        assertTrue(rows.toString(), rows.contains("洗车") && rows.stream().anyMatch(t -> t.endsWith("* 30")));
    }

    @Test
    public void tickedPartIsSavedUnderItsProject() throws Exception {
        openAddProject();
        // Ticks and saves the project first, so there is a project for a part to go under.
        host.item("xListView", 1);
        host.click("tv_add");
        host.click("添加材料");
        host.click("添加材料");
        // After the two 添加材料 taps, the front screen must be AddProjectActivity again, now listing
        // parts.
        assertEquals(AddProjectActivity.class, host.current().getClass());
        List<String> parts = WorkbenchLogin.rowTexts(host, "xListView");
        assertTrue(parts.toString(), parts.contains("LX-01 机油滤清器"));
        host.item("xListView", 1);
        host.click("tv_add");

        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        String project = null;
        String partOf = null;
        // Finds the project's detail id and the part detail's ArrageId by their Pname.
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if ("更换机油".equals(d.getString("Pname"))) {
                project = d.getString("id");
            } else if ("机油滤清器".equals(d.getString("Pname"))) {
                partOf = d.getString("ArrageId");
            }
        }
        // The part's ArrageId must be its project's id.
        assertEquals(project, partOf);
    }
}
