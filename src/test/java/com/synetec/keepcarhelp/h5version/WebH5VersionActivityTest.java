/*
 * Builds WebH5VersionActivity directly with a url extra, as the login would, runs the main looper,
 * and takes the first fragment's view as the WebView. One test pushes two history entries and
 * checks that the first back goes back inside the WebView while the second finishes the activity.
 * The other calls the chrome client's file chooser with a capturing callback, answers the
 * GET_CONTENT request it starts, and checks that the callback receives the chosen URI.
 */
package com.synetec.keepcarhelp.h5version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.synetec.keepcarhelp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The H5 pages' host (as H5LoginActivity opens it with the login address): back walks the pages, a page's file pick gets the picture. */
@RunWith(RobolectricTestRunner.class)
public class WebH5VersionActivityTest {

    /**
     * Kept so each test can reach the same activity instance.
     */
    private ActivityController<WebH5VersionActivity> controller;
    /**
     * The WebView that the activity's first fragment shows.
     */
    private WebView web;
    /**
     * The login address with the fixed token abc.
     */
    private String home;

    @Before
    public void h5Pages() throws Exception {
        AppHost.startServer("stubs/stubserver/seed.json");
        home = System.getProperty("keepcarhelp.server") + "/Login/LoginAuth?tt=abc";
        controller = Robolectric.buildActivity(WebH5VersionActivity.class, new Intent().putExtra("url", home)).setup();
        // Running the main looper lets posted work, such as the fragment's first load, happen
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the first fragment's root view being the WebView itself.
        web = (WebView) controller.get().getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void backReturnsToThePreviousPageThenCloses() {
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        // the pages the user opened in the WebView
        shadowOf(web).pushEntryToHistory(home);
        // With two entries the WebView has a page to go back to.
        shadowOf(web).pushEntryToHistory(System.getProperty("keepcarhelp.server") + "/Order/List");
        controller.get().onBackPressed();
        // The first back calls goBack once and keeps the activity open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!controller.get().isFinishing());
        controller.get().onBackPressed();
        // With no earlier page left, the second back finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aPagesFilePickGetsTheChosenPicture() {
        // A one-element array, so the lambda can store what the page receives.
        final Uri[][] chosen = {null};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        // The chooser starts an activity for a result; its intent is read back so the answer
        // matches the same request.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        // Delivers RESULT_OK with the picture as data; the activity must pass it on to the
        // callback.
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0][0]);
    }
}
