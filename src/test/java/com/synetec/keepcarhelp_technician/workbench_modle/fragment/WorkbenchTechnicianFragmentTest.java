package com.synetec.keepcarhelp_technician.workbench_modle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.login.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The technician's main screen (its workbench fragment), from the guide's banner: ranking per period, leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTechnicianFragmentTest {

    private AppHost host;

    @Before
    public void workbench() throws Exception {
        host = AppHost.startServer("src/test/resources/areaP/seed.json");
        JSONObject index = StubServer.store().records("workerindex").get(0);
        index.put("today", JSON.parseArray("[{'userid':9,'username':'王师傅','rn':1,'c':12},{'userid':1,'username':'李师傅','rn':2,'c':9.5}]"));
        index.put("week", JSON.parseArray("[{'userid':9,'username':'王师傅','rn':1,'c':3}]"));
        index.put("month", JSON.parseArray("[]"));
        host.logInThroughStart();
        host.open(NavigationActivity.class, null);
        host.page("pager", 2);
        host.click("btn_experience");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void theRankingFollowsTheChosenPeriod() {
        host.click("tv_today");
        assertEquals("第2名", text("tv_ranking"));
        assertEquals("与上一名差2.5个", text("tv_rankingDifference"));
        assertEquals("王师傅", text("tv_todayMan"));
        assertEquals("李师傅", text("tv_weekMan"));
        host.click("tv_week");
        assertEquals("暂无名次", text("tv_ranking"));
        assertEquals(View.GONE, host.find("tv_rankingDifference").getVisibility());
        assertEquals("", text("tv_weekMan"));
        host.click("tv_month");
        assertEquals("暂无名次", text("tv_ranking"));
        assertEquals("", text("tv_todayMan"));
    }

    @Test
    public void leavingNeedsBackTwice() {
        Activity main = host.current();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
