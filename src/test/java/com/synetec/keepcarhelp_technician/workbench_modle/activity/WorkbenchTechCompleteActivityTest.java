/*
 * Exercises the task completion screen, opened with a WorkbenchTechnicianModle for repair 21 and
 * task 31, against the seeded stub server. The tests tap through the picking counter, the reminder
 * form and list, the cancel dialog, the popup menu, and the picture grid with its album and camera
 * choices. They then read toasts, adapter counts, the current activity and the records the server
 * stored. Popup menus are reached through Robolectric's shadow of the application, whose latest
 * popup window holds the menu's ListView.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.workbench_modle.modle.WorkbenchTechnicianModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

/** A task's completion screen, opened with the task as the workbench's list passes it: counts, reminders, cancel, menu. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTechCompleteActivityTest {

    private AppHost host;
    /**
     * Held so that tests can check through isFinishing whether a dialog or a completed upload
     * closed this screen.
     */
    private WorkbenchTechCompleteActivity screen;

    @Before
    public void task() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        WorkbenchTechnicianModle task = new WorkbenchTechnicianModle();
        task.id = "31";
        task.repairid = "21";
        task.platenumber = "京A10003";
        screen = (WorkbenchTechCompleteActivity) host.open(WorkbenchTechCompleteActivity.class, new Intent().putExtra("workbenchTechnicianModle", task));
    }

    @Test
    public void pickingShowsThePartsStillToBePicked() {
        // None of the task's four parts is picked yet, so the counter reads 0 picked and 4 still
        // to pick.
        assertEquals("已领0未领4个", ((TextView) host.find("tv_picking")).getText().toString());
    }

    @Test
    public void aReminderNeedsATimeOrAMileageAndCanBeDeleted() {
        host.click("tv_addWarn");
        host.click("tv_ok");
        assertEquals("提醒的时间和里程不能都为空哦!", ShadowToast.getTextOfLatestToast());
        // A time alone is enough: the mileage stays empty and the reminder is added.
        host.type("et_time", "30");
        host.click("tv_ok");
        ListView warns = (ListView) host.find("lv_warn");
        assertEquals(1, warns.getAdapter().getCount());
        // getView with a null convert view builds a fresh row. Its first child holds the
        // reminder's text and its second is the delete control, whose click opens a confirm
        // dialog.
        ViewGroup row = (ViewGroup) warns.getAdapter().getView(0, null, warns);
        assertTrue(AppHost.visibleTexts(row).toString(), ((TextView) row.getChildAt(0)).getText().toString().endsWith("提醒"));
        row.getChildAt(1).performClick();
        host.settle();
        host.click("tv_confirm");
        // The same adapter is read again, so the deletion must have changed the adapter's data,
        // not just the row.
        assertEquals(0, warns.getAdapter().getCount());
    }

    @Test
    public void cancellingTheProjectAsksFirstThenClosesTheScreen() {
        host.click("tv_cancle");
        assertTrue(AppHost.visibleTexts(host.frontRoot()).contains("是否取消此项目?"));
        // Confirming the 是否取消此项目? dialog must finish the completion screen.
        host.click("tv_confirm");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMenusReturnEntryOpensThisTasksPickedParts() {
        StubServer.store().records("serrepairdetail").get(0).put("useqty", "4"); // the task's oil, picked
        host.click("img_more");
        // The menu is a popup window, not part of the screen's layout, so it is found through the
        // latest popup window Robolectric recorded; position 2 is the return entry.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupLv);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        host.settle();
        assertEquals(ReturnMaterialActivity.class, host.current().getClass());
        assertTrue(ShopLogin.listShows(host, "机油 5W-30"));
        // The return screen opens on top, and the completion screen stays alive beneath it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndSavedBeforeCompleting() throws Exception {
        // Tapping tile 0 of the grid opens the picture source popup, whose item 1 picks from the
        // album.
        host.item("gv_pic", 0);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        host.settle();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "engine.jpg");
        // A few bytes are written so that the picked path names a real file the upload can read.
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Activity album = host.current();
        // The album screen is played by hand: its result carries the chosen paths under the result
        // extra, and finishing it hands them back to the completion screen.
        album.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        album.finish();
        host.settle();
        // Two tiles are expected: the one picked picture and the add tile.
        assertEquals(2, ((GridView) host.find("gv_pic")).getAdapter().getCount());
        // tv_sure must both store the picture list and record the completion of task 31 before the
        // screen closes.
        host.click("tv_sure");
        assertTrue(screen.isFinishing());
        String urls = StubServer.store().records("imagesbyarrageid").get(0).getString("imageurls");
        assertTrue(urls, urls.contains("engine.jpg"));
        assertEquals("31", StubServer.store().records("repairarragecomplete").get(0).getString("arrageid"));
    }

    /** The task already holds nine pictures on the server: the camera is not opened for a tenth. */
    @Test
    public void noPictureIsTakenPastEight() {
        // Builds nine comma-separated addresses: 1.jpg first, then eight more, 2.jpg to 9.jpg,
        // from the loop.
        StringBuilder urls = new StringBuilder("http://img.example/1.jpg");
        for (int i = 2; i <= 9; i++) urls.append(",http://img.example/").append(i).append(".jpg");
        // A repairarrage record for repair 21 and task 31 that already lists the nine pictures.
        StubServer.store().records("repairarrage").add(com.alibaba.fastjson.JSONObject.parseObject("{rentid:1001,repairid:21,arrageid:31}").fluentPut("imageurls", urls.toString()));
        WorkbenchTechnicianModle task = new WorkbenchTechnicianModle();
        task.id = "31";
        task.repairid = "21";
        // A fresh screen is opened for the same task so that it loads the nine stored pictures.
        host.open(WorkbenchTechCompleteActivity.class, new Intent().putExtra("workbenchTechnicianModle", task));
        GridView pictures = (GridView) host.find("gv_pic");
        assertEquals(10, pictures.getAdapter().getCount()); // the nine and the add tile
        host.item("gv_pic", 0);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Item 0 is the camera choice. With nine pictures already held, more than eight, it is
        // refused by toast and the grid keeps its ten tiles.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        host.settle();
        assertEquals("最多只能选8张哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, pictures.getAdapter().getCount());
    }
}
