/*
 * Sets up a ranking scene on the stub server before logging in. It then reaches the technician
 * workbench through the navigation screen and checks the ranking texts for each period, the double
 * back press that leaves the app, and the scroll state the fragment prints. startServer is used in
 * place of logIn so that the finished lines exist before the workbench is first shown.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.login.NavigationActivity;
import com.synetec.keepcarhelp_full.ShopLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

/** The technician's main screen (its workbench fragment), from the guide's banner: ranking per period, its scroll's state, leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTechnicianFragmentTest {

    private AppHost host;

    @Before
    public void workbench() throws Exception {
        host = AppHost.startServer("src/test/resources/areaP/seed.json");
        // lines finished today: two of 王师傅's, one of the logged-in 店长's; three of 王五's 40 days ago
        String today = LocalDate.now().toString();
        ShopLogin.finishedLine(9, "王师傅", "100", "10", today);
        ShopLogin.finishedLine(9, "王师傅", "100", "10", today);
        ShopLogin.finishedLine(1, "店长", "100", "10", today);
        // Forty days back always falls in an earlier calendar month and outside any 31-day window,
        // so these three lines count neither today nor for the month.
        for (int i = 0; i < 3; i++) ShopLogin.finishedLine(7, "王五", "100", "10", LocalDate.now().minusDays(40).toString());
        host.logInThroughStart();
        host.open(NavigationActivity.class, null);
        // Page 2 of the pager holds the guide's banner, whose btn_experience leads to the
        // workbench.
        host.page("pager", 2);
        host.click("btn_experience");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void theRankingCountsEachTechniciansLinesFinishedInTheChosenPeriod() {
        host.click("tv_today");
        // Today 王师傅 has two lines and 店长 one, so the logged-in 店长 ranks second and is one line
        // behind.
        assertEquals("第2名", text("tv_ranking"));
        assertEquals("与上一名差1个", text("tv_rankingDifference"));
        assertEquals("王师傅", text("tv_todayMan"));
        assertEquals("店长", text("tv_weekMan"));
        assertEquals("", text("tv_monthMan"));
        host.click("tv_month");
        // The month view still shows second place, because 王五's three lines are too old to count.
        assertEquals("第2名", text("tv_ranking"));
        assertEquals("", text("tv_monthMan"));
    }

    @Test
    public void leavingNeedsBackTwice() {
        Activity main = host.current();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns by toast and leaves the activity running; the second
        // press finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDragLetGoWithoutThrowingEndsTheScroll() {
        View scroll = host.find("scollew");
        // the fragment's scroll listener prints each state that it hears: 滑动状态：IDLE / DRAG / FLING
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer with auto-flush, so each printed state lands in
        // log; the finally block restores it even if a touch call throws.
        System.setOut(new PrintStream(log, true));
        try {
            scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
            // The finger moves 100 pixels up by 1000 ms and then rests at the same point until it
            // lifts at 2000 ms, so it carries no speed into a fling.
            scroll.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
            scroll.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, 200, 0));
        } finally {
            System.setOut(console);
        }
        // The greedy leading .* makes the group catch the last state printed: for DRAG then IDLE
        // it yields IDLE. If no state was printed, replaceAll returns the whole log unchanged and
        // the assertion fails with it as the message.
        String states = log.toString().replaceAll("(?s).*滑动状态：(IDLE|DRAG|FLING).*", "$1");
        assertEquals(log.toString(), "IDLE", states);
    }
}
