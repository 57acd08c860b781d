/*
 * Reaches the EPC配件 tab of a quoted project by a fixed tap path and checks how the catalogue grid
 * walks from groups to parts. Before any screen opens, openEpcParts seeds two epccategory records,
 * a top group c1 and its part p1, plus optional brand data in categoryforserrepair. The taps then
 * receive a reservation, quote it, add a project and open its 添加材料. tap clicks a row's ll view.
 * The saving test reads back the serrepairdetail records the stub received to check how the part
 * is tied to its project.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchLogin;
import com.synetec.keepcarhelp_full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** EPC配件 of a quoted project (AddProjectActivity's JoinCarProdFragment): the catalogue's groups, their parts, a ticked part saved. */
@RunWith(RobolectricTestRunner.class)
public class JoinCarProdFragmentTest {

    /** A received reservation's quote, its project's 添加材料, the EPC配件 tab, with a catalogue group and its part. */
    public static AppHost openEpcParts() throws Exception {
        // This public form lets other tests reuse the path; it passes no brand data.
        return openEpcParts(null);
    }

    /** The same, with the catalogue's data for the car's brand (GetCategoryForSerRepair), if any. */
    private static AppHost openEpcParts(String brandData) throws Exception {
        AppHost host = WorkbenchLogin.logIn();
        // Brand data is added only when it is given, so the default path uses the plain
        // epccategory tree.
        if (brandData != null) {
            StubServer.store().records("categoryforserrepair").add(JSONObject.parseObject(brandData));
        }
        List<JSONObject> catalogue = StubServer.store().records("epccategory");
        // parentid 0 puts c1 at the top level, and p1 hangs under c1 by its parentid.
        catalogue.add(JSONObject.parseObject("{\"id\":\"c1\",\"parentid\":\"0\",\"categoryname\":\"发动机\",\"is_end\":\"1\"}"));
        catalogue.add(JSONObject.parseObject("{\"id\":\"p1\",\"parentid\":\"c1\",\"categoryname\":\"机油滤清器\",\"is_end\":\"11\"}"));
        host.click("lr_yetSubscribe");
        host.item("xListView", 1);
        host.click("tv_jieCarOrClose");
        host.click("添加项目");
        host.item("xListView", 1);
        host.click("tv_add");
        host.click("添加材料");
        host.click("添加材料");
        host.item("gv_title", 1); // EPC配件
        return host;
    }

    /** Taps a row of the catalogue's grid. */
    public static void tap(AppHost host, int row) {
        AdapterView<?> grid = (AdapterView<?>) host.find("gv_allCar");
        // The click goes to the row's ll view, not through the grid's item click.
        grid.getAdapter().getView(row, null, grid).findViewById(R.id.ll).performClick();
        host.settle();
    }

    @Test
    public void tickedCataloguePartIsSaved() throws Exception {
        AppHost host = openEpcParts();
        // Only the top group shows before any tap.
        assertEquals("[发动机]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
        tap(host, 0);
        assertTrue(WorkbenchLogin.rowTexts(host, "gv_allCar").contains("机油滤清器"));
        // Tapping the part ticks it, and the counter shows 已选:1项.
        tap(host, 0);
        assertEquals("已选:1项", ((TextView) host.find("tv_select")).getText().toString());
        // tv_add saves the selection. The loop then picks out the project's record by its name
        // 更换机油 and the part's record by its name.
        host.click("tv_add");
        String project = null;
        JSONObject part = null;
        for (JSONObject d : StubServer.store().records("serrepairdetail")) {
            if ("更换机油".equals(d.getString("Pname"))) {
                project = d.getString("id");
            } else if ("机油滤清器".equals(d.getString("Pname"))) {
                part = d;
            }
        }
        // The part's Pid is the catalogue id p1, and its ArrageId is the project record's id,
        // which ties the part to 更换机油.
        assertEquals("p1", part.getString("Pid"));
        assertEquals(project, part.getString("ArrageId"));
    }

    /** Each group lists its parts once; after a part is ticked, the 层级 crumb leads back to the groups and another opens. */
    @Test
    public void groupsListTheirPartsOnceAndAnotherOpensAfterATick() throws Exception {
        AppHost host = openEpcParts();
        // Added after the tab has opened; they still show once the top level is listed again.
        List<JSONObject> catalogue = StubServer.store().records("epccategory");
        catalogue.add(JSONObject.parseObject("{\"id\":\"c2\",\"parentid\":\"0\",\"categoryname\":\"制动系统\",\"is_end\":\"1\"}"));
        catalogue.add(JSONObject.parseObject("{\"id\":\"p2\",\"parentid\":\"c2\",\"categoryname\":\"刹车片\",\"is_end\":\"11\"}"));
        tap(host, 0);
        // Only c1's part shows, not c2's, so a group lists only its own parts.
        assertEquals("[机油滤清器]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
        tap(host, 0);
        // Clicking the 发动机 crumb returns to the top groups, now both of them.
        host.click("发动机");
        assertEquals("[发动机, 制动系统]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
        // Row 1 is 制动系统, which opens to its own part only.
        tap(host, 1);
        assertEquals("[刹车片]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
    }

    /** A brand with borrowed (JY) data: its group tree comes with the brand, a leaf group's parts from GetJYEasyEPCProductInfo; no search. */
    @Test
    public void borrowedDataTreeLeadsToItsParts() throws Exception {
        // IsJYEPCData 1 selects the borrowed tree. Its table rows carry levels 1 and 2, and g2 is
        // the leaf whose parts are matched by brandCode VW.
        AppHost host = openEpcParts("{\"IsJYEPCData\":\"1\",\"brandCode\":\"VW\",\"table\":["
                + "{\"id\":\"g1\",\"level\":\"1\",\"name\":\"点火系统\",\"is_end\":\"0\"},"
                + "{\"id\":\"g2\",\"level\":\"2\",\"name\":\"火花塞组\",\"is_end\":\"0\",\"leaf\":\"1\"}]}");
        // Matched to the brand by brandcode and to the leaf group by partgroupid g2.
        StubServer.store().records("jyeasyepcproduct").add(JSONObject.parseObject(
                "{\"brandcode\":\"VW\",\"partgroupid\":\"g2\",\"pid\":\"jy1\",\"categoryname\":\"火花塞\"}"));
        // rl_add stays hidden for borrowed data; this is the no-search case.
        assertEquals(View.GONE, host.find("rl_add").getVisibility());
        assertEquals("[点火系统]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
        tap(host, 0);
        assertEquals("[火花塞组]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
        // Opening the leaf group lists the part seeded in jyeasyepcproduct.
        tap(host, 0);
        assertEquals("[火花塞]", WorkbenchLogin.rowTexts(host, "gv_allCar").toString());
        // The part is ticked, just as in the plain catalogue.
        tap(host, 0);
        assertEquals("已选:1项", ((TextView) host.find("tv_select")).getText().toString());
    }
}
