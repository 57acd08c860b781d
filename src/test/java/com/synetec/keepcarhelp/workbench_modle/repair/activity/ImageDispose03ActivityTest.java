/*
 * Opens the picture viewer with two image URLs under listUrls and start page 0 under pag. It
 * checks that the pager has one page per URL and that tapping strip item 1 turns the pager to page
 * 1. It also checks that 返回 finishes with RESULT_OK and the same list under listEnd.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.synetec.keepcarhelp.AppHost;
import com.synetec.keepcarhelp.basis_modle.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewer (as an expense claim's 查看图片 opens it): one page a picture, the strip turns them, back hands them on. */
@RunWith(RobolectricTestRunner.class)
public class ImageDispose03ActivityTest {

    @Test
    public void stripTurnsThePagesAndBackHandsThePicturesOn() throws Exception {
        AppHost host = ShopLogin.logIn();
        // The URL base comes from the keepcarhelp.server system property. If the property is
        // unset, concatenation yields URLs starting with "null/upload".
        String server = System.getProperty("keepcarhelp.server");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server + "/upload/1/a.jpg", server + "/upload/2/b.jpg"));
        Intent intent = new Intent();
        intent.putExtra("listUrls", urls);
        intent.putExtra("pag", 0);
        Activity viewer = host.open(ImageDispose03Activity.class, intent);
        ViewPager pager = (ViewPager) host.find("viewPage");
        assertEquals(2, pager.getAdapter().getCount());
        host.item("horizontallistview2", 1);
        assertEquals(1, pager.getCurrentItem());
        host.click("返回");
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(urls, shadowOf(viewer).getResultIntent().getStringArrayListExtra("listEnd"));
    }
}
