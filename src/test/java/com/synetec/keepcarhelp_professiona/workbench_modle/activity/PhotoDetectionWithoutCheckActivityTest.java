/*
 * Opens the outside check for seeded repair order 23 and exercises check types, abnormal marks,
 * phenomena with reminders, the report's tabs and failed photo uploads. Results are read back from
 * the stub server's precheck, serpreviewre and repairprecheck tables as well as from the screen.
 * Report tests follow one path: tv_sure ends the check, then a dialog button named by its text
 * opens the report or the quote. One test stops the stub server and restarts it on the port the
 * harness was configured with.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.util.FileManager;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The outside check of a car in the shop, its phenomena and its report. Opened with the repair order and plate that its
 * code reads: its one starter, the receptionist workbench's 维修接车, passes none.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetectionWithoutCheckActivityTest {

    private AppHost host;

    @Before
    public void check() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        ClientRecordParamtModle car = new ClientRecordParamtModle();
        car.repairid = "23";
        car.carNums = "京A10009";
        car.serverid = "24";
        host.open(PhotoDetectionWithoutCheckActivity.class, new Intent().putExtra("clientRecordParamtModle", car));
    }

    /**
     * Visible texts of the item list, which changes with the check type chosen in hLv.
     */
    private List<String> items() {
        return AppHost.visibleTexts(host.find("lv"));
    }

    /**
     * Reads the live precheck row, so isexc shows what the abnormal tap posted.
     */
    private JSONObject checkItem(int id) {
        for (JSONObject r : StubServer.store().records("precheck")) if (r.getIntValue("id") == id) return r;
        return null;
    }

    @Test
    public void eachCheckTypeListsItsItems() {
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("外部检查[京A10009]"));
        // The seed gives two check types. The first lists the two outside items, the second only
        // 减震器.
        assertEquals(2, ((AdapterView<?>) host.find("hLv")).getAdapter().getCount());
        assertTrue(items().containsAll(Arrays.asList("前保险杠", "左前大灯")));
        host.item("hLv", 1);
        assertEquals("[减震器]", items().toString());
    }

    @Test
    public void finishingTheCheckKeepsItsPicturesAndTheReportListsTheAbnormalItem() {
        // The one grid cell comes from the seed's one serpreviewre picture, and finishing with no
        // new photo leaves that table at one record.
        assertEquals(1, ((GridView) host.find("gv")).getAdapter().getCount());
        ListView lv = (ListView) host.find("lv");
        // Marking row 0 abnormal posts isexc 1 for precheck 111. That is why the fault tab counts
        // 1 and lists 前保险杠, while the other two items count as normal.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_nAbnormal).performClick();
        host.settle();
        assertEquals("1", checkItem(111).getString("isexc"));
        host.click("tv_sure");
        host.click("查看报告");
        assertEquals(LookReportActivity.class, host.current().getClass());
        assertEquals(1, StubServer.store().records("serpreviewre").size());
        assertEquals("[前保险杠]", lookReportNames().toString());
        assertEquals("故障(1)", ((TextView) host.find("tv_remark_click")).getText().toString());
        assertEquals("正常(2)", ((TextView) host.find("tv_normal_click")).getText().toString());
        host.click("tv_normal_click");
        assertEquals("[左前大灯, 减震器]", lookReportNames().toString());
        ListView report = (ListView) host.find("lv");
        // Expanding the first normal row shows that item's phenomenon view, titled with its name
        // joined to 现象.
        report.getAdapter().getView(0, null, report).findViewById(R.id.lr_more).performClick();
        host.settle();
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("左前大灯-现象"));
    }

    /** The network gone when another tab is chosen: none of the tab before's rows stay under it. */
    @Test
    public void aReportTabThatFailsToLoadKeepsNoRowsOfTheTabBefore() throws Exception {
        host.click("tv_sure");
        host.click("查看报告");
        host.click("tv_normal_click");
        assertEquals(3, lookReportNames().size());
        // The harness's server address is read before stopping, so that the port after its last
        // colon can restart the stub with the same seed.
        String server = System.getProperty("keepcarhelp.server");
        StubServer.stop();
        // The restart sits in finally so that a failing click cannot leave later tests without a
        // server.
        try {
            host.click("tv_remark_click");
        } finally {
            StubServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)), "src/test/resources/areaP/seed.json");
        }
        // An empty list shows the adapter was cleared when the load failed, not left holding the
        // normal tab's three rows.
        assertTrue(lookReportNames().isEmpty());
    }

    /** The photos taken, gone from the phone before their upload. */
    private void deletePhotos() {
        // Removes every file in the app's photo save directory. The directory must exist, since
        // listFiles returns null when it does not.
        for (File photo : new File(FileManager.getSaveFilePath()).listFiles()) photo.delete();
    }

    @Test
    public void aPhotoGoneBeforeItsUploadStopsTheCheckWithAMessage() {
        // The second chooser entry adds a photo to the save directory. Deleting it before tv_sure
        // makes its upload fail, so the check must dismiss its dialog and show the toast rather
        // than finish.
        host.click("lr_photoOrVideo");
        host.item("listView", 1);
        deletePhotos();
        host.click("tv_sure");
        assertNull(host.frontDialog());
        assertEquals("上传图片失败，请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().records("serpreviewre").size()); // the seed's own picture alone
    }

    @Test
    public void aPhotoGoneBeforeItsUploadStopsThePhenomenonWithAMessage() {
        // The same failure on the phenomenon screen: a photo added through the grid's first cell
        // is deleted, and confirming with 是 must leave repairprecheck empty.
        host.click("前保险杠");
        host.item("gv_photo", 0);
        host.item("listView", 0);
        deletePhotos();
        host.click("tv_sure");
        host.click("是");
        assertNull(host.frontDialog());
        assertEquals("上传图片失败，请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().records("repairprecheck").isEmpty());
    }

    /**
     * Names come from each row's tv_part in adapter order, so the checks also fix the order of the
     * chosen tab's items.
     */
    private List<String> lookReportNames() {
        ListView list = (ListView) host.find("lv");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_part)).getText().toString());
        }
        return names;
    }

    @Test
    public void finishingTheCheckLeadsToTheQuote() {
        host.click("tv_sure");
        host.click("进入报价");
        assertEquals(AddJoinProjectQuoteActivity.class, host.current().getClass());
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("报价[京A10009]"));
    }

    private RecyclerView phenomena() {
        return (RecyclerView) host.find("rgv_phenomenon");
    }

    /**
     * A phenomenon counts as chosen when its name is drawn in color_head. The holder must be laid
     * out, or findViewHolderForAdapterPosition returns null.
     */
    private boolean chosen(int position) {
        TextView name = phenomena().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name);
        return name.getCurrentTextColor() == host.current().getResources().getColor(R.color.color_head);
    }

    /** The saved reminders also make the report's 提醒 tab: its count, the item, and the reminder under it. */
    @Test
    public void anItemsPhenomenonIsSavedWithItsRemindersAndShownAgainAndInTheReport() {
        host.click("前保险杠"); // the item's name in its row (the row's middle holds its photo button)
        assertEquals(PhotoDetectionWithoutCheckPhenomenonActivity.class, host.current().getClass());
        List<String> texts = AppHost.visibleTexts(host.frontRoot());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("前保险杠-现象", "无划痕", "划痕", "凹陷", "补漆")));
        // The phenomenon at position 1 is saved as detail 122. Choosing position 0 later replaces
        // it with 121 in the same single row rather than adding a second row.
        phenomena().findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        host.click("tv_remind");
        host.click("tv_ok");
        // A reminder needs a time or a mileage. 5000 km alone is accepted and later reads
        // 5000KM后提醒.
        assertEquals("提醒的时间和里程不能都为空哦!", ShadowToast.getTextOfLatestToast());
        host.type("et_mileage", "5000");
        host.click("tv_ok");
        host.click("tv_sure");
        host.click("是");
        assertEquals(PhotoDetectionWithoutCheckActivity.class, host.current().getClass());
        assertEquals("122", StubServer.store().records("repairprecheck").get(0).getString("detailid"));
        host.click("前保险杠");
        assertTrue(chosen(1));
        assertTrue(AppHost.visibleTexts(host.find("lv_remind")).contains("5000KM后提醒"));
        phenomena().findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        host.click("tv_sure");
        host.click("是");
        assertEquals(1, StubServer.store().records("repairprecheck").size());
        JSONObject saved = StubServer.store().records("repairprecheck").get(0);
        assertEquals("121", saved.getString("detailid"));
        // The reminder's projects value is stored as 42 followed by a trailing comma.
        assertEquals("42,", saved.getString("projects"));
        host.click("tv_sure");
        host.click("查看报告");
        assertEquals("提醒(1)", ((TextView) host.find("tv_msg_click")).getText().toString());
        host.click("tv_msg_click");
        assertEquals("[前保险杠]", lookReportNames().toString());
        ListView report = (ListView) host.find("lv");
        // Tapping img_cro expands the row. The row is then built again so that its nested reminder
        // list reflects the expanded state.
        report.getAdapter().getView(0, null, report).findViewById(R.id.img_cro).performClick();
        host.settle();
        ListView reminders = report.getAdapter().getView(0, null, report).findViewById(R.id.lv);
        assertTrue(AppHost.visibleTexts(reminders.getAdapter().getView(0, null, reminders)).contains("5000KM后提醒"));
    }
}
