/*
 * Logs in, opens the professional main screen and swaps its page frame R.id.fg for a new workbench
 * page. It then checks the car list and the receptionist's counters, and that a row opens the
 * repair order for editing. It also checks that a plate search opens the car's details and that
 * the header buttons toast or open the drawer.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.MainUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The receptionist's workbench page. Nothing in the program adds it, and its 我的 button needs the
 * professional main screen, so the test puts it on that screen's page frame.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {

    private AppHost host;
    private MainUpdateActivity main;

    @Before
    public void workbench() throws Exception {
        host = AppHost.logIn("src/test/resources/areaP/seed.json");
        main = (MainUpdateActivity) host.open(MainUpdateActivity.class, null);
        // commitNow attaches the fragment before setup returns, so its views exist when the tests
        // look them up.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fg, new WorkbenchFragment()).commitNow();
        host.settle();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void listsTheCarsInTheShopUnderTheReceptionistsFiguresAndOpensOne() {
        ListView cars = (ListView) host.find("xLv");
        // Position 1 is the row checked for the plate; the same position, opened below, leads to
        // the repair order screen.
        assertTrue(AppHost.visibleTexts(cars.getAdapter().getView(1, null, cars)).contains("京A10009"));
        assertEquals("2", text("tv_atSceneCarnums")); // 京A10003 in repair too
        assertEquals("0", text("tv_subscribeTodaynums"));
        assertEquals("2", text("tv_todayReceptionnums"));
        assertEquals("明店长", text("tv_head"));
        assertEquals("服务顾问", text("tv_serviceConsultant"));
        assertTrue(text("tv_average"), text("tv_average").startsWith("高于平均分"));
        host.item("xLv", 1);
        assertEquals(RepairOrderUpdateActivity.class, host.current().getClass());
    }

    @Test
    public void searchingAPlateOpensThatCar() {
        EditText et = (EditText) host.find("et");
        et.setText("京A10009");
        // Firing the search editor action on the field is what starts the lookup, and settle then
        // lets the new screen come up.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(CarDetailsActivity.class, host.current().getClass());
    }

    @Test
    public void mineOpensTheDrawerAndMessagesAreToCome() {
        host.click("rl_message");
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        host.click("rl_mine");
        // A full-size bitmap canvas gives the decor view something to draw into, so each draw pass
        // can advance the drawer's slide.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) { // the drawer slides in as frames are drawn
            // Twenty steps of 50 ms advance the main looper by one second in all, with a frame
            // drawn after each step.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(main.dl.isDrawerOpen(Gravity.LEFT));
    }
}
