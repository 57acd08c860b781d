/*
 * Covers the mark-up screen reached from part P1's picture screen through custom_biaozu. The setup
 * opens the picture screen against the seed data and marks external storage as mounted for all
 * three tests. One test adds a mark and saves it, then checks that the server keeps two records,
 * the first now pointing into /upload/. One checks which of the sixth mark's list items copy the
 * shop telephone into edit06_1. One drags a Line mark by a point between its zones and checks that
 * only the line moves, not its caption.
 */
package com.synetec.keepcarhelp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.common.activity.ImageDisposeActivity;
import com.synetec.keepcarhelp.common.activity.ImageOverLaysActivity;
import com.synetec.keepcarhelp.view.Line;
import com.synetec.keepcarhelp_full.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Marking up a part's picture (ImageOverLaysActivity, from the picture screen's 标注): the marked picture replaces it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ImageOverLaysActivityTest {

    /**
     * Logged in with the seed data; every test starts on the picture screen.
     */
    private AppHost host;

    @Before
    public void partPictures() throws Exception {
        host = AppHost.logIn("src/test/resources/c/seed.json");
        Intent intent = new Intent();
        intent.putExtra("peiId", "P1");
        intent.putExtra("pagXianShi", "1");
        host.open(ImageDisposeActivity.class, intent);
        // Set after opening and before any test enters the mark-up screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void markedPictureReplacesTheShownOne() {
        host.click("custom_biaozu");
        assertEquals(ImageOverLaysActivity.class, host.current().getClass());
        // relative01 adds a mark, ok1 confirms it and btn_biaozhu saves the marked picture.
        host.click("relative01");
        host.click("ok1");
        host.click("btn_biaozhu");
        // The failure message is a description of the front screen, to show where the flow
        // stopped.
        assertEquals(host.describeFront(), "更新图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ImageDisposeActivity.class, host.current().getClass());
        // The count stays at two: the saved picture replaces the shown record instead of adding
        // one.
        assertEquals(2, StubServer.store().records("productimage").size());
        String url = StubServer.store().records("productimage").get(0).getString("imgurl");
        assertTrue(url, url.contains("/upload/"));
    }

    @Test
    public void modelEntryInsertsNoShopPhone() {
        JSONObject shop = new JSONObject();
        shop.put("telephone", "0571-88886666");
        // Gives the server a shop telephone that the model list could insert.
        StubServer.store().records("companybyridandcid").add(shop);
        host.click("custom_biaozu");
        host.click("relative06");
        host.click("add_06");
        ((ListView) host.frontDialog().findViewById(R.id.myList)).performItemClick(null, 6, 6);
        // List item 6 leaves the field empty, even though a shop telephone exists.
        assertEquals("", ((EditText) host.find("edit06_1")).getText().toString());
        host.click("add_06");
        ((ListView) host.frontDialog().findViewById(R.id.myList)).performItemClick(null, 7, 7);
        // List item 7 is the entry that copies the shop's telephone into edit06_1.
        assertEquals("0571-88886666", ((EditText) host.find("edit06_1")).getText().toString());
    }

    @Test
    public void aLinePressedBetweenItsZonesAfterItsCaptionDragsTheLine() {
        host.click("custom_biaozu");
        host.click("relative02");
        // The mark-up screen, whose onTouchEvent is driven directly below.
        ImageOverLaysActivity marking = (ImageOverLaysActivity) host.current();
        // currentView is the static field read here for the Line just added by relative02.
        Line line = (Line) ImageOverLaysActivity.currentView;
        // The caption's position before any drag, to show later that it did not move.
        float captionX = line.tvView.getTranslationX();
        // Each touch goes both to the touched view and to the activity's onTouchEvent; this first
        // press and release is on the caption.
        line.tvView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        marking.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        marking.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Three quarters of the line's width; for example, a width of 200 gives x = 150, between
        // its zones.
        float between = line.getWidth() * 0.75f;
        float lineX = line.getTranslationX();
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, between, 5, 0));
        marking.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, between, 5, 0));
        // A move of 40 px to the right; within a tolerance of 1 px, the line must shift by 40 and
        // the caption must stay where it was.
        marking.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, between + 40, 5, 0));
        assertEquals(lineX + 40, line.getTranslationX(), 1);
        assertEquals(captionX, line.tvView.getTranslationX(), 1);
    }
}
