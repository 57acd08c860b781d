/*
 * Exercises the customers screen and the car screens reached from it, with data seeded from
 * src/test/resources/c/seed.json. Setup logs in and opens the customers screen, so each test
 * begins there. The tests search, edit an owner, walk a car's repair, inspection and visit
 * histories through the opens helper, check repair details after adding records, bind a moving
 * code, and save a visit report from the workbench. Several tests change store records before
 * navigating, so the screens see those changes when they load.
 */
package com.synetec.keepcarhelp.client_modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.ClientSearchActivity;
import com.synetec.keepcarhelp.client_modle.activity.InspectDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.InspectHistoryListActivity;
import com.synetec.keepcarhelp.client_modle.activity.RemoveCarCodeActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp.client_modle.activity.RepairHistoryListActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientCarNumsInfoActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.client_modle.activity.VisitDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.VisitListActivity;
import com.synetec.keepcarhelp_full.ShopLogin;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.ClientUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The customers page with the records of src/test/resources/c: search, a car's repair, inspection and visit histories, and a settled order's visit report from the workbench (src/test/resources/c). */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {

    private AppHost host;

    @Before
    public void customersPage() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        host.open(ClientUpdateActivity.class, null);
    }

    @Test
    public void searchKeepsTheMatchingOwners() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("李雷"));
        host.click("rl_search");
        assertEquals(ClientSearchActivity.class, host.current().getClass());
        host.type("et_search", "张");
        ((EditText) host.find("et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Settles after the editor's search action so the reply is drawn before the visible texts
        // are read.
        host.settle();
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.contains("张三"));
        assertFalse(shown.contains("李雷"));
    }

    @Test
    public void ownerDetailsListTheCarsAndTheEditReachesTheServer() {
        // Row 2 of the list is expected to be the owner of 京B66666; the helper then opens that
        // owner's car list and backs out, leaving the owner's details in front for the edit.
        host.item("xlv", 2);
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
        // A null last argument makes the helper check the list only, without opening a row.
        opens("lr_carNums", UpdateClientCarNumsInfoActivity.class, "京B66666", null);
        host.click("lr_clientDatum");
        host.type("et_personal_name", "张三丰");
        host.click("tv_sure");
        assertEquals(UpdateClientInfoActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("张三丰"));
        List<JSONObject> customers = StubServer.store().records("sercustomer");
        // The edit must change the existing record: the count stays at three and the first record
        // carries the new name.
        assertEquals(3, customers.size());
        assertEquals("张三丰", customers.get(0).getString("name"));
    }

    @Test
    public void historiesListTheCarsOwnRecords() {
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京B66666");
        assertEquals(CarDetailsActivity.class, host.current().getClass());
        // Each call opens a history, finds the seed's record and, for repair and inspection, opens
        // that record; the helper backs out each time so the next click lands on the car details
        // again.
        opens("rl_repair_history", RepairHistoryListActivity.class, "WX0001", SettleInfoUpdateAgainActivity.class);
        opens("rl_inspect_history", InspectHistoryListActivity.class, "JC0001", InspectDetailsActivity.class);
        opens("rl_visit_history", VisitListActivity.class, "HF0001", null);
    }

    /** 维修详情: 减免费用 is the order's discount, 配件明细 names each part by its code and drawing number (the part's own). */
    @Test
    public void repairDetailsShowTheDiscountAndEachPartsCodeAndDrawingNumber() {
        // The discount is set on the first repair before navigating, and the details screen must
        // show it as ¥30.
        StubServer.store().records("serrepair").get(0).put("discount", "30");
        // The detail line added next carries code and name but no drawing number; BP-3301 exists
        // only on this product 801, which the line names by Pid.
        StubServer.store().records("product").add(JSONObject.parseObject("{id:801,rentid:1001,code:'BP01',name:'刹车片',drawingno:'BP-3301'}"));
        // The line points at repair 60 and product 801; its amt of 180 is Qty 2 times Price 90.
        StubServer.store().records("serrepairdetail").add(JSONObject.parseObject("{id:901,rentid:1001,repairid:60,Type:'30',Pid:801,Pname:'刹车片',code:'BP01',Qty:'2',Price:'90',amt:'180',balancetypeid:'1'}"));
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京B66666");
        host.click("rl_repair_history");
        ShopLogin.tapRow(host, "WX0001");
        assertEquals(SettleInfoUpdateAgainActivity.class, host.current().getClass());
        assertEquals("¥30", ShopLogin.text(host, "tv_subtractMoney"));
        // Switches to the parts tab by its visible text rather than by an id.
        host.click("配件明细");
        List<String> shown = AppHost.visibleTexts(host.frontRoot());
        assertTrue(shown.toString(), shown.contains("名称：BP01 刹车片"));
        assertTrue(shown.contains("图号：BP-3301"));
    }

    @Test
    public void moveCarCodeShowsThePlateAndBindsAScannedCode() {
        host.click("tv_carNums");
        ShopLogin.tapRow(host, "京B66666");
        host.click("rl_remove_car_code");
        assertEquals(RemoveCarCodeActivity.class, host.current().getClass());
        // The shown code link must end with the car's plate.
        assertTrue(ShopLogin.text(host, "tv_code_url").endsWith("京B66666"));
        host.click("bind_code");
        host.type("et_code", "MC123");
        host.click("确定");
        assertEquals(RemoveCarCodeActivity.class, host.current().getClass());
        // The bound code is read as the first serrepaircode record and must pair MC123 with the
        // car's plate.
        JSONObject code = StubServer.store().records("serrepaircode").get(0);
        assertEquals("MC123", code.getString("code"));
        assertEquals("京B66666", code.getString("platenumber"));
    }

    @Test
    public void visitReportIsSavedOnItsRepair() {
        JSONObject repair = StubServer.store().records("serrepair").get(0); // settled, in the shop's list, not yet visited
        repair.put("state", "5");
        repair.put("instate", "3");
        repair.put("visit", "0");
        repair.put("platenumber", "京B66666");
        // Clearing the visit reports makes the one saved below the only record, read back at index
        // 0.
        StubServer.store().records("serrepairvist").clear();
        // Opens the workbench, whose grid's first item leads to the visit screen for this repair.
        host.open(com.synetec.keepcarhelp_professiona.MainUpdateActivity.class, null);
        host.item("gv", 0);
        assertEquals(VisitDetailsActivity.class, host.current().getClass());
        assertEquals("WX0001", ShopLogin.text(host, "tv_repair_order"));
        host.type("et_visit_name", "店长");
        host.type("et_visit_result", "满意");
        host.click("tv_save");
        // Saving returns to the workbench; tapping the same item again then finds the stored
        // report.
        assertEquals(com.synetec.keepcarhelp_professiona.MainUpdateActivity.class, host.current().getClass());
        JSONObject visit = StubServer.store().records("serrepairvist").get(0);
        assertEquals("满意", visit.getString("remark"));
        host.item("gv", 0); // visited now: the report opens read-only
        assertEquals(VisitDetailsActivity.class, host.current().getClass());
        assertEquals("满意", ShopLogin.text(host, "et_visit_result"));
        assertEquals(View.GONE, host.find("tv_save").getVisibility());
    }

    /** Opens a list from a row of the screen, finds a record there and, when given, the screen its row opens. */
    private void opens(String row, Class<?> screen, String shown, Class<?> report) {
        // Clicks the row, checks the list screen and the record on it, optionally opens and leaves
        // the record, and always backs out of the list so calls can be chained.
        host.click(row);
        assertEquals(screen, host.current().getClass());
        assertTrue(host.describeFront(), AppHost.visibleTexts(host.frontRoot()).contains(shown));
        // With a null report, only the list is checked.
        if (report != null) {
            ShopLogin.tapRow(host, shown);
            assertEquals(report, host.current().getClass());
            host.back();
        }
        // Leaves the list, returning to the screen that held the row.
        host.back();
    }
}
